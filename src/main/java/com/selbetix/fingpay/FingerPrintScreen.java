/*
 * Runs one biometric authentication for a payment transaction. It asks an external RD service app
 * for a finger or iris capture, depending on the IS_IRIS extra, and then posts the result to the
 * server. On the finger path, onCreate calls CaptureFinger, which sends an INFO request. The INFO
 * result builds a PidOptions request and sends a CAPTURE request, and the CAPTURE result fills
 * Globals.transactionData and starts TransactionTask. On the iris path, captureIris sends the
 * capture request itself, and its result is parsed with DOM before the same task runs.
 * Globals.lastErrMsg carries errors from the background threads to showErrorDialog, and
 * isTransInitialised keeps capture results from starting a second post while one is pending.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selsarel.custom.CustomDialog;
import com.google.gson.Gson;
import com.selbetix.fingpay.data.AuthConstantData;
import com.selbetix.fingpay.data.CaptureResponse;
import com.selbetix.fingpay.data.DeviceInfo;
import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.data.GeneralResponse;
import com.selbetix.fingpay.data.MobileTransactionDataModel;
import com.selbetix.fingpay.data.RDServiceInfo;
import com.selbetix.fingpay.data.S_127_AdditionalData;
import com.selbetix.fingpay.data.TransactionResponseNew;
import com.selbetix.fingpay.data.UIDBiometricAuthenticationData;
import com.selbetix.fingpay.data.UIDTransactionAuthenticationinputdata;
import com.selbetix.fingpay.datacache.DataSource;
import com.selbetix.fingpay.utils.Constants;
import com.selbetix.fingpay.utils.FormXML;
import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.HttpRequest;
import com.selbetix.fingpay.utils.SplitXML;
import com.selbetix.fingpay.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Every external app is reached through startActivityForResult, so all of their replies arrive in
 * onActivityResult and are sorted by request code only.
 */
public class FingerPrintScreen extends Activity {
    /**
     * Holds this activity so that the inner task classes and the click listener can build intents
     * and progress dialogs from it.
     */
    private Context context;
    private Gson gson = new Gson();
    /**
     * Set by TransactionTask when the server reports an invalid session. showErrorDialog reads it
     * once, picks the dialog variant from it and clears it again.
     */
    private boolean isLogout = false;
    /**
     * Set to true in TransactionTask.onPreExecute and checked before a capture result starts a
     * post. goNext clears it, and so does the non-timeout error branch of showErrorDialog, so a
     * retry can post again.
     */
    private boolean isTransInitialised = false;
    private ImageView fingerPrintIv;
    private Button payBtn, changeBtn, retryBtn;
    private TextView scannerTv, statusTv, fingerAlertTv;
    /**
     * Filled from the INFO result; only its status field is read, and it must equal "Ready" before
     * a capture is requested.
     */
    RDServiceInfo rdServiceInfo = null;
    private DataSource dataSource;
    private CustomDialog errDlg;
    /**
     * Both codes must differ from CAPTURE_IRIS_CODE and ACTIVATION_CODE, because onActivityResult
     * tells the replies apart by request code alone.
     */
    private int INFO_REQUEST = 0, CAPTURE_REQUEST = 1;
    /**
     * Extra keys that the RD service apps use for device info, service info, captured PID data and
     * the capture options passed in.
     */
    private String DeviceINFO_KEY = "DEVICE_INFO",
            RD_SERVICE_INFO = "RD_SERVICE_INFO", PID_DATA = "PID_DATA", PID_OPTIONS = "PID_OPTIONS";
    /**
     * Capture parameters set by CaptureFinger and read later, when the INFO result builds the
     * capture request.
     */
    String fCount = "", fType = "", format = "", fingerpos = "", timeout = "", env = "", wadh = "";
    /**
     * Parsed from the INFO result and reused in the CAPTURE branch to override device fields. It
     * stays null if the INFO step never got as far as parsing.
     */
    private DeviceInfo deviceInfo;
    private TextView fingerPrintTv;
    /**
     * Chooses between the iris and finger paths in onCreate, on retry, on scanner change, and in
     * the choice of transaction URL.
     */
    private boolean isIris = false;

    /**
     * Used only by the iris branch for codes other than 101. The 101 branch builds an intent with
     * the same action text, then pins it to an explicit activity.
     */
    String CUSTOM_ACTION_CAPTURE = "in.gov.uidai.rdservice.iris.CAPTURE";

    /**
     * Request code for iris capture results, which are read as PID XML in onActivityResult.
     */
    private static final int CAPTURE_IRIS_CODE = 1212;
    /**
     * Request code for the Activation screen. Its result only leads to a fresh permission check.
     */
    private static final int ACTIVATION_CODE = 999;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays
        // while biometric data is handled.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.fingerprint_screen);
        context = this;
        dataSource = new DataSource(context);
        Intent intent = getIntent();
        // With no launching intent, isIris stays false and the fingerprint path is taken.
        if (intent != null) {
            isIris = intent.getBooleanExtra("IS_IRIS", false);
        }
        fingerPrintIv = (ImageView) findViewById(R.id.iv_finger_print);
        fingerPrintIv.setImageResource(android.R.color.transparent);
        scannerTv = (TextView) findViewById(R.id.tv_scanner);
        statusTv = (TextView) findViewById(R.id.tv_status);
        fingerPrintTv = (TextView) findViewById(R.id.tv_finger_print);
        retryBtn = (Button) findViewById(R.id.btn_retry);
        retryBtn.setOnClickListener(listener);
        changeBtn = (Button) findViewById(R.id.btn_change_fp);
        changeBtn.setOnClickListener(listener);
        // s is reused further down, when the stored iris scanner code is read a second time to
        // decide what to launch.
        String s;
        if (isIris) {
            fingerPrintTv.setText(getString(R.string.iris_text));
            // The stored value must be numeric, since Integer.parseInt below has no try around it.
            // Code 101 and code 102 each append one label, and any other number leaves only the
            // "selected scanner" prefix.
            s = dataSource.shardPreferences.getValue("IRIS_SCANNER");
            if (Utils.isValidString(s)) {
                String text = getString(R.string.selected_scanner);
                int i = Integer.parseInt(s);
                if (i == 101) {
                    text = text + " " + getString(R.string.samsung_iris_tab);
                } else if (i == 102) {
                    text = text + " " + getString(R.string.biomatiques);
                }
                if (Utils.isValidString(text))
                    scannerTv.setText(text);
            }
        } else {
            fingerPrintTv.setText(getString(R.string.fp_text));
            // Codes 1 to 8 each append one label. The same stored SCANNER code is read again in
            // the INFO result to choose a fixed capture request.
            String s1 = dataSource.shardPreferences.getValue("SCANNER");
            if (Utils.isValidString(s1)) {
                String text = getString(R.string.selected_scanner);
                int i = Integer.parseInt(s1);
                if (i == 1) {
                    text = text + " " + getString(R.string.three_m);
                } else if (i == 2) {
                    text = text + " " + getString(R.string.secugen);
                } else if (i == 3) {
                    text = text + " " + getString(R.string.precision);
                } else if (i == 4) {
                    text = text + " " + getString(R.string.mantra);
                } else if (i == 5) {
                    text = text + " " + getString(R.string.morpho);
                } else if (i == 6) {
                    text = text + " " + getString(R.string.startek);
                } else if (i == 7) {
                    text = text + " " + getString(R.string.evolute_scanner);
                } else if (i == 8) {
                    text = text + " " + getString(R.string.tatvik);
                }
                if (Utils.isValidString(text))
                    scannerTv.setText(text);
            }
        }
        // Code 101 needs the iris recognition permission first. Without it, Activation starts with
        // ACTIVATION_CODE and its result checks the permission again. Any other stored code goes
        // straight to captureIris, and with no stored code nothing is launched at all.
        if (isIris) {
            s = dataSource.shardPreferences.getValue("IRIS_SCANNER");
            if (Utils.isValidString(s)) {
                if (s.equalsIgnoreCase("101")) {
                    if (!hasPermission()) {
                        startActivityForResult(new Intent(this, Activation.class), ACTIVATION_CODE);
                    } else {
                        captureIris();
                    }
                } else {
                    captureIris();
                }
            }
        } else {
            // The finger path always starts with the device info request; the capture itself waits
            // for that reply.
            CaptureFinger();
        }
    }

    /**
     * Loads the capture parameters, then asks the RD service for device info. Its result arrives
     * in onActivityResult under INFO_REQUEST, and the capture request is built there. The retry
     * button calls this again as well.
     */
    public void CaptureFinger() {
        String authData = dataSource.shardPreferences.getValue("AUTH_CONSTANT_DATA");
        if (Utils.isValidString(authData)) {
            Utils.logD(authData);
            // Every field except wadh is trimmed, so the stored JSON must carry each of them. wadh
            // is passed on exactly as stored.
            AuthConstantData authConstantData = gson.fromJson(authData, AuthConstantData.class);
            fCount = authConstantData.getfCount().trim();
            fType = authConstantData.getfType().trim();
            format = authConstantData.getFormat().trim();
            fingerpos = authConstantData.getFingerpos().trim();
            timeout = authConstantData.getTimeout().trim();
            env = authConstantData.getEnv().trim();
            wadh = authConstantData.getWadh();
        } else {
            // Defaults used when nothing is stored: one finger, a 15000 ms timeout and environment
            // "P".
            fCount = "1";
            fType = "0";
            format = "0";
            fingerpos = "1";
            timeout = "15000";
            env = "P";
            wadh = "";
        }
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction("in.gov.uidai.rdservice.fp.INFO");
            // If no installed app handles the INFO action, ActivityNotFoundException leads to
            // ScannerScreen, and this screen finishes.
            startActivityForResult(sendIntent, INFO_REQUEST);
        } catch (ActivityNotFoundException e) {
            // negotiate using other technique
            Intent intent = new Intent(context, ScannerScreen.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Starts an iris capture for the stored scanner code; with no stored code it does nothing.
     * Both branches request one iris with a 10000 ms timeout and send the result back under
     * CAPTURE_IRIS_CODE.
     */
    private void captureIris() {
        String s = dataSource.shardPreferences.getValue("IRIS_SCANNER");
        if (Utils.isValidString(s)) {
            if (s.equalsIgnoreCase("101")) {
                int numberofeye = 1;
                // String.format has no arguments here and the text holds no format specifiers, so
                // the string comes back unchanged.
                String irisInput = String.format("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
                        "<PidOptions ver=\"1.0\" >" +
                        "<Opts iCount=\""
                        + numberofeye
                        + "\" "
                        + "format=\"0\" iType=\"0\" pidVer=\"2.0\" env=\"P\" timeout=\"10000\"" + " />" +
                        "</PidOptions>");
                Intent act = new Intent("in.gov.uidai.rdservice.iris.CAPTURE");
                // queryIntentActivities lists every activity that answers the capture action. When
                // several match, the first one in the list is used.
                List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(act, 0);
                // With no matching activity, the user is sent to IrisScannerScreen and this screen
                // finishes; the return keeps the empty list from being indexed.
                if (list.isEmpty()) {
                    // negotiate using other technique
                    startActivity(new Intent(context, IrisScannerScreen.class));
                    finish();
                    return;
                }
                String pkgName = list.get(0).activityInfo.packageName;
                String actName = list.get(0).activityInfo.name;
                // Setting the class name makes the intent explicit, so the chosen activity
                // receives it without a chooser.
                act.setClassName(pkgName, actName);
                act.putExtra("PID_OPTIONS", irisInput);
                startActivityForResult(act, CAPTURE_IRIS_CODE);
            } else {
                // The package is checked before the implicit intent is sent. If it is installed
                // but no activity handles the action, the catch sends the user to scanner
                // selection in the same way.
                boolean installed = appInstalledOrNot("com.biomatiques.rdservice.iris");
                if (installed) {
                    try {
                        String irisInput = "<PidOptions ver=\"1.0\"><Opts env=\"P\" timeout=\"10000\"" + "  " +
                                "iCount=\"1\" iType=\"0\" format=\"0\" pidVer=\"2.0\"></Opts><CustOpts></CustOpts></PidOptions>";
                        Intent intent = new Intent();
                        intent.setAction(CUSTOM_ACTION_CAPTURE);
                        intent.putExtra(PID_OPTIONS, irisInput);
                        startActivityForResult(intent, CAPTURE_IRIS_CODE);
                    } catch (ActivityNotFoundException e) {
                        // negotiate using other technique
                        Intent intent = new Intent(context, IrisScannerScreen.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(context, IrisScannerScreen.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * Asks PackageManager whether this app's own package holds the named iris recognition
     * permission. Any exception thrown during the check counts as not granted.
     */
    private boolean hasPermission() {
        try {
            String BIOMETRIC_LICENSE_PERMISSION = "com.sec.enterprise.biometric.permission.IRIS_RECOGNITION";
            PackageManager pm = getApplicationContext().getPackageManager();
            if (pm.checkPermission(BIOMETRIC_LICENSE_PERMISSION, getApplicationContext().getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                Utils.logD(">>> hasPermission : true");
                return true;
            }
        } catch (Exception e) {
        }
        Utils.logD(">>> hasPermission : false");
        return false;
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that exception
     * is the only thing that yields false.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == INFO_REQUEST) {
                String dnc = data.getStringExtra("DNC");
                String dnr = data.getStringExtra("DNR");
                String deviceInfoXML = data.getStringExtra(DeviceINFO_KEY);
                String rdServiceXML = data.getStringExtra(RD_SERVICE_INFO);

                // The checks run in order: "not connected" wins over "not registered", which wins
                // over empty service info. Each case only sets the status text and ends the flow.
                if (dnc != null) {
                    statusTv.setText("Device not connected,Please connect the device properly");
                } else if (dnr != null) {
                    statusTv.setText("Device not registered,Please register the device");
                } else if (rdServiceXML == null || rdServiceXML.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "RDServiceInfo Empty", Toast.LENGTH_SHORT).show();
                    statusTv.setText("RD Service information empty");
                } else {
                    Utils.logD(rdServiceXML);
                    // A null parse result leaves the screen unchanged. Only the status "Ready",
                    // compared without regard to case, moves on to capture.
                    rdServiceInfo = new SplitXML().SplitRDServiceInfo(rdServiceXML);

                    if (rdServiceInfo != null) {
                        Utils.logD("Status : " + rdServiceInfo.status);

                        if (rdServiceInfo.status.equalsIgnoreCase("Ready")) {
                            if (Utils.isValidString(deviceInfoXML)) {
                                deviceInfo = new SplitXML().SplitDeviceInfo(deviceInfoXML);
                                Utils.logD(deviceInfo.getRdsVer());
                                // FormXML builds the default request from the parameters loaded in
                                // CaptureFinger.
                                FormXML formXML = new FormXML();
                                formXML.fCount = fCount;
                                formXML.fType = fType;
                                formXML.format = format;
                                formXML.posh = fingerpos;
                                formXML.timeout = timeout;
                                formXML.wadh = wadh;
                                formXML.env = env;
                                String CaptureRequestXML = formXML.formCaptureRequestXML();
                                Utils.logD(CaptureRequestXML);
                                // For scanner codes 2, 4, 5, 6, 7 and 8 the built request is
                                // replaced by a fixed string. Codes 1 and 3, other numbers, or no
                                // stored code keep the FormXML request.
                                String s = dataSource.shardPreferences.getValue("SCANNER");
                                Utils.logD(s);
                                if (Utils.isValidString(s)) {
                                    int i = Integer.parseInt(s);
                                    if (i == 2) {
                                        CaptureRequestXML = "<PidOptions ver=\"1.0\">"
                                                + "<Opts fCount=\"1\" fType=\"0\" format=\"0\" timeout=\"10000\" pidVer=\"2.0\" posh=\"LEFT_THUMB\"  />"
                                                + "</PidOptions>";
                                    } else if (i == 4) {
                                        CaptureRequestXML = "<PidOptions ver=\"1.0\">"
                                                + "<Opts env=\"P\" fCount=\"1\" fType=\"0\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" posh=\"UNKNOWN\"  />"
                                                + "</PidOptions>";
                                    } else if (i == 5 || i == 8) {
                                        formXML.posh = "UNKNOWN";
                                        CaptureRequestXML = "<PidOptions ver=\"1.0\">"
                                                + "<Opts env=\"P\" fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"200\" wadh=\"\" posh=\"UNKNOWN\" />"
                                                + "<Demo></Demo>"
                                                + "<CustOpts>"
                                                + "<Param name=\"\" value=\"\" />"
                                                + "</CustOpts>"
                                                + "</PidOptions>";
                                    } else if (i == 6) {
                                        CaptureRequestXML = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><PidOptions>"
                                                + "<Opts fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"20000\" otp=\"\" env=\"P\" wadh=\"\" posh=\"UNKNOWN\"/>"
                                                + "<Demo/><CustOpts><Param name=\"\" value=\"\"/>"
                                                + "</CustOpts></PidOptions>";
                                    } else if (i == 7) {
                                        CaptureRequestXML = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><PidOptions ver =\"1.0\">" +
                                                "<Opts env=\"P\" fCount=\"1\" fType=\"0\" iCount=\"1\" iType=\"0\" pCount=\"1\" pType=\"0\"" +
                                                " format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\"/>" +
                                                "<Demo></Demo>" +
                                                "<CustOpts>" +
                                                "<Param name=\"\" value=\"\"/>" +
                                                " <Param name=\"Connection\" value=\"Y\"/>" +
                                                "</CustOpts>" +
                                                "</PidOptions>";
                                    }
                                }
                                Utils.logD(CaptureRequestXML);
                                // The capture is sent only for a non-empty request, and its result
                                // returns under CAPTURE_REQUEST.
                                if (CaptureRequestXML != null && !CaptureRequestXML.isEmpty()) {
                                    Intent sendIntent = new Intent();
                                    sendIntent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                    sendIntent.putExtra(PID_OPTIONS, CaptureRequestXML);
                                    startActivityForResult(sendIntent, CAPTURE_REQUEST);
                                }
                            } else {
                                statusTv.setText("Device info is null");
                            }
                        } else
                            statusTv.setText("Device not Ready");
                    }
                }
            } else if (requestCode == CAPTURE_REQUEST) {
                // If the PID data extra is missing or invalid, the branch does nothing and the
                // screen stays as it is.
                String CapturedFingerprintXML = data.getStringExtra(PID_DATA);
                if (Utils.isValidString(CapturedFingerprintXML)) {
                    Utils.logD(CapturedFingerprintXML);

                    String mTransLogText = statusTv.getText().toString();
                    if (mTransLogText != null && mTransLogText.length() > 0) {
                        mTransLogText += "\n\n" + CapturedFingerprintXML;
                    }
                    SplitXML splitXML = new SplitXML();
                    // A null parse result shows the reinit alert. A parsed response without a
                    // session key, hmac and PID data instead shows the device's error info in the
                    // status text.
                    CaptureResponse captureResponse = splitXML.SplitCaptureResponse(CapturedFingerprintXML);

                    if (captureResponse != null) {
                        Utils.logD(captureResponse.toString());
                        String skey = captureResponse.getSessionKey();
                        String hmac = captureResponse.getHmac();
                        String pid = captureResponse.getPiddata();
                        if (Utils.isValidString(skey) && Utils.isValidString(hmac) && Utils.isValidString(pid)) {
                            if (mTransLogText != null && mTransLogText.length() > 0) {
                                mTransLogText += "\n\n" + captureResponse.toString();
                            }

                            // Device info fields replace the capture response's values only when
                            // they are non-empty, so a missing field keeps whatever the capture
                            // response held.
                            if (deviceInfo != null) {
                                String dpId = deviceInfo.getDpId();
                                if (Utils.isValidString(dpId))
                                    captureResponse.setDpID(dpId);
                                String rdsId = deviceInfo.getRdsId();
                                if (Utils.isValidString(rdsId))
                                    captureResponse.setRdsID(rdsId);
                                String rdsVer = deviceInfo.getRdsVer();
                                if (Utils.isValidString(rdsVer))
                                    captureResponse.setRdsVer(rdsVer);
                                String dc = deviceInfo.getDc();
                                if (Utils.isValidString(dc))
                                    captureResponse.setDc(dc);
                                String mi = deviceInfo.getMi();
                                if (Utils.isValidString(mi))
                                    captureResponse.setMi(mi);
                                String mc = deviceInfo.getMc();
                                if (Utils.isValidString(mc))
                                    captureResponse.setMc(mc);
                            }
                            // Globals.transactionData is used directly, so it must already exist;
                            // otherwise this call throws and the outer catch shows the reinit
                            // alert.
                            Globals.transactionData.setCaptureResponse(captureResponse);

                            // The biometric auth data and the additional data are both set here
                            // with empty strings.
                            UIDBiometricAuthenticationData u = new UIDBiometricAuthenticationData("", "");
                            Globals.transactionData.setuIDBiometricAuthenticationData(u);

                            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                            int ipAddr = wm.getConnectionInfo().getIpAddress();
                            String ip = String.format("%d.%d.%d.%d", (ipAddr & 0xff),
                                    (ipAddr >> 8 & 0xff), (ipAddr >> 16 & 0xff), (ipAddr >> 24 & 0xff));

                            // The stored auth input JSON gets the current Wi-Fi IP added to it.
                            // When nothing is stored, transactionData keeps the input data it
                            // already had.
                            String uidTransactionAuthenticationInputData = dataSource.shardPreferences.getValue("uidTransactionAuthenticationInputData");
                            if (Utils.isValidString(uidTransactionAuthenticationInputData)) {
                                UIDTransactionAuthenticationinputdata ut = gson.fromJson(uidTransactionAuthenticationInputData, UIDTransactionAuthenticationinputdata.class);
                                if (ut != null) {
                                    ut.setS_126_004_pip(ip);
                                    Globals.transactionData.setuIDTransactionAuthenticationinputdata(ut);
                                }
                            }
                            S_127_AdditionalData ad = new S_127_AdditionalData("", "", "");
                            Globals.transactionData.setS_127_AdditionalData(ad);
                            // Skips the post when a transaction has already been started from this
                            // screen.
                            if (!isTransInitialised) {
                                new TransactionTask().execute(Globals.transactionData);
                            }
                        } else
                            statusTv.setText(captureResponse.getErrInfo());
                    } else {
                        Utils.showSimpleAlert(FingerPrintScreen.this, getString(R.string.reinit));
                    }
                }

            } else if (requestCode == ACTIVATION_CODE) {
                // resultCode is ignored here; only the permission state decides between finishing
                // and capturing.
                Utils.logD("onActivityResult requestCode : " + requestCode + " / resultCode : " + resultCode);
                if (!hasPermission()) {
                    finish();
                } else {
                    captureIris();
                }
            } else if (requestCode == CAPTURE_IRIS_CODE) {
                // A result other than RESULT_OK is dropped without any message.
                String piddataxml = null;
                if (resultCode == RESULT_OK) {
                    try {
                        piddataxml = data.getStringExtra(PID_DATA);
                        Utils.logD(piddataxml);
                        // getBytes uses the platform default charset before the DOM parser reads
                        // the stream.
                        InputStream is = new ByteArrayInputStream(piddataxml.getBytes());
                        DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
                        domFactory.setIgnoringComments(true);
                        DocumentBuilder builder = domFactory.newDocumentBuilder();
                        Document doc = builder.parse(is);
                        // Each lookup needs its element and attribute to exist. A missing one
                        // returns null, the next call throws, and the inner catch shows the
                        // reinit_iris alert.
                        String errcode = doc.getElementsByTagName("Resp").item(0).getAttributes().getNamedItem("errCode").getTextContent();
                        // Only errCode "0" moves on; any other code shows the reinit_iris alert.
                        if(errcode.equalsIgnoreCase("0")) {
                            String errinfo = doc.getElementsByTagName("Resp").item(0).getAttributes().getNamedItem("errInfo").getTextContent();
                            String icount = doc.getElementsByTagName("Resp").item(0).getAttributes().getNamedItem("iCount").getTextContent();
                            String pid = doc.getElementsByTagName("Data").item(0).getTextContent();
                            String skey = doc.getElementsByTagName("Skey").item(0).getTextContent();
                            String ci = doc.getElementsByTagName("Skey").item(0).getAttributes().getNamedItem("ci").getTextContent();
                            String hmac = doc.getElementsByTagName("Hmac").item(0).getTextContent();
                            String type = doc.getElementsByTagName("Data").item(0).getAttributes().getNamedItem("type").getTextContent();
                            String dpId = doc.getElementsByTagName("DeviceInfo").item(0).getAttributes().getNamedItem("dpId").getTextContent();
                            String rdsId = doc.getElementsByTagName("DeviceInfo").item(0).getAttributes().getNamedItem("rdsId").getTextContent();
                            String rdsVer = doc.getElementsByTagName("DeviceInfo").item(0).getAttributes().getNamedItem("rdsVer").getTextContent();
                            String dc = doc.getElementsByTagName("DeviceInfo").item(0).getAttributes().getNamedItem("dc").getTextContent();
                            String mi = doc.getElementsByTagName("DeviceInfo").item(0).getAttributes().getNamedItem("mi").getTextContent();
                            String mc = doc.getElementsByTagName("DeviceInfo").item(0).getAttributes().getNamedItem("mc").getTextContent();
                            // Unlike the finger path, every field here comes from the PID XML
                            // itself, including the device fields, and deviceInfo is not used.
                            CaptureResponse c = new CaptureResponse();
                            c.setDc(dc);
                            c.setPidDatatype(type);
                            c.setCi(ci);
                            c.setPiddata(pid);
                            c.setHmac(hmac);
                            c.setDpID(dpId);
                            c.setErrCode(errcode);
                            c.setiCount(icount);
                            c.setRdsID(rdsId);
                            c.setErrInfo(errinfo);
                            c.setMc(mc);
                            c.setMi(mi);
                            c.setSessionKey(skey);
                            c.setRdsVer(rdsVer);
                            Globals.transactionData.setCaptureResponse(c);
                            // When a transaction has already started, this shows the reinit_iris
                            // alert instead of posting again.
                            if (!isTransInitialised && Utils.isValidString(pid) && Utils.isValidString(hmac) && Utils.isValidString(skey)) {
                                new TransactionTask().execute(Globals.transactionData);
                            } else {
                                Utils.showSimpleAlert(FingerPrintScreen.this, getString(R.string.reinit_iris));
                            }
                        } else {
                            Utils.showSimpleAlert(FingerPrintScreen.this, getString(R.string.reinit_iris));
                        }
                    } catch (Exception e) {
                        Utils.logE(e.toString());
                        Utils.showSimpleAlert(FingerPrintScreen.this, getString(R.string.reinit_iris));
                    }
                }
            }
        } catch (Exception e) {
            // Catches anything thrown in the branches above, outside the inner iris try, and shows
            // the general reinit alert.
            Utils.showSimpleAlert(FingerPrintScreen.this, getString(R.string.reinit));
        }
    }

    /**
     * Shows a dialog if Globals.lastErrMsg is set, clearing the message first, and returns false;
     * with no message it returns true. LogoutTask uses the result to decide whether to go to the
     * login screen.
     */
    private boolean showErrorDialogSession() {
        boolean isNotErr = true;
        if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {
            errDlg = new CustomDialog(this, Globals.lastErrMsg, true, true);
            errDlg.setTitle(getString(R.string.alert_dialog_title));
            errDlg.setCancelable(false);
            Globals.lastErrMsg = "";
            Utils.dismissProgressDialog();
            isNotErr = false;
            errDlg.show();
        }
        return isNotErr;
    }

    /**
     * Starts a post of the current transaction data without checking isTransInitialised.
     */
    public void postData() {
        if (Globals.transactionData != null)
            new TransactionTask().execute(Globals.transactionData);
    }

    /**
     * Posts the transaction JSON on a background thread. Outcomes are passed only through
     * Globals.lastErrMsg, Globals.transactionResponse and isLogout, and the result value is always
     * null.
     */
    class TransactionTask extends AsyncTask<MobileTransactionDataModel, Object, Object> {
        @Override
        protected void onPreExecute() {
            // Set before the background work starts, so capture results that arrive during the
            // post do not start a second task.
            isTransInitialised = true;
            // Any open progress dialog is dismissed before a new one is shown, so two never stack.
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
        }

        @Override
        protected Object doInBackground(MobileTransactionDataModel... params) {
            try {
                String url;
                // The iris and finger paths post to different URLs from FingPayUtils.
                if(isIris)
                    url = FingPayUtils.getIrisTransUrl();
                else
                    url = FingPayUtils.getTransactionUrl();
                MobileTransactionDataModel dataModel = params[0];
                if (Utils.isValidString(url) && dataModel != null) {
                    String data = gson.toJson(dataModel);
                    if (Utils.isValidString(data)) {
                        Utils.logD(data);
                        // A status code equal to the invalid-session constant sets the logout flag
                        // and the message. Any other response is stored globally for the next
                        // screen.
                        TransactionResponseNew transactionResponse = (TransactionResponseNew) HttpRequest.postTransactionDataOld(url, data, null, context);
                        if (transactionResponse != null) {
                            if (transactionResponse.getStatusCode() == Constants.ERROR_INVAILD_SESSION_STATUS_CODE) {
                                isLogout = true;
                                Globals.lastErrMsg = transactionResponse.getMessage();
                            } else {
                                Globals.transactionResponse = transactionResponse;
                            }
                        } else {
                            Globals.lastErrMsg = "Response is null";
                        }
                    }
                }
            } catch (Exception e) {
                // An exception keeps a message set earlier in this method and records its own text
                // only when none is set.
                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = e.toString();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // showErrorDialog returns true only when no message is set. goNext("") then opens
            // SuccessScreen without an error extra.
            if(showErrorDialog())
                goNext("");
            Utils.dismissProgressDialog();
            super.onPostExecute(result);
        }
    }

    /**
     * Returns true when no error is pending. The timeout message is not treated as a dialog: it
     * goes to SuccessScreen as an extra, and false is returned so the caller does not call goNext
     * a second time. The message is passed on there but not cleared.
     */
    private boolean showErrorDialog() {
        boolean isNotErr = true;
        if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {
                if(Globals.lastErrMsg.equalsIgnoreCase(getString(R.string.timeout))) {
                    Utils.logD(Globals.lastErrMsg);
                    Utils.dismissProgressDialog();
                    isNotErr = false;
                    goNext(Globals.lastErrMsg);
                } else {
                    // The logout flag is read once and reset, and only chooses the constructor
                    // flags of the dialog.
                    if (isLogout) {
                        isLogout = false;
                        errDlg = new CustomDialog(this, Globals.lastErrMsg, false, true);
                    } else {
                        errDlg = new CustomDialog(this, Globals.lastErrMsg, false, false);
                    }
                    errDlg.setTitle(getString(R.string.alert_dialog_title));
                    errDlg.setCancelable(false);
                    // Clearing the message and the flag lets a retry run a new transaction and
                    // show a new error.
                    Globals.lastErrMsg = "";
                    Utils.dismissProgressDialog();
                    isNotErr = false;
                    isTransInitialised = false;
                    errDlg.show();
                }
        }
        return isNotErr;
    }

    /**
     * Retry starts the capture again for the current mode. Change opens scanner selection with
     * "next" set to true and finishes this screen.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_retry:
                    if (isIris) {
                        captureIris();
                    } else {
                        CaptureFinger();
                    }
                    break;
                case R.id.btn_change_fp:
                    Intent intent;
                    if (isIris) {
                        intent = new Intent(context, IrisScannerScreen.class);
                    } else {
                        intent = new Intent(context, ScannerScreen.class);
                    }
                    intent.putExtra("next", true);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    /**
     * Opens SuccessScreen, adding the message as ERROR_MSG only when it is valid, and finishes
     * this screen so back navigation does not return to it.
     */
    private void goNext(String message) {
        Intent intent = new Intent(context, SuccessScreen.class);
        if(Utils.isValidString(message))
            intent.putExtra(Constants.ERROR_MSG, message);
        startActivity(intent);
        overridePendingTransition(R.anim.rotate_out, R.anim.rotate_in);
        isTransInitialised = false;
        finish();
    }

    @Override
    protected void onPostResume() {
        Globals.base64Img = "";
        super.onPostResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return true;
    }

    /**
     * Calls the logout URL in the background. On success with no error message, it restarts the
     * task at PreLoginScreen; otherwise it shows the session error dialog.
     */
    public class LogoutTask extends AsyncTask<Object, Object, Object> {

        @Override
        protected void onPreExecute() {
            Globals.lastErrMsg = "";
            Utils.dismissProgressDialog();
            Utils.getProgressDialog(context);
        }

        @Override
        protected Void doInBackground(Object... params) {
            try {
                String url = FingPayUtils.getLogoutUrl();
                if (Utils.isValidString(url)) {
                    // The server response is read as a GeneralResponse, and a false status stores
                    // its message as the error. A null stream or a null parsed response each set
                    // their own message.
                    InputStream is = HttpRequest.getInputStreamFromUrl(url, "", context);
                    if (is != null) {
                        GeneralResponse generalResponse = (GeneralResponse) Utils.parseResponse(is, GeneralResponse.class);
                        if (generalResponse != null) {
                            if (!generalResponse.isStatus()) {
                                Globals.lastErrMsg = generalResponse.getMessage();
                            }
                        } else {
                            Globals.lastErrMsg = "Response is null";
                        }
                    } else {
                        Globals.lastErrMsg = "Input Stream is null";
                    }
                }
            } catch (Exception e) {
                // An exception keeps any message already set and records its own text only when
                // none is set.
                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = e.toString();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            if(showErrorDialogSession()) {
                Intent intent = new Intent(context, PreLoginScreen.class);
                ComponentName cn = intent.getComponent();
                // makeRestartActivityTask builds an intent with FLAG_ACTIVITY_NEW_TASK and
                // FLAG_ACTIVITY_CLEAR_TASK, so the login screen becomes the only activity in the
                // task.
                Intent mainIntent = Intent.makeRestartActivityTask(cn);
                startActivity(mainIntent);
                finish();
            }
            Utils.dismissProgressDialog();
            super.onPostExecute(result);
        }
    }
}

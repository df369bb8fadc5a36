/*
 * Collects the payer's Aadhaar number, mobile number and bank, validates them, builds a
 * MobileTransactionDataModel and passes it through Globals.transactionData to the scanner or
 * fingerprint screen picked by the authentication radio group. Banks come from the DataSource
 * cache when Utils reports a call today and the cache is non-empty; otherwise BanksTask downloads
 * them and chains PTypeTask, which stores terminal and merchant constants in shared preferences
 * for the pay handler to read. A fused location client fills mCurrentLocation, and payment waits
 * for a non-zero position from it or GatherLocation. Both tasks report failures through
 * Globals.lastErrMsg, which the dialog helpers show and clear.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsarel.custom.CustomDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.selbetix.fingpay.data.AuthConstantData;
import com.selbetix.fingpay.data.BankDetailsMasterDataModel;
import com.selbetix.fingpay.data.BanksResponse;
import com.selbetix.fingpay.data.BeneficiaryData;
import com.selbetix.fingpay.data.CardAcceptorNameORLocation;
import com.selbetix.fingpay.data.DeviceConstantDataModel;
import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.data.MerchantMasterData;
import com.selbetix.fingpay.data.MobileTransactionDataModel;
import com.selbetix.fingpay.data.P2CardnumberORUID;
import com.selbetix.fingpay.data.PTypeResponse;
import com.selbetix.fingpay.data.PaymentTypeMasterModel;
import com.selbetix.fingpay.data.UPIConstantData;
import com.selbetix.fingpay.datacache.DataSource;
import com.selbetix.fingpay.utils.GatherLocation;
import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.HttpRequest;
import com.selbetix.fingpay.utils.Utils;
import com.selbetix.fingpay.utils.VerhoeffAlgorithm;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity registers itself as the Google API client's connection and failure callbacks and as
 * the fused location listener, so a connection leads to onConnected, which requests updates, and
 * each fix then lands in onLocationChanged.
 */
public class AadhaarPayScreen extends Activity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private Context context;
    private DataSource dataSource;
    private EditText mobileNumEt;
    private ImageView addressBookIv;
    /**
     * Request code for the phone contact picker; onActivityResult routes it to contactPicked only
     * when the zxing parser returned null for the result.
     */
    private static final int RESULT_PICK_CONTACT = 2001;
    /**
     * Taken from the "AMOUNT" extra in onCreate and shown in amountEt; the pay handler parses this
     * field with Double.valueOf and copies it to Globals.amount, so text typed into amountEt is
     * not what gets sent.
     */
    private String amount;
    private EditText amountEt;
    private ListView banksLv;
    private TextView bankTv;
    private Button retryBtn;
    private RadioGroup radioGroup;
    private RelativeLayout spinnerPopup;
    private EditText searchEt;

    private CheckBox termsCb;
    private TextView termsTv;
    /**
     * Taken from the "REMARKS" extra; copied into the request as remarks only when
     * Utils.isValidString accepts it.
     */
    private String remarks;
    private TextView sourceTv;
    private Button payBtn;
    /**
     * Backing list shared with the adapter; reloadData refills it in place and clearList empties
     * it, so the adapter keeps seeing the same object.
     */
    private ArrayList<BankDetailsMasterDataModel> list;
    /**
     * Second location source, consulted by the pay handler when the fused fix in mCurrentLocation
     * is null or has a zero coordinate.
     */
    private GatherLocation gatherLocation;
    private String message;
    private String mobile;

    private EditText aadhaar1Et;
    private EditText aadhaar2Et;
    private EditText aadhaar3Et;
    private ImageView scanIv;
    private LinearLayout homeLayout;
    private TextView firstTimeTv;
    private LinearLayout sourceLayout;
    /**
     * Selects the dialog variant in showErrorDialog and showTaskErrorDialog; each resets it to
     * false when it uses it, so it affects at most one dialog.
     */
    private boolean isLogout = false;
    private CustomDialog errDlg;
    private Gson gson = new Gson();

    /**
     * Request code for the ScanAadhaar activity started by doScan; its result is read from the
     * "ScannedTag" extra.
     */
    private final int BARCODE_REQ = 10101;

    /**
     * Shared by startLocUpdates, onConnected and settingsrequest; the first two create it only
     * when null, while settingsrequest replaces it with a new request of the same priority and
     * intervals.
     */
    protected LocationRequest mLocationRequest;
    protected static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Replaced by showLocationAlert on every call; startLocUpdates builds one only when none
     * exists.
     */
    GoogleApiClient googleApiClient;
    /**
     * Latest fused fix, written by onLocationChanged; null until the first update arrives.
     */
    Location mCurrentLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aadhaar_pay_screen);
        context = this;
        dataSource = new DataSource(context);
        list = new ArrayList<>();
        gatherLocation = new GatherLocation();

        // With GPS on, updates start at once; with it off, the settings check in showLocationAlert
        // may show the system dialog that asks to turn location on.
        if (Utils.checkForGPS(context)) {
            startLocUpdates();
        } else {
            showLocationAlert();
        }

        mobileNumEt = (EditText) findViewById(R.id.et_mob_num);
        amountEt = (EditText) findViewById(R.id.et_amount);

        // Missing extras leave amount and remarks null; setText(null) then shows an empty amount
        // field.
        Intent intent = getIntent();
        if (intent != null) {
            amount = intent.getStringExtra("AMOUNT");
            amountEt.setText(amount);
            remarks = intent.getStringExtra("REMARKS");
        }

        termsCb = (CheckBox) findViewById(R.id.cb_pay);
        // The checked state is read only when pay is pressed; this listener does nothing, and
        // tapping tv_pay_terms toggles the box through the shared click listener.
        termsCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        termsTv = (TextView) findViewById(R.id.tv_pay_terms);
        // The terms label, the buttons, the bank label and the two icons all share one listener
        // that dispatches on the view id.
        termsTv.setOnClickListener(listener);

        payBtn = (Button) findViewById(R.id.btn_pay);
        payBtn.setOnClickListener(listener);

        retryBtn = (Button) findViewById(R.id.btn_retry);
        retryBtn.setOnClickListener(listener);

        bankTv = (TextView) findViewById(R.id.tv_bank);
        bankTv.setOnClickListener(listener);

        sourceLayout = (LinearLayout) findViewById(R.id.layout_source);
        sourceTv = (TextView) findViewById(R.id.tv_source);

        aadhaar1Et = (EditText) findViewById(R.id.et_aadhaar_one);
        // The three watchers split the twelve digits into groups of four: filling a group moves
        // focus on, and completing the third runs the checksum check.
        aadhaar1Et.addTextChangedListener(aadhaar1Watcher);

        aadhaar2Et = (EditText) findViewById(R.id.et_aadhaar_two);
        aadhaar2Et.addTextChangedListener(aadhaar2Watcher);

        aadhaar3Et = (EditText) findViewById(R.id.et_aadhaar_three);
        aadhaar3Et.addTextChangedListener(aadhaar3Watcher);

        scanIv = (ImageView) findViewById(R.id.iv_scan);
        scanIv.setOnClickListener(listener);

        addressBookIv = (ImageView) findViewById(R.id.iv_add_book);
        addressBookIv.setOnClickListener(listener);

        homeLayout = (LinearLayout) findViewById(R.id.layout_home);

        radioGroup = (RadioGroup) findViewById(R.id.rg_auth_type);

        spinnerPopup = (RelativeLayout) findViewById(R.id.layout_spinner_popup);
        searchEt = (EditText) findViewById(R.id.et_search);
        searchEt.addTextChangedListener(searchWatcher);

        banksLv = (ListView) findViewById(R.id.lv_banks);
        banksLv.setOnItemClickListener(itemClickListener);

        // setData runs before the bank load so hints and the merchant data in Globals are in place
        // first.
        setData();

        // When Utils.checkIfCalledTodayDate returns false the banks are downloaded; otherwise the
        // cached banks are used, with a download as fallback when the cache is empty. A successful
        // download calls Utils.updateTimeStamp, which feeds this check on the next start.
        if (!Utils.checkIfCalledTodayDate(context)) {
            new BanksTask().execute();
        } else {
            List<BankDetailsMasterDataModel> l = dataSource.banks.getAllBanks();
            if (!Utils.isValidArrayList((ArrayList<BankDetailsMasterDataModel>) l)) {
                new BanksTask().execute();
            } else {
                // Cached banks become the global list and the adapter's contents, the same state a
                // successful download leaves.
                Globals.banks = (ArrayList<BankDetailsMasterDataModel>) l;
                // The first cached bank is selected and shown in the label until the user picks
                // another from the list.
                selectedModel = l.get(0);
                bankTv.setText(l.get(0).getBankName());
                reloadData(l);

                // PTypeTask is skipped when auth constants are already stored; on the download
                // path BanksTask runs it after it succeeds.
                String authConstantData = dataSource.shardPreferences.getValue("AUTH_CONSTANT_DATA");
                if (!Utils.isValidString(authConstantData)) {
                    new PTypeTask().execute();
                }
            }
        }
    }

    /**
     * shows error dialog
     */
    private boolean showDownloadErrorDialog() {
        // Returns false after showing a pending Globals.lastErrMsg in a non-cancelable dialog and
        // true when there is none; the message is cleared before the dialog opens so a later call
        // does not show it again. Unlike the other two helpers it ignores isLogout.
        if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {
            errDlg = new CustomDialog(this, Globals.lastErrMsg, true, false);
            errDlg.setTitle(getString(R.string.alert_dialog_title));
            errDlg.setCancelable(false);
            Globals.lastErrMsg = "";
            Utils.dismissProgressDialog();
            errDlg.show();
            return false;
        }

        return true;
    }

    /**
     * sets text and hints
     */
    private void setData() {
        // Hints are set only on empty fields, so an amount passed in the intent keeps its text.
        if (!Utils.isValidString(mobileNumEt.getText().toString())) {
            mobileNumEt.setHint(getString(R.string.mob_num));
        }
        if (!Utils.isValidString(amountEt.getText().toString())) {
            amountEt.setHint(getString(R.string.amount));
        }

        payBtn.setText(getString(R.string.pay));
        sourceTv.setText(getString(R.string.source));

        // Merchant data is taken from Globals, or else parsed from the "MERCHANT_DATA" JSON
        // preference and cached in Globals; the pay handler reads its id from
        // Globals.merchantMasterData.
        MerchantMasterData mdata = null;
        if (Globals.merchantMasterData != null) {
            mdata = Globals.merchantMasterData;
        } else {
            String s = dataSource.shardPreferences.getValue("MERCHANT_DATA");
            if (Utils.isValidString(s)) {
                mdata = gson.fromJson(s, MerchantMasterData.class);
                if (mdata != null) {
                    Globals.merchantMasterData = mdata;
                }
            }
        }
    }

    /**
     * Method to start the scanner
     */
    private void doScan() {
        // Starts ScanAadhaar for BARCODE_REQ only when a camera is present and the intent resolves
        // to an activity; any exception while starting it is swallowed, so the user sees nothing
        // happen.
        if (isCameraAvailable()) {
            try {
                Intent intent = new Intent(context, ScanAadhaar.class);
                if (isCallable(intent)) {
                    startActivityForResult(intent, BARCODE_REQ);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * PackageManager.FEATURE_CAMERA reports a camera facing away from the screen.
     */
    public boolean isCameraAvailable() {
        return getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
    }

    /**
     * True when at least one activity matches the intent under MATCH_DEFAULT_ONLY, which guards
     * startActivityForResult against an intent nothing can handle.
     */
    private boolean isCallable(Intent intent) {
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Builds the client and request lazily and connects; updates begin in onConnected. Calling
     * connect on a client that is already connected or connecting does nothing, so the repeated
     * calls from the pay handler cost little.
     */
    private void startLocUpdates() {
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(context).addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        }
        if (mLocationRequest == null) {
            mLocationRequest = LocationRequest.create();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setInterval(1000 * 30); // Update location every
            // 30 seconds
            mLocationRequest.setFastestInterval(5000); // At most every
            // 5 seconds
        }
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    /**
     * clears the list
     */
    private void clearList() {
        // Clearing in place keeps the adapter, which holds this same list, in step before refresh
        // notifies it.
        if (list != null) {
            list.clear();
        } else {
            list = new ArrayList<>();
        }
        refresh();
    }

    /**
     * reloads adapter
     */
    private void refresh() {
        // No-op before the first reloadData creates the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * reloads list data
     *
     * @param data
     */
    private void reloadData(final List<BankDetailsMasterDataModel> data) {
        // Copies data into the shared list, then binds a new MyAdapter over it on every call, so a
        // filter typed into searchEt on the old adapter is dropped.
        clearList();
        for (BankDetailsMasterDataModel m : data) {
            list.add(m);
        }

        adapter = new MyAdapter(context, R.layout.bank_child, list);
        banksLv.setAdapter(adapter);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        refresh();
    }

    /**
     * Hashes the ISO-8859-1 bytes of value with SHA-512 and returns 128 lowercase hex characters;
     * characters outside that charset are encoded as '?', so strings differing only in such
     * characters hash alike.
     */
    public static String SHA512(final String value)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {
        final MessageDigest md = MessageDigest.getInstance("SHA-512");
        final String h = convertToHex(md.digest(value.getBytes("ISO-8859-1")));
        return h;
    }

    // **********************************************************************
    // PRIVATE METHODS
    // **********************************************************************

    /**
     * Converts bytes to a lowercase hex string.
     */
    private static String convertToHex(final byte[] raw) {

        // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, giving a
        // zero-padded pair: byte 0x0A gives 266, "10a", then "0a"; byte -1 masks to 255, gives
        // 511, "1ff", then "ff".
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < raw.length; i++) {
            sb.append(Integer.toString((raw[i] & 0xff) + 0x100, 16)
                    .substring(1));
        }
        return sb.toString();
    }

    /**
     * shows error dialog
     */
    private boolean showErrorDialog() {
        // Same contract as showDownloadErrorDialog, a false return meaning an error was shown, but
        // the dialog's flags are chosen by isLogout, which is reset once used.
        if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {

            if (isLogout) {
                isLogout = false;
                errDlg = new CustomDialog(this, Globals.lastErrMsg, false, true);
            } else {
                errDlg = new CustomDialog(this, Globals.lastErrMsg, false, false);
            }
            errDlg.setTitle(getString(R.string.alert_dialog_title));
            errDlg.setCancelable(false);
            Globals.lastErrMsg = "";
            Utils.dismissProgressDialog();
            errDlg.show();
            return false;
        }

        return true;
    }

    /**
     * shows error dialog
     */
    private boolean showTaskErrorDialog() {
        // Used by both tasks' onPostExecute: true means no pending error, so the caller goes on
        // with its success steps; false means a dialog was shown and those steps are skipped.
        // Without isLogout it passes the same flags as showDownloadErrorDialog.
        if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {

            if (isLogout) {
                isLogout = false;
                errDlg = new CustomDialog(this, Globals.lastErrMsg, false, true);
            } else {
                errDlg = new CustomDialog(this, Globals.lastErrMsg, true, false);
            }
            errDlg.setTitle(getString(R.string.alert_dialog_title));
            errDlg.setCancelable(false);
            Globals.lastErrMsg = "";
            Utils.dismissProgressDialog();
            errDlg.show();
            return false;
        }

        return true;
    }

    /**
     * Routes by the checked radio button. When no scanner is stored under "SCANNER" or
     * "IRIS_SCANNER", the matching scanner setup screen opens with "next" true; otherwise
     * FingerPrintScreen opens with IS_IRIS telling it which capture to run. With neither button
     * checked, getCheckedRadioButtonId returns -1 and nothing starts, though
     * Globals.transactionData is already set.
     */
    private void goNext() {
        int id = radioGroup.getCheckedRadioButtonId();
        if (id == R.id.rb_fingerprint) {
            String s = dataSource.shardPreferences.getValue("SCANNER");
            Intent intent = null;
            if (!Utils.isValidString(s)) {
                intent = new Intent(context, ScannerScreen.class);
                intent.putExtra("next", true);
            } else {
                intent = new Intent(context, FingerPrintScreen.class);
                intent.putExtra("IS_IRIS", false);
            }
            startActivity(intent);
        } else if (id == R.id.rb_iris) {
            String s = dataSource.shardPreferences.getValue("IRIS_SCANNER");
            Intent intent = null;
            if (!Utils.isValidString(s)) {
                intent = new Intent(context, IrisScannerScreen.class);
                intent.putExtra("next", true);
            } else {
                intent = new Intent(context, FingerPrintScreen.class);
                intent.putExtra("IS_IRIS", true);
            }
            startActivity(intent);
        }
    }

    /**
     * When another screen sets Globals.retryTransaction, this screen restarts with its original
     * intent, so the AMOUNT and REMARKS extras are reused and the form starts empty again. The
     * flag is cleared first so the new instance does not restart once more.
     */
    @Override
    protected void onPostResume() {
        if (Globals.retryTransaction) {
            Globals.retryTransaction = false;
            finish();
            startActivity(getIntent());
        }
        super.onPostResume();
    }

    /**
     * Back is consumed on key down and handled in onKeyUp, so the screen closes on release.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true for every key, so no key-up reaches the default handling, not only back.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }

    /**
     * Creates the request here only if no earlier path did, then starts updates, which needs the
     * now connected client.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (mLocationRequest == null) {
            mLocationRequest = LocationRequest.create();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY); // Use
            // high
            // accuracy
            mLocationRequest.setInterval(1000 * 30); // Update location every
            // 30 seconds
            mLocationRequest.setFastestInterval(5000); // At most every
            // 5 seconds
        }
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * afterTextChanged runs after each edit; when the trimmed first group reaches exactly four
     * characters focus moves to the second field. Deleting below four does not move focus back.
     */
    private TextWatcher aadhaar1Watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String s1 = aadhaar1Et.getText().toString().trim();
            if (s1.length() == 4) {
                aadhaar2Et.requestFocus();
            }
        }
    };

    /**
     * Same as the first watcher, moving focus from the second group to the third.
     */
    private TextWatcher aadhaar2Watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String s1 = aadhaar2Et.getText().toString().trim();
            if (s1.length() == 4) {
                aadhaar3Et.requestFocus();
            }
        }
    };

    private TextWatcher aadhaar3Watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only when the third group reaches four characters are all three checked for four
            // characters each and joined, e.g. "1234", "5678", "9012" into "123456789012", for the
            // Verhoeff check; a failure shows an alert but leaves the fields as typed, and the pay
            // handler repeats the check.
            String s1 = aadhaar3Et.getText().toString().trim();
            if (s1.length() == 4) {
                String s2 = aadhaar1Et.getText().toString().trim();
                String s3 = aadhaar2Et.getText().toString().trim();

                String s4 = aadhaar3Et.getText().toString().trim();

                if (Utils.isValidString(s2) && s2.length() == 4) {
                    if (Utils.isValidString(s3) && s3.length() == 4) {
                        if (Utils.isValidString(s4) && s4.length() == 4) {
                            String adhaar = s2 + s3 + s4;
                            boolean isValidAa = VerhoeffAlgorithm.validateVerhoeff(adhaar);
                            if (!isValidAa) {
                                Utils.showSimpleAlert(AadhaarPayScreen.this, "Not a valid aadhaar number");
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * ArrayAdapter's filter runs asynchronously and compares against each item's toString(), so
     * what a search matches depends on that model's toString.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (adapter != null) {
                adapter.getFilter().filter(s);
            }
        }
    };

    /**
     * Reads the item through the adapter rather than list, so after filtering the position maps to
     * the visible filtered row. Selecting hides the popup.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            BankDetailsMasterDataModel model = (BankDetailsMasterDataModel) parent.getAdapter().getItem(position);
            if (model != null) {
                selectedModel = model;
                bankTv.setText(selectedModel.getBankName());
                spinnerPopup.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Null until a cached or downloaded list supplies its first bank or the user picks one; the
     * pay handler treats null or a missing IIN as the "LU" payment path.
     */
    private BankDetailsMasterDataModel selectedModel;

    /**
     * IntentIntegrator.parseActivityResult returns null unless requestCode is the one it uses for
     * its own scans, so zxing results take the first branch and every other request goes to the
     * switch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanningResult != null) {
            String scanContent = scanningResult.getContents();
            if (Utils.isValidString(scanContent)) {
                Utils.logD(scanContent);
                String aadhaar = scanContent;

                // Content containing "xml" is passed to Utils.getAadhaar; other content is used as
                // it is. Only a 12-character result fills the fields.
                if (scanContent.contains("xml")) {
                    aadhaar = Utils.getAadhaar(scanContent);

                }
                if (Utils.isValidString(aadhaar)) {
                    Utils.logD(aadhaar);
                    if (aadhaar.length() == 12) {
                        // "123456789012" splits into "1234", "5678", "9012"; setting each field
                        // fires its watcher, so filling the third runs the checksum alert.
                        List<String> l = splitStringEqually(aadhaar, 4);
                        Utils.logD(l.toString());
                        if (Utils.isValidArrayList((ArrayList<String>) l)) {
                            String s1 = l.get(0);
                            if (Utils.isValidString(s1)) {
                                aadhaar1Et.setText(s1);
                            }
                            s1 = l.get(1);
                            if (Utils.isValidString(s1)) {
                                aadhaar2Et.setText(s1);
                            }
                            s1 = l.get(2);
                            if (Utils.isValidString(s1)) {
                                aadhaar3Et.setText(s1);
                            }
                        }
                    }
                }
            }
        } else {
            switch (requestCode) {
                // After the user accepts the settings dialog, updates start on the current client.
                case REQUEST_CHECK_SETTINGS:
                    if (resultCode == Activity.RESULT_OK) {
                        startLocationUpdates();
                    }
                    break;
                // If data is null, the NullPointerException from data.getData() is caught and
                // printed inside contactPicked.
                case RESULT_PICK_CONTACT:
                    contactPicked(data);
                    break;
                // Same 12-character split as the zxing branch, using the "ScannedTag" extra
                // returned by ScanAadhaar.
                case BARCODE_REQ:
                    if (resultCode == Activity.RESULT_OK) {
                        String aadhaar = data.getStringExtra("ScannedTag");
                        if (Utils.isValidString(aadhaar)) {
                            if (aadhaar.length() == 12) {
                                List<String> l = splitStringEqually(aadhaar, 4);
                                Utils.logD(l.toString());
                                if (Utils.isValidArrayList((ArrayList<String>) l)) {
                                    String s1 = l.get(0);
                                    if (Utils.isValidString(s1)) {
                                        aadhaar1Et.setText(s1);
                                    }
                                    s1 = l.get(1);
                                    if (Utils.isValidString(s1)) {
                                        aadhaar2Et.setText(s1);
                                    }
                                    s1 = l.get(2);
                                    if (Utils.isValidString(s1)) {
                                        aadhaar3Et.setText(s1);
                                    }
                                }
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Cuts text into pieces of size characters with a shorter last piece: "12345" with 4 gives
     * "1234" and "5". The initial capacity is the rounded-up piece count, so size must be
     * positive; 0 divides by zero. Empty text gives an empty list.
     */
    public static List<String> splitStringEqually(String text, int size) {
        List<String> result = new ArrayList<>((text.length() + size - 1) / size);

        for (int i = 0; i < text.length(); i += size) {
            result.add(text.substring(i, Math.min(text.length(), i + size)));
        }

        return result;
    }

    /**
     * One listener for all clickable views, dispatched by view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_scan:
                    // The zxing result comes back through onActivityResult, where
                    // parseActivityResult recognises it; SAVE_HISTORY false asks the scanner not
                    // to keep a history entry.
                    IntentIntegrator scanIntegrator = new IntentIntegrator(AadhaarPayScreen.this);
                    scanIntegrator.addExtra("SAVE_HISTORY", false);
                    scanIntegrator.initiateScan();
                    break;
                case R.id.iv_add_book:
                    // Picks from phone-number rows, so the returned URI points at a single number
                    // for contactPicked.
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    startActivityForResult(intent, RESULT_PICK_CONTACT);
                    break;
                case R.id.tv_bank:
                    // Clearing the search resets the filter through searchWatcher before the popup
                    // is shown.
                    searchEt.setText("");
                    searchEt.requestFocus();
                    spinnerPopup.setVisibility(View.VISIBLE);
                    break;
                case R.id.tv_pay_terms:
                    if (termsCb.isChecked()) {
                        termsCb.setChecked(false);
                    } else {
                        termsCb.setChecked(true);
                    }
                    break;
                // Checks run in this order and the first failure shows an alert and returns: each
                // Aadhaar group four characters, the joined Verhoeff checksum, a ten-character
                // mobile number, the terms box, then GPS. The mobile check tests length only.
                case R.id.btn_pay:
                    String mobNum = mobileNumEt.getText().toString().trim();

                    String s1 = aadhaar1Et.getText().toString().trim();
                    String s2 = aadhaar2Et.getText().toString().trim();
                    String s3 = aadhaar3Et.getText().toString().trim();

                    if (!Utils.isValidString(s1) || s1.length() != 4) {
                        Utils.showSimpleAlert(AadhaarPayScreen.this, getString(R.string.valid_aadhaar));
                        return;
                    }
                    if (!Utils.isValidString(s2) || s2.length() != 4) {
                        Utils.showSimpleAlert(AadhaarPayScreen.this, getString(R.string.valid_aadhaar));
                        return;
                    }
                    if (!Utils.isValidString(s3) || s3.length() != 4) {
                        Utils.showSimpleAlert(AadhaarPayScreen.this, getString(R.string.valid_aadhaar));
                        return;
                    }
                    String adhaar = s1 + s2 + s3;
                    boolean isValidAa = VerhoeffAlgorithm.validateVerhoeff(adhaar);
                    if (!isValidAa) {
                        Utils.showSimpleAlert(AadhaarPayScreen.this, getString(R.string.not_valid_adh));
                        return;
                    }

                    if (!Utils.isValidString(mobNum) || mobNum.length() != 10) {
                        Utils.showSimpleAlert(AadhaarPayScreen.this, getString(R.string.valid_mobile));
                        return;
                    }

                    if (!termsCb.isChecked()) {
                        Utils.showSimpleAlert(AadhaarPayScreen.this, getString(R.string.agree_terms));
                        return;
                    }
                    // With GPS on, updates are started again, then a fix with non-zero latitude
                    // and longitude is required from the fused listener or GatherLocation; without
                    // one the user gets a toast and must press pay again once a fix arrives.
                    boolean isGpsEnabled = Utils.checkForGPS(context);
                    if (isGpsEnabled) {
                        startLocUpdates();

                        double latitude = 0;
                        double longitude = 0;
                        Location location = mCurrentLocation;
                        Location loc = gatherLocation.getLocation(context);

                        if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
                            // Do nothing.

                        } else if (loc != null && loc.getLatitude() != 0 && loc.getLongitude() != 0) {
                        } else {
                            startLocUpdates();
                            Utils.showToast(context, getString(R.string.getting_location));
                            return;
                        }

                        // Any exception while building the request, for example a null merchant
                        // data or an amount that Double.valueOf cannot parse, is printed and
                        // shown. In that case goNext is never reached.
                        try {
                            Utils.dissmissKeyboard(mobileNumEt);
                            Globals.amount = amount;
                            MobileTransactionDataModel data = new MobileTransactionDataModel();

                            Date d = new Date();
                            data.setMarchantId(Globals.merchantMasterData.getId());
                            data.setDeviceMac(Utils.getUniqueDeviceId(context));
                            // Timestamp is the current time as day/month/year with 24-hour hours,
                            // minutes and seconds.
                            data.setTimestamp(Utils.getDate(d, "dd/MM/yyyy HH:mm:ss"));
                            if (Utils.isValidString(mobNum)) {
                                data.setMobileNumber(mobNum);
                            }
                            data.setTransactionAmt(Double.valueOf(amount));
                            String devId = dataSource.shardPreferences.getValue("DEVICE_ID");
                            if (Utils.isValidString(devId)) {
                                data.setDeviceId(devId);
                            }

                            // These preference keys are written by PTypeTask; before it has
                            // succeeded they may be missing. The passcode and category code are
                            // set as read, while the other values are set only when non-empty.
                            String instId = dataSource.shardPreferences.getValue("instId");
                            String cardId = dataSource.shardPreferences.getValue("cardId");
                            String cardIdCode = dataSource.shardPreferences.getValue("cardIdCode");
                            String cityName = dataSource.shardPreferences.getValue("cityName");
                            String state = dataSource.shardPreferences.getValue("state");
                            String countryCode = dataSource.shardPreferences.getValue("countryCode");
                            String merchPassCode = dataSource.shardPreferences.getValue("merchPassCode");
                            String merchCatCode = dataSource.shardPreferences.getValue("merchCatCode");
                            String mAddress = dataSource.shardPreferences.getValue("mAddress");

                            data.setTransactionType("M");

                            BankDetailsMasterDataModel model = selectedModel;
                            // A selected bank with an IIN gives payment type "B", with the IIN in
                            // both the request and the card-or-UID block, UID indicator 0, and the
                            // acceptor address, state, city and country from preferences.
                            // Otherwise the request goes as "LU" with an empty IIN and empty
                            // acceptor fields.
                            if (model != null && Utils.isValidString(model.getiINNo())) {
                                data.setPaymentType("B");
                                if (model != null) {
                                    data.setNationalBankIdentificationNumber(model.getiINNo());

                                    P2CardnumberORUID p = new P2CardnumberORUID();
                                    p.setNationalBankIdentificationNumber(model.getiINNo());
                                    p.setAdhaarNumber(adhaar);
                                    p.setIndicatorforUID(0);
                                    data.setCardnumberORUID(p);

                                    CardAcceptorNameORLocation c = new CardAcceptorNameORLocation();
                                    if (Utils.isValidString(mAddress)) {
                                        c.setBankCorrespondentAddress(mAddress);
                                    }
                                    if (Utils.isValidString(state)) {
                                        c.setState(state);
                                    }
                                    if (Utils.isValidString(cityName)) {
                                        c.setCityName(cityName);
                                    }

                                    if (Utils.isValidString(countryCode)) {
                                        c.setCountryCode(countryCode);
                                    }
                                    data.setCardAcceptorNameORLocation(c);

                                }

                            } else {
                                data.setNationalBankIdentificationNumber("");
                                P2CardnumberORUID p = new P2CardnumberORUID("", 0, adhaar);
                                data.setCardnumberORUID(p);
                                CardAcceptorNameORLocation c = new CardAcceptorNameORLocation("", "", "", "");
                                data.setCardAcceptorNameORLocation(c);
                                data.setPaymentType("LU");
                            }

                            // Beneficiary data is sent empty from this screen.
                            BeneficiaryData beneficiaryData = new BeneficiaryData("", 0, "");
                            data.setBeneficiaryData(beneficiaryData);

                            if (Utils.isValidString(instId)) {
                                data.setAcquiringInstitutionIdentificationCode(instId);
                            }
                            if (Utils.isValidString(cardId)) {
                                data.setCardAcceptorTerminalIdentification(cardId);
                            }
                            if (Utils.isValidString(cardIdCode)) {
                                data.setCardAcceptorIdentificationCode(cardIdCode);
                            }
                            data.setMerchant_BC_TSP_PassCode(merchPassCode);
                            data.setMerchantCategorycode(merchCatCode);

                            // Each coordinate comes from the fused fix when non-zero, else from
                            // GatherLocation; the check above has already required one of them to
                            // have both coordinates non-zero.
                            if (location != null && location.getLatitude() != 0) {
                                latitude = location.getLatitude();
                                data.setLatitude(latitude);
                            } else if (loc != null && loc.getLatitude() != 0) {
                                latitude = loc.getLatitude();
                                data.setLatitude(latitude);
                            }
                            if (location != null && location.getLongitude() != 0) {
                                longitude = location.getLongitude();
                                data.setLongitude(longitude);
                            } else if (loc != null && loc.getLatitude() != 0) {
                                longitude = loc.getLongitude();
                                data.setLongitude(longitude);
                            }

                            data.setLanguageCode("en");

                            if (Utils.isValidString(remarks)) {
                                data.setRequestRemarks(remarks);
                            }

                            // The next screen reads the request from Globals, so it is stored
                            // before goNext starts that screen.
                            Globals.transactionData = data;
                            goNext();
                        } catch (Throwable e) {
                            e.printStackTrace();
                            Utils.showSimpleAlert(AadhaarPayScreen.this, e.toString());
                        }
                    } else {
                        // With GPS off, the settings check may prompt the user; pay must be
                        // pressed again afterwards.
                        showLocationAlert();
                    }
                    break;
            }
        }
    };

    /**
     * Reads the first row of the picked phone URI, strips spaces and keeps the last ten characters
     * of longer numbers: "+00 12345 67890" becomes "+001234567890", then "1234567890". Shorter
     * numbers are set as they are, and other separators such as dashes stay. A failure is printed
     * and leaves the field unchanged.
     */
    private void contactPicked(Intent data) {
        try {
            Uri uri = data.getData();

            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();

            int phoneIndex = cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

            int nameIndex = cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

            String phoneNo = cursor.getString(phoneIndex);

            String name = cursor.getString(nameIndex);
            phoneNo = phoneNo.replaceAll(" ", "");
            if (phoneNo.length() > 10) {
                phoneNo = phoneNo.substring(phoneNo.length() - 10);
            } else if (phoneNo.length() == 10) {

            }
            mobileNumEt.setText(phoneNo);
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row holder stored as the row view's tag.
     */
    class ViewHolder {
        public TextView bank_tv;
    }

    /**
     * Passes 0 as the layout to ArrayAdapter because getView inflates layoutId itself and sets the
     * bank name.
     */
    public class MyAdapter extends ArrayAdapter<BankDetailsMasterDataModel> {

        private int layoutId;
        private LayoutInflater inflater;

        public MyAdapter(Context context, int resourceId, List<BankDetailsMasterDataModel> objects) {
            super(context, 0, objects);
            this.layoutId = resourceId;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A row is inflated on each call and filled with the bank name of getItem(position),
            // which follows the filtered data after a search.
            View rowView = inflater.inflate(layoutId, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.bank_tv = (TextView) rowView.findViewById(R.id.tv_bank);
            rowView.setTag(viewHolder);

            final BankDetailsMasterDataModel item = getItem(position);
            viewHolder.bank_tv.setText(item.getBankName());
            return rowView;
        }
    }

    /**
     * Null until reloadData; refresh and searchWatcher check for that.
     */
    private MyAdapter adapter;

    // Async task

    public class BanksTask extends
            AsyncTask<Object, Object, Object> {

        /**
         * Downloads the bank list for the stored username; success fills Globals.banks and the
         * local cache, and each failure leaves a message in Globals.lastErrMsg for onPostExecute
         * to show.
         */
        @Override
        protected void onPreExecute() {
            // Clearing the message first means any text present after doInBackground came from
            // this run.
            Globals.lastErrMsg = "";
            Utils.dismissProgressDialog();
            Utils.getProgressDialog(context);

        }

        @Override
        protected Void doInBackground(Object... params) {
            try {
                String user = dataSource.shardPreferences.getValue("USERNAME");
                String url = FingPayUtils.getBanksUrl(user);
                if (Utils.isValidString(url)) {

                    InputStream is = HttpRequest.getInputStreamFromUrl(url, "", context);

                    if (is != null) {
                        BanksResponse response = (BanksResponse) Utils.parseResponse(is, BanksResponse.class);
                        if (response != null) {
                            Utils.logD(response.toString());

                            if (response.isStatus()) {
                                List<BankDetailsMasterDataModel> banks = response.getData();
                                if (Utils.isValidArrayList((ArrayList<BankDetailsMasterDataModel>) banks)) {
                                    Globals.banks = (ArrayList<BankDetailsMasterDataModel>) banks;
                                    dataSource.banks.cacheBanks(banks);
                                } else {
                                    Globals.lastErrMsg = "No Banks";
                                }
                            } else {
                                Globals.lastErrMsg = response.getMessage();
                            }
                        } else {
                            Globals.lastErrMsg = "Response is null";
                        }
                    } else {
                        Globals.lastErrMsg = "Input Stream is null";
                    }
                }
            } catch (Exception e) {
                // A message already set by an earlier step is kept over the exception text.
                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = e.toString();
                }
            }
            return null;
        }

        /**
         * Without an error, stamps today's call so the next start can use the cache, shows the
         * list with its first bank selected and chains PTypeTask; with an error the dialog is
         * shown and none of these run.
         */
        @Override
        protected void onPostExecute(Object result) {

            if (showTaskErrorDialog()) {
                Utils.updateTimeStamp(context);
                reloadData(Globals.banks);
                selectedModel = Globals.banks.get(0);
                bankTv.setText(Globals.banks.get(0).getBankName());
                new PTypeTask().execute();
            }
            Utils.dismissProgressDialog();
            super.onPostExecute(result);
        }
    }

    public class PTypeTask extends
            AsyncTask<Object, Object, Object> {

        /**
         * Downloads the device constants and payment types for the stored username; each non-empty
         * constant overwrites its preference key, so a blank value keeps the one stored earlier.
         * Failures go to Globals.lastErrMsg as in BanksTask.
         */
        @Override
        protected void onPreExecute() {
            Globals.lastErrMsg = "";
            Utils.dismissProgressDialog();
            Utils.getProgressDialog(context);

        }

        @Override
        protected Void doInBackground(Object... params) {
            try {
                String id = dataSource.shardPreferences.getValue("USERNAME");
                String url = FingPayUtils.getPaymentTypeUrl(id);
                if (Utils.isValidString(url)) {

                    InputStream is = HttpRequest.getInputStreamFromUrl(url, "", context);

                    if (is != null) {
                        PTypeResponse response = (PTypeResponse) Utils.parseResponse(is, PTypeResponse.class);
                        if (response != null) {
                            Utils.logD(response.toString());

                            if (response.isStatus()) {

                                DeviceConstantDataModel m = response.getConstantDataModel();
                                if (m != null) {
                                    String insCode = m.getAcquiringInstitutionIdentificationCode();
                                    if (Utils.isValidString(insCode)) {
                                        dataSource.shardPreferences.set("instId", insCode);
                                    }
                                    String cardId = m.getCardAcceptorTerminalIdentification();
                                    if (Utils.isValidString(cardId)) {
                                        dataSource.shardPreferences.set("cardId", cardId);
                                    }
                                    String cardIdCode = m.getCardAcceptorIdentificationCode();
                                    if (Utils.isValidString(cardIdCode)) {
                                        dataSource.shardPreferences.set("cardIdCode", cardIdCode);
                                    }
                                    String cityName = m.getCityName();
                                    if (Utils.isValidString(cityName)) {
                                        dataSource.shardPreferences.set("cityName", cityName);
                                    }
                                    String state = m.getState();
                                    if (Utils.isValidString(state)) {
                                        dataSource.shardPreferences.set("state", state);
                                    }
                                    String countryCode = m.getCountryCode();
                                    if (Utils.isValidString(countryCode)) {
                                        dataSource.shardPreferences.set("countryCode", countryCode);
                                    }
                                    String fingerPosition = m.getFingerPosition();
                                    if (Utils.isValidString(fingerPosition)) {
                                        // The finger position value is stored under "RIGHT_THUMB".
                                        dataSource.shardPreferences.set("RIGHT_THUMB", fingerPosition);
                                    }
                                    String merchPassCode = m.getMerchantBcTspPasscode();
                                    if (Utils.isValidString(merchPassCode)) {
                                        dataSource.shardPreferences.set("merchPassCode", merchPassCode);
                                    }
                                    String merchCatCode = m.getMerchantCategoryCode();
                                    if (Utils.isValidString(merchCatCode)) {
                                        dataSource.shardPreferences.set("merchCatCode", merchCatCode);
                                    }
                                    String certIden = m.getCertificateIdentifier();
                                    if (Utils.isValidString(certIden)) {
                                        dataSource.shardPreferences.set("certIden", certIden);
                                    }
                                    String uidData = m.getUidTransactionAuthenticationInputData();
                                    if (Utils.isValidString(uidData)) {
                                        dataSource.shardPreferences.set("uidTransactionAuthenticationInputData", uidData);
                                    }

                                    String mAddress = m.getBankCorrespondentAddress();
                                    if (Utils.isValidString(mAddress)) {
                                        dataSource.shardPreferences.set("mAddress", mAddress);
                                    }

                                    // UPI and auth constants are kept as Gson JSON; a stored
                                    // "AUTH_CONSTANT_DATA" is what lets onCreate skip this task.
                                    UPIConstantData constantData = m.getUpiConstantData();
                                    if (constantData != null) {
                                        String upiData = gson.toJson(constantData);
                                        if (Utils.isValidString(upiData)) {
                                            dataSource.shardPreferences.set("UPI_CONSTANT_DATA", upiData);
                                        }
                                    }

                                    AuthConstantData authConstantData = m.getAuth2_0ConstantData();
                                    if (authConstantData != null) {
                                        String auth = gson.toJson(authConstantData);
                                        if (Utils.isValidString(auth)) {
                                            dataSource.shardPreferences.set("AUTH_CONSTANT_DATA", auth);
                                        }
                                    }
                                }

                                // Payment types whose id equals 7 are dropped before the rest go
                                // to Globals.types and the cache.
                                List<PaymentTypeMasterModel> types = response.getPaymentTypeMasterModels();
                                if (Utils.isValidArrayList((ArrayList<PaymentTypeMasterModel>) types)) {
                                    List<PaymentTypeMasterModel> payList = new ArrayList<>();
                                    for (PaymentTypeMasterModel t : types) {
                                        if (t.getId() != 7) {
                                            payList.add(t);
                                        }
                                    }
                                    Globals.types = (ArrayList<PaymentTypeMasterModel>) payList;
                                    dataSource.pType.cachePTypes(payList);
                                }
                            } else {
                                Globals.lastErrMsg = response.getMessage();
                            }
                        } else {
                            Globals.lastErrMsg = "Response is null";
                        }
                    } else {
                        Globals.lastErrMsg = "Input Stream is null";
                    }
                }
            } catch (Exception e) {
                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = e.toString();
                }
            }
            return null;
        }

        /**
         * Only the timestamp is updated here on success; the preferences were already written in
         * the background.
         */
        @Override
        protected void onPostExecute(Object result) {

            if (showTaskErrorDialog()) {
                Utils.updateTimeStamp(context);
            }
            Utils.dismissProgressDialog();
            super.onPostExecute(result);
        }
    }

    //Location

    /**
     * Shows a dialog if location is not enabled in device settings......
     */
    public void showLocationAlert() {
        // A new client is built on each call, replacing any earlier one, which is released first.
        // The settings check is queued on this client before it connects.
        releaseLocation();
        // Connection leads to onConnected, which starts updates with the request settingsrequest
        // has just created.
        googleApiClient = new GoogleApiClient.Builder(context).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();

        if (googleApiClient != null) {
            settingsrequest();
            googleApiClient.connect();
        }
    }

    /**
     * request location updates
     */
    protected void startLocationUpdates() {
        // Needs a connected client; it is called from onConnected and after the settings dialog
        // returns RESULT_OK. The status callback ignores the result.
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, this).setResultCallback(new ResultCallback<com.google.android.gms.common.api.Status>() {
            @Override
            public void onResult(com.google.android.gms.common.api.Status status) {
            }
        });
    }

    /**
     * Stops the location updates and disconnects the client.
     */
    private void releaseLocation() {
        // Only a connected client is stopped and disconnected; one still connecting is left as it
        // is.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }
    }

    /**
     * Location updates are stopped before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        releaseLocation();
        super.onDestroy();
    }

    /**
     * Stores every fix; the pay handler reads the latest one.
     */
    @Override
    public void onLocationChanged(Location location) {
        mCurrentLocation = location;
    }

    /**
     * checks whether location is in settings......
     */
    public void settingsrequest() {
        // Replaces mLocationRequest with a high-accuracy request updating every 30 seconds and at
        // most every 5, then asks whether device settings satisfy it; setAlwaysShow(true) asks for
        // the resolution dialog to be shown. The dialog's outcome returns to onActivityResult as
        // REQUEST_CHECK_SETTINGS.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(1000 * 30);
        mLocationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
                .checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

            @Override
            public void onResult(LocationSettingsResult result) {
                final com.google.android.gms.common.api.Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be
                        // fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling
                            // startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(AadhaarPayScreen.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have
                        // no way to fix the
                        // settings so we won't show the dialog.
                        break;
                }
            }
        });
    }

}

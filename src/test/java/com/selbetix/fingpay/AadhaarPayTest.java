/*
 * Drives the Aadhaar payment screens end to end: each test builds activities, clicks their views,
 * takes the intent a screen starts through next, and hands it back as an activity result, so the
 * screens run in the order the app chains them. The RdService stub answers FingerPrintScreen's
 * INFO and CAPTURE requests, and FingPayServer's stored transactions are checked once
 * SuccessScreen shows an id. Screens share state through the static Globals and through
 * preferences read via DataSource, which is why tests preset SCANNER or reset Globals fields
 * before a flow. setUp prepares location and media playback, and the helpers at the end wrap the
 * repeated steps: payScreen, pay, capture, fill and next.
 */
package com.selbetix.fingpay;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.datacache.DataSource;
import com.selbetix.fingpay.stubs.FingPayServer;
import com.selbetix.fingpay.stubs.RdService;
import com.selbetix.fingpay.utils.Globals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AadhaarPayTest {

    /**
     * A twelve-digit number that passes the screen's Aadhaar check; fill splits it into three
     * groups of four, and payChecks changes only its last digit to get one that is refused.
     */
    static final String AADHAAR = "234567861233";
    /**
     * The permission Activation has to request before the iris path can capture; irisLicence adds
     * it to or removes it from the app's requested permissions.
     */
    static final String IRIS_LICENCE = "com.sec.enterprise.biometric.permission.IRIS_RECOGNITION";
    private Application app;
    /**
     * Answers the capture intents FingerPrintScreen starts; failNextCapture makes its next capture
     * answer an error.
     */
    private RdService rd;
    /**
     * Every media player shadow created during the test, in creation order, so soundPlaying can
     * read the newest one.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        rd = new RdService("DEMO.MANTRA", "DEMO.WIN.001", "MFS100");
        // With the permission granted and GPS enabled, the pay screen can register for location
        // updates; payScreen then feeds it a fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // ShadowMediaPlayer needs media info registered for each data source a player is given,
        // here a 500 ms duration and no preparation delay for both raw sounds, built as
        // android.resource Uris from the package name and resource id.
        for (int sound : new int[]{R.raw.msgs, R.raw.beep}) {
            ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                    "android.resource://" + app.getPackageName() + "/" + sound), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        // Each player the app creates is recorded, so a test can check which sound a screen
        // started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void fingerprintPaymentFromHomeToSuccessAndBackHome() throws Exception {
        // Globals is static, so the amount list is cleared before the amount screen starts; the
        // total checked below assumes only the amounts added here.
        Globals.amountList = null;
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, Login.merchant()).setup().get();
        ((ListView) home.findViewById(R.id.lv_menu)).performItemClick(null, 1, 1);
        Intent forAmount = next(home);
        AmountScreen amount = Robolectric.buildActivity(AmountScreen.class, forAmount).setup().get();
        // Adds 200 and 50 as two rows; row 1 is then edited to 50.5 and added back, edited again,
        // and added back, giving 200 + 50.5 = 250.50.
        for (String a : new String[]{"200", "50"}) {
            ((EditText) amount.findViewById(R.id.et_amount)).setText(a);
            amount.findViewById(R.id.iv_add).performClick();
        }
        ListView amounts = (ListView) amount.findViewById(R.id.lv_amount);
        // getView builds a fresh view for row 1; clicking its edit icon loads that row's amount
        // back into et_amount.
        amounts.getAdapter().getView(1, null, amounts).findViewById(R.id.iv_edit).performClick();
        ((EditText) amount.findViewById(R.id.et_amount)).setText("50.5");
        amount.findViewById(R.id.iv_add).performClick();
        amounts.getAdapter().getView(1, null, amounts).findViewById(R.id.iv_edit).performClick();
        assertEquals("50.5", text(amount, R.id.et_amount)); // an edit keeps the fraction
        amount.findViewById(R.id.iv_add).performClick();
        assertEquals("250.50", text(amount, R.id.tv_total));
        amount.findViewById(R.id.iv_ok).performClick();
        // Hands AmountScreen's result to HomeScreen as if it came back from
        // startActivityForResult; HomeScreen then starts the pay screen.
        shadowOf(home).receiveResult(forAmount, Activity.RESULT_OK, shadowOf(amount).getResultIntent());

        AadhaarPayScreen pay = payScreen(next(home)).get();
        // The pay screen has loaded six banks into its data source by the time payScreen returns.
        assertEquals(6, new DataSource(pay).banks.getAllBanks().size());
        pay.findViewById(R.id.tv_bank).performClick();
        ((EditText) pay.findViewById(R.id.et_search)).setText("baroda");
        ListView banks = (ListView) pay.findViewById(R.id.lv_banks);
        // The search filter's result is applied on the main looper, so the looper is idled before
        // the matching rows are counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, banks.getAdapter().getCount());
        banks.performItemClick(null, 0, 0);
        assertEquals("Bank of Baroda", text(pay, R.id.tv_bank));
        fill(pay, AADHAAR, "9876500001");
        pay.findViewById(R.id.btn_pay).performClick();

        Intent scanner = next(pay);
        // The scanner chooser opened from Pay is marked to go on to capture, unlike when opened
        // from the menu, where it only stores the choice.
        assertTrue(scanner.getBooleanExtra("next", false));
        ScannerScreen choose = Robolectric.buildActivity(ScannerScreen.class, scanner).setup().get();
        ((RadioGroup) choose.findViewById(R.id.rg_scanner)).check(R.id.rb_mantra);
        // The chosen scanner's RD app is installed so that Next leads on to FingerPrintScreen; the
        // iris test below shows a store page for an app that is missing.
        install("com.mantra.rdservice");
        choose.findViewById(R.id.btn_next).performClick();
        // The value stored for this choice is the one other tests preset under SCANNER to skip the
        // chooser.
        assertEquals("4", new DataSource(choose).shardPreferences.getValue("SCANNER"));

        FingerPrintScreen fp = Robolectric.buildActivity(FingerPrintScreen.class, next(choose)).setup().get();
        // capture answers INFO and then FP_CAPTURE; the intent after that is SuccessScreen's.
        SuccessScreen done = success(capture(fp, RdService.FP_CAPTURE));
        String id = text(done, R.id.tv_trans_id);
        assertEquals(app.getString(R.string.success), text(done, R.id.tv_status_msg));
        assertEquals(View.GONE, done.findViewById(R.id.btn_retry).getVisibility());
        // A success plays msgs; the declined case plays beep.
        assertEquals(R.raw.msgs, soundPlaying());
        // The server's record of the id shown on screen carries the total built on the amount
        // screen.
        JsonObject t = transaction(id);
        assertEquals(250.5, t.get("amount").getAsDouble(), 0);
        assertTrue(t.get("success").getAsBoolean());
        assertEquals(1001, t.get("merchantId").getAsInt());

        // The transaction button takes the user back to HomeScreen.
        done.findViewById(R.id.btn_transaction).performClick();
        assertEquals(HomeScreen.class.getName(), next(done).getComponent().getClassName());

        // Banks come from the SQLite cache for the rest of the day: the list is there at once.
        AadhaarPayScreen again = Robolectric.buildActivity(AadhaarPayScreen.class, payIntent("10")).setup().get();
        // The list is filled while the screen is built, with no waiting through payScreen.
        assertEquals(6, ((ListView) again.findViewById(R.id.lv_banks)).getAdapter().getCount());
    }

    @Test
    public void irisPaymentWithSamsungAsksForItsPermissionFirst() throws Exception {
        Login.merchant();
        RuntimeEnvironment.setQualifiers("w1280dp-h800dp"); // a tablet, where the Samsung iris choice shows
        // Starts without the iris permission, so FingerPrintScreen has to send the user to
        // Activation.
        irisLicence(false);
        AadhaarPayScreen pay = payScreen(payIntent("300")).get();
        ((RadioGroup) pay.findViewById(R.id.rg_auth_type)).check(R.id.rb_iris);
        fill(pay, AADHAAR, "9876500002");
        pay.findViewById(R.id.btn_pay).performClick();
        IrisScannerScreen choose = Robolectric.buildActivity(IrisScannerScreen.class, next(pay)).setup().get();
        assertEquals(View.VISIBLE, choose.findViewById(R.id.rb_samsung).getVisibility());
        ((RadioGroup) choose.findViewById(R.id.rg_scanner)).check(R.id.rb_samsung);
        choose.findViewById(R.id.btn_next).performClick();

        Intent forCapture = next(choose);
        FingerPrintScreen fp = Robolectric.buildActivity(FingerPrintScreen.class, forCapture).setup().get();
        // Without the permission, FingerPrintScreen's first step is Activation rather than an INFO
        // request.
        Intent activation = next(fp);
        assertEquals(Activation.class.getName(), activation.getComponent().getClassName());
        Activation ask = Robolectric.buildActivity(Activation.class, activation).setup().get();
        assertEquals(IRIS_LICENCE, shadowOf(ask).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request is shown as the system's permission screen, started as an
        // activity.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(ask).getAction()); // the system's dialog
        irisLicence(true);
        // Request code 1 with result 0, which is PackageManager.PERMISSION_GRANTED; Activation
        // then finishes.
        ask.onRequestPermissionsResult(1, new String[]{IRIS_LICENCE}, new int[]{0});
        assertTrue(ask.isFinishing());
        // With no app to capture the iris, the screen goes back to the iris scanner choice.
        FingerPrintScreen none = Robolectric.buildActivity(FingerPrintScreen.class, forCapture).setup().get();
        assertEquals(IrisScannerScreen.class.getName(), next(none).getComponent().getClassName());

        // An app answering IRIS_CAPTURE is registered so the first FingerPrintScreen can start its
        // iris capture.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RdService.IRIS_CAPTURE),
                resolve("com.samsung.iris.rdservice", "com.samsung.iris.rdservice.Capture"));
        // Back from Activation, even with RESULT_CANCELED, fp goes on to the iris capture, with no
        // INFO step before it.
        shadowOf(fp).receiveResult(activation, Activity.RESULT_CANCELED, null);
        Intent capture = next(fp);
        assertEquals(RdService.IRIS_CAPTURE, capture.getAction());
        shadowOf(fp).receiveResult(capture, Activity.RESULT_OK, rd.answer(capture));
        SuccessScreen done = success(next(fp));
        JsonObject t = transaction(text(done, R.id.tv_trans_id));
        // The amount is the AMOUNT extra the pay screen was started with.
        assertEquals(300.0, t.get("amount").getAsDouble(), 0);
        assertTrue(t.get("success").getAsBoolean());
    }

    @Test
    public void changedScannersAreStoredAndUsedNextTime() throws Exception {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, Login.merchant()).setup().get();
        ListView menu = (ListView) home.findViewById(R.id.lv_menu);
        // Menu position 7 opens the fingerprint scanner chooser and position 8 the iris one.
        menu.performItemClick(null, 7, 7);
        ScannerScreen choose = Robolectric.buildActivity(ScannerScreen.class, next(home)).setup().get();
        ((RadioGroup) choose.findViewById(R.id.rg_scanner)).check(R.id.rb_secugen);
        install("com.secugen.rdservice");
        choose.findViewById(R.id.btn_next).performClick();
        // Opened from the menu, the chooser confirms the change with a toast and closes instead of
        // going on to capture.
        assertEquals(app.getString(R.string.scanner_changed), ShadowToast.getTextOfLatestToast());
        assertTrue(choose.isFinishing());

        menu.performItemClick(null, 8, 8);
        IrisScannerScreen iris = Robolectric.buildActivity(IrisScannerScreen.class, next(home)).setup().get();
        ((RadioGroup) iris.findViewById(R.id.rg_scanner)).check(R.id.rb_biomatiques);
        iris.findViewById(R.id.btn_next).performClick();
        assertEquals(app.getString(R.string.iris_scanner_changed), ShadowToast.getTextOfLatestToast());
        // No package was installed for this scanner, so after storing the choice the screen opens
        // its store page.
        assertEquals("market://details?id=com.biomatiques.rdservice.iris", next(iris).getDataString());
        assertEquals("102", new DataSource(app).shardPreferences.getValue("IRIS_SCANNER"));

        // The next payment goes straight to the stored fingerprint scanner, with its capture options.
        AadhaarPayScreen pay = payScreen(payIntent("120")).get();
        fill(pay, AADHAAR, "9876500003");
        pay.findViewById(R.id.btn_pay).performClick();
        FingerPrintScreen fp = Robolectric.buildActivity(FingerPrintScreen.class, next(pay)).setup().get();
        // With SCANNER stored, Pay goes straight to FingerPrintScreen, which names the stored
        // scanner.
        assertEquals(app.getString(R.string.selected_scanner) + " " + app.getString(R.string.secugen), text(fp, R.id.tv_scanner));
        Intent info = next(fp);
        shadowOf(fp).receiveResult(info, Activity.RESULT_OK, rd.answer(info));
        // For this scanner the capture request's PID options name the left thumb as the finger
        // position.
        assertTrue(next(fp).getStringExtra("PID_OPTIONS").contains("posh=\"LEFT_THUMB\""));
    }

    @Test
    public void aadhaarFromItsQrCodeAndMobileFromContacts() throws Exception {
        Login.merchant();
        AadhaarPayScreen pay = payScreen(payIntent("100")).get();
        // QR text in the Aadhaar letter's XML form; only uid is checked, against the three Aadhaar
        // fields.
        String qr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"" + AADHAAR
                + "\" name=\"Asha Devi\" gender=\"F\" yob=\"1985\" pc=\"560001\"/>";
        // A scanner app is registered for the zxing SCAN intent so the scan icon's intent
        // resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT),
                resolve("com.google.zxing.client.android", "com.google.zxing.client.android.CaptureActivity"));
        pay.findViewById(R.id.iv_scan).performClick();
        Intent scan = next(pay);
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        shadowOf(pay).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", qr).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        // The uid from the QR text is split back into the three four-digit fields.
        assertEquals("2345 6786 1233", text(pay, R.id.et_aadhaar_one) + " " + text(pay, R.id.et_aadhaar_two) + " " + text(pay, R.id.et_aadhaar_three));

        Uri contact = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7");
        // The contact row answers any query on this Uri, with a formatted number.
        shadowOf(app.getContentResolver()).setCursor(contact, new ContactCursor("Ravi Kumar", "+91 98450 12345"));
        pay.findViewById(R.id.iv_add_book).performClick();
        Intent pick = next(pay);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
        // "+91 98450 12345" is reduced to the ten digits after the country code, with the spaces
        // dropped.
        assertEquals("9845012345", text(pay, R.id.et_mob_num));

        // ScanAadhaar reads the QR code from the camera's preview frames.
        ScanAadhaar scanner = Robolectric.buildActivity(ScanAadhaar.class).setup().get();
        // The screen's camera is a private field, read by reflection to reach its preview size and
        // callback.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A preview frame the size of the camera's preview, with the QR code drawn in, is passed
        // to the screen's preview callback, which decodes it.
        shadowOf(camera).invokePreviewCallback(frame(qr, size.width, size.height));
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals(qr, shadowOf(scanner).getResultIntent().getStringExtra(ScanAadhaar.scannedTag));
    }

    @Test
    public void failedCaptureShowsItsErrInfoAndRetryAsksAgain() throws Exception {
        FingerPrintScreen fp = Robolectric.buildActivity(FingerPrintScreen.class, new Intent(app, FingerPrintScreen.class)).setup().get();
        // The next capture answer carries an error whose errInfo is shown in tv_status, and no
        // activity follows, so capture returns null.
        rd.failNextCapture();
        assertNull(capture(fp, RdService.FP_CAPTURE));
        assertEquals("Capture timed out", text(fp, R.id.tv_status));
        fp.findViewById(R.id.btn_retry).performClick();
        // Retry starts again from the INFO request, not from capture.
        assertEquals(RdService.FP_INFO, next(fp).getAction());
    }

    @Test
    public void declinedTransactionShowsTheServersMessageAndRetryStartsAgain() throws Exception {
        Login.merchant();
        // A stored scanner makes Pay skip the chooser.
        new DataSource(app).shardPreferences.set("SCANNER", "4");
        // 20000 is above the range the server accepts, so the transaction is declined with the
        // server's message.
        ActivityController<AadhaarPayScreen> payer = payScreen(payIntent("20000"));
        SuccessScreen done = success(pay(payer.get()));
        String id = text(done, R.id.tv_trans_id);
        assertEquals("Amount must be between 1.00 and 10000.00", text(done, R.id.tv_status_msg));
        assertEquals(View.VISIBLE, done.findViewById(R.id.btn_retry).getVisibility());
        assertEquals(R.raw.beep, soundPlaying());
        assertFalse(transaction(id).get("success").getAsBoolean());
        // Paid with the bank the label showed, untouched.
        assertEquals("B", Globals.transactionData.getPaymentType());
        assertEquals(Globals.banks.get(0).getiINNo(), Globals.transactionData.getNationalBankIdentificationNumber());

        // Retry closes SuccessScreen; when the pay screen resumes, it finishes and starts a fresh
        // pay screen with the same AMOUNT extra.
        done.findViewById(R.id.btn_retry).performClick();
        assertTrue(done.isFinishing());
        payer.pause().resume().postResume();
        assertTrue(payer.get().isFinishing());
        assertEquals("20000", next(payer.get()).getStringExtra("AMOUNT"));

        // Opened with no transaction response stored, as after a restart: no success is shown.
        Globals.transactionResponse = null;
        SuccessScreen unknown = Robolectric.buildActivity(SuccessScreen.class).setup().get();
        // With no stored response, the screen shows the server error text and offers retry.
        assertEquals(app.getString(R.string.server_error), text(unknown, R.id.tv_status_msg));
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.btn_retry).getVisibility());
    }

    @Test
    public void gatewayErrorIsShownAndRetrySubmitsTheNextCapture() throws Exception {
        Login.merchant();
        new DataSource(app).shardPreferences.set("SCANNER", "4");
        AadhaarPayScreen pay = payScreen(payIntent("150")).get();
        fill(pay, AADHAAR, "9876500006");
        pay.findViewById(R.id.btn_pay).performClick();
        FingerPrintScreen fp = Robolectric.buildActivity(FingerPrintScreen.class, next(pay)).setup().get();
        // The server answers the next transaction call with HTTP 502, so no SuccessScreen follows
        // the capture and an error dialog shows instead.
        FingPayServer.start().answerNextWith(FingPayUtils.transUrlTag, 502);
        assertNull(capture(fp, RdService.FP_CAPTURE));
        // The dialog's OK is pressed before retry, which asks for a new INFO and capture; the
        // server then answers normally.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        fp.findViewById(R.id.btn_retry).performClick();
        SuccessScreen done = success(capture(fp, RdService.FP_CAPTURE));
        assertEquals(app.getString(R.string.success), text(done, R.id.tv_status_msg));
    }

    @Test
    public void expiredSessionLogsOut() throws Exception {
        Login.merchant();
        DataSource prefs = new DataSource(app);
        prefs.shardPreferences.set("SCANNER", "4");
        AadhaarPayScreen pay = payScreen(payIntent("100")).get();
        // Ends the session on the server directly, sending the session id and token the app
        // stored, so the app's next call finds it expired.
        HttpURLConnection logout = (HttpURLConnection) new URL(FingPayServer.start().baseUrl() + "logout").openConnection();
        logout.setRequestProperty("JSESSIONID", prefs.shardPreferences.getValue("SESSION_ID"));
        logout.setRequestProperty("token", prefs.shardPreferences.getValue("TOKEN"));
        assertEquals(200, logout.getResponseCode()); // the session ends on the server

        // The transaction call fails on the expired session, so pay returns no next screen.
        assertNull(pay(pay));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Session expired, please log in again", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        // OK on the dialog logs out: PreLoginScreen opens and the stored session id is emptied.
        assertEquals(PreLoginScreen.class.getName(), next(pay).getComponent().getClassName());
        assertEquals("", prefs.shardPreferences.getValue("SESSION_ID"));
    }

    @Test
    public void payChecksTheFormAndWaitsForALocation() throws Exception {
        Login.merchant();
        // No location fix is simulated, so a valid form still has to wait for one.
        ActivityController<AadhaarPayScreen> payer = payScreen(payIntent("100"), false);
        AadhaarPayScreen pay = payer.get();
        // Each case: Aadhaar, mobile, terms box ticked, what Pay answers (the first rule broken).
        Object[][] cases = {{"234567861234", "9876500004", true, R.string.not_valid_adh},
                {AADHAAR, "98765", true, R.string.valid_mobile}, {AADHAAR, "9876500004", false, R.string.agree_terms}};
        // fill's click on the terms text ticks the box; in the third case a second click unticks
        // it.
        for (Object[] c : cases) {
            fill(pay, (String) c[0], (String) c[1]);
            if (!(Boolean) c[2]) {
                pay.findViewById(R.id.tv_pay_terms).performClick();
            }
            pay.findViewById(R.id.btn_pay).performClick();
            // Each broken rule is reported in an alert dialog with its own message.
            assertEquals(app.getString((Integer) c[3]), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            ((android.widget.CheckBox) pay.findViewById(R.id.cb_pay)).setChecked(false);
        }
        fill(pay, AADHAAR, "9876500004");
        pay.findViewById(R.id.btn_pay).performClick();
        // A valid form with no fix shows a toast and starts nothing while it waits.
        assertEquals(app.getString(R.string.getting_location), ShadowToast.getTextOfLatestToast());
        assertNull(next(pay));
        LocationManager locations = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        // The screen is registered for location updates while it waits.
        assertFalse(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        payer.destroy(); // the screen's location updates end with it
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    // ---- helpers ----

    private Intent payIntent(String amount) {
        // The amount is passed as a string extra, the same form read back from the restarted
        // screen.
        return new Intent(app, AadhaarPayScreen.class).putExtra("AMOUNT", amount);
    }

    private ActivityController<AadhaarPayScreen> payScreen(Intent intent) throws Exception {
        // Most tests want the device to have a location fix.
        return payScreen(intent, true);
    }

    /** AadhaarPayScreen started with intent (the device having a location fix or none), once its banks and payment types are in. */
    private ActivityController<AadhaarPayScreen> payScreen(Intent intent, boolean located) throws Exception {
        // The fix is simulated before the screen is built, so its location lookup finds one at
        // once; the time is set to now.
        if (located) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(12.9716);
            fix.setLongitude(77.5946);
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
        }
        ActivityController<AadhaarPayScreen> c = Robolectric.buildActivity(AadhaarPayScreen.class, intent).setup();
        // Polls until the bank list has an adapter and AUTH_CONSTANT_DATA is stored, both filled
        // by server calls the screen makes while it starts.
        Wait.until(() -> ((ListView) c.get().findViewById(R.id.lv_banks)).getAdapter() != null
                && new DataSource(app).shardPreferences.getValue("AUTH_CONSTANT_DATA").length() > 0);
        return c;
    }

    /** Pays on a filled form with the stored scanner and answers the capture: SuccessScreen's intent, or null. */
    private Intent pay(AadhaarPayScreen pay) throws Exception {
        fill(pay, AADHAAR, "9876500005");
        pay.findViewById(R.id.btn_pay).performClick();
        FingerPrintScreen fp = Robolectric.buildActivity(FingerPrintScreen.class, next(pay)).setup().get();
        return capture(fp, RdService.FP_CAPTURE);
    }

    /** The next activity started (once the screen's server call, if any, is done), or null. */
    private static Intent next(Activity a) throws Exception {
        // A one-element array so the lambda can hand the intent out.
        Intent[] next = new Intent[1];
        // Stops as soon as an activity was started, or once the latest dialog is not a showing
        // progress dialog, which means the screen's server call ended without starting one;
        // getNextStartedActivity also takes the intent off the queue.
        Wait.until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null
                || !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
        return next[0];
    }

    /**
     * Whether the user has granted the app Samsung's iris permission. Robolectric's package manager
     * counts every permission the app's manifest asks for as granted, so until then it is left out.
     */
    private void irisLicence(boolean granted) {
        // Edits the app's package info in place, so later permission checks read the changed list.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        List<String> asked = new ArrayList<>(Arrays.asList(info.requestedPermissions));
        // Removed first so the list holds it at most once; it is added back only when granted.
        asked.remove(IRIS_LICENCE);
        if (granted) {
            asked.add(IRIS_LICENCE);
            shadowOf(app).grantPermissions(IRIS_LICENCE);
        }
        info.requestedPermissions = asked.toArray(new String[0]);
    }

    private static ResolveInfo resolve(String pkg, String activity) {
        // The minimum a ResolveInfo needs here: the package and activity that answer the intent.
        ResolveInfo r = new ResolveInfo();
        r.activityInfo = new ActivityInfo();
        r.activityInfo.packageName = pkg;
        r.activityInfo.name = activity;
        return r;
    }

    /** A camera preview frame (Y800 luminance) showing text as a QR code. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The QR code is drawn square, its side the smaller of width and height, from the top-left
        // corner.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, Math.min(width, height), Math.min(width, height));
        // width × height × 3 / 2 is the size of a YUV 4:2:0 preview frame: a full-size luminance
        // plane followed by half as many chroma bytes, which stay 0; for 640 × 480 that is 307200
        // + 153600 = 460800 bytes.
        byte[] y = new byte[width * height * 3 / 2];
        for (int r = 0; r < height; r++) {
            for (int c = 0; c < width; c++) {
                // Dark modules are 0 and every other pixel, including those past the code, 255, so
                // only the luminance plane carries the code.
                y[r * width + c] = (byte) (c < m.getWidth() && r < m.getHeight() && m.get(c, r) ? 0 : 255);
            }
        }
        return y;
    }

    /** The contacts app's row for a picked phone number. */
    static class ContactCursor extends BaseCursor {
        /**
         * values[0] is the number and values[1] the name, matching the indexes getColumnIndex
         * gives.
         */
        private final String[] values;

        ContactCursor(String name, String number) {
            values = new String[]{number, name};
        }

        @Override
        public boolean moveToFirst() {
            // Always reports a row, so the screen reads this one contact.
            return true;
        }

        @Override
        public int getColumnIndex(String column) {
            // Phone.NUMBER maps to index 0 and any other column to the name at 1.
            return ContactsContract.CommonDataKinds.Phone.NUMBER.equals(column) ? 0 : 1;
        }

        @Override
        public String getString(int i) {
            return values[i];
        }
    }

    /**
     * Splits the twelve digits 4/4/4 into the three fields; the click on the terms text ticks the
     * box when it is unticked.
     */
    private static void fill(AadhaarPayScreen pay, String aadhaar, String mobile) {
        ((EditText) pay.findViewById(R.id.et_aadhaar_one)).setText(aadhaar.substring(0, 4));
        ((EditText) pay.findViewById(R.id.et_aadhaar_two)).setText(aadhaar.substring(4, 8));
        ((EditText) pay.findViewById(R.id.et_aadhaar_three)).setText(aadhaar.substring(8));
        ((EditText) pay.findViewById(R.id.et_mob_num)).setText(mobile);
        pay.findViewById(R.id.tv_pay_terms).performClick();
    }

    private void install(String pkg) {
        // Registers the package so package-manager lookups for it succeed.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Answers the fingerprint screen's INFO request and then its capture request (of action) with the RD service. */
    private Intent capture(FingerPrintScreen fp, String action) throws Exception {
        // FingerPrintScreen always starts with an INFO request; its answer leads to the capture
        // request checked against action.
        Intent info = next(fp);
        assertEquals(RdService.FP_INFO, info.getAction());
        shadowOf(fp).receiveResult(info, Activity.RESULT_OK, rd.answer(info));
        Intent capture = next(fp);
        assertEquals(action, capture.getAction());
        shadowOf(fp).receiveResult(capture, Activity.RESULT_OK, rd.answer(capture));
        // The screen after capture: SuccessScreen's intent, or null when the capture or the
        // transaction failed.
        return next(fp);
    }

    private SuccessScreen success(Intent intent) {
        assertEquals(SuccessScreen.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SuccessScreen.class, intent).setup().get();
    }

    /**
     * Linear search of the server's stored transactions; a missing id fails the test.
     */
    private static JsonObject transaction(String id) {
        for (JsonObject t : FingPayServer.start().store().transactions) {
            if (t.get("transactionId").getAsString().equals(id)) {
                return t;
            }
        }
        throw new AssertionError("no transaction " + id);
    }

    /** The sound last started. */
    private int soundPlaying() {
        // The newest player must be started, and its resource id names the sound.
        ShadowMediaPlayer last = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
        return last.getSourceResId();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

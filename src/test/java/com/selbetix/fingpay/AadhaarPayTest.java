package com.selbetix.fingpay;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AadhaarPayTest {

    static final String AADHAAR = "234567861233";
    private Application app;
    private RdService rd;
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        rd = new RdService("DEMO.MANTRA", "DEMO.WIN.001", "MFS100");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.9716);
        fix.setLongitude(77.5946);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        for (int sound : new int[]{R.raw.msgs, R.raw.beep}) {
            ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                    "android.resource://" + app.getPackageName() + "/" + sound), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void fingerprintPaymentFromHomeToSuccessAndBackHome() throws Exception {
        Globals.amountList = null;
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, Login.merchant()).setup().get();
        ((ListView) home.findViewById(R.id.lv_menu)).performItemClick(null, 1, 1);
        Intent forAmount = shadowOf(home).getNextStartedActivity();
        AmountScreen amount = Robolectric.buildActivity(AmountScreen.class, forAmount).setup().get();
        for (String a : new String[]{"200", "50"}) {
            ((EditText) amount.findViewById(R.id.et_amount)).setText(a);
            amount.findViewById(R.id.iv_add).performClick();
        }
        assertEquals("250.00", text(amount, R.id.tv_total));
        amount.findViewById(R.id.iv_ok).performClick();
        shadowOf(home).receiveResult(forAmount, Activity.RESULT_OK, shadowOf(amount).getResultIntent());

        AadhaarPayScreen pay = payScreen(shadowOf(home).getNextStartedActivity());
        assertEquals(6, new DataSource(pay).banks.getAllBankss().size());
        pay.findViewById(R.id.tv_bank).performClick();
        ((EditText) pay.findViewById(R.id.et_search)).setText("baroda");
        ListView banks = (ListView) pay.findViewById(R.id.lv_banks);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, banks.getAdapter().getCount());
        banks.performItemClick(null, 0, 0);
        assertEquals("Bank of Baroda", text(pay, R.id.tv_bank));
        fill(pay, AADHAAR, "9876500001");
        pay.findViewById(R.id.btn_pay).performClick();

        Intent scanner = shadowOf(pay).getNextStartedActivity();
        assertTrue(scanner.getBooleanExtra("next", false));
        ScannerScreen choose = Robolectric.buildActivity(ScannerScreen.class, scanner).setup().get();
        ((RadioGroup) choose.findViewById(R.id.rg_scanner)).check(R.id.rb_mantra);
        install("com.mantra.rdservice");
        choose.findViewById(R.id.btn_next).performClick();
        assertEquals("4", new DataSource(choose).shardPreferences.getValue("SCANNER"));

        FingerPrintScreen fp = Robolectric.buildActivity(FingerPrintScreen.class, shadowOf(choose).getNextStartedActivity()).setup().get();
        SuccessScreen done = success(capture(fp, RdService.FP_CAPTURE));
        String id = text(done, R.id.tv_trans_id);
        assertEquals(app.getString(R.string.success), text(done, R.id.tv_status_msg));
        assertEquals(View.GONE, done.findViewById(R.id.btn_retry).getVisibility());
        assertEquals(R.raw.msgs, soundPlaying());
        JsonObject t = transaction(id);
        assertEquals(250.0, t.get("amount").getAsDouble(), 0);
        assertTrue(t.get("success").getAsBoolean());
        assertEquals(1001, t.get("merchantId").getAsInt());

        done.findViewById(R.id.btn_transaction).performClick();
        assertEquals(HomeScreen.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());

        // Banks come from the SQLite cache for the rest of the day: the list is there at once.
        AadhaarPayScreen again = Robolectric.buildActivity(AadhaarPayScreen.class, payIntent("10")).setup().get();
        assertEquals(6, ((ListView) again.findViewById(R.id.lv_banks)).getAdapter().getCount());
    }

    // ---- helpers ----

    private Intent payIntent(String amount) {
        return new Intent(app, AadhaarPayScreen.class).putExtra("AMOUNT", amount);
    }

    /** AadhaarPayScreen started with intent, once its banks and payment types are in. */
    private AadhaarPayScreen payScreen(Intent intent) throws Exception {
        AadhaarPayScreen pay = Robolectric.buildActivity(AadhaarPayScreen.class, intent).setup().get();
        Wait.until(() -> ((ListView) pay.findViewById(R.id.lv_banks)).getAdapter() != null
                && new DataSource(pay).shardPreferences.getValue("AUTH_CONSTANT_DATA").length() > 0);
        return pay;
    }

    private static void fill(AadhaarPayScreen pay, String aadhaar, String mobile) {
        ((EditText) pay.findViewById(R.id.et_aadhaar_one)).setText(aadhaar.substring(0, 4));
        ((EditText) pay.findViewById(R.id.et_aadhaar_two)).setText(aadhaar.substring(4, 8));
        ((EditText) pay.findViewById(R.id.et_aadhaar_three)).setText(aadhaar.substring(8));
        ((EditText) pay.findViewById(R.id.et_mob_num)).setText(mobile);
        pay.findViewById(R.id.tv_pay_terms).performClick();
    }

    private void install(String pkg) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Answers the fingerprint screen's INFO request and then its capture request (of action) with the RD service. */
    private Intent capture(FingerPrintScreen fp, String action) throws Exception {
        Intent info = shadowOf(fp).getNextStartedActivity();
        assertEquals(RdService.FP_INFO, info.getAction());
        shadowOf(fp).receiveResult(info, Activity.RESULT_OK, rd.answer(info));
        Intent capture = shadowOf(fp).getNextStartedActivity();
        assertEquals(action, capture.getAction());
        shadowOf(fp).receiveResult(capture, Activity.RESULT_OK, rd.answer(capture));
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(fp).getNextStartedActivity()) != null || ShadowDialog.getLatestDialog() instanceof com.selsarel.custom.CustomDialog);
        return next[0];
    }

    private SuccessScreen success(Intent intent) {
        assertEquals(SuccessScreen.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SuccessScreen.class, intent).setup().get();
    }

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
        ShadowMediaPlayer last = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
        return last.getSourceResId();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

/*
 * Covers login, logout, session expiry, password recovery and change, the home menu's routing and
 * device registration, all driven through the real screens under Robolectric. Values the app saves
 * are read back through DataSource by pref, and the server's store is read or extended directly.
 * Tests that change a password first add a merchant of their own, so the seeded login keeps
 * working for the rest. Async steps are awaited with Wait.until, either for the next started
 * activity (next) or for a CustomDialog (dialogMessage).
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.data.GeneralResponse;
import com.selbetix.fingpay.datacache.DataSource;
import com.selbetix.fingpay.stubs.FingPayServer;
import com.selbetix.fingpay.stubs.Merchant;
import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.HttpRequest;
import com.selbetix.fingpay.utils.Utils;
import com.selsarel.custom.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    // Side menu rows as HomeScreen lists them.
    private static final int AADHAAR_PAY = 1, UPI = 2, HISTORY = 3, UPI_HISTORY = 4, BILL = 5, SCANNER = 7,
            IRIS = 8, CHANGE_PASSWORD = 9, HELP = 10, LOGOUT = 11;

    /**
     * A new DataSource on every call reads whatever the app saved most recently.
     */
    private static String pref(String key) {
        return new DataSource(RuntimeEnvironment.getApplication()).shardPreferences.getValue(key);
    }

    /** A merchant of its own for a test that changes a password, so the seeded one keeps its own. */
    private static void newMerchant(String userId, String mobile, String password) {
        Merchant m = new Merchant();
        // The id is 7000 plus the current merchant count, so each appended merchant gets a
        // different id. The user ids passed in also differ per test.
        m.id = 7000 + FingPayServer.start().store().merchants.size();
        m.userId = userId;
        m.mobileNumber = mobile;
        m.merchantName = "Test Store " + userId;
        // The password is hashed with the server's own mdHash, so a login with the plain password
        // matches the stored hash.
        m.passwordHash = FingPayServer.mdHash(password);
        FingPayServer.start().store().merchants.add(m);
    }

    private static HomeScreen home(Intent intent) {
        // This also asserts the login's result: a login that failed returns null and stops the
        // test here.
        assertEquals(HomeScreen.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HomeScreen.class, intent).setup().get();
    }

    private static Intent menu(HomeScreen home, int row) {
        // The shadow clicks the row by position, without building a row view.
        shadowOf((ListView) home.findViewById(R.id.lv_menu)).performItemClick(row);
        // This returns null when the row starts no activity; the menu test relies on that for rows
        // 0 and 6.
        return shadowOf(home).getNextStartedActivity();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String next(Activity a) throws Exception {
        Intent[] n = new Intent[1];
        // A one-element array lets the lambda hand back the intent it found.
        Wait.until(() -> (n[0] = shadowOf(a).getNextStartedActivity()) != null);
        return n[0].getComponent().getClassName();
    }

    private static void changePassword(ChangePassword screen, String old, String pswd) {
        type(screen, R.id.et_pre_pin, old);
        type(screen, R.id.et_new_pin, pswd);
        // Both new-password fields get the same text, so the outcome depends only on the old
        // password and the server.
        type(screen, R.id.et_reenter_new_pin, pswd);
        screen.findViewById(R.id.btn_done).performClick();
    }

    private static String dialogMessage() throws Exception {
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void loginStoresTheMerchantAndSessionAndOpensHome() throws Exception {
        HomeScreen home = home(Login.merchant());
        assertEquals("demomerchant", pref("USERNAME"));
        assertEquals("1001", pref("MERCHANT_ID"));
        assertTrue(pref("MERCHANT_DATA").contains("Demo Kirana Store"));
        assertTrue(Utils.isValidString(pref("SESSION_ID")) && Utils.isValidString(pref("TOKEN")));
        // Logging in also loads the merchant's permissions into Globals, here with an AEPS maximum
        // of 10000.
        assertEquals(10000.0, Globals.merchantPermissionData.getAepsMaximumAmount(), 0);
        assertEquals("Demo Kirana Store", ((TextView) home.findViewById(R.id.tv_merch_name)).getText().toString());
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsItsMessage() throws Exception {
        // null means the screen answered with a dialog instead of starting HomeScreen.
        assertNull(Login.as(Login.USER, "Wrong@123"));
        assertEquals("Invalid user id or password", dialogMessage());

        PreLoginScreen screen = Robolectric.buildActivity(PreLoginScreen.class).setup().get();
        screen.findViewById(R.id.btn_login).performClick();
        // The user id is checked first; only after it is filled does the password message show.
        assertEquals(screen.getString(R.string.valid_username), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        type(screen, R.id.et_user_id, Login.USER);
        screen.findViewById(R.id.btn_login).performClick();
        assertEquals(screen.getString(R.string.valid_password), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void homeMenuStartsEachServiceScreen() throws Exception {
        HomeScreen home = home(Login.merchant());
        // Rows 0 and 6 start no activity.
        assertNull(menu(home, 0));
        assertNull(menu(home, 6));
        // Amounts typed in are added up as a list: the Aadhaar pass adds 200 and 50, giving 250.0.
        // The UPI pass types nothing yet also expects 250.0, so the first pass's total carries
        // into the second.
        Globals.amountList = null;
        Class<?>[] paidWith = {AadhaarPayScreen.class, UPIScreen.class};
        int[] payRows = {AADHAAR_PAY, UPI};
        for (int i = 0; i < 2; i++) {
            shadowOf((ListView) home.findViewById(R.id.lv_menu)).performItemClick(payRows[i]);
            ShadowActivity.IntentForResult forAmount = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(AmountScreen.class.getName(), forAmount.intent.getComponent().getClassName());
            AmountScreen amount = Robolectric.buildActivity(AmountScreen.class, forAmount.intent).setup().get();
            if (i == 0) {
                type(amount, R.id.et_amount, "200");
                amount.findViewById(R.id.iv_add).performClick();
                type(amount, R.id.et_amount, "50");
                amount.findViewById(R.id.iv_add).performClick();
            }
            amount.findViewById(R.id.iv_ok).performClick();
            // Results are not delivered on their own in the test. receiveResult passes the amount
            // screen's code and intent back to HomeScreen, which then starts the payment screen.
            shadowOf(home).receiveResult(forAmount.intent, shadowOf(amount).getResultCode(), shadowOf(amount).getResultIntent());
            Intent pay = shadowOf(home).getNextStartedActivity();
            assertEquals(paidWith[i].getName(), pay.getComponent().getClassName());
            assertEquals("250.0", pay.getStringExtra("AMOUNT"));
        }

        Class<?>[] opened = {HistoryScreen.class, HistoryScreen.class, BillPaymentScreen.class, ScannerScreen.class,
                IrisScannerScreen.class, ChangePassword.class, HelpScreen.class};
        // A null flag becomes the key "null" through String.valueOf. That extra is never set, so
        // getBooleanExtra returns false, which matches flag[i] != null being false.
        String[] flag = {null, "UPI_HISTORY", null, "SCANNER_CHANGE", "IRIS_SCANNER_CHANGE", null, null};
        int[] rows = {HISTORY, UPI_HISTORY, BILL, SCANNER, IRIS, CHANGE_PASSWORD, HELP};
        for (int i = 0; i < rows.length; i++) {
            Intent started = menu(home, rows[i]);
            assertEquals(opened[i].getName(), started.getComponent().getClassName());
            assertEquals(flag[i] != null, started.getBooleanExtra(String.valueOf(flag[i]), false));
        }
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToLogin() throws Exception {
        HomeScreen home = home(Login.merchant());
        String session = pref("SESSION_ID"), token = pref("TOKEN");
        shadowOf((ListView) home.findViewById(R.id.lv_menu)).performItemClick(LOGOUT);
        assertEquals(PreLoginScreen.class.getName(), next(home));
        // Logout clears both the session id and the token.
        assertFalse(Utils.isValidString(pref("SESSION_ID")) || Utils.isValidString(pref("TOKEN")));

        // The ended session's headers no longer pass the server's session check.
        DataSource ds = new DataSource(home);
        ds.shardPreferences.set("SESSION_ID", session);
        // Putting the old values back makes HttpRequest send the ended session. The server then
        // answers with status 10006 instead of accepting it.
        ds.shardPreferences.set("TOKEN", token);
        InputStream is = HttpRequest.getInputStreamFromUrl(FingPayUtils.getSessionCheckUrl(), "", home);
        assertEquals(10006L, ((GeneralResponse) Utils.parseResponse(is, GeneralResponse.class)).getStatusCode());
    }

    @Test
    public void requestOnAnEndedSessionLogsOutThroughTheDialog() throws Exception {
        HomeScreen home = home(Login.merchant());
        // The intent is taken while the session is still live; the server ends the session before
        // the screen is built.
        Intent change = menu(home, CHANGE_PASSWORD);
        // The session ends at the server while the app still holds it.
        HttpRequest.getInputStreamFromUrl(FingPayUtils.getLogoutUrl(), "", home).close();

        ChangePassword screen = Robolectric.buildActivity(ChangePassword.class, change).setup().get();
        changePassword(screen, Login.PASSWORD, "Fing@5678");
        // The request made with the ended session returns an expiry dialog instead of changing the
        // password.
        assertTrue(dialogMessage().startsWith("Session expired"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(PreLoginScreen.class.getName(), next(screen));
        // Confirming the expiry dialog clears the saved session, opens PreLoginScreen and finishes
        // the screen.
        assertFalse(Utils.isValidString(pref("SESSION_ID")));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void forgotPasswordChecksThePairAndSendsAOneTimePassword() throws Exception {
        newMerchant("forgetful", "9811111111", "Fing@1111");
        PreLoginScreen login = Robolectric.buildActivity(PreLoginScreen.class).setup().get();
        login.findViewById(R.id.tv_forgot_pswd).performClick();
        ForgotPasswordScreen screen = Robolectric.buildActivity(ForgotPasswordScreen.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(screen, R.id.et_merch_id, "forgetful");
        // This mobile number does not belong to the user id, so the server refuses the pair and
        // the screen stays open after OK.
        type(screen, R.id.et_mob_num, "9822222222");
        screen.findViewById(R.id.btn_done).performClick();
        assertEquals("User id and mobile number do not match", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(screen.isFinishing());

        type(screen, R.id.et_mob_num, "9811111111");
        screen.findViewById(R.id.btn_done).performClick();
        Wait.until(screen::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("one-time password"));
        // The one-time password the server last sent to that number logs in, and the old password
        // is then refused.
        home(Login.as("forgetful", FingPayServer.start().lastOtp("9811111111")));
        assertNull(Login.as("forgetful", "Fing@1111"));
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneDoesNot() throws Exception {
        newMerchant("changer", "9833333333", "Fing@3333");
        HomeScreen home = home(Login.as("changer", "Fing@3333"));
        ChangePassword screen = Robolectric.buildActivity(ChangePassword.class, menu(home, CHANGE_PASSWORD)).setup().get();
        // A wrong old password is refused with its own message, and the screen stays usable for a
        // retry.
        changePassword(screen, "Fing@0000", "Fing@4444");
        assertEquals("Old password is incorrect", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        changePassword(screen, "Fing@3333", "Fing@4444");
        // A successful change sends the user back to login with a toast.
        assertEquals(PreLoginScreen.class.getName(), next(screen));
        assertEquals("Successful", ShadowToast.getTextOfLatestToast());

        home(Login.as("changer", "Fing@4444"));
        assertNull(Login.as("changer", "Fing@3333"));
    }

    @Test
    public void homeRegistersTheDeviceWithItsPushToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        home(Login.merchant());
        Intent[] started = new Intent[1];
        // HomeScreen starts the registration service on its own, and the push registration id is
        // set by then.
        Wait.until(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(DevRegService.class.getName(), started[0].getComponent().getClassName());
        assertTrue(Utils.isValidString(Globals.registrationId));

        // Android 10 and later refuse the IMEI to apps like this one.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // The service is created with the recorded intent and its onHandleIntent is called
        // directly, so the registration runs inside the test.
        Robolectric.buildIntentService(DevRegService.class, started[0]).create().get().onHandleIntent(started[0]);
        Wait.until(() -> Utils.isValidString(pref("DEVICE_ID")));
        JsonObject device = null;
        // The stored device is matched by the DEVICE_ID the app saved; if several match, the last
        // one wins.
        for (JsonObject d : FingPayServer.start().store().devices) {
            if (d.get("id").getAsString().equals(pref("DEVICE_ID"))) {
                device = d;
            }
        }
        assertEquals(1001, device.get("merchantId").getAsInt());
        assertEquals(Globals.registrationId, device.get("pushToken").getAsString());
    }
}

/*
 * Drives the retail merchant sign-up under Robolectric, plus the other registration pages, against
 * a server that is started once for the class. Each test clicks buttons and fills EditTexts, then
 * follows each started Intent into the next activity. It uses open for screens reached directly,
 * and next for steps that call the server and must wait for the progress dialog to close, which
 * settle does. Camera and gallery pickers are answered by passing results through receiveResult,
 * with temp files from image() and notAnImage(). alert() reads the latest AlertDialog and then
 * clears it, so each assertion sees only the message raised by its own action.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.stubs.FingPayServer;
import com.selbetix.fingpay.utils.Globals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * aadhaarStep splits this into three four-digit groups with substring(0,4), (4,8) and (8), one
     * for each Aadhaar field.
     */
    private static final String AADHAAR = "234123412346";

    @BeforeClass
    public static void server() {
        // Runs before any test in the class, so every screen that calls the server gets an answer.
        FingPayServer.start();
    }

    @Test
    public void signUpRegistersAMerchantWhoCanLogIn() throws Exception {
        String mobile = "9000000001";
        RetailRegOtpMobileScreen otpScreen = aadhaarStep(mobile);
        // Resend is clicked first, and settle returning null shows that it opens no screen. The
        // OTP typed next is whatever lastOtp gives for this mobile after the resend.
        otpScreen.findViewById(R.id.btn_resend).performClick();
        assertNull(settle(otpScreen));
        RetailRegDistributorScreen dis = next(otpScreen, R.id.btn_next, FingPayServer.start().lastOtp(mobile), RetailRegDistributorScreen.class);

        // Proceeding with the distributor ID still empty must raise the valid_dis_id alert, and no
        // screen opens.
        dis.findViewById(R.id.btn_proceed).performClick();
        assertEquals(dis.getString(R.string.valid_dis_id), alert());
        type(dis, R.id.et_dis_id, "DIST042");
        RetailRegBankDetailsScreen bank = open(dis, R.id.btn_proceed, RetailRegBankDetailsScreen.class);
        type(bank, R.id.et_benf_acc_num, "123456789012");
        type(bank, R.id.et_retype_benf_acc_num, "123456789012");
        // This IFSC has nine characters, against the eleven of the value typed later. The failed
        // register below relies on this first value.
        type(bank, R.id.et_ifsc, "SBIN00123");
        type(bank, R.id.et_firm_name, "Asha General Store");
        type(bank, R.id.et_pan_number, "ABCDE1234F");
        bank.findViewById(R.id.btn_upload_pan).performClick();
        // Item 1 picks from the gallery. The next started intent is answered with a file that is
        // no picture, and then item 0 goes through CameraActivity and supplies a real image.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(bank).receiveResult(shadowOf(bank).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(notAnImage()));
        bank.findViewById(R.id.btn_upload_pan).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(bank).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        shadowOf(bank).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_STREAM, image()));

        // The stand-in finds the IFSC invalid (10016): OK closes the password step, back to the bank details.
        RetailRegSetPasswordScreen pswd = open(bank, R.id.btn_proceed, RetailRegSetPasswordScreen.class);
        // The username field is prefilled with the mobile number typed on the Aadhaar step.
        assertEquals(mobile, ((TextView) pswd.findViewById(R.id.et_your_username)).getText().toString());
        type(pswd, R.id.et_pass, "Shop@2024");
        type(pswd, R.id.et_confirm_pass, "Shop@2024");
        pswd.findViewById(R.id.btn_register).performClick();
        // The refusal opens no screen, so settle gives null. The dialog it leaves is the latest
        // one, and its OK button is clicked next.
        assertNull(settle(pswd));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The password screen closes itself, which leaves bank as the screen where the IFSC is
        // corrected.
        assertTrue(pswd.isFinishing());

        // Only the IFSC changes. Every other bank field keeps the value typed above for the second
        // attempt.
        type(bank, R.id.et_ifsc, "SBIN0001234");
        pswd = open(bank, R.id.btn_proceed, RetailRegSetPasswordScreen.class);
        // The username is read from the field rather than assumed, so the login at the end uses
        // what the screen showed.
        String userId = ((TextView) pswd.findViewById(R.id.et_your_username)).getText().toString();
        type(pswd, R.id.et_pass, "Shop@2024");
        type(pswd, R.id.et_confirm_pass, "Shop@2024");
        // A null otp makes next skip typing into et_otp and only click register.
        RetailRegSuccessScreen done = next(pswd, R.id.btn_register, null, RetailRegSuccessScreen.class);
        done.findViewById(R.id.btn_order_device).performClick();
        // The order page opens only after I-agree is clicked in the dialog that Order Device
        // shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_i_agree).performClick();
        Intent browser = shadowOf(done).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(FingPayUtils.getOrderUrl(), browser.getDataString());

        // Logging in with the shown username and the chosen password must yield an intent for
        // HomeScreen, which proves the sign-up was stored.
        Intent home = Login.as(userId, "Shop@2024");
        assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void cameraReturnsTheSavedPhoto() throws Exception {
        // setup() takes the activity through create, start and resume, so its views and buttons
        // are live.
        final CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        camera.findViewById(R.id.btn_capture).performClick();
        // Capturing finishes the activity later, not during the click, so the test polls
        // isFinishing before it reads the result.
        Wait.until(camera::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Uri photo = shadowOf(camera).getResultIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        // The returned URI must point to a file that is not empty.
        assertTrue(new File(photo.getPath()).length() > 0);
    }

    @Test
    public void aWrongOtpIsRefusedAndTheScreenStays() throws Exception {
        String mobile = "9000000002";
        RetailRegOtpMobileScreen otpScreen = aadhaarStep(mobile);
        String otp = FingPayServer.start().lastOtp(mobile);
        // Picks a code sure to differ from the issued one: "111111" if the issued OTP is "000000",
        // otherwise "000000".
        type(otpScreen, R.id.et_otp, otp.equals("000000") ? "111111" : "000000");
        otpScreen.findViewById(R.id.btn_next).performClick();
        assertNull(settle(otpScreen));
        assertEquals("Invalid OTP", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(otpScreen.isFinishing());
        // The same screen then accepts the right OTP and opens the distributor step, so the
        // refusal left it usable.
        next(otpScreen, R.id.btn_next, otp, RetailRegDistributorScreen.class);
    }

    @Test
    public void lostRegistrationDetailsAreToldAndNothingIsSent() {
        Globals.registrationModel = null; // as after Android restarted the app mid sign-up
        RetailRegSetPasswordScreen pswd = Robolectric.buildActivity(RetailRegSetPasswordScreen.class).setup().get();
        type(pswd, R.id.et_pass, "Shop@2024");
        type(pswd, R.id.et_confirm_pass, "Shop@2024");
        // With Globals.registrationModel null, register must only alert and start no activity.
        pswd.findViewById(R.id.btn_register).performClick();
        assertEquals(pswd.getString(R.string.reg_details_lost), alert());
        assertNull(shadowOf(pswd).getNextStartedActivity());
    }

    @Test
    public void aMistypedAadhaarNumberIsCaughtBeforeAnythingIsSent() throws Exception {
        RetailRegAadhaarScreen screen = Robolectric.buildActivity(RetailRegAadhaarScreen.class).setup().get();
        type(screen, R.id.et_mobile, "9000000003");
        type(screen, R.id.et_aadhaar_one, "2341");
        type(screen, R.id.et_aadhaar_two, "2341");
        type(screen, R.id.et_aadhaar_three, "2356");
        // The alert comes from typing the last group alone, before Proceed is clicked.
        assertEquals("Not a valid aadhaar number", alert());
        screen.findViewById(R.id.btn_proceed).performClick();
        assertEquals(screen.getString(R.string.not_valid_adh), alert());
        // "235" leaves eleven digits (4 + 4 + 3), which draws valid_aadhaar instead of
        // not_valid_adh.
        type(screen, R.id.et_aadhaar_three, "235");
        screen.findViewById(R.id.btn_proceed).performClick();
        assertEquals(screen.getString(R.string.valid_aadhaar), alert());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void becomeDistributorNamesEachEmptyFieldThenSendsTheMail() throws Exception {
        RegScreenNew reg = Robolectric.buildActivity(RegScreenNew.class).setup().get();
        WriteToUsScreen form = open(reg, R.id.btn_check_status, WriteToUsScreen.class);
        // fields and messages are parallel arrays: messages[i] is expected while fields[i] is the
        // first empty field.
        int[] fields = {R.id.et_name, R.id.et_address, R.id.et_occupation, R.id.et_what_you_do,
                R.id.et_num_retailers, R.id.et_revenue, R.id.et_area};
        int[] messages = {R.string.valid_name, R.string.valid_add, R.string.valid_occ, R.string.valid_what_udo,
                R.string.valid_num_retailers, R.string.valid_revenue, R.string.valid_area};
        // Each pass clicks send, expects the message for the first empty field, then fills that
        // field with "value i". After seven passes every field is filled.
        for (int i = 0; i < fields.length; i++) {
            form.findViewById(R.id.btn_send).performClick();
            assertEquals(form.getString(messages[i]), alert());
            type(form, fields[i], "value " + i);
        }
        form.findViewById(R.id.btn_send).performClick();
        // The started activity is a chooser, and the mail intent sits inside it under
        // EXTRA_INTENT.
        Intent mail = shadowOf(form).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Become Distributor", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The last field, et_area, got "value 6" (i = 6), so the body ends with the area label, "
        // : " and that value.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith(form.getString(R.string.area) + " : value 6"));
    }

    @Test
    public void corporateAndCompleteAppPagesOpen() {
        RegScreenNew reg = Robolectric.buildActivity(RegScreenNew.class).setup().get();
        open(reg, R.id.btn_corporate, CorporateScreen.class);
        open(reg, R.id.btn_comp_reg, CompleteAppScreen.class);
    }

    @Test
    public void orderDeviceOpensTheOrderPageOnceAgreed() throws Exception {
        RegScreenNew reg = Robolectric.buildActivity(RegScreenNew.class).setup().get();
        reg.findViewById(R.id.btn_order_device).performClick();
        // No browser intent exists before the terms dialog is accepted.
        assertNull(shadowOf(reg).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_i_agree).performClick();
        Intent browser = shadowOf(reg).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(FingPayUtils.getOrderUrl(), browser.getDataString());

        // What the browser gets there.
        HttpURLConnection c = (HttpURLConnection) new URL(browser.getDataString()).openConnection();
        // The order URL is fetched over real HTTP. It must answer 200 with an HTML page that
        // carries the expected heading.
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getContentType().startsWith("text/html"));
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<h1>Order a fingerprint device</h1>"));
        }
    }

    /** FirstScreen -> sign up -> retail (terms link) -> Aadhaar step with both images -> the OTP screen. */
    private static RetailRegOtpMobileScreen aadhaarStep(String mobile) throws Exception {
        FirstScreen first = Robolectric.buildActivity(FirstScreen.class).setup().get();
        RegScreenNew reg = open(first, R.id.btn_signup, RegScreenNew.class);
        RetailRegTermsScreen terms = open(reg, R.id.btn_retail_merch, RetailRegTermsScreen.class);
        // The terms link opens FaqScreen. The walk then goes on from the terms screen, not from
        // the FAQ.
        open(terms, R.id.tv_terms, FaqScreen.class);
        RetailRegAadhaarScreen screen = open(terms, R.id.btn_proceed, RetailRegAadhaarScreen.class);
        type(screen, R.id.et_mobile, mobile);
        type(screen, R.id.et_aadhaar_one, AADHAAR.substring(0, 4));
        type(screen, R.id.et_aadhaar_two, AADHAAR.substring(4, 8));
        type(screen, R.id.et_aadhaar_three, AADHAAR.substring(8));
        type(screen, R.id.et_email, "shop" + mobile + "@example.com");
        screen.findViewById(R.id.btn_upload_front).performClick();
        // Item 0 is the camera for the front image. Item 1 below is the gallery for the back
        // image.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_STREAM, image()));
        screen.findViewById(R.id.btn_upload_back).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        // The same gallery intent gets two answers, first a file that is no picture and then a
        // real image.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(notAnImage()));
        assertEquals(View.GONE, screen.findViewById(R.id.iv_back).getVisibility()); // a file that is no picture changes nothing
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(image()));
        // A null otp means nothing is typed. Proceed calls the server, and next waits until the
        // OTP screen is started.
        return next(screen, R.id.btn_proceed, null, RetailRegOtpMobileScreen.class);
    }

    /** A gallery item that is no picture: the decoder gives null for it, as on a device. */
    private static Uri notAnImage() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File f = File.createTempFile("note", ".png");
        // Plain text is written under a .png name, so only the content, not the extension, makes
        // it no picture.
        java.nio.file.Files.write(f.toPath(), "not a picture".getBytes("UTF-8"));
        return Uri.fromFile(f);
    }

    private static Uri image() throws Exception {
        File f = File.createTempFile("card", ".png");
        // A TYPE_INT_RGB BufferedImage starts with every pixel zero, so this writes a plain black
        // 16 by 10 PNG that decodes.
        ImageIO.write(new BufferedImage(16, 10, BufferedImage.TYPE_INT_RGB), "png", f);
        return Uri.fromFile(f);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The message of the latest alert, dismissed so the next one can be told apart. */
    private static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String msg = shadowOf(dialog).getMessage().toString();
        dialog.dismiss();
        // After reset a later call sees no alert unless a new one is raised, so a stale message
        // can't satisfy the next assertion.
        ShadowAlertDialog.reset();
        return msg;
    }

    /** Clicks id and starts the activity it opens, which must be cls. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        from.findViewById(id).performClick();
        // getNextStartedActivity consumes the intent, so each click's intent is read once, here.
        return start(shadowOf(from).getNextStartedActivity(), cls);
    }

    /** Types otp (if any), clicks id, waits for the server's answer and starts the activity it opens. */
    private static <T extends Activity> T next(Activity from, int id, String otp, Class<T> cls) throws Exception {
        if (otp != null) {
            type(from, R.id.et_otp, otp);
        }
        from.findViewById(id).performClick();
        // settle gives the intent started while the server call ran. start then checks its target
        // class.
        return start(settle(from), cls);
    }

    private static <T extends Activity> T start(Intent intent, Class<T> cls) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The activity is built from the started intent, so it receives the extras the previous
        // screen put in.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits until the progress dialog is gone; returns the activity started meanwhile, or null. */
    private static Intent settle(Activity a) throws Exception {
        // The condition holds once the latest dialog is anything other than a showing
        // ProgressDialog.
        Wait.until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return !(d instanceof ProgressDialog && d.isShowing());
        });
        // Null when the finished request opened no screen, as after a refusal.
        return shadowOf(a).getNextStartedActivity();
    }
}

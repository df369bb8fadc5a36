/*
 * Exercises the UPI payment screens: the home menu leads to AmountScreen, then UPIScreen, then
 * either UPIAckScreen for a collect request or UpiQrScreen for a QR code. Each test checks what
 * the running server recorded in store().upiTransactions and plays the payer through its HTTP
 * payerApproval endpoint. Screens finish work after the click returns, so next polls for the
 * started intent, waitForDialog polls for a CustomDialog, and loaded waits on UPIScreen's daily
 * fetch check. Static Globals fields (amountList, upiResponse, sideMenuItems) carry state between
 * the screens, and the tests read or reset them.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.datacache.DataSource;
import com.selbetix.fingpay.stubs.FingPayServer;
import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.Utils;
import com.selsarel.custom.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpiTest {

    @Test
    public void collectRequestFromHomeIsPendingUntilThePayerApproves() throws Exception {
        // HomeScreen is built from the intent that Login.merchant() returns after a merchant
        // login.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, Login.merchant()).setup().get();
        // Cleared so that amounts left in the static list by an earlier test don't reach this
        // AmountScreen.
        Globals.amountList = null;
        ((ListView) home.findViewById(R.id.lv_menu)).performItemClick(null, menuRow(R.string.menu_upi), 0);
        // Picking the UPI row makes home start AmountScreen, and next waits for that intent.
        Intent forAmount = next(home, AmountScreen.class);
        AmountScreen amountScreen = Robolectric.buildActivity(AmountScreen.class, forAmount).setup().get();
        ((EditText) amountScreen.findViewById(R.id.et_amount)).setText("250");
        amountScreen.findViewById(R.id.iv_add).performClick();
        amountScreen.findViewById(R.id.iv_ok).performClick();
        // The amount screen's result code and intent are handed back to home, as the platform
        // would do on finish. Home then starts UPIScreen.
        shadowOf(home).receiveResult(forAmount, shadowOf(amountScreen).getResultCode(), shadowOf(amountScreen).getResultIntent());

        UPIScreen upi = loaded(next(home, UPIScreen.class));
        ((EditText) upi.findViewById(R.id.et_vpa)).setText("ravi@okbank");
        ((EditText) upi.findViewById(R.id.et_bill_num)).setText("B-17");
        upi.findViewById(R.id.btn_collect).performClick();
        UPIAckScreen ack = Robolectric.buildActivity(UPIAckScreen.class, next(upi, UPIAckScreen.class)).setup().get();
        assertEquals("Collect request sent to ravi@okbank, awaiting the payer's approval", text(ack, R.id.tv_status_msg));
        // The transaction ID is read from the response UPIScreen kept in Globals. It is used both
        // for the ack text and for the server lookup.
        String tranId = Globals.upiResponse.getData().getMerchantTranId();
        assertEquals(ack.getString(R.string.upi_trans_id, tranId), text(ack, R.id.tv_trans_id));

        // The record found here is the same JsonObject the server holds, so the status change
        // below shows without looking it up again.
        JsonObject t = record(tranId);
        assertEquals(250.0, t.get("amount").getAsDouble(), 0);
        assertEquals("ravi@okbank", t.get("payeeVA").getAsString());
        assertEquals("5001", t.get("terminalId").getAsString()); // from the UPI constants UPIScreen fetched
        assertEquals("PENDING", t.get("transactionStatus").getAsString());
        // A null payer VPA leaves the payerVa parameter out of the approval query.
        assertEquals(200, payerApproves(tranId, null));
        assertEquals("SUCCESS", t.get("transactionStatus").getAsString());
        // The bank RRN is set on approval and must be 12 characters long.
        assertEquals(12, t.get("bankRRN").getAsString().length());

        ((ListView) home.findViewById(R.id.lv_menu)).performItemClick(null, menuRow(R.string.menu_upi), 0);
        AmountScreen nextAmount = Robolectric.buildActivity(AmountScreen.class, next(home, AmountScreen.class)).setup().get();
        // After a collect request, the next amount screen must show an empty amount list.
        assertEquals(0, ((ListView) nextAmount.findViewById(R.id.lv_amount)).getCount());
    }

    @Test
    public void qrShowsThePaymentPayloadForTheAmount() throws Exception {
        // upiIntent gives UPIScreen the amount directly, without going through AmountScreen.
        UPIScreen upi = loaded(upiIntent("250.0"));
        ((EditText) upi.findViewById(R.id.et_bill_num)).setText("B-18");
        upi.findViewById(R.id.btn_gen_qr).performClick();
        UpiQrScreen qr = Robolectric.buildActivity(UpiQrScreen.class, next(upi, UpiQrScreen.class)).setup().get();
        assertEquals(Utils.getFormattedPrice(250.0), text(qr, R.id.tv_amount));

        Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The QR bitmap's pixels go to ZXing. PURE_BARCODE suits an image that holds only the code
        // and no surroundings.
        String payload = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        // The amount 250.0 must appear as am=250.00, and tr must be all digits. The payload is
        // also the assertion message, so a failure shows it.
        assertTrue(payload, payload.matches("upi://pay\\?pa=demomerchant@fingpay&pn=Demo%20Kirana%20Store&am=250\\.00&tr=\\d+&cu=INR"));
        // Takes the digits between "&tr=" and the next "&" as the transaction ID the server
        // stored.
        String tranId = payload.replaceAll(".*&tr=(\\d+)&.*", "$1");
        assertEquals("PENDING", record(tranId).get("transactionStatus").getAsString());
        assertEquals(200, payerApproves(tranId, "asha@okbank"));
        // The VPA the payer approved with is stored as payeeVA on the record.
        assertEquals("asha@okbank", record(tranId).get("payeeVA").getAsString());
    }

    @Test
    public void emptyOrMalformedVpaAndMissingBillGetTheirMessages() throws Exception {
        UPIScreen upi = loaded(upiIntent("99.0"));
        // Collect with no VPA raises vpa_err before anything else is checked.
        upi.findViewById(R.id.btn_collect).performClick();
        assertEquals(upi.getString(R.string.vpa_err), alertMessage());
        ((EditText) upi.findViewById(R.id.et_vpa)).setText("ravi@okbank");
        upi.findViewById(R.id.btn_collect).performClick();
        assertEquals(upi.getString(R.string.bill_no_err), alertMessage());
        // The QR button also requires a bill number.
        upi.findViewById(R.id.btn_gen_qr).performClick();
        assertEquals(upi.getString(R.string.bill_no_err), alertMessage());

        ((EditText) upi.findViewById(R.id.et_vpa)).setText("ravi.okbank");
        ((EditText) upi.findViewById(R.id.et_bill_num)).setText("B-19");
        // A VPA without "@" still reaches the server, whose refusal shows on the ack screen with
        // the transaction ID hidden.
        upi.findViewById(R.id.btn_collect).performClick();
        UPIAckScreen ack = Robolectric.buildActivity(UPIAckScreen.class, next(upi, UPIAckScreen.class)).setup().get();
        assertEquals("Invalid VPA: ravi.okbank", text(ack, R.id.tv_status_msg));
        assertEquals(View.GONE, ack.findViewById(R.id.tv_trans_id).getVisibility());
    }

    @Test
    public void serverRefusalIsShownOnTheUpiScreen() throws Exception {
        // 250000.0 is above the range that the server's message states.
        UPIScreen upi = loaded(upiIntent("250000.0"));
        ((EditText) upi.findViewById(R.id.et_bill_num)).setText("B-20");
        upi.findViewById(R.id.btn_gen_qr).performClick();
        Dialog dlg = waitForDialog();
        assertEquals("Amount must be between 1.0 and 100000.0", ((TextView) dlg.findViewById(R.id.tv_message)).getText().toString());
        dlg.findViewById(R.id.btn_ok).performClick();
        // Dismissing the refusal leaves UPIScreen open.
        assertFalse(upi.isFinishing());

        // A gateway that passes the collect request on and answers 204: an error is shown, and the request isn't sent again.
        UPIScreen again = loaded(upiIntent("300.0"));
        ((EditText) again.findViewById(R.id.et_vpa)).setText("ravi@okbank");
        ((EditText) again.findViewById(R.id.et_bill_num)).setText("B-22");
        // The count is taken before the click, so the check below sees exactly what this collect
        // added.
        int recorded = FingPayServer.start().store().upiTransactions.size();
        // The next call tagged collectPayTag gets a 204 answer.
        FingPayServer.start().answerNextWith(FingPayUtils.collectPayTag, 204);
        again.findViewById(R.id.btn_collect).performClick();
        // Waits for a CustomDialog other than the earlier refusal dialog, which is the error for
        // the 204 answer.
        Wait.until(() -> ShadowDialog.getLatestDialog() != dlg && ShadowDialog.getLatestDialog() instanceof CustomDialog);
        // Exactly one more record proves the collect request reached the server once.
        assertEquals(recorded + 1, FingPayServer.start().store().upiTransactions.size());
    }

    @Test
    public void expiredSessionLogsOut() throws Exception {
        UPIScreen upi = loaded(upiIntent("250.0"));
        // SESSION_ID is overwritten in the screen's preferences, so the next server call runs with
        // "EXPIRED" as its session.
        new DataSource(upi).shardPreferences.set("SESSION_ID", "EXPIRED");
        ((EditText) upi.findViewById(R.id.et_vpa)).setText("ravi@okbank");
        ((EditText) upi.findViewById(R.id.et_bill_num)).setText("B-21");
        upi.findViewById(R.id.btn_collect).performClick();
        waitForDialog().findViewById(R.id.btn_ok).performClick();
        // OK on the session dialog must open PreLoginScreen.
        assertEquals(PreLoginScreen.class.getName(), shadowOf(upi).getNextStartedActivity().getComponent().getClassName());
    }

    private static int menuRow(int title) {
        // Resource IDs are ints, so == is exact. An absent title fails the test through the
        // AssertionError.
        for (int i = 0; i < Globals.sideMenuItems.size(); i++) {
            if (Globals.sideMenuItems.get(i).getTitle() == title) {
                return i;
            }
        }
        throw new AssertionError("no menu row");
    }

    /** Starts UPIScreen and waits for it to fetch the payment types and UPI constants. */
    private static UPIScreen loaded(Intent intent) throws Exception {
        final UPIScreen upi = Robolectric.buildActivity(UPIScreen.class, intent).setup().get();
        // The wait ends once Utils.checkIfCalledTodayDatePType reports true for this screen.
        Wait.until(() -> Utils.checkIfCalledTodayDatePType(upi));
        return upi;
    }

    /** The intent HomeScreen starts UPIScreen with, after logging in. */
    private static Intent upiIntent(String amount) throws Exception {
        Intent home = Login.merchant();
        // HomeScreen is built from a fresh login only to serve as the Context for the explicit
        // intent. The amount goes in as a String extra.
        return new Intent(Robolectric.buildActivity(HomeScreen.class, home).setup().get(), UPIScreen.class).putExtra("AMOUNT", amount);
    }

    private static Intent next(final Activity from, Class<? extends Activity> expected) throws Exception {
        final Intent[] next = new Intent[1];
        // A one-element array lets the lambda keep the intent it consumed, since
        // getNextStartedActivity hands each intent out only once.
        Wait.until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static Dialog waitForDialog() throws Exception {
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        return ShadowDialog.getLatestDialog();
    }

    private static String alertMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The alert is read without being dismissed, so each assertion depends on its own click
        // having raised a new alert.
        return shadowOf(d).getMessage().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JsonObject record(String tranId) {
        // The list is copied before the loop. The copy holds the same objects, so a returned
        // record still shows the server's later updates.
        for (JsonObject t : new ArrayList<>(FingPayServer.start().store().upiTransactions)) {
            if (tranId.equals(t.get("merchantTranId").getAsString())) {
                return t;
            }
        }
        throw new AssertionError("no UPI record " + tranId);
    }

    /** The payer's UPI app approving: the stand-in's open payerApproval endpoint. */
    private static int payerApproves(String tranId, String payerVa) throws Exception {
        // payerVa is added to the query only when it is given.
        String q = "payerApproval?merchantTranId=" + tranId + (payerVa == null ? "" : "&payerVa=" + payerVa);
        HttpURLConnection c = (HttpURLConnection) new URL(FingPayServer.start().baseUrl() + q).openConnection();
        int code = c.getResponseCode();
        String body = new String(c.getInputStream().readAllBytes(), "UTF-8");
        // The body must report "status":true, and the body is the assertion message when it
        // doesn't.
        assertTrue(body, body.contains("\"status\":true"));
        return code;
    }
}

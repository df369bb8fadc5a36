/*
 * Exercises the transaction history screen's Aadhaar, cash and UPI tabs under Robolectric. It uses
 * the transactions seeded in the server's store plus rows the helpers add at run time. pay and upi
 * each append a record stamped with a time the caller chooses and return its new id, so a test can
 * find that row again. openHistory logs in, opens a menu row and waits for the first load; range
 * picks a custom day span through the two date pickers. settle holds each check until no
 * ProgressDialog is showing, so lists are read from their adapters only after a reply is bound.
 */
package com.selbetix.fingpay;

import android.app.DatePickerDialog;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.stubs.FingPayServer;
import com.selbetix.fingpay.utils.HttpRequest;
import com.selbetix.fingpay.utils.Utils;
import com.selsarel.custom.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * seq starts at the current nanoTime and is incremented before each use. Ids therefore differ
     * within a run and are unlikely to repeat across runs against the same store.
     */
    private static long seq = System.nanoTime();

    /** A paid Aadhaar Pay of the seed merchant at when, as the Aadhaar Pay stand-in records it (seed.json's days are fixed). */
    private static String pay(String when) {
        String id = "T" + (++seq);
        // The record is written with single quotes and unquoted keys. Gson's JsonParser reads it
        // leniently, so this parses into a JsonObject.
        FingPayServer.start().store().transactions.add(JsonParser.parseString(String.format(Locale.ROOT,
                "{transactionId:'%s',transactionType:1,amount:100.0,transactionStatus:'SUCCESS',success:true,transactionTimestamp:'%s',"
                + "remarks:'r',bankRrn:'R%s',merchantId:1001}", id, when, id)).getAsJsonObject());
        return id;
    }

    /** A paid UPI payment of the seed merchant at when, as the UPI stand-in records it once the payer approves. */
    private static String upi(String when) {
        String id = "U" + (++seq);
        FingPayServer.start().store().upiTransactions.add(JsonParser.parseString(String.format(Locale.ROOT,
                "{merchantId:1001,subMerchantId:'100101',terminalId:'5001',bankRRN:'9%s',merchantTranId:'%s',payeeVA:'payer@bank',"
                + "amount:80.0,transactionTimestamp:'%s',transactionStatus:'SUCCESS',success:true}", seq, id, when)).getAsJsonObject());
        return id;
    }

    /** Opens Home's History (row 3) or UPI history (row 4) entry. */
    private static HistoryScreen openHistory(Intent homeIntent, int row) throws Exception {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, homeIntent).setup().get();
        ListView menu = home.findViewById(R.id.lv_menu);
        // A row view is built through the adapter, since the menu is not laid out on screen in the
        // test.
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
        HistoryScreen h = Robolectric.buildActivity(HistoryScreen.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The screen starts loading as soon as it opens, so the first list is only valid after the
        // progress dialog goes away.
        settle();
        return h;
    }

    private static void settle() throws Exception {
        // Any other dialog, such as an error CustomDialog, also ends the wait, so callers check
        // which dialog they got.
        Wait.until(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void pick(HistoryScreen h, int field, int year, int month, int day) {
        h.findViewById(field).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month - 1 converts the calendar month callers pass;
        // for example, 12 becomes 11 for December.
        d.updateDate(year, month - 1, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date-set callback queued by the button, so the field is
        // updated before the next pick or click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the days from..to of December 2026, where seed.json's transactions lie. */
    private static void range(HistoryScreen h, int from, int to) throws Exception {
        // The custom-date option is chosen first, before the from and to fields are picked.
        h.findViewById(R.id.rb_select_date).performClick();
        pick(h, R.id.tv_from, 2026, 12, from);
        pick(h, R.id.tv_to, 2026, 12, to);
        h.findViewById(R.id.iv_go).performClick();
        settle();
    }

    private static String text(Object in, int id) {
        // Rows are Views and screens are Activities, and the two share no type that declares
        // findViewById, so the lookup branches on the type.
        View v = in instanceof View ? ((View) in).findViewById(id) : ((Activity) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static View row(HistoryScreen h, int list, int i) {
        ListView lv = h.findViewById(list);
        return lv.getAdapter().getView(i, null, lv);
    }

    private static int count(HistoryScreen h, int list) {
        return ((ListView) h.findViewById(list)).getAdapter().getCount();
    }

    /** True when one row of the list holds all the texts (in its data's toString). */
    private static boolean listed(HistoryScreen h, int list, String... texts) {
        for (int i = 0; i < count(h, list); i++) {
            // Matching uses the item's toString, so it only works while the row data class prints
            // its fields. The last test relies on this with field=value pieces.
            String row = ((ListView) h.findViewById(list)).getAdapter().getItem(i).toString();
            boolean all = true;
            for (String t : texts) {
                // &= keeps checking every text, so a row qualifies only when it contains all of
                // them.
                all &= row.contains(t);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** Clicks UPI row i and opens the details screen it starts. */
    private static UpiHistoryDetailsScreen details(HistoryScreen h, int i) {
        ((ListView) h.findViewById(R.id.lv_upi_history)).performItemClick(row(h, R.id.lv_upi_history, i), i, i);
        return Robolectric.buildActivity(UpiHistoryDetailsScreen.class, shadowOf(h).getNextStartedActivity()).setup().get();
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void historyShowsEachTabWithItsRowsTotalAndDetails() throws Exception {
        // The timestamp uses the same dd/MM/yyyy HH:mm:ss layout as the seeded records. The
        // default view on opening must list it.
        String today = pay(Utils.getDate(new Date(), "dd/MM/yyyy HH:mm:ss"));
        // 86400000 ms is 24 hours, so the UPI row is stamped 06:00 on the previous calendar day.
        Date yesterday = new Date(System.currentTimeMillis() - 86400000L);
        String lastDay = upi(Utils.getDate(yesterday, "dd/MM/yyyy") + " 06:00:00");

        HistoryScreen h = openHistory(Login.merchant(), 3);
        assertTrue("today's payment listed", listed(h, R.id.lv_aadhaar_history, today));

        range(h, 8, 10);
        // The span of 8 to 10 December holds three seeded Aadhaar rows, totalling 5,500.00.
        assertEquals(3, count(h, R.id.lv_aadhaar_history));
        assertEquals("Total: 5,500.00", text(h, R.id.tv_total).trim());
        assertEquals("700.00", text(row(h, R.id.lv_aadhaar_history, 1), R.id.tv_am));
        ((ListView) h.findViewById(R.id.lv_aadhaar_history)).performItemClick(row(h, R.id.lv_aadhaar_history, 0), 0, 0);
        assertEquals(View.VISIBLE, h.findViewById(R.id.layout_history_popup).getVisibility());
        // The popup prints amounts with comma grouping and two decimals, for example 4,000.00.
        assertEquals("4,000.00", text(h, R.id.tv_amount_details));
        assertEquals("11.80", text(h, R.id.tv_mdr));
        assertEquals("8.20", text(h, R.id.tv_vas));
        assertEquals("634310000103", text(h, R.id.tv_bank_rrn));
        h.findViewById(R.id.btn_ok_details).performClick();
        assertEquals(View.GONE, h.findViewById(R.id.layout_history_popup).getVisibility());
        ((ListView) h.findViewById(R.id.lv_aadhaar_history)).performItemClick(row(h, R.id.lv_aadhaar_history, 1), 1, 1);
        assertEquals("", text(h, R.id.tv_bank_rrn)); // the declined payment has no RRN of its own

        h.findViewById(R.id.rb_cash).performClick();
        settle();
        // Switching tabs fetches that tab's list again, hence the settle before counting the two
        // cash rows.
        assertEquals(2, count(h, R.id.lv_cash_history));
        assertEquals("CW500005", text(row(h, R.id.lv_cash_history, 0), R.id.tv_tr_id));
        assertEquals("SUCCESS", text(row(h, R.id.lv_cash_history, 0), R.id.tv_sta));
        assertEquals("Total: 2,500.00", text(h, R.id.tv_total).trim());

        h.findViewById(R.id.rb_upi).performClick();
        settle();
        assertEquals(2, count(h, R.id.lv_upi_history));
        assertEquals("Total: 3,000.00", text(h, R.id.tv_total).trim());

        // Yesterday's filter is applied while the UPI tab is active, so it should list the row
        // that upi() stamped on the previous day.
        h.findViewById(R.id.rb_yesterday).performClick();
        settle();
        assertTrue(listed(h, R.id.lv_upi_history, lastDay));
    }

    @Test
    public void historyRefusesAFromDateAfterTheToDateAndLogsOutAnEndedSession() throws Exception {
        HistoryScreen h = openHistory(Login.merchant(), 3);
        h.findViewById(R.id.rb_select_date).performClick();
        pick(h, R.id.tv_from, 2021, 3, 12);
        // The to date here falls before the from date.
        pick(h, R.id.tv_to, 2021, 3, 10);
        h.findViewById(R.id.iv_go).performClick();
        // The range is refused on the device with an alert, and the history layout stays hidden
        // because no list was loaded.
        assertEquals(h.getString(R.string.from_to), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, h.findViewById(R.id.layout_history).getVisibility());

        // The session ends on the server (as on a time-out); the next visit's check logs out.
        HttpRequest.getInputStreamFromUrl(FingPayUtils.getLogoutUrl(), "", RuntimeEnvironment.getApplication()).close();
        // A null intent means no fresh login, so the screen reuses the saved session that the
        // server has already ended.
        HistoryScreen again = openHistory(null, 3);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertEquals("Session expired, please log in again", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Pressing OK on the expiry dialog sends the user back to PreLoginScreen and finishes the
        // history screen.
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(PreLoginScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void upiDetailsRefundTheDebitedPendingPaymentOnceWhichHistoryThenShows() throws Exception {
        HistoryScreen h = openHistory(Login.merchant(), 4);
        range(h, 9, 10);
        // The span of 9 to 10 December holds two seeded UPI rows, totalling 3,000.00.
        assertEquals(2, count(h, R.id.lv_upi_history));
        assertEquals("Total: 3,000.00", text(h, R.id.tv_total).trim());

        UpiHistoryDetailsScreen paid = details(h, 1);
        assertEquals("SUCCESS", text(paid, R.id.tv_status));
        assertEquals("8.85", text(paid, R.id.tv_mdr));
        // A successful payment offers no refund.
        assertEquals(View.GONE, paid.findViewById(R.id.btn_refund).getVisibility());

        UpiHistoryDetailsScreen d = details(h, 0);
        assertEquals("1796875200000", text(d, R.id.tv_tr_id));
        assertEquals("PENDING", text(d, R.id.tv_status));
        // Only the pending row shows the refund button.
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_refund).getVisibility());
        d.findViewById(R.id.btn_refund).performClick();
        settle();
        // A ProgressDialog still being the latest dialog means no error CustomDialog was shown for
        // the first refund.
        assertTrue("no error shown", ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        d.findViewById(R.id.btn_refund).performClick();
        settle();
        // A second request for the same payment is refused, so the refund happens only once.
        assertEquals("Transaction is already refunded", dialogMessage());

        // Reloading the same range shows the row's new status, and the refund button disappears.
        h.findViewById(R.id.iv_go).performClick();
        settle();
        UpiHistoryDetailsScreen after = details(h, 0);
        assertEquals("REFUNDED", text(after, R.id.tv_status));
        assertEquals(View.GONE, after.findViewById(R.id.btn_refund).getVisibility());

        h.findViewById(R.id.rb_today).performClick();
        settle();
        // The refund itself appears as a new row dated today, matched on pieces of its toString.
        assertTrue("today's UPI history lists the refund",
                listed(h, R.id.lv_upi_history, "amount=250.0", "transactionStatus='REFUND'", "remarks='Refund of 1796875200000'"));
    }
}

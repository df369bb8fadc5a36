/*
 * Drives the help-related screens end to end under Robolectric: the query and feedback forms and
 * their validation, the FAQ and how-to-pay pages, the contact intents and the bill-payment grid.
 * The helpers log in through Login.merchant, click a menu row or view, and build the started
 * activity from its intent, so every hop first checks the target class. Server-side effects are
 * read from the Store captured once before the tests, either from its lists' last entries or from
 * their sizes before and after. Replies arrive asynchronously, so waitForReply polls until the
 * screen finishes or a CustomDialog appears.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.stubs.FingPayServer;
import com.selbetix.fingpay.stubs.Store;
import com.selsarel.custom.CustomDialog;
import com.selsarel.custom.SideMenuItem;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /**
     * This store is shared by every test in the class, and its lists only grow. Assertions
     * therefore read the newest element or compare sizes, never absolute counts.
     */
    private static Store store;

    @BeforeClass
    public static void server() {
        store = FingPayServer.start().store();
    }

    /** Starts the activity the last click started, checking it is cls. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // The shadow's queue is consumed here. If the click started nothing, started is null and
        // the test fails on the next line.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    /** Logs in and picks the menu entry of HomeScreen with that title. */
    private static <T extends Activity> T fromHome(int title, Class<T> cls) throws Exception {
        // Every call logs in afresh and builds a new HomeScreen, so no menu state carries over
        // between calls.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, Login.merchant()).setup().get();
        ListView menu = (ListView) home.findViewById(R.id.lv_menu);
        for (int i = 0; i < menu.getCount(); i++) {
            // Titles are string resource ids, so == compares two ints. Every matching row is
            // clicked; if none matches, next() finds no started intent.
            if (((SideMenuItem) menu.getItemAtPosition(i)).getTitle() == title) {
                // The adapter builds a fresh row view to pass as the clicked view, with both
                // position and id set to i.
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        return next(home, cls);
    }

    private static <T extends Activity> T click(Activity from, int id, Class<T> cls) {
        from.findViewById(id).performClick();
        return next(from, cls);
    }

    private static void waitForReply(final Activity screen) throws Exception {
        // Either outcome ends the wait: success finishes the screen, and a server error shows a
        // CustomDialog.
        Wait.until(() -> screen.isFinishing() || ShadowDialog.getLatestDialog() instanceof CustomDialog);
    }

    private static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(d).getMessage().toString();
    }

    private static JsonObject last(List<JsonObject> list) {
        // The list must not be empty, since index size()-1 would then be -1 and get() would throw.
        return list.get(list.size() - 1);
    }

    private static String loaded(FaqScreen faq) {
        // This reads the URL the WebView was last asked to load, not the page it rendered.
        return shadowOf((WebView) faq.findViewById(R.id.wv_faq)).getLastLoadedUrl();
    }

    @Test
    public void raiseQueryIsStoredForTheMerchant() throws Exception {
        HelpScreen help = fromHome(R.string.menu_help, HelpScreen.class);
        RaiseQueryScreen q = click(help, R.id.btn_raise, RaiseQueryScreen.class);
        ((EditText) q.findViewById(R.id.et_sub)).setText("Refund not received");
        ((Spinner) q.findViewById(R.id.sp_priority)).setSelection(1);
        ((EditText) q.findViewById(R.id.et_message)).setText("Customer paid twice");
        ((EditText) q.findViewById(R.id.et_trans_id)).setText("TX42");
        q.findViewById(R.id.btn_send).performClick();
        waitForReply(q);
        // Finishing the form is the success path; a server error would have left it open behind a
        // dialog.
        assertTrue(q.isFinishing());
        assertEquals("Successful", ShadowToast.getTextOfLatestToast());
        JsonObject stored = last(store.queries);
        assertEquals("Refund not received", stored.get("subject").getAsString());
        assertEquals("High", stored.get("priority").getAsString());
        assertEquals("TX42", stored.get("transactionId").getAsString());
        // 1001 is the merchant id of the seeded login used by fromHome.
        assertEquals(1001, stored.get("merchantId").getAsInt());
    }

    @Test
    public void feedbackIsStoredForTheMerchant() throws Exception {
        HelpScreen help = fromHome(R.string.menu_help, HelpScreen.class);
        FeedbackScreen fb = click(help, R.id.btn_fb, FeedbackScreen.class);
        ((EditText) fb.findViewById(R.id.et_feedback)).setText("Works well");
        fb.findViewById(R.id.btn_send).performClick();
        waitForReply(fb);
        assertTrue(fb.isFinishing());
        assertEquals("Successful", ShadowToast.getTextOfLatestToast());
        JsonObject stored = last(store.feedback);
        assertEquals("Works well", stored.get("feedbackText").getAsString());
        assertEquals(Login.USER, stored.get("merchantUserName").getAsString());
        assertEquals(1001, stored.get("merchantId").getAsInt());
    }

    @Test
    public void emptyFieldsGetTheirMessagesAndSendNothing() {
        // Sizes are taken first, so the final asserts prove that none of the rejected submits
        // reached the server.
        int queries = store.queries.size(), feedback = store.feedback.size();
        RaiseQueryScreen q = Robolectric.buildActivity(RaiseQueryScreen.class).setup().get();
        q.findViewById(R.id.btn_send).performClick();
        // With every field empty, the subject check runs first and its message is the one shown.
        assertEquals(q.getString(R.string.valid_sub), alert());
        ((EditText) q.findViewById(R.id.et_sub)).setText("Subject");
        ((EditText) q.findViewById(R.id.et_message)).setText("Message");
        q.findViewById(R.id.btn_send).performClick();
        // Subject and message are filled but the spinner is left at its default, so the priority
        // check fails next.
        assertEquals(q.getString(R.string.valid_pr), alert());
        ((Spinner) q.findViewById(R.id.sp_priority)).setSelection(3);
        ((EditText) q.findViewById(R.id.et_message)).setText("  ");
        q.findViewById(R.id.btn_send).performClick();
        // Position 3 passes the priority check, but a message of only spaces is still rejected as
        // empty.
        assertEquals(q.getString(R.string.valid_message), alert());

        FeedbackScreen fb = Robolectric.buildActivity(FeedbackScreen.class).setup().get();
        ((EditText) fb.findViewById(R.id.et_feedback)).setText(" ");
        fb.findViewById(R.id.btn_send).performClick();
        // A single space also counts as empty feedback.
        assertEquals(fb.getString(R.string.enter_fb), alert());
        assertEquals(queries, store.queries.size());
        assertEquals(feedback, store.feedback.size());
    }

    @Test
    public void faqAndHowToPayOpenTheirPages() throws Exception {
        FirstScreen first = Robolectric.buildActivity(FirstScreen.class).setup().get();
        // The launch screen's FAQ link and Help's FAQ button load the same URL. How-to-pay reuses
        // FaqScreen with its own URL.
        assertEquals(FingPayUtils.getFaqUrl(), loaded(click(first, R.id.tv_faq, FaqScreen.class)));
        HelpScreen help = fromHome(R.string.menu_help, HelpScreen.class);
        assertEquals(FingPayUtils.getFaqUrl(), loaded(click(help, R.id.btn_faq, FaqScreen.class)));
        assertEquals("https://www.youtube.com/watch?v=60w97qU_XEs", loaded(click(help, R.id.btn_how_to_pay, FaqScreen.class)));

        // This fetches the FAQ URL directly over HTTP, outside the app, to check that the server
        // serves an HTML page with the FAQ heading.
        HttpURLConnection c = (HttpURLConnection) new URL(FingPayUtils.getFaqUrl()).openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getContentType().startsWith("text/html"));
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes the Scanner return the whole stream as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h1>Frequently asked questions</h1>"));
        }
    }

    @Test
    public void reachUsSendsWhatsAppMailAndCallIntents() throws Exception {
        ReachUsScreen reach = click(fromHome(R.string.menu_help, HelpScreen.class), R.id.btn_reach, ReachUsScreen.class);

        reach.findViewById(R.id.tv_whatsapp).performClick();
        // With no chat app package installed, the click only shows this toast and starts nothing.
        assertEquals("Your device doesnt have Whatsapp", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        // Registering a package record makes the shadow package manager report the app as
        // installed, so the next click goes ahead.
        shadowOf(reach.getPackageManager()).installPackage(whatsapp);
        reach.findViewById(R.id.tv_whatsapp).performClick();
        // The started intent carries the real one in EXTRA_INTENT, so the test unwraps it before
        // checking action, package and data.
        Intent chat = shadowOf(reach).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, chat.getAction());
        assertEquals("com.whatsapp", chat.getPackage());
        assertEquals("smsto:+91 5550100100", chat.getDataString());

        reach.findViewById(R.id.tv_mail).performClick();
        // The mail intent is wrapped the same way as the chat intent.
        Intent mail = shadowOf(reach).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@helpdesk.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        shadowOf((TelephonyManager) reach.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        reach.findViewById(R.id.tv_call).performClick();
        Intent call = shadowOf(reach).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+91 5550100100", call.getDataString());
    }

    @Test
    public void eachBillTypeOpensComingSoon() throws Exception {
        BillPaymentScreen bills = fromHome(R.string.menu_bill_payment, BillPaymentScreen.class);
        GridView grid = (GridView) bills.findViewById(R.id.gv_payments);
        ListAdapter types = grid.getAdapter();
        // Eleven bill types are expected. For each one, its cell must show a name, and its click
        // must open ComingSoon with the standard message.
        assertEquals(11, types.getCount());
        for (int i = 0; i < types.getCount(); i++) {
            View cell = types.getView(i, null, grid);
            assertTrue(((TextView) cell.findViewById(R.id.tv_name)).length() > 0);
            grid.performItemClick(cell, i, i);
            ComingSoon soon = next(bills, ComingSoon.class);
            assertEquals(soon.getString(R.string.coming_soon_msg),
                    ((TextView) soon.findViewById(R.id.tv_coming_soon)).getText().toString());
        }
    }
}

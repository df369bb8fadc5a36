/*
 * Checks under Robolectric that each of the launch screen's four entries starts its own activity,
 * and that a silently handled crash reaches the local server's crash-report store. The class setup
 * starts FingPayServer once, before any activity is built. The first test walks two parallel
 * arrays by index, and the second polls the store until the report text appears.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.Intent;

import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.stubs.FingPayServer;

import java.util.Arrays;
import java.util.List;

import org.acra.ACRA;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenTest {

    @BeforeClass
    public static void server() {
        FingPayServer.start();
    }

    @Test
    public void eachEntryStartsItsScreen() {
        FirstScreen screen = Robolectric.buildActivity(FirstScreen.class).setup().get();
        // The two lists pair up by index, so the i-th click must start the i-th class. Both must
        // keep the same order and length.
        int[] entries = {R.id.btn_signup, R.id.btn_login, R.id.tv_faq, R.id.tv_reach_us};
        List<Class<? extends Activity>> opened = Arrays.asList(RegScreenNew.class, PreLoginScreen.class, FaqScreen.class, ReachUsScreen.class);
        for (int i = 0; i < entries.length; i++) {
            screen.findViewById(entries[i]).performClick();
            // getNextStartedActivity consumes the recorded intent, so each pass reads only the
            // intent its own click produced.
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(opened.get(i).getName(), started.getComponent().getClassName());
            if (opened.get(i) == FaqScreen.class) {
                assertEquals(FingPayUtils.getFaqUrl(), started.getStringExtra("URL"));
            }
            // Building the started activity from its intent runs its whole setup, so a target
            // screen that fails to start fails this test.
            Robolectric.buildActivity(opened.get(i), started).setup();
        }
    }

    @Test
    public void aCrashIsReportedToTheCrashReportServer() throws Exception {
        Robolectric.buildActivity(FirstScreen.class).setup();
        ACRA.getErrorReporter().handleSilentException(new IllegalStateException("crash after launch"));
        // The report is sent without throwing and without waiting, so the test polls the store's
        // crash reports for the message text.
        Wait.until(() -> FingPayServer.start().store().crashReports.toString().contains("crash after launch"));
    }
}

package com.selbetix.fingpay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import com.selbetix.fingpay.stubs.FingPayServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Logs a merchant in through PreLoginScreen, as a user would, and returns the intent it starts (null
 * when it answers with a dialog instead).
 */
public final class Login {

    public static final String USER = "demomerchant";
    public static final String PASSWORD = "Fing@1234";

    private Login() {
    }

    public static Intent as(String user, String password) throws Exception {
        // Starts the server itself, since callers such as HistoryTest and LoginTest have no
        // @BeforeClass.
        FingPayServer.start();
        final PreLoginScreen screen = Robolectric.buildActivity(PreLoginScreen.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_user_id)).setText(user);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
        // A one-slot array so the lambda can store the intent; getNextStartedActivity removes it
        // from the queue, so it has to be kept when found.
        final Intent[] next = new Intent[1];
        // Stops as soon as the latest dialog is not a ProgressDialog, so the click has to show its
        // progress dialog before it returns; an error dialog then leaves null.
        Wait.until(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null
                || !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return next[0];
    }

    /** Logs the seeded merchant in and returns HomeScreen's intent. */
    public static Intent merchant() throws Exception {
        return as(USER, PASSWORD);
    }
}

package com.selbetix.fingpay;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Lets the app's AsyncTasks finish: idles the main looper until the condition holds (bounded). */
public final class Wait {

    private Wait() {
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        // 400 rounds of 25 ms sleep bound the wait at about 10 s, plus the idling and checks.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out waiting");
    }
}

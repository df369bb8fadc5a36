package com.selbetix.fingpay;

/**
 * Common Manifest class for permissions.
 */
public final class Manifest {
    /**
     * Nested lowercase class mirrors android.Manifest.permission so the constant reads the same
     * way at call sites.
     */
    public static final class permission {
        /**
         * Unique permission to the app for receiving of push messages
         */
        public static final String C2D_MESSAGE = "com.selbetix.fingpay.permission.C2D_MESSAGE";
    }
}

/*
 * Part of the stand-in for the app's server (FingPayServer, on 127.0.0.1): the JSON envelope every
 * reply is sent in, {"status", "message", "statusCode", "data"}, as the app's response classes
 * read it. Made by FingPayServer.ok and FingPayServer.fail.
 */
package com.selbetix.fingpay.stubs;

public class Envelope {
    public final boolean status;
    public final String message;
    public final long statusCode;
    public final Object data;

    public Envelope(boolean status, String message, long statusCode, Object data) {
        this.status = status;
        this.message = message;
        this.statusCode = statusCode;
        this.data = data;
    }
}

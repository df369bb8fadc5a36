/*
 * Part of the stand-in for the app's server (FingPayServer, on 127.0.0.1): one service of that
 * server. An endpoint group registers its endpoints by name with FingPayServer.register or
 * registerOpen; handle gets the parsed request and returns FingPayServer.ok(...) or
 * FingPayServer.fail(...) (a byte[] is sent as is, a page with the Content-Type set by
 * call.replyHeader; any other object is sent as the data of a success envelope).
 */
package com.selbetix.fingpay.stubs;

public interface Endpoint {
    Object handle(Call call) throws Exception;
}

/*
 * Part of the stand-in for the app's server (FingPayServer, on 127.0.0.1): one parsed request as an
 * endpoint sees it: the endpoint name (the path after /fingpay/), method, query parameters,
 * headers, the plain body text (already decrypted and hash-checked for an encrypted POST), the
 * merchant of the request's session (null without a valid one), and the headers to send back.
 */
package com.selbetix.fingpay.stubs;

import com.sun.net.httpserver.Headers;

import java.util.LinkedHashMap;
import java.util.Map;

public class Call {
    private final String name;
    private final String method;
    private final Map<String, String> query;
    private final Headers headers;
    String body = "";
    Merchant merchant;
    final Map<String, String> replyHeaders = new LinkedHashMap<>();

    Call(String name, String method, Map<String, String> query, Headers headers) {
        this.name = name;
        this.method = method;
        this.query = query;
        this.headers = headers;
    }

    public String name() {
        return name;
    }

    public String method() {
        return method;
    }

    public Map<String, String> query() {
        return query;
    }

    /** The decoded value of query parameter key, or null. */
    public String query(String key) {
        return query.get(key);
    }

    /** The first value of the request header name (names match in any case), or null. */
    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The plain body text; "" when the request has none. */
    public String body() {
        return body;
    }

    /** The body read as JSON into type; null for an empty body. */
    public <T> T body(Class<T> type) {
        return FingPayServer.GSON.fromJson(body, type);
    }

    /** The merchant whose session (JSESSIONID + token headers) the request carries, or null. */
    public Merchant merchant() {
        return merchant;
    }

    /** Adds a header to the reply. */
    public void replyHeader(String name, String value) {
        replyHeaders.put(name, value);
    }
}

/*
 * Part of the stand-in for the app's server (FingPayServer, on 127.0.0.1): login and session
 * endpoints.
 * - checkPin (encrypted POST, no session): body {"merchantId": user id, "merchantPin":
 *   Utils.getMDHash(password)} (the app's MerchantRegistrationData). On a match: data =
 *   {merchantMasterData, merchantPermissionData} (the app's MerchantLoginData) and reply headers
 *   JSESSIONID and token of a new session; otherwise 10002 "Invalid user id or password".
 * - logout (GET, session): ends the session.
 * - appSessionChecker (GET, session): 10000 while the session is valid (10006 otherwise, as for
 *   every endpoint that needs a session).
 */
package com.selbetix.fingpay.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class LoginApi {

    static void register(final FingPayServer s) {
        s.registerOpen("checkPin", new Endpoint() {
            @Override
            public Object handle(Call call) {
                JsonObject req = call.body(JsonObject.class);
                String userId = text(req, "merchantId");
                String pin = text(req, "merchantPin");
                if (userId == null || pin == null) {
                    return FingPayServer.fail(FingPayServer.INCOMPLETE, "User id and password are required");
                }
                Merchant m = s.store().merchantByUserId(userId);
                if (m == null || !pin.equalsIgnoreCase(m.passwordHash)) {
                    return FingPayServer.fail(FingPayServer.INVALID, "Invalid user id or password");
                }
                String[] session = s.newSession(m);
                call.replyHeader("JSESSIONID", session[0]);
                call.replyHeader("token", session[1]);
                JsonObject data = new JsonObject();
                data.add("merchantMasterData", m.masterData());
                data.add("merchantPermissionData", FingPayServer.GSON.toJsonTree(m.permissions));
                return FingPayServer.ok(data, "Login successful");
            }
        });

        s.register("logout", new Endpoint() {
            @Override
            public Object handle(Call call) {
                s.endSession(call);
                return FingPayServer.ok(null, "Logged out successfully");
            }
        });

        s.register("appSessionChecker", new Endpoint() {
            @Override
            public Object handle(Call call) {
                return FingPayServer.ok(null, "Session is valid");
            }
        });
    }

    /** The trimmed text of key in o, or null when missing or empty. */
    private static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        String t = e.getAsString().trim();
        return t.isEmpty() ? null : t;
    }
}

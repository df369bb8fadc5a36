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
 * - forgotPassword (POST without a body, no session): query userId and phoneNumber must name one
 *   merchant (its user id and registered mobile); its password is then replaced by a one-time
 *   password sent by SMS to that mobile (sendOtp), to log in with and change. An unknown pair gets
 *   10002.
 * - changeMPinV2_1 (encrypted POST, session): body the app's ChangeMPinModel (merchantId,
 *   merchantUserId, oldPassword, newPassword, conformPassword; hashes as Utils.getMDHash makes them).
 *   The merchantId must be the session's merchant, oldPassword its current hash, and newPassword
 *   equal conformPassword; then newPassword becomes the password.
 * - saveDeviceRegistrationDataV2 (encrypted POST, session): body the app's DeviceRegistrationData
 *   (merchantId, pushToken, macAddr, make, model, imei), for the session's merchant. The device is
 *   recorded in Store.devices (the same merchant and macAddr again updates that record) and its
 *   id is the reply's data.
 */
package com.selbetix.fingpay.stubs;

import static com.selbetix.fingpay.stubs.FingPayServer.text;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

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

        s.registerOpen("forgotPassword", new Endpoint() {
            @Override
            public Object handle(Call call) {
                String userId = call.query("userId");
                String mobile = call.query("phoneNumber");
                Merchant m = s.store().merchantByUserId(userId == null ? null : userId.trim());
                if (m == null || mobile == null || !mobile.trim().equals(m.mobileNumber)) {
                    return FingPayServer.fail(FingPayServer.INVALID, "User id and mobile number do not match");
                }
                String otp = String.format("%06d", RANDOM.nextInt(1000000));
                m.passwordHash = FingPayServer.mdHash(otp);
                s.sendOtp(m.mobileNumber, otp);
                return FingPayServer.ok(null, "A one-time password has been sent to your registered mobile number");
            }
        });

        s.register("changeMPinV2_1", new Endpoint() {
            @Override
            public Object handle(Call call) {
                JsonObject req = call.body(JsonObject.class);
                Merchant m = call.merchant();
                String oldPin = text(req, "oldPassword");
                String newPin = text(req, "newPassword");
                String confirm = text(req, "conformPassword");
                if (oldPin == null || newPin == null || confirm == null) {
                    return FingPayServer.fail(FingPayServer.INCOMPLETE, "Old and new passwords are required");
                }
                if (req.get("merchantId") == null || req.get("merchantId").getAsInt() != m.id) {
                    return FingPayServer.fail(FingPayServer.INVALID, "Merchant does not match the session");
                }
                if (!oldPin.equalsIgnoreCase(m.passwordHash)) {
                    return FingPayServer.fail(FingPayServer.INVALID, "Old password is incorrect");
                }
                if (!newPin.equalsIgnoreCase(confirm)) {
                    return FingPayServer.fail(FingPayServer.INVALID, "New password and confirmation do not match");
                }
                m.passwordHash = newPin.toLowerCase();
                return FingPayServer.ok(null, "Password changed successfully");
            }
        });

        s.register("saveDeviceRegistrationDataV2", new Endpoint() {
            @Override
            public Object handle(Call call) {
                JsonObject req = call.body(JsonObject.class);
                Merchant m = call.merchant();
                if (text(req, "pushToken") == null) {
                    return FingPayServer.fail(FingPayServer.INCOMPLETE, "Push token is required");
                }
                if (req.get("merchantId") == null || req.get("merchantId").getAsInt() != m.id) {
                    return FingPayServer.fail(FingPayServer.INVALID, "Merchant does not match the session");
                }
                synchronized (s.store().devices) {
                    for (JsonObject d : s.store().devices) {
                        if (d.get("merchantId").getAsInt() == m.id
                                && String.valueOf(text(d, "macAddr")).equals(String.valueOf(text(req, "macAddr")))) {
                            for (String key : req.keySet()) {
                                d.add(key, req.get(key));
                            }
                            return FingPayServer.ok(d.get("id").getAsInt(), "Device registered");
                        }
                    }
                    int id = s.store().devices.size() + 1;
                    JsonObject d = req.deepCopy();
                    d.addProperty("id", id);
                    s.store().devices.add(d);
                    return FingPayServer.ok(id, "Device registered");
                }
            }
        });
    }

    private static final SecureRandom RANDOM = new SecureRandom();
}

/*
 * Part of the stand-in for the app's server (FingPayServer, on 127.0.0.1): the retail merchant
 * sign-up (e-KYC registration) endpoints. Registrations are kept in Store.registrations as the
 * request's JSON (the app's RegistrationDataModel keys) plus "id", "otp" and "otpValidation".
 * - saveEkycRegistrationDataV3 (plain POST with hash, no session), body RegistrationDataModel:
 *   - first post (id 0, from RetailRegAadhaarScreen): mobile, Aadhaar, e-mail and the Aadhaar front
 *     and back images are required (10005); a mobile that already has an account is refused
 *     (10002). Stores the registration, sends an OTP to the mobile and answers data = its id.
 *   - final post (id = that registration, from RetailRegSetPasswordScreen): the mobile must have
 *     been verified (10002); account number, IFSC, firm name, PAN, its image and the password are
 *     required (10005); an account number that is not 9-18 digits or an IFSC not of the form
 *     AAAA0XXXXXX answers 10016. Otherwise the registration is complete and a merchant is created
 *     whose user id is the mobile number (what the set-password screen shows) and whose password
 *     hash is the one sent; it logs in through checkPin. Data = the registration id.
 * - ekycRegistrationOTPVerificationV3?id=&otp= (GET, no session; hash header = Base64 SHA-256 of
 *   id + otp): checks the OTP last sent for that registration; 10002 when it does not match.
 * - reSendOTPV2 (POST without a body, no session; header ekycRegistrationId): sends a new OTP.
 */
package com.selbetix.fingpay.stubs;

import static com.selbetix.fingpay.stubs.FingPayServer.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

class RegistrationApi {

    static final long INVALID_BANK_DETAILS = 10016L;

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final FingPayServer s) {
        s.registerOpen("saveEkycRegistrationDataV3", new Endpoint() {
            @Override
            public Object handle(Call call) {
                JsonObject req = call.body(JsonObject.class);
                if (req == null) {
                    return FingPayServer.fail(FingPayServer.INCOMPLETE, "Registration data is required");
                }
                int id = req.has("id") ? req.get("id").getAsInt() : 0;
                return id == 0 ? start(s, req) : complete(s, id, req);
            }
        });

        s.registerOpen("ekycRegistrationOTPVerificationV3", new Endpoint() {
            @Override
            public Object handle(Call call) throws Exception {
                String id = call.query("id");
                String otp = call.query("otp");
                String hash = call.header("hash");
                if (hash == null || !hash.trim().equals(ServerCrypto.sha256Base64((id + otp).getBytes(StandardCharsets.UTF_8)))) {
                    return FingPayServer.fail(FingPayServer.INVALID, "Hash mismatch");
                }
                JsonObject reg = registration(s, id);
                if (reg == null) {
                    return FingPayServer.fail(FingPayServer.INVALID, "No such registration");
                }
                if (otp == null || !otp.equals(text(reg, "otp"))) {
                    return FingPayServer.fail(FingPayServer.INVALID, "Invalid OTP");
                }
                reg.addProperty("otpValidation", 1);
                return FingPayServer.ok("Mobile number verified", "OTP verified");
            }
        });

        s.registerOpen("reSendOTPV2", new Endpoint() {
            @Override
            public Object handle(Call call) {
                JsonObject reg = registration(s, call.header("ekycRegistrationId"));
                if (reg == null) {
                    return FingPayServer.fail(FingPayServer.INVALID, "No such registration");
                }
                sendOtp(s, reg);
                return FingPayServer.ok(null, "OTP sent");
            }
        });
    }

    private static Object start(FingPayServer s, JsonObject req) {
        String mobile = text(req, "userMobileNumber");
        String aadhaar = text(req, "aadhaarNumber");
        if (mobile == null || !mobile.matches("\\d{10}") || aadhaar == null || !aadhaar.matches("\\d{12}")
                || text(req, "userEmailId") == null || !hasImage(req, "aadhaarFrontImage")
                || !hasImage(req, "aadhaarBackImage")) {
            return FingPayServer.fail(FingPayServer.INCOMPLETE,
                    "Mobile number, Aadhaar number, e-mail and both Aadhaar images are required");
        }
        if (s.store().merchantByUserId(mobile) != null) {
            return FingPayServer.fail(FingPayServer.INVALID, "This mobile number is already registered");
        }
        JsonObject reg = req.deepCopy();
        synchronized (s.store().registrations) {
            reg.addProperty("id", s.store().registrations.size() + 1);
            reg.addProperty("otpValidation", 0);
            s.store().registrations.add(reg);
        }
        sendOtp(s, reg);
        return FingPayServer.ok(reg.get("id").getAsInt(), "OTP sent to your mobile number");
    }

    private static Object complete(FingPayServer s, int id, JsonObject req) {
        JsonObject reg = registration(s, String.valueOf(id));
        if (reg == null) {
            return FingPayServer.fail(FingPayServer.INVALID, "No such registration");
        }
        if (reg.get("otpValidation").getAsInt() != 1) {
            return FingPayServer.fail(FingPayServer.INVALID, "Mobile number is not verified");
        }
        String account = text(req, "companyBankAccountNumber");
        String ifsc = text(req, "companyIfscCode");
        String pan = text(req, "companyOrShopPan");
        String password = text(req, "password");
        if (account == null || ifsc == null || pan == null || password == null
                || text(req, "companyLegalName") == null || !hasImage(req, "shopAndPanImage")) {
            return FingPayServer.fail(FingPayServer.INCOMPLETE,
                    "Bank account, IFSC, firm name, PAN, its image and a password are required");
        }
        if (!account.matches("\\d{9,18}") || !ifsc.toUpperCase().matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            return FingPayServer.fail(INVALID_BANK_DETAILS, "Invalid bank details, please check the account number and IFSC");
        }
        String mobile = text(reg, "userMobileNumber");
        Store store = s.store();
        synchronized (store.merchants) {
            if (store.merchantByUserId(mobile) != null) {
                return FingPayServer.fail(FingPayServer.INVALID, "This mobile number is already registered");
            }
            Merchant m = new Merchant();
            for (Merchant other : store.merchants) {
                m.id = Math.max(m.id, other.id + 1);
            }
            m.userId = mobile;
            m.passwordHash = password;
            m.merchantName = text(req, "companyLegalName");
            m.mobileNumber = mobile;
            m.emailId = text(reg, "userEmailId");
            store.merchants.add(m);
        }
        for (String key : req.keySet()) {
            if (!key.equals("id") && !key.equals("userMobileNumber")) {
                reg.add(key, req.get(key));
            }
        }
        reg.addProperty("ekycStatus", 1);
        FingPayServer.log("registration " + id + " complete: merchant " + mobile);
        return FingPayServer.ok(id, "Registration successful");
    }

    private static void sendOtp(FingPayServer s, JsonObject reg) {
        String otp = String.format("%06d", RANDOM.nextInt(1000000));
        reg.addProperty("otp", otp);
        s.sendOtp(text(reg, "userMobileNumber"), otp);
    }

    private static JsonObject registration(FingPayServer s, String id) {
        synchronized (s.store().registrations) {
            for (JsonObject r : s.store().registrations) {
                if (r.get("id").getAsString().equals(id)) {
                    return r;
                }
            }
        }
        return null;
    }

    /** True when key holds a list with at least one non-empty image. */
    private static boolean hasImage(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) {
            return false;
        }
        for (JsonElement i : e.getAsJsonArray()) {
            if (!i.isJsonNull() && !i.getAsString().isEmpty()) {
                return true;
            }
        }
        return false;
    }
}

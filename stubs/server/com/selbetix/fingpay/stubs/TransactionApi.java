/*
 * Part of the stand-in for the app's server (FingPayServer, on 127.0.0.1): Aadhaar Pay
 * transactions.
 * - cashWithdrawalServiceAuth2_0V_2 (fingerprint) and irisAepsPaymentServiceV2 (iris), encrypted
 *   POST, session: body = the app's MobileTransactionDataModel. The request is checked: it is for
 *   the session's merchant (marchantId), the amount lies within the merchant's Aadhaar Pay limits
 *   (10001 otherwise), the Aadhaar number (cardnumberORUID.adhaarNumber) is 12 digits passing the
 *   Verhoeff check, a bank IIN (nationalBankIdentificationNumber), when given, names a seeded
 *   bank, and the capture carries its PID data (captureResponse piddata, hmac, sessionKey) and,
 *   for the fingerprint service, a finger count (fCount) or, for the iris service, an eye count
 *   (iCount) of at least 1 (10002 otherwise). Every checked request is recorded in Store.transactions as the app's
 *   TransactionInfoHistory (transactionType 1, Aadhaar Pay) + merchantId, successful or declined,
 *   and the reply's data is its transaction id (the app's TransactionResponseNew). A success
 *   gets a bank RRN.
 */
package com.selbetix.fingpay.stubs;

import static com.selbetix.fingpay.stubs.FingPayServer.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

class TransactionApi {

    /** TransactionInfoHistory.transactionType of an Aadhaar Pay transaction (HistoryScreen's list 1). */
    static final int AADHAAR_PAY = 1;

    private static final AtomicLong SEQ = new AtomicLong(1000);

    static void register(final FingPayServer s) {
        s.register("cashWithdrawalServiceAuth2_0V_2", new Endpoint() {
            @Override
            public Object handle(Call call) {
                return pay(s, call, "fCount", "Fingerprint");
            }
        });
        s.register("irisAepsPaymentServiceV2", new Endpoint() {
            @Override
            public Object handle(Call call) {
                return pay(s, call, "iCount", "Iris");
            }
        });
    }

    /** One payment; count names the captureResponse count that must be at least 1 (fCount or iCount). */
    private static Envelope pay(FingPayServer s, Call call, String count, String biometric) {
        JsonObject req = call.body(JsonObject.class);
        Merchant m = call.merchant();
        if (req == null || !req.has("marchantId") || req.get("marchantId").getAsInt() != m.id) {
            return FingPayServer.fail(FingPayServer.INVALID, "Transaction is not for this merchant");
        }
        double amount = req.has("transactionAmt") ? req.get("transactionAmt").getAsDouble() : 0;
        JsonObject card = object(req, "cardnumberORUID");
        JsonObject capture = object(req, "captureResponse");
        String iin = text(req, "nationalBankIdentificationNumber");

        long code = FingPayServer.SUCCESS;
        String message = "Transaction successful";
        if (amount < m.permissions.aepsMinimumAmount || amount > m.permissions.aepsMaximumAmount) {
            code = FingPayServer.LIMIT_ERROR;
            message = String.format(Locale.ENGLISH, "Amount must be between %.2f and %.2f",
                    m.permissions.aepsMinimumAmount, m.permissions.aepsMaximumAmount);
        } else if (!validAadhaar(text(card, "adhaarNumber"))) {
            code = FingPayServer.INVALID;
            message = "Invalid Aadhaar number";
        } else if (iin != null && !knownIin(s, iin)) {
            code = FingPayServer.INVALID;
            message = "Unknown bank";
        } else if (text(capture, "piddata") == null || text(capture, "hmac") == null
                || text(capture, "sessionKey") == null) {
            code = FingPayServer.INVALID;
            message = "Biometric data missing";
        } else if (!String.valueOf(text(capture, count)).matches("[1-9][0-9]*")) {
            code = FingPayServer.INVALID;
            message = biometric + " capture missing";
        }
        boolean success = code == FingPayServer.SUCCESS;

        String id = "AP" + SEQ.incrementAndGet();
        JsonObject t = new JsonObject();
        t.addProperty("transactionId", id);
        t.addProperty("transactionType", AADHAAR_PAY);
        t.addProperty("amount", amount);
        t.addProperty("transactionStatus", success ? "SUCCESS" : "FAILED");
        t.addProperty("success", success);
        t.addProperty("transactionTimestamp",
                new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date()));
        String remarks = text(req, "requestRemarks");
        t.addProperty("remarks", remarks != null ? remarks : message);
        t.addProperty("bankRrn", success ? String.format("%012d", SEQ.get() * 7919 % 1000000000000L) : "");
        t.addProperty("merchantId", m.id);
        s.store().transactions.add(t);
        return new Envelope(success, message, code, id);
    }

    private static boolean knownIin(FingPayServer s, String iin) {
        synchronized (s.store().banks) {
            for (JsonElement e : s.store().banks) {
                if (iin.equals(text(e.getAsJsonObject(), "iINNo"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static final int[][] D = {
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 2, 3, 4, 0, 6, 7, 8, 9, 5},
            {2, 3, 4, 0, 1, 7, 8, 9, 5, 6}, {3, 4, 0, 1, 2, 8, 9, 5, 6, 7},
            {4, 0, 1, 2, 3, 9, 5, 6, 7, 8}, {5, 9, 8, 7, 6, 0, 4, 3, 2, 1},
            {6, 5, 9, 8, 7, 1, 0, 4, 3, 2}, {7, 6, 5, 9, 8, 2, 1, 0, 4, 3},
            {8, 7, 6, 5, 9, 3, 2, 1, 0, 4}, {9, 8, 7, 6, 5, 4, 3, 2, 1, 0}};
    private static final int[][] P = {
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 5, 7, 6, 2, 8, 3, 0, 9, 4},
            {5, 8, 0, 3, 7, 9, 6, 1, 4, 2}, {8, 9, 1, 6, 0, 4, 3, 5, 2, 7},
            {9, 4, 5, 3, 1, 2, 6, 8, 7, 0}, {4, 2, 8, 6, 5, 7, 3, 9, 0, 1},
            {2, 7, 9, 3, 8, 0, 6, 4, 1, 5}, {7, 0, 4, 6, 9, 1, 3, 2, 5, 8}};

    /** 12 digits, not starting with 0 or 1, with a valid Verhoeff check digit. */
    static boolean validAadhaar(String n) {
        if (n == null || !n.matches("[2-9][0-9]{11}")) {
            return false;
        }
        int c = 0;
        for (int i = 0; i < n.length(); i++) {
            c = D[c][P[i % 8][n.charAt(n.length() - 1 - i) - '0']];
        }
        return c == 0;
    }

    private static JsonObject object(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }
}

/*
 * Part of the stand-in for the app's server (FingPayServer, on 127.0.0.1): transaction history,
 * UPI refund and UPI status check. All need a session. They read the records the payment endpoints
 * keep: Store.transactions (the app's TransactionInfoHistory keys + "merchantId") and
 * Store.upiTransactions (the app's UPITransactionHistoryData keys + "merchantId").
 * - getTransactionHistoryV4 (GET ?merchantId=&fromDate=&toDate=, dates d/M/yyyy): the session
 *   merchant's Store.transactions whose transactionTimestamp falls on a day from fromDate to toDate.
 * - upiTransactionHistoryServiceV2 (same query): the same from Store.upiTransactions.
 * - upiRefundRequestServiceV2 (encrypted POST, the app's UpiRefundRequestData): the original
 *   (originalmerchantTranId) must exist, be the merchant's, be paid (the payer's bank gave it a
 *   bankRRN, which the request names) and not be refunded already, and the refund amount must be
 *   above 0 and at most the original's. Then the original becomes transactionStatus "REFUNDED"
 *   (success false: the money went back) and the refund is kept as a UPI record of its own
 *   (transactionStatus "REFUND", dated now), so history shows both.
 * - transactionStatusCheckServiceV2 (encrypted POST, the app's UpiTransactionStatusCheckModel):
 *   the merchant's UPI transaction merchantTranId; data is the request with responseStatus,
 *   responseSuccess, responseMerchantTranId, responseOriginalBankRrn and responseMessage filled in.
 */
package com.selbetix.fingpay.stubs;

import static com.selbetix.fingpay.stubs.FingPayServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

class HistoryApi {

    /** The app's query dates (HistoryScreen sends dd/MM/yyyy or the picker's d/M/yyyy). */
    private static final String DAY = "d/M/yyyy";
    /** The app's transaction timestamps (Constants.DATE_FORMAT_NEW, what its screens parse). */
    private static final String TIMESTAMP = "dd/MM/yyyy HH:mm:ss";

    private static final Random RANDOM = new Random();

    static void register(final FingPayServer s) {
        s.register("getTransactionHistoryV4", new Endpoint() {
            @Override
            public Object handle(Call call) {
                return history(call, s.store().transactions);
            }
        });

        s.register("upiTransactionHistoryServiceV2", new Endpoint() {
            @Override
            public Object handle(Call call) {
                return history(call, s.store().upiTransactions);
            }
        });

        s.register("upiRefundRequestServiceV2", new Endpoint() {
            @Override
            public Object handle(Call call) {
                JsonObject req = call.body(JsonObject.class);
                JsonObject orig = find(s.store().upiTransactions, text(req, "originalmerchantTranId"));
                if (orig == null) {
                    return FingPayServer.fail(FingPayServer.INVALID, "Original transaction not found");
                }
                if (!belongs(orig, call.merchant())) {
                    return FingPayServer.fail(FingPayServer.INVALID, "Transaction does not belong to this merchant");
                }
                String refundId = text(req, "merchantTranId");
                double amount;
                try {
                    amount = Double.parseDouble(text(req, "refundAmount"));
                } catch (RuntimeException e) {
                    amount = -1;
                }
                if (refundId == null) {
                    return FingPayServer.fail(FingPayServer.INCOMPLETE, "Refund transaction id is required");
                }
                synchronized (s.store().upiTransactions) {
                    if ("REFUNDED".equalsIgnoreCase(text(orig, "transactionStatus"))) {
                        return FingPayServer.fail(FingPayServer.INVALID, "Transaction is already refunded");
                    }
                    String rrn = text(orig, "bankRRN");
                    if (rrn == null) {
                        return FingPayServer.fail(FingPayServer.INVALID, "Transaction is not paid, nothing to refund");
                    }
                    if (!rrn.equals(text(req, "originalBankRRN"))) {
                        return FingPayServer.fail(FingPayServer.INVALID, "Bank RRN does not match the original transaction");
                    }
                    if (!(amount > 0 && amount <= orig.get("amount").getAsDouble())) {
                        return FingPayServer.fail(FingPayServer.INVALID, "Invalid refund amount");
                    }
                    orig.addProperty("transactionStatus", "REFUNDED");
                    orig.addProperty("success", false);
                    JsonObject refund = new JsonObject();
                    refund.addProperty("id", s.store().upiTransactions.size() + 1);
                    refund.add("merchantId", orig.get("merchantId"));
                    refund.add("subMerchantId", orig.get("subMerchantId"));
                    refund.add("terminalId", orig.get("terminalId"));
                    refund.addProperty("bankRRN", String.format("%012d", (long) (RANDOM.nextDouble() * 1e12)));
                    refund.addProperty("merchantTranId", refundId);
                    refund.add("payeeVA", orig.get("payeeVA"));
                    refund.addProperty("amount", amount);
                    refund.addProperty("onlineRefund", text(req, "onlineRefund"));
                    refund.addProperty("transactionTimestamp", new SimpleDateFormat(TIMESTAMP, Locale.ENGLISH).format(new Date()));
                    refund.addProperty("transactionStatus", "REFUND");
                    refund.addProperty("success", false);
                    refund.addProperty("remarks", "Refund of " + text(orig, "merchantTranId"));
                    s.store().upiTransactions.add(refund);
                    return FingPayServer.ok(refund.deepCopy(), "Refund successful");
                }
            }
        });

        s.register("transactionStatusCheckServiceV2", new Endpoint() {
            @Override
            public Object handle(Call call) {
                JsonObject req = call.body(JsonObject.class);
                JsonObject t = find(s.store().upiTransactions, text(req, "merchantTranId"));
                if (t == null || !belongs(t, call.merchant())) {
                    return FingPayServer.fail(FingPayServer.INVALID, "Transaction not found");
                }
                String status = text(t, "transactionStatus");
                req.addProperty("responseMerchantTranId", text(t, "merchantTranId"));
                req.addProperty("responseStatus", status);
                req.addProperty("responseSuccess", String.valueOf(t.has("success") && t.get("success").getAsBoolean()));
                req.addProperty("responseOriginalBankRrn", text(t, "bankRRN"));
                req.addProperty("responseMessage", "Transaction status: " + status);
                return FingPayServer.ok(req, "Transaction status: " + status);
            }
        });
    }

    /** The merchant's records of list on the days fromDate..toDate of the query. */
    private static Object history(Call call, List<JsonObject> list) {
        Merchant m = call.merchant();
        if (!String.valueOf(m.id).equals(call.query("merchantId"))) {
            return FingPayServer.fail(FingPayServer.INVALID, "Merchant id does not match the session");
        }
        Date from = day(call.query("fromDate"));
        Date to = day(call.query("toDate"));
        if (from == null || to == null) {
            return FingPayServer.fail(FingPayServer.INVALID, "From and To dates are required as d/M/yyyy");
        }
        if (from.after(to)) {
            return FingPayServer.fail(FingPayServer.INVALID, "From date is after To date");
        }
        JsonArray out = new JsonArray();
        synchronized (list) {
            for (JsonObject t : list) {
                Date d = day(text(t, "transactionTimestamp"));
                if (belongs(t, m) && d != null && !d.before(from) && !d.after(to)) {
                    out.add(t.deepCopy());
                }
            }
        }
        return FingPayServer.ok(out, "Success");
    }

    /** The day a d/M/yyyy text (or a timestamp starting with one) names, or null. */
    private static Date day(String text) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat(DAY, Locale.ENGLISH);
        f.setLenient(false);
        try {
            return f.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static boolean belongs(JsonObject t, Merchant m) {
        return String.valueOf(m.id).equals(text(t, "merchantId"));
    }

    private static JsonObject find(List<JsonObject> list, String merchantTranId) {
        if (merchantTranId == null) {
            return null;
        }
        synchronized (list) {
            for (JsonObject t : list) {
                if (merchantTranId.equals(text(t, "merchantTranId"))) {
                    return t;
                }
            }
        }
        return null;
    }
}

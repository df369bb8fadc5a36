/*
 * Part of the stand-in for the app's server (FingPayServer, on 127.0.0.1): UPI collect requests and
 * QR payments. Each request is recorded in Store.upiTransactions as a JsonObject with the keys of
 * the app's UPITransactionHistoryData, merchantId being the session merchant's id (int), PENDING
 * until the payer pays.
 * - collectPayServiceV2 (encrypted POST, session): body is the app's UpiCollectPayDataModel. The
 *   payer's VPA must look like name@handle and the amount lie within the merchant's UPI limits;
 *   then a collect request goes to that VPA: data = the app's UPICollectPayResponseData.
 * - collectQRPayServiceV2 (encrypted POST, session): body is the app's UpiCollectQrPayDataModel.
 *   Amount within the limits; data = the UPI payment payload
 *   upi://pay?pa=<merchant VPA>&pn=<merchant name>&am=<amount>&tr=<merchantTranId>&cu=INR.
 * - payerApproval (GET, no session): the payer's side, which is outside the app: the payer's UPI
 *   app approves a collect request or pays a scanned QR. Query merchantTranId (the request's id,
 *   the QR's tr) and, for a QR, payerVa. Marks the pending transaction SUCCESS with a bank RRN.
 *   A run calls it as e.g. curl "<baseUrl>payerApproval?merchantTranId=...&payerVa=ravi@okbank".
 */
package com.selbetix.fingpay.stubs;

import static com.selbetix.fingpay.stubs.FingPayServer.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

class UpiApi {

    /** The PSP handle of the merchants' own VPAs (userId@fingpay), which the QR payload names. */
    static final String MERCHANT_HANDLE = "@fingpay";

    private static final String VPA = "[A-Za-z0-9._-]{2,256}@[A-Za-z]{2,64}";
    private static final AtomicInteger ids = new AtomicInteger();
    private static final Random random = new Random();

    static void register(final FingPayServer s) {
        s.register("collectPayServiceV2", new Endpoint() {
            @Override
            public Object handle(Call call) {
                JsonObject req = call.body(JsonObject.class);
                String vpa = text(req, "payerVa");
                if (vpa == null || !vpa.matches(VPA)) {
                    return FingPayServer.fail(FingPayServer.INVALID, "Invalid VPA: " + vpa);
                }
                Object refused = checkAmount(call.merchant(), req);
                if (refused != null) {
                    return refused;
                }
                JsonObject t = record(s, call.merchant(), req, vpa);
                JsonObject data = new JsonObject();
                data.addProperty("response", "PENDING");
                data.addProperty("merchantId", t.get("merchantId").getAsString());
                data.addProperty("subMerchantId", t.get("subMerchantId").getAsString());
                data.addProperty("terminalId", t.get("terminalId").getAsString());
                data.addProperty("merchantTranId", t.get("merchantTranId").getAsString());
                data.addProperty("success", "true");
                data.addProperty("message", "Collect request sent to " + vpa);
                return FingPayServer.ok(data, "Collect request sent to " + vpa + ", awaiting the payer's approval");
            }
        });

        s.register("collectQRPayServiceV2", new Endpoint() {
            @Override
            public Object handle(Call call) throws Exception {
                JsonObject req = call.body(JsonObject.class);
                Object refused = checkAmount(call.merchant(), req);
                if (refused != null) {
                    return refused;
                }
                Merchant m = call.merchant();
                JsonObject t = record(s, m, req, null);
                String payload = "upi://pay?pa=" + m.userId + MERCHANT_HANDLE + "&pn=" + enc(m.merchantName)
                        + "&am=" + String.format(Locale.US, "%.2f", t.get("amount").getAsDouble())
                        + "&tr=" + enc(t.get("merchantTranId").getAsString()) + "&cu=INR";
                return FingPayServer.ok(payload, "QR generated");
            }
        });

        s.registerOpen("payerApproval", new Endpoint() {
            @Override
            public Object handle(Call call) {
                String tranId = call.query("merchantTranId");
                String payerVa = call.query("payerVa");
                synchronized (s.store().upiTransactions) {
                    for (JsonObject t : s.store().upiTransactions) {
                        if (t.get("merchantTranId").getAsString().equals(tranId)
                                && "PENDING".equals(t.get("transactionStatus").getAsString())) {
                            if (payerVa != null) {
                                t.addProperty("payeeVA", payerVa);
                            }
                            t.addProperty("bankRRN", String.format("%06d%06d", random.nextInt(1000000), random.nextInt(1000000)));
                            t.addProperty("transactionStatus", "SUCCESS");
                            t.addProperty("success", true);
                            FingPayServer.log("UPI " + tranId + " paid by " + t.get("payeeVA"));
                            return FingPayServer.ok(t, "Payment approved");
                        }
                    }
                }
                return FingPayServer.fail(FingPayServer.INVALID, "No pending UPI transaction " + tranId);
            }
        });
    }

    /** A refusal when the amount is outside the merchant's UPI limits, else null. */
    private static Object checkAmount(Merchant m, JsonObject req) {
        double amount = req.get("amount").getAsDouble();
        if (amount < m.permissions.upiMinimumAmount || amount > m.permissions.upiMaximumAmount) {
            return FingPayServer.fail(FingPayServer.LIMIT_ERROR, "Amount must be between "
                    + m.permissions.upiMinimumAmount + " and " + m.permissions.upiMaximumAmount);
        }
        return null;
    }

    /** Records a pending UPI transaction of the request in Store.upiTransactions and returns it. */
    private static JsonObject record(FingPayServer s, Merchant m, JsonObject req, String payerVa) {
        JsonObject t = new JsonObject();
        t.addProperty("id", ids.incrementAndGet());
        t.addProperty("merchantId", m.id);
        // A QR request names no sub-merchant: it is the one of the merchant's UPI constants.
        JsonElement sub = req.has("subMerchantId") ? req.get("subMerchantId")
                : s.store().deviceConstants.getAsJsonObject("upiConstantData").get("upiSubMerchantId");
        t.addProperty("subMerchantId", sub.getAsString());
        t.addProperty("terminalId", req.get("terminalId").getAsString());
        t.addProperty("merchantTranId", text(req, "merchantTranId"));
        if (payerVa != null) {
            t.addProperty("payeeVA", payerVa);
        }
        t.addProperty("amount", req.get("amount").getAsDouble());
        t.addProperty("transactionTimestamp", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
        t.addProperty("transactionStatus", "PENDING");
        t.addProperty("success", false);
        String remarks = text(req, "requestedRemarks");
        if (remarks != null) {
            t.addProperty("remarks", remarks);
        }
        s.store().upiTransactions.add(t);
        return t;
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
    }
}

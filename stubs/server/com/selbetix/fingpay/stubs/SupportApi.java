/*
 * Part of the stand-in for the app's server (FingPayServer, on 127.0.0.1): help and support
 * endpoints.
 * - saveMerchatQueryDataV2 (encrypted POST, session): body the app's MerchantQueryDataModel
 *   (subject, priority, message, optional transactionId, queryTimestamp, deviceImei). Subject,
 *   priority and message are required (10005 otherwise); the query is kept in Store.queries with the
 *   session's merchantId, an id and serverTimestamp; data = the query's id.
 * - saveFeedbackDataV2 (encrypted POST, session): body the app's FeedbackDataModel; feedbackText is
 *   required (10005 otherwise) and merchantId must be the session's merchant (10002); kept in Store.feedback with the session's merchantId, an id and
 *   serverTimestamp; data = its id.
 * - FAQs.html (GET, no session: FirstScreen shows it before login): the plain FAQ page
 *   stubs/data/FAQs.html, sent as text/html.
 * - orderFingerPrint (GET, no session: sign-up's Order device opens it in the browser): the plain
 *   page stubs/data/orderFingerPrint.html on ordering a fingerprint device, sent as text/html.
 * - CrashReport (JSON POST, no session): the crash reports the app's crash reporter sends, kept in
 *   Store.crashReports.
 */
package com.selbetix.fingpay.stubs;

import static com.selbetix.fingpay.stubs.FingPayServer.text;

import com.google.gson.JsonObject;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class SupportApi {

    static void register(final FingPayServer s) {
        s.register("saveMerchatQueryDataV2", new Endpoint() {
            @Override
            public Object handle(Call call) {
                JsonObject q = call.body(JsonObject.class);
                if (text(q, "subject") == null || text(q, "priority") == null || text(q, "message") == null) {
                    return FingPayServer.fail(FingPayServer.INCOMPLETE, "Subject, priority and message are required");
                }
                int id = keep(s.store().queries, q, call);
                return FingPayServer.ok(id, "Your query has been raised, reference number " + id);
            }
        });

        s.register("saveFeedbackDataV2", new Endpoint() {
            @Override
            public Object handle(Call call) {
                JsonObject f = call.body(JsonObject.class);
                if (text(f, "feedbackText") == null) {
                    return FingPayServer.fail(FingPayServer.INCOMPLETE, "Feedback text is required");
                }
                if (f.get("merchantId") == null || f.get("merchantId").getAsInt() != call.merchant().id) {
                    return FingPayServer.fail(FingPayServer.INVALID, "Merchant id does not match the session");
                }
                int id = keep(s.store().feedback, f, call);
                return FingPayServer.ok(id, "Thank you for your feedback");
            }
        });

        s.registerOpen("FAQs.html", page("FAQs.html"));
        s.registerOpen("orderFingerPrint", page("orderFingerPrint.html"));

        s.registerOpen("CrashReport", new Endpoint() {
            @Override
            public Object handle(Call call) {
                s.store().crashReports.add(call.body(JsonObject.class));
                return FingPayServer.ok(null, "Report received");
            }
        });
    }

    /** An endpoint that sends the stand-in's data file as text/html. */
    private static Endpoint page(final String file) {
        return new Endpoint() {
            @Override
            public Object handle(Call call) throws Exception {
                call.replyHeader("Content-Type", "text/html; charset=UTF-8");
                try (InputStream in = FingPayServer.openData(file)) {
                    return ServerCrypto.readAll(in);
                }
            }
        };
    }

    /** Stores the record with the session's merchant, a new id and the server's time; returns the id. */
    private static int keep(List<JsonObject> list, JsonObject record, Call call) {
        synchronized (list) {
            int id = list.size() + 1;
            record.addProperty("id", id);
            record.addProperty("merchantId", call.merchant().id);
            record.addProperty("serverTimestamp",
                    new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date()));
            list.add(record);
            return id;
        }
    }
}

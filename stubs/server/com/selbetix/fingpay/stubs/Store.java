/*
 * Part of the stand-in for the app's server (FingPayServer, on 127.0.0.1): its in-memory state.
 * Merchants, banks, payment types, the device/UPI/auth constants and the merchants' earlier
 * transactions and UPI transactions are seeded from stubs/data/seed.json when the server starts;
 * registrations, queries, feedback, devices and crash reports start empty. All hold the JSON
 * records the endpoints store.
 * Nothing is written to disk: a new JVM starts from the seed again.
 */
package com.selbetix.fingpay.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Store {
    public final List<Merchant> merchants = Collections.synchronizedList(new ArrayList<Merchant>());
    public final List<JsonObject> registrations = Collections.synchronizedList(new ArrayList<JsonObject>());
    public final List<JsonObject> transactions = Collections.synchronizedList(new ArrayList<JsonObject>());
    public final List<JsonObject> upiTransactions = Collections.synchronizedList(new ArrayList<JsonObject>());
    public final List<JsonObject> queries = Collections.synchronizedList(new ArrayList<JsonObject>());
    public final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<JsonObject>());
    public final List<JsonObject> devices = Collections.synchronizedList(new ArrayList<JsonObject>());
    public final List<JsonObject> crashReports = Collections.synchronizedList(new ArrayList<JsonObject>());

    /** Bank records with the app's BankDetailsMasterDataModel keys (id, activeFlag, bankName, iINNo, ...). */
    public final JsonArray banks;
    /** Payment type records with the app's PaymentTypeMasterModel keys (id, paymentType, paymentDetails). */
    public final JsonArray paymentTypes;
    /** The app's DeviceConstantDataModel, with its upiConstantData and auth2_0ConstantData. */
    public final JsonObject deviceConstants;

    private final JsonObject seed;

    Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("merchants")) {
            JsonObject o = e.getAsJsonObject();
            Merchant m = FingPayServer.GSON.fromJson(o, Merchant.class);
            m.passwordHash = FingPayServer.mdHash(o.get("password").getAsString());
            merchants.add(m);
        }
        for (JsonElement e : seed.getAsJsonArray("transactions")) {
            transactions.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("upiTransactions")) {
            upiTransactions.add(e.getAsJsonObject());
        }
        banks = seed.getAsJsonArray("banks");
        paymentTypes = seed.getAsJsonArray("paymentTypes");
        deviceConstants = seed.getAsJsonObject("deviceConstants");
    }

    static Store load() throws Exception {
        try (Reader r = new InputStreamReader(FingPayServer.openData("seed.json"), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    /** Another top-level section of seed.json, for groups that add seed data of their own; null if absent. */
    public JsonElement seed(String key) {
        return seed.get(key);
    }

    public Merchant merchantByUserId(String userId) {
        synchronized (merchants) {
            for (Merchant m : merchants) {
                if (m.userId != null && m.userId.equals(userId)) {
                    return m;
                }
            }
        }
        return null;
    }
}

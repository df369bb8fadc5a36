/*
 * Part of the stand-in for the app's server (FingPayServer, on 127.0.0.1): master data for the
 * payment screens, answered from the seed data in Store (stubs/data/seed.json).
 * - getBankDetailsMasterDataV2?userId= (GET, session): data = the active banks, each with the
 *   app's BankDetailsMasterDataModel keys (the app's BanksResponse).
 * - getPaymentTypeMasterDataAuth2_0?userId= (GET, session): the app's PTypeResponse, which carries
 *   its payload at the top level of the reply, beside status/message/statusCode:
 *   constantDataModel (DeviceConstantDataModel with upiConstantData and auth2_0ConstantData, made
 *   out for the session's merchant) and paymentTypeMasterModels (PaymentTypeMasterModel list).
 * Both answer 10002 when userId names another merchant than the session's.
 */
package com.selbetix.fingpay.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MasterDataApi {

    static void register(final FingPayServer s) {
        s.register("getBankDetailsMasterDataV2", new Endpoint() {
            @Override
            public Object handle(Call call) {
                if (!sameUser(call)) {
                    return FingPayServer.fail(FingPayServer.INVALID, "Invalid user id");
                }
                JsonArray active = new JsonArray();
                synchronized (s.store().banks) {
                    for (JsonElement e : s.store().banks) {
                        if (e.getAsJsonObject().get("activeFlag").getAsInt() == 1) {
                            active.add(e.deepCopy());
                        }
                    }
                }
                return FingPayServer.ok(active, "Success");
            }
        });

        s.register("getPaymentTypeMasterDataAuth2_0", new Endpoint() {
            @Override
            public Object handle(Call call) {
                if (!sameUser(call)) {
                    return FingPayServer.fail(FingPayServer.INVALID, "Invalid user id");
                }
                Merchant m = call.merchant();
                JsonObject constants = s.store().deviceConstants.deepCopy();
                constants.addProperty("merchantId", m.id);
                constants.addProperty("userId", m.userId);
                return new PTypeReply("Success", constants, s.store().paymentTypes.deepCopy());
            }
        });
    }

    /** True when the userId query parameter names the session's merchant. */
    private static boolean sameUser(Call call) {
        String userId = call.query("userId");
        return userId != null && userId.equals(call.merchant().userId);
    }

    /** The envelope of getPaymentTypeMasterDataAuth2_0: its payload sits beside status/message/statusCode. */
    static class PTypeReply extends Envelope {
        final JsonObject constantDataModel;
        final JsonArray paymentTypeMasterModels;

        PTypeReply(String message, JsonObject constantDataModel, JsonArray paymentTypeMasterModels) {
            super(true, message, FingPayServer.SUCCESS, null);
            this.constantDataModel = constantDataModel;
            this.paymentTypeMasterModels = paymentTypeMasterModels;
        }
    }
}

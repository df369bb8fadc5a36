/*
 * Part of the stand-in for the app's server (FingPayServer, on 127.0.0.1): a merchant account as
 * the server keeps it: ids, login, contact details and the permissions and amount limits sent at
 * login. Seeded from stubs/data/seed.json; registration adds more.
 */
package com.selbetix.fingpay.stubs;

import com.google.gson.JsonObject;

public class Merchant {
    public int id;
    public String userId;
    /** FingPayServer.mdHash of the password: what the app sends (Utils.getMDHash). */
    public String passwordHash;
    public String merchantName;
    public String mobileNumber;
    public String emailId;
    public Permissions permissions = new Permissions();

    /** The login reply's merchantMasterData (keys read by the app's MerchantMasterData). */
    public JsonObject masterData() {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("merchantName", merchantName);
        o.addProperty("userId", userId);
        o.addProperty("mobileNumber", mobileNumber);
        o.addProperty("emailId", emailId);
        return o;
    }

    /** Same keys as the app's MerchantPermissionData; sent as the login reply's merchantPermissionData. */
    public static class Permissions {
        public int aepsEnable;
        public int cashWithdrawEnable;
        public int upiEnable;
        public int upiQREnable;
        public int fundTransferEnable;
        public int cashDepositEnable;
        public int balanceEnquiryEnable;
        public double aepsMaximumAmount;
        public double aepsMinimumAmount;
        public double cashMaximumAmount;
        public double cashMinimumAmount;
        public double cashDepositMaximumAmount;
        public double cashDepositMinimumAmount;
        public double cashWithdrawalMaximumAmount;
        public double cashWithdrawalMinimumAmount;
        public double fundTransferMaximumAmount;
        public double fundTransferMinimumAmount;
        public double upiMaximumAmount;
        public double upiMinimumAmount;
        public String minVersion;
        public String currVersion;
    }
}

/*
 * Groups a merchant's master record and permission record so that both travel as one object.
 */
package com.selbetix.fingpay.data;

public class MerchantLoginData {
    /**
     * Both parts start null under the no-arg constructor and are set independently, so either one
     * may be absent when read.
     */
    private MerchantMasterData merchantMasterData;
    private MerchantPermissionData merchantPermissionData;

    public MerchantLoginData() {
    }

    public MerchantLoginData(MerchantMasterData merchantMasterData, MerchantPermissionData merchantPermissionData) {
        this.merchantMasterData = merchantMasterData;
        this.merchantPermissionData = merchantPermissionData;
    }

    public MerchantMasterData getMerchantMasterData() {
        return merchantMasterData;
    }

    public void setMerchantMasterData(MerchantMasterData merchantMasterData) {
        this.merchantMasterData = merchantMasterData;
    }

    public MerchantPermissionData getMerchantPermissionData() {
        return merchantPermissionData;
    }

    public void setMerchantPermissionData(MerchantPermissionData merchantPermissionData) {
        this.merchantPermissionData = merchantPermissionData;
    }

    /**
     * Delegates to each part's own toString, and a missing part prints as the word null.
     */
    @Override
    public String toString() {
        return "MerchantLoginData{" +
                "merchantMasterData=" + merchantMasterData +
                ", merchantPermissionData=" + merchantPermissionData +
                '}';
    }
}

/*
 * Carries a merchant's numeric id and user id with the old, new and conformPassword values, as one
 * mutable holder with a no-argument constructor and getter/setter pairs. The class itself never
 * compares newPassword with conformPassword, so any match check has to happen in the code that
 * fills it.
 */
package com.selbetix.fingpay.data;

public class ChangeMPinModel {
    /**
     * Primitive int, so an id that was never set reads as 0 rather than null.
     */
    private int merchantId;
    private String merchantUserId;
    private String oldPassword;
    private String newPassword;
    private String conformPassword;

    public ChangeMPinModel() {
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantUserId() {
        return merchantUserId;
    }

    public void setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getConformPassword() {
        return conformPassword;
    }

    public void setConformPassword(String conformPassword) {
        this.conformPassword = conformPassword;
    }

    @Override
    public String toString() {
        return "ChangeMPinModel{" +
                "merchantId=" + merchantId +
                ", merchantUserId='" + merchantUserId + '\'' +
                ", oldPassword='" + oldPassword + '\'' +
                ", newPassword='" + newPassword + '\'' +
                ", conformPassword='" + conformPassword + '\'' +
                '}';
    }
}

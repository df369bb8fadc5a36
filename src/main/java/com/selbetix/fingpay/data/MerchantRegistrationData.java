/*
 * Holds a merchant id and PIN as two strings, with no checks on either.
 */
package com.selbetix.fingpay.data;

public class MerchantRegistrationData {
    private String merchantId;
    /**
     * As a String, a PIN like "0042" keeps all four characters; stored as an int it would lose the
     * zeros.
     */
    private String merchantPin;

    public MerchantRegistrationData() {
    }

    public MerchantRegistrationData(String merchantId, String merchantPin) {
        this.merchantId = merchantId;
        this.merchantPin = merchantPin;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantPin() {
        return merchantPin;
    }

    public void setMerchantPin(String merchantPin) {
        this.merchantPin = merchantPin;
    }

    /**
     * Prints both values in single quotes, so unset ones show as 'null'.
     */
    @Override
    public String toString() {
        return "MerchantRegistrationData{" +
                "merchantId='" + merchantId + '\'' +
                ", merchantPin='" + merchantPin + '\'' +
                '}';
    }
}

/*
 * Bundles a merchant id with a push token, a MAC address, make, model and IMEI in one mutable
 * holder that is built empty and filled by setters. None of the values is validated or normalised
 * here, so format rules fall to whoever fills it.
 */
package com.selbetix.fingpay.data;

public class DeviceRegistrationData {
    /**
     * Defaults to 0, which cannot be told apart from an explicit id of 0.
     */
    private int merchantId;
    private String pushToken;
    private String macAddr;
    private String make;
    private String model;
    /**
     * A String keeps any leading zeros that a numeric type would drop.
     */
    private String imei;

    public DeviceRegistrationData() {
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    @Override
    public String toString() {
        return "DeviceRegistrationData{" +
                "merchantId=" + merchantId +
                ", pushToken='" + pushToken + '\'' +
                ", macAddr='" + macAddr + '\'' +
                ", make='" + make + '\'' +
                ", model='" + model + '\'' +
                ", imei='" + imei + '\'' +
                '}';
    }
}

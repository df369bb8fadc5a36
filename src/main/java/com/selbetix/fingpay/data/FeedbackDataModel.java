/*
 * Holds one feedback record as a mutable bean of ten fields, each exposed through a plain getter
 * and setter. A record is built either empty, through the no-argument constructor and then filled
 * by setters, or in one call through the all-fields constructor. No method validates or transforms
 * a value, and toString turns all ten fields into a single line.
 */
package com.selbetix.fingpay.data;

/**
 * Neither equals nor hashCode is overridden, so two instances are equal only when they are the
 * same object.
 */
public class FeedbackDataModel {

    private int id;
    private String customerName;
    private String customerPhoneNumber;
    private String deviceImei;
    /**
     * Both timestamps are stored as unparsed Strings, so no format is checked and the two need not
     * share a layout.
     */
    private String deviceTimestamp;
    private String feedbackText;
    /**
     * A record from the no-argument constructor has id and merchantId 0 and all eight String
     * fields null; setMerchantId and setMerchantUserName are independent, so nothing keeps the two
     * merchant fields consistent with each other.
     */
    private int merchantId;
    private String merchantUserName;
    private String remarks;
    private String serverTimestamp;

    public FeedbackDataModel() {
    }

    /**
     * Parameters follow declaration order; apart from id and merchantId, all eight are Strings, so
     * swapped arguments such as deviceTimestamp and serverTimestamp still compile and land in each
     * other's fields.
     */
    public FeedbackDataModel(int id, String customerName, String customerPhoneNumber, String deviceImei, String deviceTimestamp, String feedbackText, int merchantId, String merchantUserName, String remarks, String serverTimestamp) {
        this.id = id;
        this.customerName = customerName;
        this.customerPhoneNumber = customerPhoneNumber;
        this.deviceImei = deviceImei;
        this.deviceTimestamp = deviceTimestamp;
        this.feedbackText = feedbackText;
        this.merchantId = merchantId;
        this.merchantUserName = merchantUserName;
        this.remarks = remarks;
        this.serverTimestamp = serverTimestamp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhoneNumber() {
        return customerPhoneNumber;
    }

    public void setCustomerPhoneNumber(String customerPhoneNumber) {
        this.customerPhoneNumber = customerPhoneNumber;
    }

    public String getDeviceImei() {
        return deviceImei;
    }

    public void setDeviceImei(String deviceImei) {
        this.deviceImei = deviceImei;
    }

    public String getDeviceTimestamp() {
        return deviceTimestamp;
    }

    public void setDeviceTimestamp(String deviceTimestamp) {
        this.deviceTimestamp = deviceTimestamp;
    }

    public String getFeedbackText() {
        return feedbackText;
    }

    public void setFeedbackText(String feedbackText) {
        this.feedbackText = feedbackText;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantUserName() {
        return merchantUserName;
    }

    public void setMerchantUserName(String merchantUserName) {
        this.merchantUserName = merchantUserName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getServerTimestamp() {
        return serverTimestamp;
    }

    public void setServerTimestamp(String serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }

    /**
     * String fields are quoted and the two int fields are not, so a null feedbackText prints as
     * feedbackText='null' while an unset id prints as id=0.
     */
    @Override
    public String toString() {
        return "FeedbackDataModel{" +
                "id=" + id +
                ", customerName='" + customerName + '\'' +
                ", customerPhoneNumber='" + customerPhoneNumber + '\'' +
                ", deviceImei='" + deviceImei + '\'' +
                ", deviceTimestamp='" + deviceTimestamp + '\'' +
                ", feedbackText='" + feedbackText + '\'' +
                ", merchantId=" + merchantId +
                ", merchantUserName='" + merchantUserName + '\'' +
                ", remarks='" + remarks + '\'' +
                ", serverTimestamp='" + serverTimestamp + '\'' +
                '}';
    }
}

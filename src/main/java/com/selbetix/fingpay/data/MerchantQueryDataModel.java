/*
 * Holds one merchant query: a subject, a priority, a message body, a related transaction id, a
 * query timestamp and a device IMEI. All six are plain strings, set and read through accessors
 * with no checks.
 */
package com.selbetix.fingpay.data;

public class MerchantQueryDataModel {
    private String subject;
    /**
     * A free-form String, so no set of allowed priority values is enforced here.
     */
    private String priority;
    private String message;
    /**
     * Nothing here requires a value, so it may stay null, and it is not checked against any
     * transaction record.
     */
    private String transactionId;
    /**
     * Text, not a date type, so its format is whatever the caller writes.
     */
    private String queryTimestamp;
    private String deviceImei;

    public MerchantQueryDataModel() {
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getQueryTimestamp() {
        return queryTimestamp;
    }

    public void setQueryTimestamp(String queryTimestamp) {
        this.queryTimestamp = queryTimestamp;
    }

    public String getDeviceImei() {
        return deviceImei;
    }

    public void setDeviceImei(String deviceImei) {
        this.deviceImei = deviceImei;
    }

    @Override
    public String toString() {
        return "MerchantQueryDataModel{" +
                "subject='" + subject + '\'' +
                ", priority='" + priority + '\'' +
                ", message='" + message + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", queryTimestamp='" + queryTimestamp + '\'' +
                ", deviceImei='" + deviceImei + '\'' +
                '}';
    }
}

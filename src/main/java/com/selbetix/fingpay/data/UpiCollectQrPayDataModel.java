/*
 * Holds one QR collect-payment record as plain mutable state, pairing request values such as
 * amount, bill number, device identifier, merchant ids and terminal id with response-prefixed
 * fields including a reference id. The record is populated through the 22-argument constructor or
 * through setters after the no-argument constructor. Getters hand the values back unchanged, with
 * no validation or derivation between fields. toString prints all 22 fields in declaration order.
 */
package com.selbetix.fingpay.data;

/**
 * Equality and hashing come from Object, so two instances with the same field values are distinct
 * keys in a map or set.
 */
public class UpiCollectQrPayDataModel {
    private int id;
    /**
     * A double with no rounding or range check. Double.toString governs its printed form, so 250
     * shows as 250.0.
     */
    private double amount;
    /**
     * Kept apart from responseRefId and the other response fields; nothing copies a value between
     * them.
     */
    private String bankRrn;
    private String billNumber;
    /**
     * Stored as text exactly as supplied, with no length or format check.
     */
    private String deviceImei;
    /**
     * A second merchant identifier, separate from merchantId; both default to 0 and neither is
     * computed from the other.
     */
    private int fingpayMerchantId;
    private int merchantId;
    private String merchantTranId;
    private String requestedRemarks;
    /**
     * Held as a String, so it is neither parsed nor checked as a date or time.
     */
    private String requestedTimestamp;
    private int responseMerchantId;
    private String responseMerchantTranId;
    private String responseMessage;
    private String responseRefId;
    private String responseRemarks;
    /**
     * Distinct from responseMessage and responseRemarks; each response field is set and read on
     * its own.
     */
    private String responseResponse;
    /**
     * A String rather than a boolean, so null, empty text or any other value is accepted.
     */
    private String responseSuccess;
    private int responseTerminalId;
    private String responseTimestamp;
    private int terminalId;
    private String webStatus;
    private String languageCode;

    // Constructors
    public UpiCollectQrPayDataModel() {
    }

    /**
     * Copies each argument into the same-named field in declaration order. Adjacent Strings such
     * as requestedRemarks and requestedTimestamp can be swapped by a caller without a compile
     * error, and each would then land in the other's field.
     */
    public UpiCollectQrPayDataModel(int id, double amount, String bankRrn, String billNumber, String deviceImei, int fingpayMerchantId, int merchantId, String merchantTranId, String requestedRemarks, String requestedTimestamp, int responseMerchantId, String responseMerchantTranId, String responseMessage, String responseRefId, String responseRemarks, String responseResponse, String responseSuccess, int responseTerminalId, String responseTimestamp, int terminalId, String webStatus, String languageCode) {
        this.id = id;
        this.amount = amount;
        this.bankRrn = bankRrn;
        this.billNumber = billNumber;
        this.deviceImei = deviceImei;
        this.fingpayMerchantId = fingpayMerchantId;
        this.merchantId = merchantId;
        this.merchantTranId = merchantTranId;
        this.requestedRemarks = requestedRemarks;
        this.requestedTimestamp = requestedTimestamp;
        this.responseMerchantId = responseMerchantId;
        this.responseMerchantTranId = responseMerchantTranId;
        this.responseMessage = responseMessage;
        this.responseRefId = responseRefId;
        this.responseRemarks = responseRemarks;
        this.responseResponse = responseResponse;
        this.responseSuccess = responseSuccess;
        this.responseTerminalId = responseTerminalId;
        this.responseTimestamp = responseTimestamp;
        this.terminalId = terminalId;
        this.webStatus = webStatus;
        this.languageCode = languageCode;
    }

    // Getters and setters
    public int getId() {
        // Yields 0 for a record built with the no-argument constructor where setId was never
        // called.
        return id;
    }

    public void setId(int id) {
        // Overwrites the id with no check, so zero or negative values are stored.
        this.id = id;
    }

    public double getAmount() {
        // Returns the double exactly as stored, with no rounding applied.
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getBankRrn() {
        return bankRrn;
    }

    public void setBankRrn(String bankRrn) {
        this.bankRrn = bankRrn;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getDeviceImei() {
        return deviceImei;
    }

    public void setDeviceImei(String deviceImei) {
        this.deviceImei = deviceImei;
    }

    public int getFingpayMerchantId() {
        // Returns this id independently of getMerchantId; the two can hold different values.
        return fingpayMerchantId;
    }

    public void setFingpayMerchantId(int fingpayMerchantId) {
        this.fingpayMerchantId = fingpayMerchantId;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantTranId() {
        return merchantTranId;
    }

    public void setMerchantTranId(String merchantTranId) {
        this.merchantTranId = merchantTranId;
    }

    public String getRequestedRemarks() {
        return requestedRemarks;
    }

    public void setRequestedRemarks(String requestedRemarks) {
        this.requestedRemarks = requestedRemarks;
    }

    public String getRequestedTimestamp() {
        return requestedTimestamp;
    }

    public void setRequestedTimestamp(String requestedTimestamp) {
        this.requestedTimestamp = requestedTimestamp;
    }

    public int getResponseMerchantId() {
        return responseMerchantId;
    }

    public void setResponseMerchantId(int responseMerchantId) {
        this.responseMerchantId = responseMerchantId;
    }

    public String getResponseMerchantTranId() {
        return responseMerchantTranId;
    }

    public void setResponseMerchantTranId(String responseMerchantTranId) {
        this.responseMerchantTranId = responseMerchantTranId;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getResponseRefId() {
        return responseRefId;
    }

    public void setResponseRefId(String responseRefId) {
        this.responseRefId = responseRefId;
    }

    public String getResponseRemarks() {
        return responseRemarks;
    }

    public void setResponseRemarks(String responseRemarks) {
        this.responseRemarks = responseRemarks;
    }

    public String getResponseResponse() {
        // Returns the stored response text unchanged; no other field is derived from it.
        return responseResponse;
    }

    public void setResponseResponse(String responseResponse) {
        // Affects only this field, so responseSuccess, responseMessage and the rest must be set
        // separately.
        this.responseResponse = responseResponse;
    }

    public String getResponseSuccess() {
        return responseSuccess;
    }

    public void setResponseSuccess(String responseSuccess) {
        this.responseSuccess = responseSuccess;
    }

    public int getResponseTerminalId() {
        return responseTerminalId;
    }

    public void setResponseTerminalId(int responseTerminalId) {
        this.responseTerminalId = responseTerminalId;
    }

    public String getResponseTimestamp() {
        return responseTimestamp;
    }

    public void setResponseTimestamp(String responseTimestamp) {
        this.responseTimestamp = responseTimestamp;
    }

    public int getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(int terminalId) {
        this.terminalId = terminalId;
    }

    public String getWebStatus() {
        return webStatus;
    }

    public void setWebStatus(String webStatus) {
        this.webStatus = webStatus;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * Overrides Object's default class-name-and-hash text with a readable dump of the fields.
     */
    @Override
    public String toString() {
        // Numbers print bare and Strings print in single quotes, with null shown as 'null'. A
        // default instance therefore starts UpiCollectQrPayDataModel{id=0, amount=0.0,
        // bankRrn='null', billNumber='null', deviceImei='null', fingpayMerchantId=0 and continues
        // likewise to languageCode='null'.
        return "UpiCollectQrPayDataModel{" +
                "id=" + id +
                ", amount=" + amount +
                ", bankRrn='" + bankRrn + '\'' +
                ", billNumber='" + billNumber + '\'' +
                ", deviceImei='" + deviceImei + '\'' +
                ", fingpayMerchantId=" + fingpayMerchantId +
                ", merchantId=" + merchantId +
                ", merchantTranId='" + merchantTranId + '\'' +
                ", requestedRemarks='" + requestedRemarks + '\'' +
                ", requestedTimestamp='" + requestedTimestamp + '\'' +
                ", responseMerchantId=" + responseMerchantId +
                ", responseMerchantTranId='" + responseMerchantTranId + '\'' +
                ", responseMessage='" + responseMessage + '\'' +
                ", responseRefId='" + responseRefId + '\'' +
                ", responseRemarks='" + responseRemarks + '\'' +
                ", responseResponse='" + responseResponse + '\'' +
                ", responseSuccess='" + responseSuccess + '\'' +
                ", responseTerminalId=" + responseTerminalId +
                ", responseTimestamp='" + responseTimestamp + '\'' +
                ", terminalId=" + terminalId +
                ", webStatus='" + webStatus + '\'' +
                ", languageCode='" + languageCode + '\'' +
                '}';
    }
}

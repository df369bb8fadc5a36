/*
 * Holds one transaction-status check as plain mutable state: request values (merchant,
 * sub-merchant and terminal ids, merchant transaction id, remarks, timestamp) sit beside
 * response-prefixed fields, including a status, a success flag and an original bank reference.
 * Values go in through the 20-argument constructor or through setters after the no-argument
 * constructor, and come out unchanged through getters. No method ties any field to another.
 * toString prints all 20 fields in declaration order.
 */
package com.selbetix.fingpay.data;

/**
 * Object's identity equality applies, so two checks holding the same values are not equal and hash
 * differently.
 */
public class UpiTransactionStatusCheckModel {
    /**
     * Defaults to 0 when unset, which is indistinguishable from an explicit 0.
     */
    private int id;
    private int merchantId;
    /**
     * Stored as given; it is not compared with responseMerchantTranId anywhere here.
     */
    private String merchantTranId;
    private String requestRemarks;
    /**
     * A String, so it is held as text and never parsed or validated as a time.
     */
    private String requestTimestamp;
    private String response;
    private int responseMerchantId;
    private String responseMerchantTranId;
    private String responseMessage;
    private String responseOriginalBankRrn;
    private String responseRemarks;
    /**
     * Independent of responseSuccess; both are free text, and setting one never changes the other.
     */
    private String responseStatus;
    private int responseSubMerchantId;
    /**
     * A String rather than a boolean, so any value, including null, is accepted.
     */
    private String responseSuccess;
    private int responseTerminalId;
    private String responseTimestamp;
    /**
     * Request-side ids are ints, separate from their response-prefixed counterparts, and each
     * defaults to 0.
     */
    private int subMerchantId;
    private int terminalId;
    private String webStatus;
    private String languageCode;

    // Constructors
    public UpiTransactionStatusCheckModel() {
    }

    /**
     * Assigns each argument to the matching field in declaration order. Runs of same-typed
     * parameters, such as responseStatus and responseSuccess, or subMerchantId and terminalId, can
     * be swapped by a caller with no compile error.
     */
    public UpiTransactionStatusCheckModel(int id, int merchantId, String merchantTranId, String requestRemarks, String requestTimestamp, String response, int responseMerchantId, String responseMerchantTranId, String responseMessage, String responseOriginalBankRrn, String responseRemarks, String responseStatus, int responseSubMerchantId, String responseSuccess, int responseTerminalId, String responseTimestamp, int subMerchantId, int terminalId, String webStatus, String languageCode) {
        this.id = id;
        this.merchantId = merchantId;
        this.merchantTranId = merchantTranId;
        this.requestRemarks = requestRemarks;
        this.requestTimestamp = requestTimestamp;
        this.response = response;
        this.responseMerchantId = responseMerchantId;
        this.responseMerchantTranId = responseMerchantTranId;
        this.responseMessage = responseMessage;
        this.responseOriginalBankRrn = responseOriginalBankRrn;
        this.responseRemarks = responseRemarks;
        this.responseStatus = responseStatus;
        this.responseSubMerchantId = responseSubMerchantId;
        this.responseSuccess = responseSuccess;
        this.responseTerminalId = responseTerminalId;
        this.responseTimestamp = responseTimestamp;
        this.subMerchantId = subMerchantId;
        this.terminalId = terminalId;
        this.webStatus = webStatus;
        this.languageCode = languageCode;
    }

    // Getters and setters
    public int getId() {
        // Returns 0 if no id was supplied by the constructor or by setId.
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getRequestRemarks() {
        return requestRemarks;
    }

    public void setRequestRemarks(String requestRemarks) {
        this.requestRemarks = requestRemarks;
    }

    public String getRequestTimestamp() {
        return requestTimestamp;
    }

    public void setRequestTimestamp(String requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public String getResponse() {
        // Returns the stored response text as a whole; the other response fields are not read out
        // of it.
        return response;
    }

    public void setResponse(String response) {
        // Sets only this field; responseStatus, responseMessage and the others need their own
        // setter calls.
        this.response = response;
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

    public String getResponseOriginalBankRrn() {
        return responseOriginalBankRrn;
    }

    public void setResponseOriginalBankRrn(String responseOriginalBankRrn) {
        this.responseOriginalBankRrn = responseOriginalBankRrn;
    }

    public String getResponseRemarks() {
        return responseRemarks;
    }

    public void setResponseRemarks(String responseRemarks) {
        this.responseRemarks = responseRemarks;
    }

    public String getResponseStatus() {
        // Returns the status text unchanged, or null if it was never set.
        return responseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        // Accepts any string without checking it against a list of values.
        this.responseStatus = responseStatus;
    }

    public int getResponseSubMerchantId() {
        return responseSubMerchantId;
    }

    public void setResponseSubMerchantId(int responseSubMerchantId) {
        this.responseSubMerchantId = responseSubMerchantId;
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

    public int getSubMerchantId() {
        return subMerchantId;
    }

    public void setSubMerchantId(int subMerchantId) {
        this.subMerchantId = subMerchantId;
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
     * Overrides Object's default text with a field-by-field listing.
     */
    @Override
    public String toString() {
        // Ints print bare and Strings print quoted, with null shown as 'null'. After new
        // UpiTransactionStatusCheckModel() followed only by setMerchantId(5), the text begins
        // UpiTransactionStatusCheckModel{id=0, merchantId=5, merchantTranId='null',
        // requestRemarks='null' and ends with languageCode='null'}.
        return "UpiTransactionStatusCheckModel{" +
                "id=" + id +
                ", merchantId=" + merchantId +
                ", merchantTranId='" + merchantTranId + '\'' +
                ", requestRemarks='" + requestRemarks + '\'' +
                ", requestTimestamp='" + requestTimestamp + '\'' +
                ", response='" + response + '\'' +
                ", responseMerchantId=" + responseMerchantId +
                ", responseMerchantTranId='" + responseMerchantTranId + '\'' +
                ", responseMessage='" + responseMessage + '\'' +
                ", responseOriginalBankRrn='" + responseOriginalBankRrn + '\'' +
                ", responseRemarks='" + responseRemarks + '\'' +
                ", responseStatus='" + responseStatus + '\'' +
                ", responseSubMerchantId=" + responseSubMerchantId +
                ", responseSuccess='" + responseSuccess + '\'' +
                ", responseTerminalId=" + responseTerminalId +
                ", responseTimestamp='" + responseTimestamp + '\'' +
                ", subMerchantId=" + subMerchantId +
                ", terminalId=" + terminalId +
                ", webStatus='" + webStatus + '\'' +
                ", languageCode='" + languageCode + '\'' +
                '}';
    }
}

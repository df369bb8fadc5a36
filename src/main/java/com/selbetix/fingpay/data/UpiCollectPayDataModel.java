/*
 * Holds one collect-payment record as plain mutable state: request values such as amount, bill
 * number, payer address and the merchant, sub-merchant and terminal ids sit beside a separate set
 * of response-prefixed fields, plus webStatus and languageCode. An instance is filled either at
 * once through the 26-argument constructor or field by field through setters after the no-argument
 * constructor. It is then read back through getters. No method checks a value or ties one field to
 * another, and toString renders all 26 fields in declaration order.
 */
package com.selbetix.fingpay.data;

/**
 * Neither equals nor hashCode is overridden, so two records holding identical values compare
 * unequal and hash differently; they will not deduplicate in a set or match as map keys.
 */
public class UpiCollectPayDataModel {
    /**
     * An int, so a record built with the no-argument constructor reports 0 here, and 0 cannot be
     * told apart from a value that was never set.
     */
    private int id;
    /**
     * Stored as a binary double with no rounding or range check, so negative or fractional values
     * are kept as given. Its text in toString follows Double.toString: 100 prints as 100.0, and
     * 10000000 prints as 1.0E7.
     */
    private double amount;
    /**
     * Every String field starts as null and is kept exactly as passed in, with no trimming or
     * length check.
     */
    private String billNumber;
    private String collectByDate;
    /**
     * Independent of responseMerchantId below: setting one never updates the other, and nothing
     * compares them.
     */
    private int merchantId;
    private String merchantName;
    private String merchantTranId;
    private String note;
    /**
     * Free text with no format check; whatever the caller supplies is returned unchanged by
     * getPayerVa.
     */
    private String payerVa;
    private String requestedRemarks;
    /**
     * Timestamps are held as Strings rather than parsed dates, so any sorting or comparison a
     * caller does on them is by text, not by time.
     */
    private String requestedTimestamp;
    private String response;
    private String responseBankRrn;
    /**
     * A separate int from merchantId; it stays 0 unless the constructor or its setter supplies a
     * value.
     */
    private int responseMerchantId;
    private String responseMerchantTranId;
    private String responseMessage;
    private String responseRemarks;
    private int responseSubMerchantId;
    /**
     * A String, not a boolean, so any text or null is accepted; callers must agree on the values
     * they test for.
     */
    private String responseSuccess;
    private int responseTerminalId;
    private String responseTimestamp;
    private int subMerchantId;
    private String subMerchantName;
    private int terminalId;
    /**
     * Free-form status text; no method here restricts it to a fixed set of values.
     */
    private String webStatus;
    private String languageCode;

    // Constructors
    public UpiCollectPayDataModel() {
    }

    /**
     * Assigns each argument to the field of the same name, in field declaration order. Many
     * neighbouring parameters share a type, so swapping two of them still compiles; for example,
     * passing collectByDate before billNumber stores each value in the other's field.
     */
    public UpiCollectPayDataModel(int id, double amount, String billNumber, String collectByDate, int merchantId, String merchantName, String merchantTranId, String note, String payerVa, String requestedRemarks, String requestedTimestamp, String response, String responseBankRrn, int responseMerchantId, String responseMerchantTranId, String responseMessage, String responseRemarks, int responseSubMerchantId, String responseSuccess, int responseTerminalId, String responseTimestamp, int subMerchantId, String subMerchantName, int terminalId, String webStatus, String languageCode) {
        this.id = id;
        this.amount = amount;
        this.billNumber = billNumber;
        this.collectByDate = collectByDate;
        this.merchantId = merchantId;
        this.merchantName = merchantName;
        this.merchantTranId = merchantTranId;
        this.note = note;
        this.payerVa = payerVa;
        this.requestedRemarks = requestedRemarks;
        this.requestedTimestamp = requestedTimestamp;
        this.response = response;
        this.responseBankRrn = responseBankRrn;
        this.responseMerchantId = responseMerchantId;
        this.responseMerchantTranId = responseMerchantTranId;
        this.responseMessage = responseMessage;
        this.responseRemarks = responseRemarks;
        this.responseSubMerchantId = responseSubMerchantId;
        this.responseSuccess = responseSuccess;
        this.responseTerminalId = responseTerminalId;
        this.responseTimestamp = responseTimestamp;
        this.subMerchantId = subMerchantId;
        this.subMerchantName = subMerchantName;
        this.terminalId = terminalId;
        this.webStatus = webStatus;
        this.languageCode = languageCode;
    }

    // Getters and setters
    public int getId() {
        // Returns the stored id, which is 0 when neither the constructor nor setId supplied one.
        return id;
    }

    public void setId(int id) {
        // Overwrites without validation; negative and zero ids are stored as given.
        this.id = id;
    }

    public double getAmount() {
        // Returns the raw double; see the field comment for how it prints.
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getCollectByDate() {
        return collectByDate;
    }

    public void setCollectByDate(String collectByDate) {
        this.collectByDate = collectByDate;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantTranId() {
        return merchantTranId;
    }

    public void setMerchantTranId(String merchantTranId) {
        this.merchantTranId = merchantTranId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPayerVa() {
        return payerVa;
    }

    public void setPayerVa(String payerVa) {
        this.payerVa = payerVa;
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

    public String getResponse() {
        // Returns the whole response string as stored; it is not parsed into the other response
        // fields.
        return response;
    }

    public void setResponse(String response) {
        // Stores only this string. The responseMessage, responseSuccess and other response fields
        // are not derived from it and must each be set on their own.
        this.response = response;
    }

    public String getResponseBankRrn() {
        return responseBankRrn;
    }

    public void setResponseBankRrn(String responseBankRrn) {
        this.responseBankRrn = responseBankRrn;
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

    public String getResponseRemarks() {
        return responseRemarks;
    }

    public void setResponseRemarks(String responseRemarks) {
        this.responseRemarks = responseRemarks;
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

    public String getSubMerchantName() {
        return subMerchantName;
    }

    public void setSubMerchantName(String subMerchantName) {
        this.subMerchantName = subMerchantName;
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
     * Replaces Object's identity-based text with a field-by-field dump of the record.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numeric ones are not, and a null String
        // concatenates as the text null. A fresh no-argument instance therefore begins
        // UpiCollectPayDataModel{id=0, amount=0.0, billNumber='null', collectByDate='null',
        // merchantId=0 and continues in the same way through languageCode='null'.
        return "UpiCollectPayDataModel{" +
                "id=" + id +
                ", amount=" + amount +
                ", billNumber='" + billNumber + '\'' +
                ", collectByDate='" + collectByDate + '\'' +
                ", merchantId=" + merchantId +
                ", merchantName='" + merchantName + '\'' +
                ", merchantTranId='" + merchantTranId + '\'' +
                ", note='" + note + '\'' +
                ", payerVa='" + payerVa + '\'' +
                ", requestedRemarks='" + requestedRemarks + '\'' +
                ", requestedTimestamp='" + requestedTimestamp + '\'' +
                ", response='" + response + '\'' +
                ", responseBankRrn='" + responseBankRrn + '\'' +
                ", responseMerchantId=" + responseMerchantId +
                ", responseMerchantTranId='" + responseMerchantTranId + '\'' +
                ", responseMessage='" + responseMessage + '\'' +
                ", responseRemarks='" + responseRemarks + '\'' +
                ", responseSubMerchantId=" + responseSubMerchantId +
                ", responseSuccess='" + responseSuccess + '\'' +
                ", responseTerminalId=" + responseTerminalId +
                ", responseTimestamp='" + responseTimestamp + '\'' +
                ", subMerchantId=" + subMerchantId +
                ", subMerchantName='" + subMerchantName + '\'' +
                ", terminalId=" + terminalId +
                ", webStatus='" + webStatus + '\'' +
                ", languageCode='" + languageCode + '\'' +
                '}';
    }
}

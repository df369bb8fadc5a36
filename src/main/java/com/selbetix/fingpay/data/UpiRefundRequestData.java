/*
 * Carries the values of a refund request as ten String fields, from ids and the original
 * transaction references to the amount, note and onlineRefund flag. It is built through the
 * all-argument constructor or through setters after the no-argument constructor. It is read back
 * through getters, and toString lists all ten fields. No method converts, validates or relates any
 * value.
 */
package com.selbetix.fingpay.data;

public class UpiRefundRequestData {

    /**
     * Every field here is a String, ids included, so a new empty instance holds null in all ten
     * rather than 0.
     */
    private String merchantId;
    private String subMerchantId;
    private String terminalId;
    private String originalBankRRN;
    private String merchantTranId;
    /**
     * A separate field from merchantTranId; setting one leaves the other unchanged.
     */
    private String originalmerchantTranId;
    private String payeeVA;
    /**
     * Kept as text, not a number, so the value is reproduced character for character: "10.50"
     * stays "10.50" and is never parsed or rounded.
     */
    private String refundAmount;
    private String note;
    /**
     * Also a String, so any text, or null, is accepted as given.
     */
    private String onlineRefund;

    /**
     * Leaves all ten fields null until setters fill them.
     */
    public UpiRefundRequestData() {
    }

    /**
     * Assigns arguments to fields in declaration order. Because all ten parameters are Strings,
     * any two passed in the wrong order, such as refundAmount and note, still compile and are
     * stored in each other's fields.
     */
    public UpiRefundRequestData(String merchantId, String subMerchantId, String terminalId, String originalBankRRN, String merchantTranId, String originalmerchantTranId, String payeeVA, String refundAmount, String note, String onlineRefund) {
        this.merchantId = merchantId;
        this.subMerchantId = subMerchantId;
        this.terminalId = terminalId;
        this.originalBankRRN = originalBankRRN;
        this.merchantTranId = merchantTranId;
        this.originalmerchantTranId = originalmerchantTranId;
        this.payeeVA = payeeVA;
        this.refundAmount = refundAmount;
        this.note = note;
        this.onlineRefund = onlineRefund;
    }

    // Getters and Setters

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getSubMerchantId() {
        return subMerchantId;
    }

    public void setSubMerchantId(String subMerchantId) {
        this.subMerchantId = subMerchantId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getOriginalBankRRN() {
        return originalBankRRN;
    }

    public void setOriginalBankRRN(String originalBankRRN) {
        this.originalBankRRN = originalBankRRN;
    }

    public String getMerchantTranId() {
        return merchantTranId;
    }

    public void setMerchantTranId(String merchantTranId) {
        this.merchantTranId = merchantTranId;
    }

    public String getOriginalmerchantTranId() {
        return originalmerchantTranId;
    }

    public void setOriginalmerchantTranId(String originalmerchantTranId) {
        this.originalmerchantTranId = originalmerchantTranId;
    }

    public String getPayeeVA() {
        return payeeVA;
    }

    public void setPayeeVA(String payeeVA) {
        this.payeeVA = payeeVA;
    }

    public String getRefundAmount() {
        // Returns the amount text exactly as stored; callers that need a number must parse it
        // themselves.
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        // Stores the text without checking that it is numeric or positive.
        this.refundAmount = refundAmount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getOnlineRefund() {
        return onlineRefund;
    }

    public void setOnlineRefund(String onlineRefund) {
        this.onlineRefund = onlineRefund;
    }

    /**
     * Overrides Object's default text with a listing of the request's values.
     */
    @Override
    public String toString() {
        // Every field is a String, so each value appears in single quotes, and null shows as
        // 'null'. An empty instance renders as UpiRefundRequestData{merchantId='null',
        // subMerchantId='null', and so on through onlineRefund='null'}.
        return "UpiRefundRequestData{" +
                "merchantId='" + merchantId + '\'' +
                ", subMerchantId='" + subMerchantId + '\'' +
                ", terminalId='" + terminalId + '\'' +
                ", originalBankRRN='" + originalBankRRN + '\'' +
                ", merchantTranId='" + merchantTranId + '\'' +
                ", originalmerchantTranId='" + originalmerchantTranId + '\'' +
                ", payeeVA='" + payeeVA + '\'' +
                ", refundAmount='" + refundAmount + '\'' +
                ", note='" + note + '\'' +
                ", onlineRefund='" + onlineRefund + '\'' +
                '}';
    }
}

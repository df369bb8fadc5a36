/*
 * Holds one UPI transaction history row. Its identifiers for merchant, sub-merchant, terminal and
 * transaction are strings, the amount is a double, and the outcome is kept both as a status string
 * and as a boolean success flag, plus a timestamp and remarks as text. Data enters through the
 * thirteen-argument constructor or setters and leaves unchanged through getters and toString. The
 * class derives nothing, and nothing here keeps the status text and the success flag in step.
 */
package com.selbetix.fingpay.data;

public class UPITransactionHistoryData {
    private int id;
    private String merchantId;
    private String subMerchantId;
    private String terminalId;
    private String bankRRN;
    private String merchantTranId;
    private String payeeVA;
    /**
     * The amount is a double, unlike the string PayerAmount in UpiCallBackDataModel, so moving a
     * value between the two means parsing text. A double also cannot hold every decimal fraction
     * exactly; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double amount;
    /**
     * Kept as text rather than a boolean, so its values are whatever the source supplies.
     */
    private String onlineRefund;
    private String transactionTimestamp;
    private String transactionStatus;
    /**
     * Defaults to false under the no-argument constructor, so an object built that way and never
     * updated reads as unsuccessful.
     */
    private boolean success;
    private String remarks;

    public UPITransactionHistoryData() {
    }

    /**
     * The parameter order matches the field order, with amount eighth and success twelfth. Many
     * String parameters sit side by side, so misordered identifiers still compile.
     */
    public UPITransactionHistoryData(int id, String merchantId, String subMerchantId, String terminalId, String bankRRN, String merchantTranId, String payeeVA, double amount, String onlineRefund, String transactionTimestamp, String transactionStatus, boolean success, String remarks) {
        this.id = id;
        this.merchantId = merchantId;
        this.subMerchantId = subMerchantId;
        this.terminalId = terminalId;
        this.bankRRN = bankRRN;
        this.merchantTranId = merchantTranId;
        this.payeeVA = payeeVA;
        this.amount = amount;
        this.onlineRefund = onlineRefund;
        this.transactionTimestamp = transactionTimestamp;
        this.transactionStatus = transactionStatus;
        this.success = success;
        this.remarks = remarks;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getBankRRN() {
        return bankRRN;
    }

    public void setBankRRN(String bankRRN) {
        this.bankRRN = bankRRN;
    }

    public String getMerchantTranId() {
        return merchantTranId;
    }

    public void setMerchantTranId(String merchantTranId) {
        this.merchantTranId = merchantTranId;
    }

    public String getPayeeVA() {
        return payeeVA;
    }

    public void setPayeeVA(String payeeVA) {
        this.payeeVA = payeeVA;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getOnlineRefund() {
        return onlineRefund;
    }

    public void setOnlineRefund(String onlineRefund) {
        this.onlineRefund = onlineRefund;
    }

    public String getTransactionTimestamp() {
        return transactionTimestamp;
    }

    public void setTransactionTimestamp(String transactionTimestamp) {
        this.transactionTimestamp = transactionTimestamp;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    /**
     * The boolean uses the is prefix, so the getter/setter naming convention exposes it as the
     * property success.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    @Override
    public String toString() {
        // The amount prints in Java's default double form, so 250 shows as amount=250.0, and
        // success prints as true or false without quotes.
        return "UPITransactionHistoryData{" +
                "id=" + id +
                ", merchantId='" + merchantId + '\'' +
                ", subMerchantId='" + subMerchantId + '\'' +
                ", terminalId='" + terminalId + '\'' +
                ", bankRRN='" + bankRRN + '\'' +
                ", merchantTranId='" + merchantTranId + '\'' +
                ", payeeVA='" + payeeVA + '\'' +
                ", amount=" + amount +
                ", onlineRefund='" + onlineRefund + '\'' +
                ", transactionTimestamp='" + transactionTimestamp + '\'' +
                ", transactionStatus='" + transactionStatus + '\'' +
                ", success=" + success +
                ", remarks='" + remarks + '\'' +
                '}';
    }
}

/*
 * Describes one past transaction: its id, an int type code, an amount, a status string, a separate
 * success flag, a timestamp string, remarks and a bankRrn value, each with a getter and setter.
 * HistoryResponse carries a list of these. The status text and the success flag are independent
 * fields, so nothing here keeps them consistent with each other.
 */
package com.selbetix.fingpay.data;

public class TransactionInfoHistory {
    private String transactionId;
    /**
     * An int code with no mapping to names in this class; it reads 0 when unset.
     */
    private int transactionType;
    /**
     * A double, so decimal amounts are binary approximations; 0.1 + 0.2 gives 0.30000000000000004,
     * and toString shows that full value.
     */
    private double amount;
    private String transactionStatus;
    /**
     * The boolean accessor uses the is prefix, isSuccess, not getSuccess.
     */
    private boolean success;
    /**
     * Kept as text exactly as given; no parsing happens here.
     */
    private String transactionTimestamp;
    private String remarks;
    private String bankRrn;

    public TransactionInfoHistory() {
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getTransactionTimestamp() {
        return transactionTimestamp;
    }

    public void setTransactionTimestamp(String transactionTimestamp) {
        this.transactionTimestamp = transactionTimestamp;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getBankRrn() {
        return bankRrn;
    }

    public void setBankRrn(String bankRrn) {
        this.bankRrn = bankRrn;
    }

    @Override
    public String toString() {
        return "TransactionInfoHistory{" +
                "transactionId='" + transactionId + '\'' +
                ", transactionType=" + transactionType +
                ", amount=" + amount +
                ", transactionStatus='" + transactionStatus + '\'' +
                ", success=" + success +
                ", transactionTimestamp='" + transactionTimestamp + '\'' +
                ", remarks='" + remarks + '\'' +
                ", bankRrn='" + bankRrn + '\'' +
                '}';
    }
}

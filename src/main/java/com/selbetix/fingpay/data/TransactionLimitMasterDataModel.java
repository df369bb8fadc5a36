/*
 * Holds one set of amount limits, a minimum and a maximum each for AEPS, cash and UPI, along with
 * an id, an active flag, remarks and two timestamps. Values go in through the all-fields
 * constructor, or through the no-argument constructor followed by setters. They come out unchanged
 * through the getters and toString. No method reads one field to compute another, so the object
 * keeps no invariant of its own.
 */
package com.selbetix.fingpay.data;

public class TransactionLimitMasterDataModel {
    private int id;
    private int activeFlag;
    /**
     * Each minimum and maximum is stored exactly as given, and nothing here checks that a minimum
     * stays at or below its maximum or that an amount is non-negative.
     */
    private double aepsMaximumAmount;
    private double aepsMinimumAmount;
    private double cashMaximumAmount;
    private double cashMinimumAmount;
    private String remarks;
    /**
     * Both timestamps are plain text that is never parsed, so their format is whatever the caller
     * supplies.
     */
    private String timestamp;
    private String updatedTimestamp;
    private double upiMaximumAmount;
    private double upiMinimumAmount;

    /**
     * Leaves every amount at 0.0, id and activeFlag at 0, and the three strings null until setters
     * fill them.
     */
    public TransactionLimitMasterDataModel() {
    }

    /**
     * The arguments are positional and many share the type double, so swapping the AEPS minimum
     * and maximum still compiles. The order is id, activeFlag, the AEPS pair, the cash pair,
     * remarks, the two timestamps, then the UPI pair, with the maximum before the minimum each
     * time.
     */
    public TransactionLimitMasterDataModel(int id, int activeFlag, double aepsMaximumAmount, double aepsMinimumAmount, double cashMaximumAmount, double cashMinimumAmount, String remarks, String timestamp, String updatedTimestamp, double upiMaximumAmount, double upiMinimumAmount) {
        this.id = id;
        this.activeFlag = activeFlag;
        this.aepsMaximumAmount = aepsMaximumAmount;
        this.aepsMinimumAmount = aepsMinimumAmount;
        this.cashMaximumAmount = cashMaximumAmount;
        this.cashMinimumAmount = cashMinimumAmount;
        this.remarks = remarks;
        this.timestamp = timestamp;
        this.updatedTimestamp = updatedTimestamp;
        this.upiMaximumAmount = upiMaximumAmount;
        this.upiMinimumAmount = upiMinimumAmount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(int activeFlag) {
        this.activeFlag = activeFlag;
    }

    public double getAepsMaximumAmount() {
        return aepsMaximumAmount;
    }

    public void setAepsMaximumAmount(double aepsMaximumAmount) {
        this.aepsMaximumAmount = aepsMaximumAmount;
    }

    public double getAepsMinimumAmount() {
        return aepsMinimumAmount;
    }

    public void setAepsMinimumAmount(double aepsMinimumAmount) {
        this.aepsMinimumAmount = aepsMinimumAmount;
    }

    public double getCashMaximumAmount() {
        return cashMaximumAmount;
    }

    public void setCashMaximumAmount(double cashMaximumAmount) {
        this.cashMaximumAmount = cashMaximumAmount;
    }

    public double getCashMinimumAmount() {
        return cashMinimumAmount;
    }

    public void setCashMinimumAmount(double cashMinimumAmount) {
        this.cashMinimumAmount = cashMinimumAmount;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUpdatedTimestamp() {
        return updatedTimestamp;
    }

    public void setUpdatedTimestamp(String updatedTimestamp) {
        this.updatedTimestamp = updatedTimestamp;
    }

    public double getUpiMaximumAmount() {
        return upiMaximumAmount;
    }

    public void setUpiMaximumAmount(double upiMaximumAmount) {
        this.upiMaximumAmount = upiMaximumAmount;
    }

    public double getUpiMinimumAmount() {
        return upiMinimumAmount;
    }

    public void setUpiMinimumAmount(double upiMinimumAmount) {
        this.upiMinimumAmount = upiMinimumAmount;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not, and doubles print in Java's
        // default form. So an AEPS maximum of 10000 with null remarks shows as
        // aepsMaximumAmount=10000.0 and remarks='null'.
        return "TransactionLimitMasterDataModel{" +
                "id=" + id +
                ", activeFlag=" + activeFlag +
                ", aepsMaximumAmount=" + aepsMaximumAmount +
                ", aepsMinimumAmount=" + aepsMinimumAmount +
                ", cashMaximumAmount=" + cashMaximumAmount +
                ", cashMinimumAmount=" + cashMinimumAmount +
                ", remarks='" + remarks + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", updatedTimestamp='" + updatedTimestamp + '\'' +
                ", upiMaximumAmount=" + upiMaximumAmount +
                ", upiMinimumAmount=" + upiMinimumAmount +
                '}';
    }
}

/*
 * Data holder for one bank record, with getters and setters only. BanksResponse carries a list of
 * these in its data field.
 */
package com.selbetix.fingpay.data;

public class BankDetailsMasterDataModel {
    private int id;
    /**
     * An int flag, not a boolean; no code here reads its values.
     */
    private int activeFlag;
    private String bankName;
    /**
     * The getter and setter keep the lower-case i form, getiINNo and setiINNo.
     */
    private String iINNo;
    private String details;
    private String remarks;
    private String timestamp;

    public BankDetailsMasterDataModel() {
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

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getiINNo() {
        return iINNo;
    }

    public void setiINNo(String iINNo) {
        this.iINNo = iINNo;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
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

    /**
     * Only the bank name, so anything that shows the object as text shows just the name. Null when
     * bankName is unset.
     */
    @Override
    public String toString() {
        return bankName;
    }
}

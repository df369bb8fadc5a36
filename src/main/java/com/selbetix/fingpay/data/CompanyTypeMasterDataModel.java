/*
 * One company-type record: a numeric id, a type label, details text, a timestamp and remarks, each
 * with its own getter and setter. The timestamp is kept as a String, so no parsing or time-zone
 * handling happens here.
 */
package com.selbetix.fingpay.data;

public class CompanyTypeMasterDataModel {
    /**
     * Primitive int, so a record whose id was never set reports 0.
     */
    private int id;
    private String details;
    private String companyType;
    /**
     * Stored verbatim as text, so ordering records by time needs a parse first.
     */
    private String timestamp;
    private String remarks;

    public CompanyTypeMasterDataModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    @Override
    public String toString() {
        return "CompanyTypeMasterDataModel{" +
                "id=" + id +
                ", details='" + details + '\'' +
                ", companyType='" + companyType + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", remarks='" + remarks + '\'' +
                '}';
    }
}

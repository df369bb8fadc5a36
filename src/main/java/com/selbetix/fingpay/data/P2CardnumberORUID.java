/*
 * Carries an identification-number string, an int indicatorforUID and an adhaarNumber string. An
 * instance can be built empty or filled in one call through the three-argument constructor. No
 * field is validated.
 */
package com.selbetix.fingpay.data;

public class P2CardnumberORUID {
    private String nationalBankIdentificationNumber;
    /**
     * No allowed range is checked; an instance from the no-argument constructor holds 0.
     */
    private int indicatorforUID;
    /**
     * Kept as a String, so leading zeros survive; no checksum or length check is applied.
     */
    private String adhaarNumber;

    public P2CardnumberORUID() {
    }

    /**
     * Argument order matches the fields: the first string, then the int indicator, then
     * adhaarNumber.
     */
    public P2CardnumberORUID(String nationalBankIdentificationNumber, int indicatorforUID, String adhaarNumber) {
        this.nationalBankIdentificationNumber = nationalBankIdentificationNumber;
        this.indicatorforUID = indicatorforUID;
        this.adhaarNumber = adhaarNumber;
    }

    public String getNationalBankIdentificationNumber() {
        return nationalBankIdentificationNumber;
    }

    public void setNationalBankIdentificationNumber(String nationalBankIdentificationNumber) {
        this.nationalBankIdentificationNumber = nationalBankIdentificationNumber;
    }

    public int getIndicatorforUID() {
        return indicatorforUID;
    }

    public void setIndicatorforUID(int indicatorforUID) {
        this.indicatorforUID = indicatorforUID;
    }

    public String getAdhaarNumber() {
        return adhaarNumber;
    }

    public void setAdhaarNumber(String adhaarNumber) {
        this.adhaarNumber = adhaarNumber;
    }

    @Override
    public String toString() {
        return "P2CardnumberORUID{" +
                "nationalBankIdentificationNumber='" + nationalBankIdentificationNumber + '\'' +
                ", indicatorforUID=" + indicatorforUID +
                ", adhaarNumber='" + adhaarNumber + '\'' +
                '}';
    }
}

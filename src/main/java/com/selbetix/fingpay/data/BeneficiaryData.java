/*
 * Carries three values as a mutable record that can only be created with all three supplied, since
 * the only constructor takes every field.
 */
package com.selbetix.fingpay.data;

/**
 * No toString override, so printing an instance gives the default class-name-and-hash form.
 */
public class BeneficiaryData {

    private String nationalBankIdentificationNumber;
    /**
     * An int, unlike the two String fields, so it can never be null.
     */
    private int indicatorforUID;
    private String adhaarNumber;

    public BeneficiaryData(String nationalBankIdentificationNumber, int indicatorforUID, String adhaarNumber) {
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
}

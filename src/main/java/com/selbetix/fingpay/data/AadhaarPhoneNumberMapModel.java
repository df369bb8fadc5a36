/*
 * Holds five string values together as a plain mutable record, built either empty and filled
 * through setters or all at once through the five-argument constructor. Nothing here checks or
 * transforms a value: each setter and the constructor store exactly what they receive, null
 * included, and each getter returns that same reference.
 */
package com.selbetix.fingpay.data;

public class AadhaarPhoneNumberMapModel {
    private String encriptAadhaarNumber;
    private String encriptphoneNumber;
    private String encriptstatusFlagParam;
    private String source;
    private String bankIIN;

    public AadhaarPhoneNumberMapModel() {
    }

    /**
     * Arguments are positional and all Strings, so passing two in the wrong order still compiles;
     * the expected order is the field order above.
     */
    public AadhaarPhoneNumberMapModel(String encriptAadhaarNumber, String encriptphoneNumber, String encriptstatusFlagParam, String source, String bankIIN) {
        this.encriptAadhaarNumber = encriptAadhaarNumber;
        this.encriptphoneNumber = encriptphoneNumber;
        this.encriptstatusFlagParam = encriptstatusFlagParam;
        this.source = source;
        this.bankIIN = bankIIN;
    }

    public String getEncriptAadhaarNumber() {
        return encriptAadhaarNumber;
    }

    public void setEncriptAadhaarNumber(String encriptAadhaarNumber) {
        this.encriptAadhaarNumber = encriptAadhaarNumber;
    }

    public String getEncriptphoneNumber() {
        return encriptphoneNumber;
    }

    public void setEncriptphoneNumber(String encriptphoneNumber) {
        this.encriptphoneNumber = encriptphoneNumber;
    }

    public String getEncriptstatusFlagParam() {
        return encriptstatusFlagParam;
    }

    public void setEncriptstatusFlagParam(String encriptstatusFlagParam) {
        this.encriptstatusFlagParam = encriptstatusFlagParam;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getBankIIN() {
        return bankIIN;
    }

    public void setBankIIN(String bankIIN) {
        this.bankIIN = bankIIN;
    }

    @Override
    public String toString() {
        // Lists all five fields in declaration order, each in single quotes; a field never set
        // prints as 'null'.
        return "AadhaarPhoneNumberMapModel{" +
                "encriptAadhaarNumber='" + encriptAadhaarNumber + '\'' +
                ", encriptphoneNumber='" + encriptphoneNumber + '\'' +
                ", encriptstatusFlagParam='" + encriptstatusFlagParam + '\'' +
                ", source='" + source + '\'' +
                ", bankIIN='" + bankIIN + '\'' +
                '}';
    }
}

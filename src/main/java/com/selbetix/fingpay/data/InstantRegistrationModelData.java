/*
 * Carries one registration record: identity, bank account and contact details, OTP and approval
 * state, and several timestamps. It does no validation or conversion, so each field holds exactly
 * what a constructor or setter last assigned. An object is either built empty and filled through
 * setters, or created in one step with the 17-argument constructor.
 */
package com.selbetix.fingpay.data;

public class InstantRegistrationModelData {
    /**
     * Because id is an int, it reads 0 when never set, so an unsaved record cannot be told apart
     * from one whose id really is 0.
     */
    private int id;
    /**
     * Every timestamp field is kept as text and never parsed here, so its format is set by whoever
     * fills it.
     */
    private String activationTimestamp;
    private String approvedBy;
    /**
     * approvedStatus, declarationCheck and otpValidation are numeric flags that default to 0, and
     * this class gives their values no meaning.
     */
    private int approvedStatus;
    private String bankAccountNumber;
    private int declarationCheck;
    private String emailId;
    private String ifscCode;
    private String mobileNumber;
    private String name;
    /**
     * otp and pin are Strings, so a value such as "0481" keeps its leading zero; as an int it
     * would become 481.
     */
    private String otp;
    private int otpValidation;
    private String pin;
    private String referenceNumber;
    private String remarks;
    private String timestamp;
    private String updatedTimestamp;

    /**
     * Leaves every String null and every int 0 until the setters run.
     */
    public InstantRegistrationModelData(){

    }

    /**
     * Arguments map to fields strictly by position. There are 13 String parameters, so swapping
     * two of them, such as emailId and ifscCode, still compiles and silently stores each value in
     * the other field.
     */
    public InstantRegistrationModelData(int id, String activationTimestamp, String approvedBy, int approvedStatus, String bankAccountNumber, int declarationCheck, String emailId, String ifscCode, String mobileNumber, String name, String otp, int otpValidation, String pin, String referenceNumber, String remarks, String timestamp, String updatedTimestamp) {
        this.id = id;
        this.activationTimestamp = activationTimestamp;
        this.approvedBy = approvedBy;
        this.approvedStatus = approvedStatus;
        this.bankAccountNumber = bankAccountNumber;
        this.declarationCheck = declarationCheck;
        this.emailId = emailId;
        this.ifscCode = ifscCode;
        this.mobileNumber = mobileNumber;
        this.name = name;
        this.otp = otp;
        this.otpValidation = otpValidation;
        this.pin = pin;
        this.referenceNumber = referenceNumber;
        this.remarks = remarks;
        this.timestamp = timestamp;
        this.updatedTimestamp = updatedTimestamp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getActivationTimestamp() {
        return activationTimestamp;
    }

    public void setActivationTimestamp(String activationTimestamp) {
        this.activationTimestamp = activationTimestamp;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public int getApprovedStatus() {
        return approvedStatus;
    }

    public void setApprovedStatus(int approvedStatus) {
        this.approvedStatus = approvedStatus;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public int getDeclarationCheck() {
        return declarationCheck;
    }

    public void setDeclarationCheck(int declarationCheck) {
        this.declarationCheck = declarationCheck;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public int getOtpValidation() {
        return otpValidation;
    }

    public void setOtpValidation(int otpValidation) {
        this.otpValidation = otpValidation;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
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

    /**
     * Lists every field in declaration order. String values are wrapped in single quotes and ints
     * are not, so an unset name prints as name='null' while an unset id prints as id=0.
     */
    @Override
    public String toString() {
        return "InstantRegistrationModelData{" +
                "id=" + id +
                ", activationTimestamp='" + activationTimestamp + '\'' +
                ", approvedBy='" + approvedBy + '\'' +
                ", approvedStatus=" + approvedStatus +
                ", bankAccountNumber='" + bankAccountNumber + '\'' +
                ", declarationCheck=" + declarationCheck +
                ", emailId='" + emailId + '\'' +
                ", ifscCode='" + ifscCode + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", name='" + name + '\'' +
                ", otp='" + otp + '\'' +
                ", otpValidation=" + otpValidation +
                ", pin='" + pin + '\'' +
                ", referenceNumber='" + referenceNumber + '\'' +
                ", remarks='" + remarks + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", updatedTimestamp='" + updatedTimestamp + '\'' +
                '}';
    }
}

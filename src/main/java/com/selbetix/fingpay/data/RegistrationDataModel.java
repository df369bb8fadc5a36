/*
 * Carries the data of one registration: user contact details, an Aadhaar number with front and
 * back image lists, distributor and company bank details, shop and PAN images, login values, a
 * reference number and two boolean flags. It is a passive bean. Fields are filled either all at
 * once by the full constructor, or one by one through setters after the empty constructor, and
 * getters return exactly what was stored. Image lists are kept by reference, not copied, so the
 * caller and this model share them. toString prints every field on one line.
 */
package com.selbetix.fingpay.data;

import java.util.List;

public class RegistrationDataModel {

    /**
     * Defaults to 0 when built with the empty constructor; nothing here assigns or increments ids.
     */
    private int id;
    private String userEmailId;
    private String userMobileNumber;
    private String aadhaarNumber;
    /**
     * Each image set is a list of strings whose content is up to the caller. An empty or null list
     * is accepted as is.
     */
    private List<String> aadhaarFrontImage;
    private List<String> aadhaarBackImage;

    /**
     * distributorId is a String, unlike the int id, so identifiers with leading zeros or letters
     * keep their exact form.
     */
    private String distributorId;
    private String bankName;
    private String companyBankAccountNumber;
    private String companyIfscCode;
    private String companyLegalName;
    private String companyOrShopPan;
    /**
     * Like the two Aadhaar image lists, this list is kept as the caller's own list object.
     */
    private List<String> shopAndPanImage;

    private String userName;
    private String password;
    private String referenceNumber;
    /**
     * Both flags default to false and change only through the constructor or their setters;
     * nothing in this class reads them.
     */
    private boolean bankScreen;
    private boolean aadhaarOTP;

    /**
     * Leaves references null and flags false, so a field that is never set stays null in its
     * getter and prints as null in toString.
     */
    public RegistrationDataModel() {
    }

    /**
     * Stores all 18 arguments directly. The three List arguments are kept as the same list
     * objects, so later edits by the caller are visible through the getters.
     */
    public RegistrationDataModel(int id, String userEmailId, String userMobileNumber, String aadhaarNumber,
                                 List<String> aadhaarFrontImage, List<String> aadhaarBackImage, String distributorId,
                                 String bankName, String companyBankAccountNumber, String companyIfscCode,
                                 String companyLegalName, String companyOrShopPan, List<String> shopAndPanImage,
                                 String userName, String password, String referenceNumber, boolean bankScreen,
                                 boolean aadhaarOTP) {
        this.id = id;
        this.userEmailId = userEmailId;
        this.userMobileNumber = userMobileNumber;
        this.aadhaarNumber = aadhaarNumber;
        this.aadhaarFrontImage = aadhaarFrontImage;
        this.aadhaarBackImage = aadhaarBackImage;
        this.distributorId = distributorId;
        this.bankName = bankName;
        this.companyBankAccountNumber = companyBankAccountNumber;
        this.companyIfscCode = companyIfscCode;
        this.companyLegalName = companyLegalName;
        this.companyOrShopPan = companyOrShopPan;
        this.shopAndPanImage = shopAndPanImage;
        this.userName = userName;
        this.password = password;
        this.referenceNumber = referenceNumber;
        this.bankScreen = bankScreen;
        this.aadhaarOTP = aadhaarOTP;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserEmailId() {
        return userEmailId;
    }

    public void setUserEmailId(String userEmailId) {
        this.userEmailId = userEmailId;
    }

    public String getUserMobileNumber() {
        return userMobileNumber;
    }

    public void setUserMobileNumber(String userMobileNumber) {
        this.userMobileNumber = userMobileNumber;
    }

    public String getAadhaarNumber() {
        return aadhaarNumber;
    }

    public void setAadhaarNumber(String aadhaarNumber) {
        this.aadhaarNumber = aadhaarNumber;
    }

    /**
     * Returns the live list, not a copy; adding to or removing from it changes this model's
     * contents.
     */
    public List<String> getAadhaarFrontImage() {
        return aadhaarFrontImage;
    }

    /**
     * Replaces only the list reference; the previous list is left as it was.
     */
    public void setAadhaarFrontImage(List<String> aadhaarFrontImage) {
        this.aadhaarFrontImage = aadhaarFrontImage;
    }

    public List<String> getAadhaarBackImage() {
        return aadhaarBackImage;
    }

    public void setAadhaarBackImage(List<String> aadhaarBackImage) {
        this.aadhaarBackImage = aadhaarBackImage;
    }

    public String getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCompanyBankAccountNumber() {
        return companyBankAccountNumber;
    }

    public void setCompanyBankAccountNumber(String companyBankAccountNumber) {
        this.companyBankAccountNumber = companyBankAccountNumber;
    }

    public String getCompanyIfscCode() {
        return companyIfscCode;
    }

    public void setCompanyIfscCode(String companyIfscCode) {
        this.companyIfscCode = companyIfscCode;
    }

    public String getCompanyLegalName() {
        return companyLegalName;
    }

    public void setCompanyLegalName(String companyLegalName) {
        this.companyLegalName = companyLegalName;
    }

    public String getCompanyOrShopPan() {
        return companyOrShopPan;
    }

    public void setCompanyOrShopPan(String companyOrShopPan) {
        this.companyOrShopPan = companyOrShopPan;
    }

    public List<String> getShopAndPanImage() {
        return shopAndPanImage;
    }

    public void setShopAndPanImage(List<String> shopAndPanImage) {
        this.shopAndPanImage = shopAndPanImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    /**
     * The is prefix follows the boolean getter convention, so this pairs with setBankScreen as one
     * property.
     */
    public boolean isBankScreen() {
        return bankScreen;
    }

    public void setBankScreen(boolean bankScreen) {
        this.bankScreen = bankScreen;
    }

    public boolean isAadhaarOTP() {
        return aadhaarOTP;
    }

    public void setAadhaarOTP(boolean aadhaarOTP) {
        this.aadhaarOTP = aadhaarOTP;
    }

    /**
     * Covers all 18 fields in declaration order.
     */
    @Override
    public String toString() {
        // Lists print through List.toString, so two entries a and b appear as [a, b], and a null
        // list prints as a bare null. String fields are quoted, so an unset userName shows as
        // userName='null'.
        return "RegistrationDataModel{" +
                "id=" + id +
                ", userEmailId='" + userEmailId + '\'' +
                ", userMobileNumber='" + userMobileNumber + '\'' +
                ", aadhaarNumber='" + aadhaarNumber + '\'' +
                ", aadhaarFrontImage=" + aadhaarFrontImage +
                ", aadhaarBackImage=" + aadhaarBackImage +
                ", distributorId='" + distributorId + '\'' +
                ", bankName='" + bankName + '\'' +
                ", companyBankAccountNumber='" + companyBankAccountNumber + '\'' +
                ", companyIfscCode='" + companyIfscCode + '\'' +
                ", companyLegalName='" + companyLegalName + '\'' +
                ", companyOrShopPan='" + companyOrShopPan + '\'' +
                ", shopAndPanImage=" + shopAndPanImage +
                ", userName='" + userName + '\'' +
                ", password='" + password + '\'' +
                ", referenceNumber='" + referenceNumber + '\'' +
                ", bankScreen=" + bankScreen +
                ", aadhaarOTP=" + aadhaarOTP +
                '}';
    }
}

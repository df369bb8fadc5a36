/*
 * Holds one registration record as a mutable bean of forty-six private fields, each read and
 * written only through its own getter and setter. A record is built either empty, through the
 * no-argument constructor and then filled field by field with setters, or in one call through the
 * all-fields constructor. No method checks, converts or derives a value: whatever a setter or the
 * constructor receives is exactly what the matching getter later returns. The list-typed fields
 * and the nested company-type model are held as the very objects passed in. toString reads every
 * field in declaration order to produce a one-line text form, and no call order between the
 * methods is required.
 */
package com.selbetix.fingpay.data;

import java.util.List;

/**
 * Neither equals nor hashCode is overridden here, so equality is Object identity: two instances
 * holding identical field values compare unequal and count as distinct keys in a HashMap or
 * HashSet. Nothing is synchronized, so one instance changed and read from several threads needs
 * outside coordination.
 */
public class EkycRegistrationDataModel {

    /**
     * After the no-argument constructor every int field, this one included, reads 0, and every
     * String, list and the nested model read null, so an unfilled record reports id 0 rather than
     * failing.
     */
    private int id;
    private String aadhaarNumber;
    /**
     * Timestamp fields in this class are plain Strings, so no date format is parsed or enforced;
     * sorting them with String.compareTo orders them character by character, which matches time
     * order only if every value uses the same fixed-width layout.
     */
    private String activationTimestamp;
    /**
     * Int fields such as this one accept any int, negative values included, because no setter
     * applies a range check; what each number means is left entirely to the code that reads it.
     */
    private int activeFlag;
    private String address;
    private int approvedStatus;
    /**
     * List fields keep the exact list object handed in, null included; the constructor and setter
     * store the reference and the getter returns that same reference, so adding to or clearing the
     * list from outside changes this record as well.
     */
    private List<String> certificateOfIncorporationImage;
    private String city;
    private String companyBankAccountNumber;
    private String companyIfscCode;
    private String companyLegalName;
    private String companyMarketingName;
    private String companyOrShopPan;
    private int confirmationCheck;
    private String dateOfIncorporation;
    private int ekycStatus;
    private String emailId;
    /**
     * figerPrint and figerPrintCollected are set independently; nothing here ties the int in
     * figerPrintCollected to whether figerPrint holds a value, so the two can disagree unless
     * callers keep them in step.
     */
    private String figerPrint;
    private int figerPrintCollected;
    private List<String> letterOfDeclarationAuthorizedSignatory;
    private int noOfTerminals;
    private String officialContactNo;
    private String password;
    private String pincode;
    private String referenceNumber;
    private String remarks;
    private List<String> shopAndPanImage;
    private String state;
    private String submitedTimestamp;
    private int termsConditionCheck;
    private String userEmailId;
    private String userId;
    private String userMobileNumber;
    private String userName;
    private String userPan;
    private int userType;
    private String varificationTimesatmp;
    private String verifiedBy;
    /**
     * The nested model is held by reference and may be null; toString prints it through that
     * class's own toString, so its part of the text depends on code outside this class.
     */
    private CompanyTypeMasterDataModel companyTypeMasterDataModel;
    private String serverTimesatmp;
    private String otp;
    private int otpValidation;
    private String bankAccountName;
    private List<String> cancelledChequeImages;
    private List<String> ekycDocuments;
    private String gstInNumber;

    /**
     * Leaves every field at its default value; reflection-based mappers that create an instance
     * first and call setters afterwards need a public no-argument constructor of this form.
     */
    public EkycRegistrationDataModel() {
    }

    /**
     * Assigns all forty-six parameters to the fields of the same names, in declaration order. Many
     * neighbouring parameters share a type, so passing two of them swapped still compiles and
     * silently stores each value in the other's field; for example, swapping city and
     * companyBankAccountNumber, both String, puts the city text into the account field with no
     * error. Lists and the nested model are stored as the same references the caller passed, not
     * copies.
     */
    public EkycRegistrationDataModel(int id, String aadhaarNumber, String activationTimestamp, int activeFlag, String address, int approvedStatus, List<String> certificateOfIncorporationImage, String city, String companyBankAccountNumber, String companyIfscCode, String companyLegalName, String companyMarketingName, String companyOrShopPan, int confirmationCheck, String dateOfIncorporation, int ekycStatus, String emailId, String figerPrint, int figerPrintCollected, List<String> letterOfDeclarationAuthorizedSignatory, int noOfTerminals, String officialContactNo, String password, String pincode, String referenceNumber, String remarks, List<String> shopAndPanImage, String state, String submitedTimestamp, int termsConditionCheck, String userEmailId, String userId, String userMobileNumber, String userName, String userPan, int userType, String varificationTimesatmp, String verifiedBy, CompanyTypeMasterDataModel companyTypeMasterDataModel, String serverTimesatmp, String otp, int otpValidation, String bankAccountName, List<String> cancelledChequeImages, List<String> ekycDocuments, String gstInNumber) {
        this.id = id;
        this.aadhaarNumber = aadhaarNumber;
        this.activationTimestamp = activationTimestamp;
        this.activeFlag = activeFlag;
        this.address = address;
        this.approvedStatus = approvedStatus;
        this.certificateOfIncorporationImage = certificateOfIncorporationImage;
        this.city = city;
        this.companyBankAccountNumber = companyBankAccountNumber;
        this.companyIfscCode = companyIfscCode;
        this.companyLegalName = companyLegalName;
        this.companyMarketingName = companyMarketingName;
        this.companyOrShopPan = companyOrShopPan;
        this.confirmationCheck = confirmationCheck;
        this.dateOfIncorporation = dateOfIncorporation;
        this.ekycStatus = ekycStatus;
        this.emailId = emailId;
        this.figerPrint = figerPrint;
        this.figerPrintCollected = figerPrintCollected;
        this.letterOfDeclarationAuthorizedSignatory = letterOfDeclarationAuthorizedSignatory;
        this.noOfTerminals = noOfTerminals;
        this.officialContactNo = officialContactNo;
        this.password = password;
        this.pincode = pincode;
        this.referenceNumber = referenceNumber;
        this.remarks = remarks;
        this.shopAndPanImage = shopAndPanImage;
        this.state = state;
        this.submitedTimestamp = submitedTimestamp;
        this.termsConditionCheck = termsConditionCheck;
        this.userEmailId = userEmailId;
        this.userId = userId;
        this.userMobileNumber = userMobileNumber;
        this.userName = userName;
        this.userPan = userPan;
        this.userType = userType;
        this.varificationTimesatmp = varificationTimesatmp;
        this.verifiedBy = verifiedBy;
        this.companyTypeMasterDataModel = companyTypeMasterDataModel;
        this.serverTimesatmp = serverTimesatmp;
        this.otp = otp;
        this.otpValidation = otpValidation;
        this.bankAccountName = bankAccountName;
        this.cancelledChequeImages = cancelledChequeImages;
        this.ekycDocuments = ekycDocuments;
        this.gstInNumber = gstInNumber;
    }

    /**
     * Returns 0 for a record built with the no-argument constructor whose id was never set, so 0
     * cannot tell an unset id apart from a real id of 0.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAadhaarNumber() {
        return aadhaarNumber;
    }

    public void setAadhaarNumber(String aadhaarNumber) {
        this.aadhaarNumber = aadhaarNumber;
    }

    public String getActivationTimestamp() {
        return activationTimestamp;
    }

    public void setActivationTimestamp(String activationTimestamp) {
        this.activationTimestamp = activationTimestamp;
    }

    public int getActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(int activeFlag) {
        this.activeFlag = activeFlag;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getApprovedStatus() {
        return approvedStatus;
    }

    public void setApprovedStatus(int approvedStatus) {
        this.approvedStatus = approvedStatus;
    }

    /**
     * Returns the stored list itself, which is null when the field was never set; a caller that
     * iterates should check for null first, and a caller that modifies the returned list modifies
     * this record.
     */
    public List<String> getCertificateOfIncorporationImage() {
        return certificateOfIncorporationImage;
    }

    /**
     * Replaces only the reference; since no copy is made, later changes the caller makes to the
     * list it passed in show up through the getter.
     */
    public void setCertificateOfIncorporationImage(List<String> certificateOfIncorporationImage) {
        this.certificateOfIncorporationImage = certificateOfIncorporationImage;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getCompanyMarketingName() {
        return companyMarketingName;
    }

    public void setCompanyMarketingName(String companyMarketingName) {
        this.companyMarketingName = companyMarketingName;
    }

    public String getCompanyOrShopPan() {
        return companyOrShopPan;
    }

    public void setCompanyOrShopPan(String companyOrShopPan) {
        this.companyOrShopPan = companyOrShopPan;
    }

    public int getConfirmationCheck() {
        return confirmationCheck;
    }

    public void setConfirmationCheck(int confirmationCheck) {
        this.confirmationCheck = confirmationCheck;
    }

    public String getDateOfIncorporation() {
        return dateOfIncorporation;
    }

    public void setDateOfIncorporation(String dateOfIncorporation) {
        this.dateOfIncorporation = dateOfIncorporation;
    }

    public int getEkycStatus() {
        return ekycStatus;
    }

    public void setEkycStatus(int ekycStatus) {
        this.ekycStatus = ekycStatus;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getFigerPrint() {
        return figerPrint;
    }

    public void setFigerPrint(String figerPrint) {
        this.figerPrint = figerPrint;
    }

    public int getFigerPrintCollected() {
        return figerPrintCollected;
    }

    public void setFigerPrintCollected(int figerPrintCollected) {
        this.figerPrintCollected = figerPrintCollected;
    }

    public List<String> getLetterOfDeclarationAuthorizedSignatory() {
        return letterOfDeclarationAuthorizedSignatory;
    }

    public void setLetterOfDeclarationAuthorizedSignatory(List<String> letterOfDeclarationAuthorizedSignatory) {
        this.letterOfDeclarationAuthorizedSignatory = letterOfDeclarationAuthorizedSignatory;
    }

    public int getNoOfTerminals() {
        return noOfTerminals;
    }

    public void setNoOfTerminals(int noOfTerminals) {
        this.noOfTerminals = noOfTerminals;
    }

    public String getOfficialContactNo() {
        return officialContactNo;
    }

    public void setOfficialContactNo(String officialContactNo) {
        this.officialContactNo = officialContactNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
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

    public List<String> getShopAndPanImage() {
        return shopAndPanImage;
    }

    public void setShopAndPanImage(List<String> shopAndPanImage) {
        this.shopAndPanImage = shopAndPanImage;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Like the other timestamp fields, the stored value is returned unchanged, so an empty string
     * and null stay distinct to callers.
     */
    public String getSubmitedTimestamp() {
        return submitedTimestamp;
    }

    public void setSubmitedTimestamp(String submitedTimestamp) {
        this.submitedTimestamp = submitedTimestamp;
    }

    public int getTermsConditionCheck() {
        return termsConditionCheck;
    }

    public void setTermsConditionCheck(int termsConditionCheck) {
        this.termsConditionCheck = termsConditionCheck;
    }

    public String getUserEmailId() {
        return userEmailId;
    }

    public void setUserEmailId(String userEmailId) {
        this.userEmailId = userEmailId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserMobileNumber() {
        return userMobileNumber;
    }

    public void setUserMobileNumber(String userMobileNumber) {
        this.userMobileNumber = userMobileNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPan() {
        return userPan;
    }

    public void setUserPan(String userPan) {
        this.userPan = userPan;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getVarificationTimesatmp() {
        return varificationTimesatmp;
    }

    public void setVarificationTimesatmp(String varificationTimesatmp) {
        this.varificationTimesatmp = varificationTimesatmp;
    }

    public String getVerifiedBy() {
        return verifiedBy;
    }

    public void setVerifiedBy(String verifiedBy) {
        this.verifiedBy = verifiedBy;
    }

    /**
     * Returns null when no nested model was given, because no default instance is created anywhere
     * in this class.
     */
    public CompanyTypeMasterDataModel getCompanyTypeMasterDataModel() {
        return companyTypeMasterDataModel;
    }

    public void setCompanyTypeMasterDataModel(CompanyTypeMasterDataModel companyTypeMasterDataModel) {
        this.companyTypeMasterDataModel = companyTypeMasterDataModel;
    }

    public String getServerTimesatmp() {
        return serverTimesatmp;
    }

    public void setServerTimesatmp(String serverTimesatmp) {
        this.serverTimesatmp = serverTimesatmp;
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

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public List<String> getCancelledChequeImages() {
        return cancelledChequeImages;
    }

    public void setCancelledChequeImages(List<String> cancelledChequeImages) {
        this.cancelledChequeImages = cancelledChequeImages;
    }

    /**
     * Shares the stored list with the caller, the same way as the other list getters, so the
     * record and the caller see one list object.
     */
    public List<String> getEkycDocuments() {
        return ekycDocuments;
    }

    public void setEkycDocuments(List<String> ekycDocuments) {
        this.ekycDocuments = ekycDocuments;
    }

    public String getGstInNumber() {
        return gstInNumber;
    }

    public void setGstInNumber(String gstInNumber) {
        this.gstInNumber = gstInNumber;
    }

    /**
     * Builds the text by string concatenation of all forty-six fields in declaration order. String
     * fields are wrapped in single quotes while int, list and nested-model fields are not, so a
     * null String prints as city='null', looking the same as the literal text null, whereas a null
     * list prints as shopAndPanImage=null. Non-null lists print through List.toString; a list
     * holding a and b gives [a, b].
     */
    @Override
    public String toString() {
        // The first value, id, follows the opening brace directly and each later value is preceded
        // by a comma and space; a fresh no-argument instance yields text starting
        // EkycRegistrationDataModel{id=0, aadhaarNumber='null', and ending with
        // gstInNumber='null'}.
        return "EkycRegistrationDataModel{" +
                "id=" + id +
                ", aadhaarNumber='" + aadhaarNumber + '\'' +
                ", activationTimestamp='" + activationTimestamp + '\'' +
                ", activeFlag=" + activeFlag +
                ", address='" + address + '\'' +
                ", approvedStatus=" + approvedStatus +
                ", certificateOfIncorporationImage=" + certificateOfIncorporationImage +
                ", city='" + city + '\'' +
                ", companyBankAccountNumber='" + companyBankAccountNumber + '\'' +
                ", companyIfscCode='" + companyIfscCode + '\'' +
                ", companyLegalName='" + companyLegalName + '\'' +
                ", companyMarketingName='" + companyMarketingName + '\'' +
                ", companyOrShopPan='" + companyOrShopPan + '\'' +
                ", confirmationCheck=" + confirmationCheck +
                ", dateOfIncorporation='" + dateOfIncorporation + '\'' +
                ", ekycStatus=" + ekycStatus +
                ", emailId='" + emailId + '\'' +
                ", figerPrint='" + figerPrint + '\'' +
                ", figerPrintCollected=" + figerPrintCollected +
                ", letterOfDeclarationAuthorizedSignatory=" + letterOfDeclarationAuthorizedSignatory +
                ", noOfTerminals=" + noOfTerminals +
                ", officialContactNo='" + officialContactNo + '\'' +
                ", password='" + password + '\'' +
                ", pincode='" + pincode + '\'' +
                ", referenceNumber='" + referenceNumber + '\'' +
                ", remarks='" + remarks + '\'' +
                ", shopAndPanImage=" + shopAndPanImage +
                ", state='" + state + '\'' +
                ", submitedTimestamp='" + submitedTimestamp + '\'' +
                ", termsConditionCheck=" + termsConditionCheck +
                ", userEmailId='" + userEmailId + '\'' +
                ", userId='" + userId + '\'' +
                ", userMobileNumber='" + userMobileNumber + '\'' +
                ", userName='" + userName + '\'' +
                ", userPan='" + userPan + '\'' +
                ", userType=" + userType +
                ", varificationTimesatmp='" + varificationTimesatmp + '\'' +
                ", verifiedBy='" + verifiedBy + '\'' +
                ", companyTypeMasterDataModel=" + companyTypeMasterDataModel +
                ", serverTimesatmp='" + serverTimesatmp + '\'' +
                ", otp='" + otp + '\'' +
                ", otpValidation=" + otpValidation +
                ", bankAccountName='" + bankAccountName + '\'' +
                ", cancelledChequeImages=" + cancelledChequeImages +
                ", ekycDocuments=" + ekycDocuments +
                ", gstInNumber='" + gstInNumber + '\'' +
                '}';
    }
}

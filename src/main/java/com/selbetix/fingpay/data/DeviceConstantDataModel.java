/*
 * Collects one record of configuration: eighteen scalar values plus two nested groups,
 * UPIConstantData and AuthConstantData, held as references. It can be built empty and filled
 * through setters, or built in one call through the twenty-argument constructor. Every setter
 * stores what it is given with no checks, and every getter returns the stored value or reference
 * directly, so an AuthConstantData changed after being read through its getter is changed here as
 * well. toString flattens the whole record, both nested groups included, into one line.
 */
package com.selbetix.fingpay.data;

public class DeviceConstantDataModel {

    /**
     * With the no-argument constructor this and the other two int fields start at 0 rather than
     * null, so 0 cannot be told apart from a value that was never set.
     */
    private int id;
    private String acquiringInstitutionIdentificationCode;
    /**
     * Stored as a plain int; no range of allowed values is enforced in this class.
     */
    private int activeFlag;
    private String bankCorrespondentAddress;
    private String cardAcceptorIdentificationCode;
    private String cardAcceptorTerminalIdentification;
    private String certificateIdentifier;
    private String cityName;
    private String countryCode;
    private String fingerPosition;
    private String merchantBcTspPasscode;
    private String merchantCategoryCode;
    private int merchantId;
    private String remarks;
    private String state;
    /**
     * Kept as a String; it is neither parsed nor formatted here.
     */
    private String timestamp;
    private String uidTransactionAuthenticationInputData;
    private String userId;

    /**
     * Held by reference and may be null; nothing here creates a default instance.
     */
    private UPIConstantData upiConstantData;
    /**
     * Like upiConstantData, a reference that stays null until set; the object returned by
     * getAuth2_0ConstantData is the stored one, not a copy.
     */
    private AuthConstantData auth2_0ConstantData;

    /**
     * Leaves every String and both nested groups null and the three int fields at 0; set what is
     * needed before use.
     */
    public DeviceConstantDataModel() {
    }


    /**
     * Parameters follow field declaration order: ints at positions 1, 3 and 13, the two nested
     * objects last at 19 and 20, and fifteen Strings spread among them. Because many String
     * parameters sit side by side, swapping two of them compiles silently and stores values in the
     * wrong fields.
     */
    public DeviceConstantDataModel(int id, String acquiringInstitutionIdentificationCode, int activeFlag, String bankCorrespondentAddress, String cardAcceptorIdentificationCode, String cardAcceptorTerminalIdentification, String certificateIdentifier, String cityName, String countryCode, String fingerPosition, String merchantBcTspPasscode, String merchantCategoryCode, int merchantId, String remarks, String state, String timestamp, String uidTransactionAuthenticationInputData, String userId, UPIConstantData upiConstantData, AuthConstantData auth2_0ConstantData) {
        this.id = id;
        this.acquiringInstitutionIdentificationCode = acquiringInstitutionIdentificationCode;
        this.activeFlag = activeFlag;
        this.bankCorrespondentAddress = bankCorrespondentAddress;
        this.cardAcceptorIdentificationCode = cardAcceptorIdentificationCode;
        this.cardAcceptorTerminalIdentification = cardAcceptorTerminalIdentification;
        this.certificateIdentifier = certificateIdentifier;
        this.cityName = cityName;
        this.countryCode = countryCode;
        this.fingerPosition = fingerPosition;
        this.merchantBcTspPasscode = merchantBcTspPasscode;
        this.merchantCategoryCode = merchantCategoryCode;
        this.merchantId = merchantId;
        this.remarks = remarks;
        this.state = state;
        this.timestamp = timestamp;
        this.uidTransactionAuthenticationInputData = uidTransactionAuthenticationInputData;
        this.userId = userId;
        this.upiConstantData = upiConstantData;
        this.auth2_0ConstantData = auth2_0ConstantData;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAcquiringInstitutionIdentificationCode() {
        return acquiringInstitutionIdentificationCode;
    }

    public void setAcquiringInstitutionIdentificationCode(String acquiringInstitutionIdentificationCode) {
        this.acquiringInstitutionIdentificationCode = acquiringInstitutionIdentificationCode;
    }

    public int getActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(int activeFlag) {
        this.activeFlag = activeFlag;
    }

    public String getBankCorrespondentAddress() {
        return bankCorrespondentAddress;
    }

    public void setBankCorrespondentAddress(String bankCorrespondentAddress) {
        this.bankCorrespondentAddress = bankCorrespondentAddress;
    }

    public String getCardAcceptorIdentificationCode() {
        return cardAcceptorIdentificationCode;
    }

    public void setCardAcceptorIdentificationCode(String cardAcceptorIdentificationCode) {
        this.cardAcceptorIdentificationCode = cardAcceptorIdentificationCode;
    }

    public String getCardAcceptorTerminalIdentification() {
        return cardAcceptorTerminalIdentification;
    }

    public void setCardAcceptorTerminalIdentification(String cardAcceptorTerminalIdentification) {
        this.cardAcceptorTerminalIdentification = cardAcceptorTerminalIdentification;
    }

    public String getCertificateIdentifier() {
        return certificateIdentifier;
    }

    public void setCertificateIdentifier(String certificateIdentifier) {
        this.certificateIdentifier = certificateIdentifier;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getFingerPosition() {
        return fingerPosition;
    }

    public void setFingerPosition(String fingerPosition) {
        this.fingerPosition = fingerPosition;
    }

    public String getMerchantBcTspPasscode() {
        return merchantBcTspPasscode;
    }

    public void setMerchantBcTspPasscode(String merchantBcTspPasscode) {
        this.merchantBcTspPasscode = merchantBcTspPasscode;
    }

    public String getMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    /**
     * An int, so a model whose merchant id was never set reads back 0 here.
     */
    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUidTransactionAuthenticationInputData() {
        return uidTransactionAuthenticationInputData;
    }

    public void setUidTransactionAuthenticationInputData(String uidTransactionAuthenticationInputData) {
        this.uidTransactionAuthenticationInputData = uidTransactionAuthenticationInputData;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the stored reference, which is null when the no-argument constructor was used and
     * the setter never called.
     */
    public UPIConstantData getUpiConstantData() {
        return upiConstantData;
    }

    /**
     * Replaces the reference outright; passing null clears the nested group.
     */
    public void setUpiConstantData(UPIConstantData upiConstantData) {
        this.upiConstantData = upiConstantData;
    }

    public AuthConstantData getAuth2_0ConstantData() {
        return auth2_0ConstantData;
    }

    /**
     * Stores the given object itself, so later setter calls on that AuthConstantData show through
     * getAuth2_0ConstantData.
     */
    public void setAuth2_0ConstantData(AuthConstantData auth2_0ConstantData) {
        this.auth2_0ConstantData = auth2_0ConstantData;
    }

    @Override
    public String toString() {
        // Produces one line in field order: id, activeFlag and merchantId appear unquoted, String
        // fields in single quotes, and the two nested groups through their own toString or as null
        // when unset. For example, a model built with the no-argument constructor starts
        // DeviceConstantDataModel{id=0, acquiringInstitutionIdentificationCode='null',
        // activeFlag=0 and ends upiConstantData=null, auth2_0ConstantData=null}.
        return "DeviceConstantDataModel{" +
                "id=" + id +
                ", acquiringInstitutionIdentificationCode='" + acquiringInstitutionIdentificationCode + '\'' +
                ", activeFlag=" + activeFlag +
                ", bankCorrespondentAddress='" + bankCorrespondentAddress + '\'' +
                ", cardAcceptorIdentificationCode='" + cardAcceptorIdentificationCode + '\'' +
                ", cardAcceptorTerminalIdentification='" + cardAcceptorTerminalIdentification + '\'' +
                ", certificateIdentifier='" + certificateIdentifier + '\'' +
                ", cityName='" + cityName + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", fingerPosition='" + fingerPosition + '\'' +
                ", merchantBcTspPasscode='" + merchantBcTspPasscode + '\'' +
                ", merchantCategoryCode='" + merchantCategoryCode + '\'' +
                ", merchantId=" + merchantId +
                ", remarks='" + remarks + '\'' +
                ", state='" + state + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", uidTransactionAuthenticationInputData='" + uidTransactionAuthenticationInputData + '\'' +
                ", userId='" + userId + '\'' +
                ", upiConstantData=" + upiConstantData +
                ", auth2_0ConstantData=" + auth2_0ConstantData +
                '}';
    }
}

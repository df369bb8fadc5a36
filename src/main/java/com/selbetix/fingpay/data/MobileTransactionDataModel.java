/*
 * Holds one mobile transaction request as a mutable bean. It carries a P2CardnumberORUID, account
 * and institution codes, card acceptor data, beneficiary and UID authentication blocks, an
 * S_127_AdditionalData, and device, merchant, amount, location, status and capture values. Callers
 * fill it in one step through the all-arguments constructor, or build it empty and then use
 * setters. No method checks, converts or links values, so each getter returns exactly what was
 * last stored. Nested objects are held by reference, so changing one after it is set also changes
 * what this model returns.
 */
package com.selbetix.fingpay.data;

public class MobileTransactionDataModel {

    /**
     * Typed as P2CardnumberORUID and kept by reference; this model never inspects it, and toString
     * prints it through its own toString.
     */
    private P2CardnumberORUID cardnumberORUID;
    /**
     * These are two separate account identification slots, and nothing links or orders them. The
     * caller decides which value goes in which.
     */
    private String accountIdentification1;
    private String accountIdentification2;
    /**
     * The national bank identification number and the acquiring institution code are plain strings
     * with no format or length checks.
     */
    private String nationalBankIdentificationNumber;
    private String acquiringInstitutionIdentificationCode;

    /**
     * Terminal and acceptor codes are kept as strings, so any leading zeros the caller supplies
     * survive unchanged.
     */
    private String cardAcceptorTerminalIdentification;
    private String cardAcceptorIdentificationCode;

    private CardAcceptorNameORLocation cardAcceptorNameORLocation;

    /**
     * Replacing this through setBeneficiaryData swaps the whole object rather than merging fields
     * into the old one.
     */
    private BeneficiaryData beneficiaryData;

    /**
     * The two UID blocks are independent objects; the model never copies data from one to the
     * other or checks that they match.
     */
    private UIDBiometricAuthenticationData uIDBiometricAuthenticationData;
    private UIDTransactionAuthenticationinputdata uIDTransactionAuthenticationinputdata;

    /**
     * Holds the session key, certificate identifier and HMAC strings as one object with its own
     * accessors.
     */
    private S_127_AdditionalData s_127_AdditionalData;

    /**
     * Finger position, fingerprint and the capture response below are stored separately, and
     * nothing here checks that they belong to the same capture.
     */
    private String fingerPosition;
    /**
     * Primitive ints default to 0, so a model built with the no-argument constructor reports id 0
     * until a value is set.
     */
    private int id;
    /**
     * The amount is a double, so a value such as 10.1 is held as the nearest binary fraction;
     * toString still prints it as 10.1.
     */
    private double transactionAmt;
    private String deviceId;
    private String deviceMac;
    private String fingerprint;
    /**
     * marchantId is an int, unlike the String transactionId and deviceId. It can only hold values
     * from Integer.MIN_VALUE to Integer.MAX_VALUE and keeps no leading zeros.
     */
    private int marchantId;
    private String mobileNumber;
    private String paymentType;
    private String pin;
    /**
     * The timestamp is a String, so its format is whatever the caller stores; it is not parsed or
     * validated.
     */
    private String timestamp;
    private String transactionId;
    /**
     * Status is a bare int with no set of allowed values defined here. A fresh no-argument model
     * reads 0, the same as a stored 0.
     */
    private int transactionStatus;
    private String transactionType;
    private String merchant_BC_TSP_PassCode;
    private String merchantCategorycode;
    /**
     * Latitude and longitude are unchecked doubles: nothing limits them to -90..90 or -180..180.
     * Left unset, both read 0.0.
     */
    private double latitude;
    private double longitude;
    private String languageCode;
    /**
     * CaptureResponse is held by reference like the other nested objects.
     */
    private CaptureResponse captureResponse;
    /**
     * requestRemarks is the last constructor parameter and the last item toString prints, matching
     * declaration order.
     */
    private String requestRemarks;

    /**
     * Leaves all 33 fields at Java defaults (null for references, 0 for ints, 0.0 for doubles), so
     * setters can then fill it one field at a time.
     */
    public MobileTransactionDataModel() {
    }

    /**
     * Takes every field positionally and stores each argument as given, with no copying or null
     * checks. Many neighbouring parameters share a type, such as runs of Strings and ints placed
     * between doubles. Swapping two of them still compiles and puts the values in the wrong
     * fields.
     */
    public MobileTransactionDataModel(P2CardnumberORUID cardnumberORUID, String accountIdentification1,
                                      String accountIdentification2, String nationalBankIdentificationNumber,
                                      String acquiringInstitutionIdentificationCode,
                                      String cardAcceptorTerminalIdentification, String cardAcceptorIdentificationCode,
                                      CardAcceptorNameORLocation cardAcceptorNameORLocation,
                                      BeneficiaryData beneficiaryData,
                                      UIDBiometricAuthenticationData uIDBiometricAuthenticationData,
                                      UIDTransactionAuthenticationinputdata uIDTransactionAuthenticationinputdata,
                                      S_127_AdditionalData s_127_AdditionalData, String fingerPosition, int id,
                                      double transactionAmt, String deviceId, String deviceMac, String fingerprint,
                                      int marchantId, String mobileNumber, String paymentType, String pin,
                                      String timestamp, String transactionId, int transactionStatus,
                                      String transactionType, String merchant_BC_TSP_PassCode,
                                      String merchantCategorycode, double latitude, double longitude, String languageCode,
                                      CaptureResponse captureResponse, String requestRemarks) {
        this.cardnumberORUID = cardnumberORUID;
        this.accountIdentification1 = accountIdentification1;
        this.accountIdentification2 = accountIdentification2;
        this.nationalBankIdentificationNumber = nationalBankIdentificationNumber;
        this.acquiringInstitutionIdentificationCode = acquiringInstitutionIdentificationCode;
        this.cardAcceptorTerminalIdentification = cardAcceptorTerminalIdentification;
        this.cardAcceptorIdentificationCode = cardAcceptorIdentificationCode;
        this.cardAcceptorNameORLocation = cardAcceptorNameORLocation;
        this.beneficiaryData = beneficiaryData;
        this.uIDBiometricAuthenticationData = uIDBiometricAuthenticationData;
        this.uIDTransactionAuthenticationinputdata = uIDTransactionAuthenticationinputdata;
        this.s_127_AdditionalData = s_127_AdditionalData;
        this.fingerPosition = fingerPosition;
        this.id = id;
        this.transactionAmt = transactionAmt;
        this.deviceId = deviceId;
        this.deviceMac = deviceMac;
        this.fingerprint = fingerprint;
        this.marchantId = marchantId;
        this.mobileNumber = mobileNumber;
        this.paymentType = paymentType;
        this.pin = pin;
        this.timestamp = timestamp;
        this.transactionId = transactionId;
        this.transactionStatus = transactionStatus;
        this.transactionType = transactionType;
        this.merchant_BC_TSP_PassCode = merchant_BC_TSP_PassCode;
        this.merchantCategorycode = merchantCategorycode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.languageCode = languageCode;
        this.captureResponse = captureResponse;
        this.requestRemarks = requestRemarks;
    }

    /**
     * Returns the stored reference itself, so changes made to the returned object show up in this
     * model.
     */
    public P2CardnumberORUID getCardnumberORUID() {
        return cardnumberORUID;
    }

    /**
     * Each setter replaces its field outright. Passing null clears it, and no other field is
     * touched.
     */
    public void setCardnumberORUID(P2CardnumberORUID cardnumberORUID) {
        this.cardnumberORUID = cardnumberORUID;
    }

    public String getAccountIdentification1() {
        return accountIdentification1;
    }

    public void setAccountIdentification1(String accountIdentification1) {
        this.accountIdentification1 = accountIdentification1;
    }

    public String getAccountIdentification2() {
        return accountIdentification2;
    }

    public void setAccountIdentification2(String accountIdentification2) {
        this.accountIdentification2 = accountIdentification2;
    }

    public String getNationalBankIdentificationNumber() {
        return nationalBankIdentificationNumber;
    }

    public void setNationalBankIdentificationNumber(String nationalBankIdentificationNumber) {
        this.nationalBankIdentificationNumber = nationalBankIdentificationNumber;
    }

    public String getAcquiringInstitutionIdentificationCode() {
        return acquiringInstitutionIdentificationCode;
    }

    public void setAcquiringInstitutionIdentificationCode(String acquiringInstitutionIdentificationCode) {
        this.acquiringInstitutionIdentificationCode = acquiringInstitutionIdentificationCode;
    }

    public String getCardAcceptorTerminalIdentification() {
        return cardAcceptorTerminalIdentification;
    }

    public void setCardAcceptorTerminalIdentification(String cardAcceptorTerminalIdentification) {
        this.cardAcceptorTerminalIdentification = cardAcceptorTerminalIdentification;
    }

    public String getCardAcceptorIdentificationCode() {
        return cardAcceptorIdentificationCode;
    }

    public void setCardAcceptorIdentificationCode(String cardAcceptorIdentificationCode) {
        this.cardAcceptorIdentificationCode = cardAcceptorIdentificationCode;
    }

    public CardAcceptorNameORLocation getCardAcceptorNameORLocation() {
        return cardAcceptorNameORLocation;
    }

    public void setCardAcceptorNameORLocation(CardAcceptorNameORLocation cardAcceptorNameORLocation) {
        this.cardAcceptorNameORLocation = cardAcceptorNameORLocation;
    }

    public BeneficiaryData getBeneficiaryData() {
        return beneficiaryData;
    }

    public void setBeneficiaryData(BeneficiaryData beneficiaryData) {
        this.beneficiaryData = beneficiaryData;
    }

    /**
     * The lowercase u after get mirrors the field's leading lowercase u; keep the accessor and
     * field names in step when renaming.
     */
    public UIDBiometricAuthenticationData getuIDBiometricAuthenticationData() {
        return uIDBiometricAuthenticationData;
    }

    public void setuIDBiometricAuthenticationData(UIDBiometricAuthenticationData uIDBiometricAuthenticationData) {
        this.uIDBiometricAuthenticationData = uIDBiometricAuthenticationData;
    }

    public UIDTransactionAuthenticationinputdata getuIDTransactionAuthenticationinputdata() {
        return uIDTransactionAuthenticationinputdata;
    }

    public void setuIDTransactionAuthenticationinputdata(UIDTransactionAuthenticationinputdata uIDTransactionAuthenticationinputdata) {
        this.uIDTransactionAuthenticationinputdata = uIDTransactionAuthenticationinputdata;
    }

    public S_127_AdditionalData getS_127_AdditionalData() {
        return s_127_AdditionalData;
    }

    public void setS_127_AdditionalData(S_127_AdditionalData s_127_AdditionalData) {
        this.s_127_AdditionalData = s_127_AdditionalData;
    }

    public String getFingerPosition() {
        return fingerPosition;
    }

    public void setFingerPosition(String fingerPosition) {
        this.fingerPosition = fingerPosition;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the double as stored; no rounding or currency scaling is applied.
     */
    public double getTransactionAmt() {
        return transactionAmt;
    }

    public void setTransactionAmt(double transactionAmt) {
        this.transactionAmt = transactionAmt;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public int getMarchantId() {
        return marchantId;
    }

    public void setMarchantId(int marchantId) {
        this.marchantId = marchantId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * transactionId is separate from the int id, and the model never derives one from the other.
     */
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public int getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(int transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getMerchant_BC_TSP_PassCode() {
        return merchant_BC_TSP_PassCode;
    }

    public void setMerchant_BC_TSP_PassCode(String merchant_BC_TSP_PassCode) {
        this.merchant_BC_TSP_PassCode = merchant_BC_TSP_PassCode;
    }

    public String getMerchantCategorycode() {
        return merchantCategorycode;
    }

    public void setMerchantCategorycode(String merchantCategorycode) {
        this.merchantCategorycode = merchantCategorycode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public CaptureResponse getCaptureResponse() {
        return captureResponse;
    }

    public void setCaptureResponse(CaptureResponse captureResponse) {
        this.captureResponse = captureResponse;
    }

    public String getRequestRemarks() {
        return requestRemarks;
    }

    public void setRequestRemarks(String requestRemarks) {
        this.requestRemarks = requestRemarks;
    }

    /**
     * Builds a one-line summary of all 33 fields in declaration order. String fields are wrapped
     * in single quotes; numbers and nested objects are not.
     */
    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so an unset
        // accountIdentification1 appears as accountIdentification1='null'. A null nested object
        // prints as a bare null, and a non-null one contributes its own toString output.
        return "MobileTransactionDataModel{" +
                "cardnumberORUID=" + cardnumberORUID +
                ", accountIdentification1='" + accountIdentification1 + '\'' +
                ", accountIdentification2='" + accountIdentification2 + '\'' +
                ", nationalBankIdentificationNumber='" + nationalBankIdentificationNumber + '\'' +
                ", acquiringInstitutionIdentificationCode='" + acquiringInstitutionIdentificationCode + '\'' +
                ", cardAcceptorTerminalIdentification='" + cardAcceptorTerminalIdentification + '\'' +
                ", cardAcceptorIdentificationCode='" + cardAcceptorIdentificationCode + '\'' +
                ", cardAcceptorNameORLocation=" + cardAcceptorNameORLocation +
                ", beneficiaryData=" + beneficiaryData +
                ", uIDBiometricAuthenticationData=" + uIDBiometricAuthenticationData +
                ", uIDTransactionAuthenticationinputdata=" + uIDTransactionAuthenticationinputdata +
                ", s_127_AdditionalData=" + s_127_AdditionalData +
                ", fingerPosition='" + fingerPosition + '\'' +
                ", id=" + id +
                ", transactionAmt=" + transactionAmt +
                ", deviceId='" + deviceId + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", fingerprint='" + fingerprint + '\'' +
                ", marchantId=" + marchantId +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", paymentType='" + paymentType + '\'' +
                ", pin='" + pin + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", transactionStatus=" + transactionStatus +
                ", transactionType='" + transactionType + '\'' +
                ", merchant_BC_TSP_PassCode='" + merchant_BC_TSP_PassCode + '\'' +
                ", merchantCategorycode='" + merchantCategorycode + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", languageCode='" + languageCode + '\'' +
                ", captureResponse=" + captureResponse +
                ", requestRemarks='" + requestRemarks + '\'' +
                '}';
    }
}

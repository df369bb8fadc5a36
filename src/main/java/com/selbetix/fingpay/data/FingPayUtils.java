/*
 * Builds request addresses for a remote HTTP service by joining fixed path fragments onto one
 * shared base address, with query parameters for some calls. Each getter is a plain string
 * concatenation of base, fragment and arguments, with no encoding, trimming or null check.
 * Fragments ending in "?name=" open a query string and fragments starting with "&" only extend
 * one, so each parameterized getter has to join them in exactly that order.
 */
package com.selbetix.fingpay.data;

public class FingPayUtils {
    /**
     * The value comes from a system property when the class is initialized, with the literal as
     * fallback. Because the field is static final, setting the property after the class is first
     * used has no effect. The base must end with a slash, since fragments are appended directly: a
     * base ending "svc/" plus "logout" gives "svc/logout", but "svc" would give "svclogout".
     */
    public static final  String baseUrl = System.getProperty("fingpay.baseUrl", "http://203.0.113.10:8080/fingpay/");


    public static final  String regUrlTag = "authenticateMerchantV2_2";
    public static final  String devRegUrlTag = "saveDeviceRegistrationDataV2";
    public static final  String loginUrlTag = "checkPin";
    /**
     * A fragment ending in "=" expects its value to be appended right after it, so the caller's
     * argument becomes the first query value.
     */
    public static final  String banksListUrlTag = "getBankDetailsMasterDataV2?userId=";
    public static final  String checkMapUrlTag = "checkAadhaarPhoneNumberMapV2?phoneNumber=";
    public static final  String mapAadhaarTag = "saveAadhaarPhoneNumberMapV2_1";
    public static final  String transUrlTag = "cashWithdrawalServiceAuth2_0V_2";
    public static final  String irisTransUrl = "irisAepsPaymentServiceV2";

    public static final  String orderTag = "orderFingerPrint";
    public static final  String statesUrlTag = "getstates";
    public static final  String historyTag = "getTransactionHistoryV4?merchantId=";
    public static final  String upiTransHistoryUrlTag = "upiTransactionHistoryServiceV2?merchantId=";
    /**
     * The leading "&" means these only fit after a fragment that has already opened the query with
     * "?".
     */
    public static final  String fromTag = "&fromDate=";
    public static final  String toTag = "&toDate=";
    public static final  String downloadCertificateTag = "downloadCertificate";
    public static final  String paymentTypeTag = "getPaymentTypeMasterDataAuth2_0?userId=";
    public static final  String companyTypeTag = "getCompanyTypeMasterData";
    public static final  String ekycTag = "saveEkycRegistrationDataV3";
    public static final  String ekycOtpTag = "ekycRegistrationOTPVerificationV3?id=";
    public static final  String appSessionCheckerTag = "appSessionChecker";
    public static final  String logoutTag = "logout";
    public static final  String collectPayTag = "collectPayServiceV2";
    public static final  String qrPayServcieTag = "collectQRPayServiceV2";

    public static final  String statusCheckUrlTag = "transactionStatusCheckServiceV2";

    public static final  String refundUrlTag = "upiRefundRequestServiceV2";

    public static final String queryUrlTag = "saveMerchatQueryDataV2";

    public static final String saveFeedbackDataTag = "saveFeedbackDataV2";

    public static final String faqUrlTag = "FAQs.html";

    public static final String changePasswordTag = "changeMPinV2_1";
    public static final String statusUrlTag = "getEkycRegistrationStausByRef?referenceNumber=";

    public static final String trLimitUrlTag = "getTransactionLimit?userId=";

    public static final String phoneNumberTag = "&phoneNumber=";

    public static final String otpTag = "&otp=";

    public static final String reSendOTPUrlTag = "reSendOTPV2";

    public static final String forgotPasswordUrlTag = "forgotPassword?userId=";

    public static final String bankListUrlTag = "getBankDetailsMasterDataWithoutSession";


    public static String getRegistrationUrl(){
        return baseUrl+ regUrlTag;
    }

    public static String getDeviceRegUrl(){
        return baseUrl+devRegUrlTag;
    }

    public static String getLoginUrl(){
        return baseUrl+loginUrlTag;
    }

    public static String getTransactionUrl(){
        return  baseUrl+transUrlTag;
    }


    public static String getOrderUrl(){
        return baseUrl+orderTag;
    }

    /**
     * A null argument does not fail here, because string concatenation turns it into the text
     * "null" and the address ends in "userId=null".
     */
    public static String getBanksUrl(String userId){
        return baseUrl+banksListUrlTag+userId;
    }


    public static String getMappingUrl(){
        return baseUrl+mapAadhaarTag;
    }


    /**
     * The dates are passed through untouched, so their format is whatever the server expects. For
     * merchant "M1", from "F" and to "T", the result is the base followed by
     * "getTransactionHistoryV4?merchantId=M1&fromDate=F&toDate=T".
     */
    public static String getHistoryUrl(String merchantId, String fromDate, String toDate){
        return (baseUrl+historyTag+merchantId+fromTag+fromDate+toTag+toDate);
    }


    public static String getCertUrl(){
        return (baseUrl+downloadCertificateTag);
    }


    public static String getPaymentTypeUrl(String userId){
        return (baseUrl+paymentTypeTag+userId);
    }

    public static String getCompanyTypeUrl(){
        return (baseUrl+companyTypeTag);
    }

    public static String getEKycRegUrl(){
        return (baseUrl+ekycTag);
    }


    /**
     * The int id becomes decimal text through concatenation, so id 42 with otp "0912" ends in
     * "?id=42&otp=0912", and the OTP string keeps its leading zero.
     */
    public static String getEKycVerUrl(int id, String otp){
        return (baseUrl+ekycOtpTag+id+otpTag+otp);
    }

    public static String getSessionCheckUrl(){
        return (baseUrl+ appSessionCheckerTag);
    }

    public static String getLogoutUrl(){
        return (baseUrl+logoutTag);
    }

    public static String getCollectPayUrl(){
        return (baseUrl+collectPayTag);
    }

    /**
     * Same shape as getHistoryUrl, with the UPI history fragment in front of the same "&fromDate="
     * and "&toDate=" parts.
     */
    public static String getUpiHistoryUrl(String merchantId, String fromDate, String toDate){
        return (baseUrl+upiTransHistoryUrlTag+merchantId+fromTag+fromDate+toTag+toDate);
    }

    public static String getStatusCheckUrl(){
        return (baseUrl+statusCheckUrlTag);
    }


    public static String getRefundUrl(){
        return (baseUrl+refundUrlTag);
    }


    public static String getChangePasswordUrl(){
        return (baseUrl+changePasswordTag);
    }

    public static String getStatusUrl(String ref){
        return (baseUrl+statusUrlTag+ref);
    }

    public static String getTrLimit(String userId){
        return (baseUrl+trLimitUrlTag+userId);
    }

    public static String getStatesUrl(){
        return (baseUrl+statesUrlTag);
    }

    public static String getFeedbackUrl(){
        return (baseUrl+saveFeedbackDataTag);
    }

    public static String getQueryUrl(){
        return (baseUrl+queryUrlTag);
    }


    public static String getFaqUrl(){
        return (baseUrl+faqUrlTag);
    }

    public static String getCheckMapUrl(String mobileNumber){
        return baseUrl+checkMapUrlTag+mobileNumber;
    }

    public static String getQrPayServiceUrl(){
        return (baseUrl + qrPayServcieTag);
    }
    public static String getResendOtpUrl(){
        return (baseUrl + reSendOTPUrlTag);
    }
    /**
     * The user id fills the value opened by "?userId=" and the phone number follows
     * "&phoneNumber=". Swapping the two arguments still builds a well-formed address, with each
     * value in the other's place.
     */
    public static String getForgotPasswordUrl(String userId,String phoneNumber){
        return baseUrl+forgotPasswordUrlTag+userId+phoneNumberTag+phoneNumber;
    }
    /**
     * Unlike getBanksUrl, this fragment carries no query and takes no user id, so the address is
     * just the base plus the fragment.
     */
    public static String getBankListUrl(){
        return baseUrl+bankListUrlTag;
    }

    public static String getIrisTransUrl(){
        return  baseUrl+irisTransUrl;
    }

}

/*
 * Holds eight string values named after the fields of a UPI collect-pay response, set through the
 * constructor or setters and read back unchanged. The success field is text rather than a boolean,
 * so testing it means comparing strings. The bank RRN is stored in a field spelled BankRRN, while
 * its accessors are getBankRrn and setBankRrn. Tools that follow the getter/setter naming
 * convention therefore see a property named bankRrn.
 */
package com.selbetix.fingpay.data;

public class UPICollectPayResponseData {
    private String response;
    private String BankRRN;
    private String merchantId;
    private String merchantTranId;
    private String message;
    private String subMerchantId;
    private String success;
    private String terminalId;

    public UPICollectPayResponseData() {
    }

    public UPICollectPayResponseData(String response, String bankRRN, String merchantId, String merchantTranId, String message, String subMerchantId, String success, String terminalId) {
        this.response = response;
        // The parameter bankRRN differs from the field BankRRN only in case, and Java names are
        // case-sensitive, so this plain assignment reaches the field without needing this.
        BankRRN = bankRRN;
        this.merchantId = merchantId;
        this.merchantTranId = merchantTranId;
        this.message = message;
        this.subMerchantId = subMerchantId;
        this.success = success;
        this.terminalId = terminalId;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getBankRrn() {
        return BankRRN;
    }

    /**
     * Here the parameter has the field's exact name and shadows it, so this.BankRRN is required.
     * Without the this. prefix, the parameter would be assigned to itself and the field would stay
     * unchanged.
     */
    public void setBankRrn(String BankRRN) {
        this.BankRRN = BankRRN;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantTranId() {
        return merchantTranId;
    }

    public void setMerchantTranId(String merchantTranId) {
        this.merchantTranId = merchantTranId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSubMerchantId() {
        return subMerchantId;
    }

    public void setSubMerchantId(String subMerchantId) {
        this.subMerchantId = subMerchantId;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    @Override
    public String toString() {
        return "UPICollectPayResponseData{" +
                "response='" + response + '\'' +
                ", BankRRN='" + BankRRN + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", merchantTranId='" + merchantTranId + '\'' +
                ", message='" + message + '\'' +
                ", subMerchantId='" + subMerchantId + '\'' +
                ", success='" + success + '\'' +
                ", terminalId='" + terminalId + '\'' +
                '}';
    }
}

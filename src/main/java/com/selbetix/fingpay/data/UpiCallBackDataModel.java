/*
 * Holds one UPI callback record: an int id and thirteen strings covering the bank RRN, merchant,
 * sub-merchant and terminal identifiers, payer details, amount, status and two transaction dates.
 * Nothing is parsed, so the payer amount and both dates stay exactly as received, and the status
 * is free text. Several fields start with a capital letter while their accessors use standard
 * get/set names. Under the getter/setter naming convention, PayerVA is therefore exposed as
 * payerVa and BankRRN as bankRrn.
 */
package com.selbetix.fingpay.data;

public class UpiCallBackDataModel {
    private int id;
    private String BankRRN;
    private String merchantId;
    private String merchantTranId;
    /**
     * The amount is kept as a string, so no rounding happens here. Comparing it with the double
     * amount in UPITransactionHistoryData needs a parse first, and Double.parseDouble throws
     * NumberFormatException on non-numeric text.
     */
    private String PayerAmount;
    private String PayerMobile;
    private String PayerName;
    private String PayerVA;
    private String remarks;
    private String subMerchantId;
    private String terminalId;
    /**
     * Both dates are unparsed text, so their format is not checked and nothing ensures that
     * completion comes after initiation.
     */
    private String TxnCompletionDate;
    private String TxnInitDate;
    private String TxnStatus;

    public UpiCallBackDataModel() {
    }

    /**
     * Each parameter starts with a lowercase letter, while its capitalized field differs only in
     * case. Assignments such as PayerAmount = payerAmount therefore reach the field without this.,
     * which is needed only where a parameter and a field share the exact same name.
     */
    public UpiCallBackDataModel(int id, String bankRRN, String merchantId, String merchantTranId, String payerAmount, String payerMobile, String payerName, String payerVA, String remarks, String subMerchantId, String terminalId, String txnCompletionDate, String txnInitDate, String txnStatus) {
        this.id = id;
        BankRRN = bankRRN;
        this.merchantId = merchantId;
        this.merchantTranId = merchantTranId;
        PayerAmount = payerAmount;
        PayerMobile = payerMobile;
        PayerName = payerName;
        PayerVA = payerVA;
        this.remarks = remarks;
        this.subMerchantId = subMerchantId;
        this.terminalId = terminalId;
        TxnCompletionDate = txnCompletionDate;
        TxnInitDate = txnInitDate;
        TxnStatus = txnStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBankRrn() {
        return BankRRN;
    }

    /**
     * The parameter bankRrn differs in case from the field BankRRN, so the unqualified assignment
     * targets the field. Renaming the parameter to BankRRN would make the line assign it to
     * itself.
     */
    public void setBankRrn(String bankRrn) {
        BankRRN = bankRrn;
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

    public String getPayerAmount() {
        return PayerAmount;
    }

    public void setPayerAmount(String payerAmount) {
        PayerAmount = payerAmount;
    }

    public String getPayerMobile() {
        return PayerMobile;
    }

    public void setPayerMobile(String payerMobile) {
        PayerMobile = payerMobile;
    }

    public String getPayerName() {
        return PayerName;
    }

    public void setPayerName(String payerName) {
        PayerName = payerName;
    }

    public String getPayerVa() {
        return PayerVA;
    }

    public void setPayerVa(String payerVa) {
        PayerVA = payerVa;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSubMerchantId() {
        return subMerchantId;
    }

    public void setSubMerchantId(String subMerchantId) {
        this.subMerchantId = subMerchantId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getTxnCompletionDate() {
        return TxnCompletionDate;
    }

    public void setTxnCompletionDate(String txnCompletionDate) {
        TxnCompletionDate = txnCompletionDate;
    }

    public String getTxnInitDate() {
        return TxnInitDate;
    }

    public void setTxnInitDate(String txnInitDate) {
        TxnInitDate = txnInitDate;
    }

    public String getTxnStatus() {
        return TxnStatus;
    }

    public void setTxnStatus(String txnStatus) {
        TxnStatus = txnStatus;
    }

    @Override
    public String toString() {
        // The output keys use the field spellings, such as PayerVA and BankRRN, not the
        // accessor-derived names payerVa and bankRrn, and every string value is single-quoted.
        return "UpiCallBackDataModel{" +
                "id=" + id +
                ", BankRRN='" + BankRRN + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", merchantTranId='" + merchantTranId + '\'' +
                ", PayerAmount='" + PayerAmount + '\'' +
                ", PayerMobile='" + PayerMobile + '\'' +
                ", PayerName='" + PayerName + '\'' +
                ", PayerVA='" + PayerVA + '\'' +
                ", remarks='" + remarks + '\'' +
                ", subMerchantId='" + subMerchantId + '\'' +
                ", terminalId='" + terminalId + '\'' +
                ", TxnCompletionDate='" + TxnCompletionDate + '\'' +
                ", TxnInitDate='" + TxnInitDate + '\'' +
                ", TxnStatus='" + TxnStatus + '\'' +
                '}';
    }
}

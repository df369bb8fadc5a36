/*
 * Groups six upi-prefixed strings: merchant id and name, sub-merchant id and name, terminal id,
 * and a note. It only stores and returns them; no field is checked or derived. The no-argument
 * constructor leaves all six null until setters run.
 */
package com.selbetix.fingpay.data;

public class UPIConstantData {
    private String upiMerchantId;
    private String upiMerchantName;
    private String upiNote;
    private String upiSubMerchantId;
    private String upiSubMerchantName;
    private String upiTerminalId;

    public UPIConstantData() {
    }

    /**
     * Six String parameters in a row mean that a mix-up, such as passing the merchant name where
     * the id belongs, still compiles. The order is merchant id, merchant name, note, sub-merchant
     * id, sub-merchant name, terminal id.
     */
    public UPIConstantData(String upiMerchantId, String upiMerchantName, String upiNote, String upiSubMerchantId, String upiSubMerchantName, String upiTerminalId) {
        this.upiMerchantId = upiMerchantId;
        this.upiMerchantName = upiMerchantName;
        this.upiNote = upiNote;
        this.upiSubMerchantId = upiSubMerchantId;
        this.upiSubMerchantName = upiSubMerchantName;
        this.upiTerminalId = upiTerminalId;
    }

    public String getUpiMerchantId() {
        return upiMerchantId;
    }

    public void setUpiMerchantId(String upiMerchantId) {
        this.upiMerchantId = upiMerchantId;
    }

    public String getUpiMerchantName() {
        return upiMerchantName;
    }

    public void setUpiMerchantName(String upiMerchantName) {
        this.upiMerchantName = upiMerchantName;
    }

    public String getUpiNote() {
        return upiNote;
    }

    public void setUpiNote(String upiNote) {
        this.upiNote = upiNote;
    }

    public String getUpiSubMerchantId() {
        return upiSubMerchantId;
    }

    public void setUpiSubMerchantId(String upiSubMerchantId) {
        this.upiSubMerchantId = upiSubMerchantId;
    }

    public String getUpiSubMerchantName() {
        return upiSubMerchantName;
    }

    public void setUpiSubMerchantName(String upiSubMerchantName) {
        this.upiSubMerchantName = upiSubMerchantName;
    }

    public String getUpiTerminalId() {
        return upiTerminalId;
    }

    public void setUpiTerminalId(String upiTerminalId) {
        this.upiTerminalId = upiTerminalId;
    }

    @Override
    public String toString() {
        // Each value is single-quoted, so a null field prints as upiNote='null', which looks the
        // same as the literal text null.
        return "UPIConstantData{" +
                "upiMerchantId='" + upiMerchantId + '\'' +
                ", upiMerchantName='" + upiMerchantName + '\'' +
                ", upiNote='" + upiNote + '\'' +
                ", upiSubMerchantId='" + upiSubMerchantId + '\'' +
                ", upiSubMerchantName='" + upiSubMerchantName + '\'' +
                ", upiTerminalId='" + upiTerminalId + '\'' +
                '}';
    }

}

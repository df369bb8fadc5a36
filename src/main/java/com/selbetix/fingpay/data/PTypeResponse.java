/*
 * Response envelope that carries, beside the status flag, the message and a long status code, two
 * payloads: one DeviceConstantDataModel and a list of PaymentTypeMasterModel entries. Each payload
 * has its own getter and setter, so either can be set without the other and otherwise stays null.
 */
package com.selbetix.fingpay.data;

import java.util.ArrayList;

public class PTypeResponse {
    private boolean status;
    private String message;
    private long statusCode;
    /**
     * The accessors follow this field name, getConstantDataModel, not the type name.
     */
    private DeviceConstantDataModel constantDataModel;
    /**
     * Stored and returned by reference, so a caller's edits after setting the list appear here.
     */
    private ArrayList<PaymentTypeMasterModel> paymentTypeMasterModels;

    public PTypeResponse() {
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(long statusCode) {
        this.statusCode = statusCode;
    }

    public DeviceConstantDataModel getConstantDataModel() {
        return constantDataModel;
    }

    public void setConstantDataModel(DeviceConstantDataModel constantDataModel) {
        this.constantDataModel = constantDataModel;
    }

    public ArrayList<PaymentTypeMasterModel> getPaymentTypeMasterModels() {
        return paymentTypeMasterModels;
    }

    public void setPaymentTypeMasterModels(ArrayList<PaymentTypeMasterModel> paymentTypeMasterModels) {
        this.paymentTypeMasterModels = paymentTypeMasterModels;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString; a null payload prints as null.
        return "PTypeResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", statusCode=" + statusCode +
                ", constantDataModel=" + constantDataModel +
                ", paymentTypeMasterModels=" + paymentTypeMasterModels +
                '}';
    }
}

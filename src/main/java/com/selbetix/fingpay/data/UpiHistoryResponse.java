/*
 * Response envelope whose payload is a list of UPITransactionHistoryData entries, alongside the
 * success flag, the message and a long status code.
 */
package com.selbetix.fingpay.data;

import java.util.ArrayList;

public class UpiHistoryResponse {
    private boolean status;
    private String message;
    private long statusCode;
    /**
     * Stored and returned by reference with no copy, so edits to the list after setData are
     * visible here; it is null until set, so check it before iterating.
     */
    private ArrayList<UPITransactionHistoryData> data;

    public UpiHistoryResponse() {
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

    public ArrayList<UPITransactionHistoryData> getData() {
        return data;
    }

    public void setData(ArrayList<UPITransactionHistoryData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "UpiHistoryResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", statusCode=" + statusCode +
                ", data=" + data +
                '}';
    }
}

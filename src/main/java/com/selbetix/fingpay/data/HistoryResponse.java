/*
 * Response envelope whose payload is a list of TransactionInfoHistory records, alongside the
 * success flag, the message and a long status code.
 */
package com.selbetix.fingpay.data;

import java.util.ArrayList;

public class HistoryResponse {
    private boolean status;
    private String message;
    private long statusCode;
    /**
     * The list is stored and returned by reference without a copy, so later edits to it show up
     * here; it is null until set, so check it before iterating.
     */
    private ArrayList<TransactionInfoHistory> data;

    public HistoryResponse() {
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

    public ArrayList<TransactionInfoHistory> getData() {
        return data;
    }

    public void setData(ArrayList<TransactionInfoHistory> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Each element prints through TransactionInfoHistory.toString, and the list prints as null
        // when none was set.
        return "HistoryResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", statusCode=" + statusCode +
                ", data=" + data +
                '}';
    }
}

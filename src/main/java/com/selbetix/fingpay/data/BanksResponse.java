/*
 * Reply envelope whose data is a typed list of BankDetailsMasterDataModel. status, message and
 * statusCode sit beside it.
 */
package com.selbetix.fingpay.data;

import java.util.ArrayList;

public class BanksResponse {
    private boolean status;
    private String message;
    /**
     * Stored as a long, apart from the boolean status.
     */
    private long statusCode;
    private ArrayList<BankDetailsMasterDataModel> data;

    public BanksResponse() {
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

    public ArrayList<BankDetailsMasterDataModel> getData() {
        return data;
    }

    public void setData(ArrayList<BankDetailsMasterDataModel> data) {
        this.data = data;
    }

    /**
     * data prints through each element's toString, that is its bank name. Two banks A and B print
     * as "data=[A, B]", and a null list prints "data=null".
     */
    @Override
    public String toString() {
        return "BanksResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", statusCode=" + statusCode +
                ", data=" + data +
                '}';
    }
}

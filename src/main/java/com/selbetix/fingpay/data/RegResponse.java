/*
 * Response envelope with a success flag, a message, a long status code and an int payload; a new
 * instance reads false, null, 0 and 0.
 */
package com.selbetix.fingpay.data;

public class RegResponse {
    private boolean status;
    private String message;
    private long statusCode;
    /**
     * Primitive int, so an absent payload cannot be told apart from 0; DevRegResponse uses Integer
     * for the same slot and can hold null.
     */
    private int data;

    public RegResponse() {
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

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RegResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", statusCode=" + statusCode +
                ", data=" + data +
                '}';
    }
}

/*
 * Holds only a success flag, a message and a long status code, with no payload field; the fields
 * start as false, null and 0.
 */
package com.selbetix.fingpay.data;

public class UpiStatusCheckResponse {
    private boolean status;
    private String message;
    /**
     * long leaves room for codes beyond the int range.
     */
    private long statusCode;

    public UpiStatusCheckResponse() {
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

    @Override
    public String toString() {
        return "UpiStatusCheckResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", statusCode=" + statusCode +
                '}';
    }
}

/*
 * Has the same success flag, message and long status code as TransactionResponse, plus a String
 * payload. Unlike GeneralResponse, the payload is typed as text, so any structured content inside
 * it must be parsed by the caller.
 */
package com.selbetix.fingpay.data;

public class TransactionResponseNew {
    private boolean status;
    private String message;
    private long statusCode;
    private String data;

    public TransactionResponseNew() {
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Wraps data in single quotes, so a null payload shows as 'null'.
        return "TransactionResponseNew{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", statusCode=" + statusCode +
                ", data='" + data + '\'' +
                '}';
    }
}

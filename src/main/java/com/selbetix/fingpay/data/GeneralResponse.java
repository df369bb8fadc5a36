/*
 * Generic response envelope with a success flag, a message, a long status code and an untyped
 * payload. Because data is declared Object, callers must cast it themselves, and a wrong cast
 * fails only at run time with ClassCastException.
 */
package com.selbetix.fingpay.data;

public class GeneralResponse {
    private boolean status;
    private String message;
    private long statusCode;
    /**
     * Holds any type, or null; nothing here records which type was stored.
     */
    private Object data;

    public GeneralResponse() {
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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GeneralResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", statusCode=" + statusCode +
                ", data=" + data +
                '}';
    }
}

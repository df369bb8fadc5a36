/*
 * Response envelope with a success flag, a message, a numeric status code and an Integer payload,
 * all read and written through accessors.
 */
package com.selbetix.fingpay.data;

public class DevRegResponse {
    private boolean status;
    private String message;
    /**
     * long rather than int, so codes beyond the int range fit.
     */
    private long statusCode;
    /**
     * Boxed Integer, unlike RegResponse's int, so a missing payload stays null, and unboxing it
     * into an int throws NullPointerException.
     */
    private Integer data;

    public DevRegResponse() {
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

    public Integer getData() {
        return data;
    }

    public void setData(Integer data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DevRegResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", statusCode=" + statusCode +
                ", data=" + data +
                '}';
    }
}

/*
 * Response envelope whose payload is a single UPICollectPayResponseData object, alongside the
 * success flag, the message and a long status code.
 */
package com.selbetix.fingpay.data;

public class UpiCollectResponse {
    private boolean status;
    private String message;
    private long statusCode;
    /**
     * Null until setData; getData returns the same reference, so changes to that object show up
     * here.
     */
    private UPICollectPayResponseData data;

    public UpiCollectResponse() {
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

    public UPICollectPayResponseData getData() {
        return data;
    }

    public void setData(UPICollectPayResponseData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The payload prints unquoted, through its own toString.
        return "UpiCollectResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", statusCode=" + statusCode +
                ", data=" + data +
                '}';
    }
}

/*
 * Groups seven settings, all kept as strings, into one mutable value that DeviceConstantDataModel
 * holds as its auth2_0ConstantData field. Values are stored and returned unchanged, and
 * numeric-looking settings such as timeout or fCount are not parsed here, so any conversion falls
 * to the caller.
 */
package com.selbetix.fingpay.data;

public class AuthConstantData {

    private String fCount;
    private String fType;
    private String format;
    private String fingerpos;
    private String timeout;
    private String wadh;
    private String env;


    /**
     * Starts with all seven fields null; fill them through the setters before reading.
     */
    public AuthConstantData() {
    }

    /**
     * Seven String parameters in field order; a swapped pair still compiles, so keep to this order
     * exactly.
     */
    public AuthConstantData(String fCount, String fType, String format, String fingerpos, String timeout, String wadh, String env) {
        this.fCount = fCount;
        this.fType = fType;
        this.format = format;
        this.fingerpos = fingerpos;
        this.timeout = timeout;
        this.wadh = wadh;
        this.env = env;
    }

    public String getfCount() {
        return fCount;
    }

    public void setfCount(String fCount) {
        this.fCount = fCount;
    }

    public String getfType() {
        return fType;
    }

    public void setfType(String fType) {
        this.fType = fType;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getFingerpos() {
        return fingerpos;
    }

    public void setFingerpos(String fingerpos) {
        this.fingerpos = fingerpos;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public String getWadh() {
        return wadh;
    }

    public void setWadh(String wadh) {
        this.wadh = wadh;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    @Override
    public String toString() {
        // Each value is quoted and an unset one prints as 'null'; DeviceConstantDataModel.toString
        // embeds this text for its nested auth field.
        return "AuthConstantData{" +
                "fCount='" + fCount + '\'' +
                ", fType='" + fType + '\'' +
                ", format='" + format + '\'' +
                ", fingerpos='" + fingerpos + '\'' +
                ", timeout='" + timeout + '\'' +
                ", wadh='" + wadh + '\'' +
                ", env='" + env + '\'' +
                '}';
    }
}

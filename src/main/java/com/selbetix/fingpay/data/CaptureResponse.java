/*
 * Data holder of eighteen String fields, with a getter and setter for each and a toString that
 * lists them all. Values are kept exactly as set. Nothing here checks, parses or converts them.
 */
package com.selbetix.fingpay.data;

public class CaptureResponse {
    /**
     * Every field is a String, numeric-looking ones included, so any number conversion is left to
     * whoever reads it.
     */
    private String errCode;
    private String errInfo;
    /**
     * The accessors for fCount, fType, iCount and qScore keep the lower-case letter after get and
     * set, as in getfCount.
     */
    private String fCount;
    private String fType;
    private String iCount;
    private String nmPoints;
    private String qScore;
    private String dpID;
    private String rdsID;
    private String rdsVer;
    private String dc;
    private String mi;
    private String mc;
    private String ci;
    /**
     * sessionKey, hmac and piddata are plain Strings with the same getters and setters as the
     * rest.
     */
    private String sessionKey;
    private String hmac;
    private String piddata;
    private String pidDatatype;

    public CaptureResponse() {
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrInfo() {
        return errInfo;
    }

    public void setErrInfo(String errInfo) {
        this.errInfo = errInfo;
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

    public String getiCount() {
        return iCount;
    }

    public void setiCount(String iCount) {
        this.iCount = iCount;
    }

    public String getNmPoints() {
        return nmPoints;
    }

    public void setNmPoints(String nmPoints) {
        this.nmPoints = nmPoints;
    }

    public String getqScore() {
        return qScore;
    }

    public void setqScore(String qScore) {
        this.qScore = qScore;
    }

    public String getDpID() {
        return dpID;
    }

    public void setDpID(String dpID) {
        this.dpID = dpID;
    }

    public String getRdsID() {
        return rdsID;
    }

    public void setRdsID(String rdsID) {
        this.rdsID = rdsID;
    }

    public String getRdsVer() {
        return rdsVer;
    }

    public void setRdsVer(String rdsVer) {
        this.rdsVer = rdsVer;
    }

    public String getDc() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public String getMi() {
        return mi;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getCi() {
        return ci;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getHmac() {
        return hmac;
    }

    public void setHmac(String hmac) {
        this.hmac = hmac;
    }

    public String getPiddata() {
        return piddata;
    }

    public void setPiddata(String piddata) {
        this.piddata = piddata;
    }

    public String getPidDatatype() {
        return pidDatatype;
    }

    public void setPidDatatype(String pidDatatype) {
        this.pidDatatype = pidDatatype;
    }

    /**
     * Lists all eighteen fields in declaration order, each in single quotes. An unset field prints
     * as 'null', for example errCode='null'.
     */
    @Override
    public String toString() {
        return "CaptureResponse{" +
                "errCode='" + errCode + '\'' +
                ", errInfo='" + errInfo + '\'' +
                ", fCount='" + fCount + '\'' +
                ", fType='" + fType + '\'' +
                ", iCount='" + iCount + '\'' +
                ", nmPoints='" + nmPoints + '\'' +
                ", qScore='" + qScore + '\'' +
                ", dpID='" + dpID + '\'' +
                ", rdsID='" + rdsID + '\'' +
                ", rdsVer='" + rdsVer + '\'' +
                ", dc='" + dc + '\'' +
                ", mi='" + mi + '\'' +
                ", mc='" + mc + '\'' +
                ", ci='" + ci + '\'' +
                ", sessionKey='" + sessionKey + '\'' +
                ", hmac='" + hmac + '\'' +
                ", piddata='" + piddata + '\'' +
                ", pidDatatype='" + pidDatatype + '\'' +
                '}';
    }
}

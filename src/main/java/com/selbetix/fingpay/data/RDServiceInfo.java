/*
 * Holds four public string fields (status, info and two paths), each starting empty rather than
 * null.
 */
package com.selbetix.fingpay.data;

public class RDServiceInfo {
    public String status = "";
    public String info = "";
    public String CapturePath = "";
    public String DeviceInfopath = "";

}

package com.selbetix.fingpay.utils;

/**
 * Builds the PID_OPTIONS XML that asks a fingerprint RD service for one capture. FingerPrintScreen
 * sets the fields from the auth constants before calling formCaptureRequestXML.
 */
public class FormXML {

	/**
	 * Every field starts empty, so one left unset is written as an empty attribute rather than
	 * left out.
	 */
	public String fCount = "";
	public String fType = "";
	public String format = "";
	public String posh = "";
	public String timeout = "";
	public String wadh = "";
	public String env = "";

	/**
	 * Returns the PidOptions document for a fingerprint capture: no iris or face (iCount and pCount
	 * 0), PID version 2.0.
	 */
	public String formCaptureRequestXML() {
		// Fields go into the attributes exactly as given. Each must already be the text the RD
		// service expects, since nothing here checks or converts them.
		return "<PidOptions ver=\"1.0\">"
				+ "<Opts fCount=\"" + attr(fCount) + "\" fType=\"" + attr(fType)
				+ "\" iCount=\"0\" pCount=\"0\" format=\"" + attr(format)
				+ "\" pidVer=\"2.0\" timeout=\"" + attr(timeout)
				+ "\" posh=\"" + attr(posh) + "\" env=\"" + attr(env)
				+ "\" wadh=\"" + attr(wadh) + "\"/>"
				+ "</PidOptions>";
	}

	/**
	 * A field as attribute text; null (wadh is taken untrimmed from the auth constants and may be
	 * missing) gives "".
	 */
	private static String attr(String value) {
		return value == null ? "" : value;
	}
}

/*
 * Holds GCM key strings, and isVaildData decides validity from Utils.isValidString applied to data
 * alone.
 */
package com.selbetix.fingpay.gcm;

import com.selbetix.fingpay.utils.Utils;

public class GCMUtils {

	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String gcmRegistrateredStatus = "GCMRegistrateredStatus";
	public static final String gcmRegistrationStatus = "GCMRegistrationStatus";
	
	public static boolean isVaildData(String referenceName, String data) {
		return Utils.isValidString(data);
	}

}

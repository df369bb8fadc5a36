/*
 * Pairs two strings, biometricTag and keyData, with no processing between them. The no-argument
 * constructor leaves both null, and toString prints each unquoted, so a null shows as the bare
 * word null.
 */
package com.selbetix.fingpay.data;

public class UIDBiometricAuthenticationData {

	private String biometricTag;
	private String keyData;

	public UIDBiometricAuthenticationData() {
	}

	public UIDBiometricAuthenticationData(String biometricTag, String keyData) {
		this.biometricTag = biometricTag;
		this.keyData = keyData;
	}

	public String getBiometricTag() {
		return biometricTag;
	}

	public void setBiometricTag(String biometricTag) {
		this.biometricTag = biometricTag;
	}

	public String getKeyData() {
		return keyData;
	}

	public void setKeyData(String keyData) {
		this.keyData = keyData;
	}

	@Override
	public String toString() {
		return "UIDBiometricAuthenticationData [biometricTag=" + biometricTag + ", keyData=" + keyData + "]";
	}

}

/*
 * Groups three strings (session key, certificate identifier and HMAC) into a mutable bean. It has
 * an empty constructor and a full one, plain getters and setters, and a bracketed toString.
 */
package com.selbetix.fingpay.data;

public class S_127_AdditionalData
{
  private String sessionkey;

  private String certificateidentifier;

  private String hmac;

  public S_127_AdditionalData() {
	
}

/**
 * Stores the three values exactly as passed; null is accepted for any of them.
 */
public S_127_AdditionalData(String sessionkey, String certificateidentifier, String hmac) {
	super();
	this.sessionkey = sessionkey;
	this.certificateidentifier = certificateidentifier;
	this.hmac = hmac;
}

public String getSessionkey() {
	return sessionkey;
}

public void setSessionkey(String sessionkey) {
	this.sessionkey = sessionkey;
}

public String getCertificateidentifier() {
	return certificateidentifier;
}

public void setCertificateidentifier(String certificateidentifier) {
	this.certificateidentifier = certificateidentifier;
}

public String getHmac() {
	return hmac;
}

public void setHmac(String hmac) {
	this.hmac = hmac;
}

@Override
public String toString() {
	// Prints the fields unquoted inside brackets, so a null hmac shows as hmac=null.
	return "S_127_AdditionalData [sessionkey=" + sessionkey + ", certificateidentifier=" + certificateidentifier
			+ ", hmac=" + hmac + "]";
}
  
}

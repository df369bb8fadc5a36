/*
 * Carries eight string values named with the s_126 prefix and the suffixes 001 to 008. They are
 * filled all at once by the constructor or one by one through setters. Nothing is validated,
 * parsed or derived; the object only stores and returns what it is given, and toString lists the
 * fields in suffix order.
 */
package com.selbetix.fingpay.data;

public class UIDTransactionAuthenticationinputdata {

	private String s_126_001_Uses;
	private String s_126_002_fdc;
	private String s_126_003_Idc;
	private String s_126_004_pip;
	private String s_126_005_lot;
	private String s_126_006_lov;
	private String s_126_007_ki;
	private String s_126_008_type;

	/**
	 * Leaves all eight fields null until setters run.
	 */
	public UIDTransactionAuthenticationinputdata() {
	}

	/**
	 * Every parameter is a String, so passing two values in the wrong order still compiles. The
	 * order follows the numeric suffixes 001 through 008.
	 */
	public UIDTransactionAuthenticationinputdata(String s_126_001_Uses, String s_126_002_fdc, String s_126_003_Idc,
			String s_126_004_pip, String s_126_005_lot, String s_126_006_lov, String s_126_007_ki,
			String s_126_008_type) {
		this.s_126_001_Uses = s_126_001_Uses;
		this.s_126_002_fdc = s_126_002_fdc;
		this.s_126_003_Idc = s_126_003_Idc;
		this.s_126_004_pip = s_126_004_pip;
		this.s_126_005_lot = s_126_005_lot;
		this.s_126_006_lov = s_126_006_lov;
		this.s_126_007_ki = s_126_007_ki;
		this.s_126_008_type = s_126_008_type;
	}

	public String getS_126_001_Uses() {
		return s_126_001_Uses;
	}

	public void setS_126_001_Uses(String s_126_001_Uses) {
		this.s_126_001_Uses = s_126_001_Uses;
	}

	public String getS_126_002_fdc() {
		return s_126_002_fdc;
	}

	public void setS_126_002_fdc(String s_126_002_fdc) {
		this.s_126_002_fdc = s_126_002_fdc;
	}

	public String getS_126_003_Idc() {
		return s_126_003_Idc;
	}

	public void setS_126_003_Idc(String s_126_003_Idc) {
		this.s_126_003_Idc = s_126_003_Idc;
	}

	public String getS_126_004_pip() {
		return s_126_004_pip;
	}

	public void setS_126_004_pip(String s_126_004_pip) {
		this.s_126_004_pip = s_126_004_pip;
	}

	public String getS_126_005_lot() {
		return s_126_005_lot;
	}

	public void setS_126_005_lot(String s_126_005_lot) {
		this.s_126_005_lot = s_126_005_lot;
	}

	public String getS_126_006_lov() {
		return s_126_006_lov;
	}

	public void setS_126_006_lov(String s_126_006_lov) {
		this.s_126_006_lov = s_126_006_lov;
	}

	public String getS_126_007_ki() {
		return s_126_007_ki;
	}

	public void setS_126_007_ki(String s_126_007_ki) {
		this.s_126_007_ki = s_126_007_ki;
	}

	public String getS_126_008_type() {
		return s_126_008_type;
	}

	public void setS_126_008_type(String s_126_008_type) {
		this.s_126_008_type = s_126_008_type;
	}

	@Override
	public String toString() {
		// Values print without quotes, so an empty field and a null one show as s_126_004_pip= and
		// s_126_004_pip=null respectively.
		return "UIDTransactionAuthenticationinputdata [s_126_001_Uses=" + s_126_001_Uses + ", s_126_002_fdc="
				+ s_126_002_fdc + ", s_126_003_Idc=" + s_126_003_Idc + ", s_126_004_pip=" + s_126_004_pip
				+ ", s_126_005_lot=" + s_126_005_lot + ", s_126_006_lov=" + s_126_006_lov + ", s_126_007_ki="
				+ s_126_007_ki + ", s_126_008_type=" + s_126_008_type + "]";
	}

}

package com.selbetix.fingpay.utils;

/**
 * Thrown by HttpRequest when a call cannot reach the server. The message is the text shown to the
 * user (Constants.NETWORK_UNAVAILABLE or DEVICE_CONNECTIVITY); code is an optional error code.
 */
public class FingPayException extends Exception {

	/**
	 * Exception is Serializable; a fixed id keeps serialized instances readable after the class
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	private final String code;

	public FingPayException(String message, String code) {
		super(message);
		this.code = code;
	}

	/**
	 * The screens show e.toString() in their error dialog, so this gives the message alone, without
	 * the class name; with no message it falls back to the default form.
	 */
	@Override
	public String toString() {
		String message = getMessage();
		// With a null message, super.toString() gives the class name alone, so the dialog is never
		// blank.
		return message != null ? message : super.toString();
	}
}

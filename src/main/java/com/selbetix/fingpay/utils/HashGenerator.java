package com.selbetix.fingpay.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 digests for the hash header HttpRequest sends with each call.
 */
public class HashGenerator {

	/**
	 * Returns the 32-byte SHA-256 digest of the input.
	 */
	public byte[] generateSha256Hash(byte[] message) throws NoSuchAlgorithmException {
		// A new instance per call, because a MessageDigest keeps state and is not shared between
		// threads.
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		return digest.digest(message);
	}
}

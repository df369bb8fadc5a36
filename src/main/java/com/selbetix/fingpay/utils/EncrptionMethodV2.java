package com.selbetix.fingpay.utils;

import android.content.Context;

import org.bouncycastle.util.encoders.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request bodies: a fresh AES-256 session key per call encrypts the body, and the
 * server's RSA public key (the X.509 certificate shipped as the asset server_public.cer) wraps
 * that session key for the eskey header. Results are Base64 text.
 */
public class EncrptionMethodV2 {

	private static final String PUBLIC_KEY_ASSET = "server_public.cer";
	private static final String SESSION_CIPHER = "AES/ECB/PKCS5Padding";
	private static final String PUBLIC_KEY_CIPHER = "RSA/ECB/PKCS1Padding";

	/**
	 * Returns 32 random bytes, an AES-256 key.
	 */
	public static byte[] generateSessionKey() {
		// The array length picks the AES key size. 32 bytes gives AES-256, and 16 would give
		// AES-128.
		byte[] key = new byte[32];
		// A new SecureRandom on each call, so every request gets its own key.
		new SecureRandom().nextBytes(key);
		return key;
	}

	/**
	 * Returns Base64 of plain encrypted with AES/ECB/PKCS5Padding under the session key.
	 */
	public static String encryptUsingSessionKey(byte[] sessionKey, byte[] plain) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(SESSION_CIPHER);
		// The key length is not checked here. Cipher.init throws InvalidKeyException unless it is
		// 16, 24 or 32 bytes.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey, "AES"));
		// PKCS5 padding rounds up to the next 16-byte block. A 20-byte body gives 32 bytes (44
		// Base64 chars), and an empty body gives 16 (24 chars).
		return Base64.toBase64String(cipher.doFinal(plain));
	}

	/**
	 * Returns Base64 of the session key encrypted with RSA/ECB/PKCS1Padding under the public key
	 * of the certificate in the app's assets.
	 */
	public static String encryptUsingPublicKey(byte[] sessionKey, Context ctx) throws GeneralSecurityException, IOException {
		Cipher cipher = Cipher.getInstance(PUBLIC_KEY_CIPHER);
		cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(ctx));
		// RSA output is as long as the modulus. A 2048-bit key gives 256 bytes, which is 344
		// Base64 chars.
		return Base64.toBase64String(cipher.doFinal(sessionKey));
	}

	private static PublicKey getPublicKey(Context ctx) throws GeneralSecurityException, IOException {
		// The asset is opened and parsed on every call; nothing is cached.
		InputStream is = ctx.getAssets().open(PUBLIC_KEY_ASSET);
		try {
			// CertificateFactory accepts the certificate in binary DER or in Base64 PEM form.
			Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(is);
			return certificate.getPublicKey();
		} finally {
			// Runs even when parsing throws, so the asset stream is always closed.
			is.close();
		}
	}
}

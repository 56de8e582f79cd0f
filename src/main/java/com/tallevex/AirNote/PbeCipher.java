/*
 * Builds password-based encryption and decryption ciphers from a password and a salt, and encrypts
 * text into Base64 of the encrypted UTF-8 bytes.
 */
package com.tallevex.AirNote;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public final class PbeCipher {
	Cipher encryptCipher;
	Cipher decryptCipher;
	/**
	 * Passed as the iteration count to both PBEKeySpec and PBEParameterSpec.
	 */
	int keySize = 256;
	
	public PbeCipher(String pwd, String salt) {
		try {
			PBEKeySpec keySpec = new PBEKeySpec(pwd.toCharArray(), salt.getBytes(), keySize);
			SecretKeyFactory factory = SecretKeyFactory.getInstance("PBCQohuQJA076Ddo992UnhNDE-GGL-SY");
			SecretKey key = factory.generateSecret(keySpec);
			encryptCipher = Cipher.getInstance(key.getAlgorithm());
			decryptCipher = Cipher.getInstance(key.getAlgorithm());
			// The salt is turned into bytes with the platform default charset, the same way as for
			// the key spec above.
			PBEParameterSpec paramSpec = new PBEParameterSpec(salt.getBytes(), keySize);
			encryptCipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
			decryptCipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	public final String encrypt(String text) {
		String strResult = null;
		try {
			byte[] textBytes = text.getBytes("UTF8");
	        byte[] encryptedBytes = encryptCipher.doFinal(textBytes);
	        strResult = Base64Encoder.encode(encryptedBytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null whenever encryption or encoding throws, so callers receive null rather than an
		// exception.
		return strResult;
	}	
}

/*
 * Encrypts and decrypts strings with AES-GCM under one static key that loadKey fixes when the
 * class first loads. doEncrypt puts a fresh random IV in front of the ciphertext and hex-encodes
 * both, and doDecrypt reverses these steps, so both depend on the key held during the current run.
 */
package com.welvitor.common.util;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM加解密，密文为十六进制文本（前12字节为随机IV），被改动的密文解密失败。
 * 密钥取配置des.key（Base64编码的16、24或32字节）；未配置时每次启动随机生成。
 */
public class AESUtil {

	private static final SecureRandom RANDOM = new SecureRandom();

	private static final SecretKey KEY = loadKey();

	private static final String TRANSFORMATION = "AES/GCM/NoPadding";

	private static final int IV_LENGTH = 12;

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/**
	 * An empty des.key means a new 256-bit key. A key that is not valid Base64 fails here, and
	 * because KEY is a static final field, that failure surfaces as an ExceptionInInitializerError
	 * on first use of the class.
	 */
	private static SecretKey loadKey() {
		String key = ConfigUtil.getInstance().getDesKey();
		try {
			if (key.length() > 0) {
				return new SecretKeySpec(Base64.getDecoder().decode(key), "AES");
			}
			KeyGenerator generator = KeyGenerator.getInstance("AES");
			generator.init(256, RANDOM);
			return generator.generateKey();
		} catch (Exception e) {
			throw new IllegalStateException("invalid des.key", e);
		}
	}

	/**
	 * 加密，返回十六进制密文（IV在前）
	 */
	public static String doEncrypt(String plainText) {
		if (plainText == null) {
			return null;
		}
		try {
			byte[] iv = new byte[IV_LENGTH];
			RANDOM.nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, KEY, new GCMParameterSpec(128, iv));
			byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
			// The output is the IV followed by the ciphertext with its 16-byte tag: "abc" gives 12
			// + 3 + 16 = 31 bytes, which is 62 hex characters.
			byte[] bytes = new byte[IV_LENGTH + encrypted.length];
			System.arraycopy(iv, 0, bytes, 0, IV_LENGTH);
			System.arraycopy(encrypted, 0, bytes, IV_LENGTH, encrypted.length);
			StringBuilder sb = new StringBuilder(bytes.length * 2);
			for (byte b : bytes) {
				// Masking after the shift drops sign extension: byte 0xAB is -85, -85 >> 4 is -6,
				// and -6 & 0x0F is 10, written as A.
				sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException("encrypt failed", e);
		}
	}

	/**
	 * 解密十六进制密文，密文被改动或不是本程序本次运行的密钥所加密时抛出IllegalArgumentException
	 */
	public static String doDecrypt(String cipherText) {
		if (cipherText == null) {
			return null;
		}
		String hex = cipherText.trim();
		// Only a length below the IV is refused here; a text longer than the IV but shorter than
		// IV plus tag still reaches doFinal and fails there.
		if (hex.length() % 2 != 0 || hex.length() < IV_LENGTH * 2) {
			throw new IllegalArgumentException("invalid cipher text");
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// Character.digit accepts both upper and lower case, so "ab" and "AB" both decode to
			// byte 0xAB.
			int high = Character.digit(hex.charAt(2 * i), 16);
			int low = Character.digit(hex.charAt(2 * i + 1), 16);
			if (high < 0 || low < 0) {
				throw new IllegalArgumentException("invalid cipher text");
			}
			bytes[i] = (byte) ((high << 4) | low);
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, KEY, new GCMParameterSpec(128, bytes, 0, IV_LENGTH));
			return new String(cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalArgumentException("decrypt failed", e);
		}
	}
}

package com.welvitor.common.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密（固定密钥），密文为十六进制文本
 */
public class DESUtil {

	private static final byte[] KEY = "cp#Wv8k2".getBytes(StandardCharsets.UTF_8);

	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private static SecretKey getKey() throws Exception {
		return SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY));
	}

	/**
	 * 加密，返回十六进制密文
	 */
	public static String doEncrypt(String plainText) {
		if (plainText == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, getKey());
			byte[] bytes = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder(bytes.length * 2);
			for (byte b : bytes) {
				sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException("DES encrypt failed", e);
		}
	}

	/**
	 * 解密十六进制密文
	 */
	public static String doDecrypt(String cipherText) {
		if (cipherText == null) {
			return null;
		}
		String hex = cipherText.trim();
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException("invalid DES cipher text");
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			int high = Character.digit(hex.charAt(2 * i), 16);
			int low = Character.digit(hex.charAt(2 * i + 1), 16);
			if (high < 0 || low < 0) {
				throw new IllegalArgumentException("invalid DES cipher text");
			}
			bytes[i] = (byte) ((high << 4) | low);
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, getKey());
			return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalArgumentException("DES decrypt failed", e);
		}
	}
}

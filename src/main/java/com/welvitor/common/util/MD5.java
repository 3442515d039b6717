/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as 32 upper-case hex digits. A
 * null input is hashed as the empty string.
 */
package com.welvitor.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，输出32位大写十六进制
 */
public class MD5 {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	public String getMD5ofStr(String inStr) {
		byte[] input = (inStr == null ? "" : inStr).getBytes(StandardCharsets.UTF_8);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(input);
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				// Each byte yields two digits, high nibble first. Masking with 0x0F drops the sign
				// extension, so the byte -1 becomes "FF".
				sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}

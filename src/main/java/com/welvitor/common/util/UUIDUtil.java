/*
 * Builds a random long ID from a new random UUID.
 */
package com.welvitor.common.util;

import java.util.UUID;

public class UUIDUtil {
	public static long getLongId(){
		// Keeps only the upper 64 bits, so the result can be negative.
		return UUID.randomUUID().getMostSignificantBits();
	}
}

/*
 * Adds doubles through BigDecimal, so 0.1 + 0.2 returns 0.3 rather than 0.30000000000000004.
 */
package com.welvitor.common.util;

import java.math.BigDecimal;

/**
 * 精确的十进制运算
 */
public class MathUtil {

	public static double add(double v1, double v2) {
		return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
	}
}

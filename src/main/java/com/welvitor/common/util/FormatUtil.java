/*
 * Formats dates and doubles for display, returning "-" when the input is null.
 */
package com.welvitor.common.util;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期和数字的格式化
 */
public class FormatUtil {

	/**
	 * 按格式输出日期，日期为空时返回"-"
	 */
	public static String formatDate(String pattern, Date date) {
		if (date == null) {
			return "-";
		}
		// SimpleDateFormat holds mutable state, so a new instance per call avoids sharing one
		// between threads.
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 固定小数位数（四舍五入），不带千分位，空值返回"-"
	 */
	public static String formatDouble(Double value, int scale) {
		if (value == null) {
			return "-";
		}
		// valueOf uses the double's shortest string form, so 2.675 at scale 2 rounds to 2.68.
		// toPlainString avoids exponent notation.
		return BigDecimal.valueOf(value.doubleValue())
				.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}

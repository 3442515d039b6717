/*
 * Provides a blank-string check and an IPv4 allow-list test. isIpAccessable walks the rules,
 * matches tries the range, wildcard or exact form of each rule, and ipToLong turns dotted
 * addresses into numbers that can be compared.
 */
package com.welvitor.common.util;

/**
 * 常用校验
 */
public class ValidateUtil {

	/**
	 * 为null或去掉空白后为空串
	 */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 判断IP是否在允许的规则内。规则可以是单个IP（192.168.1.10）、带*通配的网段（192.168.*.*）
	 * 或地址段（192.168.1.1-192.168.1.100）；没有任何规则时允许所有IP
	 */
	public static boolean isIpAccessable(String[] rules, String ip) {
		// hasRule stays false when rules is null or every rule is blank, and the method then
		// allows any IP. Once a real rule exists, a null ip never matches.
		boolean hasRule = false;
		if (rules != null) {
			for (String rule : rules) {
				if (isNull(rule)) {
					continue;
				}
				hasRule = true;
				if (ip != null && matches(rule.trim(), ip.trim())) {
					return true;
				}
			}
		}
		return !hasRule;
	}

	private static boolean matches(String rule, String ip) {
		int dash = rule.indexOf('-');
		if (dash > 0) {
			long begin = ipToLong(rule.substring(0, dash).trim());
			long end = ipToLong(rule.substring(dash + 1).trim());
			long value = ipToLong(ip);
			if (begin < 0 || end < 0 || value < 0) {
				return false;
			}
			return value >= Math.min(begin, end) && value <= Math.max(begin, end);
		}
		if (rule.indexOf('*') >= 0) {
			String[] ruleParts = rule.split("\\.");
			String[] ipParts = ip.split("\\.");
			if (ipParts.length != 4 || ruleParts.length > 4) {
				return false;
			}
			for (int i = 0; i < ruleParts.length; i++) {
				String part = ruleParts[i].trim();
				if ("*".equals(part)) {
					// 末尾的*匹配余下的所有段，如192.168.*
					if (i == ruleParts.length - 1) {
						return true;
					}
					continue;
				}
				if (!part.equals(ipParts[i])) {
					return false;
				}
			}
			return ruleParts.length == 4;
		}
		return rule.equalsIgnoreCase(ip);
	}

	/**
	 * IPv4地址转为整数，格式不对时返回-1
	 */
	private static long ipToLong(String ip) {
		String[] parts = ip.split("\\.");
		if (parts.length != 4) {
			return -1;
		}
		long value = 0;
		for (String part : parts) {
			try {
				int n = Integer.parseInt(part.trim());
				if (n < 0 || n > 255) {
					return -1;
				}
				value = (value << 8) | n;
			} catch (NumberFormatException e) {
				return -1;
			}
		}
		return value;
	}
}

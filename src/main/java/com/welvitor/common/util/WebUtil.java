package com.welvitor.common.util;

import javax.servlet.http.HttpServletRequest;

/**
 * Web请求相关工具
 */
public class WebUtil {

	/**
	 * 客户端IP：优先取x-forwarded-for的第一个地址，否则取getRemoteAddr()
	 */
	public static String getRemoteIP(HttpServletRequest request) {
		String forwarded = request.getHeader("x-forwarded-for");
		if (forwarded != null) {
			int comma = forwarded.indexOf(',');
			String first = (comma < 0 ? forwarded : forwarded.substring(0, comma)).trim();
			if (first.length() > 0 && !"unknown".equalsIgnoreCase(first)) {
				return first;
			}
		}
		return request.getRemoteAddr();
	}
}

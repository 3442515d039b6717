/*
 * Returns the request's remote address as the client IP, without reading any proxy headers.
 */
package com.welvitor.common.util;

import javax.servlet.http.HttpServletRequest;

/**
 * Web请求相关工具
 */
public class WebUtil {

	/**
	 * 客户端IP
	 */
	public static String getRemoteIP(HttpServletRequest request) {
		return request.getRemoteAddr();
	}
}

/*
 * Base for business classes built around one request and response pair, which subclasses use
 * directly. renderText writes a UTF-8 plain-text reply.
 */
package com.welvitor.business;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 业务类的基类，持有当前请求和响应
 */
public abstract class AbstractBusiness {

	protected HttpServletRequest request;

	protected HttpServletResponse response;

	public AbstractBusiness(HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
		this.response = response;
	}

	/**
	 * 以text/plain（UTF-8）输出文本
	 */
	protected void renderText(String text) {
		try {
			// Must come before getWriter so that the writer is created with the UTF-8 charset.
			response.setContentType("text/plain;charset=UTF-8");
			PrintWriter writer = response.getWriter();
			if (text != null) {
				writer.write(text);
			}
			// Flushes even when the text is null, so the response is committed with an empty body.
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

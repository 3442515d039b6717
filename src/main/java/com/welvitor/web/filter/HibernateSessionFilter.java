/*
 * Servlet filter that wraps the rest of the chain and calls HibernateSessionFactory.closeSession
 * afterwards, so each request's thread finishes without an open session or an active transaction.
 */
package com.welvitor.web.filter;

import com.welvitor.dao.hibernate.HibernateSessionFactory;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * 请求结束时回滚本线程未提交的事务并关闭Session，下一个请求不会看到旧对象
 */
public class HibernateSessionFilter implements Filter {

	public void init(FilterConfig config) throws ServletException {
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		try {
			chain.doFilter(request, response);
		} finally {
			HibernateSessionFactory.closeSession();
		}
	}

	public void destroy() {
	}
}

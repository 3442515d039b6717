/*
 * Lets a request through if its path ends with an exempt suffix, or if the session holds a valid
 * logged-in user whose permission list contains a prefix of the path. init builds the exempt list
 * from the semicolon-separated ExceptionPages parameter plus the fixed suffixes, and must run
 * before doFilter. Users without a valid session are redirected to OtherPage; users lacking the
 * permission go to autherror.jsp.
 */
package com.welvitor.web.filter;

import com.welvitor.common.components.onlineuser.OnlineUserManager;
import com.drasario.domain.Employee;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SessionControlFilter implements Filter {
	private String strSessionKey;
	private String strOtherPage;
	private List<String> exceptionPages = new ArrayList<String>();
	protected FilterConfig filterConfig;
	/**
	 * Always exempt on top of the configured entries; each is tested with endsWith against the
	 * whole path, so it applies in any directory.
	 */
	private String[] exceptions = {".gif",".jpg",".css",".js",".bmp","image.jsp","abboutus.html","showImage.jsp"};

	public void init(FilterConfig config) throws ServletException {
		this.filterConfig = config;
		// 注入项目里session对应的key值
		strSessionKey = config.getInitParameter("SessionKey");
		// 注入跳转页面
		strOtherPage = config.getInitParameter("OtherPage");
		// 注入排除页面
		String exceptionPagesString = config.getInitParameter("ExceptionPages");
		// StringTokenizer skips empty tokens, so "login.jsp;;logout.do" yields two entries.
		StringTokenizer stringTokenizer = new StringTokenizer(exceptionPagesString, ";");
		while (stringTokenizer.hasMoreTokens()) {
			exceptionPages.add(stringTokenizer.nextToken());
		}
		
		// 加入固定的排除后缀和页面
		for(int i = 0;i<exceptions.length;i++)
			this.exceptionPages.add(exceptions[i]);
	}

	public void doFilter(ServletRequest srequest, ServletResponse sresponse, FilterChain chain)
			throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) srequest;
		HttpServletResponse response = (HttpServletResponse) sresponse;
		// 用容器解码、规范后的路径判断，不含路径参数
		String requestURI = request.getContextPath() + request.getServletPath()
				+ (request.getPathInfo() == null ? "" : request.getPathInfo());
		// 获取所有例外页面的list，以判断是否在其中，如果在，则所选请求是有效的；否则，继续判断session
		Iterator<String> iter = exceptionPages.iterator();
		while (iter.hasNext()) {
			if (requestURI.endsWith(iter.next())) {
				chain.doFilter(request, response);
				return;
			}
		}
		// 判断session是否有效，有效则请求有效，否则重定向到其他页面
		Object sessionValue = request.getSession().getAttribute(strSessionKey);
		// The stored value must be an Employee, and OnlineUserManager must also accept it for this
		// session before any permission is checked.
		if (sessionValue != null && OnlineUserManager.getInstance().isValidUser(request.getSession(),(Employee)sessionValue)) {
			// 请求地址须以用户某个权限地址开头
			boolean hasauth = false;
			@SuppressWarnings("unchecked")
			List<String> authlist = (List<String>) request.getSession().getAttribute("authlist");	
			for(String auth : authlist){
				// indexOf(auth)==0 is a prefix test: with auth "/app/contract" the path
				// "/app/contract/list.do" passes and "/app/invoice/x.do" does not.
				if(requestURI.indexOf(auth)==0){
					hasauth =true;
					break;
				}
			}
			if(hasauth){
				chain.doFilter(request, response);
			}else{
				response.sendRedirect(request.getContextPath()+"/autherror.jsp");
			}
		} else {
			response.sendRedirect(request.getContextPath() + strOtherPage);
		}
	}

	public void destroy() {
		this.filterConfig = null;
		this.strOtherPage = null;
		this.strSessionKey = null;
	}

	public void setFilterConfig(FilterConfig filterConfig) {
		this.filterConfig = filterConfig;
	}
}

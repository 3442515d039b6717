<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%
	String validuser = (String) request.getAttribute("validuser");
	String loginId = (String) request.getAttribute("LoginId");
%>
<html>
<head><title>合同付款审批系统</title></head>
<body>
<h3>合同付款审批系统</h3>
<form action="<%=request.getContextPath()%>/login.do" method="post">
	<p>用户名：<input type="text" name="loginId" value="<%=loginId == null ? "" : loginId%>"/></p>
	<p>密码：<input type="password" name="password"/></p>
	<p>语言：<select name="lang">
		<option value="zh_CN">简体中文</option>
		<option value="zh_TW">繁體中文</option>
		<option value="en">English</option>
	</select></p>
	<p><input type="submit" value="登录"/></p>
</form>
<% if (validuser != null) { %><p id="validuser"><%=validuser%></p><% } %>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="java.util.List,com.drasario.domain.Employee,com.welvitor.common.util.FormatUtil"%>
<%@ page import="com.welvitor.common.components.tree.xtree.domain.TreeNode,com.welvitor.common.components.tree.xtree.domain.TreeRoot"%>
<%@ page import="com.welvitor.common.components.tree.xtree.impl.CPTreeBuilder"%>
<%!
	// 功能树按层次输出为嵌套列表
	private void printNodes(List nodes, javax.servlet.jsp.JspWriter out) throws java.io.IOException {
		if (nodes == null || nodes.isEmpty())
			return;
		out.print("<ul>");
		for (Object o : nodes) {
			TreeNode node = (TreeNode) o;
			out.print("<li>" + node.getTreeNodeName());
			printNodes(node.getTreeNodes(), out);
			out.print("</li>");
		}
		out.print("</ul>");
	}
%>
<%
	Employee self = (Employee) session.getAttribute("session_employee");
	TreeRoot root = new CPTreeBuilder(session).buildTree();
%>
<html>
<head><title>合同付款审批系统</title></head>
<body>
<p>当前用户：<span id="empName"><%=self.getEmpName()%></span>（<%=self.getOaTblDepartment().getDeptName()%>）</p>
<p>上次登录时间：<span id="lastLoginTime"><%=FormatUtil.formatDate("yyyy-MM-dd HH:mm", (java.util.Date) session.getAttribute("lastLoginTime"))%></span></p>
<div id="menu"><%=root.getTreeRootName()%><% printNodes(root.getTreeNodes(), out); %></div>
</body>
</html>

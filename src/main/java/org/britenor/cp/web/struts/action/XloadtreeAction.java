/*
 * Supplies department nodes to a lazily loaded XML tree. For actionmethod=dept it lists the
 * children of parentId, ordered by department code, and writes them inside a tree element. A node
 * that has children of its own gets an XML source URL pointing back to this action, so the client
 * fetches the next level when it is expanded. The isWithStop flag is copied into those URLs, so
 * every level uses the same filter. Any other actionmethod writes nothing.
 */
package org.britenor.cp.web.struts.action;

import com.welvitor.common.components.tree.xtree.domain.TreeNode;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.domain.Department;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * x-Tree载入XML数据节点
 */
public class XloadtreeAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String actionmethod = request.getParameter("actionmethod");

		// 载入部门树
		if ("dept".equals(actionmethod)) {
			DepartmentDAO deptdao = new DepartmentDAO();
			String parentId = request.getParameter("parentId");
			// 只接受数字ID，防止HQL注入
			if (parentId != null && !parentId.matches("-?\\d+")) {
				parentId = null;
			}
			//是否显示已停用部门 "1":是  其他:否
			String isWithStop = request.getParameter("isWithStop");
			String hql = "from com.drasario.domain.Department as dept "
					+ "where dept.useStatus=0 and dept.parentId=";
			// Unless isWithStop is 1, only departments with useStatus 0 are listed. The chosen
			// prefix is reused below for the child counts.
			if ("1".equals(isWithStop)) {
				hql = "from com.drasario.domain.Department as dept "
						+ "where dept.parentId=";
			}
			String orderby = " order by dept.deptCode";
			List<Department> querylist = deptdao
					.queryByHQL(hql + parentId + orderby);

			StringBuffer treexml = new StringBuffer();
			treexml.append("<tree>");
			for (Department element : querylist) {
				TreeNode node = new TreeNode();
				node.setTreeNodeId(element.getDeptId());
				node.setTreeNodeName(element.getDeptName());
				// The default query keeps only useStatus 0, so this icon appears only when
				// isWithStop is 1.
				if (element.getUseStatus() == 1) {
					node.setTreeNodeIcon(request.getContextPath()
							+ "/common/images/toolbar/undo.gif");
				}

				node.setLoadTree(false);
				// The count uses the same filter as the listing, for example "select count(*) from
				// ... where dept.useStatus=0 and dept.parentId=42". A child hidden by the filter
				// therefore does not make a node expandable.
				String counthql = "select count(*) " + hql + element.getDeptId();
				int subsize = deptdao.queryCountByHQL(counthql);
				if (subsize > 0) {
					node.setLoadTree(true);
					// The ampersands are escaped as &amp; because the URL sits inside XML. The
					// trailing random number makes every generated URL unique.
					node.setXmlSrc(request.getContextPath()
									+ "/xloadtree.do?actionmethod=dept&amp;parentId="
									+ element.getDeptId() + "&amp;isWithStop="
									+ ("1".equals(isWithStop) ? "1" : "0")
									+ "&amp;" + Math.random());
				}
				// selectthis receives the id, the JavaScript-escaped name and the child count.
				node.setTreeNodeAction("javascript:selectthis('"
						+ element.getDeptId()
						+ "','"
						+ TreeNode.jsString(element.getDeptName())
						+ "','"
						+ subsize + "');");
				treexml.append(node.toXML());
				}

			treexml.append("</tree>");
			response.setContentType("application/xml");
			response.setCharacterEncoding("UTF-8");
			try {
				// The XML is written directly and execute returns null, so no Struts forward
				// follows.
				response.getWriter().print(treexml.toString());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return null;
	}
}

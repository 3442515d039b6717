/*
 * Builds the first level of the department tree for an xloadtree page: in-use departments
 * (useStatus 0) under a given parent, sorted by department code. Each node is set to fetch its own
 * children on expansion from an xloadtree.do URL. The request is kept only to supply the context
 * path for those URLs.
 */
package com.welvitor.common.components.tree.xtree.impl;

import com.welvitor.common.components.tree.xtree.domain.TreeNode;
import com.welvitor.common.components.tree.xtree.domain.TreeRoot;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.domain.Department;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;

/**
 * 部门树
 */

public class DeptTreeBuilder{

	private HttpServletRequest request;

    /**
     * 为了获得basepath
     * @param request
     */
    public DeptTreeBuilder(HttpServletRequest request){
		this.request = request;
	}
    
    /**
     * 构建部门树
     */
    public TreeRoot buildTree(){
    	
        TreeRoot root = new TreeRoot();
        root.setBehavior("classic");
        root.setTreeRootName("部门信息");    
        // Only parent id 0 is loaded here. Deeper levels arrive through each node's lazy-load URL
        // when it is expanded.
        root.setTreeNodes(buildTreeNode(0));
        root.setTreeRootAction("javascript:selectthis(\\\"0\\\",\\\"部门信息\\\");");//点击根结点的动作

        return root;
    }

    /**
     * 生成parentId下的结点，子结点通过xloadtree延迟加载
     * @return
     */
    public List<TreeNode> buildTreeNode(int parentId){

    	List<TreeNode> list = new ArrayList<TreeNode>();
    	DepartmentDAO dao = new DepartmentDAO();
    	List<Department> querylist = dao.createCriteria()
    								  	.add(Expression.eq("parentId", parentId))
    								  	.add(Expression.eq("useStatus", (short)0))
    								  	.addOrder(Order.asc("deptCode"))
    								  	.list();
    	for(Department element : querylist)
    	{
    		TreeNode node = new TreeNode();
    		node.setTreeNodeId(element.getDeptId());
    		node.setTreeNodeName(element.getDeptName());
    		node.setLoadTree(true);
    		// With context path "/app" and department id 5, this yields
    		// "/app/xloadtree.do?actionmethod=dept&parentId=5", which requests that department's
    		// children.
    		node.setXmlSrc(request.getContextPath() + "/xloadtree.do?actionmethod=dept&parentId=" + element.getDeptId());
    		node.setTreeNodeAction("javascript:selectthis(\\\""+element.getDeptId()+
    				"\\\",\\\""+TreeNode.jsString(TreeNode.jsString(element.getDeptName()))+"\\\",\\\""+node.getTreeNodes().size()+"\\\");");
    		list.add(node);	
    	}
        return list;
    }
}

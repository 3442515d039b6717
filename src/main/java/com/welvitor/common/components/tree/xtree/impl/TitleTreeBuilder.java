/*
 * Builds a one-level tree of every in-use job title (useStatus 0), sorted by title code, under a
 * root named after the company found by Constants.MYCORPORATIONID. The query does not filter by
 * parent, so the nodes form a flat list and none has children.
 */
package com.welvitor.common.components.tree.xtree.impl;

import com.welvitor.Constants;
import com.welvitor.common.components.tree.xtree.domain.TreeNode;
import com.welvitor.common.components.tree.xtree.domain.TreeRoot;
import com.drasario.dao.hibernate.CompanyDAO;
import com.drasario.dao.hibernate.TitleDAO;
import com.drasario.domain.Title;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;

/**
 * 职称树
 */

public class TitleTreeBuilder{

    /**
     * 构建树
     * @return
     */
    public TreeRoot buildTree(){
    	//默认查找id为9的公司的名字
    	String compName = (new CompanyDAO()).findById(Constants.MYCORPORATIONID).getCompanyName();
        TreeRoot root = new TreeRoot();
        root.setBehavior("classic");
        root.setTreeRootName(compName);    
        root.setTreeNodes(buildTreeNode(0));
        // The root action passes id 0, the twice-escaped company name and an empty third argument.
        // This follows the id, name, code layout of the title nodes.
        root.setTreeRootAction("javascript:selectthis(\\\"0\\\",\\\""+TreeNode.jsString(TreeNode.jsString(compName))+"\\\",\\\"\\\");");//点击根结点的动作

        return root;
    }

    /**
     * 生成所有在用职称的结点
     * @return
     */
    public List<TreeNode> buildTreeNode(int parentId){
    	//存放结点的数组
    	List<TreeNode> list = new ArrayList<TreeNode>();
    	TitleDAO dao = new TitleDAO();
    	List<Title> querylist = dao.createCriteria()
    	                             .add(Expression.eq("useStatus", (short)0))
    	                             .addOrder(Order.asc("titleCode"))
    	                             .list();
    	for(Title element : querylist)
    	{
    		TreeNode node = new TreeNode();
    		node.setTreeNodeId(element.getTitleId());
    		node.setTreeNodeName(element.getTitleName());
    		// The third argument is the title code. Title id 4 with code 02 gives
    		// selectthis(\"4\",\"name\",\"02\"), with the name escaped twice.
    		node.setTreeNodeAction("javascript:selectthis(\\\""+element.getTitleId()+
    				"\\\",\\\""+TreeNode.jsString(TreeNode.jsString(element.getTitleName()))+"\\\",\\\""+element.getTitleCode()+"\\\");");
    		list.add(node);	
    	}
        return list;
    }
}

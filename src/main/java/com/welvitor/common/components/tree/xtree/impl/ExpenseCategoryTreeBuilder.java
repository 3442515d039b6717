/*
 * Builds the expense category tree from in-use categories (useStatus 0), starting at parent id 0
 * and recursing depth-first with one query per node, with siblings sorted by category code. Each
 * node's click action passes the id, the twice-escaped name and the child count, plus the
 * category's form type as a fourth argument.
 */
package com.welvitor.common.components.tree.xtree.impl;

import com.welvitor.common.components.tree.xtree.domain.TreeNode;
import com.welvitor.common.components.tree.xtree.domain.TreeRoot;

import java.util.ArrayList;
import java.util.List;

import org.britenor.cp.dao.hibernate.ExpenseCategoryDAO;
import org.britenor.cp.domain.ExpenseCategory;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;

/**
 * 直接支出用途
 */

public class ExpenseCategoryTreeBuilder{

    /**
     * 构建树
     * @return
     */
    public TreeRoot buildTree(){
    	
        TreeRoot root = new TreeRoot();
        root.setBehavior("classic");
        root.setTreeRootName("直接支出用途");    
        root.setTreeNodes(buildTreeNode(0));
        root.setTreeRootAction("javascript:selectthis(\\\"0\\\",\\\"直接支出用途\\\");");//点击根结点的动作

        return root;
    }

    /**
     * 生成parentId下的结点，根结点id为 0
     * @return
     */
    public List<TreeNode> buildTreeNode(int parentId){

    	//存放结点的数组
    	List<TreeNode> list = new ArrayList<TreeNode>();
    	ExpenseCategoryDAO dao = new ExpenseCategoryDAO();
    	List<ExpenseCategory> querylist = dao.createCriteria()
    										 .add(Expression.eq("parentId", parentId))
    										 .add(Expression.eq("useStatus", (short)0))
    										 .addOrder(Order.asc("categoryCode"))
    										 .list();
    	for(ExpenseCategory element : querylist)
    	{
    		TreeNode node = new TreeNode();
    		node.setTreeNodeId(element.getCategoryId());
    		node.setTreeNodeName(element.getCategoryName());
    		// Children are built first because their count is embedded in the action string below.
    		node.setTreeNodes(buildTreeNode(element.getCategoryId()));
    		// A category with id 8, two children and form type 1 gives
    		// selectthis(\"8\",\"name\",\"2\",\"1\"), with the name escaped twice.
    		node.setTreeNodeAction("javascript:selectthis(\\\""+element.getCategoryId()+
    				"\\\",\\\""+TreeNode.jsString(TreeNode.jsString(element.getCategoryName()))+"\\\",\\\""+node.getTreeNodes().size()+
    				"\\\",\\\""+element.getFormType()+"\\\");");
    		list.add(node);
    	}
        return list;
    }
}

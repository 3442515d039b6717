/*
 * Builds the contract category tree from in-use categories (useStatus 0), starting at parent id 0
 * and recursing depth-first with one query per node, with children sorted by category code. Each
 * node's click action calls selectthis with the id, the escaped name and the child count.
 */
package com.welvitor.common.components.tree.xtree.impl;

import com.welvitor.common.components.tree.xtree.domain.TreeNode;
import com.welvitor.common.components.tree.xtree.domain.TreeRoot;

import java.util.ArrayList;
import java.util.List;

import org.britenor.cp.dao.hibernate.ContractCategoryDAO;
import org.britenor.cp.domain.ContractCategory;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;

/**
 * 合同类别树
 */

public class ContractCategoryTreeBuilder{

    /**
     * 构建树
     * @return
     */
    public TreeRoot buildTree(){
    	
        TreeRoot root = new TreeRoot();
        root.setBehavior("classic");
        root.setTreeRootName("合同类别");    
        root.setTreeNodes(buildTreeNode(0));
        // The root passes id 0 and the fixed title, matching the first two arguments of the node
        // actions but with no child count.
        root.setTreeRootAction("javascript:selectthis(\\\"0\\\",\\\"合同类别\\\");");//点击根结点的动作

        return root;
    }

    /**
     * 生成parentId下的结点
     * @return
     */
    public List<TreeNode> buildTreeNode(int parentId){

    	List<TreeNode> list = new ArrayList<TreeNode>();
    	ContractCategoryDAO dao = new ContractCategoryDAO();
    	List<ContractCategory> querylist = dao.createCriteria()
    										  .add(Expression.eq("parentId", parentId))
    										  .add(Expression.eq("useStatus", (short)0))
    										  .addOrder(Order.asc("categoryCode"))
    										  .list();
    	for(ContractCategory element : querylist)
    	{
    		TreeNode node = new TreeNode();
    		node.setTreeNodeId(element.getCategoryId());
    		node.setTreeNodeName(element.getCategoryName());
    		// Children are built before the action string because the action embeds their count.
    		// For example, a category with three in-use children ends its action with \"3\".
    		node.setTreeNodes(buildTreeNode(element.getCategoryId()));
    		//名称在动作内层的字符串中：动作中的\"还要再还原一次，故转义两次
    		node.setTreeNodeAction("javascript:selectthis(\\\""+element.getCategoryId()+
    				"\\\",\\\""+TreeNode.jsString(TreeNode.jsString(element.getCategoryName()))+"\\\",\\\""+node.getTreeNodes().size()+"\\\");");
    		list.add(node);	
    	}
        return list;
    }
}

/*
 * Builds the payment type tree from parent id 0, recursing depth-first with one query per node and
 * sorting siblings by pay type code. The useStatus chosen in buildTree is passed unchanged to
 * every level, so one filter governs the whole tree.
 */
package com.welvitor.common.components.tree.xtree.impl;

import com.welvitor.common.components.tree.xtree.domain.TreeNode;
import com.welvitor.common.components.tree.xtree.domain.TreeRoot;

import java.util.ArrayList;
import java.util.List;

import org.britenor.cp.dao.hibernate.PayTypeDAO;
import org.britenor.cp.domain.PayType;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;

/**
 * 结算方式
 */

public class PayTypeTreeBuilder{

    /**
     * 构建树
     * @return
     */
    public TreeRoot buildTree(short useStatus){
    	
        TreeRoot root = new TreeRoot();
        root.setBehavior("classic");
        root.setTreeRootName("结算方式");    
        root.setTreeNodes(buildTreeNode(0,useStatus));
        root.setTreeRootAction("javascript:selectthis(\\\"0\\\",\\\"结算方式\\\");");//点击根结点的动作

        return root;
    }

    /**
     * 生成parentId下的结点，根结点id为 0；useStatus为-1时不按状态过滤
     * @return
     */
    public List<TreeNode> buildTreeNode(int parentId,short useStatus){

    	//存放结点的数组
    	List<TreeNode> list = new ArrayList<TreeNode>();
    	PayTypeDAO dao = new PayTypeDAO();
    	List<PayType> querylist = null;
    	
    	// A useStatus of -1 disables the status filter, and any other value keeps only rows with
    	// exactly that status. A child is reached only through its parent, so a filtered-out
    	// parent hides its whole subtree even where its children match.
    	if(useStatus == -1)
    	{
	    	querylist = dao.createCriteria()
						  	   .add(Expression.eq("parentId", parentId))
						  	   .addOrder(Order.asc("payTypeCode"))
						  	   .list();
    	}
    	else
    	{
    		querylist = dao.createCriteria()
			   			   .add(Expression.eq("parentId", parentId))
			   			   .add(Expression.eq("useStatus", useStatus))
			   			   .addOrder(Order.asc("payTypeCode"))
			   			   .list();
    	}
    	for(PayType element : querylist)
    	{
    		TreeNode node = new TreeNode();
    		node.setTreeNodeId(element.getPayTypeId());
    		node.setTreeNodeName(element.getPayTypeName());
    		// Children are built first because their count goes into the action. With useStatus 0,
    		// only in-use children are counted.
    		node.setTreeNodes(buildTreeNode(element.getPayTypeId(),useStatus));
    		//名称在动作内层的字符串中：动作中的\"还要再还原一次，故转义两次
    		node.setTreeNodeAction("javascript:selectthis(\\\""+element.getPayTypeId()+
    				"\\\",\\\""+TreeNode.jsString(TreeNode.jsString(element.getPayTypeName()))+"\\\",\\\""+node.getTreeNodes().size()+"\\\");");
    		list.add(node);	
    	}
        return list;
    }
}

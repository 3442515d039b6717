/*
 * Builds a flat list of currencies as tree nodes, sorted by code, with no parent hierarchy.
 * buildTree hands its useStatus straight to buildTreeNode, and each node displays the name
 * followed by the currency number in parentheses, so name A with number 7 shows as A(7).
 */
package com.welvitor.common.components.tree.xtree.impl;

import com.welvitor.common.components.tree.xtree.domain.TreeNode;
import com.welvitor.common.components.tree.xtree.domain.TreeRoot;

import java.util.ArrayList;
import java.util.List;

import org.britenor.fi.dao.CurrencyDAO;
import org.britenor.fi.domain.Currency;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;

/**
 * 币种列表
 */

public class CurrencyTreeBuilder{

    /**
     * 构建树
     * @return
     */
    public TreeRoot buildTree(short useStatus){
    	
        TreeRoot root = new TreeRoot();
        root.setBehavior("classic");
        root.setTreeRootName("币种");    
        root.setTreeNodes(buildTreeNode(useStatus));
        root.setTreeRootAction("javascript:selectthis(\\\"0\\\",\\\"币种\\\");");//点击根结点的动作

        return root;
    }

    /**
     * 生成币种结点，useStatus为-1时不按状态过滤
     * @return
     */
    public List<TreeNode> buildTreeNode(short useStatus){

    	//存放结点的数组
    	List<TreeNode> list = new ArrayList<TreeNode>();
    	CurrencyDAO dao = new CurrencyDAO();
    	List<Currency> querylist = null;
    	
    	// A useStatus of -1 drops the status condition so every currency is listed. Any other
    	// value must match exactly.
    	if(useStatus == -1)
    	{
    		querylist = dao.createCriteria()
					  	   .addOrder(Order.asc("code"))
					  	   .list();
    	}
    	else
    	{
    		querylist = dao.createCriteria()
						   .add(Expression.eq("useStatus", useStatus))
						   .addOrder(Order.asc("code"))
						   .list();
    	}
    	for(Currency element : querylist)
    	{
    		TreeNode node = new TreeNode();
    		// The node id is the absolute value of the currency id, while the click action passes
    		// the signed id. A currency with id -4 therefore shows as node 4 but selects "-4".
    		node.setTreeNodeId(Math.abs(element.getId()));
    		node.setTreeNodeName(element.getName()+"("+element.getCurrencyNo()+")");
    		node.setTreeNodeAction("javascript:selectthis(\\\""+element.getId()+
    				"\\\",\\\""+element.getCurrencyNo()+"\\\",\\\""+node.getTreeNodes().size()+"\\\");");
    		list.add(node);	
    	}
        return list;
    }
}

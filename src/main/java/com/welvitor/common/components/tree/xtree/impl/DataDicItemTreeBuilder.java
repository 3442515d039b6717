/*
 * Builds the tree of data dictionary items for one group. buildTree loads the group to name the
 * root, then buildTreeNode recurses from parent id 0, querying by HQL for the group's items under
 * each parent, ordered by item code. Each item becomes a node whose children are the items beneath
 * it, and its click action passes the id and the twice-escaped name to selectthis.
 */
package com.welvitor.common.components.tree.xtree.impl;

import com.welvitor.common.components.tree.xtree.domain.TreeNode;
import com.welvitor.common.components.tree.xtree.domain.TreeRoot;
import com.talvador.dao.hibernate.DataDicGroupDAO;
import com.talvador.domain.DataDicGroup;
import com.talvador.domain.DataDicItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据字典相关的树
 * 
 */

public class DataDicItemTreeBuilder {
    
    /**
     * 构建树
     * @return
     */
    public TreeRoot buildTree(Integer groupId){
    	
        TreeRoot root = new TreeRoot();
        DataDicGroupDAO groupdao = new DataDicGroupDAO();
        // The group must exist, because its name titles the root and, escaped twice, fills the
        // second argument of the root action.
        DataDicGroup group = groupdao.findById(groupId);
        root.setBehavior("classic");
        root.setTreeRootName(group.getGroupName());
        root.setTreeRootAction("javascript:selectthis(\\\"0\\\",\\\""+TreeNode.jsString(TreeNode.jsString(group.getGroupName()))+"\\\")");
        root.setTreeNodes(buildTreeNode(groupId,0));

        return root;
    }

    /**
     * 生成parentId下的字典项结点，根结点id为 0
     * @return
     */
    public List<TreeNode> buildTreeNode(Integer groupId,Integer parentId){
    	//存放结点的数组
    	List<TreeNode> list = new ArrayList<TreeNode>();
    	// Any failure in the query or in node building is printed and swallowed, and the nodes
    	// collected so far are returned. Each recursive call has its own catch, so a failing
    	// subtree comes back short or empty while its siblings are still built.
    	try{
    		DataDicGroupDAO groupdao = new DataDicGroupDAO();
    		String grouphql =
    			"from com.talvador.domain.DataDicItem as item where item.hrTblDatadicgroups.groupId="+groupId+" and item.parentId="+parentId;
    		String orderby = " order by item.itemCode";
    		List<DataDicItem> items = groupdao.queryByHQL(grouphql+orderby);
    		for(DataDicItem item : items)
    		{
    			TreeNode node = new TreeNode();
                node.setTreeNodeId(item.getItemId());
                node.setTreeNodeName(item.getItemName());
                node.setTreeNodes(buildTreeNode(groupId,item.getItemId()));
                //名称在动作内层的字符串中：动作中的\"还要再还原一次，故转义两次
                node.setTreeNodeAction("javascript:selectthis(\\\""+item.getItemId()+
                		"\\\",\\\""+TreeNode.jsString(TreeNode.jsString(item.getItemName()))+"\\\")");
                list.add(node);
             }
        }
    	catch(Exception e)
        {
        	e.printStackTrace();
        }
        return list;
    }
}

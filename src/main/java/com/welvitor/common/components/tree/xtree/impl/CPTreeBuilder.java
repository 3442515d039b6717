/*
 * Builds the function menu tree for the role stored in the HTTP session, keeping only the actions
 * that role holds. The constructor reads the session's resource bundle, which supplies the root
 * title and every node name. buildTree reloads the role, turns its actions into a permission
 * string with TreeUtil, and starts buildTreeNode at parent id 0. buildTreeNode recurses
 * depth-first with one query per visited action, and siblings are sorted by action code.
 */
package com.welvitor.common.components.tree.xtree.impl;

import com.welvitor.common.components.tree.xtree.domain.TreeNode;
import com.welvitor.common.components.tree.xtree.domain.TreeRoot;
import com.welvitor.common.util.TreeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpSession;

import org.britenor.cp.dao.hibernate.CPActionDAO;
import org.britenor.cp.dao.hibernate.CPRoleDAO;
import org.britenor.cp.domain.CPAction;
import org.britenor.cp.domain.CPRole;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;

/**
 * 根据当前登录角色的权限产生功能树
 */

public class CPTreeBuilder {

    private HttpSession session;

    private ResourceBundle bundle;   
    
    public CPTreeBuilder(HttpSession session) {
		this.session = session;
		// The session must hold a ResourceBundle under "bundle" before construction, because it is
		// read only once, here.
		bundle = (ResourceBundle)session.getAttribute("bundle");
	}
    
    /**
     * 在这里根据用户权限产生树
     */
    @SuppressWarnings("unchecked")
    public TreeRoot buildTree(){
    	//get login role
    	CPRole role = (CPRole)session.getAttribute("session_role");
    	
        TreeRoot root = new TreeRoot();
        root.setBehavior("classic");
        root.setTreeRootName(bundle.getString("login.Title"));    
        CPRoleDAO roledao = new CPRoleDAO();
        // A session without "session_role" fails here. The TreeUtil result is the permission
        // string, and it is passed unchanged down every level.
        TreeUtil treeutil = new TreeUtil(roledao.findById(role.getRoleId()).getRoleActions());
        root.setTreeNodes(buildTreeNode(0, treeutil.getResult()));
        root.setTreeRootAction("javascript:dovoid()");//点击根结点的动作

        return root;
    }

    /**
     * 生成parentId下有权限的结点，根结点id为 0
     * @return
     */
    public List<TreeNode> buildTreeNode(Integer parentId,String roles){

    	//存放结点的数组
    	List<TreeNode> list = new ArrayList<TreeNode>();
    	CPActionDAO actiondao = new CPActionDAO();
    	
		List<CPAction> actions = actiondao.createCriteria()
		                                   .add(Expression.eq("parentId",parentId))
		                                   .addOrder(Order.asc("actionCode"))
		                                   .list();
        for(CPAction element : actions)
        {
        	// Ids must appear wrapped in commas, so the string needs commas at both ends for its
        	// first and last ids to match. With ",3,7,12," id 7 matches ",7," while id 17 does
        	// not, since ",17," is absent.
        	if((roles.indexOf(","+element.getActionId()+",") >= 0))
        	{
                TreeNode node = new TreeNode();
                node.setTreeNodeId(element.getActionId());
                String actionName = bundle.getString(element.getActionNameKey());
                node.setTreeNodeName(actionName);
                if(element.getActionUrl().indexOf("javascript") >= 0)
                {
                	//url本身为javascript时直接作为结点动作
                	node.setTreeNodeAction(element.getActionUrl());        	
                }
                else
                {
                	//拼接selectthis调用：id、名称、url、帮助文档、帮助教程
                	StringBuffer jsvalue = new StringBuffer("javascript:selectthis(\\\"");
                	jsvalue = jsvalue.append(element.getActionId()).append("\\\",\\\"");
                	jsvalue.append(actionName).append("\\\",\\\"");
                	jsvalue.append(element.getActionUrl()).append("\\\",\\\"");
                	jsvalue.append(element.getHelpTextFileName()).append("\\\",\\\"");
                	jsvalue.append(element.getHelpCourseFileName()).append("\\\");");
                	node.setTreeNodeAction(jsvalue.toString());
                }
                //生成子结点
                node.setTreeNodes(buildTreeNode(element.getActionId(),roles));
                list.add(node);
        	}
        }
        //按权限把结点划分到list中
        return list;
    }
    
}

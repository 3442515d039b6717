/*
 * Builds a two-group workflow template tree for the employee stored in the session. The groups
 * hold personal templates owned by that employee and system templates shared with them, each
 * limited to the given flow type and to useStatus 0. buildTree creates the root and both group
 * nodes and fills them by calling the two list builders, and neither list nests further. Personal
 * templates are filtered entirely in HQL, while system templates are fetched for all employees and
 * then filtered in Java against each template's related-staff string.
 */
package com.welvitor.common.components.tree.xtree.impl;

import com.welvitor.common.components.tree.xtree.domain.TreeNode;
import com.welvitor.common.components.tree.xtree.domain.TreeRoot;
import com.drasario.domain.Employee;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.britenor.cp.dao.hibernate.TrackTemplateDAO;
import org.britenor.cp.domain.TrackTemplate;

/**
 * 个人、系统流程树
 */

public class TemplateTreeBuilder{

    /**
     * 根据当前员工产生个人流程和系统流程树
     */
    public TreeRoot buildTree(HttpServletRequest request, short flowType){
    	
    	// The session must hold an Employee under "session_employee", because its id, department
    	// and title drive both lists.
    	Employee self = (Employee)request.getSession().getAttribute("session_employee");
    	
    	 // create root element
    	TreeRoot root = new TreeRoot();
    	root.setBehavior("classic");
    	root.setTreeRootName("流程调用");
    	root.setTreeRootAction("javascript:void(0)");

    	// create the first node (person group)
		TreeNode personalNode = new TreeNode();
		// Group nodes do nothing on click. Only the template leaves call selectthis.
		personalNode.setTreeNodeAction("javascript:void(0)");
		personalNode.setTreeNodes(buildPersonalTreeNodes(self.getEmpId(),flowType));
		personalNode.setTreeNodeIcon("images/blue_close.gif");
		personalNode.setTreeNodeOpenIcon("images/blue_open.gif");
		personalNode.setTreeNodeName("个人流程");
		personalNode.setTreeNodeId(1);
		personalNode.setVarName("personalNode");
		root.addTreeNode(personalNode);
		
		// create the second node (system group)
		TreeNode systemNode = new TreeNode();
		systemNode.setTreeNodeAction("javascript:void(0)");
		systemNode.setTreeNodes(buildSystemTreeNodes(self, flowType));
		systemNode.setTreeNodeIcon("images/purple_close.gif");
		systemNode.setTreeNodeOpenIcon("images/purple_open.gif");
		systemNode.setTreeNodeName("系统流程");
		// Both group nodes use id 1, and the page tells them apart by their varName.
		systemNode.setTreeNodeId(1);
		systemNode.setVarName("systemNode");
		root.addTreeNode(systemNode);
		
		return root;
    }
    
    /**
	 * 生成个人流程列表 treeNode 个人流程树结点
	 */
	public List<TreeNode> buildPersonalTreeNodes(Integer empId,short flowType)
	{
		// 存放流程结点的数组
		List<TreeNode> list = new ArrayList<TreeNode>();
		
		TrackTemplateDAO templatedao = new TrackTemplateDAO();
		// templateType 1 selects personal templates. Rows match only when owned by empId, and
		// results run oldest first by createTime.
		String queryHQL = "from org.britenor.cp.domain.TrackTemplate as model "
						  +"where model.templateType=1 and model.empId="+empId+
						    " and model.useStatus=0"
						  +" and flowType="+flowType;
		String orderBy = " order by createTime";
		
		List<TrackTemplate> templatelist = templatedao.queryByHQL(queryHQL+orderBy);
		
		for (TrackTemplate template : templatelist)
		{
			TreeNode node = new TreeNode();
			// Unlike the other builders, the quotes here are plain, with no backslash, and only
			// the template id is passed.
			node.setTreeNodeAction("javascript:selectthis(\"" + template.getTemplateId() + "\")");
			node.setTreeNodeIcon("images/workflow.gif");
			node.setTreeNodeOpenIcon("images/workflow.gif");
			node.setTreeNodeName(template.getTemplateName());
			node.setTreeNodeId(Math.abs(template.getTemplateId().longValue()));
			list.add(node);
		}
		return list;
	}

	/**
	 * 生成当前员工可用的系统流程列表
	 */
	public List<TreeNode> buildSystemTreeNodes(Employee self,short flowType)
	{
		// 存放流程结点的数组
		List<TreeNode> list = new ArrayList<TreeNode>();
		
		TrackTemplateDAO templatedao = new TrackTemplateDAO();
		// templateType 11 selects system templates for all employees. Whether this employee may
		// use each template is decided row by row below.
		String queryHQL = "from org.britenor.cp.domain.TrackTemplate as model "
						  +"where model.templateType=11 "
						    + " and model.useStatus=0"
						    +" and flowType="+flowType;
		String orderBy = " order by createTime";
		
		List<TrackTemplate> templatelist = templatedao.queryByHQL(queryHQL+orderBy);
		
		for (TrackTemplate template : templatelist)
		{
			String relaEmps = template.getRelaEmps();
			
			boolean isRelaEmp = false;
			// relaEmps is either "All" or a list of tagged ids, each followed by a comma. With
			// "P12,D3,", employee 12 matches through "P12,", and any employee of department 3
			// matches through "D3,". Department and title are read only when neither "All" nor the
			// employee tag matched.
			if("All".equals(relaEmps))
			{
				isRelaEmp = true;
			}
			//判断传入的员工是在模板设置的相关人员中
			//P:员工，D:部门，I:职称
			else if(relaEmps.indexOf("P"+self.getEmpId()+",")!=-1)
			{
				isRelaEmp = true;
			}
			else if(relaEmps.indexOf("D"+self.getOaTblDepartment().getDeptId()+",")!=-1
					|| relaEmps.indexOf("I"+self.getOaTblTitle().getTitleId()+",")!=-1)
			{
				isRelaEmp = true;
			}
			
			if(!isRelaEmp)
			{
				continue;
			}
			
			TreeNode node = new TreeNode();
			node.setTreeNodeAction("javascript:selectthis(\"" + template.getTemplateId() + "\")");
			node.setTreeNodeIcon("images/workflow.gif");
			node.setTreeNodeOpenIcon("images/workflow.gif");
			node.setTreeNodeName(template.getTemplateName());
			node.setTreeNodeId(Math.abs(template.getTemplateId().longValue()));
			list.add(node);
		}
		return list;
	}
	
}

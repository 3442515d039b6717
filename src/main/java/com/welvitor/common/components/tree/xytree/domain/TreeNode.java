/*
 * Holds one tree node and turns it, with its subtree, into a run of JavaScript statements for the
 * xyTree script library. treeNodeToString declares a variable named treenode plus the node id
 * holding a new xyTree.Node built from the name after jsString, adds it to its parent's variable,
 * sets its id, then recurses into each child with its own id as the parent id. Ids must be unique
 * across the tree, since they become variable names. Action, icon, target and tip are stored here
 * but never written to the script.
 */
package com.welvitor.common.components.tree.xytree.domain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TreeNode {
	private int TreeNodeId;
	private String TreeNodeName;
	private String TreeNodeAction;
	private String TreeNodeIcon;
	private String TreeNodeTarget;
	private String TreeNodeTip;
	/**
	 * Raw list whose elements must all be TreeNode, because treeNodeToString casts each one;
	 * setTreeNodes may replace it with null, which the null check there allows.
	 */
	private List TreeNodes = new ArrayList(); //用来存储子节点

	public void addTreeNode(TreeNode node) {
		this.TreeNodes.add(node);
	}

	public List getTreeNodes() {
		return TreeNodes;
	}

	public void setTreeNodes(List treeNodes) {
		TreeNodes = treeNodes;
	}

	public String getTreeNodeAction() {
		return TreeNodeAction;
	}

	public void setTreeNodeAction(String treeNodeAction) {
		TreeNodeAction = treeNodeAction;
	}

	public String getTreeNodeIcon() {
		return TreeNodeIcon;
	}

	public void setTreeNodeIcon(String treeNodeIcon) {
		TreeNodeIcon = treeNodeIcon;
	}

	public int getTreeNodeId() {
		return TreeNodeId;
	}

	public void setTreeNodeId(int treeNodeId) {
		TreeNodeId = treeNodeId;
	}

	public String getTreeNodeName() {
		return TreeNodeName;
	}

	public void setTreeNodeName(String treeNodeName) {
		TreeNodeName = treeNodeName;
	}

	public String getTreeNodeTarget() {
		return TreeNodeTarget;
	}

	public void setTreeNodeTarget(String treeNodeTarget) {
		TreeNodeTarget = treeNodeTarget;
	}

	public String getTreeNodeTip() {
		return TreeNodeTip;
	}

	public void setTreeNodeTip(String treeNodeTip) {
		TreeNodeTip = treeNodeTip;
	}

	/**
	 * A parentId of 0 means the node hangs off the treeroot variable, so a node whose own id is 0
	 * would hand 0 to its children and they too would attach to treeroot; e.g. id 5 under parent 3
	 * gives "var treenode5 = new xyTree.Node('…');   treenode3.add(treenode5);treenode5.id = 5;"
	 * followed by the children's statements.
	 */
	public String treeNodeToString(int parentId) {
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("var treenode").append(this.TreeNodeId).
				append(" = new xyTree.Node('").append(com.welvitor.common.components.tree.xtree.domain.TreeNode.jsString(this.TreeNodeName)).
				append("');");

		if (parentId == 0) {
			strBuffer.append("   treeroot.add(treenode").append(this.TreeNodeId).
					append(");");
		}
		else {
			strBuffer.append("   treenode").append(parentId).
					append(".add(treenode").append(this.TreeNodeId).
					append(");");
		}
		strBuffer.append("treenode").append(this.TreeNodeId).
				append(".id = ").append(this.TreeNodeId).append(";");
		if (TreeNodes != null && TreeNodes.size() != 0) { //如果存在子节点
			Iterator iter = TreeNodes.iterator(); //迭代输出子树
			while (iter.hasNext()) {
				TreeNode element = (TreeNode) iter.next();
				strBuffer.append(element.treeNodeToString(this.TreeNodeId));
			}
		}
		return strBuffer.toString();
	}
}

/*
 * Top of the tree that renders the whole structure as JavaScript through toString. It first
 * declares a treeroot variable holding an xyTree.DivTree named after the root, then asks each
 * direct child for treeNodeToString(0), so those children attach to treeroot and recurse into
 * their own subtrees. The root's id, action, icon, target, tip and behavior are stored and read
 * back by accessors but never written to the script.
 */
package com.welvitor.common.components.tree.xytree.domain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TreeRoot {
	private int TreeRootId;
	private String TreeRootName;
	private String TreeRootAction;
	private String TreeRootIcon;
	private String TreeRootTarget;
	private String TreeRootTip;
	private String Behavior;
	/**
	 * getTreeNodes hands out this same list, so nodes added through the returned list also appear
	 * in the output.
	 */
	private List<TreeNode> TreeNodes = new ArrayList<TreeNode>(); //用来存储子节点

	public void addTreeNode(TreeNode node) {
		this.TreeNodes.add(node);
	}

	public List getTreeNodes() {
		return TreeNodes;
	}

	public void setTreeNodes(List<TreeNode> treeNodes) {
		TreeNodes = treeNodes;
	}

	public String getTreeRootAction() {
		return TreeRootAction;
	}

	public void setTreeRootAction(String treeRootAction) {
		TreeRootAction = treeRootAction;
	}

	public String getTreeRootIcon() {
		return TreeRootIcon;
	}

	public void setTreeRootIcon(String treeRootIcon) {
		TreeRootIcon = treeRootIcon;
	}

	public int getTreeRootId() {
		return TreeRootId;
	}

	public void setTreeRootId(int treeRootId) {
		TreeRootId = treeRootId;
	}

	public String getTreeRootName() {
		return TreeRootName;
	}

	public void setTreeRootName(String treeRootName) {
		TreeRootName = treeRootName;
	}

	public String getTreeRootTarget() {
		return TreeRootTarget;
	}

	public void setTreeRootTarget(String treeRootTarget) {
		TreeRootTarget = treeRootTarget;
	}

	public String getTreeRootTip() {
		return TreeRootTip;
	}

	public void setTreeRootTip(String treeRootTip) {
		TreeRootTip = treeRootTip;
	}

	public String toString() {
		StringBuffer strBuffer = new StringBuffer();
		// The declaration must come first, because every top-level child statement calls
		// treeroot.add on this variable.
		strBuffer.append("var treeroot = new xyTree.DivTree(").append("'").
				append(com.welvitor.common.components.tree.xtree.domain.TreeNode.jsString(this.TreeRootName)).append("');");
		if (TreeNodes != null && TreeNodes.size() != 0) { //如果存在子节点
			Iterator iter = TreeNodes.iterator(); //迭代输出子树
			while (iter.hasNext()) {
				TreeNode element = (TreeNode) iter.next();
				// Passing 0 is what makes each top-level node attach to treeroot instead of
				// another node.
				strBuffer.append(element.treeNodeToString(0));
			}
		}
		return strBuffer.toString();
	}

	public String getBehavior() {
		return Behavior;
	}

	public void setBehavior(String behavior) {
		Behavior = behavior;
	}
}

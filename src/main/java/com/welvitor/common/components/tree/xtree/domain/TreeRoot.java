/*
 * Holds the root of a WebFX xtree and, through toString, writes the JavaScript that creates the
 * WebFXTree and attaches each child node. The script emitted for each child comes first, followed
 * by a treeroot.add call naming the variable that script is expected to declare.
 */
package com.welvitor.common.components.tree.xtree.domain;

import java.util.ArrayList;
import java.util.List;

/**树根实体（WebFX xtree）
 */
public class TreeRoot {
	private String TreeRootName;  //树根名称
	
	private String TreeRootAction; //点击树根的动作
	
	private String Behavior; //树的外观 classic/explorer
	
	private List<TreeNode> TreeNodes = new ArrayList<TreeNode>(); //子节点集合
	
	/**添加子节点
	 */
	public void addTreeNode(TreeNode node){
		TreeNodes.add(node);
	}
	
	public List<TreeNode> getTreeNodes() {
		return TreeNodes;
	}
	
	/**
	 * Replacing the list can leave it null, which is why toString checks for null before looping.
	 */
	public void setTreeNodes(List<TreeNode> treeNodes) {
		TreeNodes = treeNodes;
	}
	
	public String getTreeRootName() {
		return TreeRootName;
	}
	
	public void setTreeRootName(String treeRootName) {
		TreeRootName = treeRootName;
	}
	
	public String getTreeRootAction() {
		return TreeRootAction;
	}
	
	public void setTreeRootAction(String treeRootAction) {
		TreeRootAction = treeRootAction;
	}
	
	public String getBehavior() {
		return Behavior;
	}
	
	public void setBehavior(String behavior) {
		Behavior = behavior;
	}
	
	/**输出树：var treeroot = new WebFXTree(名称,动作,外观); 再逐个输出并添加子节点
	 */
	public String toString(){
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("var treeroot = new WebFXTree('").append(TreeNode.jsString(TreeRootName)).append("','")
		.append(TreeNode.jsString(TreeRootAction)).append("'");
		// Behavior is passed as a third constructor argument only when set, so a null value yields
		// a two-argument call.
		if(Behavior != null){
			strBuffer.append(",'").append(TreeNode.jsString(Behavior)).append("'");
		}
		strBuffer.append(");");
		if(TreeNodes != null && TreeNodes.size() != 0){
			for(TreeNode element : TreeNodes){
				// The variable name is the node's varName, or "treenode" when that is null,
				// followed by its id. For example, id 5 with no varName gives
				// treeroot.add(treenode5);.
				strBuffer.append(element.toString()).append("   treeroot.add(")
				.append(element.getVarName()==null?"treenode":element.getVarName()).append(element.getTreeNodeId()).append(");");
			}
		}
		return strBuffer.toString();
	}
}

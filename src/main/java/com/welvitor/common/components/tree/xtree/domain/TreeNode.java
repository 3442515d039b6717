/*
 * Holds one node of a tree and serialises it either as JavaScript for WebFX tree objects or as a
 * single XML tree element. toString emits a var declaration per node and, for ordinary nodes,
 * recurses into the child list, adding each child with an add call. Nodes marked as load trees
 * emit a WebFXLoadTreeItem with the xmlSrc address instead and skip their children. jsString
 * escapes every text value placed inside single-quoted JavaScript literals.
 */
package com.welvitor.common.components.tree.xtree.domain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**树节点实体
 */
public class TreeNode {
	/**
	 * The id is appended to the variable name prefix to form the JavaScript variable, so ids must
	 * be unique per prefix within one emitted script.
	 */
	private long TreeNodeId;   //treenodeid

	private String TreeNodeName;  //树节点名称
	  
    private String TreeNodeAction; //树节点行为描述
	
	private String TreeNodeIcon; //树节点图标
	
	private String TreeNodeOpenIcon; //展开图标
	
	private String TreeNodeTarget;//打开目标

	private String TreeNodeTip; //树节点提示

	/*节点变量名 */
	private String VarName;
	
	/**
	 * Raw list; toString casts each element to TreeNode, so any other element type causes a
	 * ClassCastException.
	 */
	private List TreeNodes=new ArrayList();//树节点集合
	
	/**
	 * When true, toString ignores icons and child nodes and toXML adds a src attribute from
	 * xmlSrc.
	 */
	private boolean isLoadTree;//是否是动态加载树
	
	private String xmlSrc;//加载树的地址
	
	/**添加子节点
	 */
	public void addTreeNode(TreeNode node){
		TreeNodes.add(node);
	}
	
	
	public List getTreeNodes(){
		return TreeNodes;
	}
	
	public void setTreeNodes(List treeNodes){
		TreeNodes=treeNodes;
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

	public long getTreeNodeId() {
		return TreeNodeId;
	}

	public void setTreeNodeId(long treeNodeId) {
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


	public boolean isLoadTree() {
		return isLoadTree;
	}

	public void setLoadTree(boolean isLoadTree) {
		this.isLoadTree = isLoadTree;
	}

	public String getTreeNodeOpenIcon() {
		return TreeNodeOpenIcon;
	}


	public void setTreeNodeOpenIcon(String treeNodeOpenIcon) {
		TreeNodeOpenIcon = treeNodeOpenIcon;
	}


	public String getXmlSrc() {
		return xmlSrc;
	}


	public void setXmlSrc(String xmlSrc) {
		this.xmlSrc = xmlSrc;
	}


	/**
	 * String.valueOf turns a null value into the text null. Quotes, backslashes and line breaks
	 * are escaped so the value stays inside a quoted literal, e.g. a'b becomes a\'b. < and >
	 * become \x3C and \x3E, and U+2028 and U+2029 are escaped because they end a line in
	 * JavaScript source.
	 */
	public static String jsString(String value) {
		String s = String.valueOf(value);
		StringBuffer out = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': out.append("\\\\"); break;
			case '\'': out.append("\\'"); break;
			case '"': out.append("\\\""); break;
			case '\n': out.append("\\n"); break;
			case '\r': out.append("\\r"); break;
			case '<': out.append("\\x3C"); break;
			case '>': out.append("\\x3E"); break;
			case '\u2028': out.append("\\u2028"); break;
			case '\u2029': out.append("\\u2029"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Example with null var names: node 1 holding child 2 yields the child's declaration, then
	 * treenode1.add(treenode2); each child's whole subtree is declared before the add call that
	 * attaches it.
	 */
	public String toString(){
		StringBuffer strBuffer=new StringBuffer();
		if(isLoadTree){
			// The variable name falls back to treenode when VarName is null, and the same fallback
			// is applied when naming children in add calls.
			strBuffer.append("var ").append(VarName==null?"treenode":VarName).append(TreeNodeId).append(" = ")
			.append("new WebFXLoadTreeItem('").append(TreeNodeId).append("','")
			.append(jsString(xmlSrc)).append("','")
			.append(jsString(TreeNodeName)).append("','")
			.append(jsString(this.TreeNodeAction)).append("');");
		}else{
			if(TreeNodeIcon!=null){
				strBuffer.append("var ").append(VarName==null?"treenode":VarName).append(TreeNodeId).append(" = ")
				.append("new WebFXTreeItem('").append(TreeNodeId).append("','")
				.append(jsString(TreeNodeName)).append("','").append(jsString(TreeNodeAction)).append("','")
				.append("").append("','").append(jsString(TreeNodeIcon)).append("','").append(jsString(TreeNodeOpenIcon)).append("');");
			}else{
				strBuffer.append("var ").append(VarName==null?"treenode":VarName).append(TreeNodeId).append(" = ")
				.append("new WebFXTreeItem('").append(TreeNodeId).append("','")
				.append(jsString(TreeNodeName)).append("','").append(jsString(TreeNodeAction)).append("');");
			}
			// Null is checked because setTreeNodes can replace the list with null.
			if(TreeNodes!=null&&TreeNodes.size()!=0){
				for(Iterator iter=TreeNodes.iterator();iter.hasNext();){
					TreeNode element=(TreeNode)iter.next();
					strBuffer.append(element.toString()).append("   ")
					.append(VarName==null?"treenode":VarName).append(TreeNodeId).append(".add(")
					.append(element.getVarName()==null?"treenode":element.getVarName()).append(element.getTreeNodeId()).append(");");
				}
			}
		}
		return strBuffer.toString();
	}

	public String getVarName() {
		return VarName;
	}


	public void setVarName(String varName) {
		VarName = varName;
	}

/**输出树节点XML
 * 
 */
	public String toXML(){
        StringBuffer nodeXml=new StringBuffer();
        
        // The name and action must be non-null, or replaceAll throws NullPointerException. & is
        // replaced first so the entities added afterwards are not escaped again, e.g. a&<b becomes
        // a&amp;&lt;b.
        String TreeNodeName = this.TreeNodeName.replaceAll("&", "&amp;")
		.replaceAll("'", "&apos;").replaceAll("\"", "&quot;")
		.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
        String TreeNodeAction = this.TreeNodeAction.replaceAll("&", "&amp;")
		.replaceAll("'", "&apos;").replaceAll("\"", "&quot;")
		.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
        // The id attribute is the fixed text 1023 rather than TreeNodeId. Target, icon and src are
        // written without escaping, and a null target appears as the text null.
        nodeXml.append(" <tree id=\"1023\" text=\"")
        .append(TreeNodeName)
        .append("\" action=\"").append(TreeNodeAction).append("\"").append(" target=\"").append(TreeNodeTarget).append("\"");
        if(TreeNodeIcon!=null){
            nodeXml.append(" icon=\"").append(TreeNodeIcon).append("\"");
        }if(isLoadTree){
            nodeXml.append(" src=\"").append(xmlSrc).append("\"");
        }
        nodeXml.append("></tree>");
        return nodeXml.toString();
    }	
}

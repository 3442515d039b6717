/*
 * Checks the JavaScript that the xtree and xytree TreeNode classes emit for their tree widgets,
 * and the XML form of a lazily loaded node.
 */
package com.welvitor.common.components.tree.xtree.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class TreeNodeTest {

	@Test
	public void toStringDeclaresParentAndChildThenAddsChild() {
		TreeNode root = new TreeNode();
		root.setTreeNodeId(1);
		root.setTreeNodeName("O'Brien部");
		root.setTreeNodeAction("javascript:go('1');");
		TreeNode child = new TreeNode();
		child.setTreeNodeId(2);
		child.setTreeNodeName("研发部");
		child.setTreeNodeAction("dept.do?id=2");
		child.setTreeNodeIcon("undo.gif");
		child.setTreeNodeOpenIcon("open.gif");
		root.addTreeNode(child);

		// The parent is declared first, then the child, then the add call. A single quote inside a
		// name or action comes out as \' so the JavaScript string literal stays closed, and an
		// empty '' argument sits before the child's two icons.
		assertEquals("var treenode1 = new WebFXTreeItem('1','O\\'Brien部','javascript:go(\\'1\\');');"
				+ "var treenode2 = new WebFXTreeItem('2','研发部','dept.do?id=2','','undo.gif','open.gif');"
				+ "   treenode1.add(treenode2);", root.toString());
	}

	@Test
	public void xyTreeNodeNameIsEscaped() {
		com.welvitor.common.components.tree.xytree.domain.TreeNode node = new com.welvitor.common.components.tree.xytree.domain.TreeNode();
		node.setTreeNodeId(5);
		node.setTreeNodeName("O'Brien部");
		assertEquals("var treenode5 = new xyTree.Node('O\\'Brien部');   treeroot.add(treenode5);treenode5.id = 5;", node.treeNodeToString(0));
	}

	@Test
	public void loadTreeNodeGivesLoadItemAndXmlWithSrc() throws Exception {
		TreeNode node = new TreeNode();
		node.setTreeNodeId(3);
		node.setTreeNodeName("研发&测试");
		node.setTreeNodeAction("javascript:selectthis('3','研发&测试','2');");
		node.setTreeNodeTarget("main");
		node.setLoadTree(true);
		node.setXmlSrc("/cp/xloadtree.do?actionmethod=dept&parentId=3");

		// The JavaScript form leaves & unchanged and escapes only quotes; the target set above
		// does not appear in it.
		assertEquals("var treenode3 = new WebFXLoadTreeItem('3','/cp/xloadtree.do?actionmethod=dept&parentId=3',"
				+ "'研发&测试','javascript:selectthis(\\'3\\',\\'研发&测试\\',\\'2\\');');", node.toString());

		// XloadtreeAction passes the src already XML-escaped
		node.setXmlSrc("/cp/xloadtree.do?actionmethod=dept&amp;parentId=3");
		// Wrapping the output in an outer tree element lets getElementsByTagName, which searches
		// descendants only, return the node's own element.
		String xml = "<tree>" + node.toXML() + "</tree>";
		Element tree = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement().getElementsByTagName("tree").item(0);
		// Parsing turns entities back into characters, so matching the raw values shows that toXML
		// escaped the name and action, while src was passed in already escaped.
		assertEquals("研发&测试", tree.getAttribute("text"));
		assertEquals("javascript:selectthis('3','研发&测试','2');", tree.getAttribute("action"));
		assertEquals("main", tree.getAttribute("target"));
		assertEquals("/cp/xloadtree.do?actionmethod=dept&parentId=3", tree.getAttribute("src"));
	}
}

/*
 * Expands a comma-separated list of action ids with the ids of all their ancestors. It follows
 * each CPAction's parentId through the DAO and appends each new ancestor to one comma-wrapped
 * string.
 */
package com.welvitor.common.util;

import org.britenor.cp.dao.hibernate.CPActionDAO;
import org.britenor.cp.domain.CPAction;

public class TreeUtil {

	private String subnodes;

	public TreeUtil(String subnodes) {
		// The wrapping commas make the indexOf check match whole ids: "3,7" becomes ",3,7,", so 3
		// never matches 13.
		this.subnodes = "," + subnodes + ",";
	}

	private void getParentString() {
		// 先把选过来的权限取出来
		CPActionDAO dao = new CPActionDAO();
		String[] nodes = subnodes.split(",");
		// The loop starts at 1 because the leading comma leaves an empty first element.
		for (int i = 1; i < nodes.length; i++) {
			Integer nodeId = Integer.valueOf(nodes[i]);
			getAllParentId(dao, nodeId);
		}
	}

	private void getAllParentId(CPActionDAO dao, Integer nodeId) {
		CPAction action = dao.findById(nodeId);// 找出子节点权限
		if (action == null)
			return;
		if (action.getParentId() != 0) { // 如果不是一级节点 <TREE_ROOT 0
			if (this.subnodes.indexOf("," + action.getParentId() + ",") == -1) {
				// 如果其父节点不在列表里就放入列表
				subnodes = subnodes + action.getParentId() + ",";
				getAllParentId(dao, action.getParentId());// 继续寻找父节点的父节点
			}
		}
	}

	public String getResult() {
		getParentString();
		return subnodes;
	}
}

/*
 * Holds one dictionary entry with its code, its name, a parent ID for nesting and a reference to
 * its DataDicGroup. The parent is a bare ID while the group is an object, so building the tree
 * needs lookups by itemId.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * 数据字典项
 */
public class DataDicItem implements Serializable {
	// 字典项ID
	private Integer itemId;
	// 字典项编码
	private String itemCode;
	// 字典项名称
	private String itemName;
	// 上级字典项ID，0为根
	private Integer parentId;
	// 所属字典组
	private DataDicGroup hrTblDatadicgroups;

	public Integer getItemId() {
		return itemId;
	}

	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	/**
	 * Returns the group reference itself; no copy is made on get or set.
	 */
	public DataDicGroup getHrTblDatadicgroups() {
		return hrTblDatadicgroups;
	}

	public void setHrTblDatadicgroups(DataDicGroup hrTblDatadicgroups) {
		this.hrTblDatadicgroups = hrTblDatadicgroups;
	}

}

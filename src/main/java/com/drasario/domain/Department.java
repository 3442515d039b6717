/*
 * Holds one department's code, name, parent, status, owning SellCorp and category as plain
 * serializable fields. The parent is kept as an Integer ID rather than an object, so reaching the
 * parent department means looking up another record by that ID. The company and category, by
 * contrast, are held as object references. Every accessor reads or writes its field with no
 * checks.
 */
package com.drasario.domain;

import com.sysadmin.domain.SellCorp;

import java.io.Serializable;

/**
 * 部门
 */
public class Department implements Serializable {
	// 部门ID
	private Integer deptId;
	// 部门编码
	private String deptCode;
	// 部门名称
	private String deptName;
	// 上级部门ID，0为根部门
	private Integer parentId;
	// 使用状态 0:在用 1:停用
	private Short useStatus;
	// 所属公司
	private SellCorp sellCorp;
	// 部门类别
	private DeptCategory category;

	public Integer getDeptId() {
		return deptId;
	}

	public void setDeptId(Integer deptId) {
		this.deptId = deptId;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public Short getUseStatus() {
		return useStatus;
	}

	/**
	 * Accepts any Short, including null; nothing here limits it to the documented values.
	 */
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}

	public SellCorp getSellCorp() {
		return sellCorp;
	}

	public void setSellCorp(SellCorp sellCorp) {
		this.sellCorp = sellCorp;
	}

	public DeptCategory getCategory() {
		return category;
	}

	public void setCategory(DeptCategory category) {
		this.category = category;
	}

}

/*
 * Serializable expense category that forms a tree through parentId, where 0 is the root. Each
 * category has a code, a name, a formType that chooses the detail form, and a use status of 0 for
 * in use or 1 for disabled.
 */
package org.britenor.cp.domain;

import java.io.Serializable;

/**
 * 费用类别
 */
public class ExpenseCategory implements Serializable {

	// 类别ID
	private Integer categoryId;
	// 上级ID，0为根
	private Integer parentId;
	// 类别编码
	private String categoryCode;
	// 类别名称
	private String categoryName;
	// 明细表单 1:车船 2:招待 3:住宿 4:通讯 其他
	private Short formType;
	// 使用状态 0:使用 1:停用
	private Short useStatus;

	public Integer getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public Short getFormType() {
		return formType;
	}

	public void setFormType(Short formType) {
		// Per the field comment, formType 1 to 4 selects the traffic, entertainment, lodging or
		// phone detail form, and any other value means another form. No check is made here.
		this.formType = formType;
	}

	public Short getUseStatus() {
		return useStatus;
	}

	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}

}

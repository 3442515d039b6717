/*
 * Holds one invoice type record as a mutable Serializable bean: an integer id, a display name and
 * a status flag, each read and written through a plain getter and setter with no checks.
 */
package org.britenor.cp.domain;

import java.io.Serializable;

/**
 * 发票类型
 */
public class InvoiceType implements Serializable {

	// 类型ID
	private Integer typeId;
	// 类型名称
	private String typeName;
	// 使用状态 0:使用 1:停用
	private Short useStatus;

	public Integer getTypeId() {
		return typeId;
	}

	public void setTypeId(Integer typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public Short getUseStatus() {
		return useStatus;
	}

	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}

}

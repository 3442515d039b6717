/*
 * Models one settlement method as a node in a tree. Each record carries a parent id, with 0
 * marking the root, plus a code, a name and a status flag, all exposed through plain accessors.
 */
package org.britenor.cp.domain;

import java.io.Serializable;

/**
 * 结算方式
 */
public class PayType implements Serializable {

	// 结算方式ID
	private Integer payTypeId;
	// 上级ID，0为根
	private Integer parentId;
	// 结算方式编码
	private String payTypeCode;
	// 结算方式名称
	private String payTypeName;
	// 使用状态 0:使用 1:停用
	private Short useStatus;

	public Integer getPayTypeId() {
		return payTypeId;
	}

	public void setPayTypeId(Integer payTypeId) {
		this.payTypeId = payTypeId;
	}

	public Integer getParentId() {
		return parentId;
	}

	/**
	 * The setter does not check that the parent exists or that the tree stays free of cycles, and
	 * it accepts null as well as 0.
	 */
	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getPayTypeCode() {
		return payTypeCode;
	}

	public void setPayTypeCode(String payTypeCode) {
		this.payTypeCode = payTypeCode;
	}

	public String getPayTypeName() {
		return payTypeName;
	}

	public void setPayTypeName(String payTypeName) {
		this.payTypeName = payTypeName;
	}

	public Short getUseStatus() {
		return useStatus;
	}

	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}

}

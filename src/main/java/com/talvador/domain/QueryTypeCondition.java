/*
 * Holds one condition that a query attribute type allows: code, display name, and the value used
 * as operator or keyword. No equals or hashCode is defined, so sets of these compare by identity.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * 查询条件
 */
public class QueryTypeCondition implements Serializable {
	// 条件ID
	private Integer conditionId;
	// 条件编码
	private String conditionCode;
	// 条件名称
	private String conditionName;
	// 条件值（运算符或关键字）
	private String conditionValue;

	public Integer getConditionId() {
		return conditionId;
	}

	public void setConditionId(Integer conditionId) {
		this.conditionId = conditionId;
	}

	public String getConditionCode() {
		return conditionCode;
	}

	public void setConditionCode(String conditionCode) {
		this.conditionCode = conditionCode;
	}

	public String getConditionName() {
		return conditionName;
	}

	public void setConditionName(String conditionName) {
		this.conditionName = conditionName;
	}

	public String getConditionValue() {
		return conditionValue;
	}

	/**
	 * Stored as plain text, without escaping or checks.
	 */
	public void setConditionValue(String conditionValue) {
		this.conditionValue = conditionValue;
	}

}

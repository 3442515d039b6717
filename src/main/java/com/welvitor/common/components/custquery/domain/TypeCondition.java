/*
 * Holds one condition of an attribute type, with the same four fields as the talvador
 * QueryTypeCondition: ID, code, display name, and operator or keyword value.
 */
package com.welvitor.common.components.custquery.domain;

public class TypeCondition {
	private java.lang.Integer conditionId;
	private String conditionCode;
	private String conditionName;
	private String conditionValue;
	
	public java.lang.Integer getConditionId() {
		return conditionId;
	}
	public void setConditionId(java.lang.Integer conditionId) {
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
	 * The value is stored as plain text; nothing here escapes or checks it.
	 */
	public void setConditionValue(String conditionValue) {
		this.conditionValue = conditionValue;
	}
}

/*
 * Mutable bean for one query entry: an item number, a logic type, left and right bracket values, a
 * group id, an attribute id with a value and a text string, and a condition id. Each setter stores
 * its argument as given and each getter returns it, so nothing here keeps item numbers unique or
 * brackets balanced across entries.
 */
package com.welvitor.common.components.custquery.domain;

public class QueryItem {
	private java.lang.Integer itemId;
	private java.lang.Integer itemNo;
	private java.lang.Integer logicType;
	/**
	 * Bracket fields are Integer rather than boolean, so they can hold any number or null; no
	 * range is enforced.
	 */
	private java.lang.Integer leftBracket;
	private java.lang.Integer groupId;
	private java.lang.Integer attributeId;
	private java.lang.Integer conditionId;
	/**
	 * Value and text are kept separately, and setting one never updates the other.
	 */
	private String attributeValue;
	private String attributeText;
	private java.lang.Integer rightBracket;
	
	public java.lang.Integer getItemId() {
		return itemId;
	}
	public void setItemId(java.lang.Integer itemId) {
		this.itemId = itemId;
	}
	public java.lang.Integer getItemNo() {
		return itemNo;
	}
	public void setItemNo(java.lang.Integer itemNo) {
		this.itemNo = itemNo;
	}
	public java.lang.Integer getLogicType() {
		return logicType;
	}
	public void setLogicType(java.lang.Integer logicType) {
		this.logicType = logicType;
	}
	public java.lang.Integer getLeftBracket() {
		return leftBracket;
	}
	public void setLeftBracket(java.lang.Integer leftBracket) {
		this.leftBracket = leftBracket;
	}
	public java.lang.Integer getGroupId() {
		return groupId;
	}
	public void setGroupId(java.lang.Integer groupId) {
		this.groupId = groupId;
	}
	public java.lang.Integer getAttributeId() {
		return attributeId;
	}
	public void setAttributeId(java.lang.Integer attributeId) {
		this.attributeId = attributeId;
	}
	public java.lang.Integer getConditionId() {
		return conditionId;
	}
	public void setConditionId(java.lang.Integer conditionId) {
		this.conditionId = conditionId;
	}
	public java.lang.Integer getRightBracket() {
		return rightBracket;
	}
	public void setRightBracket(java.lang.Integer rightBracket) {
		this.rightBracket = rightBracket;
	}
	public String getAttributeValue() {
		return attributeValue;
	}
	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}
	public String getAttributeText() {
		return attributeText;
	}
	public void setAttributeText(String attributeText) {
		this.attributeText = attributeText;
	}
	
	
}

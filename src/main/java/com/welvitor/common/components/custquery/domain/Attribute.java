/*
 * Holds one query attribute for the query component: ID, code, name, script, its AttributeType,
 * and the HTML of its input control. It mirrors the talvador QueryAttribute fields but carries the
 * type as this package's AttributeType and adds ready-made input markup.
 */
package com.welvitor.common.components.custquery.domain;

public class Attribute {
	private java.lang.Integer attributeId;
	private String attributeCode;
	private String attributeName;
	private String attributeScript;
	private AttributeType attributeType;
	private String inputHTML;
	
	public java.lang.Integer getAttributeId() {
		return attributeId;
	}
	public void setAttributeId(java.lang.Integer attributeId) {
		this.attributeId = attributeId;
	}
	public String getAttributeCode() {
		return attributeCode;
	}
	public void setAttributeCode(String attributeCode) {
		this.attributeCode = attributeCode;
	}
	public String getAttributeName() {
		return attributeName;
	}
	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}
	public String getAttributeScript() {
		return attributeScript;
	}
	public void setAttributeScript(String attributeScript) {
		this.attributeScript = attributeScript;
	}
	public AttributeType getAttributeType() {
		return attributeType;
	}
	public void setAttributeType(AttributeType attributeType) {
		this.attributeType = attributeType;
	}
	public String getInputHTML() {
		return inputHTML;
	}
	/**
	 * The HTML is stored as given, with no escaping, and is read back unchanged.
	 */
	public void setInputHTML(String inputHTML) {
		this.inputHTML = inputHTML;
	}
}

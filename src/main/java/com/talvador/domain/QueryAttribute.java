/*
 * Describes one attribute a user can query on: code, display name, a script fragment, the class
 * name of its input widget, its QueryAttributeType, a sortable flag and a usage status. The type
 * links the attribute to the condition operators it supports through QueryAttributeType's
 * condition set. All fields are stored as given without checks.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * 查询属性
 */
public class QueryAttribute implements Serializable {
	// 属性ID
	private Integer attributeId;
	// 属性编码
	private String attributeCode;
	// 属性名称
	private String attributeName;
	// 属性脚本（HQL/表达式片段）
	private String attributeScript;
	// 输入框类名
	private String attributeValueAdapter;
	// 属性类型
	private QueryAttributeType attributeType;
	// 可排序 1:是
	private Short isSortable;
	// 使用状态 0:在用
	private Short useStatus;

	public Integer getAttributeId() {
		return attributeId;
	}

	public void setAttributeId(Integer attributeId) {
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

	/**
	 * The script is kept as raw text; nothing here validates or escapes it.
	 */
	public void setAttributeScript(String attributeScript) {
		this.attributeScript = attributeScript;
	}

	public String getAttributeValueAdapter() {
		return attributeValueAdapter;
	}

	/**
	 * Holds a class name only as a String; no class is loaded or checked here.
	 */
	public void setAttributeValueAdapter(String attributeValueAdapter) {
		this.attributeValueAdapter = attributeValueAdapter;
	}

	public QueryAttributeType getAttributeType() {
		return attributeType;
	}

	public void setAttributeType(QueryAttributeType attributeType) {
		this.attributeType = attributeType;
	}

	public Short getIsSortable() {
		return isSortable;
	}

	public void setIsSortable(Short isSortable) {
		this.isSortable = isSortable;
	}

	public Short getUseStatus() {
		return useStatus;
	}

	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}

}

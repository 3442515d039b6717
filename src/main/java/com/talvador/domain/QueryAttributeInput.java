/*
 * Holds one input entry for a query attribute: code, display text and value. It refers to its
 * attribute by Integer ID rather than by object, so the entries for an attribute must be found by
 * matching attributeId.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * 查询属性输入项
 */
public class QueryAttributeInput implements Serializable {
	// 输入项ID
	private Integer inputId;
	// 属性ID
	private Integer attributeId;
	// 输入项编码
	private String inputCode;
	// 显示文本
	private String inputText;
	// 值
	private String inputValue;

	public Integer getInputId() {
		return inputId;
	}

	public void setInputId(Integer inputId) {
		this.inputId = inputId;
	}

	public Integer getAttributeId() {
		return attributeId;
	}

	public void setAttributeId(Integer attributeId) {
		this.attributeId = attributeId;
	}

	public String getInputCode() {
		return inputCode;
	}

	public void setInputCode(String inputCode) {
		this.inputCode = inputCode;
	}

	public String getInputText() {
		return inputText;
	}

	public void setInputText(String inputText) {
		this.inputText = inputText;
	}

	public String getInputValue() {
		return inputValue;
	}

	/**
	 * Value and text are stored separately, so the displayed text can differ from the stored
	 * value.
	 */
	public void setInputValue(String inputValue) {
		this.inputValue = inputValue;
	}

}

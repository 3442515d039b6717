/*
 * Holds one sort entry of a template: the attribute, given by Integer ID, and a Short sort
 * direction.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * 查询模板排序项
 */
public class QueryTemplateOrderby implements Serializable {
	// 排序项ID
	private Integer orderbyId;
	// 属性ID
	private Integer attributeId;
	// 排序方式 >0:升序
	private Short sortType;

	public Integer getOrderbyId() {
		return orderbyId;
	}

	public void setOrderbyId(Integer orderbyId) {
		this.orderbyId = orderbyId;
	}

	public Integer getAttributeId() {
		return attributeId;
	}

	public void setAttributeId(Integer attributeId) {
		this.attributeId = attributeId;
	}

	public Short getSortType() {
		return sortType;
	}

	/**
	 * Any Short or null is stored; the code does not check its sign.
	 */
	public void setSortType(Short sortType) {
		this.sortType = sortType;
	}

}

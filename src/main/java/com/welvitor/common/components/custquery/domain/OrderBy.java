/*
 * Mutable bean for one sort entry: id, name, sort type and attribute id, each behind a plain
 * getter and setter with no checks or defaults.
 */
package com.welvitor.common.components.custquery.domain;

public class OrderBy {
	private java.lang.Integer orderbyId;
	private String orderbyName;
	/**
	 * Boxed Short, so an unset sort type reads back as null, not zero.
	 */
	private Short sortType;
	private java.lang.Integer attributeId;
	
	public java.lang.Integer getOrderbyId() {
		return orderbyId;
	}
	public void setOrderbyId(java.lang.Integer orderbyId) {
		this.orderbyId = orderbyId;
	}
	public String getOrderbyName() {
		return orderbyName;
	}
	public void setOrderbyName(String orderbyName) {
		this.orderbyName = orderbyName;
	}
	public java.lang.Integer getAttributeId() {
		return attributeId;
	}
	public void setAttributeId(java.lang.Integer attributeId) {
		this.attributeId = attributeId;
	}
	public Short getSortType() {
		return sortType;
	}
	public void setSortType(Short sortType) {
		this.sortType = sortType;
	}
}

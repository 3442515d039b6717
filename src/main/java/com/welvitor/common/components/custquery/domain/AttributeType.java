/*
 * Holds an attribute type's ID, code and name, together with an ordered list of its TypeCondition
 * entries.
 */
package com.welvitor.common.components.custquery.domain;

import java.util.ArrayList;
import java.util.List;

public class AttributeType {
	private java.lang.Integer typeId;
	private String typeCode;
	private String typeName;
	private List<TypeCondition> conditions = new ArrayList<TypeCondition>();
	
	public java.lang.Integer getTypeId() {
		return typeId;
	}
	public void setTypeId(java.lang.Integer typeId) {
		this.typeId = typeId;
	}
	public String getTypeCode() {
		return typeCode;
	}
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	/**
	 * There is no setter for the list. Callers fill it by adding to the returned list, which
	 * starts empty and keeps insertion order.
	 */
	public List<TypeCondition> getConditions() {
		return conditions;
	}
}

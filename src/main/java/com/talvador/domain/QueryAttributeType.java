/*
 * Holds an attribute type with its code, its name and the set of QueryTypeCondition objects
 * allowed for it. The set starts empty, so the getter returns null only after a null has been
 * passed to the setter.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 查询属性类型
 */
public class QueryAttributeType implements Serializable {
	// 类型ID
	private Integer typeId;
	// 类型编码
	private String typeCode;
	// 类型名称
	private String typeName;
	// 类型可用的条件
	private Set<QueryTypeCondition> typeConditions = new HashSet<QueryTypeCondition>();

	public Integer getTypeId() {
		return typeId;
	}

	public void setTypeId(Integer typeId) {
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

	public Set<QueryTypeCondition> getTypeConditions() {
		return typeConditions;
	}

	/**
	 * Stores the caller's set itself. Since QueryTypeCondition keeps Object's equality, two
	 * conditions with equal fields both stay in the set.
	 */
	public void setTypeConditions(Set<QueryTypeCondition> typeConditions) {
		this.typeConditions = typeConditions;
	}

}

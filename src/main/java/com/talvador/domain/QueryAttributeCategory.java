/*
 * Serializable holder with only a category ID; it has no other fields and no link to attributes.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * 查询属性类别
 */
public class QueryAttributeCategory implements Serializable {
	// 类别ID
	private Integer categoryId;

	public Integer getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

}

/*
 * Serializable holder that carries only a category ID; Department refers to it as its category.
 */
package com.drasario.domain;

import java.io.Serializable;

/**
 * 部门类别
 */
public class DeptCategory implements Serializable {
	// 类别ID
	private Integer categoryId;

	public Integer getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

}

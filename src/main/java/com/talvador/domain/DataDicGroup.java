/*
 * Holds a data-dictionary group's ID and name; DataDicItem points to it to record which group an
 * item belongs to.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * 数据字典组
 */
public class DataDicGroup implements Serializable {
	// 组ID
	private Integer groupId;
	// 组名称
	private String groupName;

	public Integer getGroupId() {
		return groupId;
	}

	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

}

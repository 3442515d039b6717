/*
 * Holds a named query group whose member attributes are listed as a comma-separated string of
 * attribute IDs rather than as objects.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * 查询组
 */
public class QueryGroup implements Serializable {
	// 组ID
	private Integer groupId;
	// 组编码
	private String groupCode;
	// 组名称
	private String groupName;
	// 属性ID，以逗号分隔
	private String attributeString;
	// 使用状态 0:在用
	private Short useStatus;

	public Integer getGroupId() {
		return groupId;
	}

	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getAttributeString() {
		return attributeString;
	}

	/**
	 * Stored as one raw string; splitting, trimming and resolving the IDs to QueryAttribute
	 * records are left to callers, and an empty or null string is accepted.
	 */
	public void setAttributeString(String attributeString) {
		this.attributeString = attributeString;
	}

	public Short getUseStatus() {
		return useStatus;
	}

	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}

}

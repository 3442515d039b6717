/*
 * Holds a query group's ID, code and name, with its Attribute objects in a list that keeps
 * insertion order.
 */
package com.welvitor.common.components.custquery.domain;

import java.util.ArrayList;
import java.util.List;

public class Group {
	private java.lang.Integer groupId;
	private String groupCode;
	private String groupName;
	private List<Attribute> attributes = new ArrayList<Attribute>();
	
	public java.lang.Integer getGroupId() {
		return groupId;
	}
	public void setGroupId(java.lang.Integer groupId) {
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
	/**
	 * Returns the live list, which is never null; attributes are added through it since there is
	 * no setter.
	 */
	public List<Attribute> getAttributes() {
		return attributes;
	}
}

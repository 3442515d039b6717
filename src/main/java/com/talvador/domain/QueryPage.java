/*
 * Holds a page ID and the comma-separated IDs of the query groups shown on it, kept as one
 * unparsed string.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * 查询页面
 */
public class QueryPage implements Serializable {
	// 页面ID
	private Integer pageId;
	// 查询组ID，以逗号分隔
	private String groupString;

	public Integer getPageId() {
		return pageId;
	}

	public void setPageId(Integer pageId) {
		this.pageId = pageId;
	}

	public String getGroupString() {
		return groupString;
	}

	public void setGroupString(String groupString) {
		this.groupString = groupString;
	}

}

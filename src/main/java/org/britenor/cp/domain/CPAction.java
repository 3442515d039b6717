/*
 * Serializable menu-function record that forms a tree through parentId, where 0 marks the root
 * level. It also carries a resource key for the name, a URL, a comma-separated string of further
 * allowed URLs and help file names. The class stores each value as given and parses nothing.
 */
package org.britenor.cp.domain;

import java.io.Serializable;

/**
 * 功能菜单
 */
public class CPAction implements Serializable {

	// 功能ID
	private Integer actionId;
	// 上级ID，0为根
	private Integer parentId;
	// 功能编码
	private String actionCode;
	// 功能名称的资源键
	private String actionNameKey;
	// 功能URL
	private String actionUrl;
	// 可访问的URL，逗号分隔
	private String actionDesc;
	// 帮助教程文件
	private String helpCourseFileName;
	// 帮助文本文件
	private String helpTextFileName;

	public Integer getActionId() {
		return actionId;
	}

	public void setActionId(Integer actionId) {
		this.actionId = actionId;
	}

	public Integer getParentId() {
		return parentId;
	}

	/**
	 * Children are not held here. A tree is built by matching other records' parentId against
	 * actionId.
	 */
	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getActionCode() {
		return actionCode;
	}

	public void setActionCode(String actionCode) {
		this.actionCode = actionCode;
	}

	public String getActionNameKey() {
		return actionNameKey;
	}

	public void setActionNameKey(String actionNameKey) {
		this.actionNameKey = actionNameKey;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	public String getActionDesc() {
		return actionDesc;
	}

	/**
	 * The URL list is stored as one string, so splitting on commas is left to the caller.
	 */
	public void setActionDesc(String actionDesc) {
		this.actionDesc = actionDesc;
	}

	public String getHelpCourseFileName() {
		return helpCourseFileName;
	}

	public void setHelpCourseFileName(String helpCourseFileName) {
		this.helpCourseFileName = helpCourseFileName;
	}

	public String getHelpTextFileName() {
		return helpTextFileName;
	}

	/**
	 * Both help entries are file names only, with no directory or existence check.
	 */
	public void setHelpTextFileName(String helpTextFileName) {
		this.helpTextFileName = helpTextFileName;
	}

}

/*
 * Holds a title's ID, code, name and usage status as plain serializable fields that are read and
 * written without checks.
 */
package com.drasario.domain;

import java.io.Serializable;

/**
 * 职称
 */
public class Title implements Serializable {
	// 职称ID
	private Integer titleId;
	// 职称编码
	private String titleCode;
	// 职称名称
	private String titleName;
	// 使用状态 0:在用 1:停用
	private Short useStatus;

	public Integer getTitleId() {
		return titleId;
	}

	public void setTitleId(Integer titleId) {
		this.titleId = titleId;
	}

	public String getTitleCode() {
		return titleCode;
	}

	public void setTitleCode(String titleCode) {
		this.titleCode = titleCode;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public Short getUseStatus() {
		return useStatus;
	}

	/**
	 * Accepts any Short or null; nothing restricts it to the two documented states.
	 */
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}

}

/*
 * Pairs a configuration ID with its value, which is held as a String whatever its type; callers
 * must convert it themselves.
 */
package com.sysadmin.domain;

import java.io.Serializable;

/**
 * 系统参数
 */
public class SysConf implements Serializable {
	// 参数ID
	private Integer confId;
	// 参数值
	private String confValue;

	public Integer getConfId() {
		return confId;
	}

	public void setConfId(Integer confId) {
		this.confId = confId;
	}

	public String getConfValue() {
		return confValue;
	}

	public void setConfValue(String confValue) {
		this.confValue = confValue;
	}

}

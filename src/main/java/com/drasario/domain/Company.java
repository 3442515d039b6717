/*
 * Plain serializable holder for a company's ID and name. Each accessor only reads or writes its
 * field, so null passes through unchanged.
 */
package com.drasario.domain;

import java.io.Serializable;

/**
 * 公司
 */
public class Company implements Serializable {
	// 公司ID
	private Integer companyId;
	// 公司名称
	private String companyName;

	public Integer getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Integer companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

}

/*
 * Holds one currency record with an id, a code, a currency number, a name and a status flag. It is
 * the entity type that CurrencyDAO is bound to.
 */
package org.britenor.fi.domain;

import java.io.Serializable;

/**
 * 币种
 */
public class Currency implements Serializable {

	// ID
	private Long id;
	// 币种编码
	private String code;
	// 币种代号
	private String currencyNo;
	// 币种名称
	private String name;
	// 使用状态 0:使用 1:停用
	private Short useStatus;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * No link between currencyNo and code is enforced; each setter accepts any text or null.
	 */
	public String getCurrencyNo() {
		return currencyNo;
	}

	public void setCurrencyNo(String currencyNo) {
		this.currencyNo = currencyNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Short getUseStatus() {
		return useStatus;
	}

	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}

}

/*
 * Holds the company record used as a contract's first party: name, legal representative, address,
 * bank and account number. Department refers to it as its owning company. Each accessor only reads
 * or writes its field.
 */
package com.sysadmin.domain;

import java.io.Serializable;

/**
 * 公司（合同甲方）
 */
public class SellCorp implements Serializable {
	// 公司ID
	private Integer sellCorpId;
	// 公司名称
	private String corpName;
	// 法人代表
	private String juriPerson;
	// 地址
	private String corpAddr;
	// 开户银行
	private String openBank;
	// 银行账号
	private String account;

	public Integer getSellCorpId() {
		return sellCorpId;
	}

	public void setSellCorpId(Integer sellCorpId) {
		this.sellCorpId = sellCorpId;
	}

	public String getCorpName() {
		return corpName;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public String getJuriPerson() {
		return juriPerson;
	}

	public void setJuriPerson(String juriPerson) {
		this.juriPerson = juriPerson;
	}

	public String getCorpAddr() {
		return corpAddr;
	}

	public void setCorpAddr(String corpAddr) {
		this.corpAddr = corpAddr;
	}

	public String getOpenBank() {
		return openBank;
	}

	public void setOpenBank(String openBank) {
		this.openBank = openBank;
	}

	public String getAccount() {
		return account;
	}

	/**
	 * The account number is kept as a String, so leading zeros and separators survive unchanged.
	 */
	public void setAccount(String account) {
		this.account = account;
	}

}

/*
 * Serializable supplier record holding identity, address, banking and legal-person fields plus a
 * use status. It has only getters and setters, with no validation and no derived values.
 */
package org.britenor.cc.domain;

import java.io.Serializable;

/**
 * 供应商
 */
public class Provider implements Serializable {

	// ID
	private Long id;
	// 供应商编号
	private String corpCode;
	// 供应商名称
	private String corpName;
	// 地址
	private String address;
	// 开户银行
	private String bank;
	// 银行账号
	private String bankAccount;
	// 法人代表
	private String legalPerson;
	// 使用状态 0:使用 1:停用
	private Short useStatus;

	/**
	 * The id is a Long, which matches the Long overload of findById in the DAO interface.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCorpCode() {
		return corpCode;
	}

	public void setCorpCode(String corpCode) {
		this.corpCode = corpCode;
	}

	public String getCorpName() {
		return corpName;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getLegalPerson() {
		return legalPerson;
	}

	public void setLegalPerson(String legalPerson) {
		this.legalPerson = legalPerson;
	}

	public Short getUseStatus() {
		return useStatus;
	}

	/**
	 * useStatus is a nullable Short. Nothing here restricts it to the 0 and 1 given in the field
	 * comment.
	 */
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}

}

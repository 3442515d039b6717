/*
 * Holds a duty with its name, its usage status, and the role and data-scope settings it grants in
 * the contract payment system. Each data scope is a pair made of a Short type and an Integer
 * template ID, kept separately for contracts and for expenses. The fields are plain and unchecked,
 * so keeping each pair consistent is left to callers.
 */
package com.drasario.domain;

import java.io.Serializable;

/**
 * 岗位
 */
public class Duty implements Serializable {
	// 岗位ID
	private Integer dutyId;
	// 岗位名称
	private String dutyName;
	// 合同付款系统角色ID，0:无权限
	private Integer pbRoleId;
	// 合同数据权限 1:全部 2:按查询模板
	private Short pbContractDataAuthType;
	// 合同数据权限查询模板ID
	private Integer pbContractDataAuthId;
	// 费用数据权限 1:全部 2:按查询模板
	private Short pbExpenseDataAuthType;
	// 费用数据权限查询模板ID
	private Integer pbExpenseDataAuthId;
	// 使用状态 0:在用 1:停用
	private Short useStatus;

	public Integer getDutyId() {
		return dutyId;
	}

	public void setDutyId(Integer dutyId) {
		this.dutyId = dutyId;
	}

	public String getDutyName() {
		return dutyName;
	}

	public void setDutyName(String dutyName) {
		this.dutyName = dutyName;
	}

	public Integer getPbRoleId() {
		return pbRoleId;
	}

	public void setPbRoleId(Integer pbRoleId) {
		this.pbRoleId = pbRoleId;
	}

	public Short getPbContractDataAuthType() {
		return pbContractDataAuthType;
	}

	/**
	 * Set independently of pbContractDataAuthId; nothing here clears the template ID when the type
	 * moves away from template mode.
	 */
	public void setPbContractDataAuthType(Short pbContractDataAuthType) {
		this.pbContractDataAuthType = pbContractDataAuthType;
	}

	public Integer getPbContractDataAuthId() {
		return pbContractDataAuthId;
	}

	public void setPbContractDataAuthId(Integer pbContractDataAuthId) {
		this.pbContractDataAuthId = pbContractDataAuthId;
	}

	public Short getPbExpenseDataAuthType() {
		return pbExpenseDataAuthType;
	}

	/**
	 * Same pairing as the contract scope, applied to expense data together with
	 * pbExpenseDataAuthId.
	 */
	public void setPbExpenseDataAuthType(Short pbExpenseDataAuthType) {
		this.pbExpenseDataAuthType = pbExpenseDataAuthType;
	}

	public Integer getPbExpenseDataAuthId() {
		return pbExpenseDataAuthId;
	}

	public void setPbExpenseDataAuthId(Integer pbExpenseDataAuthId) {
		this.pbExpenseDataAuthId = pbExpenseDataAuthId;
	}

	public Short getUseStatus() {
		return useStatus;
	}

	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}

}

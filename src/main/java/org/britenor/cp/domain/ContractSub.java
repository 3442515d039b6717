/*
 * Serializable payment line of a contract. It points to its ContractMain and carries a date, a
 * condition, an amount, a memo and a payment status that the field comment numbers from 0, not
 * applied, to 3, paid.
 */
package org.britenor.cp.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 合同付款明细
 */
public class ContractSub implements Serializable {

	// 明细ID
	private Long contractSubId;
	// 所属合同
	private ContractMain contractMain;
	// 付款日期
	private Date payDate;
	// 付款条件
	private String payCondition;
	// 付款金额
	private Double payMoney;
	// 备注
	private String payMemo;
	// 付款状态 0:未申请 1:已申请 2:出纳已审核 3:已付款
	private Short payStatus;

	public Long getContractSubId() {
		return contractSubId;
	}

	public void setContractSubId(Long contractSubId) {
		this.contractSubId = contractSubId;
	}

	public ContractMain getContractMain() {
		return contractMain;
	}

	public void setContractMain(ContractMain contractMain) {
		// Holds the parent object itself rather than its id, so setting it links this line to that
		// particular contract instance.
		this.contractMain = contractMain;
	}

	public Date getPayDate() {
		return payDate;
	}

	public void setPayDate(Date payDate) {
		this.payDate = payDate;
	}

	public String getPayCondition() {
		return payCondition;
	}

	public void setPayCondition(String payCondition) {
		this.payCondition = payCondition;
	}

	public Double getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(Double payMoney) {
		// The amount is a nullable Double. FormatUtil.formatDouble shows null as "-".
		this.payMoney = payMoney;
	}

	public String getPayMemo() {
		return payMemo;
	}

	public void setPayMemo(String payMemo) {
		this.payMemo = payMemo;
	}

	public Short getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(Short payStatus) {
		// Nothing here enforces the order 0 to 3; any Short is stored as given.
		this.payStatus = payStatus;
	}

}

/*
 * Serializable row of a phone expense detail. It is linked to its expense item by usageId and
 * ordered by orderNo, and records the billing month, receipt date, amount, attachment count, a
 * special flag and a memo.
 */
package org.britenor.cp.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 通讯费明细
 */
public class FormPhone implements Serializable {

	// ID
	private Long id;
	// 所属费用明细
	private Long usageId;
	// 序号
	private Integer orderNo;
	// 月份
	private Short month;
	// 发票日期
	private Date receiptDate;
	// 金额
	private Double money;
	// 附件张数
	private Integer attachNum;
	// 是否特殊
	private Boolean isSpecial;
	// 备注
	private String memo;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUsageId() {
		return usageId;
	}

	public void setUsageId(Long usageId) {
		this.usageId = usageId;
	}

	public Integer getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}

	public Short getMonth() {
		return month;
	}

	public void setMonth(Short month) {
		// month is a Short with no range check here, so any value is stored as given.
		this.month = month;
	}

	public Date getReceiptDate() {
		return receiptDate;
	}

	public void setReceiptDate(Date receiptDate) {
		this.receiptDate = receiptDate;
	}

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		// money is a nullable Double, as in the other detail forms.
		this.money = money;
	}

	public Integer getAttachNum() {
		return attachNum;
	}

	public void setAttachNum(Integer attachNum) {
		this.attachNum = attachNum;
	}

	public Boolean getIsSpecial() {
		return isSpecial;
	}

	public void setIsSpecial(Boolean isSpecial) {
		this.isSpecial = isSpecial;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

}

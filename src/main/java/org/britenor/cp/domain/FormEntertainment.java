/*
 * Serializable row of an entertainment expense detail. It is tied to its expense item by the raw
 * usageId rather than an object reference and is ordered by orderNo. It also records the date,
 * guests, place, amount, attachment count, a special flag and a memo through plain getters and
 * setters.
 */
package org.britenor.cp.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 招待费明细
 */
public class FormEntertainment implements Serializable {

	// ID
	private Long id;
	// 所属费用明细
	private Long usageId;
	// 序号
	private Integer orderNo;
	// 招待时间
	private Date theDate;
	// 招待对象
	private String customers;
	// 招待地点
	private String place;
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

	/**
	 * usageId is a plain Long, so the owning item cannot be reached from this object and must be
	 * looked up separately.
	 */
	public void setUsageId(Long usageId) {
		this.usageId = usageId;
	}

	public Integer getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}

	public Date getTheDate() {
		return theDate;
	}

	public void setTheDate(Date theDate) {
		this.theDate = theDate;
	}

	public String getCustomers() {
		return customers;
	}

	public void setCustomers(String customers) {
		this.customers = customers;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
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

	/**
	 * isSpecial is a Boolean object and is null when unset.
	 */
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

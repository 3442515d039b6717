/*
 * Serializable row of a traffic expense detail, linked by usageId and ordered by orderNo. It
 * records a trip's departure and arrival places and times, the vehicle as both a numeric code and
 * a name, the amount, the attachment count, a special flag and a memo.
 */
package org.britenor.cp.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 车船费明细
 */
public class FormTraffic implements Serializable {

	// ID
	private Long id;
	// 所属费用明细
	private Long usageId;
	// 序号
	private Integer orderNo;
	// 出发地点
	private String begPlace;
	// 到达地点
	private String endPlace;
	// 出发时间
	private Date begTime;
	// 到达时间
	private Date endTime;
	// 交通工具
	private Integer vehicle;
	// 交通工具名称
	private String vehicleName;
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

	public String getBegPlace() {
		return begPlace;
	}

	public void setBegPlace(String begPlace) {
		this.begPlace = begPlace;
	}

	public String getEndPlace() {
		return endPlace;
	}

	public void setEndPlace(String endPlace) {
		this.endPlace = endPlace;
	}

	public Date getBegTime() {
		return begTime;
	}

	/**
	 * begTime and endTime are separate Dates, and nothing here checks that the arrival follows the
	 * departure.
	 */
	public void setBegTime(Date begTime) {
		this.begTime = begTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Integer getVehicle() {
		return vehicle;
	}

	/**
	 * vehicle and vehicleName are set independently, so this class does not keep the code and the
	 * name consistent.
	 */
	public void setVehicle(Integer vehicle) {
		this.vehicle = vehicle;
	}

	public String getVehicleName() {
		return vehicleName;
	}

	public void setVehicleName(String vehicleName) {
		this.vehicleName = vehicleName;
	}

	public Double getMoney() {
		return money;
	}

	/**
	 * money is a nullable Double, and the class does no rounding.
	 */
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

/*
 * Represents one expense line of a pay sheet: its position, category, amount and attachment count.
 * The line is linked to its sheet by a plain Long id rather than an object reference. Every value
 * passes through getters and setters that check nothing.
 */
package org.britenor.cp.domain;

import java.io.Serializable;

/**
 * 付款单费用明细
 */
public class PaySheetUsage implements Serializable {

	// ID
	private Long id;
	// 所属付款单
	private Long paySheetId;
	// 序号
	private Integer orderNo;
	// 费用类别ID
	private Integer categoryId;
	// 费用类别名称
	private String categoryName;
	// 明细表单 1:车船 2:招待 3:住宿 4:通讯 其他
	private Integer formType;
	// 金额
	private Double usageMoney;
	// 附件张数
	private Integer usageAttach;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getPaySheetId() {
		return paySheetId;
	}

	public void setPaySheetId(Long paySheetId) {
		this.paySheetId = paySheetId;
	}

	public Integer getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}

	public Integer getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public Integer getFormType() {
		return formType;
	}

	/**
	 * No check ties formType to the codes listed with the field; any other Integer, or null, is
	 * stored unchanged.
	 */
	public void setFormType(Integer formType) {
		this.formType = formType;
	}

	public Double getUsageMoney() {
		return usageMoney;
	}

	/**
	 * The amount is a boxed Double, so it may be null and follows binary floating-point
	 * arithmetic; for example, adding lines of 0.1 and 0.2 gives 0.30000000000000004, not 0.3.
	 */
	public void setUsageMoney(Double usageMoney) {
		this.usageMoney = usageMoney;
	}

	public Integer getUsageAttach() {
		return usageAttach;
	}

	public void setUsageAttach(Integer usageAttach) {
		this.usageAttach = usageAttach;
	}

}

/*
 * Holds one reminder message: its type, resource key or literal content, parameters, sender and
 * receiver, a related-object ID, read status and send bookkeeping. Sender and receiver are kept as
 * Integer IDs rather than Employee objects. The related ID is a String, unlike the other IDs.
 * Accessors read and write their fields with no checks.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 提醒
 */
public class MessageTip implements Serializable {
	// 提醒ID
	private Integer tipId;
	// 提醒类型
	private Short tipType;
	// 资源文件键
	private String tipKey;
	// 提醒内容
	private String tipContent;
	// 提醒参数，以\r\n分隔
	private String tipParams;
	// 发送人ID
	private Integer tipSenderId;
	// 接收人ID
	private Integer tipRecieverId;
	// 关联对象ID
	private String tipRelaId;
	// 提醒状态 0:未读
	private Short tipStatus;
	// 发送次数
	private Integer tipSendCount;
	// 创建时间
	private Date tipCreateTime;
	// 最后发送时间
	private Date lastSendTime;
	// 系统编码
	private String systemCode;

	public Integer getTipId() {
		return tipId;
	}

	public void setTipId(Integer tipId) {
		this.tipId = tipId;
	}

	public Short getTipType() {
		return tipType;
	}

	public void setTipType(Short tipType) {
		this.tipType = tipType;
	}

	public String getTipKey() {
		return tipKey;
	}

	public void setTipKey(String tipKey) {
		this.tipKey = tipKey;
	}

	public String getTipContent() {
		return tipContent;
	}

	public void setTipContent(String tipContent) {
		this.tipContent = tipContent;
	}

	public String getTipParams() {
		return tipParams;
	}

	/**
	 * Keeps all parameters as one string; splitting them on the line separator and joining them
	 * back are left to callers.
	 */
	public void setTipParams(String tipParams) {
		this.tipParams = tipParams;
	}

	public Integer getTipSenderId() {
		return tipSenderId;
	}

	public void setTipSenderId(Integer tipSenderId) {
		this.tipSenderId = tipSenderId;
	}

	public Integer getTipRecieverId() {
		return tipRecieverId;
	}

	public void setTipRecieverId(Integer tipRecieverId) {
		this.tipRecieverId = tipRecieverId;
	}

	public String getTipRelaId() {
		return tipRelaId;
	}

	public void setTipRelaId(String tipRelaId) {
		this.tipRelaId = tipRelaId;
	}

	public Short getTipStatus() {
		return tipStatus;
	}

	public void setTipStatus(Short tipStatus) {
		this.tipStatus = tipStatus;
	}

	public Integer getTipSendCount() {
		return tipSendCount;
	}

	/**
	 * The count is a boxed Integer that starts as null, so incrementing it needs a null check
	 * first.
	 */
	public void setTipSendCount(Integer tipSendCount) {
		this.tipSendCount = tipSendCount;
	}

	public Date getTipCreateTime() {
		return tipCreateTime;
	}

	public void setTipCreateTime(Date tipCreateTime) {
		this.tipCreateTime = tipCreateTime;
	}

	public Date getLastSendTime() {
		return lastSendTime;
	}

	/**
	 * The Date is stored by reference, so later changes to the caller's Date object also change
	 * this field.
	 */
	public void setLastSendTime(Date lastSendTime) {
		this.lastSendTime = lastSendTime;
	}

	public String getSystemCode() {
		return systemCode;
	}

	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}

}

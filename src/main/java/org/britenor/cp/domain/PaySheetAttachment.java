/*
 * Describes one file attached to a pay sheet as a Serializable bean. Its fields are only set and
 * read through getters and setters, none of which validate or default a value.
 */
package org.britenor.cp.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 付款单附件
 */
public class PaySheetAttachment implements Serializable {

	// ID
	private Long id;
	// 所属付款单
	private PaySheet paySheet;
	// 附件名称
	private String attachName;
	// 附件路径
	private String attachUrl;
	// 上传时间
	private Date createTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public PaySheet getPaySheet() {
		return paySheet;
	}

	/**
	 * Stores the owning PaySheet object itself, unlike PaySheetUsage, which keeps only the sheet's
	 * Long id, so code can reach the sheet directly from an attachment.
	 */
	public void setPaySheet(PaySheet paySheet) {
		this.paySheet = paySheet;
	}

	public String getAttachName() {
		return attachName;
	}

	public void setAttachName(String attachName) {
		this.attachName = attachName;
	}

	public String getAttachUrl() {
		return attachUrl;
	}

	public void setAttachUrl(String attachUrl) {
		this.attachUrl = attachUrl;
	}

	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * The Date reference is kept as passed, so a later change to that same Date object shows
	 * through getCreateTime.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

}

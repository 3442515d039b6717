/*
 * Holds one approval flow template: how it is classed, the approver track, who administers it,
 * whom it applies to, and when it was created and changed. The two String fields encode lists, but
 * no parsing happens here. Getters and setters only store and return values.
 */
package org.britenor.cp.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 审批流程模板
 */
public class TrackTemplate implements Serializable {

	// 模板ID
	private Long templateId;
	// 模板名称
	private String templateName;
	// 模板类型 1:个人 11:系统
	private Short templateType;
	// 流程类型
	private Short flowType;
	// 审批人轨迹
	private String trackStr;
	// 管理员
	private Integer adminEmpId;
	// 适用人员 All或P<人员>,D<部门>,I<职务>,
	private String relaEmps;
	// 创建人
	private Integer empId;
	// 创建时间
	private Date createTime;
	// 修改时间
	private Date modifyTime;
	// 使用状态 0:使用 1:删除
	private Short useStatus;

	public Long getTemplateId() {
		return templateId;
	}

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public Short getTemplateType() {
		return templateType;
	}

	/**
	 * Only the codes 1 and 11 are listed for templateType, but the setter accepts any Short or
	 * null.
	 */
	public void setTemplateType(Short templateType) {
		this.templateType = templateType;
	}

	public Short getFlowType() {
		return flowType;
	}

	public void setFlowType(Short flowType) {
		this.flowType = flowType;
	}

	public String getTrackStr() {
		return trackStr;
	}

	public void setTrackStr(String trackStr) {
		this.trackStr = trackStr;
	}

	public Integer getAdminEmpId() {
		return adminEmpId;
	}

	public void setAdminEmpId(Integer adminEmpId) {
		this.adminEmpId = adminEmpId;
	}

	public String getRelaEmps() {
		return relaEmps;
	}

	/**
	 * Per the field's format, the text is either All or a run of letter-tagged entries, each
	 * closed by a comma; for example, person 5 and department 3 read P5,D3, and the setter keeps
	 * whatever text it receives.
	 */
	public void setRelaEmps(String relaEmps) {
		this.relaEmps = relaEmps;
	}

	public Integer getEmpId() {
		return empId;
	}

	public void setEmpId(Integer empId) {
		this.empId = empId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getModifyTime() {
		return modifyTime;
	}

	/**
	 * createTime and modifyTime are set independently, so nothing here keeps modifyTime at or
	 * after createTime.
	 */
	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}

	public Short getUseStatus() {
		return useStatus;
	}

	/**
	 * Here status 1 marks a deleted template, whereas the other beans use 1 for a suspended one.
	 */
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}

}

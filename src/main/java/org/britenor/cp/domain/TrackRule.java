/*
 * Holds one approval rule as a Serializable bean. The rule ties an object type string to two query
 * template ids and a constraint flag. The bean evaluates nothing itself; it only carries these
 * values through getters and setters.
 */
package org.britenor.cp.domain;

import java.io.Serializable;

/**
 * 审批规则
 */
public class TrackRule implements Serializable {

	// 规则ID
	private Integer ruleId;
	// 规则编码
	private String ruleCode;
	// 规则名称（违反时的提示）
	private String ruleName;
	// 对象类型 contract/contractpay/expense/loan
	private String relaObject;
	// 使用状态 0:使用 1:停用
	private Short useStatus;
	// 约束类型 1:审批人中至少有一人符合 其他:审批人均不得符合
	private Short constraintType;
	// 业务条件查询模板
	private Integer bizTemplateId;
	// 审批人条件查询模板
	private Integer userTemplateId;

	public Integer getRuleId() {
		return ruleId;
	}

	public void setRuleId(Integer ruleId) {
		this.ruleId = ruleId;
	}

	public String getRuleCode() {
		return ruleCode;
	}

	public void setRuleCode(String ruleCode) {
		this.ruleCode = ruleCode;
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public String getRelaObject() {
		return relaObject;
	}

	/**
	 * Any String, including null or a different spelling or case of the listed names, is stored
	 * exactly as given.
	 */
	public void setRelaObject(String relaObject) {
		this.relaObject = relaObject;
	}

	public Short getUseStatus() {
		return useStatus;
	}

	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}

	public Short getConstraintType() {
		return constraintType;
	}

	/**
	 * Every value other than 1, such as 0 or 2, stands for the second case described with the
	 * field, so a newly added code would read as that case.
	 */
	public void setConstraintType(Short constraintType) {
		this.constraintType = constraintType;
	}

	public Integer getBizTemplateId() {
		return bizTemplateId;
	}

	public void setBizTemplateId(Integer bizTemplateId) {
		this.bizTemplateId = bizTemplateId;
	}

	public Integer getUserTemplateId() {
		return userTemplateId;
	}

	public void setUserTemplateId(Integer userTemplateId) {
		this.userTemplateId = userTemplateId;
	}

}

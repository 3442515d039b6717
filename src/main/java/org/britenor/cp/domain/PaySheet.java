/*
 * Holds one payment sheet as a serializable bean. It keeps the amount in numeric and written form,
 * payee and bank details, pay type and currency, a status, and separate check, payment, void and
 * reapply stages, each with an employee id, time and opinion, plus sets of usage lines and
 * attachments. Accessors only read or write their fields, with no checks or cross-field updates,
 * so moving through the stages means calling the matching group of setters together. It points to
 * a contract sub-item, a company and an audit trail by bare numeric ids, not by object references.
 */
package org.britenor.cp.domain;

import com.drasario.domain.Department;
import com.drasario.domain.Employee;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.britenor.fi.domain.Currency;

/**
 * 付款单实体类
 */
public class PaySheet implements Serializable {

	/**
	 * 付款单ID
	 */
	private Long paysheetId;

	/**
	 * 付款单标题
	 */
	private String paysheetTitle;

	/**
	 * 付款单编号
	 */
	private String paysheetCode;

	/**
	 * 支付方式
	 */
	private PayType payType;
	
	/**
	 * 货币类型
	 */
	private Currency currency;

	/**
	 * 支付账户
	 */
	private String payAccount;

	/**
	 * 支付银行
	 */
	private String payBank;

	/**
	 * 付款金额（中文大写）
	 */
	private String payMoneyDx;

	/**
	 * 付款金额（小写数字）
	 */
	private Double payMoneyXx;

	/**
	 * 付款用途（详细信息如 发票号码等）
	 */
	private String payUsage;

	/**
	 * 付款备注
	 */
	private String payMemo;

	/**
	 * 状态 未确认：0 确认：1 作废：2
	 */
	private Short payStatus;

	/**
	 * 收款方名称
	 */
	private String paySellerName;

	/**
	 * 创建部门名称
	 */
	private String createDeptName;

	/**
	 * 付款单类型(1是生产，2是研发，3是行政,4是品控,6是IT，7是销售)
	 */
	private Short paySheetType;

	/**
	 * 合同子项ID
	 */
	private Long contractSubId;

	/**
	 * 创建时间
	 */
	private Date createTime;

	/**
	 * 出纳人（记录出纳人）
	 */
	private Integer cashierEmpId;
	/**
	 * 计划付款时间
	 */
	private Date planPayDate;
	/**
	 * 审核人ID
	 */
	private Integer checkEmpId;
	/**
	 * 审核时间
	 */
	private Date checkTime;
	/**
	 * 审核状态
	 */
	private Short checkStatus;
	/**
	 * 实付员工ID
	 */
	private Integer payEmpId;
	/**
	 * 实付时间
	 */
	private Date realPayTime;
	/**
	 * 实付状态
	 */
	private Short realPayStatus;
	/**
	 * 作废人ID
	 */
	private Integer undoEmpId;
	/**
	 * 作废时间
	 */
	private Date undoTime;
	/**
	 * 重申人ID
	 */
	private Integer repayEmpId;
	/**
	 * 重申时间
	 */
	private Date repayTime;

	/**
	 * 审核意见
	 */
	private String checkOpinion;
	/**
	 * 作废意见
	 */
	private String undoOpinion;
	/**
	 * 重申意见
	 */
	private String repayOpinion;
	/**
	 * 付款意见
	 */
	private String payOpinion;

	/**
	 * 付款单负责人
	 */
	private com.drasario.domain.Employee employee;
	/**
	 * 付款单创建者
	 */
	private Employee createEmployee;
	/**
	 * 付款单负责人部门
	 */
	private Department department;
	/**
	 * 付款单创建者部门
	 */
	private Department createDepartment;
	/**
	 * 所属公司
	 */
	private Integer corpId;
	/**
	 * 付款单轨迹（审核）
	 */
	private Long trackId;
	/**
	 * 付款单子项
	 */
	private Set<PaySheetUsage> paySheetUsages = new HashSet<PaySheetUsage>();
	/**
	 * 付款单附件
	 */
	private Set<PaySheetAttachment> paySheetAttachments = new HashSet<PaySheetAttachment>();

	/**
	 * Leaves every field other than the two sets null, and the sets start empty.
	 */
	public PaySheet() {
	}

	public Long getPaysheetId() {
		return paysheetId;
	}

	public void setPaysheetId(Long paysheetId) {
		this.paysheetId = paysheetId;
	}

	public String getPaysheetCode() {
		return paysheetCode;
	}

	public void setPaysheetCode(String paysheetCode) {
		this.paysheetCode = paysheetCode;
	}

	public PayType getPayType() {
		return payType;
	}

	public void setPayType(PayType payType) {
		this.payType = payType;
	}

	public String getPayAccount() {
		return payAccount;
	}

	public void setPayAccount(String payAccount) {
		this.payAccount = payAccount;
	}

	public String getPayBank() {
		return payBank;
	}

	public void setPayBank(String payBank) {
		this.payBank = payBank;
	}

	public String getPayMoneyDx() {
		return payMoneyDx;
	}

	public void setPayMoneyDx(String payMoneyDx) {
		this.payMoneyDx = payMoneyDx;
	}

	/**
	 * The numeric amount is a boxed Double, null until set, and kept apart from payMoneyDx;
	 * updating it, say from 200.0 to 250.0, leaves the written form unchanged unless setPayMoneyDx
	 * is also called.
	 */
	public Double getPayMoneyXx() {
		return payMoneyXx;
	}

	public void setPayMoneyXx(Double payMoneyXx) {
		this.payMoneyXx = payMoneyXx;
	}

	public String getPayUsage() {
		return payUsage;
	}

	public void setPayUsage(String payUsage) {
		this.payUsage = payUsage;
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

	/**
	 * Accepts any Short, including null or codes outside the three listed on the field; it is
	 * independent of checkStatus and realPayStatus, which are set through their own setters.
	 */
	public void setPayStatus(Short payStatus) {
		this.payStatus = payStatus;
	}

	public String getPaySellerName() {
		return paySellerName;
	}

	public void setPaySellerName(String paySellerName) {
		this.paySellerName = paySellerName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * Employees in the cashier, check, pay, void and reapply roles are stored as Integer ids,
	 * while the responsible and creating employees are held as Employee objects, so only the
	 * latter can be reached without a further lookup.
	 */
	public Integer getCashierEmpId() {
		return cashierEmpId;
	}

	public void setCashierEmpId(Integer cashierEmpId) {
		this.cashierEmpId = cashierEmpId;
	}

	/**
	 * checkEmpId, checkTime, checkStatus and checkOpinion together describe one check step, and
	 * setting any one of them leaves the other three as they were.
	 */
	public Integer getCheckEmpId() {
		return checkEmpId;
	}

	public void setCheckEmpId(Integer checkEmpId) {
		this.checkEmpId = checkEmpId;
	}

	public Integer getPayEmpId() {
		return payEmpId;
	}

	public void setPayEmpId(Integer payEmpId) {
		this.payEmpId = payEmpId;
	}

	/**
	 * The department name is kept as plain text beside the createDepartment reference, and the two
	 * are not synchronised, so changing one does not change the other.
	 */
	public String getCreateDeptName() {
		return createDeptName;
	}

	public void setCreateDeptName(String createDeptName) {
		this.createDeptName = createDeptName;
	}

	public Short getPaySheetType() {
		return paySheetType;
	}

	/**
	 * Any Short is stored, so a value not in the list on the field, such as 5, is not rejected
	 * here.
	 */
	public void setPaySheetType(Short paySheetType) {
		this.paySheetType = paySheetType;
	}

	public Date getPlanPayDate() {
		return planPayDate;
	}

	public void setPlanPayDate(Date planPayDate) {
		this.planPayDate = planPayDate;
	}

	public Date getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(Date checkTime) {
		this.checkTime = checkTime;
	}

	public Date getRealPayTime() {
		return realPayTime;
	}

	public void setRealPayTime(Date realPayTime) {
		this.realPayTime = realPayTime;
	}

	/**
	 * Id of the contract sub-item this payment relates to, held as a Long rather than a
	 * ContractSub reference, so reaching the sub-item needs a separate lookup.
	 */
	public Long getContractSubId() {
		return contractSubId;
	}

	public void setContractSubId(Long contractSubId) {
		this.contractSubId = contractSubId;
	}

	public Date getUndoTime() {
		return undoTime;
	}

	public void setUndoTime(Date undoTime) {
		this.undoTime = undoTime;
	}

	public Integer getUndoEmpId() {
		return undoEmpId;
	}

	public void setUndoEmpId(Integer undoEmpId) {
		this.undoEmpId = undoEmpId;
	}

	public Employee getEmployee() {
		return employee;
	}

	public void setEmployee(Employee employee) {
		this.employee = employee;
	}

	public Employee getCreateEmployee() {
		return createEmployee;
	}

	public void setCreateEmployee(Employee createEmployee) {
		this.createEmployee = createEmployee;
	}

	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	public Department getCreateDepartment() {
		return createDepartment;
	}

	public void setCreateDepartment(Department createDepartment) {
		this.createDepartment = createDepartment;
	}

	/**
	 * Returns the live usage set, so changes through it alter this sheet; after
	 * setPaySheetUsages(null) it returns null.
	 */
	public Set<PaySheetUsage> getPaySheetUsages() {
		return paySheetUsages;
	}

	public void setPaySheetUsages(Set<PaySheetUsage> paySheetUsages) {
		this.paySheetUsages = paySheetUsages;
	}

	/**
	 * Same live-set behaviour as getPaySheetUsages, for attachments.
	 */
	public Set<PaySheetAttachment> getPaySheetAttachments() {
		return paySheetAttachments;
	}

	public void setPaySheetAttachments(
			Set<PaySheetAttachment> paySheetAttachments) {
		this.paySheetAttachments = paySheetAttachments;
	}

	public Long getTrackId() {
		return trackId;
	}

	public void setTrackId(Long trackId) {
		this.trackId = trackId;
	}

	public String getPaysheetTitle() {
		return paysheetTitle;
	}

	public void setPaysheetTitle(String paysheetTitle) {
		this.paysheetTitle = paysheetTitle;
	}

	/**
	 * The owning company is kept as an Integer id with no reference object.
	 */
	public Integer getCorpId() {
		return corpId;
	}

	public void setCorpId(Integer corpId) {
		this.corpId = corpId;
	}

	public Integer getRepayEmpId() {
		return repayEmpId;
	}

	/**
	 * The reapply id, time and opinion are set by three separate calls, and none of them clears
	 * the undo fields.
	 */
	public void setRepayEmpId(Integer repayEmpId) {
		this.repayEmpId = repayEmpId;
	}

	public Date getRepayTime() {
		return repayTime;
	}

	public void setRepayTime(Date repayTime) {
		this.repayTime = repayTime;
	}

	public String getCheckOpinion() {
		return checkOpinion;
	}

	public void setCheckOpinion(String checkOpinion) {
		this.checkOpinion = checkOpinion;
	}

	public String getUndoOpinion() {
		return undoOpinion;
	}

	public void setUndoOpinion(String undoOpinion) {
		this.undoOpinion = undoOpinion;
	}

	public String getRepayOpinion() {
		return repayOpinion;
	}

	public void setRepayOpinion(String repayOpinion) {
		this.repayOpinion = repayOpinion;
	}

	public String getPayOpinion() {
		return payOpinion;
	}

	public void setPayOpinion(String payOpinion) {
		this.payOpinion = payOpinion;
	}

	public Short getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(Short checkStatus) {
		this.checkStatus = checkStatus;
	}

	public Short getRealPayStatus() {
		return realPayStatus;
	}

	/**
	 * Actual payment status is tracked apart from payStatus, and this setter does not fill in
	 * realPayTime or payEmpId.
	 */
	public void setRealPayStatus(Short realPayStatus) {
		this.realPayStatus = realPayStatus;
	}

	public Currency getCurrency() {
		return currency;
	}

	/**
	 * Stores the currency reference only; changing it does not touch payMoneyXx or payMoneyDx.
	 */
	public void setCurrency(Currency currency) {
		this.currency = currency;
	}
}

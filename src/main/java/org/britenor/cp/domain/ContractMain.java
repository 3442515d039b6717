/*
 * Holds one contract as a serializable bean: scalar fields for its title, code, amounts, dates,
 * status and draft flag, references to the seller, buyer, category, currency, pay type, employees
 * and departments, and two sets for its sub-items and attachments. Each accessor only reads or
 * writes its field directly, with no checks, conversions or derived values, so any consistency
 * between related fields is up to the code that fills the object. The link to its audit trail is
 * kept as a bare Long id rather than an object reference, and equality is Object identity because
 * equals and hashCode are not overridden.
 */
package org.britenor.cp.domain;

import com.drasario.domain.Department;
import com.drasario.domain.Employee;
import com.sysadmin.domain.SellCorp;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.britenor.cc.domain.Provider;
import org.britenor.fi.domain.Currency;

/**
 * 合同主表类
 * 
 */
public class ContractMain implements Serializable {
	/**
	 * 合同ID
	 */
	private Long contractMainId;

	/**
	 * 合同标题
	 */

	private String contractTitle;

	/**
	 * 合同编号
	 */
	private String contractCode;

	/**
	 * 合同总额
	 */
	private Double contractTotal;
	/**
	 * 合同总额（大写）
	 */
	private String contractTotalCap;
	
	
	/**
	 * 合同创建时间
	 */
	private Date createTime;

	/**
	 * 合同类型
	 */
	private Short contractType;

	/**
	 * 支付方式
	 */
	private PayType payType;
	
	/**
	 * 货币类型
	 */
	private Currency currency;

	/**
	 * 合同修改时间
	 */
	private Date modifyTime;

	/**
	 * 合同内容1
	 */
	private String contractContent1;

	/**
	 * 合同内容2
	 */
	private String contractContent2;

	/**
	 * 合同内容3
	 */
	private String contractContent3;

	/**
	 * 合同内容标题
	 */
	private String contractContentTotal;

	/**
	 * 合同内容4
	 */
	private String contractContent4;

	/**
	 * 合同附件内容
	 */
	private String contractAttachContent;

	/**
	 * 买方确认日期
	 */
	private Date buyerConfirmDate;

	/**
	 * 合同有效日期
	 */
	private Date contractValidDate;

	/**
	 * 合同终止日期
	 */
	private Date contractStopDate;

	/**
	 * 卖方确认日期
	 */
	private Date sellerConfirmDate;

	/**
	 * 状态:0未执行1执行中2执行已结束3作废4卖方申请作废中
	 */
	private Short status;

	/**
	 * 作废时间
	 */
	private Date contractUndoTime;
	
	/**
	 * 作废理由ID
	 */
	private Integer undoCauseId;

	/**
	 * 作废理由详细说明
	 */
	private String undoCauseDesc;

	/**
	 * 卖方
	 */
	private Provider seller;
	
	/**
	 * 分类
	 */
	private ContractCategory contractCategory;

	/**
	 * 买方
	 */
	private SellCorp buyer;

	/**
	 * 合同负责人
	 */
	private Employee employee;

	/**
	 * 合同创建者
	 */
	private Employee createEmployee;

	/**
	 * 合同负责人部门
	 */
	private Department department;

	/**
	 * 合同创建者部门
	 */
	private Department createDepartment;

	/**
	 * 合同是否草稿：1是草稿，0不是草稿
	 */
	private Short isDraft;

	/**
	 * 合同模板类型
	 */
	private Short modelType;

	/**
	 * 合同轨迹（合同修改审核）
	 */
	private Long trackId;

	/**
	 * 合同子项
	 */

	private Set<ContractSub> contractSubs = new HashSet<ContractSub>(0);

	/**
	 * 合同附件
	 */
	private Set<ContractAttachment> contractAttachments = new HashSet<ContractAttachment>(
			0);

	/**
	 * Leaves every field other than the two sets null, and those two start as empty sets; callers
	 * fill the object through the setters afterwards.
	 */
	public ContractMain() {
	}

	public Long getContractMainId() {
		return this.contractMainId;
	}

	public void setContractMainId(Long contractMainId) {
		this.contractMainId = contractMainId;
	}

	public String getContractTitle() {
		return contractTitle;
	}

	public void setContractTitle(String contractTitle) {
		this.contractTitle = contractTitle;
	}

	public String getContractCode() {
		return this.contractCode;
	}

	public void setContractCode(String contractCode) {
		this.contractCode = contractCode;
	}

	/**
	 * The numeric total is a boxed Double, so it is null until set, and unboxing it while unset
	 * throws NullPointerException; it is stored apart from the capitalised text form, and neither
	 * setter updates the other.
	 */
	public Double getContractTotal() {
		return this.contractTotal;
	}

	public void setContractTotal(Double contractTotal) {
		this.contractTotal = contractTotal;
	}

	public String getContractTotalCap() {
		return this.contractTotalCap;
	}
	/**
	 * Stores the text exactly as given, since nothing here derives it from contractTotal; when the
	 * total changes, the caller has to set this too or the two will disagree, for example a total
	 * of 1500.0 left beside text written for 1000.
	 */
	public void setContractTotalCap(String contractTotalCap) {
		this.contractTotalCap = contractTotalCap;
	}
	
	public Short getContractType() {
		return contractType;
	}

	/**
	 * Any Short is accepted, and the meaning of each value is not fixed in this class.
	 */
	public void setContractType(Short contractType) {
		this.contractType = contractType;
	}

	public PayType getPayType() {
		return this.payType;
	}

	public void setPayType(PayType payType) {
		this.payType = payType;
	}

	/**
	 * The four numbered content fields and the heading field are separate strings, with no
	 * ordering or length rule enforced here.
	 */
	public String getContractContent1() {
		return this.contractContent1;
	}

	public void setContractContent1(String contractContent1) {
		this.contractContent1 = contractContent1;
	}

	public String getContractContent2() {
		return this.contractContent2;
	}

	public void setContractContent2(String contractContent2) {
		this.contractContent2 = contractContent2;
	}

	public String getContractContent3() {
		return this.contractContent3;
	}

	public void setContractContent3(String contractContent3) {
		this.contractContent3 = contractContent3;
	}

	public String getContractContentTotal() {
		return this.contractContentTotal;
	}

	public void setContractContentTotal(String contractContentTotal) {
		this.contractContentTotal = contractContentTotal;
	}

	

	public Date getBuyerConfirmDate() {
		return this.buyerConfirmDate;
	}

	public void setBuyerConfirmDate(Date buyerConfirmDate) {
		this.buyerConfirmDate = buyerConfirmDate;
	}

	public Date getContractValidDate() {
		return this.contractValidDate;
	}

	public void setContractValidDate(Date contractValidDate) {
		this.contractValidDate = contractValidDate;
	}

	public Date getContractStopDate() {
		return this.contractStopDate;
	}

	public void setContractStopDate(Date contractStopDate) {
		this.contractStopDate = contractStopDate;
	}

	public Date getSellerConfirmDate() {
		return this.sellerConfirmDate;
	}

	public void setSellerConfirmDate(Date sellerConfirmDate) {
		this.sellerConfirmDate = sellerConfirmDate;
	}

	public Short getStatus() {
		return this.status;
	}

	/**
	 * Accepts any Short, including null or codes outside those listed on the field; setting the
	 * voided code does not itself stamp contractUndoTime, undoCauseId or undoCauseDesc, which each
	 * need their own setter call.
	 */
	public void setStatus(Short status) {
		this.status = status;
	}

	public String getContractAttachContent() {
		return contractAttachContent;
	}

	public void setContractAttachContent(String contractAttachContent) {
		this.contractAttachContent = contractAttachContent;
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

	public String getContractContent4() {
		return this.contractContent4;
	}

	public void setContractContent4(String contractContent4) {
		this.contractContent4 = contractContent4;
	}

	public Date getCreateTime() {
		return this.createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getModifyTime() {
		return this.modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}

	public Date getContractUndoTime() {
		return this.contractUndoTime;
	}

	public void setContractUndoTime(Date contractUndoTime) {
		this.contractUndoTime = contractUndoTime;
	}

	/**
	 * Returns the live set, not a copy, so adding or removing sub-items through it changes this
	 * contract directly.
	 */
	public Set<ContractSub> getContractSubs() {
		return this.contractSubs;
	}

	/**
	 * Replaces the set reference; passing null makes later getContractSubs calls return null
	 * instead of the empty set the field initialiser provides.
	 */
	public void setContractSubs(Set<ContractSub> contractSubs) {
		this.contractSubs = contractSubs;
	}

	public ContractCategory getContractCategory() {
		return contractCategory;
	}

	public void setContractCategory(ContractCategory contractCategory) {
		this.contractCategory = contractCategory;
	}

	public Provider getSeller() {
		return seller;
	}

	public void setSeller(Provider seller) {
		this.seller = seller;
	}

	public SellCorp getBuyer() {
		return buyer;
	}

	public void setBuyer(SellCorp buyer) {
		this.buyer = buyer;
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

	/**
	 * The flag is a boxed Short, so an unset draft flag reads as null, which is neither of the two
	 * values listed on the field.
	 */
	public Short getIsDraft() {
		return isDraft;
	}

	public void setIsDraft(Short isDraft) {
		this.isDraft = isDraft;
	}

	/**
	 * Like getContractSubs, returns the live attachment set for in-place changes.
	 */
	public Set<ContractAttachment> getContractAttachments() {
		return this.contractAttachments;
	}

	/**
	 * Swaps in the given set as is, so a null argument leaves the contract with a null attachment
	 * set.
	 */
	public void setContractAttachments(
			Set<ContractAttachment> contractAttachments) {
		this.contractAttachments = contractAttachments;
	}

	/**
	 * Only the numeric id of the trail is kept, so loading the matching Track is left to the
	 * caller.
	 */
	public Long getTrackId() {
		return trackId;
	}

	public void setTrackId(Long trackId) {
		this.trackId = trackId;
	}

	public Short getModelType() {
		return modelType;
	}

	public void setModelType(Short modelType) {
		this.modelType = modelType;
	}

	/**
	 * Currency and payType are object references held independently of contractTotal, so changing
	 * the currency does not convert or alter the stored amount.
	 */
	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	public String getUndoCauseDesc() {
		return undoCauseDesc;
	}

	public void setUndoCauseDesc(String undoCauseDesc) {
		this.undoCauseDesc = undoCauseDesc;
	}

	/**
	 * The reason id and the free-text description are stored separately, and neither setter checks
	 * the other, so a voided contract can carry either, both or none.
	 */
	public Integer getUndoCauseId() {
		return undoCauseId;
	}

	public void setUndoCauseId(Integer undoCauseId) {
		this.undoCauseId = undoCauseId;
	}
}

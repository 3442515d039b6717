/*
 * Holds one employee's identity, login credentials, contact details and status flags, plus the
 * Duty, Department and Title objects that place the employee in the organisation. Two status
 * fields are kept apart: useStatus says whether the record is in use and empStatus gives
 * employment status, so any combination of the two can be stored. Every accessor reads or writes
 * its field with no checks.
 */
package com.drasario.domain;

import java.io.Serializable;

/**
 * 员工
 */
public class Employee implements Serializable {
	// 员工ID
	private Integer empId;
	// 员工编号
	private String empCode;
	// 员工姓名
	private String empName;
	// 登录名
	private String loginId;
	// 密码（"MD5"+密文）
	private String password;
	// 安全认证码
	private String authorizeKey;
	// 性别
	private Short sex;
	// 电子邮件
	private String email;
	// 办公电话
	private String telephone;
	// 家庭电话
	private String homePhone;
	// 手机
	private String mobilephone;
	// 家庭住址
	private String homeAddress;
	// 备注
	private String remarks;
	// 使用状态 0:在用 1:停用
	private Short useStatus;
	// 员工状态 0:在职 1:离职
	private Short empStatus;
	// 岗位
	private Duty oaTblDuty;
	// 部门
	private Department oaTblDepartment;
	// 职称
	private Title oaTblTitle;

	public Integer getEmpId() {
		return empId;
	}

	public void setEmpId(Integer empId) {
		this.empId = empId;
	}

	public String getEmpCode() {
		return empCode;
	}

	public void setEmpCode(String empCode) {
		this.empCode = empCode;
	}

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getLoginId() {
		return loginId;
	}

	/**
	 * The login ID is held as a plain string; uniqueness is not checked here.
	 */
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Stores the value as given; no hashing or prefixing happens here, so callers must pass the
	 * already-encoded form described on the field.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public String getAuthorizeKey() {
		return authorizeKey;
	}

	/**
	 * Stored verbatim, like the password; this class applies no transformation.
	 */
	public void setAuthorizeKey(String authorizeKey) {
		this.authorizeKey = authorizeKey;
	}

	public Short getSex() {
		return sex;
	}

	public void setSex(Short sex) {
		this.sex = sex;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getHomePhone() {
		return homePhone;
	}

	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getHomeAddress() {
		return homeAddress;
	}

	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public Short getUseStatus() {
		return useStatus;
	}

	/**
	 * Independent of empStatus; setting one never updates the other.
	 */
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}

	public Short getEmpStatus() {
		return empStatus;
	}

	public void setEmpStatus(Short empStatus) {
		this.empStatus = empStatus;
	}

	/**
	 * These getters return the referenced objects themselves, not copies, so changing a Duty,
	 * Department or Title obtained here changes the shared object.
	 */
	public Duty getOaTblDuty() {
		return oaTblDuty;
	}

	public void setOaTblDuty(Duty oaTblDuty) {
		this.oaTblDuty = oaTblDuty;
	}

	public Department getOaTblDepartment() {
		return oaTblDepartment;
	}

	public void setOaTblDepartment(Department oaTblDepartment) {
		this.oaTblDepartment = oaTblDepartment;
	}

	public Title getOaTblTitle() {
		return oaTblTitle;
	}

	public void setOaTblTitle(Title oaTblTitle) {
		this.oaTblTitle = oaTblTitle;
	}

}

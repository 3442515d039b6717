/*
 * Serializable role record that ties a name to a comma-separated string of function ids and to
 * three Boolean flags for contract administrator, payment administrator and cashier.
 */
package org.britenor.cp.domain;

import java.io.Serializable;

/**
 * 角色
 */
public class CPRole implements Serializable {

	// 角色ID
	private Integer roleId;
	// 角色名称
	private String roleName;
	// 功能ID列表，逗号分隔
	private String roleActions;
	// 是否合同管理员
	private Boolean isContractAdmin;
	// 是否付款管理员
	private Boolean isPayAdmin;
	// 是否出纳
	private Boolean isCashier;

	public Integer getRoleId() {
		return roleId;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleActions() {
		return roleActions;
	}

	/**
	 * roleActions is kept as one raw string; the ids are neither parsed nor checked here.
	 */
	public void setRoleActions(String roleActions) {
		this.roleActions = roleActions;
	}

	public Boolean getIsContractAdmin() {
		return isContractAdmin;
	}

	/**
	 * The flags are Boolean objects, so an unset flag reads as null rather than false.
	 */
	public void setIsContractAdmin(Boolean isContractAdmin) {
		this.isContractAdmin = isContractAdmin;
	}

	public Boolean getIsPayAdmin() {
		return isPayAdmin;
	}

	public void setIsPayAdmin(Boolean isPayAdmin) {
		this.isPayAdmin = isPayAdmin;
	}

	public Boolean getIsCashier() {
		return isCashier;
	}

	public void setIsCashier(Boolean isCashier) {
		this.isCashier = isCashier;
	}

}

/*
 * Holds one subsystem's ID and four Short switch flags for use, lock, verification code and
 * security key. Because the class is named System, code in this package that means
 * java.lang.System must write that name in full.
 */
package com.sysadmin.domain;

import java.io.Serializable;

/**
 * 子系统
 */
public class System implements Serializable {
	// 系统ID
	private Integer systemId;
	// 启用状态 0:未启用 1:启用
	private Short useStatus;
	// 锁定状态 1:锁定
	private Short lockStatus;
	// 验证码 1:启用
	private Short securityStatus;
	// 安全认证码 1:启用
	private Short authorizeType;

	public Integer getSystemId() {
		return systemId;
	}

	public void setSystemId(Integer systemId) {
		this.systemId = systemId;
	}

	public Short getUseStatus() {
		return useStatus;
	}

	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}

	public Short getLockStatus() {
		return lockStatus;
	}

	/**
	 * Only 1 is documented as locked; any other value, including null, is stored without a check.
	 */
	public void setLockStatus(Short lockStatus) {
		this.lockStatus = lockStatus;
	}

	public Short getSecurityStatus() {
		return securityStatus;
	}

	public void setSecurityStatus(Short securityStatus) {
		this.securityStatus = securityStatus;
	}

	public Short getAuthorizeType() {
		return authorizeType;
	}

	public void setAuthorizeType(Short authorizeType) {
		this.authorizeType = authorizeType;
	}

}

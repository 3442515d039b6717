/*
 * Holds one system log entry: type, content, client IP, a related ID, system code, time and the
 * Employee it concerns. The employee is held as an object reference, while the related ID is a
 * plain String. Every accessor only reads or writes its field.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 系统日志
 */
public class SysLog implements Serializable {
	// 日志ID
	private Integer logId;
	// 日志类型 1:登录 2:退出
	private Short logType;
	// 日志内容
	private String logContent;
	// IP地址
	private String logIp;
	// 关联ID（会话ID）
	private String logRelaId;
	// 系统编码
	private String logSysCode;
	// 日志时间
	private Date logTime;
	// 员工
	private Employee oaTblEmployee;

	public Integer getLogId() {
		return logId;
	}

	public void setLogId(Integer logId) {
		this.logId = logId;
	}

	public Short getLogType() {
		return logType;
	}

	/**
	 * Any Short is accepted; only the values listed on the field carry a documented meaning.
	 */
	public void setLogType(Short logType) {
		this.logType = logType;
	}

	public String getLogContent() {
		return logContent;
	}

	public void setLogContent(String logContent) {
		this.logContent = logContent;
	}

	public String getLogIp() {
		return logIp;
	}

	public void setLogIp(String logIp) {
		this.logIp = logIp;
	}

	public String getLogRelaId() {
		return logRelaId;
	}

	public void setLogRelaId(String logRelaId) {
		this.logRelaId = logRelaId;
	}

	public String getLogSysCode() {
		return logSysCode;
	}

	public void setLogSysCode(String logSysCode) {
		this.logSysCode = logSysCode;
	}

	public Date getLogTime() {
		return logTime;
	}

	/**
	 * Stores the given Date itself, so changing that Date afterwards also changes this entry's
	 * time.
	 */
	public void setLogTime(Date logTime) {
		this.logTime = logTime;
	}

	public Employee getOaTblEmployee() {
		return oaTblEmployee;
	}

	public void setOaTblEmployee(Employee oaTblEmployee) {
		this.oaTblEmployee = oaTblEmployee;
	}

}

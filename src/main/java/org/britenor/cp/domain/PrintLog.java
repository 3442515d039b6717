/*
 * Records one print event: which object was printed, who printed it and when. It is a Serializable
 * bean with plain getters and setters.
 */
package org.britenor.cp.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 打印记录
 */
public class PrintLog implements Serializable {

	// ID
	private Long id;
	// 打印对象ID
	private Long relaId;
	// 打印人
	private Integer printEmpId;
	// 打印时间
	private Date printTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getRelaId() {
		return relaId;
	}

	/**
	 * relaId is a bare Long with nothing saying which kind of object it refers to.
	 */
	public void setRelaId(Long relaId) {
		this.relaId = relaId;
	}

	public Integer getPrintEmpId() {
		return printEmpId;
	}

	public void setPrintEmpId(Integer printEmpId) {
		this.printEmpId = printEmpId;
	}

	public Date getPrintTime() {
		return printTime;
	}

	public void setPrintTime(Date printTime) {
		this.printTime = printTime;
	}

}

/*
 * Progress state of one upload. UploadProgressListener writes it while the request body is read,
 * and the polling page reads it. Every field is volatile, so a reader thread sees the latest value
 * of each field, but the fields are not updated together as one unit.
 */
package com.welvitor.common.components.upload;

import java.io.Serializable;

/**
 * 上传进度，页面轮询时以JSON返回
 */
public class UploadProgress implements Serializable {

	private static final long serialVersionUID = 1L;

	// 已读字节数
	private volatile long readbytes;

	// 总字节数，未知时为-1
	private volatile long totalbytes = -1;

	// 正在读取第几个表单项
	private volatile int item;

	// 开始时间（秒）
	private volatile long begintime;

	/**
	 * The finish and error flags are shorts that default to 0. Their other values are set outside
	 * this class.
	 */
	private volatile short isfinish;

	private volatile short iserror;

	/**
	 * The error text starts as an empty string rather than null, so a serialised progress always
	 * carries a string value.
	 */
	private volatile String errorstring = "";

	public long getReadbytes() {
		return readbytes;
	}

	public void setReadbytes(long readbytes) {
		this.readbytes = readbytes;
	}

	public long getTotalbytes() {
		return totalbytes;
	}

	public void setTotalbytes(long totalbytes) {
		this.totalbytes = totalbytes;
	}

	public int getItem() {
		return item;
	}

	public void setItem(int item) {
		this.item = item;
	}

	public long getBegintime() {
		return begintime;
	}

	public void setBegintime(long begintime) {
		this.begintime = begintime;
	}

	public short getIsfinish() {
		return isfinish;
	}

	public void setIsfinish(short isfinish) {
		this.isfinish = isfinish;
	}

	public short getIserror() {
		return iserror;
	}

	public void setIserror(short iserror) {
		this.iserror = iserror;
	}

	public String getErrorstring() {
		return errorstring;
	}

	public void setErrorstring(String errorstring) {
		this.errorstring = errorstring;
	}
}

/*
 * Session-held state for one edit's uploads: the attachment list, plus a counter of numbers
 * already given out that is kept apart from the list size.
 */
package com.welvitor.common.components.upload;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一次编辑中（会话属性"upload_"+uuid）已上传的附件列表
 */
public class UploadSessionManager implements Serializable {

	private static final long serialVersionUID = 1L;

	// 已分配的附件编号，新附件编号为fileCount+1
	private int fileCount;

	private List<UploadFile> uploadfilelist = new ArrayList<UploadFile>();

	public int getFileCount() {
		return fileCount;
	}

	public void setFileCount(int fileCount) {
		this.fileCount = fileCount;
	}

	/**
	 * Returns the live list, so callers add and remove attachments through it.
	 */
	public List<UploadFile> getUploadfilelist() {
		return uploadfilelist;
	}
}

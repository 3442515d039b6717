/*
 * Serializable holder for one uploaded attachment: its numeric id, a type string, the name kept as
 * realFileName and the java.io.File on the server. It has only getters and setters and checks
 * nothing, so the code that stores an upload must fill each field itself.
 */
package com.welvitor.common.components.upload;

import java.io.File;
import java.io.Serializable;

/**
 * 已上传到服务器的一个附件
 */
public class UploadFile implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer fileId;

	private String fileType;

	private String realFileName;

	private File serverFile;

	public Integer getFileId() {
		return fileId;
	}

	public void setFileId(Integer fileId) {
		this.fileId = fileId;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getRealFileName() {
		return realFileName;
	}

	public void setRealFileName(String realFileName) {
		this.realFileName = realFileName;
	}

	public File getServerFile() {
		return serverFile;
	}

	public void setServerFile(File serverFile) {
		this.serverFile = serverFile;
	}
}

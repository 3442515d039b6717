/*
 * Adapts the commons-fileupload ProgressListener callback by copying the bytes read, the content
 * length and the current item number into a shared UploadProgress.
 */
package com.welvitor.common.components.upload;

import org.apache.commons.fileupload.ProgressListener;

/**
 * 上传时把读取进度写入UploadProgress
 */
public class UploadProgressListener implements ProgressListener {

	private final UploadProgress progress;

	public UploadProgressListener(UploadProgress progress) {
		this.progress = progress;
	}

	/**
	 * commons-fileupload passes -1 as the content length when it is unknown, which matches the
	 * initial totalbytes.
	 */
	public void update(long pBytesRead, long pContentLength, int pItems) {
		progress.setReadbytes(pBytesRead);
		progress.setTotalbytes(pContentLength);
		progress.setItem(pItems);
	}
}

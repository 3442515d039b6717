/*
 * Handles multipart attachment uploads for the logged-in employee, plus the later requests that
 * poll progress, list, download and remove those files. Each endpoint reads a client-chosen uuid
 * parameter that keys two session attributes. "upload_"+uuid holds the UploadSessionManager with
 * the stored files. "progress_"+uuid holds the UploadProgress that uploadforpay updates and
 * getprogress polls. Files are written under a per-employee directory in the pay sheet attachment
 * root and are later addressed by the numeric id given at upload.
 */
package com.welvitor.business;

import com.welvitor.common.components.upload.UploadFile;
import com.welvitor.common.components.upload.UploadProgress;
import com.welvitor.common.components.upload.UploadProgressListener;
import com.welvitor.common.components.upload.UploadSessionManager;
import org.json.JSONObject;
import com.welvitor.common.util.ConfigUtil;
import com.welvitor.common.util.FormatUtil;
import com.welvitor.common.util.StringUtil;
import com.welvitor.common.util.SysConfUtil;
import com.welvitor.common.util.UUIDUtil;
import com.drasario.domain.Employee;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.ProgressListener;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class UploadBusiness extends AbstractBusiness {

	public UploadBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}

	/**
	 * Streams each file part of a multipart request to disk and records it in the session manager.
	 * A non-multipart request only marks progress finished. Progress is tracked only when uuid is
	 * non-empty, and failures are reported through the progress object rather than thrown.
	 */
	public void uploadforpay() {
		UploadProgress progress = new UploadProgress();
		try {
			boolean isfile = ServletFileUpload.isMultipartContent(request);
			if (isfile) {
				String uuid = request.getParameter("uuid");
				// Reuses the manager from earlier uploads under the same uuid, so files from
				// several requests collect in one list.
				UploadSessionManager uploadmanager = (UploadSessionManager) request
						.getSession()
						.getAttribute(new StringBuilder("upload_").append(uuid)
								.toString());
				if (uploadmanager == null) {
					uploadmanager = new UploadSessionManager();
					request.getSession().setAttribute(
							new StringBuilder("upload_").append(uuid)
									.toString(), uploadmanager);
				}
				Employee self = (Employee) request.getSession().getAttribute(
						"session_employee");
				Date now = new Date();
				String filepath = StringUtil.getEmpAttachPath(ConfigUtil
						.getInstance().getPaySheetAttachmentDir(),
						self.getEmpId(), now);
				File uploadfiledir = new File(filepath);
				if (!uploadfiledir.exists())
					uploadfiledir.mkdirs();
				DiskFileItemFactory factory = new DiskFileItemFactory(0,
						uploadfiledir);
				ServletFileUpload upload = new ServletFileUpload(factory);
				ProgressListener progressListener = null;
				if (uuid != null && !"".equals(uuid)) {
					progress.setIsfinish((short) 0);
					progress.setIserror((short) 0);
					progress.setErrorstring("");
					progress.setBegintime(System.currentTimeMillis() / 1000L);
					// Stored in the session before the size check, so a poller can read the error
					// when the request is rejected.
					request.getSession().setAttribute(
							new StringBuilder("progress_").append(uuid)
									.toString(), progress);
					// attach size is configured in megabytes
					if (request.getContentLength() > 0x100000
							* SysConfUtil.getInstance().getAttachSize()) {
						progress.setIserror((short) 1);
						progress.setErrorstring("上传失败，文件超过最大上传长度！");
						return;
					}
					progressListener = new UploadProgressListener(progress);
					upload.setProgressListener(progressListener);
				}
				// The streaming iterator reads each part once from the request as the loop reaches
				// it. Parts with no file name, such as form fields, are skipped, but their streams
				// are still closed.
				for (FileItemIterator iter = upload.getItemIterator(request); iter
						.hasNext();) {
					FileItemStream item = iter.next();
					InputStream stream = item.openStream();
					if (item.getName() != null
							&& !"".equals(item.getName().trim())) {
						String realFileName = StringUtil.getFileName(item
								.getName());
						// The stored name is a millisecond timestamp plus an id and never includes
						// the client's file name, which is kept only as realFileName.
						String serverFileName = FormatUtil.formatDate(
								"yyyyMMddHHmmssSSS", new Date()) + "_" + UUIDUtil.getLongId();
						File localFile = new File(uploadfiledir,
								serverFileName);
						FileOutputStream fos = new FileOutputStream(localFile);
						try {
							byte buff[] = new byte[4096];
							int count = 0;
							while (-1 != (count = stream.read(buff)))
								fos.write(buff, 0, count);
						} finally {
							fos.close();
						}
						// Ids continue from the manager's count. removefile does not lower that
						// count, so this method never reuses the id of a removed file.
						int fileCount = uploadmanager.getFileCount() + 1;
						UploadFile uploadfile = new UploadFile();
						uploadfile.setFileId(fileCount);
						uploadfile.setFileType(StringUtil.getFileType(
								realFileName, "unkown"));
						uploadfile.setRealFileName(realFileName);
						uploadfile.setServerFile(localFile);
						uploadmanager.getUploadfilelist().add(uploadfile);
						uploadmanager.setFileCount(fileCount);
					}
					stream.close();
				}
			}
			// Also reached for non-multipart requests. The size-limit return and the catch both
			// leave isfinish at 0.
			progress.setIsfinish((short) 1);
		} catch (Exception e) {
			progress.setIserror((short) 1);
			progress.setErrorstring("附件上传失败!");
			e.printStackTrace();
		}
	}

	/**
	 * Returns the progress for uuid as JSON and drops it from the session once it is finished.
	 * When no progress exists, a new object with isfinish 1 is returned so the poller can stop.
	 */
	public void getprogress() {
		String uuid = request.getParameter("uuid");
		UploadProgress progress = (UploadProgress) request
				.getSession()
				.getAttribute(
						new StringBuilder("progress_").append(uuid).toString());
		if (progress != null) {
			if (progress.getIsfinish() == 1)
				request.getSession().removeAttribute(
						new StringBuilder("progress_").append(uuid).toString());
		} else {
			progress = new UploadProgress();
			progress.setIsfinish((short) 1);
		}
		renderText(new JSONObject(progress).toString());
	}

	/**
	 * Streams the file with the given id back as an attachment. An unknown uuid or id returns
	 * without writing anything, and number or I/O errors are only logged.
	 */
	public void downloadfile() {
		try {
			String uuid = request.getParameter("uuid");
			int fileId = Integer.valueOf(request.getParameter("fileId"));
			UploadSessionManager uploadmanager = (UploadSessionManager) request
					.getSession()
					.getAttribute(
							new StringBuilder("upload_").append(uuid)
									.toString());
			if (uploadmanager == null)
				return;
			List<UploadFile> filelist = uploadmanager.getUploadfilelist();
			Iterator<UploadFile> iterator = filelist.iterator();
			UploadFile uploadFile;
			do {
				if (!iterator.hasNext())
					return;
				uploadFile = iterator.next();
			} while (uploadFile.getFileId().intValue() != fileId);

			response.setContentType("application/x-msdownload");
			// The name's GBK bytes are carried one byte per char through ISO-8859-1, so the header
			// is written with exactly those GBK bytes.
			response.addHeader("Content-Disposition", new StringBuilder(
					"attachment; filename=\"").append(
					new String(uploadFile.getRealFileName().getBytes("GBK"),
							"ISO-8859-1")).append("\"").toString());
			DataInputStream is = new DataInputStream(new FileInputStream(
					uploadFile.getServerFile()));
			DataOutputStream os = new DataOutputStream(
					response.getOutputStream());
			try {
				byte readBytes[] = new byte[128];
				int buffflag = -1;
				while ((buffflag = is.read(readBytes)) > -1)
					os.write(readBytes, 0, buffflag);
				os.close();
			} finally {
				is.close();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
	}

	/**
	 * Removes the entry with the given id from the manager's list and deletes its disk file only
	 * when flag is "true". An unmatched id still answers success, while a missing manager or a bad
	 * id throws inside the try and answers fail.
	 */
	public void removefile() {
		try {
			String uuid = request.getParameter("uuid");
			int fileId = Integer.valueOf(request.getParameter("fileId"));
			String flag = request.getParameter("flag");
			UploadSessionManager uploadmanager = (UploadSessionManager) request
					.getSession()
					.getAttribute(
							new StringBuilder("upload_").append(uuid)
									.toString());
			List<UploadFile> filelist = uploadmanager.getUploadfilelist();
			for (Iterator<UploadFile> iterator = filelist.iterator(); iterator
					.hasNext();) {
				UploadFile uploadFile = iterator.next();
				if (uploadFile.getFileId().intValue() != fileId)
					continue;
				if ("true".equals(flag))
					uploadFile.getServerFile().delete();
				iterator.remove();
				break;
			}

			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * Renders the most recently added file as JSON, or writes nothing when the uuid has no manager
	 * or the list is empty.
	 */
	public void getlastuploadfile() {
		String uuid = request.getParameter("uuid");
		UploadSessionManager uploadmanager = (UploadSessionManager) request
				.getSession().getAttribute(
						new StringBuilder("upload_").append(uuid).toString());
		if (uploadmanager != null && !uploadmanager.getUploadfilelist().isEmpty()) {
			List<UploadFile> filelist = uploadmanager.getUploadfilelist();
			UploadFile lastfile = filelist.get(filelist.size() - 1);
			renderText(new JSONObject(lastfile).toString());
		}
	}
}

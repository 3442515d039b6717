/*
 * Holds independent static helpers for file names, attachment folders, bracketed track text and
 * line breaks. They share no state.
 */
package com.welvitor.common.util;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

/**
 * these functions deal with some common String conversion
 */
public class StringUtil {

	/**
	 * Only backslash is treated as a separator. A name whose only backslash is at index 0 comes
	 * back unchanged.
	 */
	public static String getFileName(final String fileName) {
		int pos = fileName.lastIndexOf("\\");
		if (pos > 0)
			return fileName.substring(pos + 1);
		return fileName;
	}

	/**
	 * Returns the lowercased text after the last dot if it is in the fixed list, otherwise
	 * defaultType. For example, "a.PDF" gives "pdf", while "a.", "a" or null give defaultType.
	 */
	public static String getFileType(final String fileName,
			final String defaultType) {
		String fileType = "";
		if ((fileName != null) && (fileName.length() > 0)) {
			int i = fileName.lastIndexOf('.');

			// The upper bound rejects a trailing dot.
			if ((i > -1) && (i < (fileName.length() - 1))) {
				fileType = fileName.substring(i + 1).toLowerCase();
			}
		}

		if ("pdf".equals(fileType) || "doc".equals(fileType)
				|| "bmp".equals(fileType) || "xls".equals(fileType)
				|| "exe".equals(fileType) || "ppt".equals(fileType)
				|| "gif".equals(fileType) || "html".equals(fileType)
				|| "xls".equals(fileType) || "jpg".equals(fileType)
				|| "jpeg".equals(fileType) || "xml".equals(fileType)
				|| "wav".equals(fileType) || "wma".equals(fileType)
				|| "mp3".equals(fileType) || "rar".equals(fileType)
				|| "txt".equals(fileType) || "htm".equals(fileType)
				|| "zip".equals(fileType) || "rm".equals(fileType)
				|| "swf".equals(fileType) || "flv".equals(fileType)
				|| "docx".equals(fileType) || "pptx".equals(fileType)
				|| "xlsx".equals(fileType)) {
			
		} else {
			fileType = defaultType;
		}
		return fileType;
	}

	/**
	 * Calendar.MONTH is zero-based, hence the +1, and months below 10 get a leading zero, so index
	 * 2 becomes "03". The path ends with a separator.
	 */
	public static String getEmpAttachPath(String rootPath, Integer empId,
			Date now) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(now);
		return new StringBuilder().append(rootPath).append(File.separator)
				.append(empId).append(File.separator).append(
						cal.get(Calendar.YEAR)).append(File.separator).append(
						(cal.get(Calendar.MONTH) + 1) > 9 ? "" : "0").append(
						cal.get(Calendar.MONTH) + 1).append(File.separator)
				.toString();
	}

	/**
	 * Takes the text between the first "[" and the first "]" and splits it on ">", and the parts
	 * keep their spaces. With no "]", substring throws.
	 */
	public static String[] parseDeptTrack(String docTrack) {
		// [跨专业流转部 > 总经理室]
		int beginIndex = docTrack.indexOf("[") + 1;
		int endIndex = docTrack.indexOf("]");
		return docTrack.substring(beginIndex, endIndex).split(">");
	}

	/**
	 * Only CRLF pairs are converted, so a lone "\n" stays.
	 */
	public static String parseEnterInput(String input) {
		if (input != null) {
			return input.replaceAll("\r\n", "<br>");
		} else {
			return "";
		}
	}
}

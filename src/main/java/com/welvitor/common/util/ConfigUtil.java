/*
 * Loads conf/config.properties once, as UTF-8, into the single shared instance created with the
 * class, and serves settings from it. A missing file or a read error leaves the properties empty
 * or partly filled, and the getters then fall back to their defaults.
 */
package com.welvitor.common.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 读取classpath上conf/config.properties中的系统配置
 */
public class ConfigUtil {

	private static final String CONFIG_FILE = "conf/config.properties";

	private static final ConfigUtil instance = new ConfigUtil();

	private final Properties props = new Properties();

	private ConfigUtil() {
		InputStream in = ConfigUtil.class.getClassLoader().getResourceAsStream(CONFIG_FILE);
		if (in != null) {
			try {
				props.load(new InputStreamReader(in, "UTF-8"));
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static ConfigUtil getInstance() {
		return instance;
	}

	/**
	 * 附件及导出临时文件的目录，以文件分隔符结尾；未配置时为用户主目录(user.home)下的cp-attach
	 */
	public String getPaySheetAttachmentDir() {
		// Each call also creates the directory if it is absent, ignoring whether mkdirs succeeds.
		// It then adds a trailing separator, so a configured "attach" becomes "attach/" on Unix.
		String dir = props.getProperty("paysheet.attachment.dir");
		if (dir == null || dir.trim().length() == 0) {
			dir = new File(System.getProperty("user.home"), "cp-attach").getPath();
		} else {
			dir = dir.trim();
		}
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		if (!dir.endsWith(File.separator)) {
			dir = dir + File.separator;
		}
		return dir;
	}

	/**
	 * 导出链接中查询语句的加密密钥(Base64)，系统属性des.key优先于配置文件；未配置时为空串
	 */
	public String getDesKey() {
		// A -Ddes.key system property wins over the file value; a blank value trims to the empty
		// string.
		String key = System.getProperty("des.key", props.getProperty("des.key"));
		return key == null ? "" : key.trim();
	}
}

package com.welvitor.common.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * deal with runtime information the affected by system language(existing in
 * action, dialog, logic)
 */
public class I18NUtil {

	/**
	 * get locale text from resource bundle by language key with a colon in end
	 * of the locale text
	 */
	public static String getLocTextWithColon(ResourceBundle bundle, String key) {
		// Both keys must exist. Unlike getLocText, a MissingResourceException is not caught here.
		return new StringBuilder().append(bundle.getString(key)).append(
				bundle.getString("common.colon")).toString();
	}

	/**
	 * get locale text from resource bundle by language key with message format
	 * to change some content in message; returns the key itself on failure
	 */
	public static String getLocText(ResourceBundle bundle, String key,
			String... params) {
		try {
			if (params != null && params.length > 0) {
				MessageFormat mf = new MessageFormat("");
				// Placeholders such as {0} are filled from params. For example, "Pay {0}" with
				// "567" gives "Pay 567". Single quotes in the bundle text are treated as
				// MessageFormat escapes.
				mf.applyPattern(bundle.getString(key));
				return mf.format(params);
			} else {
				return bundle.getString(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return key;
		}

	}

	public static void main(String[] args) {
		ResourceBundle bundle = ResourceBundle.getBundle("conf/i18n",
				Locale.ENGLISH, I18NUtil.class.getClassLoader());
		System.out
				.println(I18NUtil.getLocText(bundle, "desktop.checkpay.title",
						new String[] { "567" }));

	}
}

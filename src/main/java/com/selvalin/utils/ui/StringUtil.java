/*
 * URL-encodes text as UTF-8 for query strings.
 */
package com.selvalin.utils.ui;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 字符串工具类
 */
public class StringUtil {

	/** UTF-8 URL encoding; null gives "". */
	public static String encode(String s) {
		try {
			return s == null ? "" : URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a required charset, so this branch returns the text unencoded only in
			// theory.
			return s;
		}
	}
}

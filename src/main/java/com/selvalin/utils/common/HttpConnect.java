/*
 * Opens a GET connection with 15-second connect and read timeouts and throws on any status but
 * 200. It reads the body either as UTF-8 text or as a Drawable, and both readers close the stream
 * in finally.
 */
package com.selvalin.utils.common;

import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET helper; call from worker threads only. Failures throw, never return null.
 */
public class HttpConnect {

	private static InputStream open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		// Only 200 passes, so a redirect or a 204 also throws.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
		}
		return conn.getInputStream();
	}

	public static String getHttpString(String url) throws Exception {
		InputStream in = open(url);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Bytes are gathered until end of stream and decoded once, so a multi-byte character
			// split across reads stays whole.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	public static Drawable getHttpDrawable(String url) throws Exception {
		InputStream in = open(url);
		try {
			return Drawable.createFromStream(in, url);
		} finally {
			in.close();
		}
	}
}

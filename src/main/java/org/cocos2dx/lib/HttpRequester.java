package org.cocos2dx.lib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Plain HTTP for the game's own servers: the answer's text, or null when the server answers no 200. */
public final class HttpRequester {
	public static String request(String url) throws IOException {
		return post(url, null);
	}

	/** POSTs the body (GET when it is null). */
	public static String post(String url, String body) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		// 15 s to connect and 30 s per read. A timeout throws to the caller.
		con.setConnectTimeout(15 * 1000);
		con.setReadTimeout(30 * 1000);
		if (body != null) {
			con.setDoOutput(true);
			OutputStream out = con.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
		}
		// Any status but 200 returns null rather than throwing.
		if (con.getResponseCode() != HttpURLConnection.HTTP_OK)
			return null;
		InputStream in = con.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			bytes.write(buffer, 0, n);
		in.close();
		// The answer is read as UTF-8, whatever charset the server names.
		return bytes.toString("UTF-8");
	}
}

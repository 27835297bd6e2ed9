package com.selvalin.utils.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 文件读写工具类
 */
public class FileHelper {

	/** Writes the text to the file, creating its folder; IO errors are only logged. */
	public static void writeStringToFile(String path, String content, String charset) {
		// The path must include a folder; for a bare file name getParentFile gives null.
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			Writer out = new OutputStreamWriter(new FileOutputStream(file), charset);
			out.write(content);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The file's UTF-8 text, or null if it cannot be read. */
	public static String readSDFile(String path) {
		File file = new File(path);
		try {
			FileInputStream in = new FileInputStream(file);
			// The buffer is sized from the file length. The loop stops at end of stream, and only
			// the bytes read are decoded.
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			for (int n; read < data.length && (n = in.read(data, read, data.length - read)) > 0;) {
				read += n;
			}
			in.close();
			return new String(data, 0, read, "UTF-8");
		} catch (IOException e) {
			// This also covers a missing file, which makes FileInputStream throw.
			return null;
		}
	}
}

/*
 * Runs on its own thread. It copies the HTTP response for the URL into the destination file in 8
 * KB chunks, then clears AutoUpdater.downloading. Finally it reports success or failure to
 * AutoUpdater.callback when one is set.
 */
package org.cocos2dx.lib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads the new APK to a file where there is no DownloadManager, then tells the callback. */
final class ApkDownloadThread extends Thread {
	private final String url;
	private final File destination;

	ApkDownloadThread(String url, File destination) {
		this.url = url;
		this.destination = destination;
	}

	@Override
	public final void run() {
		// Stays false if any step throws, so the callback hears false after an error.
		boolean ok = false;
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = con.getInputStream();
			OutputStream out = new FileOutputStream(destination);
			byte[] buffer = new byte[8192];
			// Stops at end of stream, when read returns -1.
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			out.close();
			in.close();
			ok = true;
		} catch (Exception e) {
			AutoUpdater.logMessage("download failed: " + e);
		}
		// Cleared whether or not the copy succeeded, and before the callback runs.
		AutoUpdater.downloading = false;
		if (AutoUpdater.callback != null)
			AutoUpdater.callback.onDownloadFinished(ok);
	}
}

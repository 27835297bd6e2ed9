/*
 * Keeps the app-update state in static fields that every caller shares. checkForUpdate stores the
 * callback and starts a VersionCheckThread. When the check succeeds, that thread fills version,
 * versionCode and downloadUrl. downloadApk then needs that downloadUrl, so it does nothing until a
 * check has succeeded. Each entry point that touches the network or installs first asks native
 * code whether auto-update is enabled, and returns early if it is not.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public final class AutoUpdater {
	public static String version = null;
	public static int versionCode = 0;
	public static String downloadUrl = null;
	/**
	 * Set by checkForUpdate before the check thread starts, because that thread reports every
	 * outcome through it.
	 */
	static UpdateCallback callback = null;
	static boolean downloading = false;

    public static void installApk(Context context, String path) {
		if (!isNativeEnabled())
			return;
		File file = new File(path);
		if (!file.exists())
			return;

		try {
			Intent intent = new Intent();
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.setAction(android.content.Intent.ACTION_VIEW);
	        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
	        context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		} 	
	}

	public static void downloadApk(File destinationFile) {
		if ((!isNativeEnabled()) || (downloadUrl == null))
			return;
		
		logMessage("downloadApk by http from:" + AutoUpdater.downloadUrl + " to:" + destinationFile.getPath());
		
		// Marked true just before the download thread starts, so isDownloading reports true from
		// then on.
		downloading = true;
		new ApkDownloadThread(AutoUpdater.downloadUrl, destinationFile).start();
	}

	static void logMessage(String message) {
		ActivityHelper.logWithTag("AutoUpdater", message);
	}
	
	public static void setCallback(UpdateCallback callback) {
		AutoUpdater.callback = callback;
	}
	
	public static boolean isDownloading() {
		return AutoUpdater.downloading;
	}
	
	/** Asks the game's server for the newest version of this channel; the answer goes to the callback. */
	public static void checkForUpdate(UpdateCallback callback) {
		setCallback(callback);
		// The query sends the app id, channel id string and current version code; the server's
		// reply is checked against the same channel id.
		checkVersion("http://update.gamestudio.example/?u/check/appid=" + ActivityHelper.getAppID()
				+ "&path=" + NativeWrapper.getChannalIDString() + "&versioncode=" + ActivityHelper.getVersionCode());
	}

	public static void checkVersion(String url) {
		if (!isNativeEnabled())
			return;
		new VersionCheckThread(url).start();
	}
	/**
	 * Logs each time the native side reports auto-update disabled.
	 */
	private static boolean isNativeEnabled() {
		boolean enabled = NativeWrapper.nativeAutoUpdateEnabled();
		if (!enabled)
			logMessage("nativeEnabled return false!");
		return enabled;
	}
}

/*
 * Serves as both the update-check callback and a receiver for DownloadManager completions.
 * getInstance registers the receiver on the current activity when it first builds the instance,
 * and cleanUp unregisters it. A check result of 0 with a server versionCode above the installed
 * one posts UpdatePromptDialog on the helper's handler. Completion from either download path
 * resets downloadStarted and posts the install prompt or the failure dialog.
 */
package org.cocos2dx.FishingJoy2;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;

import org.cocos2dx.lib.ActivityHelper;
import org.cocos2dx.lib.AutoUpdater;
import org.cocos2dx.lib.UpdateCallback;

/**
 * Answers the update check: a newer version of this channel is offered (UpdatePromptDialog); the end
 * of its download (DownloadManager, or AutoUpdater's own download) offers the install or tells of
 * the failure.
 */
public final class FishingJoyAutoUpdateNotifier extends BroadcastReceiver implements UpdateCallback {
	/**
	 * downloadStarted and downloadId track a DownloadManager download; isDownloading also counts
	 * AutoUpdater's own.
	 */
	static boolean downloadStarted = false;
	static String apkPath = null;
	/**
	 * -1 stands for no download started.
	 */
	static long downloadId = -1;
	private static FishingJoyAutoUpdateNotifier instance = null;

	/**
	 * The receiver is registered only when the instance is built, so repeated calls do not
	 * register it twice.
	 */
	public static synchronized FishingJoyAutoUpdateNotifier getInstance() {
		if (instance == null) {
			instance = new FishingJoyAutoUpdateNotifier();
			ActivityHelper.getActivity().registerReceiver(instance, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}
		return instance;
	}

	static void log(String message) {
		ActivityHelper.log("AutoUpdateNotifier", message);
	}

	static boolean isDownloading() {
		return downloadStarted || AutoUpdater.isDownloading();
	}

	static void installApk(Context context, String path) {
		AutoUpdater.installApk(context, path);
	}

	/**
	 * Unregister errors are only logged. The instance is then cleared, so the next getInstance
	 * registers again.
	 */
	public static synchronized void cleanUp() {
		if (instance != null) {
			try {
				ActivityHelper.getActivity().unregisterReceiver(instance);
			} catch (Exception e) {
				log("cleanUp: " + e);
			}
			instance = null;
		}
	}

	@Override
	public void onResult(int code) {
		log("checkVersion result: " + code);
		if (code == 0 && AutoUpdater.versionCode > ActivityHelper.getVersionCode())
			ActivityHelper.getHandler().post(new UpdatePromptDialog(this, ActivityHelper.getActivity()));
	}

	@Override
	public void onDownloadFinished(boolean ok) {
		// AutoUpdater's own download reports no reason.
		onDownloadFinished(ok, "");
	}

	private void onDownloadFinished(boolean ok, String reason) {
		log("download finished: " + ok + " " + reason);
		downloadStarted = false;
		ActivityHelper.getHandler().post(ok ? new InstallPromptDialog(this) : new UpdateFailedDialog(this, reason));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		// Completions of other downloads, such as other apps' files, are skipped.
		if (id != downloadId)
			return;
		Cursor cursor = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query().setFilterById(id));
		// A removed download yields no row, so status 0 is not a success and the failure reads
		// "(0)".
		boolean found = cursor != null && cursor.moveToFirst();
		int status = found ? cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) : 0;
		int reason = found ? cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON)) : 0;
		if (cursor != null)
			cursor.close();
		// The failure reason is the DownloadManager reason code in brackets, for example reason 5
		// gives "(5)".
		onDownloadFinished(status == DownloadManager.STATUS_SUCCESSFUL, status == DownloadManager.STATUS_SUCCESSFUL ? "" : "(" + reason + ")");
	}
}

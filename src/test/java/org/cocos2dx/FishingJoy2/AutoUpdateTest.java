/*
 * Tests the auto-update flow that NativeWrapper.notifyTryUpdate starts. The flow runs a version
 * check against GameServer, may show a prompt dialog, downloads through DownloadManager, and ends
 * with an install intent. GameServer.publish sets what the next check returns: a channel path, a
 * version name and a version code. The check runs off the UI thread, so the helpers wait through
 * ShellCase.await, and result() reads the check's outcome from the notifier's log. The notifier's
 * static download state is reset before each test, so a download started by an earlier test cannot
 * change the prompts.
 */
package org.cocos2dx.FishingJoy2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import org.cocos2dx.lib.AutoUpdater;
import org.cocos2dx.lib.NativeWrapper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import stubs.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class AutoUpdateTest extends ShellCase {
	@Before
	public void noDownload() {
		FishingJoyAutoUpdateNotifier.cleanUp();
		FishingJoyAutoUpdateNotifier.downloadStarted = false;
	}

	private AlertDialog prompt(int shown) throws Exception {
		NativeWrapper.notifyTryUpdate();
		// Waits until exactly `shown` dialogs have appeared, because the prompt only comes after
		// the background check answers.
		await(() -> ShadowDialog.getShownDialogs().size() == shown);
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private void downloadEnds(int status) {
		DownloadManager manager = game.getSystemService(DownloadManager.class);
		// The shadow request gets the final status first, then the completion broadcast carries
		// the download id, which is how the notifier learns the outcome.
		shadowOf(shadowOf(manager).getRequest(FishingJoyAutoUpdateNotifier.downloadId)).setStatus(status);
		game.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, FishingJoyAutoUpdateNotifier.downloadId));
		idle();
	}

	private static String title(int shown) {
		// `shown` counts from 1, so title(2) is the title of the second dialog shown.
		return shadowOf(ShadowDialog.getShownDialogs().get(shown - 1)).getTitle().toString();
	}

	/** Waits for the notifier to be told the check's result code. */
	private static void result(int code) throws Exception {
		// Clearing the log after a match makes the next result() call wait for a new line rather
		// than match this one again.
		await(() -> ShadowLog.getLogsForTag("AutoUpdateNotifier").stream().anyMatch(l -> l.msg.equals("checkVersion result: " + code)));
		ShadowLog.clear();
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		// Version code 2 on channel 001001 is newer than the app's version code 1, which the check
		// request sends as versioncode=1.
		GameServer.publish("001001", "1.1.0", 2);
		click(prompt(1));
		assertEquals(game.getString(R.string.strNewVersionMessage), title(1));
		assertEquals(game.getString(R.string.strPostDownloadMessage), ShadowToast.getTextOfLatestToast());
		DownloadManager.Request download = shadowOf(game.getSystemService(DownloadManager.class)).getRequest(FishingJoyAutoUpdateNotifier.downloadId);
		assertEquals("http://update.gamestudio.example/FishingJoy-2.apk", shadowOf(download).getUri().toString());
		File apk = new File(FishingJoyAutoUpdateNotifier.apkPath);
		// An empty file is created at apkPath so that the install step finds the downloaded APK.
		new FileOutputStream(apk).close();
		downloadEnds(DownloadManager.STATUS_SUCCESSFUL);
		assertEquals(game.getString(R.string.strPreInstallMessage), title(2));
		// Accepting the pre-install dialog starts the package installer with the file's URI and
		// the APK MIME type.
		click(ShadowAlertDialog.getLatestAlertDialog());
		Intent install = shadowOf(game).getNextStartedActivity();
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void tryUpdateChecksAgain() throws Exception {
		GameServer.publish(null, null, 0);
		NativeWrapper.notifyTryUpdate();
		// Two quick calls must produce two check requests, and the second still carries the
		// channel path and version code.
		NativeWrapper.notifyTryUpdate();
		await(() -> requests("?u/check/").size() == 2);
		assertTrue(requests("?u/check/").get(1).contains("&path=001001&versioncode=1"));
	}

	@Test
	public void noPromptForSameVersionOtherChannelNoOrBadAnswer() throws Exception {
		// Expected codes: the same version gives 0, another channel's release gives 3, checking
		// the download URL itself gives 2, and an empty answer gives 1; none of them shows a
		// dialog.
		GameServer.publish("001001", "1.0.0", 1);
		NativeWrapper.notifyTryUpdate();
		result(0);
		GameServer.publish("000002", "1.1.0", 2);
		NativeWrapper.notifyTryUpdate();
		result(3);
		AutoUpdater.checkVersion(AutoUpdater.downloadUrl);
		result(2);
		GameServer.publish(null, null, 0);
		NativeWrapper.notifyTryUpdate();
		result(1);
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void failedOrDoubledDownload() throws Exception {
		GameServer.publish("001001", "1.1.0", 2);
		AlertDialog first = prompt(1);
		// The second prompt is accepted before the first, so accepting the first gives the
		// re-download toast instead of starting another download.
		click(prompt(2));
		click(first);
		assertEquals(game.getString(R.string.strPostReDownloadMessage), ShadowToast.getTextOfLatestToast());
		// A failed download shows a third dialog, whose title is the update-failed message.
		downloadEnds(DownloadManager.STATUS_FAILED);
		assertEquals(game.getString(R.string.strUpdateFailedMessage), title(3));
	}

	@Test
	public void autoUpdateOffDoesNothing() throws Exception {
		// engine.off names the native flag to report as off; ShellCase clears it after each test.
		System.setProperty("engine.off", "nativeAutoUpdateEnabled");
		GameServer.publish("001001", "1.1.0", 2);
		NativeWrapper.notifyTryUpdate();
		// The pause gives a background check time to run if one were started, so the empty results
		// are meaningful.
		Thread.sleep(300);
		idle();
		assertTrue(requests("?u/check/").isEmpty());
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}
}

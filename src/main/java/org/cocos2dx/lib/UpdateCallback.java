package org.cocos2dx.lib;

/**
 * Told the result of AutoUpdater's version check (0 ok, 1 no answer, -1 status not ok, 2 bad answer,
 * 3 another channel's path) and the end of an APK download.
 */
public interface UpdateCallback {
	/**
	 * code is one of the five values listed above.
	 */
	void onResult(int code);

	/**
	 * Called when an APK download ends; ok tells whether it succeeded.
	 */
	void onDownloadFinished(boolean ok);
}

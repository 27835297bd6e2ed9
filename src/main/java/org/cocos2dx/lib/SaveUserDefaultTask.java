/*
 * Saves user defaults on a background thread through ActivityHelper.saveUserDefault. Afterwards,
 * on the main thread, it clears ActivityHelper.savingUserDefault and logs success.
 */
package org.cocos2dx.lib;

import android.os.AsyncTask;

@SuppressWarnings("rawtypes")
final class SaveUserDefaultTask extends AsyncTask {
	final UserDefaultSaveRunner runner;
	SaveUserDefaultTask(UserDefaultSaveRunner runner) {
		this.runner = runner;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		ActivityHelper.saveUserDefault();
		// The returned value is not read by onPostExecute.
		return new Long(0L);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ActivityHelper.savingUserDefault = false;
		ActivityHelper.log("Success to saveUserDefaultAsync");
	}
}

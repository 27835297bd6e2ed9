/*
 * Each run starts a new SaveUserDefaultTask and passes itself as the runner.
 */
package org.cocos2dx.lib;

final class UserDefaultSaveRunner implements Runnable {
	@Override
	public final void run() {
		new SaveUserDefaultTask(this).execute(new String[0]);
	}
}

/*
 * Runs an update check with the notifier singleton as the callback, and only when the network is
 * available.
 */
package org.cocos2dx.FishingJoy2;

import org.cocos2dx.lib.ActivityHelper;
import org.cocos2dx.lib.AutoUpdater;

final class UpdateDownloadRunnable
  implements Runnable
{
  @Override
  public final void run()
  {
    if (ActivityHelper.networkAvailable())
      AutoUpdater.checkForUpdate(FishingJoyAutoUpdateNotifier.getInstance());
  }
}

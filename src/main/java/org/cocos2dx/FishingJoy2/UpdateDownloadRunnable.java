package org.cocos2dx.FishingJoy2;

import org.cocos2dx.lib.at;
import org.cocos2dx.lib.f;

final class UpdateDownloadRunnable
  implements Runnable
{
  @Override
  public final void run()
  {
    if (at.f())
      f.b(FishingJoyAutoUpdateNotifier.getInstance());
  }
}

/*
 * Holds the weapon unlock state for this channel, set from a config server. fetchConfig starts a
 * ConfigFetchThread only when the native side enables the feature and the network is available.
 * The thread sets unlocked later, so a query made right after a fetch starts still returns the
 * previous value, which is false at start. isUnlocked never triggers a fetch.
 */
package org.cocos2dx.FishingJoy2;

import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.ActivityHelper;

public final class WeaponUnlock
{
  private static String configUrl = "http://fishingjoy.gamestudio.example/bydr/index.php?Buyu2androidlock/getConfig/";
  /**
   * ConfigFetchThread reads this as the number of leading digest characters that must match.
   */
  static int signLength = 8;
  static boolean unlocked = false;
  private static boolean fetched = false;

  /** The unlock flag of this channel ("path"); queries fetch the server's config until a fetch starts. */
  public static boolean isEnabledInThisPath()
  {
    if (!fetched)
      fetchConfig();
    return unlocked;
  }

  public static boolean isUnlocked()
  {
    return unlocked;
  }

  public static void fetchConfig()
  {
    if ((!NativeWrapper.nativeUnlockWeaponEnabled()) || (!ActivityHelper.networkAvailable()))
      return;
    String str = configUrl + 
    "appID=" + ActivityHelper.getAppID() + 
    NativeWrapper.getChannalIDString() + 
    "&uid=" + ActivityHelper.getUID() + 
    "&appVersion=" + ActivityHelper.getVersionName();
    // Set only once the request is built and about to start, so a call skipped by the native gate
    // or by a missing network gets retried on later queries.
    fetched = true;
    new ConfigFetchThread(str).start();
  }
}

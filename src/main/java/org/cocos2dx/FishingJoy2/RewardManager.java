/*
 * Builds a signed report of app ID, channel, UID, MAC, version, device and IMSI and saves it in
 * SharedPreferences. When the network is available, it sends the report through
 * FinishReportThread. The saved parameters stay until that thread gets an "ok" reply and clears
 * them, so an unconfirmed report survives a failed send or a send skipped while offline.
 */
package org.cocos2dx.FishingJoy2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.ActivityHelper;

public final class RewardManager
{
  /**
   * FinishReportThread reads statUrl, prefsName and confirmParaKey as well, so the two classes
   * agree on the endpoint and the storage slot.
   */
  static String statUrl = "http://stat.gamestudio.example/?g/";
  static String prefsName = "EventPreference";
  private static String specialDeviceRewardKey = "SpecialDeviceReward";
  static String confirmParaKey = "ConfirmPara";
  private static int signLength = 8;

  public static void report()
  {
    String params = "appid=" + ActivityHelper.getAppID() + 
      "&path=" + NativeWrapper.getChannalIDString() + 
      "&uid=" + ActivityHelper.getUID() + 
      "&mac=" + ActivityHelper.getMacAddress() + 
      "&appver=" + ActivityHelper.getVersionName() + 
      "&dt=" + Build.MANUFACTURER + "-" + Build.MODEL + 
      "&imsi=" + ActivityHelper.getIMSI();
    // The signed text holds the same values as the query, but keyed in alphabetical order (appid,
    // appver, dt, imsi, mac, path, uid) and joined by "|". It ends with the sign key, which is
    // never put in the query.
    String signText = "appid:" + ActivityHelper.getAppID() + "|" + 
      "appver:" + ActivityHelper.getVersionName() + "|" + 
      "dt:" + Build.MANUFACTURER + "-" + Build.MODEL + "|" + 
      "imsi:" + ActivityHelper.getIMSI() + "|" + 
      "mac:" + ActivityHelper.getMacAddress() + "|" + 
      "path:" + NativeWrapper.getChannalIDString() + "|" + 
      "uid:" + ActivityHelper.getUID() + "|" + 
      ActivityHelper.getSignKey();
    // Only the first 8 characters of the digest become the "sign" parameter.
    String sign = ActivityHelper.md5Hex(signText).substring(0, signLength);
    params = params + "&sign=" + sign;
    SharedPreferences localSharedPreferences = ActivityHelper.getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    if (localSharedPreferences == null)
      return;
    // Kept until the server confirms the report
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    // Overwrites any earlier unconfirmed entry, so only the latest report is held.
    localEditor.putString(confirmParaKey, params);
    localEditor.commit();
    if (ActivityHelper.networkAvailable())
      new FinishReportThread(params).start();
  }
}

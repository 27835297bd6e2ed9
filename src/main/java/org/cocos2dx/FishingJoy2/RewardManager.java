package org.cocos2dx.FishingJoy2;

import android.content.SharedPreferences;
import android.os.Build;

import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.at;

public final class RewardManager
{
  static String statUrl = "http://stat.gamestudio.example/?g/";
  static String prefsName = "EventPreference";
  private static String specialDeviceRewardKey = "SpecialDeviceReward";
  static String confirmParaKey = "ConfirmPara";
  private static int signLength = 8;

  public static void report()
  {
    String str1 = "appid=" + at.s() + 
      "&path=" + NativeWrapper.getChannalIDString() + 
      "&uid=" + at.n() + 
      "&mac=" + at.o() + 
      "&appver=" + at.i() + 
      "&dt=" + Build.MANUFACTURER + "-" + Build.MODEL + 
      "&imsi=" + at.q();
    String str3 = "appid:" + at.s() + "|" + 
      "appver:" + at.i() + "|" + 
      "dt:" + Build.MANUFACTURER + "-" + Build.MODEL + "|" + 
      "imsi:" + at.q() + "|" + 
      "mac:" + at.o() + "|" + 
      "path:" + NativeWrapper.getChannalIDString() + "|" + 
      "uid:" + at.n() + "|" + 
      at.t();
    String str2 = at.f(str3).substring(0, signLength);
    str1 = str1 + "&sign=" + str2;
    SharedPreferences localSharedPreferences = at.c().getSharedPreferences(prefsName, 0);
    if (localSharedPreferences == null)
      return;
    // Kept until the server confirms the report
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    localEditor.putString(confirmParaKey, str1);
    localEditor.commit();
    if (at.f())
      new FinishReportThread(str1).start();
  }
}

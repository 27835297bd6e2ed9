package org.cocos2dx.FishingJoy2;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2dx.lib.HttpRequester;
import org.cocos2dx.lib.ActivityHelper;
import org.json.JSONObject;

final class FinishReportThread extends Thread
{
  private final String sign;

  FinishReportThread(String paramString)
  {
    this.sign = paramString;
  }

  @Override
  public final void run()
  {
    try
    {
      SharedPreferences localSharedPreferences = ActivityHelper.getActivity().getSharedPreferences(RewardManager.prefsName, Context.MODE_PRIVATE);
      if (localSharedPreferences == null)
        return;
      String str1 = RewardManager.statUrl + "finish/" + this.sign;
      String str2 = HttpRequester.request(str1);
      JSONObject localJSONObject = new JSONObject(str2);
      if (localJSONObject.getString("status").equals("ok"))
      {
        SharedPreferences.Editor localEditor = localSharedPreferences.edit();
        localEditor.putString(RewardManager.confirmParaKey, "");
        localEditor.commit();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}

/*
 * Sends stored report parameters to the stat server's "finish/" endpoint on a background thread.
 * When the reply's status is "ok", it clears the confirm entry in the shared preferences. A non-ok
 * reply or an exception leaves the parameters that RewardManager.report saved in place.
 */
package org.cocos2dx.FishingJoy2;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2dx.lib.HttpRequester;
import org.cocos2dx.lib.ActivityHelper;
import org.json.JSONObject;

final class FinishReportThread extends Thread
{
  private final String params;

  FinishReportThread(String paramString)
  {
    this.params = paramString;
  }

  @Override
  public final void run()
  {
    try
    {
      SharedPreferences localSharedPreferences = ActivityHelper.getActivity().getSharedPreferences(RewardManager.prefsName, Context.MODE_PRIVATE);
      if (localSharedPreferences == null)
        return;
      String url = RewardManager.statUrl + "finish/" + this.params;
      String response = HttpRequester.request(url);
      JSONObject localJSONObject = new JSONObject(response);
      if (localJSONObject.getString("status").equals("ok"))
      {
        SharedPreferences.Editor localEditor = localSharedPreferences.edit();
        // The code stores an empty string instead of removing the key. commit() writes
        // synchronously, which is acceptable on this background thread.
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

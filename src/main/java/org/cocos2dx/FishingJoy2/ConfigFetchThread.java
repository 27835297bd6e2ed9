/*
 * Fetches the weapon unlock config on a background thread. It sets WeaponUnlock.unlocked from the
 * reply's "flag" only when "status" equals "ok" ignoring case and "sign" equals the first
 * WeaponUnlock.signLength characters of ActivityHelper.md5Hex over app ID, channel, version, UID
 * and the sign key. A null reply leaves the flag unchanged, as do a sign mismatch and any network
 * or JSON exception, which is only printed.
 */
package org.cocos2dx.FishingJoy2;

import org.cocos2dx.lib.HttpRequester;
import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.ActivityHelper;
import org.json.JSONObject;

final class ConfigFetchThread extends Thread
{
  private final String url;

  ConfigFetchThread(String paramString)
  {
    this.url = paramString;
  }

  @Override
  public final void run()
  {
    try
    {
      String str = HttpRequester.request(this.url);
      if (str != null)
      {
        JSONObject localJSONObject = new JSONObject(str);
        if (localJSONObject.getString("status").compareToIgnoreCase("ok") == 0)
        {
          // Any nonzero flag counts as unlocked, so 2 gives true and 0 gives false.
          boolean bool = localJSONObject.getInt("flag") != 0;
          String localObject = localJSONObject.getString("sign");
          // The flag is only taken over when the server's sign matches the locally computed one
          String localString2 = "appID:" + ActivityHelper.getAppID() + NativeWrapper.getChannalIDString() + "|" + 
            "appVersion:" + ActivityHelper.getVersionName() + "|" + 
            "uid:" + ActivityHelper.getUID() + "|" + 
            ActivityHelper.getSignKey();
          // With signLength at 8, only the first 8 characters of the digest are compared.
          String localString1 = ActivityHelper.md5Hex(localString2).substring(0, WeaponUnlock.signLength);
          if (((String)localObject).equals(localString1))
            WeaponUnlock.unlocked = bool;
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}

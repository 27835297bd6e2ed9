package org.cocos2dx.FishingJoy2;

import org.cocos2dx.lib.ad;
import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.at;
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
      String str = ad.b(this.url);
      if (str != null)
      {
        JSONObject localJSONObject = new JSONObject(str);
        if (localJSONObject.getString("status").compareToIgnoreCase("ok") == 0)
        {
          boolean bool = localJSONObject.getInt("flag") != 0;
          String localObject = localJSONObject.getString("sign");
          // The flag is only taken over when the server's sign matches the locally computed one
          String localString2 = "appID:" + at.s() + NativeWrapper.getChannalIDString() + "|" + 
            "appVersion:" + at.i() + "|" + 
            "uid:" + at.n() + "|" + 
            at.t();
          String localString1 = at.f(localString2).substring(0, WeaponUnlock.signLength);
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

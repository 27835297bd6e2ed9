package org.cocos2dx.FishingJoy2;

import org.cocos2dx.lib.ad;
import org.json.JSONObject;

final class FeedbackPostThread extends Thread
{
  private final String body;

  FeedbackPostThread(String paramString)
  {
    this.body = paramString;
  }

  @Override
  public final void run()
  {
    try
    {
      String str = ad.a("http://stat.gamestudio.example/?s/feedback", this.body);
      JSONObject localJSONObject = new JSONObject(str);
      if (localJSONObject.getString("status").equals("ok"))
      {
        FeedbackDialogHelper.showToastResource(R.string.strCustomerServiceSendSuccess);
        FeedbackDialogHelper.feedbackDialog.dismiss();
        FeedbackDialogHelper.resetFeedback();
        FeedbackDialogHelper.dialogShown = false;
      }
      else
      {
        FeedbackDialogHelper.showToastResource(R.string.strCustomerServiceSendFaild);
        FeedbackDialogHelper.dialogShown = false;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      FeedbackDialogHelper.showToastResource(R.string.strCustomerServiceSendFaild);
      FeedbackDialogHelper.dialogShown = false;
    }
  }
}

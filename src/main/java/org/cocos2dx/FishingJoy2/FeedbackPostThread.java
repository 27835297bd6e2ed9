/*
 * Posts the prepared feedback body on a background thread and reports the result by toast. On
 * status "ok" it records lastSubmitTime, shows success, dismisses the dialog and resets the
 * feedback. Every path clears FeedbackDialogHelper.submitting, including a non-ok reply and any
 * exception, and SubmitButtonListener sets that flag to block duplicate sends.
 */
package org.cocos2dx.FishingJoy2;

import org.cocos2dx.lib.HttpRequester;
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
      String str = HttpRequester.post("http://stat.gamestudio.example/?s/feedback", this.body);
      JSONObject localJSONObject = new JSONObject(str);
      // Unlike ConfigFetchThread, this status check is case-sensitive.
      if (localJSONObject.getString("status").equals("ok"))
      {
        // Stored in epoch milliseconds.
        FeedbackDialogHelper.lastSubmitTime = System.currentTimeMillis();
        FeedbackDialogHelper.showToastResource(R.string.strCustomerServiceSendSuccess);
        FeedbackDialogHelper.feedbackDialog.dismiss();
        FeedbackDialogHelper.resetFeedback();
        FeedbackDialogHelper.submitting = false;
      }
      else
      {
        FeedbackDialogHelper.showToastResource(R.string.strCustomerServiceSendFaild);
        FeedbackDialogHelper.submitting = false;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      FeedbackDialogHelper.showToastResource(R.string.strCustomerServiceSendFaild);
      FeedbackDialogHelper.submitting = false;
    }
  }
}

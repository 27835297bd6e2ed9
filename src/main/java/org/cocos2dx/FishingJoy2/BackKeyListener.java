/*
 * Intercepts the Back key on the feedback dialog and asks the player to confirm before the typed
 * feedback is discarded. Choosing "Yes" resets and dismisses the feedback dialog, and choosing
 * "No" leaves it open.
 */
package org.cocos2dx.FishingJoy2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import org.cocos2dx.lib.ActivityHelper;

final class BackKeyListener
  implements DialogInterface.OnKeyListener
{
  final CustomerServiceDialog dialog;

  BackKeyListener(CustomerServiceDialog paramCustomerServiceDialog)
  {
    this.dialog = paramCustomerServiceDialog;
  }

  @Override
  public final boolean onKey(DialogInterface paramDialogInterface, int keyCode, KeyEvent event)
  {
    boolean bool;
    // Back key pressed down: ask before discarding the feedback
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
    {
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(ActivityHelper.getActivity());
      localBuilder.setMessage(R.string.strCustomerServiceConfirmCancel);
      // The positive slot carries the "No" label with a listener that does nothing, so picking it
      // only closes the prompt. The destructive "Yes" sits in the negative slot.
      localBuilder.setPositiveButton(R.string.strAlertDialogNo, new DialogNoListener(this));
      localBuilder.setNegativeButton(R.string.strAlertDialogYes, new DialogYesListener(this));
      localBuilder.create().show();
      // Returning true consumes the key event. Only ACTION_DOWN is matched, so one press opens one
      // prompt rather than one for the down event and one for the up event.
      bool = true;
    }
    else
    {
      bool = false;
    }
    return bool;
  }
}

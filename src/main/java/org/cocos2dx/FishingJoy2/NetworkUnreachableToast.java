/*
 * Shows a short network-unreachable toast. It is a Runnable so it can be posted to the UI thread.
 */
package org.cocos2dx.FishingJoy2;

import android.widget.Toast;

import org.cocos2dx.lib.ActivityHelper;

final class NetworkUnreachableToast
  implements Runnable
{
  @Override
  public final void run()
  {
    Toast.makeText(ActivityHelper.getActivity(), R.string.strNetworkUnReachable, Toast.LENGTH_SHORT).show();
  }
}

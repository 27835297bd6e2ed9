/*
 * The OK answer of the install prompt logs the choice and passes the current activity and apkPath
 * to installApk.
 */
package org.cocos2dx.FishingJoy2;

import android.content.DialogInterface;

import org.cocos2dx.lib.ActivityHelper;

final class InstallConfirmListener
  implements DialogInterface.OnClickListener
{
  final InstallPromptDialog prompt;

  InstallConfirmListener(InstallPromptDialog paramInstallPromptDialog)
  {
    this.prompt = paramInstallPromptDialog;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    FishingJoyAutoUpdateNotifier.log("User clicked for install new version apk.");
    // UpdateDownloadListener sets apkPath to the download target before the download starts.
    FishingJoyAutoUpdateNotifier.installApk(ActivityHelper.getActivity(), FishingJoyAutoUpdateNotifier.apkPath);
  }
}

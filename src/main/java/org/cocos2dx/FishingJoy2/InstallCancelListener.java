/*
 * The Cancel answer of the install prompt only logs the choice and leaves the file at apkPath
 * untouched.
 */
package org.cocos2dx.FishingJoy2;

import android.content.DialogInterface;

final class InstallCancelListener
  implements DialogInterface.OnClickListener
{
  final InstallPromptDialog prompt;

  InstallCancelListener(InstallPromptDialog paramInstallPromptDialog)
  {
    this.prompt = paramInstallPromptDialog;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    FishingJoyAutoUpdateNotifier.log("User clicked for cancel installition of new version apk.");
  }
}

/*
 * The Cancel answer of the new-version prompt clears downloadStarted and logs the choice.
 */
package org.cocos2dx.FishingJoy2;

import android.content.DialogInterface;

final class UpdateCancelListener
  implements DialogInterface.OnClickListener
{
  final UpdatePromptDialog prompt;

  UpdateCancelListener(UpdatePromptDialog paramUpdatePromptDialog)
  {
    this.prompt = paramUpdatePromptDialog;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Resets the flag that UpdateDownloadListener sets when it enqueues a DownloadManager request.
    FishingJoyAutoUpdateNotifier.downloadStarted = false;
    FishingJoyAutoUpdateNotifier.log("User clicked for cancel downloadApk.");
  }
}

/*
 * Starts the APK download when the user accepts the new-version prompt. With no AutoUpdater
 * download URL it only logs, and with a download already running it only shows a toast. Below
 * Gingerbread it downloads to the root of external storage through AutoUpdater.downloadApk. From
 * Gingerbread on it enqueues a DownloadManager request into the public Downloads directory and
 * keeps its ID in downloadId. Both paths record the target in apkPath, which
 * InstallConfirmListener later installs.
 */
package org.cocos2dx.FishingJoy2;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

import org.cocos2dx.lib.ActivityHelper;
import org.cocos2dx.lib.AutoUpdater;

final class UpdateDownloadListener
  implements DialogInterface.OnClickListener
{
  final UpdatePromptDialog prompt;
  private final Activity activity;

  UpdateDownloadListener(UpdatePromptDialog paramUpdatePromptDialog, Activity paramActivity)
  {
    this.prompt = paramUpdatePromptDialog;
    this.activity = paramActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    FishingJoyAutoUpdateNotifier.log("User clicked for downloadApk.");
    if (AutoUpdater.downloadUrl == null)
    {
      FishingJoyAutoUpdateNotifier.log("Can't get the AutoUpdater.newDownloadUrl");
    }
    else if (FishingJoyAutoUpdateNotifier.isDownloading())
    {
      Toast.makeText(ActivityHelper.getActivity(), R.string.strPostReDownloadMessage, Toast.LENGTH_SHORT).show();
    }
    else
    {
      File apkFile;
      // DownloadManager is only available from API level 9 on
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
      {
        apkFile = new File(Environment.getExternalStorageDirectory(), "FishingJoy.apk");
        FishingJoyAutoUpdateNotifier.apkPath = apkFile.getPath();
        AutoUpdater.downloadApk(apkFile);
      }
      else
      {
        try
        {
          File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
          // If the Downloads directory is missing and cannot be created, the code logs and returns
          // before the toast.
          if ((downloadDir.exists()) || (downloadDir.mkdir()))
          {
            // Set before the enqueue. The catch block resets it if any step in the try throws.
            FishingJoyAutoUpdateNotifier.downloadStarted = true;
            apkFile = new File(downloadDir, "FishingJoy.apk");
            // Deletes a leftover file of the same name so the new download can use the path just
            // stored in apkPath.
            if (apkFile.exists())
              apkFile.delete();
            FishingJoyAutoUpdateNotifier.apkPath = apkFile.getPath();
            FishingJoyAutoUpdateNotifier.log("downloadApk by DownloadManager from:" + AutoUpdater.downloadUrl + " to:" + apkFile.getPath());
            // The request targets the same directory and file name as apkFile, so apkPath matches
            // where DownloadManager writes. The activity given to the constructor supplies the
            // download service.
            FishingJoyAutoUpdateNotifier.downloadId = ((DownloadManager)this.activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(new DownloadManager.Request(Uri.parse(AutoUpdater.downloadUrl)).setAllowedNetworkTypes(3).setAllowedOverRoaming(false).setTitle(ActivityHelper.getActivity().getString(R.string.strDMDownloadloadMessage)).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "FishingJoy.apk"));
          }
          else
          {
            FishingJoyAutoUpdateNotifier.log("Cann't create DIRECTORY_DOWNLOADS on external storage!!");
            return;
          }
        }
        catch (Exception localException)
        {
          FishingJoyAutoUpdateNotifier.downloadStarted = false;
          localException.printStackTrace();
        }
      }
      Toast.makeText(ActivityHelper.getActivity(), R.string.strPostDownloadMessage, Toast.LENGTH_SHORT).show();
    }
  }
}

/*
 * Builds and shows a non-cancelable alert dialog from a title, message and up to three button
 * labels, giving each button a listener that carries the dialog id and the button's index.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;

/*封装对话框，并包含监听器，传递以供回调着使用。*/
final class AlertDialogRunnable implements Runnable {
	private final String title;
	private final String message;
	private final String[] buttons;
	private final int dialogId;
	
	AlertDialogRunnable(String title, String message, String[] buttons, int dialogId) {
		this.title = title;
		this.message = message;
		this.buttons = buttons;
		this.dialogId = dialogId;
	}

	@Override
	public final void run() {
		// The builder uses the current activity even when it is null; the null check below only
		// guards loading the application icon.
		AlertDialog.Builder builder = new AlertDialog.Builder(ActivityHelper.getActivity());
		Activity activity = ActivityHelper.getActivity();
		if (activity != null)
		    builder.setIcon(activity.getApplicationInfo().loadIcon(activity.getPackageManager()));
		builder.setTitle(title);
		// The dialog cannot be dismissed with back or an outside tap, so it closes only through a
		// button.
		builder.setCancelable(false);

		builder.setMessage(message);

		// at most three buttons: negative, positive, neutral
		if (this.buttons != null) {
			// Labels past the third are ignored; for example {"No", "Yes"} gives "No" as negative
			// with index 0 and "Yes" as positive with index 1.
			for (int i = 0; i < this.buttons.length && i <= 2; i++) {
				AlertViewListener listener = new AlertViewListener(this.dialogId, i);
			    //use different method with buttonIndex
				String buttonTitle = this.buttons[i];
				switch (i) {
				    case 0:
				        builder.setNegativeButton(buttonTitle, listener);
				        break;
				    case 1:
				        builder.setPositiveButton(buttonTitle, listener);
				        break;
				    case 2:
				        builder.setNeutralButton(buttonTitle, listener);
				        break;
				}
			}
		}
		builder.create().show();
	}
}

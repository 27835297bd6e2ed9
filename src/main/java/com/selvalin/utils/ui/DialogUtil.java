/*
 * Shows short toasts and builds progress dialogs that the back key cannot close. The caller shows
 * the dialog and must dismiss it.
 */
package com.selvalin.utils.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 提示框工具类
 */
public class DialogUtil {

	public static void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** A progress dialog with the message, not yet shown. */
	public static ProgressDialog getProgressDialog(Context context, String msg) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		// Not cancelable, so only the caller's dismiss closes it.
		dialog.setCancelable(false);
		return dialog;
	}
}

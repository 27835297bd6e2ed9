/*
 * Weibo share screen. onCreate loads the title and image path from ShareKitMain.getShareItem into
 * the editor and a downsampled preview. Sending builds a StatusesAPI from ShareKitMain.accessToken
 * and calls upload when an image path is set or update for text only, passing this activity as the
 * request listener, then finishes at once. Results come back to this object: onComplete notifies
 * the native side and ShareKitMain of success and ends the share, while onError and onIOException
 * report failure. The text-limit area and the delete-picture icon each open a confirmation dialog
 * whose Yes button goes to ShareClearListener or ShareResetListener.
 */
package org.cocos2dx.ShareKit;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;
import java.util.Hashtable;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.ActivityHelper;

/**
 * Also serves as the Weibo RequestListener, so the upload or update result is delivered to this
 * same instance after it has been finished.
 */
public class ShareActivity extends Activity implements
		android.view.View.OnClickListener, RequestListener {
	private ImageView image;
	Button sendButton;
	FrameLayout picFrame;
	EditText contentEdit;
	TextView textLimit;
	String imagePath = "";

	private String title = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibosdk_share_mblog_view);

		Button btn = (Button) findViewById(R.id.weibosdk_btnClose);
		btn.setOnClickListener(this);
		sendButton = (Button) findViewById(R.id.weibosdk_btnSend);
		sendButton.setOnClickListener(this);

		LinearLayout btnLayout = (LinearLayout) findViewById(R.id.weibosdk_ll_text_limit_unit);
		btnLayout.setOnClickListener(this);
		textLimit = (TextView) findViewById(R.id.weibosdk_tv_text_limit);

		ImageView ivDelPic = (ImageView) findViewById(R.id.weibosdk_ivDelPic);
		ivDelPic.setOnClickListener(this);

		contentEdit = (EditText) findViewById(R.id.weibosdk_etEdit);
		TextWatcher textWatcher = new ShareTextWatcher(this);
		contentEdit.addTextChangedListener(textWatcher);

		picFrame = (FrameLayout) findViewById(R.id.weibosdk_flPic);

		Hashtable hashTable = ShareKitMain.getShareItem();

		title = (String) hashTable.get("title");

		contentEdit.setText(title);
		imagePath = (String) hashTable.get("image");
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at half width and height, for example 800x600 becomes 400x300, to keep the
		// preview small.
		options.inSampleSize = 2;
		options.inDither = true;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		// The frame is shown even if decodeFile returned null and there is no bitmap.
		picFrame.setVisibility(View.VISIBLE);

		image = (ImageView) findViewById(R.id.weibosdk_ivImage);
		image.setImageBitmap(bitmap);

	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.weibosdk_btnClose) {
			this.finish();

		} else if (id == R.id.weibosdk_btnSend) {

			// The token comes from WeiboAuthDialogListener.onComplete, so authorization has to
			// finish before a send can use a valid token.
			StatusesAPI api = new StatusesAPI(ShareKitMain.accessToken);
			title = contentEdit.getText().toString();
			// An empty or null path, as left by removePicture, sends the text through update
			// instead of upload.
			if (!TextUtils.isEmpty(imagePath)) {
				ActivityHelper.log("ShareActivity", "shareItem:" + title + "  "
						+ imagePath);
				// Both API calls pass the same fixed "90.0" pair and this activity as listener;
				// only the image argument differs.
				api.upload(title, imagePath, "90.0", "90.0", this);

			} else {
				ActivityHelper.log("ShareActivity", "shareItem:" + title);
				api.update(title, "90.0", "90.0", this);
			}
			ActivityHelper.log("ShareActivity", "shareItem:finish");
			// Finishes right after the request is issued; the response still arrives through
			// onComplete or onError.
			this.finish();

		} else if (id == R.id.weibosdk_ll_text_limit_unit) {

			AlertDialog alertDialog = new AlertDialog.Builder(this)
					.setTitle(R.string.strAlertDialogConfirm)
					.setMessage(R.string.strShareDeleteText)
					.setPositiveButton(R.string.strAlertDialogYes,
							new ShareClearListener(this))
					.setNegativeButton(R.string.strAlertDialogNo, null)
					.create();
			alertDialog.show();
		} else if (id == R.id.weibosdk_ivDelPic) {

			AlertDialog alertDialog = new AlertDialog.Builder(this)
					.setTitle(R.string.strAlertDialogConfirm)
					.setMessage(R.string.strShareDeletePicture)
					.setPositiveButton(R.string.strAlertDialogYes,
							new ShareResetListener(this))
					.setNegativeButton(R.string.strAlertDialogNo, null)
					.create();
			alertDialog.show();
		}
	}

	/** Sends the text alone from now on. */
	void removePicture() {
		imagePath = "";
		image.setImageBitmap(null);
	}

	public void onComplete(String response) {
		// The native layer is told first, then ShareKitMain records the success and closes the
		// share flow.
		NativeWrapper.nativeDidShareSuccess();
		ShareKitMain.onShareSuccess();
		ShareKitMain.finishShare();
	}

	public void onError(WeiboException e) {
		// Both failure callbacks report the same way and drop the exception details.
		ShareKitMain.onShareFailure();
	}

	public void onIOException(IOException e) {
		ShareKitMain.onShareFailure();
	}

}

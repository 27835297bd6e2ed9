/*
 * Facebook share screen. onCreate loads the title and image path from FacebookManager.getShareItem
 * into the editor and a downsampled preview, then creates a Facebook client, restores a saved
 * token and expiry from private preferences, and starts authorization if the session is not valid.
 * onActivityResult forwards the authorization result back to the client. Sending with an image
 * reads the whole file into memory and posts it as photos.upload with the text as caption; without
 * one it posts the text to me/feed, and the screen closes right after the request is queued.
 */
package org.cocos2dx.ShareKit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.ActivityHelper;

public class ShareFacebookActivity extends Activity implements android.view.View.OnClickListener {

    //Facebook data
    private static final String[] permissions = new String[]{"publish_stream", "read_stream", "offline_access", "user_photos"};
    
    private ImageView image;
    Button sendButton;
    FrameLayout picFrame;
    EditText contentEdit;
    TextView textLimit;
    String imagePath = ""; 
    String title = "";
    
    /**
     * Created in onCreate; every request goes through asyncRunner, which calls the given listener
     * when the request finishes.
     */
    Facebook facebook;
    AsyncFacebookRunner asyncRunner;
    /**
     * Holds access_token and access_expires; this class only reads them.
     */
    SharedPreferences prefs;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_share_view);

		Button btn = (Button) findViewById(R.id.facebooksdk_btnClose);
		btn.setOnClickListener(this);
		sendButton = (Button) findViewById(R.id.facebooksdk_btnSend);
		sendButton.setOnClickListener(this);

		LinearLayout btnLayout = (LinearLayout) findViewById(R.id.facebooksdk_ll_text_limit_unit);
		btnLayout.setOnClickListener(this);
		textLimit = (TextView) findViewById(R.id.facebooksdk_tv_text_limit);

		ImageView ivDelPic = (ImageView) findViewById(R.id.facebooksdk_ivDelPic);
		ivDelPic.setOnClickListener(this);

		contentEdit = (EditText) findViewById(R.id.facebooksdk_etEdit);
		TextWatcher textWatcher = new FacebookTextWatcher(this);
		contentEdit.addTextChangedListener(textWatcher);

		picFrame = (FrameLayout) findViewById(R.id.facebooksdk_flPic);

		Hashtable hashTable = FacebookManager.getShareItem();

		title = (String) hashTable.get("title");

		contentEdit.setText(title);
		imagePath = (String) hashTable.get("image");
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Halves width and height, so a 1024x768 photo is previewed at 512x384.
		options.inSampleSize = 2;
		options.inDither = true;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		// The frame is made visible even when decoding failed and there is no bitmap.
		picFrame.setVisibility(View.VISIBLE);

		image = (ImageView) findViewById(R.id.facebooksdk_ivImage);
		image.setImageBitmap(bitmap);

		 facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
		 asyncRunner = new AsyncFacebookRunner(facebook);
		
		 prefs = getSharedPreferences("org.cocos2dx.FishingJoy2.facebook-session",
		 MODE_PRIVATE);
		 // Missing keys yield null and 0, and those defaults leave the client's token and expiry
		 // untouched.
		 String access_token = prefs.getString("access_token", null);
		 long expires = prefs.getLong("access_expires", 0);
		 if (access_token != null) {
		 facebook.setAccessToken(access_token);
		 }
		 if (expires != 0) {
		  facebook.setAccessExpires(expires);
		 }
		
		 // Authorization starts only when the restored values do not form a valid session; the
		 // result arrives through onActivityResult.
		 if (!facebook.isSessionValid()) {
		 facebook.authorize(this, permissions, new FacebookAuthListener(this, (byte) 0));
		 }
		
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.facebooksdk_btnClose) {
			this.finish();

		} else if (id == R.id.facebooksdk_btnSend) {
			// Reads the edited text at send time, so user changes override the preloaded title.
			title = contentEdit.getText().toString();

			// An empty or null path, as set by removePicture, falls through to the feed post.
			if (!TextUtils.isEmpty(this.imagePath)) {
				ActivityHelper.log("ShareFacebookActivity", "shareItem:" + title + "  " + this.imagePath);
				Bundle params = new Bundle();
				params.putString("caption", title);
				params.putString("method", "photos.upload");
				try {
            		File mFile = new File(this.imagePath);
            		FileInputStream fis = new FileInputStream(mFile);
            		// The buffer is sized from the file length and then filled from the stream,
            		// and the bytes go into the picture parameter.
            		byte[] buffer = new byte[(int)mFile.length()];
            		fis.read(buffer);
					params.putByteArray("picture", buffer);
					// With a null graph path the request is driven by the method parameter,
					// photos.upload, instead of a Graph endpoint.
					asyncRunner.request(null, params, "POST", 
							new FacebookUploadListener(this, (byte) 0), null);
            	} catch (IOException ioe) {
            		// A failed file read shows a short toast; the activity still finishes below.
            		Toast.makeText(this, "Send to Facebook failed!", Toast.LENGTH_SHORT).show();
            		ioe.printStackTrace();
            	}
			}
			else {
				ActivityHelper.log("ShareFacebookActivity", "shareItem:" + title);
				Bundle params = new Bundle();
				// The feed post puts the token in params explicitly, while the photo path does
				// not.
				params.putString("access_token", facebook.getAccessToken());
				params.putString("message", title);
				asyncRunner.request("me/feed", params, "POST", 
						new FacebookFeedListener(this, (byte) 0), null);
			}
			ActivityHelper.log("ShareFacebookActivity", "shareItem:finish");
			// Finishes right after queueing; results reach FacebookUploadListener or
			// FacebookFeedListener afterwards.
			this.finish();
		} else if (id == R.id.facebooksdk_ll_text_limit_unit) {

			// Tapping the text-limit area asks for confirmation; Yes runs FacebookClearListener
			// and No only dismisses.
			AlertDialog alertDialog = new AlertDialog.Builder(this)
					.setTitle(R.string.strAlertDialogConfirm)
					.setMessage(R.string.strShareDeleteText)
					.setPositiveButton(R.string.strAlertDialogYes,
							new FacebookClearListener(this))
					.setNegativeButton(R.string.strAlertDialogNo, null)
					.create();
			alertDialog.show();
		} else if (id == R.id.facebooksdk_ivDelPic) {

			// Same confirmation for the picture, with FacebookResetListener handling Yes.
			AlertDialog alertDialog = new AlertDialog.Builder(this)
					.setTitle(R.string.strAlertDialogConfirm)
					.setMessage(R.string.strShareDeletePicture)
					.setPositiveButton(R.string.strAlertDialogYes,
							new FacebookResetListener(this))
					.setNegativeButton(R.string.strAlertDialogNo, null)
					.create();
			alertDialog.show();
		}

	}
	
	/** Sends the text alone to the feed from now on. */
	void removePicture() {
		imagePath = "";
		image.setImageBitmap(null);
	}

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the client so the authorize call from onCreate can finish and notify
        // FacebookAuthListener.
        facebook.authorizeCallback(requestCode, resultCode, data);
    }

}

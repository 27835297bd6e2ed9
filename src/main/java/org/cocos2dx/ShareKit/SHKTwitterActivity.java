/*
 * Tweet editing screen. onCreate reads the title and image path from TwitterManager.getShareItem,
 * puts the title in the editor and shows a downsampled preview of the image. onClick dispatches on
 * the clicked view's id: close, send, or one of two confirmation dialogs whose Yes buttons go to
 * TwitterClearListener or TwitterResetListener. Sending starts a TwitterPostThread when an image
 * path is set, or a TwitterSendThread for text only, and then closes the screen without waiting.
 * removePicture empties imagePath, which switches later sends to the text-only thread.
 */
package org.cocos2dx.ShareKit;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Hashtable;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.ActivityHelper;

public class SHKTwitterActivity extends Activity implements android.view.View.OnClickListener {
	private ImageView image;
	Button sendButton;
	FrameLayout picFrame;
	EditText contentEdit;
	TextView textLimit;
	String imagePath = "";
	private String title = "";
	Handler handler = new TwitterResultHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter_share_view);

		((Button) findViewById(R.id.twittersdk_btnClose)).setOnClickListener(this);
		
		sendButton = (Button) findViewById(R.id.twittersdk_btnSend);
		sendButton.setOnClickListener(this);

		((LinearLayout) findViewById(R.id.twittersdk_ll_text_limit_unit)).setOnClickListener(this);
		textLimit = (TextView) findViewById(R.id.twittersdk_tv_text_limit);

		((ImageView) findViewById(R.id.twittersdk_ivDelPic)).setOnClickListener(this);
		
		contentEdit = (EditText) findViewById(R.id.twittersdk_etEdit);
		contentEdit.addTextChangedListener(new TwitterTextWatcher(this));
		
        picFrame = (FrameLayout) findViewById(R.id.twittersdk_flPic);
        Hashtable hashTable = TwitterManager.getShareItem();
        title = (String) hashTable.get("title");
        contentEdit.setText(title);
        imagePath = (String) hashTable.get("image");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 2 halves width and height, so a 640x480 file decodes to 320x240, a quarter
        // of the pixels.
        options.inSampleSize = 2;
        options.inDither = true;
        // decodeFile returns null when the file can't be read or decoded, and the preview then
        // stays empty.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        // The picture frame is made visible whether or not a bitmap was decoded.
        picFrame.setVisibility(View.VISIBLE);
        image = (ImageView) findViewById(R.id.twittersdk_ivImage);
        image.setImageBitmap(bitmap);
	}

	/** Sends the text alone from now on. */
	void removePicture() {
		imagePath = "";
		image.setImageBitmap(null);
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.twittersdk_btnClose) {
			finish();
		} else if (id == R.id.twittersdk_btnSend) {
			// The text is read at send time, so the user's edits replace the preloaded title.
			title = contentEdit.getText().toString();
			TweetPoster tweetPoster = TwitterManager.getTweetPoster();
			// TextUtils.isEmpty is true for both null and "", so a path cleared by removePicture
			// selects the text-only branch.
			if (!TextUtils.isEmpty(imagePath)) {
				ActivityHelper.log("SHKTwitterActivity", "shareItem:" + title + "  " + imagePath);

				// When TwitterManager has no poster, nothing is sent, yet the screen still closes
				// below.
				if (tweetPoster != null) {
					(new TwitterPostThread(this, tweetPoster, title, imagePath)).start();
				}
			} else {
				ActivityHelper.log("SHKTwitterActivity", "shareItem:" + title);
				if (tweetPoster != null) {
					new TwitterSendThread(this, tweetPoster, title).start();
				}
			}

            ActivityHelper.log("SHKTwitterActivity", "shareItem:finish");

            // Closes right after starting the thread; the post carries on in the background.
            finish();
		} else if (id == R.id.twittersdk_ll_text_limit_unit) {
			// Tapping the text-limit area asks for confirmation; Yes runs TwitterClearListener and
			// No only dismisses the dialog.
			AlertDialog alertDialog = (new AlertDialog.Builder(this)).setTitle(R.string.strAlertDialogConfirm).setMessage(R.string.strShareDeleteText).setPositiveButton(R.string.strAlertDialogYes, new TwitterClearListener(this)).setNegativeButton(R.string.strAlertDialogNo, null).create();
			alertDialog.show();
		} else if (id == R.id.twittersdk_ivDelPic) {
			// Same confirmation pattern for the picture, with TwitterResetListener handling Yes.
			AlertDialog alertDialog = (new AlertDialog.Builder(this)).setTitle(R.string.strAlertDialogConfirm).setMessage(R.string.strShareDeletePicture).setPositiveButton(R.string.strAlertDialogYes, new TwitterResetListener(this)).setNegativeButton(R.string.strAlertDialogNo, null).create();
			alertDialog.show();
		}
	}
}

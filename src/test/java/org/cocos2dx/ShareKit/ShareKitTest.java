/*
 * Tests three share targets, indexed W, F and T. The index selects the NativeWrapper call, the
 * composer activity, the view-id prefix and the posted list from parallel tables. open() makes the
 * engine's share call, answers any sign-in dialog, builds the composer from the started intent and
 * answers again; signIns counts the dialogs answered. Posts are read back from the client classes'
 * static posted lists, and setting their static failure field makes a post fail. setUp resets
 * these statics and writes an 8×8 PNG, whose byte size must appear in the posted text.
 */
package org.cocos2dx.ShareKit;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.android.AsyncFacebookRunner;
import com.twitter.client.TwitterClient;
import com.weibo.sdk.android.api.StatusesAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.List;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.ActivityHelper;
import org.cocos2dx.lib.NativeWrapper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareKitTest {
	/**
	 * These indexes address COMPOSER, PREFIX, POSTED and toasts(), so all four must list the
	 * targets in the same W, F, T order.
	 */
	static final int W = 0, F = 1, T = 2;
	static final List<Class<? extends Activity>> COMPOSER = List.of(ShareActivity.class, ShareFacebookActivity.class, SHKTwitterActivity.class);
	static final String[] PREFIX = {"weibosdk_", "facebooksdk_", "twittersdk_"};
	static final List<?>[] POSTED = {StatusesAPI.posted, AsyncFacebookRunner.posted, TwitterClient.posted};
	static final String TITLE = "I caught a golden shark";
	Activity game;
	String picture;
	long pictureSize;
	int signIns;

	@Before
	public void setUp() throws Exception {
		System.loadLibrary("game");
		System.clearProperty("engine.calls");
		game = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityHelper.setActivity(game, null);
		// The token is cleared so that a session from an earlier test does not skip the first
		// sign-in.
		ShareKitMain.accessToken = null;
		StatusesAPI.failure = AsyncFacebookRunner.failure = TwitterClient.failure = null;
		for (List<?> posted : POSTED) {
			posted.clear();
		}
		File file = new File(game.getCacheDir(), "catch.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		picture = file.getPath();
		// The file's size is kept for the " +N bytes" suffix that a post with a picture ends with.
		pictureSize = file.length();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The engine's share call; sign-in dialogs get the answer given; returns the composer, if one opened. */
	Activity open(int s, String image, int answer) {
		Hashtable<String, String> item = new Hashtable<>();
		item.put("title", TITLE);
		item.put("image", image);
		if (s == W) {
			NativeWrapper.shareItem(item);
		} else if (s == F) {
			NativeWrapper.shareItemToFacebook(item);
		} else {
			NativeWrapper.shareItemToTwitter(item);
		}
		idle();
		// The first answer handles a dialog the share call shows; the second, after setup, handles
		// one the composer shows itself.
		answer(answer);
		Intent intent = shadowOf(game).getNextStartedActivity();
		// No started activity means a cancelled sign-in opened no composer.
		if (intent == null) {
			return null;
		}
		Activity composer = Robolectric.buildActivity(COMPOSER.get(s), intent).setup().get();
		answer(answer);
		return composer;
	}

	void answer(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog may already be dismissed, and checking isShowing keeps it from being
		// clicked or counted twice.
		if (dialog != null && dialog.isShowing()) {
			signIns++;
			click(dialog.getButton(button));
		}
	}

	static void click(View view) {
		view.performClick();
		idle();
	}

	<V extends View> V view(int s, Activity a, String name) {
		// Ids are looked up by name with the target's prefix; for example, T with "btnSend" finds
		// "twittersdk_btnSend".
		return a.findViewById(a.getResources().getIdentifier(PREFIX[s] + name, "id", a.getPackageName()));
	}

	static String toast() throws InterruptedException {
		// The loop waits about 5 s at most for a toast, then resets the toasts so the next call
		// waits for a new one.
		for (int i = 0; i < 500 && ShadowToast.shownToastCount() == 0; i++) {
			idle();
			Thread.sleep(10);
		}
		String text = ShadowToast.getTextOfLatestToast();
		ShadowToast.reset();
		return text;
	}

	String[] toasts(boolean success) {
		return success ? new String[] {game.getString(R.string.strShareWeiboSuccess), "Sent to Facebook!", "Posted to Twitter"}
				: new String[] {game.getString(R.string.strShareWeiboFailed), "Send to Facebook failed!", "Post to Twitter failed"};
	}

	void opensAfterSignIn(int s) {
		// Two shares in a row; only the first should need a sign-in.
		for (int i = 0; i < 2; i++) {
			Activity composer = open(s, picture, BUTTON_POSITIVE);
			assertEquals(TITLE, this.<TextView>view(s, composer, "etEdit").getText().toString());
			ImageView image = view(s, composer, "ivImage");
			assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
		}
		assertEquals("only the first share signs in", 1, signIns);
	}

	void sendsWithAndWithoutPicture(int s) throws Exception {
		// An empty image string shares without a picture, so only the first post carries the "
		// +size bytes" suffix.
		for (String image : new String[] {picture, ""}) {
			Activity composer = open(s, image, BUTTON_POSITIVE);
			click(view(s, composer, "btnSend"));
			assertTrue(composer.isFinishing());
			assertEquals(toasts(true)[s], toast());
		}
		List<?> posted = POSTED[s];
		assertEquals(2, posted.size());
		assertTrue(posted.get(0).toString(), posted.get(0).toString().endsWith(TITLE + " +" + pictureSize + " bytes"));
		assertTrue(posted.get(1).toString(), posted.get(1).toString().endsWith(TITLE));
	}

	void editsClearsRemovesAndCloses(int s) throws Exception {
		Activity composer = open(s, picture, BUTTON_POSITIVE);
		TextView edit = view(s, composer, "etEdit"), limit = view(s, composer, "tv_text_limit");
		View send = view(s, composer, "btnSend");
		// 141 characters is one over the limit of 140. The counter then shows the excess, "1", in
		// opaque red, and Send is disabled.
		edit.setText("x".repeat(141));
		assertEquals("1", limit.getText().toString());
		assertEquals(0xffff0000, limit.getCurrentTextColor());
		assertFalse(send.isEnabled());
		// Clicking the counter asks whether to clear the text; accepting empties it and restores
		// "140".
		click(view(s, composer, "ll_text_limit_unit"));
		answer(BUTTON_POSITIVE);
		assertEquals("", edit.getText().toString());
		assertEquals("140", limit.getText().toString());
		assertTrue(send.isEnabled());
		// Removing the picture also asks for confirmation, after which the picture frame is GONE.
		click(view(s, composer, "ivDelPic"));
		answer(BUTTON_POSITIVE);
		assertEquals(View.GONE, view(s, composer, "flPic").getVisibility());
		edit.setText("Only words");
		click(send);
		assertEquals(toasts(true)[s], toast());
		assertTrue(POSTED[s].toString(), POSTED[s].get(0).toString().endsWith("Only words"));
		composer = open(s, picture, BUTTON_POSITIVE);
		// Close finishes the composer without posting, so the count stays at 1.
		click(view(s, composer, "btnClose"));
		assertTrue(composer.isFinishing());
		assertEquals(1, POSTED[s].size());
	}

	@Test public void weiboSignsInThenOpensComposer() { opensAfterSignIn(W); }
	@Test public void facebookSignsInOnComposerAndKeepsSession() { opensAfterSignIn(F); }
	@Test public void twitterSignsInThenOpensComposer() { opensAfterSignIn(T); }

	@Test
	public void weiboSendsAndTellsEngine() throws Exception {
		sendsWithAndWithoutPicture(W);
		// Only the W path is checked for the engine's success call.
		assertTrue(System.getProperty("engine.calls").contains("nativeDidShareSuccess"));
	}

	@Test public void facebookSends() throws Exception { sendsWithAndWithoutPicture(F); }
	@Test public void twitterSends() throws Exception { sendsWithAndWithoutPicture(T); }
	@Test public void weiboComposerEdits() throws Exception { editsClearsRemovesAndCloses(W); }
	@Test public void facebookComposerEdits() throws Exception { editsClearsRemovesAndCloses(F); }
	@Test public void twitterComposerEdits() throws Exception { editsClearsRemovesAndCloses(T); }

	@Test
	public void failedPostsAndMissingPicturesShowFailureToasts() throws Exception {
		for (int s = W; s <= T; s++) {
			// Each target fails twice, once through the client's failure field and once through a
			// missing picture file, and nothing is posted or reported to the engine.
			StatusesAPI.failure = AsyncFacebookRunner.failure = TwitterClient.failure = "over capacity";
			click(view(s, open(s, picture, BUTTON_POSITIVE), "btnSend"));
			assertEquals(toasts(false)[s], toast());
			StatusesAPI.failure = AsyncFacebookRunner.failure = TwitterClient.failure = null;
			click(view(s, open(s, "/sdcard/none/catch.png", BUTTON_POSITIVE), "btnSend"));
			assertEquals(toasts(false)[s], toast());
			assertTrue(POSTED[s].isEmpty());
		}
		assertNull(System.getProperty("engine.calls"));
	}

	@Test
	public void cancelledSignInOpensNoComposerOrSendsNothing() throws Exception {
		// Cancelling sign-in opens no composer for W or T. F still opens its composer and asks
		// again there, and its send then fails, which makes three dialogs answered in all.
		assertNull(open(W, picture, BUTTON_NEGATIVE));
		assertNull(open(T, picture, BUTTON_NEGATIVE));
		Activity composer = open(F, picture, BUTTON_NEGATIVE);
		click(view(F, composer, "btnSend"));
		assertEquals(toasts(false)[F], toast());
		assertEquals(3, signIns);
		assertTrue(POSTED[W].isEmpty() && POSTED[F].isEmpty() && POSTED[T].isEmpty());
	}
}

/*
 * Base Facebook request callback. Each error callback reports failure by posting a
 * ShareFailureRunnable to the UI thread of ActivityHelper's current activity, and most of them log
 * the error type first. onComplete is empty here, so a success produces no visible effect through
 * this class.
 */
package org.cocos2dx.ShareKit;

import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.cocos2dx.lib.ActivityHelper;

class FacebookRequestListener implements RequestListener {
	final ShareFacebookActivity activity;
	
	private FacebookRequestListener(ShareFacebookActivity app) {
		activity = app;
	}

	/**
	 * The byte argument is ignored; it only makes this package-visible constructor distinct from
	 * the private one.
	 */
	FacebookRequestListener(ShareFacebookActivity app, byte b) {
		this(app);
	}

	protected final void showShareFailure() {
		// Posted through runOnUiThread because AsyncFacebookRunner calls its listeners from a
		// background thread.
		ActivityHelper.getActivity().runOnUiThread(new ShareFailureRunnable(this));
	}
	
	public void onComplete(String response, Object state) {
	}

	public void onFacebookError(FacebookError e, Object state) {
		ActivityHelper.log("ShareFacebookActivity", "onFacebookError");
		showShareFailure();
	}

	/**
	 * Unlike the other error callbacks, IO failures show the failure without logging first.
	 */
	public void onIOException(IOException e, Object state) {
		showShareFailure();
	}

	public void onFileNotFoundException(FileNotFoundException e,
			Object state) {
		ActivityHelper.log("ShareFacebookActivity", "onFileNotFoundException");
		showShareFailure();
	}

	public void onMalformedURLException(MalformedURLException e,
			Object state) {
		ActivityHelper.log("ShareFacebookActivity", "onMalformedURLException");
		showShareFailure();
	}
}

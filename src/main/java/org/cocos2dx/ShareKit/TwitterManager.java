package org.cocos2dx.ShareKit;

import android.app.Activity;
import android.content.Intent;

import java.util.Hashtable;

import org.cocos2dx.lib.ActivityHelper;

/**
 * Shares the engine's item to Twitter: signs in first when there is no session, then opens
 * SHKTwitterActivity, which sends through the poster.
 */
public class TwitterManager {
	private static Hashtable shareItem;
	/**
	 * One poster and client for the whole process, handed to SHKTwitterActivity through
	 * getTweetPoster.
	 */
	private static final TwitterClientPoster tweetPoster = new TwitterClientPoster();

	public static void shareItem(Hashtable<String, String> item) {
		// The work happens on the UI thread, through ShareTableRunner.
		ActivityHelper.getActivity().runOnUiThread(new ShareTableRunner(item));
	}

	static void handleShareItem(Hashtable item) {
		// Kept before the session check so SHKTwitterActivity finds it. A later share replaces it.
		shareItem = item;
		Activity activity = ActivityHelper.getActivity();
		if (tweetPoster.client.isAuthorized(activity)) {
			activity.startActivity(new Intent(activity, SHKTwitterActivity.class));
		} else {
			// Signing in runs the item again, now with a session.
			tweetPoster.client.authorize(activity, new ShareTableRunner(item));
		}
	}

	static Hashtable getShareItem() {
		return shareItem;
	}

	static TweetPoster getTweetPoster() {
		return tweetPoster;
	}
}

package org.cocos2dx.ShareKit;

import com.twitter.client.TwitterClient;

import java.io.File;

/** The TweetPoster that TwitterManager hands out: posts through the Twitter client. */
final class TwitterClientPoster implements TweetPoster {
	/**
	 * One client serves every post. TwitterManager also asks it whether a session exists.
	 */
	final TwitterClient client = new TwitterClient();

	public void post(String text) throws Exception {
		client.tweet(text, null);
	}

	public void postWithAttachment(String text, String imagePath) throws Exception {
		client.tweet(text, new File(imagePath));
	}
}

package org.cocos2dx.ShareKit;

/** Posts a tweet, blocking; returns on success and throws on failure. */
public interface TweetPoster {
	void post(String text) throws Exception;

	/**
	 * imagePath names a local file sent along with the text.
	 */
	void postWithAttachment(String text, String imagePath) throws Exception;
}

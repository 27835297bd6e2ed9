package org.cocos2dx.ShareKit;

/** The feed post's listener: reports as the photo upload's does. */
final class FacebookFeedListener extends FacebookUploadListener {

	/**
	 * Adds nothing: the success toast comes from FacebookUploadListener.
	 */
	FacebookFeedListener(ShareFacebookActivity app, byte b) {
		super(app, b);
	}
}

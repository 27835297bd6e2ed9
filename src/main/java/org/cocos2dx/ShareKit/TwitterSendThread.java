/*
 * Background thread that posts plain text through the given TweetPoster. It then sends what 0 on
 * success, or 1 if post threw any exception, to the activity's handler, which reacts on its own
 * thread.
 */
package org.cocos2dx.ShareKit;

final class TwitterSendThread extends Thread {

    TwitterSendThread(SHKTwitterActivity shktwitteractivity, TweetPoster tweetposter, String text) {
        activity = shktwitteractivity;
        poster = tweetposter;
        this.text = text;
    }

    @Override
    public void run() {
        int what = 0;
        try {
            poster.post(text);
        }catch(Exception e) {
            what = 1;
        }
        activity.handler.sendMessage(activity.handler.obtainMessage(what));
    }

    private final TweetPoster poster;
    private final String text;
    final SHKTwitterActivity activity;
}

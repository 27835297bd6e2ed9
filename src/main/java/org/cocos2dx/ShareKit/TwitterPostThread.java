/*
 * Background thread that posts text together with the image at imagePath through the given
 * TweetPoster. It then reports the outcome to the activity's handler as what 0 on success, or 1 if
 * postWithAttachment threw any exception.
 */
package org.cocos2dx.ShareKit;

final class TwitterPostThread extends Thread {

    TwitterPostThread(SHKTwitterActivity shktwitteractivity, TweetPoster tweetposter,
            String text, String imagePath) {
        activity = shktwitteractivity;
        poster = tweetposter;
        this.text = text;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        int what = 0;
        try {
            poster.postWithAttachment(text, imagePath);
        }catch(Exception e) {
            what = 1;
        }
        // The result travels as a Message so the handler, not this worker thread, reacts to it on
        // the handler's own thread.
        activity.handler.sendMessage(activity.handler.obtainMessage(what));
    }

    private final TweetPoster poster;
    private final String text;
    private final String imagePath;
    final SHKTwitterActivity activity;
}

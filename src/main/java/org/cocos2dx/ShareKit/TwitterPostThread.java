package org.cocos2dx.ShareKit;

final class TwitterPostThread extends Thread {

    TwitterPostThread(SHKTwitterActivity shktwitteractivity, TweetPoster tweetposter,
            String s, String s1) {
        activity = shktwitteractivity;
        poster = tweetposter;
        text = s;
        message = s1;
    }

    @Override
    public void run() {
        int i = 0;
        int j;
        try {
            poster.postWithAttachment(text, message);
        }catch(Exception e) {
            i = 1;
        }
        j = i;
        activity.handler.sendMessage(activity.handler.obtainMessage(j));
    }

    private final TweetPoster poster;
    private final String text;
    private final String message;
    final SHKTwitterActivity activity;
}

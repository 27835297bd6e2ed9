package org.cocos2dx.ShareKit;

final class TwitterSendThread extends Thread {

    TwitterSendThread(SHKTwitterActivity shktwitteractivity, TweetPoster tweetposter, String s) {
        activity = shktwitteractivity;
        poster = tweetposter;
        text = s;
    }

    @Override
    public void run() {
        int i = 0;
        int j;
        try {
            poster.post(text);
        }catch(Exception e) {
            i = 1;
        }
        j = i;
        activity.handler.sendMessage(activity.handler.obtainMessage(j));
    }

    private final TweetPoster poster;
    private final String text;
    final SHKTwitterActivity activity;
}

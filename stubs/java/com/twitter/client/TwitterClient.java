// Stand-in for a Twitter client, a sign-in service that is not rebuilt: authorize shows a plain
// dialog (Allow keeps a token in the app's preferences, Cancel does nothing); tweet reads the
// attached picture, checks the token and keeps each post in {@link #posted}, answering success
// unless a test sets {@link #failure}.
package com.twitter.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TwitterClient {
	public static final List<String> posted = new CopyOnWriteArrayList<>();
	public static String failure;
	private String token;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("twitter-session", Context.MODE_PRIVATE);
	}

	public boolean isAuthorized(Context context) {
		token = prefs(context).getString("token", null);
		return token != null;
	}

	public void authorize(Activity activity, Runnable onAuthorized) {
		new AlertDialog.Builder(activity).setTitle("Twitter").setMessage("Allow the game to post to your Twitter?")
				.setCancelable(false)
				.setPositiveButton("Allow", (dialog, which) -> {
					token = "twitter-" + System.nanoTime();
					prefs(activity).edit().putString("token", token).commit();
					onAuthorized.run();
				})
				.setNegativeButton("Cancel", null).show();
	}

	public void tweet(String text, File picture) throws IOException {
		String attached = picture == null ? "" : " +" + Files.readAllBytes(picture.toPath()).length + " bytes";
		if (token == null || failure != null) {
			throw new IOException(failure != null ? failure : "not signed in");
		}
		posted.add(text + attached);
	}
}

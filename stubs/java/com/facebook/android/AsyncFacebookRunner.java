// Stand-in for the Facebook SDK's request runner (com.facebook.android.AsyncFacebookRunner), a
// sign-in service that is not rebuilt: on a worker thread it checks the session and keeps each
// request in {@link #posted}; it answers success unless a test sets {@link #failure}.
package com.facebook.android;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AsyncFacebookRunner {
	public interface RequestListener {
		void onComplete(String response, Object state);

		void onFacebookError(FacebookError e, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);
	}

	public static final List<String> posted = new CopyOnWriteArrayList<>();
	public static String failure;
	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(String graphPath, Bundle params, String httpMethod, RequestListener listener, Object state) {
		new Thread(() -> {
			if (!facebook.isSessionValid() || failure != null) {
				listener.onFacebookError(new FacebookError(failure != null ? failure : "no session"), state);
				return;
			}
			byte[] picture = params.getByteArray("picture");
			posted.add(httpMethod + " " + (graphPath != null ? graphPath : params.getString("method")) + " "
					+ (picture != null ? params.getString("caption") + " +" + picture.length + " bytes" : params.getString("message")));
			listener.onComplete("{\"id\":\"" + posted.size() + "\"}", state);
		}).start();
	}
}

// Stand-in for the Weibo SDK's status API (com.weibo.sdk.android.api.StatusesAPI), a sign-in
// service that is not rebuilt: on a worker thread it reads the picture, checks the token and keeps
// each post in {@link #posted}; it answers success unless a test sets {@link #failure}.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatusesAPI {
	public static final List<String> posted = new CopyOnWriteArrayList<>();
	public static String failure;
	private final Oauth2AccessToken token;

	public StatusesAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	public void update(String text, String lat, String lon, RequestListener listener) {
		send(text, null, listener);
	}

	public void upload(String text, String path, String lat, String lon, RequestListener listener) {
		send(text, path, listener);
	}

	private void send(String text, String path, RequestListener listener) {
		new Thread(() -> {
			try {
				String picture = path == null ? "" : " +" + Files.readAllBytes(new File(path).toPath()).length + " bytes";
				if (token == null || !token.isSessionValid() || failure != null) {
					listener.onError(new WeiboException(failure != null ? failure : "invalid token"));
					return;
				}
				posted.add(text + picture);
				listener.onComplete("{\"id\":" + posted.size() + "}");
			} catch (IOException e) {
				listener.onIOException(e);
			}
		}).start();
	}
}

/*
 * Fetches a URL's body on whatever thread runs it and posts it to the Handler as a message with
 * what 22 and the body as obj. If the fetch throws, nothing is sent, so the receiver gets no
 * message on failure.
 */
package com.selvalin.tasks;

import android.os.Handler;
import android.os.Message;

import com.selvalin.utils.common.HttpConnect;

public class StandalonePayRunnable implements Runnable {

	Handler handler;

	String url;

	public StandalonePayRunnable(Handler _handler, String _url) {
		handler = _handler;
		url = _url;
	}

	@Override
	public void run() {

		Message msg = new Message();
		try {
			String result = HttpConnect.getHttpString(url);

			msg.what = 22;
			msg.obj = result;

			handler.sendMessage(msg);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}

/*
 * Bridges page JavaScript to EgamefeeWebActivity. Every call except standalonePay becomes a
 * message on the activity's handler, and its what code (1, 2, 3, 4, 5, 10, 12 or 15) selects the
 * action there. openUrl packs its two strings in a Bundle. setPayState also tells the game's
 * AiDouListener when payment succeeded. standalonePay starts a worker thread that reports to the
 * same handler.
 */
package com.selvalin.config;

import android.os.Bundle;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.selvalin.sdk.control.AiDouListener;
import com.selvalin.sdk.control.SelvaLin;
import com.selvalin.sdk.uis.EgamefeeWebActivity;
import com.selvalin.tasks.StandalonePayRunnable;

/**
 * 页面调用的js接口（"jsCall"）。页面线程上的调用通过 handler 交给界面线程。
 */
public class JsCallService {

	private EgamefeeWebActivity activity;

	public JsCallService(EgamefeeWebActivity activity) {
		this.activity = activity;
	}

	private void send(int what, Object obj) {
		activity.handler.obtainMessage(what, obj).sendToTarget();
	}

	@JavascriptInterface
	public void hideProgress() {
		send(1, null);
	}

	@JavascriptInterface
	public void showProgress() {
		send(2, null);
	}

	/** Opens the url outside; temp "1" asks on return whether the payment went through. */
	@JavascriptInterface
	public void openUrl(String url, String temp) {
		Message msg = activity.handler.obtainMessage(3);
		Bundle data = new Bundle();
		data.putString("url", url);
		// A null temp is sent as "0".
		data.putString("temp", temp == null ? "0" : temp);
		msg.setData(data);
		msg.sendToTarget();
	}

	/** Closes the page and pays the same tool by SMS. */
	@JavascriptInterface
	public void smsPay() {
		send(4, null);
	}

	/** "true" when the page has paid: the game is told so. */
	@JavascriptInterface
	public void setPayState(String state) {
		send(5, state);
		// Message 5 goes out for any state; only the exact text "true" also reaches the listener.
		if ("true".equals(state)) {
			// Posted so the listener runs on the handler's thread, not the JavaScript thread that
			// made the call.
			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					AiDouListener listener = SelvaLin.getAidouListener();
					if (listener != null) {
						listener.onResult(0, "支付成功", activity.toolkey);
					}
				}
			});
		}
	}

	@JavascriptInterface
	public void loadPage(String path) {
		send(10, path);
	}

	@JavascriptInterface
	public void runJs(String script) {
		send(12, script);
	}

	@JavascriptInterface
	public void showUserTitle() {
		send(15, null);
	}

	@JavascriptInterface
	public void standalonePay(int toolId, int cashCount, String serialno) {
		// The request runs on a new thread; its URL carries the game id, tool, user, amount,
		// serial number and source.
		new Thread(new StandalonePayRunnable(activity.handler, Urls.getstandalonePay(
				SelvaLin.getGameId(), toolId, activity.user.getUserID(), cashCount,
				serialno, SelvaLin.getCFromer()))).start();
	}
}

/*
 * Reports a tracking code by loading a tracking page for an aid in a WebView. start stores the aid
 * and listener, clears the error flag and status, and posts a task to the main thread. The page
 * reports back by calling setStatus through the JavaScript bridge, which writes the shared static
 * status.
 */
package com.brabeto.android.trackingcode;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 上报 TrackingCode：在 WebView 中加载追踪页面，页面通过 JS 接口 TrackingCode.setStatus 报告状态
 */
public class SmartmadTrackingCode {

	/**
	 * Created eagerly, so every caller shares one instance and its fields.
	 */
	private static final SmartmadTrackingCode instance = new SmartmadTrackingCode();

	/**
	 * Volatile because the JavaScript bridge writes it on a WebView thread while other threads
	 * read it; 0 means no report yet.
	 */
	static volatile int status;

	SmartmadTrackingCodeListener listener;
	String url;
	String aid;
	boolean isError;
	WebView webView;// 加载中的页面，保持引用直到上报

	public static SmartmadTrackingCode getInstance() {
		return instance;
	}

	/** 在主线程加载 aid 的追踪页面，结果回调 listener.onTrackingStatus(200|400|403) */
	public void start(Context context, String aid, SmartmadTrackingCodeListener listener) {
		this.aid = aid;
		this.listener = listener;
		this.isError = false;
		status = 0;
		// Posting to the main looper makes the task run on the main thread, whatever thread start
		// is called from.
		new Handler(Looper.getMainLooper()).post(new TrackingCodeTask(this, context));
	}

	/** 页面调用：TrackingCode.setStatus(200|400|403) */
	@JavascriptInterface
	public void setStatus(int code) {
		// Invoked by the page's script on a WebView background thread, not on the main thread.
		status = code;
	}
}

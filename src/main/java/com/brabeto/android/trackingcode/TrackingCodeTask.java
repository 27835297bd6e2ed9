/*
 * Loads a tracking page in a new WebView and reports the outcome to tracker.listener as an
 * HTTP-like code. With no network it reports 400 and stops. Otherwise it builds the URL from the
 * context, the view and tracker.aid, enables JavaScript, exposes the tracker singleton to the page
 * as TrackingCode, and loads the URL. When the page finishes, the static
 * SmartmadTrackingCode.status chooses the reported code. The view, the URL and the isError flag
 * live on the tracker, so it holds the state shared with the page callbacks.
 */
package com.brabeto.android.trackingcode;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 执行加载TrackingCode的页面的task
 * 
 * 
 */
class TrackingCodeTask implements Runnable {

	final SmartmadTrackingCode tracker;
	private final Context context;
	
	TrackingCodeTask(SmartmadTrackingCode tracker, Context context) {
		this.tracker = tracker;
		this.context = context;
	}

	@Override
	public void run() {
		// With no network it reports 400 before a WebView exists, so tracker.webView and
		// tracker.url keep any earlier values.
		if(!SmartmadUtil.isNetworkAvailable(context)){
			if(tracker.listener!=null){
				tracker.listener.onTrackingStatus(400);
			}
			return;
		}
		final WebView trackWebview = new WebView(context);
		tracker.webView = trackWebview;
		tracker.url = SmartmadUtil.getTrackingCodeUrl(context,trackWebview,tracker.aid);
		trackWebview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// The status is static and is read only at finish time. A 200 saves 1, not 200. A
				// 403 saves 403. A 400 saves nothing.
				switch (SmartmadTrackingCode.status) {
				case 200://200
					SmartmadUtil.saveStatus(context,1);
					if (tracker.listener != null) {
						tracker.listener.onTrackingStatus(200);
					}
					break;
				case 400://400错误
					if (tracker.listener != null) {
						tracker.listener.onTrackingStatus(400);
					}
					break;
				case 403://403
					SmartmadUtil.saveStatus(context,403);
					if (tracker.listener != null) {
						tracker.listener.onTrackingStatus(403);
					}
					break;
				default:
					// 其他状态只报告一次错误
					if (!tracker.isError) {
						tracker.isError = true;
						if (tracker.listener != null) {
							tracker.listener.onTrackingStatus(400);
						}
					}
					break;
				}
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (!tracker.isError) {
					tracker.isError = true;
					if (tracker.listener != null) {
						tracker.listener.onTrackingStatus(400);
					}
				}
			}
			
		});
		// JavaScript and the interface are set before loadUrl so the page can reach TrackingCode
		// from its first load.
		trackWebview.getSettings().setJavaScriptEnabled(true);
		trackWebview.addJavascriptInterface(SmartmadTrackingCode.getInstance(),"TrackingCode");
		trackWebview.loadUrl(tracker.url);
	}

}

/*
 * Robolectric tests of the SmartmadTrackingCode singleton. start loads a tracking page for an aid
 * in the tracker's WebView. The page then sets a status through the "TrackingCode" JavaScript
 * interface, and after onPageFinished the status goes to the callback. The callback here appends
 * each reported status to reported, and the tests check what lands in the "smartmad_tracking"
 * preferences under "status".
 */
package com.brabeto.android.trackingcode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SmartmadTrackingCodeTest {
	private final List<Integer> reported = new ArrayList<>();
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * A singleton, so its webView can come from an earlier test; the no-network test relies on
	 * comparing against whatever is there before start.
	 */
	private final SmartmadTrackingCode tracker = SmartmadTrackingCode.getInstance();

	private WebView start() {
		tracker.start(context, "aid-7", reported::add);
		// Idling the main looper lets the WebView creation and load that start posts run before
		// webView is read.
		shadowOf(Looper.getMainLooper()).idle();
		return tracker.webView;
	}

	/** The page sets its status through the JS interface the code added, then finishes loading. */
	private static void pageReports(WebView view, int status) {
		// The interface object registered under "TrackingCode" is the tracker itself, so the cast
		// and setStatus call act as the page's script.
		ShadowWebView page = shadowOf(view);
		((SmartmadTrackingCode) page.getJavascriptInterface("TrackingCode")).setStatus(status);
		page.getWebViewClient().onPageFinished(view, page.getLastLoadedUrl());
	}

	private int saved() {
		return context.getSharedPreferences("smartmad_tracking", 0).getInt("status", 0);
	}

	@Test
	public void trackingReportsPageStatus() {
		WebView view = start();
		assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("http://tracking.example.com/trackingcode?aid=aid-7"));
		pageReports(view, 200);
		assertEquals(List.of(200), reported);
		// A 200 page is saved as 1, while the 403 below is saved unchanged.
		assertEquals(1, saved());
		pageReports(start(), 403);
		assertEquals(List.of(200, 403), reported);
		assertEquals(403, saved());
	}

	@Test
	public void noNetworkAndLoadErrorReport400Once() {
		ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
		NetworkInfo network = cm.getActiveNetworkInfo();
		WebView before = tracker.webView;
		shadowOf(cm).setActiveNetworkInfo(null);
		// With no active network start leaves the WebView as it was and reports 400 straight away,
		// which is the first of the two 400s checked below.
		assertSame(before, start());
		shadowOf(cm).setActiveNetworkInfo(network);
		WebView view = start();
		// A load error (-2) followed by the finished callback must give a single 400 for that
		// load, and no status is saved.
		shadowOf(view).getWebViewClient().onReceivedError(view, -2, "host lookup", shadowOf(view).getLastLoadedUrl());
		shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
		assertEquals(List.of(400, 400), reported);
		assertEquals(0, saved());
	}
}

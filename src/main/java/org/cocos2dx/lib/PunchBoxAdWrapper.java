package org.cocos2dx.lib;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import com.punchbox.view.AdDialog;

/**
 * The ad SDK's fixed banner, full-screen ad and more-game wall, as the engine asks for them. The
 * banner is the activity's fixed ad view (q.h()); each call is skipped when the engine turns the
 * feature off.
 */
public final class PunchBoxAdWrapper {
	/**
	 * Set only by initMoreGame and cleared by release; while it is false, showFullScreenAd posts
	 * nothing.
	 */
	private static boolean fullScreenAdReady = false;

	public static void initAdManager() {
		ActivityHelper.log("PunchBoxAdWrapper", "initAdManager: " + NativeWrapper.nativeIsSupportAds());
	}

	public static void addPunchBoxFixed() {
		setFixedAdVisible(true);
	}

	public static void removePunchBoxFix() {
		setFixedAdVisible(false);
	}

	/**
	 * The checks run on the caller's thread and only the view change is posted. Without a handler,
	 * or with ads off, the engine gets neither a will-show nor a will-hide call.
	 */
	private static void setFixedAdVisible(final boolean show) {
		Handler handler = ActivityHelper.getHandler();
		if (handler == null || !NativeWrapper.nativeIsSupportAds()) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The activity is checked when the task runs, not when it is posted, since it may
				// differ by then. The engine is told before the visibility changes.
				if (ActivityHelper.getActivity() instanceof AdViewHolder) {
					if (show) {
						NativeWrapper.nativeAdViewWillShow();
					} else {
						NativeWrapper.nativeAdViewWillHide();
					}
					((AdViewHolder) ActivityHelper.getActivity()).getAdView().setVisibility(show ? View.VISIBLE : View.GONE);
				}
			}
		});
	}

	/** Readies the full-screen ad that showFullScreenAd shows. */
	public static void initMoreGame() {
		ActivityHelper.log("PunchBoxAdWrapper", "initMoreGame");
		// Read once here. A later change to the engine's ad setting does not reach
		// showFullScreenAd until this runs again.
		fullScreenAdReady = NativeWrapper.nativeIsSupportAds();
	}

	public static void showFullScreenAd() {
		Handler handler = ActivityHelper.getHandler();
		if (handler != null && fullScreenAdReady) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					new AdDialog(ActivityHelper.getActivity(), "AD").show();
				}
			});
		}
	}

	/** Shows the more-game wall; its closing is reported to the engine. */
	public static void showMoreGame() {
		Handler handler = ActivityHelper.getHandler();
		if (handler == null || !NativeWrapper.nativeMoreGameEnabled()) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				AdDialog wall = new AdDialog(ActivityHelper.getActivity(), "MORE GAMES");
				// Any dismissal of the wall, however it happens, reports the closing to the
				// engine.
				wall.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						NativeWrapper.nativeMoreGameViewClosed();
					}
				});
				wall.show();
			}
		});
	}

	/** Hands the engine the reward the ad service reported since the last check. */
	public static void checkMoreGameReward() {
		int reward = AdDialog.takeReward();
		// A reward of zero or less passes nothing to the engine.
		if (reward > 0) {
			NativeWrapper.nativeGiveMoreGameReward(reward);
		}
	}

	/** On exit: hides the banner and drops the readied full-screen ad. */
	public static void release() {
		// Cleared first, so any showFullScreenAd after this posts nothing. Unlike
		// setFixedAdVisible, the banner is hidden on the caller's thread and the engine is not
		// told.
		fullScreenAdReady = false;
		if (ActivityHelper.getActivity() instanceof AdViewHolder) {
			((AdViewHolder) ActivityHelper.getActivity()).getAdView().setVisibility(View.GONE);
		}
	}
}

package org.cocos2dx.lib;

import org.cocos2dx.IAPCmgc.BillingListener;
import org.cocos2dx.unicom.UnicomAdapter;
import org.cocos2dx.unicomcallback.EgameAdapter;

/**
 * Routes the engine's purchases to the payment adapter registered for the SIM, and the
 * adapter's answers back to the engine. Only the first result of a purchase reaches the engine:
 * an SDK may report a second one (a cancel when its page closes after the payment).
 */
public final class IapWrapper {

	private static IapAdapter adapter = null;
	private static String pendingProductId = null;

	/** Registers the adapter for the current SIM, if any; called on the UI thread at the game's start. */
	public static void init() {
		// Cleared first. Each initAdapter registers only for its own SIM, so if several match, the
		// last call, BillingListener's, wins.
		adapter = null;
		UnicomAdapter.initAdapter();
		EgameAdapter.initAdapter();
		BillingListener.initAdapter();
	}

	public static void setAdapter(IapAdapter iapAdapter) {
		adapter = iapAdapter;
		ActivityHelper.log("IapWrapper", "adapter " + iapAdapter.getName());
	}

	public static void requestProductData(String productId, int itemID, int userId) {
		if (adapter == null) {
			// Without an adapter, the request string comes straight back as the product answer.
			didReceiveProducts(productId);
		} else {
			adapter.requestProductData(productId);
		}
	}

	public static void addPayment(String productId) {
		// Set before any check, so the failures below also match takePending and reach the engine.
		pendingProductId = productId;
		// No adapter or no product info ends the purchase as failed at once.
		if (adapter == null || !ProductInfoBridge.has(productId)) {
			ActivityHelper.log("IapWrapper", "cannot pay for " + productId);
			didFailTransaction(productId);
		} else if (!adapter.networkReachable()) {
			adapter.networkUnReachableNotify();
			didFailTransaction(productId);
		} else {
			adapter.addPayment(productId);
		}
	}

	public static void afterLogin() {
		ActivityHelper.log("IapWrapper", "afterLogin");
	}

	public static boolean networkReachable() {
		return adapter != null && adapter.networkReachable();
	}

	public static void networkUnReachableNotify() {
		if (adapter != null) {
			adapter.networkUnReachableNotify();
		}
	}

	public static void didReceiveProducts(String products) {
		NativeWrapper.nativeDidReceivedProducts(products);
	}

	public static void didCompleteTransaction(String productId) {
		if (takePending(productId)) {
			NativeWrapper.nativeDidCompleteTransaction(productId);
		}
	}

	public static void didFailTransaction(String productId) {
		if (takePending(productId)) {
			NativeWrapper.nativeDidFailedTransaction(productId);
		}
	}

	/**
	 * synchronized, so the check and the clear are one step for callers on different threads.
	 */
	private static synchronized boolean takePending(String productId) {
		// A null id, or one not pending, is dropped. Clearing it lets only the first result
		// through: a cancel after a success is ignored.
		if (productId == null || !productId.equals(pendingProductId)) {
			return false;
		}
		pendingProductId = null;
		return true;
	}
}

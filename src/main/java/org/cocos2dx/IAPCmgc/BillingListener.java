package org.cocos2dx.IAPCmgc;

import android.content.Intent;
import android.widget.Toast;

import cn.telvebex.gamebilling.flow.BillingCompleteListener;
import cn.telvebex.gamebilling.flow.BillingManager;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.ActivityHelper;
import org.cocos2dx.lib.IapWrapper;
import org.cocos2dx.lib.IapAdapter;

/**
 * Pays through the game-billing flow (cn.telvebex BillingManager), for SIMs whose operator code
 * is 46000, 46002 or 46007 (China Mobile). A product's "CMPayCode" is its billing code; the
 * player confirms on CMGCBillingActivity; the flow tells of its result here.
 */
public final class BillingListener implements IapAdapter, BillingCompleteListener {

	/** The game's id at the billing server. */
	private static final String APP_ID = "300001";

	/**
	 * The product of the purchase under way. ResultRunner reports under this id, so a second
	 * addPayment before the first result replaces it.
	 */
	static String productId = null;
	/**
	 * Set only when the SIM matches. CMGCBillingActivity passes it to startBilling as the
	 * listener.
	 */
	static BillingListener instance = null;

	private BillingListener() {
	}

	public static void initAdapter() {
		String simId = ActivityHelper.getIMSI();

		// A null IMSI (no SIM, or the read failed) leaves this channel unregistered.
		if (simId != null && (simId.startsWith("46000") || simId.startsWith("46002") || simId.startsWith("46007"))) {
			BillingManager.init(ActivityHelper.getActivity(), APP_ID, ActivityHelper.getActivity().getString(R.string.app_name));
			instance = new BillingListener();
			IapWrapper.setAdapter(instance);
		}
	}

	@Override
	public final void requestProductData(String products) {
		// No lookup is made here. The request string comes back as the answer, on the UI thread
		// through the view's queue.
		ActivityHelper.getGLSurfaceView().post(new ResultRunner(products, null));
	}

	@Override
	public final void notifyStatus(int status) {
	}

	@Override
	public final void addPayment(String productId) {
		ActivityHelper.log("CMGCAdapter", "addPayment " + productId);
		BillingListener.productId = productId;
		// The result comes later, through onComplete, onFail or the confirm screen's onDestroy.
		ActivityHelper.getActivity().startActivity(new Intent(ActivityHelper.getActivity(), CMGCBillingActivity.class).putExtra("productId", productId));
	}

	@Override
	public final void networkUnReachableNotify() {
		ActivityHelper.getGLSurfaceView().post(new SimUnavailableRunnable(this));
	}

	@Override
	public final boolean networkReachable() {
		String simId = ActivityHelper.getIMSI();
		// Reachable means only that an IMSI longer than 10 characters is present. The network
		// itself is not checked.
		return (simId != null && simId.length() > 10);
	}

	@Override
	public final String getName() {
		return "China-Mobile-GameBilling";
	}

	@Override
	public final void onComplete() {
		// The flow names no product, so the stored productId identifies the result.
		ActivityHelper.getGLSurfaceView().post(new ResultRunner(null, Boolean.TRUE));
	}

	@Override
	public final void onFail() {
		notifyPayFailed();
	}

	/** The purchase ended unpaid: cancelled on the confirm screen or not paid in the flow. */
	static void notifyPayFailed() {
		ActivityHelper.getGLSurfaceView().post(new ResultRunner(null, Boolean.FALSE));
	}

	/** Hands a product answer (paid null) or the purchase's result, with its toast, to IapWrapper. */
	private static final class ResultRunner implements Runnable {
		private final String products;
		private final Boolean paid;

		ResultRunner(String products, Boolean paid) {
			this.products = products;
			this.paid = paid;
		}

		@Override
		public void run() {
			if (paid == null) {
				IapWrapper.didReceiveProducts(products);
				return;
			}
			if (paid) {
				IapWrapper.didCompleteTransaction(productId);
			} else {
				IapWrapper.didFailTransaction(productId);
			}
			Toast.makeText(ActivityHelper.getActivity(), paid ? R.string.strPaySuccess : R.string.strPayFailed, Toast.LENGTH_LONG).show();
		}
	}
}

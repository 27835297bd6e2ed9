package org.cocos2dx.lib;

/**
 * A payment adapter: the channel that IapWrapper hands the engine's purchases to. Each adapter
 * registers itself with IapWrapper.setAdapter when the SIM is one it can pay with.
 */
public interface IapAdapter {

	/** Answers a product request; the answer reaches IapWrapper.didReceiveProducts. */
	void requestProductData(String products);

	/** A status notice; no caller uses it yet. */
	void notifyStatus(int status);

	/** Starts a purchase of the product; the result reaches IapWrapper's transaction callbacks. */
	void addPayment(String productId);

	/** Tells the user that the channel cannot pay now. */
	void networkUnReachableNotify();

	/** Whether the channel can pay now. */
	boolean networkReachable();

	/** The channel's fixed name. */
	String getName();
}

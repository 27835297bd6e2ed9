package org.cocos2dx.lib;

/**
 * A payment adapter: the channel that IapWrapper hands the engine's purchases to. Each adapter
 * registers itself with IapWrapper.setAdapter when the SIM is one it can pay with.
 */
public interface ak {

	/** Answers a product request; the answer reaches IapWrapper.didReceiveProducts. */
	void a(String products);

	/** A status notice; no caller uses it yet. */
	void b(int status);

	/** Starts a purchase of the product; the result reaches IapWrapper's transaction callbacks. */
	void b(String productId);

	/** Tells the user that the channel cannot pay now. */
	void c();

	/** Whether the channel can pay now. */
	boolean d();

	/** The channel's fixed name. */
	String i();
}

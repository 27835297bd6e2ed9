/*
 * Callback contract for reporting a result code, message and tool key.
 */
package com.selvalin.sdk.control;

public interface AiDouListener {
	public void onResult(int resultCode, String msg, String toolKey);
}

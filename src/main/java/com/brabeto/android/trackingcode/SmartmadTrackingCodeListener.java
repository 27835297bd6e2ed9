package com.brabeto.android.trackingcode;

/** TrackingCode 上报结果：200 成功，403 拒绝，400 错误 */
public interface SmartmadTrackingCodeListener {
	/**
	 * Gets the status as the page reported it through setStatus.
	 */
	void onTrackingStatus(int status);
}

/*
 * Marks the billing OK button as clicked when a touch is released over it, setting a static flag
 * on CMGCBillingActivity and logging the event.
 */
package org.cocos2dx.IAPCmgc;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2dx.lib.FlurryWrapper;
import org.cocos2dx.lib.ActivityHelper;

final class OkButtonTouchListener implements View.OnTouchListener {
	final CMGCBillingActivity activity;

	OkButtonTouchListener(CMGCBillingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// ACTION_UP: only counts as a click when released inside the button
		case MotionEvent.ACTION_UP:
			Rect frame = new Rect();
			v.getGlobalVisibleRect(frame);
			// Raw coordinates are screen-based, so they are tested against the view's global
			// visible rect rather than its local bounds.
			if (frame.contains((int) event.getRawX(), (int) event.getRawY())) {
				CMGCBillingActivity.okButtonClicked = true;
				FlurryWrapper.logEvent("CMGC button ok clicked!");
				ActivityHelper.log("CMGCBillingActivity", "CMGC button ok clicked!");
			}
			break;
		}
		// Never consumes the event, so the button's own press handling still runs.
		return false;
	}
}

/*
 * Receives cancel and click events from an Android dialog and passes this listener's serial and
 * button index on through a runnable posted to the GL surface view's queue. Cancel and click post
 * different runnable types.
 */
package org.cocos2dx.lib;

import android.content.DialogInterface;

final class AlertViewListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
	
    int serial;
	int buttonIndex;
	
    public AlertViewListener(int serial, int buttonIndex) {
    	this.serial = serial;
    	this.buttonIndex = buttonIndex;
	}
    
    /**
     * The event is only logged, never delivered, when ActivityHelper has no GL surface view.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
    	ActivityHelper.log("AlertViewWrapper", "onCancel:" + buttonIndex + " of serial:" + serial);
    	Cocos2dxGLSurfaceView glSurfaceView = ActivityHelper.getGLSurfaceView();
    	if (glSurfaceView != null) {
			glSurfaceView.post(new DuplicateDialogButtonClickRunnable(this));
		}
    }

    
    /**
     * The which argument is ignored; the reported index is the one fixed at construction.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	ActivityHelper.log("AlertViewWrapper", "onClick:" + buttonIndex + " of serial:" + serial);
    	Cocos2dxGLSurfaceView glSurfaceView = ActivityHelper.getGLSurfaceView();
    	if (glSurfaceView != null) {
			glSurfaceView.post(new DialogButtonClickRunnable(this));
		}
    }
}

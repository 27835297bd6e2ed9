/*
 * Reports a dialog button click to native code by passing the listener's serial and button index
 * when run.
 */
package org.cocos2dx.lib;

/*包含监听器，在点击按钮时调用。*/
final class DialogButtonClickRunnable implements Runnable {
	final AlertViewListener listener;
    
    DialogButtonClickRunnable(AlertViewListener listener) {
	    this.listener = listener;
	}
	
    @Override
	public final void run() {
		NativeWrapper.nativeClickedButtonAtIndex(listener.serial, listener.buttonIndex);
	}
}

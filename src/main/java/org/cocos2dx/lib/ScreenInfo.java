package org.cocos2dx.lib;

import android.util.DisplayMetrics;

/** Size of the running activity's screen, in pixels and in inches across. */
public final class ScreenInfo {
	/**
	 * Needs ActivityHelper to hold an activity; every getter below goes through this.
	 */
	private static DisplayMetrics metrics() {
		return ActivityHelper.getActivity().getResources().getDisplayMetrics();
	}

	public static int getWidth() {
		return metrics().widthPixels;
	}

	public static int getHeight() {
		return metrics().heightPixels;
	}

	/**
	 * The diagonal comes from the physical inches along each axis. For example, 1080x1920 px at
	 * 440 dpi on both axes gives about 2.45 and 4.36 in, so about 5.0 in.
	 */
	public static float getPanelSizeInInch() {
		DisplayMetrics m = metrics();
		double w = m.widthPixels / m.xdpi;
		double h = m.heightPixels / m.ydpi;
		return (float) Math.sqrt(w * w + h * h);
	}
}

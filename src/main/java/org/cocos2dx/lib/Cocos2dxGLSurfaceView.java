package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The view the engine draws into. The engine's renderer is not part of this code, so no renderer
 * is set and no GL thread starts: pausing and resuming only keep the activity's hooks.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPause() {
		// super is not called. With no renderer set there is no GL thread for it to pause or
		// resume.
		ActivityHelper.log("Cocos2dxGLSurfaceView", "onPause");
	}

	@Override
	public void onResume() {
		ActivityHelper.log("Cocos2dxGLSurfaceView", "onResume");
	}
}

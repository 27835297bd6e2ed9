package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2dx.FishingJoy2.R;

/**
 * Base of the game's activity: sets up the main screen (the GL view, the loading animation and the
 * fixed ad) and hands ActivityHelper the activity, its handler and the GL view.
 */
public class Cocos2dxActivity extends Activity {
	private Cocos2dxGLSurfaceView glSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_main);
		glSurfaceView = (Cocos2dxGLSurfaceView) findViewById(R.id.game_gl_surfaceview);
		// Must follow setContentView and findViewById, so the helper gets the inflated GL view
		// rather than null.
		ActivityHelper.setActivity(this, glSurfaceView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Forwards to the view's hooks, which here only log.
		glSurfaceView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		glSurfaceView.onResume();
	}

	/** Called when the engine exits the game; the game's activity finishes itself here. */
	public void onTerminteProcess() {
	}

	/** The engine's exit: runs the current activity's onTerminteProcess on the UI thread. */
	public static void terminateProcess() {
		final Activity activity = ActivityHelper.getActivity();
		// Does nothing when no activity is set or it is not a Cocos2dxActivity.
		if (activity instanceof Cocos2dxActivity) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((Cocos2dxActivity) activity).onTerminteProcess();
				}
			});
		}
	}
}

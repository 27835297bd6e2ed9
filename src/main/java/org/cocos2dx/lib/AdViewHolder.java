package org.cocos2dx.lib;

import com.punchbox.view.FixedAdView;

/** Implemented by the game's activity: hands out the fixed ad view of its main screen. */
public interface AdViewHolder {
	FixedAdView getAdView();
}

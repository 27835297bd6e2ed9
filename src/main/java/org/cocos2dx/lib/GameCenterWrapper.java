/*
 * Receives game-center requests for achievements, scores, leaderboards and entrance visibility,
 * which NativeWrapper forwards here. Each static method first logs its arguments under the same
 * tag, then returns early when the native game-center flag is off. All of them share the private
 * gameCenter field.
 */
package org.cocos2dx.lib;

public final class GameCenterWrapper {
	
	private static GameCenterClient gameCenter = null;
	
	public static void showAchievements() {
		ActivityHelper.log("GameCenterWrapper", "showAchievements");
		if (!isGameCenterEnabled()) {
			return;
		}
		
		if (gameCenter != null) {
		}
	}

	public static void reportScore(int score, String category) {
		ActivityHelper.log("GameCenterWrapper", "reportScore: " + score + " category: " + category);
		if (!isGameCenterEnabled()) {
			return;
		}
		
		if (gameCenter != null) {
		}
	}

	public static void showLeaderboard(String category) {
		ActivityHelper.log("GameCenterWrapper", "showLeaderboard: " + category);
		if (!isGameCenterEnabled()) {
			return;
		}
		
		if (gameCenter != null) {
		}
	}

	public static void submitAchievement(String achievementID, double percentComplete) {
		ActivityHelper.log("GameCenterWrapper", "submitAchievement: " + achievementID + "percentComplete: " + percentComplete);
		if (!isGameCenterEnabled()) {
			return ;
		}
		
		if (gameCenter != null) {
		}
	}
	
	public static void showGameCenterEntrance(boolean show) {
		ActivityHelper.log("GameCenterWrapper", "showGameCenterEntrance: " + show);
		if (!isGameCenterEnabled()) {
			return;
		}
		
		if (gameCenter != null) {
		}
	}
	
	/**
	 * Native code is asked again on every call rather than cached, so a flag change there takes
	 * effect at the next request. A false result is logged before returning.
	 */
	private static boolean isGameCenterEnabled() {
		if (!NativeWrapper.nativeGameCenterEnabled()) {
			ActivityHelper.log("GameCenterWrapper", "nativeEnabled return false!");
			return false;
		}
		
		return true;
	}
}

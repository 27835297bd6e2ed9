/*
 * Static bridge between the game's native code and Java: it declares the JNI entry points
 * implemented natively, plus static methods that mostly forward unchanged to helpers such as
 * ActivityHelper, GameCenterWrapper, ScreenInfo, the share kit, the FishingJoy2 classes,
 * PunchBoxAdWrapper, IapWrapper and FlurryWrapper. The only state is the cached channel-ID string.
 * showAlertView is the one method that defers its work to another thread through a Handler.
 */
package org.cocos2dx.lib;

import android.os.Build;
import android.os.Handler;

import java.util.Hashtable;

import org.cocos2dx.FishingJoy2.FeedbackDialogHelper;
import org.cocos2dx.FishingJoy2.FishingJoyWrapper;
import org.cocos2dx.FishingJoy2.RedeemManager;
import org.cocos2dx.FishingJoy2.RewardManager;
import org.cocos2dx.FishingJoy2.StatReporter;
import org.cocos2dx.FishingJoy2.WeaponUnlock;
import org.cocos2dx.ShareKit.FacebookManager;
import org.cocos2dx.ShareKit.ShareKitMain;
import org.cocos2dx.ShareKit.TwitterManager;

public class NativeWrapper {
	
	/**
	 * These are implemented in the loaded native library, and calling one before that library is
	 * loaded throws UnsatisfiedLinkError. FlurryWrapper and GameCenterWrapper check
	 * nativeFlurryEnabled and nativeGameCenterEnabled before acting, and nativeGetChannalID feeds
	 * getChannalIDString.
	 */
	public static native int nativeGetChannalID();
	public static native void nativeExitGame();
	public static native void nativeResetDownloadState();
	public static native boolean nativeIsSupportVip();
    public static native boolean nativeIsSupportAds();
    /**
     * Takes the same serial and button-index pair that AlertViewListener carries.
     */
    public static native void nativeClickedButtonAtIndex(int serial, int buttonIndex);
    public static native void nativeDidLoginSuccess();
    public static native void nativeDidLoginFailed();
    public static native void nativeDidShareSuccess();
    public static native void nativeAddSpecialDeviceReward(int amount, int refillCount);
    public static native String nativeGetAutoFollowUid();
    public static native void nativeUpdateVipInfo();
    public static native boolean nativeAutoUpdateEnabled();
    public static native boolean nativeDataStatEnabled();
    public static native boolean nativeShareEventOpened();
    public static native boolean nativeSupportTwitter();
    public static native boolean nativeShareKitEnabled();
	public static native boolean nativeMoreGameEnabled();
	public static native boolean nativeFlurryEnabled();
	public static native boolean nativeGameCenterEnabled();
	public static native boolean nativeIAPEnabled();
	public static native boolean nativeUnlockWeaponEnabled();
	public static native boolean nativeNetworkingEnabled();
	public static native void nativeGiveMoreGameReward(int rewardCount);
	public static native void nativeMoreGameViewClosed();
	public static native void nativeAdViewWillHide();
	public static native void nativeAdViewWillShow();
	public static native void nativeDidCompleteTransaction(String productIdentifier);
	public static native void nativeDidFailedTransaction(String productIdentifier);
	public static native void nativeDidReceivedProducts(String products);
	public static native String nativeGetProductInfo(String productIdentifier);
	public static native void nativeOnWindowFocusChanged(boolean hasFocus);
	public static native void nativeRedeemFailed();
	public static native void nativeRedeemSuccess(int reward);
	public static native void nativeSetBackgroundMusicVolume(float volume);
	public static native void nativeSetGameActived(boolean actived);
		
	/**
	 * Cache for getChannalIDString, which stays null until the first call formats the native
	 * channel ID.
	 */
	private static String channalIDString =null;
	
	
	/**
	 * Preference reads and writes pass straight to ActivityHelper, and each getter hands its
	 * default through unchanged, so ActivityHelper decides the value returned for a missing key.
	 */
	public static void setStringForKey(String key, String value) {
		ActivityHelper.setStringForKey(key, value);
	}
	
	public static String getStringForKey(String key, String defaultValue) {
		return ActivityHelper.getStringForKey(key, defaultValue);
	}
	
	public static void setFloatForKey(String key, float value) {
		ActivityHelper.setFloatForKey(key, value);
	}
	
	public static float getFloatForKey(String key, float defaultValue) {
		return ActivityHelper.getFloatForKey(key, defaultValue);
	}
	
	public static void setIntegerForKey(String key, int value) {
		ActivityHelper.setIntegerForKey(key, value);
	}
	
	public static int getIntegerForKey(String key, int defaultValue) {
		return ActivityHelper.getIntegerForKey(key, defaultValue);
	}
	
	public static void setBooleanForKey(String key, boolean value) {
		ActivityHelper.setBooleanForKey(key, value);
	}
	
	public static boolean getBooleanForKey(String key, boolean defaultValue) {
		return ActivityHelper.getBooleanForKey(key, defaultValue);
	}
	
	public static void dataFlush() {
		ActivityHelper.dataFlush();
	}
	
	public static void setSDCardData(String key, String value) {
		ActivityHelper.setSDCardData(key, value);
	}
	
	public static String getSDCardData(String key) {
		return ActivityHelper.getSDCardData(key);
	}
	
	/**
	 * Device identity and app version values come back from ActivityHelper unchanged.
	 */
	public static String getUID() {
		return ActivityHelper.getUID();
	}
	
	public static String getMacAddress() {
		return ActivityHelper.getMacAddress();
	}
	
	public static String getIMSI() {
		return ActivityHelper.getIMSI();
	}
	
	public static String getPhoneNum() {
		return ActivityHelper.getPhoneNum();
	}
	
	public static String getManufactory() {
		return ActivityHelper.getManufactory();
	}
	
	public static int getVersionCode() {
		return ActivityHelper.getVersionCode();
	}
	
	public static String getVersionName() {
		return ActivityHelper.getVersionName();
	}
	
	/**
	 * The native ID is read once, zero-padded to six digits and then reused: 42 becomes "000042",
	 * while 1234567 stays "1234567" because six is only a minimum width.
	 */
	public static String getChannalIDString() {
		if (channalIDString == null) {
			channalIDString = String.format("%06d",NativeWrapper.nativeGetChannalID());
		}
		return channalIDString;
	}
	
	/**
	 * AlertDialogRunnable builds the dialog later, on the handler's thread, so this returns before
	 * anything is shown. With no handler the request is only logged and nothing is shown.
	 */
	public static void showAlertView(int serial, String title, String message, String[] buttonTitles) {
		Handler handler = ActivityHelper.getHandler();
		ActivityHelper.log("AlertViewWrapper", "showAlertView(serial: " + serial + ", title: " + title + ", message: " + message + ")");
		if (handler != null) {
			handler.post(new AlertDialogRunnable(title, message, buttonTitles, serial));
		}
	}
	
	/**
	 * Browser, third-party app launch and connectivity checks forward to ActivityHelper, and
	 * openThirdApp returns ActivityHelper's result as is.
	 */
	public static void openWebPage(String url) {
		ActivityHelper.openWebPage(url);
	}
	
	public static boolean openThirdApp(String packageName, String dowloadURL) {
		return ActivityHelper.openThirdApp(packageName, dowloadURL);
	}
	
	public static boolean isUsingWifi() {
		return ActivityHelper.isUsingWifi();
	}
	
	public static boolean isUsing3G() {
		return ActivityHelper.isUsing3G();
	}
	
	public static boolean networkAvailable() {
		return ActivityHelper.networkAvailable();
	}

	/**
	 * Game-center requests go to GameCenterWrapper, which logs each one and returns early when
	 * nativeGameCenterEnabled is false.
	 */
	public static void showAchievements() {
		GameCenterWrapper.showAchievements();
	}

	public static void reportScore(int score, String category) {
		GameCenterWrapper.reportScore(score, category);
	}

	public static void showLeaderboard(String leaderboard) {
		GameCenterWrapper.showLeaderboard(leaderboard);
	}

	public static void submitAchievement(String achievementID, double percentComplete) {
		GameCenterWrapper.submitAchievement(achievementID, percentComplete);
	}
	
	public static void showGameCenterEntrance(boolean show) {
		GameCenterWrapper.showGameCenterEntrance(show);
	}

	/**
	 * Screen size values are whatever ScreenInfo reports, with no conversion here.
	 */
	public static int getWidth() {
		return ScreenInfo.getWidth();
	}
	
	public static int getHeight() {
		return ScreenInfo.getHeight();
	}
	
	public static float getPanelSizeInInch() {
		return ScreenInfo.getPanelSizeInInch();
	}
	
	/**
	 * The field table is passed as is: shareItem goes through ShareKitMain, and the other two go
	 * straight to one network's manager.
	 */
	public static void shareItem(Hashtable<String, String> fields) {
		ShareKitMain.shareItem(fields);
	}
	
	public static void shareItemToFacebook(Hashtable<String, String> fields) {
		FacebookManager.shareItem(fields);
	}
	
	public static void shareItemToTwitter(Hashtable<String, String> fields) {
		TwitterManager.shareItem(fields);
	}
	
	/**
	 * Loading, exit, retry and notification UI is delegated to FishingJoyWrapper, and
	 * notifyTryUpdate logs before asking for the retry prompt.
	 */
	public static void showLoadingAnimation() {
		FishingJoyWrapper.showLoadingAnimation();
	}
	
	public static void hideLoadingAnimation() {
		FishingJoyWrapper.hideLoadingAnimation();
	}
	
	public static void queryExitGame() {
		FishingJoyWrapper.queryExitGame();
	}
	
	public static void notifyTryUpdate() {
		ActivityHelper.log("NativeWrapper", "notifyTryUpdate");
		FishingJoyWrapper.showRetryPrompt();
	}
	
	/**
	 * Only triggers StatReporter.reportStat.
	 */
	public static void updateActivedFlag() {
		StatReporter.reportStat();
	}
	
	public static void pushNotification(boolean isOnlyStart, int seconds) {
		FishingJoyWrapper.pushNotification(isOnlyStart, seconds);
	}
	
	public static void cancelNotification() {
		FishingJoyWrapper.cancelNotification();
	}
	
	/**
	 * These two map to separate FeedbackDialogHelper entry points.
	 */
	public static void dialCustomerService() {
		FeedbackDialogHelper.callCustomerService();
	}
	
	public static void openCustomerSevice() {
		FeedbackDialogHelper.showFeedbackDialog();
	}
	
	/**
	 * Reward reporting, the redeem dialog and the weapon-unlock check each go to their own
	 * FishingJoy2 manager.
	 */
	public static void notifyDeviceRewardUsed() {
		RewardManager.report();
	}
	
	public static void showRedeemView() {
		RedeemManager.showRedeemDialog();
	}
	
	public static boolean unlockWeaponEnabledInThisPath() {
		return WeaponUnlock.isEnabledInThisPath();
	}
	
	/**
	 * Ad and more-game calls all go to PunchBoxAdWrapper, including checkMoreGameReward further
	 * down.
	 */
	public static void showMoreGame() {
		PunchBoxAdWrapper.showMoreGame();
	}
	
	public static void initMoreGame() {
		PunchBoxAdWrapper.initMoreGame();
	}
	
	public static void showFullScreenAd() {
		PunchBoxAdWrapper.showFullScreenAd();
	}
	
	public static void initAdManager() {
		PunchBoxAdWrapper.initAdManager();
	}
	
	public static void addPunchBoxFixed() {
		PunchBoxAdWrapper.addPunchBoxFixed();
	}
	
	public static void removePunchBoxFix() {
		PunchBoxAdWrapper.removePunchBoxFix();
	}
	
	/**
	 * The purchase flow goes to IapWrapper: product data is requested with the identifier plus
	 * item and user IDs, while addPayment takes only the identifier.
	 */
	public static void requestProductData(String identifier, int itemID, int userId) {
		IapWrapper.requestProductData(identifier, itemID, userId);
	}
	
	public static void addPayment(String identifier) {
		IapWrapper.addPayment(identifier);
	}
	
	/**
	 * Each overload goes to the FlurryWrapper.logEvent with the same parameters;
	 * both are skipped when Flurry is disabled natively.
	 */
	public static void logEvent(String eventName) {
		FlurryWrapper.logEvent(eventName);
	}
	
	public static void logEvent(String eventName, Hashtable<String, String> parameters) {
		FlurryWrapper.logEvent(eventName, parameters);
	}
	
	public static void afterLogin() {
		IapWrapper.afterLogin();
	}

	/**
	 * Product info is handed to ProductInfoBridge rather than IapWrapper, as an identifier and
	 * info string pair.
	 */
	public static void sendProductInfoToJava(String productIdentifier,
			String productInfo) {
		ProductInfoBridge.sendProductInfo(productIdentifier, productInfo);
	}
	
	public static void checkMoreGameReward() {
		PunchBoxAdWrapper.checkMoreGameReward();
	}
	
	/**
	 * The pay code is passed to ActivityHelper, which decides whether SMS sending may be blocked.
	 */
	public static boolean isSmsMaybeBlocked(String payCode) {
		return ActivityHelper.isSmsMaybeBlocked(payCode);
	}
	
	/**
	 * The two network notices take different routes: unavailability goes to FishingJoyWrapper,
	 * while unreachability and the reachable check go to IapWrapper.
	 */
	public static void networkUnAvailableNotify() {
		FishingJoyWrapper.notifyNetworkUnavailable();
	}
	
	public static void networkUnReachableNotify() {
		IapWrapper.networkUnReachableNotify();
	}

	public static boolean networkReachable() {
		return IapWrapper.networkReachable();
	}
	
	/**
	 * Reads android.os.Build.MODEL directly, with no helper involved.
	 */
	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}

}

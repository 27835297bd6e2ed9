/*
 * Main game activity built on Cocos2dxActivity, with static entry points for notifications,
 * loading overlays and game exit. The native "game" library loads when the class is initialized,
 * before any native call. Static methods reach the UI through ActivityHelper's registered
 * activity, handler and GL view, and most of them do nothing while no activity is registered.
 * Notifications are AlarmManager broadcasts to AlarmReceiver keyed by action, and
 * cancelNotification rebuilds those intents to cancel them. onStart compares the version and
 * channel saved at the previous start with the current ones to decide what to clear, and
 * onTerminteProcess tears down and unregisters the activity.
 */
package org.cocos2dx.FishingJoy2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.flurry.android.FlurryAgent;
import com.punchbox.view.FixedAdView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.FlurryWrapper;
import org.cocos2dx.lib.ActivityHelper;
import org.cocos2dx.lib.IapWrapper;
import org.cocos2dx.lib.AdViewHolder;
import org.cocos2dx.lib.PunchBoxAdWrapper;

public class FishingJoyWrapper extends Cocos2dxActivity implements AdViewHolder {
    protected static float defaultScale = 1.0f;
    /**
     * These names are resolved under the app data dir, and the cache cleanup also uses them under
     * getCacheDir(). onCreate creates the first two.
     */
    private static String cacheDirName = "CCTempImageCache" ;
    private static String downloadDirName = "Downloads" ;
    private static String dataVersionFileName = "dataVersion.version";
    /**
     * Preferences file holding the version and channel seen at the last start, stored under
     * versionKey and channelKey.
     */
    private static String startOptionPrefsName = "LastStartOption" ;
    private static String versionKey = "version" ;
    private static String channelKey = "channel" ;
    protected FishingJoyAutoUpdateNotifier autoUpdateNotifier = null;
    public static String getAppInfo() {
        return null;
    }

    static {
        // On Android this loads libgame.so, once, when the class is first initialized.
        System.loadLibrary("game");
    }

    /**
     * Moves a trigger time out of the quiet hours into the 8 o'clock hour and keeps its minutes
     * and seconds. For example, 23:30 gets 9 hours and fires at 08:30 the next day, 03:40 gets 5
     * hours and fires at 08:40, and 08:15 gets 0. Other hours come back unchanged.
     */
    private static long adjustTimeForQuietHours(long origTime) {
    	long adjustment = 0 ;
    	ActivityHelper.log("FishingJoyWrapper", "originTime = " + origTime);
    	Date date = new Date(origTime);
		SimpleDateFormat formatter = new SimpleDateFormat("HH");
		
		// The hour is read in the device's default time zone, so quiet hours follow local time.
		int hour = Integer.parseInt(formatter.format(date));
		ActivityHelper.log("FishingJoyWrapper", "hour = " + hour);
		
		// quiet hours: 23:00 - 08:59, moved into the 8 o'clock hour
		
		if(hour >= 23)
		{
			adjustment = 9 * 60 * 60 * 1000 ;
		}
		else if(hour <= 8)
		{
			adjustment = (8 - hour) * 60 * 60 * 1000;
		}
		
		ActivityHelper.log("FishingJoyWrapper", "real time = " + (origTime + adjustment));
		
    	return origTime + adjustment;
    }
    
    /**
     * 推送消息
     *
     * @param isOnlyStart 
     *            true : "onlystart" alarm
     *            false : "startandhint" alarm
     * @param timeout 
     *            单位s
     */
    public static void pushNotification(boolean isOnlyStart, int timeout){
    	// timeout is in seconds, and multiplying by 1000L keeps the product in long so large
    	// delays do not overflow int. The two branches differ only in the intent action. With
    	// request code 0 and flags 0, each action maps to one PendingIntent, so scheduling the
    	// same action again replaces its earlier alarm. RTC_WAKEUP wakes the device at the
    	// adjusted time.
    	ActivityHelper.log("FishingJoyWrapper", "pushNotification: " + isOnlyStart + " delay: " + timeout);
    	if(ActivityHelper.getActivity() != null) {
    		
    		if(isOnlyStart){
    			Intent intent = new Intent(ActivityHelper.getActivity(),AlarmReceiver.class) ;
    			intent.setAction("onlystart");
    			PendingIntent pendingIntent = PendingIntent.getBroadcast(ActivityHelper.getActivity(),0, intent, 0);
    			long triggerAtTime = System.currentTimeMillis() +  timeout*1000L;
    			AlarmManager alarmManager = (AlarmManager) ActivityHelper.getActivity().getSystemService(ALARM_SERVICE);
    			alarmManager.set(AlarmManager.RTC_WAKEUP, adjustTimeForQuietHours(triggerAtTime), pendingIntent);
    		}else{	
    			Intent intent = new Intent(ActivityHelper.getActivity(),AlarmReceiver.class) ;
    			intent.setAction("startandhint");
    			PendingIntent pendingIntent = PendingIntent.getBroadcast(ActivityHelper.getActivity(), 0,intent, 0);
    			long triggerAtTime = System.currentTimeMillis() +  timeout*1000L;
    			AlarmManager alarmManager = (AlarmManager) ActivityHelper.getActivity().getSystemService(ALARM_SERVICE);
    			alarmManager.set(AlarmManager.RTC_WAKEUP, adjustTimeForQuietHours(triggerAtTime), pendingIntent);
    		}
    		  
    	}
    }
    
	public static void showRetryPrompt() {
		if (ActivityHelper.getActivity() != null) {
			ActivityHelper.getHandler().post( new UpdateDownloadRunnable());
		}
	}
	
	public static void notifyNetworkUnavailable() {
		ActivityHelper.log("FishingJoyWrapper", "networkUnAvailableNotify");
		if (ActivityHelper.getGLSurfaceView() != null) {
			// Posting to the GL view runs the toast task on the UI thread; without a GL view
			// nothing is shown.
			ActivityHelper.getGLSurfaceView().post( new NetworkUnreachableToast());
		}
	}

	public static void queryExitGame()
	{
		ActivityHelper.log("FishingJoyWrapper", "queryExitGame");
		
		if(ActivityHelper.getActivity() != null) {
			ActivityHelper.log("FishingJoyWrapper", "onQueryExitGame");
			ActivityHelper.log("FishingJoyWrapper", "doExitGame");
			// The native exit is called directly on the calling thread, with no confirmation step
			// in between.
			NativeWrapper.nativeExitGame();
		}
	}

	public static void showLoadingAnimation()
	{
		ActivityHelper.log("FishingJoyWrapper", "show loading animation");
		Handler dialogHandler = ActivityHelper.getHandler();
		// Both loading methods post to the handler so the view changes happen on the handler's
		// thread; a null handler drops the request.
		if (dialogHandler != null)
		{
			dialogHandler.post(new LoadingShowTask());
		}

	}

	public static void hideLoadingAnimation()
	{
		ActivityHelper.log("FishingJoyWrapper", "hide loading animation");
		Handler dialogHandler = ActivityHelper.getHandler();
		if (dialogHandler !=null)
		{
			dialogHandler.post(new LoadingHideTask());
		}
	}

	public static void cancelNotification()
	{
		ActivityHelper.log("FishingJoyWrapper", "cancelNotification");
		// These are the same intents pushNotification uses (same component, action and request
		// code 0), so getBroadcast returns matching PendingIntents, and cancelling them removes
		// any pending alarm for both actions.
		Intent intent = new Intent(ActivityHelper.getActivity(),AlarmReceiver.class);
		intent.setAction("onlystart");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(ActivityHelper.getActivity(), 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) ActivityHelper.getActivity().getSystemService(ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		
		Intent intent1 = new Intent(ActivityHelper.getActivity(),AlarmReceiver.class);
		intent1.setAction("startandhint");
		PendingIntent pending1 = PendingIntent.getBroadcast(ActivityHelper.getActivity(), 0, intent1, 0);
		AlarmManager alarm1 = (AlarmManager) ActivityHelper.getActivity().getSystemService(ALARM_SERVICE);
		alarm1.cancel(pending1);
	}
	
	private void clearCacheFiles(){
		// Deletes the data version file and every entry of the image cache directory, first under
		// the data dir and then under getCacheDir(). Only direct entries are removed, and
		// File.delete fails on non-empty subdirectories.
		File dataVersionFile = new File(getApplicationInfo().dataDir + "/" + dataVersionFileName);
		if( dataVersionFile.exists() )
			dataVersionFile.delete();
		
		File dir = new File(getApplicationInfo().dataDir + "/" + cacheDirName );
		File[] tempFileList = dir.listFiles();
		
		for(int i=0; i<tempFileList.length;i++)
			tempFileList[i].delete();
		
		try{
			dataVersionFile = new File( this.getCacheDir() + "/" + dataVersionFileName );
			if( dataVersionFile.exists() )
				dataVersionFile.delete();
			
	        dir = new File(this.getCacheDir() + "/" + cacheDirName );
	        tempFileList = dir.listFiles();
	        
	        for(int i=0; i<tempFileList.length; i++)
	        	tempFileList[i].delete();
		}
        catch(Exception e){
        	e.printStackTrace();
        }
	}

	private void clearDownloadFiles(){
		try{
			File dir = new File(getApplicationInfo().dataDir + "/" + downloadDirName );
			File[] tempFileList = dir.listFiles();
			
			for(int i=0; i<tempFileList.length;i++) {
				tempFileList[i].delete();
			}
				
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// The native download state is reset even when deleting the files threw, because this call
		// sits after the catch.
		NativeWrapper.nativeResetDownloadState();
	}

	@Override
	public final FixedAdView getAdView() {
		return ((FixedAdView) findViewById(R.id.fixedview));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IapWrapper.init();
        // mkdir creates only one level, which is enough because the app data dir already exists.
        String[] packageDirs = new String[]{cacheDirName, downloadDirName};
        for (String dir : packageDirs) {
        	String tempFullDirName = getApplicationInfo().dataDir + "/" + dir;
        	File tempDir = new File(tempFullDirName);
        	if (!tempDir.exists()) {
        		tempDir.mkdir();
        	}
        }
        
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		String keyEventStr = "onKeyDown: " + keyCode + ", ";
		keyEventStr += (event==null) ? "" : event.getCharacters();
		
		ActivityHelper.log("FishingJoyWrapper",  keyEventStr);
		 // Consuming the search key stops the system search UI from opening; every other key goes
		 // to the base class.
		 if (keyCode == KeyEvent.KEYCODE_SEARCH) {			
				return true;
		 }		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		String keyEventStr = "onKeyUp: " + keyCode + ", ";
		keyEventStr += (event==null) ? "null" : event.getCharacters();
		
		ActivityHelper.log("FishingJoyWrapper",  keyEventStr);
		
		return super.onKeyUp(keyCode, event);
	}


	@Override
	protected void onPause() {
		ActivityHelper.log("FishingJoyWrapper", "onPause");
	    super.onPause();
	}

	@Override
	protected void onResume() {
		ActivityHelper.log("FishingJoyWrapper", "onResume");
	    super.onResume();
	}
	
	@Override
	public void onStart() {
		ActivityHelper.log("FishingJoyWrapper", "onStart");
	    super.onStart();
	    // Flurry sessions start here and end in onStop, so the two must stay paired.
	    if (FlurryWrapper.isFlurryEnabled()) {
	    	ActivityHelper.log("FlurryAPIWrapper", "onStartSession");
	    	if (FlurryWrapper.isFlurryEnabled()) {
	    		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	    	}
	    }
	    SharedPreferences startOptionPrefs = ActivityHelper.getActivity().getSharedPreferences(startOptionPrefsName, MODE_PRIVATE);
		if(startOptionPrefs != null) {
            String lastVStr = startOptionPrefs.getString(versionKey, "");
            String lastCTyp = startOptionPrefs.getString(channelKey, "");
            String currVStr = ActivityHelper.getVersionName() + "-" + ActivityHelper.getVersionCode();
			String currCTyp = NativeWrapper.getChannalIDString();
            SharedPreferences.Editor editor = startOptionPrefs.edit();
			// The current values are committed before the comparison, so a cleanup interrupted at
			// this start is not retried on the next one.
			editor.putString(versionKey, currVStr);
			editor.putString(channelKey, currCTyp);
			editor.commit();
            
            // If both stored values are empty this is the first launch, and nothing is cleared. A
            // changed version string or channel clears the caches. A stored string containing
            // "1.0.8" or "1.0.9" clears downloads whether or not anything changed, so while the
            // current version string contains one of them, downloads are cleared on every start.
            if(!lastVStr.equals("") || !lastCTyp.equals("")) {
				if(!lastVStr.equals(currVStr) || !lastCTyp.equals(currCTyp)) {
                    clearCacheFiles();
				}
				
				if(lastVStr.contains("1.0.8") || lastVStr.contains("1.0.9"))
					clearDownloadFiles();
			}
		}
		
		// This runs on every start, after the cache checks.
		PunchBoxAdWrapper.checkMoreGameReward();
	}
	
	@Override
	public void onStop() {
		ActivityHelper.log("FishingJoyWrapper", "onStop");
	    super.onStop();
	    if (FlurryWrapper.isFlurryEnabled()) {
	    	ActivityHelper.log("FlurryAPIWrapper", "onEndSession");
	    	if (FlurryWrapper.isFlurryEnabled()) {
	    		FlurryAgent.onEndSession(this);
	    	}
	    }
	}

	
	@Override
	public void onTerminteProcess() {
		// The ad wrapper is released and user defaults are saved even when no activity is
		// registered; the rest needs the activity. setActivity(null, null) comes last, so later
		// static calls take their no-activity branches.
		PunchBoxAdWrapper.release();
		
		ActivityHelper.saveUserDefault();
		if (ActivityHelper.getActivity() != null) {

			FishingJoyAutoUpdateNotifier.cleanUp();
			
			ActivityHelper.getActivity().finish();

			ActivityHelper.setActivity(null, null);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus changes are forwarded to native after the base class has handled them.
		NativeWrapper.nativeOnWindowFocusChanged(hasFocus);
	}

}

/*
 * Static helpers behind the customer-service feedback dialog. showFeedbackDialog posts a
 * CustomerServiceDialog once, and only resetFeedback allows another. The text-limit, validation,
 * length and submit helpers all read widgets from feedbackDialog, so that field must hold the
 * shown dialog before any of them runs. submitFeedback packs app, device and user fields into one
 * comma-separated record and hands it to a FeedbackPostThread, so the upload runs off the caller's
 * thread. canSubmitFeedback enforces a three-minute gap measured from lastSubmitTime.
 */
package org.cocos2dx.FishingJoy2;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.ActivityHelper;

public final class FeedbackDialogHelper {

	/**
	 * Every widget lookup below dereferences this, so it must be non-null before those helpers are
	 * called.
	 */
	static Dialog feedbackDialog = null;
	/**
	 * -1 means no submission has been recorded, which canSubmitFeedback treats as allowed.
	 */
	static long lastSubmitTime = -1 ;
	static boolean submitting = false;
	static boolean dialogShown = false ;
	
	/**
	 * Email pattern: the local part starts with a letter or digit and allows a single separator
	 * character between characters, and the domain must end in a label of at least two letters.
	 */
	private static Pattern emailPattern = Pattern.compile("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"); 
	/**
	 * The first alternative accepts digit groups (an optional 2–4 digit prefix, 3–8 digit blocks
	 * and a final 1–7 digit block), each optionally separated by '-', '_', a fullwidth hyphen or
	 * an em dash. The second accepts 11 digits starting 13 or 15, with an optional leading 0.
	 */
	private static Pattern phonePattern = Pattern.compile("(^(\\d{2,4}[-_\uff0d\u2014]?)?\\d{3,8}([-_\uff0d\u2014]?\\d{3,8})?([-_\uff0d\u2014]?\\d{1,7})?$)|(^0?1[35]\\d{9}$)");

	
	public static void showFeedbackDialog() {
    	// The flag is set before posting, so a second call made before the dialog appears posts
    	// nothing.
    	if (!dialogShown) {
    		dialogShown = true ;
        	ActivityHelper.getHandler().post(new CustomerServiceDialog());
    	}
	}
	
	public static void resetFeedback() {
		dialogShown = false;
	}

	public static void showToastResource(int id) {
		// The string is resolved on the caller's thread and only the text is posted, so the toast
		// itself is shown on the handler's thread.
		String toastText = ActivityHelper.getActivity().getResources().getString(id);
		ActivityHelper.getHandler().post( new ToastMessageTask(toastText));
	}
	
	public static void callCustomerService() {
		try {
		    // ACTION_DIAL only opens the dialer with the number filled in, and the user still
		    // places the call. Failures such as having no dialer app are caught and printed.
		    Intent callintent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
		    ActivityHelper.getActivity().startActivity(callintent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void updateTextLimit() {
		String textLeftFmt = ActivityHelper.getActivity().getResources().getString(R.string.strCustomerServiceTextLimit);
		int len = getMessageLength();
		// The remaining count is 140 minus the current length and is not clamped: 25 characters
		// shows 115, and 150 characters shows -10.
		String tempStr = String.format(textLeftFmt, 140-len);
    	TextView textLeft = (TextView) feedbackDialog.findViewById(R.id.textLeft);
    	textLeft.setText(tempStr);
	}
	
	public static boolean isContactValid() {
		// The contact is trimmed so surrounding spaces fail neither pattern. Email is tried before
		// phone, and a match on either is enough.
		String contact = ((EditText) feedbackDialog.findViewById(R.id.contact)).getText().toString().trim();

		Matcher matcher = emailPattern.matcher(contact);
		if (matcher.matches()) {
			return true ;
		}

		matcher = phonePattern.matcher(contact);
		if (matcher.matches()) {
			return true ;
		}
		
		return false ;
	}
	
	public static int getMessageLength() {
		EditText messageEdit = (EditText) feedbackDialog.findViewById(R.id.message);
		// This counts the UTF-16 chars of the text, which updateTextLimit subtracts from 140.
		CharSequence msgCS = messageEdit.getText().toString();
		int len = msgCS.length();
		return len;
	}
	
	public static boolean canSubmitFeedback() {
		long currTime = System.currentTimeMillis() ;
		// This is true on the first submission or once more than 180000 ms have passed; exactly
		// three minutes later it still returns false.
		if (	lastSubmitTime == -1 ||
				(currTime - lastSubmitTime) > 180000) { // 3 minutes
			return true ;
		}
		return false ;
	}
	
	public static void submitFeedback() {
		EditText contactEdit = (EditText) feedbackDialog.findViewById(R.id.contact);
		String contactuser = contactEdit.getText().toString();
		EditText messageEdit = (EditText) feedbackDialog.findViewById(R.id.message);
		String actualcontent = messageEdit.getText().toString();
		byte[] tempEncoded = actualcontent.getBytes();
		// NO_WRAP Base64 keeps commas or line breaks typed by the user from splitting the
		// comma-separated record. getBytes uses the platform default charset.
		actualcontent = Base64.encodeToString(tempEncoded, Base64.NO_WRAP);
		
		// The field order is app id, channel, uid, MAC, contact, versionName-versionCode,
		// manufacturer-model, encoded message and IMSI, with no trailing comma.
		String body = ActivityHelper.getAppID() + ",";
		body += NativeWrapper.getChannalIDString() + ",";
		body += ActivityHelper.getUID() + ",";
		body += ActivityHelper.getMacAddress() + ",";
		body += contactuser + ",";
		body += ActivityHelper.getVersionName() + "-" + ActivityHelper.getVersionCode() + ",";
		body += android.os.Build.MANUFACTURER + "-" + android.os.Build.MODEL + ",";
		body += actualcontent + ",";
		body += ActivityHelper.getIMSI();
		// The upload runs on its own thread, so this method returns at once.
		FeedbackPostThread feedbackThread = new FeedbackPostThread(body);
		feedbackThread.start();
	}

}

/*
 * Answers the two alarm actions by posting a notification that opens FishingJoyWrapper in a new
 * task. The two actions differ only in the notification text.
 */
package org.cocos2dx.FishingJoy2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarms set by FishingJoyWrapper.pushNotification and posts a notification that
 * opens the game: "onlystart" invites the player back, "startandhint" adds a hint.
 */
public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action is ignored.
		boolean hint = "startandhint".equals(intent.getAction());
		if (!hint && !"onlystart".equals(intent.getAction())) {
			return;
		}
		Intent start = new Intent(context, FishingJoyWrapper.class);
		// Needed because the activity is started from a receiver, not from an activity.
		start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(hint ? R.string.strNotificationHint : R.string.strNotificationStart))
				.setContentIntent(PendingIntent.getActivity(context, 0, start, 0))
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id is fixed at 1, so each alarm replaces the shown notification instead of adding
		// another.
		manager.notify(1, notification);
	}
}

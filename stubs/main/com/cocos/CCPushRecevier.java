/*
 * A stand-in for the push service's SDK receiver: turns the broadcasts of the CCPush stand-in into
 * the callbacks below. A fired local timer is shown as a notification first, as the SDK does.
 * Messages, tags and accounts need the push server, so nothing here calls their callbacks.
 */
package com.cocos;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import java.util.List;

public abstract class CCPushRecevier extends BroadcastReceiver {
	private static final String CHANNEL = "local_timer";
	/** The status the stand-in reports for a start or stop: it always succeeds. */
	private static final int STATUS_OK = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (CCPush.ACTION_LOCAL_TIMER.equals(intent.getAction())) {
			String content = intent.getStringExtra(CCPush.EXTRA_CONTENT);
			showNotification(context, content);
			onLocalTimer(context, content);
		} else if (CCPush.ACTION_STATUS.equals(intent.getAction())) {
			if (intent.getBooleanExtra(CCPush.EXTRA_STARTED, false)) {
				onStartPush(context, STATUS_OK);
			} else {
				onStopPush(context, STATUS_OK);
			}
		}
	}

	private static void showNotification(Context context, String content) {
		ApplicationInfo app = context.getApplicationInfo();
		CharSequence title = context.getPackageManager().getApplicationLabel(app);
		NotificationManager manager = context.getSystemService(NotificationManager.class);
		manager.createNotificationChannel(new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_DEFAULT));
		Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		manager.notify(content.hashCode(), new Notification.Builder(context, CHANNEL)
				.setSmallIcon(app.icon)
				.setContentTitle(title)
				.setContentText(content)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
				.build());
	}

	public abstract void onMessage(Context ctx, String msg);

	public abstract void onSetTags(Context ctx, int errorCode, List<String> sucessTags, List<String> failTags);

	public abstract void onDelTags(Context ctx, int errorCode, List<String> sucessTags, List<String> failTags);

	public abstract void onSetAccount(Context ctx, int errorCode, String account);

	public abstract void onDelAccount(Context ctx, int errorCode);

	public abstract void onStartPush(Context ctx, int status);

	public abstract void onStopPush(Context ctx, int status);

	public abstract void onLocalTimer(Context ctx, String msg);
}

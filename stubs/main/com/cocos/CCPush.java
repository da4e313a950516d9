/*
 * A stand-in for the push service's SDK. No push server is reached: a local timer is an
 * AlarmManager alarm that, `interval` seconds later, broadcasts ACTION_LOCAL_TIMER to the app's
 * own receiver (a CCPushRecevier, which shows the notification); starting or stopping push only
 * broadcasts ACTION_STATUS to that receiver.
 */
package com.cocos;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

public class CCPush {
	public static final String ACTION_LOCAL_TIMER = "com.cocos.push.LOCAL_TIMER";
	public static final String ACTION_STATUS = "com.cocos.push.STATUS";
	static final String EXTRA_CONTENT = "content";
	static final String EXTRA_STARTED = "started";

	private static final String PREFS = "ccpush";
	private static final String TIMER_COUNT = "timer_count";

	/** One alarm a call, `interval` seconds from now; the flag and the two strings before the content are not used here. */
	public static void setLocalTimer(Context context, boolean flag, long interval, String key, String title, String content) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		int id = prefs.getInt(TIMER_COUNT, 0);
		Intent intent = new Intent(ACTION_LOCAL_TIMER).setPackage(context.getPackageName()).putExtra(EXTRA_CONTENT, content);
		context.getSystemService(AlarmManager.class).set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + interval * 1000,
				PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_IMMUTABLE));
		prefs.edit().putInt(TIMER_COUNT, id + 1).apply();
	}

	public static void cancelAllLocalTimer(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		Intent intent = new Intent(ACTION_LOCAL_TIMER).setPackage(context.getPackageName());
		AlarmManager alarms = context.getSystemService(AlarmManager.class);
		for (int id = prefs.getInt(TIMER_COUNT, 0) - 1; id >= 0; id--) {
			PendingIntent timer = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_IMMUTABLE);
			alarms.cancel(timer);
			timer.cancel();
		}
		prefs.edit().remove(TIMER_COUNT).apply();
	}

	public static void startPush(Context context) {
		sendStatus(context, true);
	}

	public static void stopPush(Context context) {
		sendStatus(context, false);
	}

	private static void sendStatus(Context context, boolean started) {
		context.sendBroadcast(new Intent(ACTION_STATUS).setPackage(context.getPackageName()).putExtra(EXTRA_STARTED, started));
	}
}

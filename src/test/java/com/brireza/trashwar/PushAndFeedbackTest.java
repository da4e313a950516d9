/*
 * Checks local notification timers, push start and stop, and the feedback screen. A timer is
 * followed to its AlarmManager alarm; the test sends the alarm's saved broadcast by hand and idles
 * the main looper so that the receiver posts the notification.
 */
package com.brireza.trashwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.SystemClock;

import com.cocos.CCPush;
import com.umeng.fb.FeedbackActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class PushAndFeedbackTest extends GameTest {

	private ShadowAlarmManager alarms() {
		return shadowOf(app.getSystemService(AlarmManager.class));
	}

	@Test
	public void timerFiresAsANotificationWithTheContent() {
		GameUtility.registNotification("体力已回满", 3600);
		ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		// 3600 seconds becomes 3,600,000 ms past the elapsed clock; the exact match relies on the
		// clock not advancing between the call and this read.
		assertEquals(SystemClock.elapsedRealtime() + 3600 * 1000, alarm.getTriggerAtMs());

		app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
		shadowOf(game.getMainLooper()).idle();
		List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("体力已回满", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
		// The title is the app label, which must equal app_name.
		assertEquals(app.getString(R.string.app_name), shown.get(0).extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void cancelAllLeavesNoTimer() {
		GameUtility.registNotification("体力已回满", 3600);
		GameUtility.registNotification("宝箱已开启", 7200);
		// Two calls must leave two alarms, so the second timer must not replace the first.
		assertEquals(2, alarms().getScheduledAlarms().size());
		GameUtility.cancelAllNotification();
		assertEquals(List.of(), alarms().getScheduledAlarms());
	}

	@Test
	public void pushStartAndStopReachTheReceiver() {
		GameUtility.setPushEnable(true);
		GameUtility.setPushEnable(false);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(2, sent.size());
		for (int i = 0; i < 2; i++) {
			assertEquals(CCPush.ACTION_STATUS, sent.get(i).getAction());
			// The first broadcast is the start (true) and the second the stop (false).
			assertEquals(i == 0, sent.get(i).getBooleanExtra("started", false));
			// The broadcast must reach the game's GamePushRecevier.
			assertTrue(shadowOf(app).getReceiversForIntent(sent.get(i)).get(0) instanceof GamePushRecevier);
		}
	}

	@Test
	public void feedbackOpensTheFeedbackScreen() {
		GameUtility.openFeedbackWindow();
		assertEquals(FeedbackActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}
}

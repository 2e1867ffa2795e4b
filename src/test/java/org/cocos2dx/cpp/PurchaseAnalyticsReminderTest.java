/*
 * Covers three paths out of AppActivity: purchases answered through BillingActivity, level and
 * payment events sent to Umeng, and the two reminder notifications AlarmReceiver schedules and
 * posts. Results are read from the game's log, the MobclickAgent log and Robolectric's shadows of
 * AlarmManager and NotificationManager.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.android.appbilling.BillingActivity;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseAnalyticsReminderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void purchaseAnswersUnpaidUnlessTheStoreSaysPaid() {
        Robolectric.setupActivity(AppActivity.class);
        AppActivity.buyItem("gems_500");
        // No store answers, so a purchase must reach the game as a failure.
        assertTrue(Logs.has("game", "buyItemFail gems_500"));

        BillingActivity.answerPaid(true);
        try {
            AppActivity.buyItem("gems_500");
        } finally {
            // The paid answer is static, so it is reset even if buyItem throws, or later purchases
            // would answer paid.
            BillingActivity.answerPaid(false);
        }
        assertTrue(Logs.has("game", "buyItemOk gems_500"));
    }

    @Test
    public void levelsPaymentsAndEventsReachUmeng() {
        // Turns on Umeng's logging so that its messages can be read from ShadowLog.
        UMConfigure.setLogEnabled(true);
        Robolectric.setupActivity(AppActivity.class);
        AppActivity.startLevel("1");
        AppActivity.failLevel("1");
        // Level 1 is failed, then started again before it is finished, so only the second start
        // counts towards the reported duration.
        AppActivity.startLevel("1");
        AppActivity.finishLevel("1");
        AppActivity.pay(0.99, 150, 1);
        AppActivity.trackEvent("tower_built");
        // Runs work posted to the main looper before the logs are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Logs.has("MobclickAgent", "level duration is 0"));
        // No warning about a missing game scenario is allowed, which needs SDKAgent.onCreate to
        // have set the game scenario, as it does when the Umeng analytics type is 1.
        assertFalse(ShadowLog.getLogsForTag("MobclickAgent").stream()
                .anyMatch(log -> log.msg.contains("no-game scenario")));
    }

    @Test
    public void remindersAreScheduledMovedAndCancelled() {
        Robolectric.setupActivity(AppActivity.class);
        long now = System.currentTimeMillis();
        AlarmReceiver.scheduleNotif();
        AlarmReceiver.scheduleNotif();
        List<ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        // Two calls still leave only two alarms, so the second call replaces the first pair rather
        // than adding to it.
        assertEquals(2, alarms.size());
        for (ScheduledAlarm alarm : alarms) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // Adding a minute before the division absorbs the time taken between reading now and
            // scheduling: a trigger 23 hours ahead, read 5 ms late, gives (82 800 000 − 5 + 60
            // 000) / 3 600 000 = 23.
            long hours = (alarm.getTriggerAtMs() - now + 60_000) / 3_600_000;
            assertEquals(hours == 23 ? "Notif1" : "Notif2", intent.getDataString());
            assertTrue(hours == 23 || hours == 120);
            // The alarm's intent must resolve, through the manifest, to AlarmReceiver.
            assertEquals(AlarmReceiver.class.getName(),
                    app.getPackageManager().queryBroadcastReceivers(intent, 0).get(0).activityInfo.name);
        }

        new AlarmReceiver().onReceive(app, new Intent().setData(Uri.parse("Notif2")));
        AlarmReceiver.cancelAlarmManager();
        // After cancelAlarmManager neither an alarm nor a notification may remain.
        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void onlyTheTwoRemindersPostANotification() {
        Robolectric.setupActivity(AppActivity.class);
        AlarmReceiver receiver = new AlarmReceiver();
        receiver.onReceive(app, null);
        receiver.onReceive(app, new Intent());
        receiver.onReceive(app, new Intent().setData(Uri.parse("Notif3")));
        // A null intent, an intent with no data and an unknown reminder name must each post
        // nothing and must not throw.
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());

        receiver.onReceive(app, new Intent().setData(Uri.parse("Notif1")));
        // Notif1 posts under id 12345, with the app name as title, the first reminder text and the
        // app icon.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(12345);
        assertEquals(app.getString(com.toy.defense.free.R.string.app_name), shadowOf(shown).getContentTitle());
        assertEquals(app.getString(com.toy.defense.free.R.string.norify_text1), shadowOf(shown).getContentText());
        assertEquals(com.toy.defense.free.R.drawable.icon, shown.getSmallIcon().getResId());
        // Robolectric runs on an API level above 16, so this must be false.
        assertFalse(AppActivity.isAndroidVersionBelow16());
    }
}

/*
 * Schedules two wake-up reminders, posts a notification when either fires, and cancels them again.
 * scheduleNotif sets alarms 23 and 120 hours ahead. Each alarm is a broadcast back to this
 * receiver, tagged by a data URI. onReceive accepts only those two tags and posts one notification
 * that opens AppActivity. The pending intents live in static fields so cancelAlarmManager can
 * cancel them, and it rebuilds them by request code and URI when a new process starts with the
 * fields empty.
 */
package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.toy.defense.free.R;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Last PendingIntent scheduled for each reminder. It is null in a fresh process until
     * scheduleNotif runs or cancelAlarmManager finds an existing one.
     */
    private static PendingIntent pending1;
    private static PendingIntent pending2;

    /**
     * Every post uses the same id, so the second reminder replaces the first if that one is still
     * showing. A missing manager means nothing is posted.
     */
    private static final void notify(Context context, Notification nf) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.notify(12345, nf);
    }

    public static final void scheduleNotif() {
        // Reads AppActivity._activity, so it needs that activity created first.
        AlarmManager alm = (AlarmManager) AppActivity._activity
                .getApplication().getSystemService(Context.ALARM_SERVICE);
        // first reminder, 23 hours from now
        {
            Calendar cal_23hours = Calendar.getInstance();
            cal_23hours.setTimeInMillis(System.currentTimeMillis());
            cal_23hours.add(Calendar.HOUR, 23);
            Intent intent1 = new Intent(AppActivity._activity.getApplication(),
                    AlarmReceiver.class);
            // The data URI and request code give each reminder its own PendingIntent, and
            // onReceive checks the same URI strings.
            intent1.setData(Uri.parse("Notif1"));
            // FLAG_UPDATE_CURRENT reuses a matching PendingIntent, and setting an alarm with the
            // same PendingIntent replaces its earlier time. Calling scheduleNotif again therefore
            // moves the reminders rather than adding more.
            pending1 = PendingIntent.getBroadcast(
                    AppActivity._activity.getApplication(), 0, intent1,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm comes due.
            alm.set(AlarmManager.RTC_WAKEUP, cal_23hours.getTimeInMillis(),
                    pending1);
        }
        // second reminder, 120 hours from now
        {
            Calendar cal_120hours = Calendar.getInstance();
            cal_120hours.setTimeInMillis(System.currentTimeMillis());
            cal_120hours.add(Calendar.HOUR, 120);
            Intent intent2 = new Intent(AppActivity._activity.getApplication(),
                    AlarmReceiver.class);
            intent2.setData(Uri.parse("Notif2"));
            pending2 = PendingIntent.getBroadcast(
                    AppActivity._activity.getApplication(), 1, intent2,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            alm.set(AlarmManager.RTC_WAKEUP, cal_120hours.getTimeInMillis(),
                    pending2);
        }
    }

    /**
     * Removes every notification this app has shown and cancels both alarms. An alarm scheduled by
     * an earlier process is looked up by its intent; the null checks skip one that is not set.
     */
    public static void cancelAlarmManager() {
        AlarmManager alm = (AlarmManager)AppActivity._activity.getApplication().getSystemService(Context.ALARM_SERVICE);
        NotificationManager nm = (NotificationManager)AppActivity._activity.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        try{
            nm.cancelAll();
            if (pending1 == null) {
                // Request code and URI must match scheduleNotif exactly, or the lookup misses.
                // FLAG_NO_CREATE returns null instead of creating one.
                pending1 = PendingIntent.getBroadcast(AppActivity._activity.getApplication(), 0,
                        new Intent(AppActivity._activity.getApplication(), AlarmReceiver.class)
                                .setData(Uri.parse("Notif1")), PendingIntent.FLAG_NO_CREATE);
            }
            if (pending2 == null) {
                pending2 = PendingIntent.getBroadcast(AppActivity._activity.getApplication(), 1,
                        new Intent(AppActivity._activity.getApplication(), AlarmReceiver.class)
                                .setData(Uri.parse("Notif2")), PendingIntent.FLAG_NO_CREATE);
            }
        	if (pending1 != null) {
    		  alm.cancel(pending1);
    		}
        	if (pending2 != null) {
      		  alm.cancel(pending2);
      		}
        }catch(Exception e){
        	// Any exception, including from a null manager, ends the method here, so an alarm not
        	// yet cancelled stays set.
        	e.printStackTrace();
        }
  }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only broadcasts tagged Notif1 or Notif2 post anything. Other or empty intents are
        // ignored.
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String type = uri.toString();
                if ("Notif1".equals(type)
                        || "Notif2".equals(type)) {
                    Intent it = new Intent(context, AppActivity.class);
                    // A receiver context has no task of its own, so starting the activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent contentIntent = PendingIntent.getActivity(
                            context, 0, it,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(
                            context);
                    Notification nf = builder
                            .setContentIntent(contentIntent)
                            .setSmallIcon(R.drawable.icon)// 设置显示的小图
                            .setTicker(context.getString(R.string.app_name))// 设置状态栏上的提示
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true)
                            .setContentTitle(
                                    context.getString(R.string.app_name))// 设置它的标题
                            .setContentText(
                                    context.getString(R.string.norify_text1))
                            .build();
                    // Assigning flags and defaults here replaces what the builder set, leaving
                    // auto-cancel and the default sound.
                    nf.flags = Notification.FLAG_AUTO_CANCEL;
                    nf.defaults = Notification.DEFAULT_SOUND;
                    notify(context, nf);
					Log.d("TXM", "notify");
                }
            }
        }

    }

}

/*
 * Schedules a one-time wake-up broadcast to ReminderReceiver. Separately, it stores a pending flag
 * in the reminders' preferences file; the two calls do not depend on each other.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alvovan.collographyname.ReminderReceiver;

/**
 * Sets the alarm that wakes ReminderReceiver, and records that a reminder is pending.
 */
public final class ReminderScheduler {

    public static int requestCode = 1101;

    public static void setReminder(Context context, long triggerAtMillis) {
        // The fixed request code with FLAG_UPDATE_CURRENT gives the same PendingIntent on every
        // call, so a new reminder replaces the one already set.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode,
                new Intent(context, ReminderReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device.
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
    }

    public static void finishScheduling(Context context) {
        context.getSharedPreferences(AppCatalog.prefsName, Context.MODE_PRIVATE).edit()
                .putBoolean("reminderPending", true).apply();
    }
}

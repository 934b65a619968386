/*
 * Posts a notification that arrives already built inside a broadcast intent. The three nested
 * receivers have identical bodies. Each reads a Notification parcelable stored under
 * notificationExtra and an int id stored under notificationIdExtra, then posts it with the system
 * NotificationManager. The two static key fields are the only shared state, and whoever sends the
 * broadcast must use the same keys.
 */
package com.alvovan.collographyname;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Only groups the three receivers and their shared extra keys; it holds no instance state.
 */
public class PushNotifReceiver {

    /**
     * class handling first push notification trigger
     */
    public static class FirstPushNotif extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = intent.getParcelableExtra(notificationExtra);
            // A missing id falls back to 0. Posting with an id that is already shown replaces that
            // notification.
            int notificationId = intent.getIntExtra(notificationIdExtra, 0);
            //show the actual notification
            notificationManager.notify(notificationId, notification);
        }
    }
    /**
     * class handling second push notification trigger
     */
    public static class SecondPushNotif extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = intent.getParcelableExtra(notificationExtra);
            // Same fallback as the first receiver: an absent id becomes 0 and replaces any
            // notification with that id.
            int notificationId = intent.getIntExtra(notificationIdExtra, 0);

            //show the actual notification
            notificationManager.notify(notificationId, notification);
        }
    }
    /**
     * class handling third push notification trigger
     */
    public static class ThirdPushNotif extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification = intent.getParcelableExtra(notificationExtra);
            // Same fallback: an absent id becomes 0.
            int notificationId = intent.getIntExtra(notificationIdExtra, 0);

            //show the actual notification
            notificationManager.notify(notificationId, notification);
        }
    }
    /**
     * Public and non-final, so the senders and these receivers must agree on the values at run
     * time.
     */
    public static String notificationIdExtra = "notification-id";
    public static String notificationExtra = "notification";
}

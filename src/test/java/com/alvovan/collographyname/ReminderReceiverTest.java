/*
 * Exercises the reminder broadcast receiver end to end under Robolectric, with a stub HTTP server
 * started as a proxy for the image downloads. Each reminder test seeds the ads database with an
 * app list and the config table with a raw config string, then sends the broadcast and runs the
 * main looper. The receiver's work finishes off the main thread, so awaitReminder polls shared
 * preferences until today's send counter is set. When the service is enabled it also waits for the
 * pending flag, then reads the notification posted under id 0, and assertAlarm checks the
 * scheduled alarm's target, day and hour. A last test covers the three push receivers, which
 * repost a notification carried in the intent.
 */
package com.alvovan.collographyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import stubserver.StubServer;
import unnamed.AdsDatabaseHelper;
import unnamed.AppCatalog;
import unnamed.ConfigStorage;

@RunWith(RobolectricTestRunner.class)
public class ReminderReceiverTest {

    /**
     * MISSING is a URL that fails to load, which the bad-config test uses to reach the fallback
     * icon.
     */
    private static final String ICON = "http://content.example/apps/icon.png";
    private static final String BANNER = "http://content.example/apps/banner.png";
    private static final String MISSING = "http://content.example/apps/missing.png";

    private final Application context = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startAsProxy();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Builds one app entry by string concatenation, so arguments must not contain quotes or
     * backslashes; every entry shares the same banner.
     */
    private static String app(String name, String icon, String pkg) {
        return "{\"app_name\":\"" + name + "\",\"icon_url\":\"" + icon + "\",\"banner_url\":\"" + BANNER
                + "\",\"pkg_name\":\"" + pkg + "\",\"app_desc\":\"About " + name + "\"}";
    }

    /** Stores the apps and config, sends the broadcast and runs the main looper for it. */
    private void send(String apps, String config) {
        // The comma-joined entries become the list under key "a", replacing what the database
        // held.
        new AdsDatabaseHelper(context).replaceData("{\"a\":{\"list\":[" + apps + "]}}");
        ContentValues values = new ContentValues();
        values.put("config_data", config);
        // The config goes in as an unparsed string, which lets a test store text that is not JSON
        // at all.
        new ConfigStorage(context).getWritableDatabase().insert("ConfigData", null, values);
        context.sendBroadcast(new Intent(context, ReminderReceiver.class));
        // Idling delivers the broadcast on the main looper; work it hands to other threads is
        // waited for in awaitReminder.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the reminder counted today's send and, when enabled, scheduled the next; returns id 0's notification. */
    private Notification awaitReminder(boolean enabled) throws InterruptedException {
        // The counter key is "totalSentToday" followed by today's date in dd-MM-yyyy form, so it
        // must be built with the same pattern.
        String day = new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());
        SharedPreferences prefs = context.getSharedPreferences(AppCatalog.prefsName, 0);
        // && binds tighter than ||, so the loop waits while nothing is counted yet, or while an
        // enabled service has not set reminderPending; at most 500 rounds of 20 ms, about ten
        // seconds.
        for (int i = 0; i < 500 && (prefs.getInt("totalSentToday" + day, 0) == 0
                || enabled && !prefs.getBoolean("reminderPending", false)); i++) {
            Thread.sleep(20);
        }
        // Exactly one send is counted even when no app qualifies and nothing is posted.
        assertEquals(1, prefs.getInt("totalSentToday" + day, 0));
        // Null when nothing was posted under id 0, which the all-installed test relies on.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    private Notification remind(String apps, String config, boolean enabled) throws InterruptedException {
        send(apps, config);
        return awaitReminder(enabled);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private static int bitmapWidth(View root, int id) {
        return ((BitmapDrawable) ((ImageView) root.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }

    private void assertAlarm(int daysAhead, int hour) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(ReminderReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DATE, daysAhead);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
    }

    @Test
    public void offersAnAppNotInstalledAndSchedulesTheNextHour() throws Exception {
        install("com.example.installed");

        // The installed app comes first, so the offer shows the receiver passing over it to the
        // first app not installed.
        Notification notification = remind(app("Have It", ICON, "com.example.installed") + ","
                + app("Free App", ICON, "com.example.free"),
                "{\"is_service_enabled\":\"true\",\"total_in_day\":3,\"time_rollout\":[13,20]}", true);

        assertEquals("market://details?id=com.example.free",
                shadowOf(notification.contentIntent).getSavedIntent().getDataString());
        assertEquals("reminder_sound", context.getResources().getResourceEntryName(
                Integer.parseInt(notification.sound.getLastPathSegment())));
        for (View views : new View[]{notification.contentView.apply(context, new FrameLayout(context)),
                notification.bigContentView.apply(context, new FrameLayout(context))}) {
            assertEquals("Free App", ((TextView) views.findViewById(R.id.app_name)).getText().toString());
            // Both the collapsed and the expanded layout carry the downloaded icon and banner, 200
            // and 720 pixels wide.
            assertEquals(200, bitmapWidth(views, R.id.app_icon));
            assertEquals(720, bitmapWidth(views, R.id.card_image));
        }
        // The first rollout hour is 13, so a run at 10:00 expects the alarm today at 13:00 and a
        // run at 15:00 expects it tomorrow.
        assertAlarm(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 13 ? 0 : 1, 13);
    }

    private void install(String pkg) {
        PackageInfo installed = new PackageInfo();
        installed.packageName = pkg;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(installed);
    }

    @Test
    public void everyAppInstalledPostsNothingButStillSchedules() throws Exception {
        install("com.example.installed");

        // Nothing is posted when every listed app is installed, yet with one send a day at 9 the
        // next alarm is still set for tomorrow at 9.
        assertNull(remind(app("Have It", ICON, "com.example.installed"),
                "{\"is_service_enabled\":\"true\",\"total_in_day\":1,\"time_rollout\":[9]}", true));
        assertAlarm(1, 9);
    }

    @Test
    public void anHourIndexPastAShorterListOrAnHourGoneByTodayIsTakenTomorrow() throws Exception {
        // Index 5 lies past the single-entry rollout list, and the only hour given is the current
        // one, whose minute 0 has already passed, so the alarm must land tomorrow at that hour.
        context.getSharedPreferences(AppCatalog.prefsName, 0).edit().putInt("nextNTime", 5).commit();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        remind(app("Free App", ICON, "com.example.free"),
                "{\"is_service_enabled\":\"true\",\"total_in_day\":3,\"time_rollout\":[" + hour + "]}", true);
        assertAlarm(1, hour);
    }

    @Test
    public void aStalledDownloadDoesNotHoldTheMainThread() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        // This handler blocks until the latch is released, holding the icon download open through
        // the whole send.
        server.createContext("/apps/stalled.png", exchange -> {
            try {
                release.await();
            } catch (InterruptedException e) {
            }
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        long start = System.nanoTime();
        try {
            send(app("Free App", "http://content.example/apps/stalled.png", "com.example.free"),
                    "{\"is_service_enabled\":\"true\",\"total_in_day\":1,\"time_rollout\":[9]}");
            // Broadcast handling must return within five seconds while the download is still
            // stalled.
            assertTrue(System.nanoTime() - start < 5_000_000_000L);
        } finally {
            // Released in finally so the handler thread finishes even when the timing assertion
            // fails.
            release.countDown();
        }
        assertEquals("Free App", ((TextView) awaitReminder(true).contentView.apply(context, new FrameLayout(context))
                .findViewById(R.id.app_name)).getText().toString());
    }

    @Test
    public void badConfigFallsBackToOneADayAndAFailedIconToAGift() throws Exception {
        // "not json" cannot be parsed, so the receiver falls back to one reminder a day at 9,
        // scheduled for tomorrow.
        Notification notification = remind(app("Free App", MISSING, "com.example.free"), "not json", true);

        View views = notification.contentView.apply(context, new FrameLayout(context));
        // The icon fails to load, so a 48-pixel-wide fallback image is shown instead.
        assertEquals(48, bitmapWidth(views, R.id.app_icon));
        assertAlarm(1, 9);
    }

    @Test
    public void disabledServiceSchedulesNoReminder() throws Exception {
        // enabled is false so awaitReminder does not wait for reminderPending; the send is still
        // expected to be counted once.
        remind(app("Free App", ICON, "com.example.free"),
                "{\"is_service_enabled\":\"false\",\"total_in_day\":3,\"time_rollout\":[9]}", false);

        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void pushReceiversPostTheSentNotificationUnderTheSentId() {
        // Each receiver gets its own id, 7, 8 and 9, and must post the very Notification instance
        // carried in its intent.
        Class<?>[] receivers = {PushNotifReceiver.FirstPushNotif.class, PushNotifReceiver.SecondPushNotif.class,
                PushNotifReceiver.ThirdPushNotif.class};
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < receivers.length; i++) {
            Notification sent = new Notification();
            context.sendBroadcast(new Intent(context, receivers[i])
                    .putExtra(PushNotifReceiver.notificationExtra, sent)
                    .putExtra(PushNotifReceiver.notificationIdExtra, 7 + i));
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(sent, shadowOf(manager).getNotification(7 + i));
        }
    }
}

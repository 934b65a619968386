package com.alvovan.collographyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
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

    private static String app(String name, String icon, String pkg) {
        return "{\"app_name\":\"" + name + "\",\"icon_url\":\"" + icon + "\",\"banner_url\":\"" + BANNER
                + "\",\"pkg_name\":\"" + pkg + "\",\"app_desc\":\"About " + name + "\"}";
    }

    /** Stores the apps and config, sends the broadcast and runs the main looper; returns id 0's notification. */
    private Notification remind(String apps, String config) {
        new AdsDatabaseHelper(context).replaceData("{\"a\":{\"list\":[" + apps + "]}}");
        ContentValues values = new ContentValues();
        values.put("config_data", config);
        new ConfigStorage(context).getWritableDatabase().insert("ConfigData", null, values);
        context.sendBroadcast(new Intent(context, ReminderReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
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
    public void offersAnAppNotInstalledAndSchedulesTheNextHourToday() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(context.getPackageManager()).installPackage(installed);

        Notification notification = remind(app("Have It", ICON, "com.example.installed") + ","
                + app("Free App", ICON, "com.example.free"),
                "{\"is_service_enabled\":\"true\",\"total_in_day\":3,\"time_rollout\":[13,20]}");

        assertEquals("market://details?id=com.example.free",
                shadowOf(notification.contentIntent).getSavedIntent().getDataString());
        assertEquals("reminder_sound", context.getResources().getResourceEntryName(
                Integer.parseInt(notification.sound.getLastPathSegment())));
        for (View views : new View[]{notification.contentView.apply(context, new FrameLayout(context)),
                notification.bigContentView.apply(context, new FrameLayout(context))}) {
            assertEquals("Free App", ((TextView) views.findViewById(R.id.app_name)).getText().toString());
            assertEquals(200, bitmapWidth(views, R.id.app_icon));
            assertEquals(720, bitmapWidth(views, R.id.card_image));
        }
        String day = new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());
        assertEquals(1, context.getSharedPreferences(AppCatalog.prefsName, 0).getInt("totalSentToday" + day, 0));
        assertAlarm(0, 13);
    }

    @Test
    public void badConfigFallsBackToOneADayAndAFailedIconToAGift() {
        Notification notification = remind(app("Free App", MISSING, "com.example.free"), "not json");

        View views = notification.contentView.apply(context, new FrameLayout(context));
        assertEquals(48, bitmapWidth(views, R.id.app_icon));
        assertAlarm(1, 9);
    }

    @Test
    public void disabledServiceSchedulesNoReminder() {
        remind(app("Free App", ICON, "com.example.free"),
                "{\"is_service_enabled\":\"false\",\"total_in_day\":3,\"time_rollout\":[9]}");

        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void pushReceiversPostTheSentNotificationUnderTheSentId() {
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

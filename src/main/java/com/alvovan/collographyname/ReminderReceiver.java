/*
 * On each broadcast, posts a notification that promotes another app, then schedules the next
 * broadcast. A worker thread runs ReminderRunnable. It reads app JSON from AdsDatabaseHelper,
 * flattens it, removes duplicates, picks a random app that is not installed, and downloads its
 * icon and banner with Picasso into custom layouts. It then reads rollout JSON from ConfigStorage,
 * increments a per-day counter and passes the next trigger time to ReminderScheduler. The
 * SharedPreferences file named by AppCatalog.prefsName holds the shared state under the keys
 * "nextNTime" and "totalSentToday" plus the date.
 */
package com.alvovan.collographyname;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.squareup.picasso.Picasso;

import unnamed.AppCatalog;
import unnamed.AppInfo;
import unnamed.RolloutConfig;
import unnamed.AdsDatabaseHelper;
import unnamed.ConfigStorage;
import unnamed.ReminderScheduler;

public class ReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.w("msg", "ReminderReceiver onReceive");
        //Trigger the notification
        Context appContext = context.getApplicationContext();
        // The work runs on its own thread, so the icon and banner downloads never hold the main
        // thread. The application context is passed, not the receiver's context.
        new Thread(new ReminderRunnable(appContext)).start();
    }

    /* begin: SharedPreferences */
    public int getIntPref(Context context, String key, int defVal) {
        // Reads from the AppCatalog.prefsName preferences file and returns defVal when the key is
        // absent.
        SharedPreferences mPrefs = context.getSharedPreferences(AppCatalog.prefsName,
                Context.MODE_PRIVATE);
        int result = mPrefs.getInt(key, defVal);
        return result;
    }

    public void putIntPref(Context context, String key, int val) {
        SharedPreferences mPrefs = context.getSharedPreferences(AppCatalog.prefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(key, val);
        // apply updates the in-memory preferences at once and writes to disk later, so a read
        // right after sees the new value, as the counter code in postReminder relies on.
        editor.apply();
    }

    /**
     * Cycles through the configured hours: it returns the hour at the stored index and advances
     * the index, wrapping to 0. With hours [9, 13, 20] and stored index 2, it returns 20 and
     * stores 0. A stored index past the end of a shorter list starts again at 0. The list must be
     * non-empty, and every entry must parse as an int.
     */
    public int nextHour(Context context, RolloutConfig rolloutConfig) {
        // return hour
        ArrayList<String> hs = rolloutConfig.getHours();
        int nextIdx = getIntPref(context, "nextNTime", 0);
        if (nextIdx >= hs.size())
            nextIdx = 0;
        // Advances the cycle, e.g. with three hours index 0 stores 1 and index 1 stores 2.
        if( nextIdx + 1 < hs.size() )
            putIntPref(context, "nextNTime", nextIdx + 1);
        else
            putIntPref(context, "nextNTime", 0);

        return Integer.parseInt(hs.get(nextIdx));
    }

    public RolloutConfig parseRolloutConfig(String jsonData) {
        // parsing jsonData to Java Object then return
        boolean isEnabled;
        // Reads is_service_enabled, total_in_day and time_rollout. Any exception, such as a
        // missing key, a non-numeric total or malformed JSON, returns the whole default config,
        // never a partial one.
        int total;
        ArrayList<String> hourList = new ArrayList<>();

        RolloutConfig rolloutConfig;
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            //Getting is service enabled
            String is_service_enabled = String.valueOf(jsonObj.get("is_service_enabled").toString());
            // matches needs the exact, case-sensitive text "true": a JSON boolean true or the
            // string "true" enables the service, while "True" or "1" disable it.
            isEnabled = is_service_enabled.matches("true");
            // getting total in day
            total = Integer.parseInt(jsonObj.get("total_in_day").toString());

            // getting time rollout
            JSONArray array = new JSONArray(jsonObj.get("time_rollout").toString());

            for(int i = 0; i < array.length(); i++) {
                Object value = array.get(i);
                hourList.add(""+value.toString());
            }

            rolloutConfig = new RolloutConfig(isEnabled, total, hourList);
        } catch (JSONException e) {
            // setting by default
            rolloutConfig = defaultRolloutConfig();
        } catch (Exception e) {
            // setting by default
            rolloutConfig = defaultRolloutConfig();
        }

        return rolloutConfig;
    }

    public RolloutConfig defaultRolloutConfig() {
        // will return default configuration
        boolean isEnabled = true;
        // Defaults: service enabled, one notification a day, cycling through hours 9, 13 and 20.
        int total = 1;
        ArrayList<String> hourList = new ArrayList<>();
        hourList.add("9");
        hourList.add("13");
        hourList.add("20");
        return new RolloutConfig(isEnabled, total, hourList);
    }

    public long computeTriggerTime(int tambahHari, int hour) {
        // tambahHari = 0 is today
        // tambahHari = 3 is 3 days from today or now
        // will return millisecond

        Calendar now = Calendar.getInstance(TimeZone.getDefault());
        // Adds the day offset, then sets the hour and sets minutes to 0. Seconds and milliseconds
        // keep the current values, so a call at 14:37:12 with (1, 9) gives tomorrow at 09:00:12.
        // Calendar is lenient, so hour 25 rolls to 01:00 of the following day.
        now.add(Calendar.DATE, tambahHari);

        // set now to hour with param
        now.set(Calendar.HOUR_OF_DAY, hour);
        now.set(Calendar.MINUTE, 0);

        return now.getTimeInMillis();
    }

    public AppInfo pickRandomApp(Context context, String jsonString) {
        // Expects an object of objects whose values are arrays of app objects with app_name,
        // icon_url, banner_url, pkg_name and app_desc. An empty string gives null. On a parse
        // error the apps collected before it are still used, and if none were collected the result
        // is null. Otherwise the result is a random app that is not installed, or null when every
        // app is installed.
        if(0 == jsonString.length()) return null;
        // return AppInfo
        ArrayList<AppInfo> arrApp = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            for (int i = 0; i < jsonObj.length(); i++) {
                // Each nested value is re-parsed from its text, so it may be an object or a string
                // holding one.
                JSONObject sObj = new JSONObject(jsonObj.get(jsonObj.names().getString(i)).toString());

                for (int j = 0; j < sObj.length(); j++) {
                    JSONArray arrObj = sObj.getJSONArray(sObj.names().getString(j));

                    for (int k = 0; k < arrObj.length(); k++) {
                        JSONObject obj = new JSONObject(arrObj.get(k).toString());

                        AppInfo app = new AppInfo(obj.getString("app_name"), obj.getString("icon_url"),
                                obj.getString("banner_url"), obj.getString("pkg_name"), obj.getString("app_desc"),
                                "", "", "", "");

                        arrApp.add(app);
                    }
                }
            }// for
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(arrApp.size() > 0) {
            ArrayList<AppInfo> uniqueArrApp = removeDuplicateApps(arrApp);
            int app_idx = pickUninstalledAppIndex(context, uniqueArrApp);
            return app_idx < 0 ? null : uniqueArrApp.get(app_idx);
        } else
            return null;
    }

    /**
     * Keeps the first entry for each app name, in order, e.g. [A, B, A] becomes [A, B]. Entries
     * are compared by name only, so a later entry with the same name but another package is
     * dropped.
     */
    public ArrayList<AppInfo> removeDuplicateApps(ArrayList<AppInfo> arrApp) {
        ArrayList<AppInfo> result = new ArrayList<>();
        ArrayList<String> seenNames = new ArrayList<>();

        for(int i = 0; i < arrApp.size(); i++) {
            if(!seenNames.contains(arrApp.get(i).getAppName())) {
                String appName = ""+arrApp.get(i).getAppName();
                seenNames.add(appName);
                result.add(arrApp.get(i));
            }
        }
        return result;
    }

    public void notifyStoredApp(final Context context, PendingIntent pendingIntent) {

        AdsDatabaseHelper dbHelper= new AdsDatabaseHelper(context);

        String jsonString;
        // Only the first stored row is used; getAllData must return at least one row, or get(0)
        // throws.
        List<String> arrData = dbHelper.getAllData();
        Log.w("msg", "data from storage -"+arrData.get(0));
        // A null row becomes the text "null", which is not a JSON object, so pickRandomApp finds
        // no apps and nothing is shown.
        jsonString =""+arrData.get(0);

        // Get the random app
        AppInfo app = pickRandomApp(context, jsonString);
        if (app == null) return;
        String appName = app.getAppName();
        String appIconLink = app.getIconUrl();
        String appBannerLink = app.getBannerUrl();
        String appPkgName = app.getPkgName();
        String appDesc = app.getAppDesc();

        showNotification(appName, appDesc, appBannerLink, appIconLink, appPkgName, context);

    }

    public int randomSmallGiftIcon() {
        int giftIcons[] = new int[6];
        giftIcons[0] = R.drawable.gift_small_1;
        giftIcons[1] = R.drawable.gift_small_2;
        giftIcons[2] = R.drawable.gift_small_3;
        giftIcons[3] = R.drawable.gift_small_4;
        giftIcons[4] = R.drawable.gift_small_5;
        giftIcons[5] = R.drawable.gift_small_6;

        int minan = 0;
        int maxn = giftIcons.length-1;

        Random rand = new Random();
        // nextInt(6) gives 0 to 5, so each of the six icons is equally likely.
        int r = rand.nextInt((maxn - minan) + 1) + minan;

        return giftIcons[r];
    }

    public int randomGiftIcon() {
        int giftIcons[] = new int[6];
        giftIcons[0] = R.drawable.gift_1;
        giftIcons[1] = R.drawable.gift_2;
        giftIcons[2] = R.drawable.gift_3;
        giftIcons[3] = R.drawable.gift_4;
        giftIcons[4] = R.drawable.gift_5;
        giftIcons[5] = R.drawable.gift_6;

        int minan = 0;
        int maxn = giftIcons.length-1;

        Random rand = new Random();
        // Same uniform pick over the six large icons.
        int r = rand.nextInt((maxn - minan) + 1) + minan;

        return giftIcons[r];
    }

    public void showNotification(String appName, String appDesc, final String appBannerLink, final String appIconLink, String appPkgName, final Context context) {
        // Prepare some image for notification
        final int giftIcon = randomGiftIcon();
        //-------------------------------------
        // NOTIFICATION BUILDER
        //-------------------------------------
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context);

        // Create Intent to Google Play with App Package Name
        Intent googlePlayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appPkgName));
        googlePlayIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT. Because the market URI is part of the intent's
        // identity, apps with different packages still get separate PendingIntents.
        PendingIntent clickIntent = PendingIntent.getActivity(context, 0, googlePlayIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(clickIntent);

        builder.setSmallIcon(randomSmallGiftIcon());

        builder.setAutoCancel(true);

        builder.setOnlyAlertOnce(true);

        builder.setSound(Uri.parse("android.resource://"
                + context.getPackageName() + "/2131165187"));

        builder.setPriority(Notification.PRIORITY_MAX);

        // The notification is built first; its contentView and bigContentView fields are then set
        // directly on the built object.
        Notification notif = builder.build();

        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.bind_small_layout);

        views.setTextViewText(R.id.app_name, appName);
        views.setTextViewText(R.id.app_desc_text, appDesc);

        // Get random rating, download, size
        String appRate =randomRating();
        String appSize =randomSize();
        String appDownload =randomDownloads();
        // set some rating, size
        views.setTextViewText(R.id.app_rating, appRate);
        views.setTextViewText(R.id.app_size, appSize);
        views.setTextViewText(R.id.app_total_download, appDownload);

        // Load icon and banner from URL
        Bitmap bitmap = null;
        try {
            // execute(...).get() blocks the calling thread until the download finishes; an
            // IOException or an interrupted wait leaves the bitmap null.
            bitmap = new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... voids) {
                    Bitmap icon = null;
                    try {
                        icon = Picasso.with(context).load(appIconLink).resize(200, 200).placeholder(giftIcon).error(giftIcon).get();
                    } catch (IOException e) {
                    }
                    return icon;
                }
            }.execute(new Void[0]).get();
        } catch (InterruptedException | ExecutionException e) {
        }

        if(null != bitmap) {
            views.setImageViewBitmap(R.id.app_icon, bitmap);
        } else {
            // Without a downloaded icon, the gift drawable chosen above fills the icon slot.
            Bitmap result = BitmapFactory.decodeResource(context.getResources(), giftIcon);
            views.setImageViewBitmap(R.id.app_icon, result);
        }

        Bitmap bannerBitmap = null;
        try {
            bannerBitmap = new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... voids) {
                    Bitmap banner = null;
                    try {
                        banner = Picasso.with(context).load(appBannerLink).resize(720, 500).centerCrop().placeholder(giftIcon).error(giftIcon).get();
                    } catch (IOException e) {
                    }
                    return banner;
                }
            }.execute(new Void[0]).get();
        } catch (InterruptedException | ExecutionException e) {
        }

        // Without a downloaded banner, card_image keeps whatever the layout defines.
        if(null != bannerBitmap) {
            views.setImageViewBitmap(R.id.card_image, bannerBitmap);
        }

        notif.contentView = views;
        // Expanded layout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            views = new RemoteViews(context.getPackageName(),
                    R.layout.bind_large_layout);
            views.setTextViewText(R.id.app_name, appName);

            if(null != bitmap) {
                views.setImageViewBitmap(R.id.app_icon, bitmap);
            } else {
                Bitmap result = BitmapFactory.decodeResource(context.getResources(), giftIcon);
                views.setImageViewBitmap(R.id.app_icon, result);
            }

            if(null != bannerBitmap) {
                views.setImageViewBitmap(R.id.card_image, bannerBitmap);
            }

            views.setTextViewText(R.id.app_desc_text, appDesc);

            // set some rating, size
            views.setTextViewText(R.id.app_rating, appRate);
            views.setTextViewText(R.id.app_size, appSize);
            views.setTextViewText(R.id.app_total_download, appDownload);
            notif.bigContentView = views;
        }

        //--------------------------------
        // SHOW NOTIFICATION HERE
        //--------------------------------
        Log.w("msg", "NotificationManager notify");
        String svcName = Context.NOTIFICATION_SERVICE;
        NotificationManager notificationManager =
                (NotificationManager)context.getSystemService(svcName);
        // A fixed id of 0 means each new reminder replaces the previous one instead of adding
        // another.
        notificationManager.notify(0, notif);
    }

    /**
     * Draws random indices until it finds a package that is not installed. The same index can come
     * up again. If every app is installed, it returns -1. arrApp must be non-empty.
     */
    public int pickUninstalledAppIndex(Context context, ArrayList<AppInfo> arrApp) {
        Log.w("msg", "getting random app");
        int minan = 0;
        int maxn = arrApp.size()-1;

        Random rand = new Random();
        int app_idx = rand.nextInt((maxn - minan) + 1) + minan;

        Log.w("msg", "random no is "+app_idx+ arrApp.get(app_idx).getAppName());

        // Holds the distinct indices found installed. The loop returns -1 only once every index
        // has been seen installed; repeated draws of the same index do not grow the set. With
        // three installed apps, draws of 2, 0, 2, 1 fill the set and give -1.
        HashSet<Integer> installed = new HashSet<>();
        while (isAppInstalled(context, arrApp.get(app_idx).getPkgName())) {
            Log.w("msg", "random no is "+app_idx+ arrApp.get(app_idx).getAppName() +"  installed try next");
            installed.add(app_idx);
            if (installed.size() == arrApp.size()) return -1;
            app_idx = rand.nextInt((maxn - minan) + 1) + minan;
            Log.w("msg", "random no is "+app_idx+ arrApp.get(app_idx).getAppName());
        }

        Log.w("msg", "random no is "+app_idx+ arrApp.get(app_idx).getAppName() +" not installed");
        return app_idx;
    }

    public String randomRating() {
        Random rand = new Random();
        // A uniform pick; the array must not be empty or nextInt throws.
        return AppCatalog.appRatings[rand.nextInt(AppCatalog.appRatings.length - 0) + 0];
    }

    public String randomSize() {
        Random rand = new Random();
        return AppCatalog.appSizes[rand.nextInt(AppCatalog.appSizes.length - 0) + 0];
    }

    public String randomDownloads() {
        Random rand = new Random();
        return AppCatalog.appDownloads[rand.nextInt(AppCatalog.appDownloads.length - 0) + 0];
    }

    public boolean isAppInstalled(Context context, String packageName) {
        // getApplicationInfo throws NameNotFoundException for a package that is not present, which
        // counts as not installed.
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getApplicationInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * An inner class, so run() can call the enclosing receiver's helpers; it keeps the application
     * context passed in.
     */
    public class ReminderRunnable implements Runnable {
        Context appContext;
        NotificationManager notifManager;

        public ReminderRunnable(Context context) {
            appContext = context;
            notifManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }

        @Override
        public void run() {
            postReminder(appContext);
        }

        /**
         * The post comes before the scheduling, so an exception while posting ends run() before
         * any next reminder is set.
         */
        private void postReminder(Context context) {
            /* begin: notification */
            Intent notifyIntent = new Intent(context, LaunchActivity.class);
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The PendingIntent for LaunchActivity uses ReminderScheduler.requestCode with
            // FLAG_UPDATE_CURRENT.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    ReminderScheduler.requestCode, notifyIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            notifyStoredApp(context, pendingIntent);

            /* end: notification */

            ConfigStorage dbHelper= new ConfigStorage(context);

            String jsonString = "";
            ArrayList<String> arrData = dbHelper.getData();
            // getData must return at least one row, or get(0) throws.
            Log.w("msg", "data config -"+arrData.get(0));
            jsonString += ""+arrData.get(0);

            // check if service is enabled
            // check how many time the notification will be shown in 1 day
            // and then determine next trigger time
            RolloutConfig rolloutConfig = parseRolloutConfig(jsonString);

            final Calendar cal = Calendar.getInstance();
            // Day-month-year in local time gives a new counter key each calendar day; keys from
            // earlier days stay in the preferences.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String day = sdf.format(cal.getTime());

            // set how many notification shown today
            int key = getIntPref(context, "totalSentToday"+day, 0);
            // The increment comes before the comparison, so the count includes the notification
            // just posted. With the default total of 1, the first post makes the count 1 and the
            // else branch schedules tomorrow.
            putIntPref(context, "totalSentToday"+day, key + 1);
            int todayTotalSent = getIntPref(context, "totalSentToday"+day, 0);

            // schedule the next reminder if the service is enabled
            if(rolloutConfig.isServiceEnabled()) {
                // With hours 9, 13, 20 and a total of 3, a post at 9 moves on to 13 today and a
                // post at 13 moves on to 20. The post at 20 reaches 3 and goes to the else branch.
                if( todayTotalSent < rolloutConfig.getTotalInDay() ) {
                    // An hour already past today (the index wrapped) is taken tomorrow.
                    int hour = nextHour(context, rolloutConfig);
                    long triggerTime = computeTriggerTime(0, hour);
                    // An hour that has already passed today, such as 9 when run at 13:00, moves to
                    // the same hour tomorrow.
                    if (triggerTime <= Calendar.getInstance().getTimeInMillis())
                        triggerTime = computeTriggerTime(1, hour);
                    ReminderScheduler.setReminder(context, triggerTime);
                } else {
                    // Once the daily total is reached, the next hour in the cycle is always taken
                    // on the following day.
                    ReminderScheduler.setReminder(context,
                            computeTriggerTime(1, nextHour(context, rolloutConfig)));
                }

                // Reached only when the service is enabled. A disabled config schedules nothing,
                // so reminders stop until something else sets one.
                ReminderScheduler.finishScheduling(context);
            }

        }
    }
}

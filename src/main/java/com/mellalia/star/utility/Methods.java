package com.mellalia.star.utility;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.mellalia.star.R;
import com.mellalia.star.activity.BestUserActivity;
import com.mellalia.star.activity.FavouriteActivity;
import com.mellalia.star.activity.LeagueFollowingActivity;
import com.mellalia.star.activity.NotificationActivity;
import com.mellalia.star.activity.OrderPlayerActivity;
import com.mellalia.star.activity.SearchActivity;
import com.mellalia.star.activity.SettingActivity;
import com.mellalia.star.config.AppMain;
import com.mellalia.star.dialog.DialogSelectTimeZone;
import com.mellalia.star.job.NotificationSyncJob;
import com.mellalia.star.job.ReminderSyncJob;
import com.mellalia.star.model.matchObject;
import com.mellalia.star.model.teamObject;
import com.mellalia.star.network.Common;
import com.mellalia.star.network.ResultModelTeamProfile;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

/**
 * Shared helpers. Match times from the backend (live_date, live_h, live_m, live_pam) are UTC on a
 * 12-hour clock ("9:05" + "PM", or the Arabic "م" / "ص"); the stored time-zone offset is in
 * milliseconds.
 */
public class Methods {

    // Reminders go out this long before the kick-off (the text of SettingActivity's snackbar).
    private static final long REMINDER_BEFORE = TimeUnit.HOURS.toMillis(12);

    /**
     * Hands the access token, the id of the user signed in through the sign-in service, to
     * cb.finish on the main thread, or cb.faild when there is no network or no token. On failure
     * the progress view is hidden and, when a container is given, a snackbar says there is no
     * internet. isRefresh (the pull-to-refresh screens) changes nothing for a signed-in user.
     */
    public static void signIn(getTokenInterface cb, Context context, View container, View progress, boolean isRefresh, boolean showMessage) {
        Handler handler = new Handler(Looper.getMainLooper());
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            handler.post(() -> {
                if (progress != null)
                    progress.setVisibility(View.GONE);
                if (container != null && showMessage)
                    Snackbar.make(container, "لا يوجد اتصال بالانترنت", Snackbar.LENGTH_LONG).show();
                cb.faild("no internet");
            });
            return;
        }

        FirebaseAuth.getInstance().signInAnonymously().addOnCompleteListener(task -> {
            FirebaseUser user = task.isSuccessful() ? task.getResult().getUser() : null;
            if (user == null || user.getUid() == null) {
                if (progress != null)
                    progress.setVisibility(View.GONE);
                cb.faild("no token");
                return;
            }
            SharedPreferensessClass.getInstance(context).setCurrentUser(user);
            cb.finish(user.getUid());
        });
    }

    /**
     * A context with the Arabic locale on Android O and later; null before O, where the callers
     * keep their own context and setArabicLocale has already set the resources.
     */
    public static Context setArabicForOreo(Context base) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Configuration configuration = new Configuration(base.getResources().getConfiguration());
            configuration.setLocale(new Locale("ar"));
            return base.createConfigurationContext(configuration);
        }
        return null;
    }

    public static void setArabicLocale(Context context) {
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    /**
     * Today as dd/MM/yyyy with Latin digits, e.g. "05/03/2024", whatever the default locale.
     */
    public static String currentDate() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
    }

    /**
     * Logs the signing key hash; nothing else.
     */
    public static void printHash(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {
            Log.d("KeyHash:", "" + e.getMessage());
        }
    }

    /**
     * Arabic weekday of a dd-MM-yyyy date, e.g. "05-03-2024" gives "الثلاثاء".
     */
    public static String getNameOfDay(String date) throws ParseException {
        Date day = new SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(date);
        return new SimpleDateFormat("EEEE", new Locale("ar")).format(day);
    }

    /**
     * True when date1 is a later day than date2, both dd/MM/yyyy. An unreadable date gives false.
     */
    public static boolean isDate1Greater2(String date1, String date2, Context context) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        try {
            return format.parse(date1).after(format.parse(date2));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Drawer menu of every screen: opens the screen of the item, or signs in / out on the sign-in
     * item and retitles it, then closes the drawer.
     */
    public static void navigationClick(Activity activity, int id, MenuItem loginItem, DrawerLayout drawer) {
        Intent intent = null;
        if (id == R.id.nav_search) {
            intent = new Intent(activity, SearchActivity.class);
        } else if (id == R.id.nav_favourite) {
            intent = new Intent(activity, FavouriteActivity.class);
        } else if (id == R.id.nav_league_follow) {
            intent = new Intent(activity, LeagueFollowingActivity.class);
        } else if (id == R.id.nav_scorers) {
            intent = new Intent(activity, OrderPlayerActivity.class);
        } else if (id == R.id.nav_best_users) {
            intent = new Intent(activity, BestUserActivity.class);
        } else if (id == R.id.nav_notifications) {
            intent = new Intent(activity, NotificationActivity.class);
        } else if (id == R.id.nav_settings) {
            intent = new Intent(activity, SettingActivity.class);
        } else if (loginItem != null && id == loginItem.getItemId()) {
            SharedPreferensessClass preferences = SharedPreferensessClass.getInstance(activity);
            if (preferences.getUserName().equals("")) {
                preferences.setUserName("مستخدم");
                loginItem.setTitle("تسجيل خروج");
            } else {
                preferences.signOut();
                loginItem.setTitle("تسجيل دخول");
            }
        }

        if (intent != null) {
            Bundle options = ActivityOptionsCompat.makeCustomAnimation(activity,
                    android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
            activity.startActivity(intent, options);
        }
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Moves a kick-off time ("09:00 PM", "09:00 م") by the offset in milliseconds and writes it
     * on the 12-hour clock with the Arabic word: "09:00 PM" with 10800000 gives "12:00 صباحاً".
     */
    public static String increaseTimeArabicPM(String time, int offset) {
        String[] parts = time.trim().split(" ", 2);
        String[] hourMinute = parts[0].split(":");
        int hour = Integer.parseInt(hourMinute[0]) % 12;
        if (parts.length > 1 && isPM(parts[1]))
            hour += 12;
        int minutes = hour * 60 + Integer.parseInt(hourMinute[1]) + offset / 60000;
        minutes = ((minutes % 1440) + 1440) % 1440;

        int newHour = minutes / 60;
        String word = newHour < 12 ? "صباحاً" : "مساءً";
        newHour = newHour % 12 == 0 ? 12 : newHour % 12;
        return String.format(Locale.US, "%02d:%02d %s", newHour, minutes % 60, word);
    }

    /**
     * Minute of a live match from "dd/MM/yyyy HH:mm" + pam: the minutes since kick-off plus
     * extraMinutes, 45 during the 15-minute break, and 46 on when the second half starts
     * (45 + 15 minutes after the kick-off).
     */
    public static long getMinuteDifference(String dateTime, Context context, int extraMinutes) {
        long minutes = (System.currentTimeMillis() - kickOff(dateTime)) / 60000 + extraMinutes;
        if (minutes >= 45 && minutes < 60)
            return 45;
        if (minutes >= 60)
            return minutes - 14;
        return minutes;
    }

    /**
     * Milliseconds from now to the kick-off of "dd/MM/yyyy h:mm:ss" + pam (negative once started).
     */
    public static long getMilliDeff(String dateTime, Context context) {
        return kickOff(dateTime) - System.currentTimeMillis();
    }

    /**
     * Minutes since the kick-off, without the break rule; 60 or more means the break is over.
     */
    public static long getMinuteDifferenceForRest(String dateTime, Context context) {
        return (System.currentTimeMillis() - kickOff(dateTime)) / 60000;
    }

    /**
     * Label of an offset in hours: 3 gives "GMT +3", 5.5 gives "GMT +5:30", -4 gives "GMT -4".
     */
    public static String setCurrentTimeZone(float hours) {
        return "GMT " + offsetLabel(hours);
    }

    /**
     * Arabic label of an offset in hours: 3 gives "غرينتش +3".
     */
    public static String setCurrentTimeZoneArabic(float hours) {
        return "غرينتش " + offsetLabel(hours);
    }

    /**
     * The whole asset as UTF-8 text, or null when it can't be read.
     */
    public static String loadJSONFromAsset(Context context, String fileName) {
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            inputStream.close();
            return outputStream.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the button's state (already the new one) as the team's favourite flag in Room, off
     * the main thread. A team that is not stored is left alone.
     */
    public static void saveFavourite(Context context, ShineButton button, int teamId) {
        final int isFaved = button.isChecked() ? 1 : 0;
        final Context appContext = context.getApplicationContext();
        new Thread(() -> {
            teamObject team = AppDatabase.getInstance(appContext).teamDao().getTeamObjectById("" + teamId);
            if (team != null) {
                team.setIs_faved(isFaved);
                AppDatabase.getInstance(appContext).teamDao().updateTeam(team);
            }
        }).start();
    }

    /**
     * Keeps ReminderSyncJob scheduled (rescheduled when reschedule is true) and schedules one
     * NotificationSyncJob 12 hours before each upcoming match of the favourite teams, with the
     * extras teamName1 and teamName2. The reminders are replaced only after every team's matches
     * were read.
     */
    public static void runCheckMatchesForNotificatoin(Context context, boolean reschedule) {
        final Context appContext = context.getApplicationContext();
        try {
            if (reschedule || JobManager.instance().getAllJobRequestsForTag(ReminderSyncJob.JOB_TAG).isEmpty()) {
                new JobRequest.Builder(ReminderSyncJob.JOB_TAG)
                        .setPeriodic(TimeUnit.HOURS.toMillis(6))
                        .setUpdateCurrent(true)
                        .build()
                        .schedule();
            }
        } catch (Exception e) {
            System.out.println("REMINDERJOBERROR: " + e.getMessage());
        }

        signIn(new getTokenInterface() {
            @Override
            public void finish(String token) {
                String link = SharedPreferensessClass.getInstance(appContext).getLink();
                // No link is stored before the first launch has written it.
                if (link.equals(""))
                    return;
                Common.setUrl(appContext, link, success -> {
                    if (success) {
                        Common.api_interface api = Common.retrofit.create(Common.api_interface.class);
                        new Thread(() -> scheduleReminders(appContext, api, token)).start();
                    }
                });
            }

            @Override
            public void faild(String data) {
            }
        }, appContext, null, null, false, true);
    }

    private static synchronized void scheduleReminders(Context context, Common.api_interface api, String token) {
        try {
            List<teamObject> teams = AppDatabase.getInstance(context).teamDao().loadAllFavoriteTeam();
            List<matchObject> upcoming = new ArrayList<>();
            Set<Integer> seen = new HashSet<>();
            for (teamObject team : teams) {
                Response<ResultModelTeamProfile> response = api.getTeamInfo(token, 1, team.getTeam_id()).execute();
                if (response.body() == null || response.body().getItems().isEmpty())
                    continue;
                for (matchObject match : response.body().getItems().get(0).getRecent_matches()) {
                    // A match of two favourite teams comes twice.
                    if (match.getLive_stu().equals("1") && seen.add(match.getLive_id()))
                        upcoming.add(match);
                }
            }

            JobManager.instance().cancelAllForTag(NotificationSyncJob.JOB_TAG);
            long now = System.currentTimeMillis();
            for (matchObject match : upcoming) {
                long remindAt = kickOff(match.getLive_date() + " " + match.getLive_h() + ":" + match.getLive_m() + match.getLive_pam()) - REMINDER_BEFORE;
                if (remindAt <= now)
                    continue;
                PersistableBundleCompat extras = new PersistableBundleCompat();
                extras.putString("teamName1", match.getLive_team1());
                extras.putString("teamName2", match.getLive_team2());
                new JobRequest.Builder(NotificationSyncJob.JOB_TAG)
                        .setExact(remindAt - now)
                        .setExtras(extras)
                        .build()
                        .schedule();
            }
        } catch (Exception e) {
            System.out.println("REMINDERCHECKERROR: " + e.getMessage());
        }
    }

    /**
     * Stores the device's offset and zone name. When the zone's standard offset differs from its
     * offset now (daylight saving), the user picks one in DialogSelectTimeZone, shown on AppMain's
     * current activity as soon as one is resumed.
     */
    public static class setTimeZone {

        public setTimeZone(Context context) {
            TimeZone timeZone = TimeZone.getDefault();
            final int offsetNow = timeZone.getOffset(System.currentTimeMillis());
            final int standardOffset = timeZone.getRawOffset();
            saveTimeZone(timeZone, context);

            if (offsetNow == standardOffset)
                return;

            final Application application = (Application) context.getApplicationContext();
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity activity) {
                    Activity current = ((AppMain) application).getCurrentActivity();
                    if (current == null)
                        return;
                    application.unregisterActivityLifecycleCallbacks(this);
                    new DialogSelectTimeZone(offsetNow, standardOffset).show(current.getFragmentManager(), "dialog_time_zone");
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    /**
     * Stores the zone's offset now (milliseconds) and its id; null stands for the device's zone.
     */
    public static void saveTimeZone(TimeZone timeZone, Context context) {
        if (timeZone == null)
            timeZone = TimeZone.getDefault();
        SharedPreferensessClass.getInstance(context).setTimeZone(timeZone.getOffset(System.currentTimeMillis()));
        SharedPreferensessClass.getInstance(context).setTimeZoneName(timeZone.getID());
    }

    // "PM", "pm", "م" and "مساءً" are after noon; "AM", "ص" and "صباحاً" before.
    private static boolean isPM(String pam) {
        return pam.contains("م") || pam.toUpperCase(Locale.US).contains("P");
    }

    /**
     * UTC time in milliseconds of "dd/MM/yyyy h:mm" or "dd/MM/yyyy h:mm:ss", followed by the
     * AM/PM marker with or without a space.
     */
    private static long kickOff(String dateTime) {
        String[] parts = dateTime.trim().split(" ", 2);
        String[] date = parts[0].split("[/-]");
        String time = parts[1].trim();
        int end = 0;
        while (end < time.length() && (Character.isDigit(time.charAt(end)) || time.charAt(end) == ':'))
            end++;
        String[] clock = time.substring(0, end).split(":");
        int hour = Integer.parseInt(clock[0]) % 12;
        if (isPM(time.substring(end)))
            hour += 12;

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        calendar.clear();
        calendar.set(Integer.parseInt(date[2]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[0]),
                hour, Integer.parseInt(clock[1]), clock.length > 2 ? Integer.parseInt(clock[2]) : 0);
        return calendar.getTimeInMillis();
    }

    // "+3", "+5:30", "-4" for an offset in hours.
    private static String offsetLabel(float hours) {
        int minutes = Math.round(Math.abs(hours) * 60);
        String label = (hours < 0 ? "-" : "+") + (minutes / 60);
        if (minutes % 60 != 0)
            label += ":" + String.format(Locale.US, "%02d", minutes % 60);
        return label;
    }
}

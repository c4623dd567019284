/*
 * Robolectric tests of push messages and match reminders. Each message is handed straight to
 * MyFirebaseMessagingService.onMessageReceived. The tests then read three things: the posted
 * notifications through the shadow NotificationManager, the screen a tap opens from each
 * notification's content PendingIntent, and the kept history from
 * SharedPreferensessClass.getNotifications. Reminder tests first call afterTheStartsCheck, then
 * push android-job requests through runJob and wait in Wait.until until the job reports finished.
 * The fields are read from the application Robolectric creates for each test, so no state carries
 * over between tests.
 */
package com.mellalia.star;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.RecyclerView;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.evernote.android.job.v14.PlatformAlarmServiceExact;
import com.evernote.android.job.v21.PlatformJobService;
import com.google.firebase.messaging.RemoteMessage;
import com.mellalia.star.Notification.MyFirebaseMessagingService;
import com.mellalia.star.activity.MainActivity;
import com.mellalia.star.activity.MatchProfileActivity;
import com.mellalia.star.activity.NewDetailActivity;
import com.mellalia.star.activity.NotificationActivity;
import com.mellalia.star.utility.AppDatabase;
import com.mellalia.star.utility.Methods;
import com.mellalia.star.utility.SharedPreferensessClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushAndReminderTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Tests switch settings on this object and read the stored notification history back through
     * it.
     */
    private final SharedPreferensessClass prefs = SharedPreferensessClass.getInstance(app);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** A data message as firebase-messaging hands it over; no "sound" key. */
    private static RemoteMessage message(String... keyValues) {
        Bundle data = new Bundle();
        // keyValues alternates key and value, so message("title", "t", "live_id", "1001") gives a
        // data bundle of {title=t, live_id=1001}, with every value stored as a String.
        for (int i = 0; i < keyValues.length; i += 2) data.putString(keyValues[i], keyValues[i + 1]);
        return new RemoteMessage(data);
    }

    /** Delivers a message and returns the screen its new notification's tap opens. */
    private Intent tap(MyFirebaseMessagingService service, RemoteMessage message) {
        // The list is copied before delivery so that the notifications posted by earlier calls can
        // be removed below; what is left is only what this message added, and the test reads its
        // first entry.
        List<Notification> shown = new ArrayList<>(shadowOf(notifications).getAllNotifications());
        service.onMessageReceived(message);
        List<Notification> added = new ArrayList<>(shadowOf(notifications).getAllNotifications());
        added.removeAll(shown);
        // When the PendingIntent holds a back stack of intents, the last one is the activity on
        // top, which is what the tap shows; with a single intent, the last is index 0.
        Intent[] stack = shadowOf(added.get(0).contentIntent).getSavedIntents();
        return stack[stack.length - 1];
    }

    /**
     * Runs a scheduled job as the platform does: an exact job's alarm goes off and the library's
     * receiver starts its service; another job is started by JobScheduler through the job service.
     */
    private void runJob(JobRequest request) {
        if (request.isExact()) {
            AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            // The list is copied because firing an alarm can change the shadow's scheduled list
            // during the loop; an alarm fires only if its intent carries this job's id in
            // EXTRA_JOB_ID, so other jobs' alarms stay pending, and the -1 default keeps alarms
            // without that extra from matching.
            for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(shadowOf(alarms).getScheduledAlarms())) {
                if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("EXTRA_JOB_ID", -1) == request.getJobId())
                    shadowOf(alarms).fireAlarm(alarm);
            }
            // The fired alarm leads to a service start request; once it is recorded, the service
            // is built from that recorded intent and given one start command, which runs the job.
            Wait.until(() -> shadowOf((Application) app).peekNextStartedService() != null);
            Robolectric.buildService(PlatformAlarmServiceExact.class, shadowOf((Application) app).getNextStartedService())
                    .create().startCommand(0, 1);
        } else {
            // Jobs that are not exact skip the scheduler: the job service is created directly and
            // given JobParameters that carry only the job id, empty bundles and null for the rest.
            Robolectric.buildService(PlatformJobService.class).create().get().onStartJob(new JobParameters(null, null,
                    request.getJobId(), new PersistableBundle(), new Bundle(), null, 0, false, false, false, null, null, null));
        }
        // The job runs off the calling thread, so the wait polls: getJob gives null until the job
        // exists, and the wait ends once it reports finished.
        Wait.until(() -> JobManager.instance().getJob(request.getJobId()) != null
                && JobManager.instance().getJob(request.getJobId()).isFinished());
    }

    /**
     * Waits for the user's favourites from the backend; the reminder check AppMain starts (before
     * they are in) is over once Methods' lock is free, so it cancels no reminder scheduled after.
     */
    private void afterTheStartsCheck() {
        AppDatabase db = AppDatabase.getInstance(app);
        // Room refuses queries on the main thread, so each poll runs the count off it while
        // Wait.until keeps the main looper idling.
        Wait.until(() -> Wait.offMain(() -> db.teamDao().loadAllFavoriteTeam().size() == 2));
        // The empty block returns only once the Methods.class monitor is free, so a check that
        // already holds it has finished before the test schedules anything.
        synchronized (Methods.class) {
        }
    }

    @Test
    public void aMatchMessageOpensTheMatchAndIsKeptInTheHistory() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // live_id arrives as a String in the data and must come out as an int extra on the
        // MatchProfileActivity intent.
        Intent tap = tap(service, message("message", "goal", "title", "Hilal - Nassr", "live_id", "1001"));
        assertEquals(MatchProfileActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(1001, tap.getIntExtra("live_id", 0));

        // The history screen is built after the message and reads the stored list; exactly one row
        // means the message was kept once.
        NotificationActivity history = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recycleNotification);
        assertEquals(1, list.getAdapter().getItemCount());
        // Tapping the kept row must open the same match, with the same id, as tapping the
        // notification did.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MatchProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001, next.getIntExtra("live_id", 0));
    }

    @Test
    public void eachMessageOpensItsOwnItemNotThePreviousOne() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // This first message is not tapped; the taps that follow show that each later notification
        // carries its own target, not the intent of an earlier one.
        service.onMessageReceived(message("message", "goal", "title", "t", "live_id", "1001"));
        Intent tap = tap(service, message("message", "news", "title", "t", "news_id", "301"));
        assertEquals(NewDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(301, tap.getIntExtra("news_id", 0));

        tap = tap(service, message("message", "kick-off", "title", "t", "live_id", "1002"));
        assertEquals(MatchProfileActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(1002, tap.getIntExtra("live_id", 0));

        // A message with neither live_id nor news_id opens MainActivity.
        assertEquals(MainActivity.class.getName(), tap(service, message("message", "hello", "title", "t")).getComponent().getClassName());
        // Four messages give four notifications, so none replaced another.
        assertEquals(4, shadowOf(notifications).getAllNotifications().size());
        // newest first; news kept as the negated id
        assertEquals("[{\"notification_text\":\"hello\",\"live_id\":0},{\"notification_text\":\"kick-off\",\"live_id\":1002},"
                + "{\"notification_text\":\"news\",\"live_id\":-301},{\"notification_text\":\"goal\",\"live_id\":1001}]",
                prefs.getNotifications());
    }

    @Test
    public void notificationsOffShowAndKeepNothingAndNewsLeaveTheUsersVolume() throws InterruptedException {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // With notifications switched off, nothing is posted and the kept history stays an empty
        // string.
        prefs.setNotificationEnable(false);
        service.onMessageReceived(message("message", "goal", "title", "t", "live_id", "1001"));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        assertEquals("", prefs.getNotifications());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Level 3 stands for the user's own volume, which every case below must leave or restore.
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 3, 0);
        prefs.setNotificationEnable(true);
        // Muted news still posts its notification but must not change the volume; after the
        // restore delay the level is still 3.
        prefs.setNotificationMuteNews(true);
        service.onMessageReceived(message("message", "news", "title", "t", "news_id", "301"));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Thread.sleep(5500); // the restore would run 5 s after the notification
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));

        // two news within the 5 s: each raises the volume, and it comes back to the user's own; the
        // host stops the service between them, so the second reaches a new object
        prefs.setNotificationMuteNews(false);
        ServiceController<MyFirebaseMessagingService> first = Robolectric.buildService(MyFirebaseMessagingService.class).create();
        first.get().onMessageReceived(message("message", "news", "title", "t", "news_id", "302"));
        first.destroy();
        service.onMessageReceived(message("message", "news", "title", "t", "news_id", "303"));
        // Right after the second news, the stream is at its maximum. If the second news had saved
        // this raised level as the user's own, the restore would leave it at the maximum instead
        // of 3.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        Thread.sleep(5500);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
    }

    @Test
    public void theReminderCheckSchedulesTheFavouriteTeamsUpcomingMatches() {
        afterTheStartsCheck();
        // the periodic check that AppMain keeps scheduled runs as the platform runs it
        JobRequest check = JobManager.instance().getAllJobRequestsForTag("jon_reminder_sync").iterator().next();
        // A periodic request is not exact, so runJob takes the job-service branch for it.
        assertTrue(check.isPeriodic());
        runJob(check);
        List<Set<JobRequest>> found = new ArrayList<>();
        // found.add always returns true, so each poll records the current set of reminder
        // requests; the wait ends once the newest set holds two, and that set is the one checked
        // below.
        Wait.until(() -> found.add(JobManager.instance().getAllJobRequestsForTag("jon_notification_sync"))
                && found.get(found.size() - 1).size() == 2);

        // favourites 101 and 105: their matches 1009 (101-103, 9:00 PM) and 1010 (106-105) tomorrow
        Calendar tomorrow = Calendar.getInstance();
        // The date comes from tomorrow in the default zone; the time is 21:00 on a cleared UTC
        // calendar, so seconds and milliseconds are zero.
        tomorrow.add(Calendar.DATE, 1);
        Calendar kickOff = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        kickOff.clear();
        kickOff.set(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DATE), 21, 0);
        List<String> games = new ArrayList<>();
        for (JobRequest r : found.get(found.size() - 1)) {
            // A missing team name reads as an empty string, so a request without extras yields "-"
            // and fails the contains check at the end.
            String game = r.getExtras().getString("teamName1", "") + "-" + r.getExtras().getString("teamName2", "");
            games.add(game);
            // 12 hours before the kick-off
            if (game.equals("الهلال-الاتحاد"))
                assertEquals(kickOff.getTimeInMillis() - 12 * 3600000L, r.getScheduledAt() + r.getStartMs(), 60000);
        }
        assertTrue(games.contains("الهلال-الاتحاد") && games.contains("الزمالك-الأهلي"));
    }

    @Test
    public void theReminderShowsTheTeamsOnlyWithRemindersAndNotificationsOn() {
        afterTheStartsCheck();
        PersistableBundleCompat extras = new PersistableBundleCompat();
        extras.putString("teamName1", "الهلال");
        extras.putString("teamName2", "الاتحاد");
        // Each pair is {reminder on, notifications on}. Only the third pair has both, so exactly
        // one notification may appear after all three jobs have run.
        boolean[][] settings = {{false, true}, {true, false}, {true, true}};
        for (boolean[] remindAndEnable : settings) {
            prefs.setMatchRemindEnable(remindAndEnable[0]);
            prefs.setNotificationEnable(remindAndEnable[1]);
            // setExact makes each request exact, due in one hour, so runJob fires its alarm
            // instead of calling the job service.
            int id = new JobRequest.Builder("jon_notification_sync").setExact(3600000).setExtras(extras).build().schedule();
            runJob(JobManager.instance().getJobRequest(id));
        }
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        // The reminder text must contain both team names taken from the job's extras.
        assertEquals("تذكير | يوجد مباراة لفريق (الهلال) امام (الاتحاد) اليوم", shadowOf(shown.get(0)).getContentText());
    }
}

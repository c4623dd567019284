/*
 * Runs as a background job that shows one match-reminder notification for two team names passed in
 * the job extras, but only when both the match-reminder and notification preferences are on.
 * onRunJob checks those preferences, draws a random id and hands off to sendNotification. On
 * Android O and later, sendNotification recreates a per-reminder channel whose importance and
 * sound follow the mute and custom-sound preferences. It then builds and posts the notification
 * with a tap intent that opens MainActivity. The job reports the same result whether or not a
 * notification was posted.
 */
package com.mellalia.star.job;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import com.mellalia.star.R;
import com.mellalia.star.activity.MainActivity;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.evernote.android.job.Job;

import java.util.Random;

public class NotificationSyncJob extends Job {

    // job tags
    public static final String JOB_TAG = "jon_notification_sync";

    @Override
    @NonNull
    protected Result onRunJob(Params params) {

        // send notification
        if (SharedPreferensessClass.getInstance(getContext()).getMatchRemindEnable() &&
                SharedPreferensessClass.getInstance(getContext()).getNotificationEnable()) {
            Random random = new Random();
            // randomNumber falls in 1..999999998 and is used as notification id, request code and channel
            // suffix, so separate reminders seldom replace each other.
            int randomNumber = random.nextInt(999999998) + 1;
            // Missing extras fall back to empty strings, so the text then shows empty parentheses
            // around the team names.
            sendNotification(getContext(), params.getExtras().getString("teamName1", ""), params.getExtras().getString("teamName2", ""), randomNumber);
        }

        // SUCCESS is returned even when the preferences skip the notification, so a skipped run is
        // reported the same as a sent one.
        return Result.SUCCESS;
    }

    private void sendNotification(Context context, String teamName1, String teamName2, int randomNumber) {
        Intent resultIntent = new Intent(context, MainActivity.class);
        // CLEAR_TOP brings a running MainActivity forward and closes activities above it, instead
        // of stacking a new copy.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent.getActivity(context, randomNumber, resultIntent,
                PendingIntent.FLAG_ONE_SHOT);


        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // An empty string means no custom sound is chosen, and the system default notification
        // sound is used below instead.
        String newsUri = SharedPreferensessClass.getInstance(context).getNotificationSoundNews();
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Each reminder gets its own channel id; for example, randomNumber = 42 gives "channel-0242".
        String channelId = "channel-02" + randomNumber;
        String channelName = "Channel Name2" + randomNumber;
        // Notification channels exist only from API 26; on older versions the sound and priority
        // set on the builder below take effect instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importanceLevel;
            // With mute on, importance LOW keeps the channel from making sound or peeking;
            // otherwise HIGH allows both.
            if (SharedPreferensessClass.getInstance(context).getNotificationMute()) {
                importanceLevel = NotificationManager.IMPORTANCE_LOW;
            } else {
                importanceLevel = NotificationManager.IMPORTANCE_HIGH;
            }

            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    channelName, importanceLevel);

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            notificationChannel.setDescription("تذكير يلا شوت");
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            // When muted, no sound is set here, and the LOW importance chosen above keeps the
            // channel silent.
            if (!SharedPreferensessClass.getInstance(context).getNotificationMute()) {
                if (!newsUri.equals("")) {
                    notificationChannel.setSound(Uri.parse(newsUri), audioAttributes);
                } else {
                    notificationChannel.setSound(defaultSoundUri, audioAttributes);
                }
            }
            if (notificationManager != null) {
                // createNotificationChannel does not change the importance or sound of a channel
                // that already exists, so deleting it first makes the new settings apply.
                notificationManager.deleteNotificationChannel(channelId);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }


        // The channel id is ignored below O, where PRIORITY_MAX and the builder's sound decide how
        // the notification alerts.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this.getContext(), channelId)
                        .setContentTitle("تذكير يلا شوت")
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setContentText("تذكير | يوجد مباراة لفريق (" + teamName1 + ") امام (" + teamName2 + ") اليوم")
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.logo_app);

        // The tap intent goes through a TaskStackBuilder holding only resultIntent, so tapping
        // starts MainActivity with a one-entry back stack.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        stackBuilder.addNextIntent(resultIntent);
        // Request code randomNumber keeps this PendingIntent apart from other reminders' intents;
        // FLAG_UPDATE_CURRENT refreshes a matching one in place.
        notificationBuilder.setContentIntent(stackBuilder.getPendingIntent(randomNumber,
                PendingIntent.FLAG_UPDATE_CURRENT));

        // This builder sound matters only below O; on O and later the channel's sound set above is
        // used.
        if (!SharedPreferensessClass.getInstance(context).getNotificationMute()) {
            System.out.println("SSSSSSSSSSSSSSSSSSOOO: " + newsUri);
            if (!newsUri.equals("")) {
                notificationBuilder.setSound(Uri.parse(newsUri));
            } else {
                notificationBuilder.setSound(defaultSoundUri);
            }
        }

        System.out.println("ZZZZZZZZZZZZZZZZZZZZZZZ: " + randomNumber);
        notificationManager.notify(randomNumber, notificationBuilder.build());
    }
}

/*
 * Receives push messages, reads their data fields and, when notifications are enabled in
 * preferences, picks a target screen and one of four builders to post a system notification, then
 * prepends the message to a stored JSON history. onMessageReceived passes the message text, title,
 * ids and requested sound to the send methods and addToHistory through instance fields, so those
 * must be set before any of them runs. Each notification gets a random number used as its id, its
 * PendingIntent request code and the suffix of its own channel id. The two news builders raise the
 * notification-stream volume around posting and schedule a delayed restore, coordinated through
 * two static fields under the class lock.
 */
package com.mellalia.star.Notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.mellalia.star.R;
import com.mellalia.star.activity.MainActivity;
import com.mellalia.star.activity.MatchProfileActivity;
import com.mellalia.star.activity.NewDetailActivity;
import com.mellalia.star.model.notificationObject;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * These fields hold the current message's values and are read by the send methods. Each
     * message sets them afresh.
     */
    String message = "";
    String title = "";
    int id = 0;
    int news_id = 0;
    String notificationSound = "";
    /**
     * Written only in setSoundVolume, when no restore is pending. Read only by the restore task.
     * Both accesses happen under the class lock.
     */
    private static int currentNotificationVolume;
    /**
     * Restores still to run; the volume is saved only when none is, so a raised one is never saved.
     * Both are kept for the process, as the host stops the service between messages and hands a
     * later one to a new object.
     */
    private static int pendingVolumeRestores;

    /**
     * The refreshed registration token is only printed and saved to preferences; nothing here
     * sends it to a server.
     */
    @Override
    public void onNewToken(String token) {
        System.out.println("REFRESHToken:: " + token);
        SharedPreferensessClass.getInstance(getBaseContext()).setNotificationToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Any exception while parsing or posting ends handling silently, and every step after the
        // throw is skipped, including addToHistory.
        try {
            System.out.println("REMOTEMESSAGEISL " + remoteMessage);
            Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
            }
            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            }
            // A missing key yields null, and that null is passed on as the notification text or
            // title.
            message = remoteMessage.getData().get("message");
            title = remoteMessage.getData().get("title");
            Intent intent;
            // The fields outlive a message on this object, so both ids are reset first. A missing
            // or non-numeric value makes parseInt throw; for example a live_id of "abc", or an
            // absent one, leaves id at 0, which later means no live target.
            id = 0;
            news_id = 0;

            try {
                id = Integer.parseInt(remoteMessage.getData().get("live_id"));
            } catch (Exception e) {

            }
            try {
                news_id = Integer.parseInt(remoteMessage.getData().get("news_id"));
                System.out.println("NEWSIDIS00: " + news_id);
            } catch (Exception e) {
                System.out.println("NEWSIDIS22: " + e.getMessage());
            }
            try {
                notificationSound = remoteMessage.getData().get("sound");
                // "ding" marks a message with no named sound. The send methods that look up
                // ringtones skip the lookup for it and keep the sound stored in preferences.
                if (notificationSound == null) notificationSound = "ding";
            } catch (Exception e) {
            }

            System.out.println("NEWSIDIS: " + news_id);

            // When this preference is off, nothing is posted and nothing is added to history.
            if (SharedPreferensessClass.getInstance(getBaseContext()).getNotificationEnable()) {
                // nextInt(999999998) returns 0 to 999999997, so the result is 1 to 999999998 and
                // never 0. Two notifications with the same number would share an id and replace
                // each other.
                int randomNumber = new Random().nextInt(999999998) + 1; // for random id
                System.out.println("NEWSIDIS: " + news_id);

                // The news check runs second and replaces the intent, so news_id wins. With
                // live_id 7 and news_id 3, the intent opens NewDetailActivity with news_id 3, and
                // the live_id extra is lost.
                if (id > 0) {
                    intent = new Intent(this, MatchProfileActivity.class);
                    intent.putExtra("live_id", id);
                } else {
                    intent = new Intent(this, MainActivity.class);
                }
                if (news_id > 0) {
                    intent = new Intent(this, NewDetailActivity.class);
                    intent.putExtra("news_id", news_id);
                }
                String picture_url = null;
                // An image is only looked up for news messages. A missing or empty URL falls
                // through to the text paths below.
                if (news_id > 0) {
                    try {
                        picture_url = remoteMessage.getData().get("news_image");
                    } catch (Exception e) {

                    }
                }
                if (picture_url != null && !picture_url.equals("")) {

                    Bitmap picture = null;

                    if (picture_url != null) {
                        // The download runs synchronously inside onMessageReceived. On failure
                        // getBitmapFromURL returns null, and that null picture is passed on.
                        picture = getBitmapFromURL(picture_url);
                    }
                    sendPushNotificationImageForNews(message, intent, picture, randomNumber);
                } else {

                    String video_link_data = null, video_title_data = "", video_image_data = null;
                    try {
                        video_image_data = remoteMessage.getData().get("video_image");
                        video_title_data = remoteMessage.getData().get("video_title");
                        video_link_data = remoteMessage.getData().get("video_link");
                    } catch (Exception e) {

                    }
                    // A link needs at least two characters. The video intent always targets
                    // MatchProfileActivity with live_id, which may be 0, and it ignores the news
                    // or main intent built above.
                    if (video_link_data != null && video_link_data.length() > 1) {
                        Intent videoIntent = new Intent(getApplicationContext(), MatchProfileActivity.class);
                        videoIntent.putExtra("live_id", id);
                        videoIntent.putExtra("extra_video_url", video_link_data);
                        videoIntent.putExtra("extra_image_url", video_image_data);
                        sendNotificationVideo(message, title, randomNumber, videoIntent);

                    } else {
                        if (news_id > 0) {
                            sendNotificationNews(message, title, randomNumber, intent);
                        } else {
                            sendNotification(message, title, randomNumber, intent);
                        }
                    }
                }
                // This runs after whichever builder was used, and records the current message, id
                // and news_id fields.
                addToHistory();
            }
        } catch (Exception e) {

        }
    }

    /**
     * The stored value is a JSON list of notificationObject. An empty string means no history yet,
     * so the list starts empty. The new entry goes to index 0, so the list is kept newest first.
     */
    private void addToHistory() {
        List<notificationObject> myModelList = new ArrayList<>();
        String myJson = SharedPreferensessClass.getInstance(getBaseContext()).getNotifications();
        Gson gson = new Gson();
        Type type = new TypeToken<List<notificationObject>>() {
        }.getType();
        if (!myJson.equals("")) {
            myModelList = gson.fromJson(myJson, type);
        }
        if (news_id > 0) {
            // A news entry stores the negated news_id, so a single int tells the two kinds apart.
            // news_id 42 is stored as -42, live_id 7 as 7, and a message with neither as 0.
            myModelList.add(0, new notificationObject(message, news_id * -1));
        } else {
            myModelList.add(0, new notificationObject(message, id));
        }
        // keep only the newest entries by dropping the oldest one
        if (myModelList.size() > 20) {
            // With 20 entries already stored, the insert makes 21, and removing the last, oldest
            // entry brings the list back to 20.
            myModelList.remove(myModelList.size() - 1);
        }
        myJson = gson.toJson(myModelList, type);
        SharedPreferensessClass.getInstance(getBaseContext()).setNotifications(myJson);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(String content, String title, int randomNumber, Intent intent) {

        // If the target activity is already in the task, the activities above it are cleared and
        // that activity receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, randomNumber, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // This local starts as the user's stored sound preference and shadows the field. The field
        // holds the sound named by the message. If a ringtone title matches it, ignoring case, the
        // local becomes that row's collection URI plus "/" plus the row id. With no match, the
        // stored preference stays.
        String notificationSound = SharedPreferensessClass.getInstance(getBaseContext()).getNotificationSound();
        // look up the ringtone named by the message's sound
        if (!this.notificationSound.equals("ding")) {
            RingtoneManager manager = new RingtoneManager(getApplicationContext());
            manager.setType(RingtoneManager.TYPE_NOTIFICATION);

            Cursor cursor = manager.getCursor();

            while (cursor.moveToNext()) {
                System.out.println("DATAFORRINGGGGGGGGGGGGGGGGGGGGGGGGG1: " + this.notificationSound);
                System.out.println("DATAFORRINGGGGGGGGGGGGGGGGGGGGGGGGG2: " + cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
                if (this.notificationSound.equalsIgnoreCase(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX))) {
                    notificationSound = cursor.getString(RingtoneManager.URI_COLUMN_INDEX) + "/" + cursor.getString(RingtoneManager.ID_COLUMN_INDEX);
                    System.out.println("SOUNDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD: " + notificationSound);
                    break;
                }
            }
        }

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The id is unique per notification. For example, random number 123 gives "channel-02123".
        // Each notification therefore gets a new channel carrying the sound and importance set
        // here, and the app cannot change a channel's sound after it is created.
        String channel_id = "channel-02" + randomNumber;
        String channel_name = "Channel Name2" + randomNumber;
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // Channels exist only from API 26. Below that, the builder's priority and its setSound
        // call decide how the notification alerts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // When muted, importance drops to LOW, which does not make a sound, and no sound is
            // attached to the channel.
            if (SharedPreferensessClass.getInstance(getBaseContext()).getNotificationMute()) {
                importance = NotificationManager.IMPORTANCE_LOW;
            }

            NotificationChannel notificationChannel = new NotificationChannel(channel_id, channel_name, importance);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            notificationChannel.setDescription(title);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);

            if (!SharedPreferensessClass.getInstance(getBaseContext()).getNotificationMute()) {
                if (!notificationSound.equals("")) {
                    notificationChannel.setSound(Uri.parse(notificationSound), audioAttributes);
                } else {
                    notificationChannel.setSound(defaultSoundUri, audioAttributes);
                }
            }
            if (manager != null) {
                manager.deleteNotificationChannel(channel_id);
                manager.createNotificationChannel(notificationChannel);
            }
        }

        // setAutoCancel removes the notification when it is tapped. PRIORITY_MAX only affects
        // versions without channels.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(getApplicationContext(), channel_id)
                        .setContentTitle(title)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_stat_ic_notification);

        // The tap uses a back-stack PendingIntent with the random request code. Because the
        // request codes differ, FLAG_UPDATE_CURRENT does not overwrite the extras of another
        // pending notification.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(intent);
        PendingIntent pi = stackBuilder.getPendingIntent(randomNumber,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pi);

        // The builder's sound applies only below API 26. From API 26 on, the channel's sound is
        // used.
        if (!SharedPreferensessClass.getInstance(getBaseContext()).getNotificationMute()) {
            System.out.println("SSSSSSSSSSSSSSSSSSOOO: " + notificationSound);
            if (!notificationSound.equals("")) {
                notificationBuilder.setSound(Uri.parse(notificationSound));
            } else {
                notificationBuilder.setSound(defaultSoundUri);
            }
        }

        System.out.println("ZZZZZZZZZZZZZZZZZZZZZZZ: " + randomNumber);
        manager.notify(randomNumber, notificationBuilder.build());
    }

    /**
     * Follows the same posting sequence as sendNotification, but uses the stored video sound
     * preference and the "channel-05" prefix. There is no ringtone lookup, so the sound named in
     * the message is not used. Importance and sound follow the general mute flag.
     */
    private void sendNotificationVideo(String content, String title, int randomNumber, Intent intent) {

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String notificationSound = SharedPreferensessClass.getInstance(getBaseContext()).getNotificationSoundVideo();

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Random number 456 gives the channel "channel-05456", distinct from the other builders'
        // channels.
        String channel_id = "channel-05" + randomNumber;
        String channel_name = "Channel Name5" + randomNumber;
        int importance = NotificationManager.IMPORTANCE_HIGH;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (SharedPreferensessClass.getInstance(getBaseContext()).getNotificationMute()) {
                importance = NotificationManager.IMPORTANCE_LOW;
            }

            NotificationChannel notificationChannel = new NotificationChannel(channel_id, channel_name, importance);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            notificationChannel.setDescription(title);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);

            if (!SharedPreferensessClass.getInstance(getBaseContext()).getNotificationMute()) {
                if (!notificationSound.equals("")) {
                    notificationChannel.setSound(Uri.parse(notificationSound), audioAttributes);
                } else {
                    notificationChannel.setSound(defaultSoundUri, audioAttributes);
                }
            }
            if (manager != null) {
                manager.deleteNotificationChannel(channel_id);
                manager.createNotificationChannel(notificationChannel);
            }
        }

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(getApplicationContext(), channel_id)
                        .setContentTitle(title)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_stat_ic_notification);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(intent);
        PendingIntent pi = stackBuilder.getPendingIntent(randomNumber,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pi);

        if (!SharedPreferensessClass.getInstance(getBaseContext()).getNotificationMute()) {
            System.out.println("SSSSSSSSSSSSSSSSSSOOO: " + notificationSound);
            if (!notificationSound.equals("")) {
                notificationBuilder.setSound(Uri.parse(notificationSound));
            } else {
                notificationBuilder.setSound(defaultSoundUri);
            }
        }

        System.out.println("ZZZZZZZZZZZZZZZZZZZZZZZ: " + randomNumber);
        manager.notify(randomNumber, notificationBuilder.build());
    }


    /**
     * Posts a text news notification, choosing its sound as sendNotification does but starting
     * from the stored news sound preference. The news mute flag, not the general one, governs
     * importance, the sound, and the volume raise around notify.
     */
    private void sendNotificationNews(String content, String title, int randomNumber, Intent intent) {

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String notificationSound = SharedPreferensessClass.getInstance(getBaseContext()).getNotificationSoundNews();

        // look up the ringtone named by the message's sound
        if (!this.notificationSound.equals("ding")) {
            RingtoneManager manager = new RingtoneManager(getApplicationContext());
            manager.setType(RingtoneManager.TYPE_NOTIFICATION);

            Cursor cursor = manager.getCursor();

            while (cursor.moveToNext()) {
                System.out.println("DATAFORRINGGGGGGGGGGGGGGGGGGGGGGGGG1: " + this.notificationSound);
                System.out.println("DATAFORRINGGGGGGGGGGGGGGGGGGGGGGGGG2: " + cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
                if (this.notificationSound.equalsIgnoreCase(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX))) {
                    notificationSound = cursor.getString(RingtoneManager.URI_COLUMN_INDEX) + "/" + cursor.getString(RingtoneManager.ID_COLUMN_INDEX);
                    System.out.println("SOUNDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD: " + notificationSound);
                    break;
                }
            }
        }

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The "channel-03" prefix plus the random number gives each news notification its own
        // channel.
        String channel_id = "channel-03" + randomNumber;
        String channel_name = "Channel Name3" + randomNumber;
        int importance = NotificationManager.IMPORTANCE_HIGH;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (SharedPreferensessClass.getInstance(getBaseContext()).getNotificationMuteNews()) {
                importance = NotificationManager.IMPORTANCE_LOW;
            }

            NotificationChannel notificationChannel = new NotificationChannel(channel_id, channel_name, importance);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            notificationChannel.setDescription(title);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);

            if (!SharedPreferensessClass.getInstance(getBaseContext()).getNotificationMuteNews()) {
                if (!notificationSound.equals("")) {
                    notificationChannel.setSound(Uri.parse(notificationSound), audioAttributes);
                } else {
                    notificationChannel.setSound(defaultSoundUri, audioAttributes);
                }
            }
            if (manager != null) {
                manager.deleteNotificationChannel(channel_id);
                manager.createNotificationChannel(notificationChannel);
            }
        }

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(getApplicationContext(), channel_id)
                        .setContentTitle(title)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_stat_ic_notification);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(intent);
        PendingIntent pi = stackBuilder.getPendingIntent(randomNumber,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pi);

        if (!SharedPreferensessClass.getInstance(getBaseContext()).getNotificationMuteNews()) {
            // This call must stay paired with the setPreviousSoundVolume call below. Each raise
            // increments the pending count, and only its matching restore decrements it.
            setSoundVolume();
            System.out.println("SSSSSSSSSSSSSSSSSSOOO: " + notificationSound);
            if (!notificationSound.equals("")) {
                notificationBuilder.setSound(Uri.parse(notificationSound));
            } else {
                notificationBuilder.setSound(defaultSoundUri);
            }
        }

        System.out.println("ZZZZZZZZZZZZZZZZZZZZZZZ: " + randomNumber);
        manager.notify(randomNumber, notificationBuilder.build());

        // This runs after notify so the raised volume covers the sound; only a raised volume is
        // restored.
        if (!SharedPreferensessClass.getInstance(getBaseContext()).getNotificationMuteNews())
            setPreviousSoundVolume();
    }

    /**
     * Saves the current notification-stream volume in the field, unless an earlier raise still
     * waits for its restore, then raises the stream to its maximum so the news sound plays at full level. A failure to change the volume is ignored and
     * leaves it as it was.
     */
    private void setSoundVolume() {
        AudioManager audioManager =
                (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        synchronized (MyFirebaseMessagingService.class) {
            // The volume is saved only when the count was 0 before the increment. For two news
            // messages within 5 seconds: the first saves volume 3 and the count becomes 1. The
            // second sees 1, so it does not save the already maximised level, and the count
            // becomes 2.
            if (pendingVolumeRestores++ == 0)
                currentNotificationVolume =
                        audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        }
        try {
            int maxNotificationVolume =
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
            // Flags of 0 change the volume without showing the volume UI or playing a feedback
            // sound.
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
                    maxNotificationVolume, 0);
        } catch (Exception e) {

        }
    }

    /**
     * Restores the saved volume once, 5 seconds later, unless a later raise still waits for its
     * own restore. The task cancels its timer on its first run,
     * so the 1000 ms period never repeats and the timer's thread ends.
     */
    private void setPreviousSoundVolume() {
        // Each call creates a Timer with its own thread, and the task ends that thread.
        Timer timer = new Timer();
        // restore the saved notification volume after a delay
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                try {
                    AudioManager audioManager =
                            (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    synchronized (MyFirebaseMessagingService.class) {
                        // Continuing the example, the first restore brings the count to 1 and
                        // writes nothing. The second brings it to 0 and writes back the saved 3.
                        // The shared lock stops a save and a restore from interleaving.
                        if (--pendingVolumeRestores == 0)
                            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
                                    currentNotificationVolume, 0);
                    }
                } catch (Exception e) {

                }
                // The cancel sits outside the try, so the timer stops even when the restore
                // throws.
                timer.cancel();
            }
        }, 5000, 1000);
    }

    /**
     * Posts a news notification with the downloaded picture as the large icon and as the expanded
     * big picture. The titles come from the title field, not a parameter. Sound choice, the news
     * mute flag and the volume raise around notify follow sendNotificationNews.
     */
    private void sendPushNotificationImageForNews(String content, Intent intent, Bitmap picture, int randomNumber) {

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, randomNumber, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String notificationSound = SharedPreferensessClass.getInstance(getBaseContext()).getNotificationSoundNews();

        if (!this.notificationSound.equals("ding")) {
            RingtoneManager manager = new RingtoneManager(getApplicationContext());
            manager.setType(RingtoneManager.TYPE_NOTIFICATION);

            Cursor cursor = manager.getCursor();

            while (cursor.moveToNext()) {
                System.out.println("DATAFORRINGGGGGGGGGGGGGGGGGGGGGGGGG1: " + this.notificationSound);
                System.out.println("DATAFORRINGGGGGGGGGGGGGGGGGGGGGGGGG2: " + cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
                if (this.notificationSound.equalsIgnoreCase(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX))) {
                    notificationSound = cursor.getString(RingtoneManager.URI_COLUMN_INDEX) + "/" + cursor.getString(RingtoneManager.ID_COLUMN_INDEX);
                    System.out.println("SOUNDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD: " + notificationSound);
                    break;
                }
            }
        }
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        bigPictureStyle.bigPicture(picture);
        // Clearing the large icon in the expanded view stops the picture from appearing twice when
        // the notification is expanded.
        bigPictureStyle.bigLargeIcon(null);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // This uses the same prefix as sendNotification, but the random suffix still makes each
        // channel distinct.
        String channel_id = "channel-02" + randomNumber;
        String channel_name = "Channel Name2" + randomNumber;
        int importance = NotificationManager.IMPORTANCE_HIGH;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (SharedPreferensessClass.getInstance(getBaseContext()).getNotificationMuteNews()) {
                importance = NotificationManager.IMPORTANCE_LOW;
            }

            NotificationChannel notificationChannel = new NotificationChannel(channel_id, channel_name, importance);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            notificationChannel.setDescription(title);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);

            if (!SharedPreferensessClass.getInstance(getBaseContext()).getNotificationMuteNews()) {
                if (!notificationSound.equals("")) {
                    notificationChannel.setSound(Uri.parse(notificationSound), audioAttributes);
                } else {
                    notificationChannel.setSound(defaultSoundUri, audioAttributes);
                }
            }
            if (manager != null) {
                manager.deleteNotificationChannel(channel_id);
                manager.createNotificationChannel(notificationChannel);
            }
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channel_id)
                .setContentTitle(title).setLargeIcon(picture)
                .setPriority(Notification.PRIORITY_MAX)
                .setStyle(bigPictureStyle)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_stat_ic_notification);

        notificationBuilder.setContentText(content);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(intent);
        PendingIntent pi = stackBuilder.getPendingIntent(randomNumber,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pi);

        if (!SharedPreferensessClass.getInstance(getBaseContext()).getNotificationMuteNews()) {
            setSoundVolume();
            System.out.println("SSSSSSSSSSSSSSSSSSOOO: " + notificationSound);
            if (!notificationSound.equals("")) {
                notificationBuilder.setSound(Uri.parse(notificationSound));
            } else {
                notificationBuilder.setSound(defaultSoundUri);
            }
        }

        // When notifications are disabled nothing is posted here. The restore below is still
        // scheduled, so the volume raised above is put back either way.
        if (SharedPreferensessClass.getInstance(getBaseContext()).getNotificationEnable()) {
            manager.notify(randomNumber, notificationBuilder.build());
        }
        if (!SharedPreferensessClass.getInstance(getBaseContext()).getNotificationMuteNews())
            setPreviousSoundVolume();
    }

    /**
     * Opens a connection to the URL and decodes the response into a bitmap, synchronously. A
     * malformed URL also lands in the catch, because MalformedURLException is an IOException, so
     * the method returns null. decodeStream returns null when the data is not an image.
     */
    private Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

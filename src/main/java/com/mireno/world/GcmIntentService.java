package com.mireno.world;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.android.gcm.GCMRegistrar;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The app's GCM intent service.
 * A REGISTRATION intent (started by GCMRegistrar.register, or handed on by GcmBroadcastReceiver)
 * sends the new registration id to the server through GcmRegisterTask.
 * A RECEIVE intent (a pushed message, handed on by GcmBroadcastReceiver) raises the badge counter
 * of its kind in the "request" preferences, puts the sum of the four counters on the launcher
 * icon and, unless notifications are switched off in the settings, shows the pushed "message" as
 * a notification that opens NotificationActivity on the matching tab.
 * A pushed request carries "type" CR (connection) or FR (collaboration), as the request rows do; an
 * activity carries its "notification_type_id", where 7 and 8 are community requests and
 * invitations.
 */
public class GcmIntentService extends IntentService {

    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    private static final String CHANNEL_ID = "envoy_notifications";

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (GCMRegistrar.ACTION_REGISTRATION.equals(intent.getAction())) {
            onRegistered();
        } else if (ACTION_RECEIVE.equals(intent.getAction())) {
            onMessage(intent);
        }
    }

    /**
     * GCMRegistrar has stored the new id; GcmRegisterTask finds it not yet on the server and
     * posts it with the user and device ids.
     */
    private void onRegistered() {
        new GcmRegisterTask(this, "https://api.backend.example/1/activatenotification").registerDevice();
    }

    private void onMessage(Intent intent) {
        String type = intent.getStringExtra("type");
        String notificationTypeId = intent.getStringExtra("notification_type_id");
        String counter;
        int tab;
        if ("CR".equals(type)) {
            counter = "connection_request_count";
            tab = 0;
        } else if ("FR".equals(type)) {
            counter = "fusion_request_count";
            tab = 0;
        } else if ("7".equals(notificationTypeId) || "8".equals(notificationTypeId)) {
            counter = "community_count";
            tab = 2;
        } else {
            counter = "activities_count";
            tab = 1;
        }
        SharedPreferences requestPrefs = getSharedPreferences("request", Context.MODE_PRIVATE);
        requestPrefs.edit().putInt(counter, requestPrefs.getInt(counter, 0) + 1).apply();
        ShortcutBadger.with(getApplicationContext()).count(new EnvoyUtils(this).getPendingRequestCount());

        if (EnvoyUtils.getNotificationStatus(this)) {
            showNotification(intent.getStringExtra("message"), tab);
        }
    }

    private void showNotification(String message, int tab) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = CHANNEL_ID;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel keeps the sound it was created with, so each sound setting has its own
            // channel.
            String tone = EnvoyUtils.getSoundStatus(this) ? EnvoyUtils.getNotificationTone(this) : null;
            channelId = CHANNEL_ID + (tone == null ? "_silent" : "_" + tone.hashCode());
            NotificationChannel channel = new NotificationChannel(channelId,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(tone == null ? null : Uri.parse(tone), Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        Intent notificationIntent = new Intent(this, NotificationActivity.class);
        notificationIntent.putExtra("push", "push");
        notificationIntent.putExtra("community", tab);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, tab, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_notification_white)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        // The tone chosen in the settings plays only while sound is switched on.
        if (EnvoyUtils.getSoundStatus(this)) {
            builder.setSound(Uri.parse(EnvoyUtils.getNotificationTone(this)));
        }
        notificationManager.notify(tab, builder.build());
    }
}

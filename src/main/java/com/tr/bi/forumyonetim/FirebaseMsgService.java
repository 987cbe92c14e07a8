/*
 * Turns incoming Firebase data messages into system notifications. onMessageReceived pulls title,
 * message, click_action and notificationOpenUrl from the data map. When title and message exist,
 * sendNotification posts a notification whose tap launches MainActivity with those four values as
 * extras. MainActivity reads the notificationOpenUrl extra on creation and loads it if it is a
 * network URL.
 */
package com.tr.bi.forumyonetim;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.belvabex.ucdemirwebview.WebViewFirebaseMsgService;

import java.util.Map;

public class FirebaseMsgService extends WebViewFirebaseMsgService {

    private void sendNotification(String title, String message, String action, String notificationOpenUrl) {
        // The app name serves as both channel id and channel name. Creating a channel whose id
        // already exists does not add a second one, so calling this for every notification still
        // leaves a single channel.
        String channel_id = getResources().getString(R.string.app_name);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("title", title);
        intent.putExtra("click_action", action);
        intent.putExtra("notificationOpenUrl", notificationOpenUrl);
        // Used as the request code. Distinct request codes keep separate PendingIntents, so each
        // notification keeps its own extras.
        int requestCode = (int) System.currentTimeMillis();
        PendingIntent pendingIntent;
        // From API 31, PendingIntent requires an explicit mutability flag.
        if (Build.VERSION.SDK_INT >= 31) {
            pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // Below API 31 the intent is one-shot, so it can be sent only once.
            pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channel_id);
        notificationBuilder.setSmallIcon(com.belvabex.ucdemirwebview.R.drawable.ic_notification);
        notificationBuilder.setColor(Color.parseColor("#ffffff"));
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Auto-cancel removes the notification once it is tapped.
        notificationBuilder.setContentTitle(title)
                .setContentText(message).setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        NotificationChannel channel = new NotificationChannel(channel_id, channel_id, NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);

        // A time-based id gives each notification its own slot instead of replacing the previous
        // one.
        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A message with an empty data map posts nothing.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> notificationDataMap = remoteMessage.getData();
            String title = notificationDataMap.get("title");
            String message = notificationDataMap.get("message");
            String action = notificationDataMap.get("click_action");
            String notificationOpenUrl = notificationDataMap.get("notificationOpenUrl");

            // Title and message are required. Action and URL may be null and are passed on as null
            // extras.
            if(title!= null && message!= null){
                sendNotification(title, message, action, notificationOpenUrl);
            }
        }
    }
}

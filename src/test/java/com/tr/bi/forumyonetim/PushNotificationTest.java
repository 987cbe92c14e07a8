/*
 * Feeds data messages to FirebaseMsgService and checks the notifications it posts. Only messages
 * carrying both a title and a message notify, all on a channel named after the app. Each
 * notification's tap intent reopens MainActivity with that message's own extras, and launching it
 * loads that message's URL. Two full messages are sent, then one without a message and one without
 * a title, which must post nothing.
 */
package com.tr.bi.forumyonetim;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import com.google.firebase.messaging.RemoteMessage;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * Builds a data message from alternating key and value arguments.
     */
    static RemoteMessage msg(String... kv) {
        RemoteMessage.Builder b = new RemoteMessage.Builder("x@fcm.googleapis.com");
        for (int i = 0; i < kv.length; i += 2) b.addData(kv[i], kv[i + 1]);
        return b.build();
    }

    @Test
    public void eachMessageNotifiesAndOpensItsOwnUrl() throws Exception {
        FirebaseMsgService s = Robolectric.setupService(FirebaseMsgService.class);
        NotificationManager nm = s.getSystemService(NotificationManager.class);
        for (int i = 1; i <= 2; i++) {
            s.onMessageReceived(msg("title", "T" + i, "message", "M" + i, "click_action", "A", "notificationOpenUrl", "https://a.example/" + i));
            Thread.sleep(5);
        }
        s.onMessageReceived(msg("title", "T"));
        s.onMessageReceived(msg("message", "M"));
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertEquals(2, all.size());
        String app = s.getString(R.string.app_name);
        assertEquals(app, nm.getNotificationChannel(app).getName());
        for (Notification n : all) {
            // Stripping the leading T from the title leaves the message number, which pairs each
            // notification with its own message without relying on the list order.
            String i = n.extras.getString(Notification.EXTRA_TITLE).substring(1);
            assertEquals(app, n.getChannelId());
            assertEquals("M" + i, n.extras.getString(Notification.EXTRA_TEXT));
            Intent in = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), in.getComponent().getClassName());
            assertEquals("M" + i, in.getStringExtra("message"));
            assertEquals("A", in.getStringExtra("click_action"));
            assertEquals("https://a.example/" + i, in.getStringExtra("notificationOpenUrl"));
            // Launching MainActivity with the saved intent shows the URL extra reaches the
            // WebView.
            MainActivity a = Robolectric.buildActivity(MainActivity.class, in).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("https://a.example/" + i, shadowOf(a.binding.webView).getLastLoadedUrl());
        }
    }
}

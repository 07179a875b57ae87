package com.mireno.world;

import static com.mireno.world.InsightTest.api;
import static com.mireno.world.InsightTest.otherDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gcm.GCMRegistrar;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Push registration, pushed messages as notifications and badge counts, and their clearing. */
public class InsightPushTest extends AppTestBase {

    /** Runs the GCM intent service for each start of it that the app asked for, as Android would. */
    static void runStartedService(Application app) {
        shadowOf(Looper.getMainLooper()).idle();
        int runs = 0;
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            // GCMRegistrar starts it by its manifest action, the receiver by its class.
            String service = started.getComponent() != null ? started.getComponent().getClassName()
                    : app.getPackageManager().resolveService(started, 0).serviceInfo.name;
            if (GcmIntentService.class.getName().equals(service)) {
                Robolectric.buildIntentService(GcmIntentService.class, started).handleIntent();
                runs++;
            }
        }
        assertTrue("GcmIntentService not started", runs > 0);
    }

    /** The last badge count put on the launcher icon. */
    static int badge(Application app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        return -1;
    }

    /**
     * Signing in registers the device with GCM and the server. Bob asks Ann to connect and Carl
     * accepts her request; GCM pushes both, and they show as two notifications with a badge of
     * two. Opening the notifications from the hub reads the activities, which clears their count.
     */
    @Test
    public void pushedMessagesShowAsNotificationsWithBadge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyWorldActivity hub = newUserOnHub("Ann", "Push", "ann.push@example.com");
        // GCMRegistrar.register started the app's registration service; it sends the id to the server.
        runStartedService(app);
        waitFor(() -> GCMRegistrar.isRegisteredOnServer(app));

        JSONObject annSignIn = api("POST", "/1/signin", new JSONObject().put("user_name", "ann.push@example.com")
                .put("password", "secret12"), null);
        String ann = annSignIn.getString("user_id");
        String[] bob = otherDevice("Bob", "bob.push@example.com", "Engineer", "3");
        String[] carl = otherDevice("Carl", "carl.push@example.com", "Designer", "1");
        api("POST", "/1/inviteconnect", new JSONObject().put("connect_to_user_id", new JSONArray().put(ann)), bob[1]);
        api("POST", "/1/inviteconnect", new JSONObject().put("connect_to_user_id", new JSONArray().put(carl[0])),
                annSignIn.getString("session_id"));
        api("PUT", "/1/connections/" + ann, new JSONObject().put("action", "accept"), carl[1]);

        // The start-up sync has counted what was waiting at sign-in (nothing yet).
        SharedPreferences counts = app.getSharedPreferences("request", Context.MODE_PRIVATE);
        waitFor(() -> counts.contains("connection_request_count") && counts.contains("activities_count"));

        // What GCM delivers for the two.
        app.sendBroadcast(new Intent(GcmIntentService.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra("type", "CR").putExtra("message", "Bob Other wants to connect with you"));
        runStartedService(app);
        app.sendBroadcast(new Intent(GcmIntentService.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra("notification_type_id", "1").putExtra("message", "Carl Other accepted your connection request"));
        runStartedService(app);

        assertEquals(1, counts.getInt("connection_request_count", 0));
        assertEquals(1, counts.getInt("activities_count", 0));
        assertEquals(2, badge(app));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, shown.size());
        String texts = shadowOf(shown.get(0)).getContentText() + "|" + shadowOf(shown.get(1)).getContentText();
        assertTrue(texts, texts.contains("Bob Other wants to connect with you"));
        assertTrue(texts, texts.contains("Carl Other accepted your connection request"));

        // Read: the hub's notification icon opens the notifications, whose activities are marked seen.
        hub.findViewById(R.id.iv_notificaiton).performClick();
        NotificationActivity notifications = startNext(hub, NotificationActivity.class);
        waitFor(() -> counts.getInt("activities_count", -1) == 0);
        assertEquals(1, badge(app));
        assertTrue(screenText(notifications.getWindow().getDecorView()),
                screenText(notifications.getWindow().getDecorView()).contains("Bob"));
    }

    /**
     * Bob asks Ann to connect, then Carl's acceptance arrives: GCM pushes both. Tapping the older
     * notification, Bob's request, opens the notifications on its own tab, not on the newer one's.
     */
    @Test
    public void olderNotificationOpensItsOwnTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyWorldActivity hub = newUserOnHub("Ann", "Taps", "ann.taps@example.com");
        runStartedService(app);
        waitFor(() -> GCMRegistrar.isRegisteredOnServer(app));
        app.sendBroadcast(new Intent(GcmIntentService.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra("type", "CR").putExtra("message", "Bob Other wants to connect with you"));
        runStartedService(app);
        app.sendBroadcast(new Intent(GcmIntentService.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra("notification_type_id", "1").putExtra("message", "Carl Other accepted your connection request"));
        runStartedService(app);

        Notification bobs = null;
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (shadowOf(n).getContentText().toString().startsWith("Bob")) {
                bobs = n;
            }
        }
        bobs.contentIntent.send();
        NotificationActivity notifications = startNext(hub, NotificationActivity.class);
        assertEquals(0, ((android.support.v4.view.ViewPager) notifications.findViewById(R.id.vp_pager)).getCurrentItem());
    }

    /** With notifications switched off in the settings, a push still counts on the badge but shows nothing. */
    @Test
    public void pushWithNotificationsOffOnlyCounts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("envoy_settings", Context.MODE_PRIVATE).edit().putBoolean("notification_status", false).commit();
        app.sendBroadcast(new Intent(GcmIntentService.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra("notification_type_id", "8").putExtra("message", "You are invited to a community"));
        runStartedService(app);

        assertEquals(1, app.getSharedPreferences("request", Context.MODE_PRIVATE).getInt("community_count", 0));
        assertEquals(1, badge(app));
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }

    /**
     * Notifications: Carl accepts Ann's connection request; Ann opens her notifications from the hub and
     * the recent activities tab lists it, which marks it seen on the server.
     */
    @Test
    public void notificationsShowRecentActivity() throws Exception {
        MyWorldActivity hub = newUserOnHub("Ann", "Reads", "ann.reads@example.com");
        JSONObject annSignIn = api("POST", "/1/signin", new JSONObject().put("user_name", "ann.reads@example.com")
                .put("password", "secret12"), null);
        String[] carl = otherDevice("Carl", "carl.reads@example.com", "Designer", "1");
        api("POST", "/1/inviteconnect", new JSONObject().put("connect_to_user_id", new JSONArray().put(carl[0])),
                annSignIn.getString("session_id"));
        api("PUT", "/1/connections/" + annSignIn.getString("user_id"), new JSONObject().put("action", "accept"), carl[1]);

        hub.findViewById(R.id.iv_notificaiton).performClick();
        NotificationActivity notifications = startNext(hub, NotificationActivity.class);
        RecentActivitiesFragment activities = null;
        for (android.support.v4.app.Fragment f : notifications.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecentActivitiesFragment) {
                activities = (RecentActivitiesFragment) f;
            }
        }
        android.view.View list = activities.getView().findViewById(R.id.lv_recent_activities);
        waitFor(() -> screenText(list).contains("accepted your connection request"));
        assertTrue(screenText(list), screenText(list).contains("Carl"));
        JSONObject unseen = api("GET", "/1/notifications?limit=0&index=0", null, annSignIn.getString("session_id"));
        assertEquals("0", unseen.getString("count"));
    }
}

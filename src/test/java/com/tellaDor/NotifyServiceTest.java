package com.tellaDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.pelranor.common.AndroidApi;
import com.pelranor.common.GameTestCase;
import com.pelranor.common.Tools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Local notifications scheduled by the game through AndroidApi.startLocalPushService.
 */
public class NotifyServiceTest extends GameTestCase {
    private static String hms(int secondsFromNow) {
        // Wall-clock time offset by the given seconds. The 1000L keeps the millisecond product in
        // long arithmetic; for example, 2 gives the time two seconds from now.
        return new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis() + secondsFromNow * 1000L));
    }

    private static String config(String time) {
        // A single entry. Week "0" means every day, as showNotifyRules checks.
        return "{\"notify\":[{\"msg\":\"Free chips\",\"week\":\"0\",\"time\":\"" + time + "\"}]}";
    }

    private Intent intent(String config, boolean withNet, boolean whileRunning) {
        // These are the extras the service reads when it starts.
        return new Intent(activity, NotifyService.class).putExtra("config", config)
                .putExtra("notifyWithNet", withNet).putExtra("isNotify_GameRunning", whileRunning)
                .putExtra("titleNotify", "Poker");
    }

    private NotificationManager notifications() {
        return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Polls for the posted notification for up to waitMillis; null when none came. */
    private Notification awaitNotification(long waitMillis) throws InterruptedException {
        // Polls with real sleeps because the service schedules against the wall clock, not the
        // Robolectric looper.
        long end = System.currentTimeMillis() + waitMillis;
        do {
            Notification[] posted = shadowOf(notifications()).getAllNotifications().toArray(new Notification[0]);
            if (posted.length > 0) {
                return posted[0];
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    private boolean posts(NotifyService service, String week, String exclude1, String exclude2) {
        // Cancels first so the count reflects only this showNotify call. The two exclude times
        // form a window in which nothing is posted.
        notifications().cancelAll();
        service.showNotify("msg", week, exclude1, exclude2);
        return shadowOf(notifications()).size() > 0;
    }

    @Test
    public void gameSchedulesADailyNotification() throws Exception {
        // Schedules two seconds ahead; the wait below allows 8 s for it to fire.
        String config = config(hms(2));
        AndroidApi.startLocalPushService(config, "true", "0", "Poker");
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(NotifyService.class.getName(), started.getComponent().getClassName());
        assertEquals(config, started.getStringExtra("config"));
        assertTrue(started.getBooleanExtra("notifyWithNet", false));
        assertFalse(started.getBooleanExtra("isNotify_GameRunning", true));
        assertEquals("Poker", started.getStringExtra("titleNotify"));

        // The service posts only while the game is not running, unless isNotify_GameRunning is
        // set.
        Tools.gameRunning = false; // the player left the game
        ServiceController<NotifyService> service =
                Robolectric.buildService(NotifyService.class, started).create().startCommand(0, 1);
        try {
            Notification posted = awaitNotification(8000);
            assertNotNull("no notification within 8 s", posted);
            assertEquals("Free chips", shadowOf(posted).getContentText().toString());
            assertEquals("Poker", shadowOf(posted).getContentTitle().toString());
            String channel = posted.getChannelId();
            // The notification must use a channel that exists, since Android 8 and later drop
            // notifications on an unknown channel.
            assertTrue("posted without a known channel", channel != null && notifications().getNotificationChannel(channel) != null);
        } finally {
            service.destroy();
        }
    }

    @Test
    public void showNotifyRules() {
        ServiceController<NotifyService> controller = Robolectric.buildService(NotifyService.class,
                intent("{\"notify\":[]}", true, false)).create().startCommand(0, 1);
        NotifyService service = controller.get();
        Tools.gameRunning = false;
        // DAY_OF_WEEK runs from 1 (Sunday) to 7. otherDays never contains today: "2,3" when today
        // is 1, otherwise "1".
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        String otherDays = today.equals("1") ? "2,3" : "1";
        assertFalse(posts(service, otherDays, null, null));
        assertTrue(posts(service, otherDays + "," + today, null, null));
        assertTrue(posts(service, "0", null, null));

        // The window from a minute ago to a minute ahead contains now, so nothing is posted.
        assertFalse(posts(service, "0", hms(-60), hms(60)));
        // Crosses midnight: the whole day but the coming minute.
        assertFalse(posts(service, "0", hms(120), hms(60)));
        // A window starting a minute ahead does not contain now, so the notification posts.
        assertTrue(posts(service, "0", hms(60), hms(120)));

        Tools.gameRunning = true;
        assertFalse(posts(service, "0", null, null));
        // Restarting with isNotify_GameRunning set allows posting while the game runs.
        service.onStart(intent("{\"notify\":[]}", true, true), 2);
        assertTrue(posts(service, "0", null, null));
        Tools.gameRunning = false;

        // Without notifyWithNet, only an offline device is notified.
        service.onStart(intent("{\"notify\":[]}", false, false), 3);
        assertFalse(posts(service, "0", null, null));
        // With no active network the device counts as offline.
        shadowOf((ConnectivityManager) activity.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertTrue(posts(service, "0", null, null));
        controller.destroy();
    }

    @Test
    public void emptyConfigCancelsTheSchedule() throws Exception {
        Tools.gameRunning = false;
        ServiceController<NotifyService> service = Robolectric.buildService(NotifyService.class,
                intent(config(hms(1) + "," + hms(2)), true, true)).create().startCommand(0, 1);
        try {
            // An empty config cancels the schedule, so neither the 1 s nor the 2 s entry may post
            // within 3 s.
            service.get().onStart(intent("", true, true), 2);
            assertNull(awaitNotification(3000));
        } finally {
            service.destroy();
        }
    }
}

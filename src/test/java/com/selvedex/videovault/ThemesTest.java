/*
 * Covers the themes grid, the notification receiver and the connectivity receiver. The grid test
 * serves the theme list from a local HTTP server on the port named in the app_theme string. It
 * polls until the grid fills, then checks that a click opens the chosen theme's store page; with
 * no active network a dialog appears instead. The notification test calls the receiver directly
 * and reads what the NotificationManager shadow recorded.
 */
package com.selvedex.videovault;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.GridView;

import com.selvedex.AppTest;
import com.selvedex.receiver.onNotificationReceiver;
import com.selvedex.utils.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ThemesTest extends AppTest {

    @Test
    public void themesGridFillsFromServerAndOpensStorePage() throws Exception {
        // Taking the port from the app's own URL resource lets the app's request reach this server
        // unchanged.
        int port = Uri.parse(app.getString(R.string.app_theme)).getPort();
        HttpServer server = themeserver.ThemeServer.start(port, new File("stubs/themeserver/themes.json"));
        try {
            NotificationDisplayClass themes = (NotificationDisplayClass) start(new Intent(app, NotificationDisplayClass.class));
            GridView grid = themes.findViewById(R.id.themegrid);
            // The grid fills asynchronously, so the test sleeps in 50 ms steps and runs the main
            // looper each time, giving up after 200 rounds, about 10 seconds.
            for (int wait = 0; grid.getCount() == 0 && wait < 200; wait++) {
                Thread.sleep(50);
                idle(0);
            }
            assertEquals(3, grid.getCount());
            // Position 1 is the second theme in the served list.
            grid.performItemClick(null, 1, 1);
            assertEquals("https://play.google.com/store/apps/details?id=com.selvedex.theme.forest",
                    shadowOf(app).getNextStartedActivity().getDataString());
        } finally {
            // stop(0) closes at once, and the finally block frees the port even when an assertion
            // fails.
            server.stop(0);
        }
    }

    @Test
    public void themesGridOfflineSaysSo() {
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start(new Intent(app, NotificationDisplayClass.class));
        assertEquals("Please check your internet connection!",
                ((ShadowAlertDialog) shadowOf(ShadowDialog.getLatestDialog())).getMessage().toString());
    }

    @Test
    public void notificationOpensMainUnlessTurnedOff() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        new onNotificationReceiver().onReceive(app, new Intent());
        assertEquals(1, shadowOf(manager).size());
        manager.cancelAll();
        // A running task whose top activity is MainActivity; with it in place the notification's
        // content intent must target MainActivity.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        new onNotificationReceiver().onReceive(app, new Intent());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        manager.cancelAll();
        // is_service_running 1 is the off state set by the settings toggle, and then no
        // notification is posted.
        Utils.saveIntegerToUserDefaults(app, "is_service_running", 1);
        new onNotificationReceiver().onReceive(app, new Intent());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void connectivityBroadcastIsLoggedWhenOnline() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
        // Delivering the broadcast must log Started as the first entry under the service tag.
        assertEquals("Started", ShadowLog.getLogsForTag("service").get(0).msg);
    }
}

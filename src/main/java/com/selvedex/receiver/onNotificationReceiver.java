/*
 * Handles a broadcast by checking a stored service-running flag and, when that flag is not 1,
 * looking at the top running task to choose the flag passed to generateNotification.
 * generateNotification builds and posts a notification only when that flag is "1". The
 * notification opens MainActivity, whose clear-top and single-top flags reuse an existing
 * instance, and it dismisses itself once tapped.
 */
package com.selvedex.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selvedex.R;
import com.selvedex.utils.Constant;
import com.selvedex.utils.Utils;
import com.selvedex.videovault.MainActivity;

import java.util.List;

public class onNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // A stored value of 1 skips everything, so no notification is posted; any other value runs
        // the task check below.
        if (Utils.getIntegerFromUserDefaults(context, Constant.IS_SERVICE_RUNNING) != 1) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The first in the list of RunningTasks is always the foreground task. Newer platforms
            // list only this app's own tasks, so the list is empty while it has none.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);

            // The emptiness test guards get(0) here and again in the condition below, because
            // get(0) on an empty list throws IndexOutOfBoundsException.
            if (!taskInfo.isEmpty())
                Log.d("current task :", "CURRENT Activity ::" + taskInfo.get(0).topActivity.getClass().getSimpleName());
            // Both branches call generateNotification, but only flag "1" posts anything, so a
            // notification appears unless the top task's package is this name.
            if (!taskInfo.isEmpty() && taskInfo.get(0).topActivity.getPackageName().equalsIgnoreCase("com.amazing.secreateapplock")) {
                Log.e("notification", "i got notifcation");

                generateNotification(context, "Secret Applock", "Try With New Theme", "", "");
            } else {

                generateNotification(context, "Secret Applock", "Try With New Theme", "", "1");

                Log.e("notification", "i got notifcation");
            }

        }
    }

    @SuppressWarnings("deprecation")
    private static void generateNotification(Context context, String title, String message, String url, String flag) {

        // Any flag value other than "1" makes the whole call post nothing.
        if (flag.equals("1")) {
            Log.e("notification", "true");
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            Intent notificationIntent = new Intent(context, MainActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT means each call gets back the same
            // PendingIntent with its contents updated, rather than a second one.
            PendingIntent intent = PendingIntent.getActivity(context, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.icon_notification)
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText(message).setContentIntent(intent)
                    .build();
            // FLAG_AUTO_CANCEL removes the notification from the shade as soon as the user taps
            // it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            // The id is fixed, so each later post replaces the notification already shown instead
            // of adding another one.
            int notificationNumber = 3584;
            notificationManager.notify(notificationNumber, notification);
        }

    }

}

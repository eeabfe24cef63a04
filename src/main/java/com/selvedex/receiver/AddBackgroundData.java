/*
 * On each broadcast it stores the context, builds a ConnectionDetector from it and logs a start
 * message only when that detector reports an internet connection; it does nothing else.
 */
package com.selvedex.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selvedex.R;
import com.selvedex.utils.ConnectionDetector;

public class AddBackgroundData extends BroadcastReceiver {
String mPackageName;
    ActivityManager mActivityManager;
    Context mcontext;
    ActivityManager activityManager;
    Intent pwdIntent = null;
    /**
     * Seven drawable ids in fixed order: the plus image at index 0, then background1 to
     * background6 at indexes 1 to 6.
     */
    int[] Imageid = new int[]{R.drawable.img_plus, R.drawable.background1,
            R.drawable.background2, R.drawable.background3,
            R.drawable.background4, R.drawable.background5,
            R.drawable.background6,
    };
    Intent intent;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The context must be stored first because the detector on the next line is built from it.
        this.mcontext = context;
        cd = new ConnectionDetector(mcontext);
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            Log.e("service", "Started");
        }


    }
}

/*
 * Shows a grid of themes fetched from the URL in R.string.app_theme. init checks connectivity
 * once. If the device is online, getAppTheme sends an asynchronous GET while a progress dialog is
 * shown. The response handler parses the JSON with Gson into appThemeInfo and adds its listdata to
 * the adapter. Tapping a cell opens the Play Store page for that item's Id, and when offline only
 * an alert is shown, leaving the grid empty.
 */
package com.selvedex.videovault;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selvedex.adapter.ThemeListAdapter;
import com.selvedex.object.AppThemeInfo;
import com.selvedex.utils.AlertMessages;
import com.selvedex.utils.ConnectionDetector;

public class NotificationDisplayClass extends Activity {
    GridView themegrid;
    ThemeListAdapter themeListAdapter;
    AlertMessages message;
    ConnectionDetector cd;
    ProgressDialog pd;
    Boolean isInternetPresent = false;
    /**
     * Stays null until a successful response has been parsed; the grid's click handler reads its
     * list.
     */
    AppThemeInfo appThemeInfo;
    ImageView imgback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificationdisplay);

        init();
    }

    public void init() {
        message = new AlertMessages(this);
        cd = new ConnectionDetector(this);
        // Connectivity is checked only here, so going online later does not trigger a load without
        // recreating the screen.
        isInternetPresent = cd.isConnectingToInternet();

        themegrid = (GridView) findViewById(R.id.themegrid);
        imgback = (ImageView) findViewById(R.id.imgback);

        themeListAdapter = new ThemeListAdapter(this);
        themegrid.setAdapter(themeListAdapter);

        if (isInternetPresent) {
            getAppTheme();
        } else {
            message.showCustomMessage("Please check your internet connection!");
        }
        themegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                // arg2 is the tapped position. It indexes appThemeInfo.listdata, the same list
                // handed to the adapter, so grid positions and list entries line up.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appThemeInfo.listdata.get(arg2).Id);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            }
        });

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void getAppTheme() {
        // Indeterminate and not cancelable, so the user cannot dismiss the dialog; it closes only
        // in the handler's onFinish.
        pd = ProgressDialog.show(this, "", "Loading...", true, false);

        RequestParams params = new RequestParams();

        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is given in milliseconds: 60 * 1000 = 60000 ms, which is 60 seconds.
        client.setTimeout(60 * 1000);
        client.get(getString(R.string.app_theme), params, new AppThemeResponseHandler());
    }

    /**
     * Overrides only the start, success and finish callbacks, so a failed request just closes the
     * dialog and leaves the grid empty.
     */
    class AppThemeResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            pd.show();
            super.onStart();
        }

        @Override
        public void onSuccess(String content) {

            super.onSuccess(content);
            Log.e("response", "" + content);

            // Gson fills AppThemeInfo from the JSON body, and its listdata list becomes the grid's
            // contents.
            appThemeInfo = new Gson().fromJson(content, AppThemeInfo.class);
            themeListAdapter.addAll(appThemeInfo.listdata);

        }

        @Override
        public void onFinish() {
            // The client calls onFinish after both success and failure, so the progress dialog is
            // dismissed in either case.
            pd.dismiss();
            super.onFinish();
        }

    }
}

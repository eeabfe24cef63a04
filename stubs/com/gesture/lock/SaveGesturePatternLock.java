/*
 * Stand-in for the gesture-lock library's screen. With "from" = "setting" or "forgot_password" it
 * saves a drawn gesture to a gesture library file in the app's files, sets "login_type" to 3 and
 * returns RESULT_OK; otherwise it checks a drawn gesture against the saved one and opens
 * MainActivity on a match.
 */
package com.gesture.lock;

import android.app.Activity;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvedex.utils.Utils;
import com.selvedex.videovault.MainActivity;

import java.io.File;
import java.util.ArrayList;

public class SaveGesturePatternLock extends Activity implements GestureOverlayView.OnGesturePerformedListener {
    static final String NAME = "lock";
    /** The lowest prediction score that counts as the same gesture. */
    static final double MIN_SCORE = 2.0;
    private GestureLibrary library;
    private boolean isSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String from = getIntent().getStringExtra("from");
        isSetting = "setting".equals(from) || "forgot_password".equals(from);
        library = GestureLibraries.fromFile(new File(getFilesDir(), "gestures"));
        library.load();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView tip = new TextView(this);
        tip.setText(isSetting ? "Draw your new gesture" : "Draw your gesture to unlock");
        tip.setTextSize(20);
        layout.addView(tip);
        GestureOverlayView overlay = new GestureOverlayView(this);
        overlay.addOnGesturePerformedListener(this);
        layout.addView(overlay, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    @Override
    public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
        if (isSetting) {
            library.removeEntry(NAME);
            library.addGesture(NAME, gesture);
            library.save();
            Utils.saveIntegerToUserDefaults(this, "login_type", 3);
            setResult(RESULT_OK);
            finish();
            return;
        }
        ArrayList<Prediction> predictions = library.recognize(gesture);
        if (!predictions.isEmpty() && predictions.get(0).score >= MIN_SCORE) {
            startActivityForResult(new Intent(this, MainActivity.class), 1);
        } else {
            Toast.makeText(this, "Wrong gesture, please try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}

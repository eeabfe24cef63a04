/*
 * Decides at start whether to set a PIN or to unlock. Set mode holds when "isFromTab" is passed or
 * no "pin" is stored; otherwise a nonzero "login_type" hands off to another lock screen and
 * finishes at once. The keypad builds passcode one digit at a time, and FillDot redraws the dots
 * after each change. At four digits, FillDot starts ConfirmActivity with a new PIN, opens
 * MainActivity on a match, or on a mismatch shakes the layout, may vibrate and starts ImageCapture
 * once camera permission is held. An OK result from request 1 is passed back to this screen's
 * caller and closes this screen.
 */
package com.selvedex.videovault;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.gesture.lock.SaveGesturePatternLock;
import com.selvedex.utils.Utils;

/**
 * The launcher and PIN screen. Without a stored PIN, or when started with "isFromTab", it takes a
 * new PIN and hands it to ConfirmActivity. Otherwise it unlocks with the lock type saved in
 * "login_type": the PIN here, or the pattern, password or gesture screen.
 */
public class FirstActivity extends Activity {
    /**
     * KEYS[i] is the key that adds digit i, so the order must run from 0 to 9.
     */
    static final int[] KEYS = {R.id.lout_num0, R.id.lout_num1, R.id.lout_num2, R.id.lout_num3, R.id.lout_num4,
            R.id.lout_num5, R.id.lout_num6, R.id.lout_num7, R.id.lout_num8, R.id.lout_num9};
    /**
     * Indexed by the stored "valid_teme" value. 0, the default when the key is unset, picks the
     * first theme.
     */
    static final int[] KEY_THEMES = {R.drawable.number_press, R.drawable.starnumber_press,
            R.drawable.heartnumber_press, R.drawable.squarenumber_press};
    static final int[] DOTS = {R.id.img_dot1, R.id.img_dot2, R.id.img_dot3, R.id.img_dot4};
    String passcode = "";
    private boolean isFromTAB, isSetMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        isFromTAB = getIntent().getBooleanExtra("isFromTab", false);
        // Set mode takes priority over login_type, so a user without a PIN always sets one here
        // first.
        isSetMode = isFromTAB || Utils.getFromUserDefaults(this, "pin").equals("");
        int loginType = Utils.getIntegerFromUserDefaults(this, "login_type");
        // login_type 0, the unset default, keeps this PIN pad. 1 opens the pattern screen, 2 the
        // password screen, and any other value the gesture screen.
        if (!isSetMode && loginType != 0) {
            Intent intent;
            if (loginType == 1) {
                intent = new Intent(this, PatternLockActivity.class);
                intent.putExtra("from", "login");
            } else if (loginType == 2) {
                intent = new Intent(this, CheckForPasswordActivity.class);
                intent.putExtra("is_frm_login", true);
                intent.putExtra("Packagename", getPackageName());
            } else {
                intent = new Intent(this, SaveGesturePatternLock.class);
            }
            startActivity(intent);
            // Finishes before any layout is set, so nothing of this screen is ever drawn.
            finish();
            return;
        }
        setContentView(R.layout.first_activity);
        // A saved background is a string that ConfirmActivity.StringToBitMap turns into a bitmap.
        // Without one, the built-in background1 is used.
        if (Utils.getFromUserDefaults(this, "valid_background").equals("")) {
            findViewById(R.id.lout_main_passcode).setBackgroundResource(R.drawable.background1);
        } else {
            findViewById(R.id.lout_main_passcode).setBackgroundDrawable(new BitmapDrawable(
                    ConfirmActivity.StringToBitMap(Utils.getFromUserDefaults(this, "valid_background"))));
        }
        findViewById(R.id.ivBack).setVisibility(isFromTAB ? View.VISIBLE : View.GONE);
        // The forgot-password menu is hidden in set mode and shown only when a stored PIN is being
        // checked.
        findViewById(R.id.ivpopup).setVisibility(isSetMode ? View.GONE : View.VISIBLE);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.ivpopup).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showFilterPopup(view);
            }
        });
        int theme = Utils.getIntegerFromUserDefaults(this, "valid_teme");
        for (int i = 0; i < KEYS.length; i++) {
            // Each key's listener keeps its own final copy of the digit it adds.
            final String digit = String.valueOf(i);
            // Theme values outside the array leave each key with the layout's own background.
            if (theme >= 0 && theme < KEY_THEMES.length) {
                findViewById(KEYS[i]).setBackgroundResource(KEY_THEMES[theme]);
            }
            findViewById(KEYS[i]).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    click();
                    if (passcode.length() != 4) {
                        passcode = passcode + digit;
                        FillDot(passcode);
                    }
                }
            });
        }
        findViewById(R.id.lout_numback).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                click();
                if (passcode.length() > 0) {
                    passcode = passcode.substring(0, passcode.length() - 1);
                    FillDot(passcode);
                }
            }
        });
        findViewById(R.id.lout_clear).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                click();
                passcode = "";
                FillDot(passcode);
            }
        });
    }

    private void click() {
        // 0, the unset default, means sound is on. Any other stored value silences the click.
        if (Utils.getIntegerFromUserDefaults(this, "param_valid_sound") == 0) {
            MediaPlayer player = MediaPlayer.create(this, R.raw.click);
            // Each tap creates a new player, which is released when playback completes.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }

    // Fills the dots; at the fourth digit it confirms a new PIN or checks the stored one.
    private void FillDot(String code) {
        // Dots are filled up to the code's length. For example, "37" fills the first two dots and
        // leaves the last two open.
        for (int i = 0; i < DOTS.length; i++) {
            ((ImageView) findViewById(DOTS[i])).setImageResource(i < code.length() ? R.drawable.feel_dot : R.drawable.open_dot);
        }
        if (code.length() < 4) {
            return;
        }
        if (isSetMode) {
            Intent intent = new Intent(this, ConfirmActivity.class);
            intent.putExtra("Pin", code);
            intent.putExtra("confirm", "confirm");
            intent.putExtra("isFromTab", isFromTAB);
            startActivityForResult(intent, 1);
            // The pad is cleared right away. The nested FillDot("") only redraws open dots and
            // then stops at the length check.
            passcode = "";
            FillDot(passcode);
        } else if (code.equals(Utils.getFromUserDefaults(this, "pin"))) {
            startActivityForResult(new Intent(this, MainActivity.class), 1);
            passcode = "";
            FillDot(passcode);
        } else {
            findViewById(R.id.shakelayout).startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            // Vibration is read from a separate "pref" file, not Constant.SHARED_PREFS. Only the
            // value "Yes", in any letter case, turns it on.
            if (getSharedPreferences("pref", MODE_PRIVATE).getString("Vibrate", "0").equalsIgnoreCase("Yes")) {
                ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
            }
            passcode = "";
            FillDot(passcode);
            // If permission is missing, it is requested and the capture waits for
            // onRequestPermissionsResult. If already granted, the photo is taken at once.
            if (isCameraPermissionGranted()) {
                startCapture();
            }
        }
    }

    private void startCapture() {
        Intent capture = new Intent(this, ImageCapture.class);
        capture.putExtra("package", getPackageName());
        startActivity(capture);
    }

    public boolean isCameraPermissionGranted() {
        // Below Android M, permissions are granted at install time, so no runtime check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is also used for startActivityForResult, but permission results and
        // activity results arrive through different callbacks.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCapture();
        }
    }

    private void showFilterPopup(View v) {
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(getApplicationContext(), R.style.YourActionBarWidget), v);
        popup.getMenuInflater().inflate(R.menu.menu_popup, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menuForgotPwd) {
                    startActivity(new Intent(FirstActivity.this, ForgotPwdActivity.class));
                    return true;
                }
                return false;
            }
        });
        popup.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 covers both ConfirmActivity and MainActivity. An OK from either is forwarded
        // to this screen's caller, and this screen closes.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}

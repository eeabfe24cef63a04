/*
 * Runs the pattern lock screen, which either checks a drawn pattern against the one kept in
 * SPUtils "patternPSW" or records a new one. The view is put in setting mode when "from" is
 * "forgot_password" or "setting", or when no stored pattern longer than three characters exists.
 * In that mode onDraw takes a first drawing, asks for it again, and on a match saves it, sets
 * "login_type" to 1 and opens MainActivity. In checking mode onSuccess opens MainActivity, while
 * onError shakes the dot image, may vibrate and launches ImageCapture when camera permission is
 * granted. The popup or options menu leads to ForgotPwdActivity, whose RESULT_OK either rebuilds
 * the view or is passed on to this screen's caller.
 */
package com.selvedex.videovault;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.selvedex.Lock_pattern.PatternLockView;
import com.selvedex.Lock_pattern.PatternViewListener;
import com.selvedex.Lock_pattern.SPUtils;
import com.selvedex.utils.Utils;

public class PatternLockActivity extends AppCompatActivity {
    private PatternLockView patternLockView;
    private TextView tvTip;
    /**
     * Holds the first pattern drawn in setting mode: empty means the next drawing is the first
     * one, and non-empty means the next one is the confirmation.
     */
    private String password;
    /**
     * Counts failed attempts not yet followed by a capture. onRequestPermissionsResult also reads
     * it, so a capture can start once the camera permission arrives.
     */
    int passwordTry=0;
    String type;
    /**
     * Back presses since the screen was created; the second one closes it.
     */
    private int count = 0;
    private Toolbar toolbar1;
    TextView fpassword,profile_name;
    ImageView profile_image,ivpopup;
    private LinearLayout llMain;
    private SPUtils spUtils;
    private String psw;
    private String from;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pattern_lock);
        // "from" is read before initView because it decides whether the pattern view starts in
        // setting mode.
        from=getIntent().getStringExtra("from");
        initView();
    }
    /**
     * Decodes a Base64 string into a Bitmap, returning null if decoding throws.
     */
    public static Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }
    /**
     * initView also runs again from onActivityResult, which re-reads the stored pattern and
     * rebinds every listener.
     */
    public void initView() {
        llMain = (LinearLayout) findViewById(R.id.llMain);
        ivpopup = (ImageView) findViewById(R.id.ivpopup);
        ivpopup.setVisibility(View.VISIBLE);
        ivpopup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showFilterPopup(v);
            }
        });
        if (!Utils.getFromUserDefaults(this, "valid_background").equals("")) {
            BitmapDrawable ob = new BitmapDrawable(StringToBitMap(
                    Utils.getFromUserDefaults(getApplicationContext(), "valid_background")));
            llMain.setBackgroundDrawable(ob);

        } else {
            llMain.setBackgroundResource(R.drawable.background1);

        }
        patternLockView = findViewById(R.id.patternlockview);
        tvTip = findViewById(R.id.tv_tip);
        profile_image=findViewById(R.id.profile_image);
        profile_name=findViewById(R.id.profile_name);
        spUtils=new SPUtils(this,"patternPSW");
        psw=spUtils.getString("password");
        // Setting mode is forced for the forgot-password and settings routes even when a pattern
        // is stored, so the user draws a new pattern instead of proving the old one.
        if (from.equals("forgot_password")||from.equals("setting")){
            patternLockView.setIsSetting(true);
        }else {
            String spPsw = spUtils.getString("password");
            // A stored pattern is checked only if it is non-empty and at least four characters
            // long; a shorter or missing one sends the user into setting mode. For example "0125"
            // is checked, but "012" is not.
            if (!TextUtils.isEmpty(spPsw) && spPsw.length() > 3) {
                patternLockView.setPassword(spPsw);
            } else {
                patternLockView.setIsSetting(true);
            }
        }
        tvTip.setText("\nPlease enter your pattern\n");
        // PatternLockView delivers these callbacks: onSuccess and onError while checking, and
        // onDraw with the drawn pattern string while setting.
        patternLockView.setPatternViewListener(new PatternViewListener() {
            @Override
            public void onSuccess() {
                // isFromPattern is set to 0 before MainActivity opens. A later RESULT_OK from
                // MainActivity then makes onActivityResult pass the result on and finish, unless
                // the flag has been changed to 1 in the meantime.
                Utils.saveIntegerToUserDefaults(getApplicationContext(),"isFromPattern",0);
                Intent intent=new Intent(PatternLockActivity.this,MainActivity.class);
                startActivityForResult(intent,1);
            }

            @Override
            public void onDraw(String psw) {
                // A pattern can only be set once a security answer exists; otherwise the user is
                // sent to FirstActivity and "is_first_run" is cleared.
                if (Utils.getTagAns(PatternLockActivity.this, "ANS") != null) {
                    if (!TextUtils.isEmpty(psw)) {
                        // Patterns shorter than four characters are rejected with a toast and
                        // leave password unchanged, so the user stays on the same step.
                        if (psw.length() < 4) {
                            Toast.makeText(PatternLockActivity.this, "Connect at least four points", Toast.LENGTH_SHORT).show();
                        } else {
                            if (TextUtils.isEmpty(password)) {
                                password = psw;
                                tvTip.setText("\nEnter pattern again\n");
                            } else {
                                if (password.equals(psw)) {
                                    tvTip.setText("\nPassword set successfully\n");
                                    spUtils.put("password", password);
                                    Utils.saveBooleanPreferences(PatternLockActivity.this, "is_pattern_password_set", true);
                                    Utils.saveIntegerToUserDefaults(PatternLockActivity.this, "login_type", 1);
                                    Next();
                                } else {
                                    // A mismatch clears the first pattern, so the user has to draw
                                    // both patterns again from the start.
                                    password = "";
                                    tvTip.setText("\nTwo patterns are inconsistant\n");
                                }
                            }
                        }
                    }
                } else {
                    Intent intent=new Intent(PatternLockActivity.this,FirstActivity.class);
                    startActivity(intent);
                    Utils.saveBooleanPreferences(PatternLockActivity.this,"is_first_run",false);
                    Toast.makeText(PatternLockActivity.this, "You must have to set security password for private data access", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError() {
                Toast.makeText(PatternLockActivity.this, "Wrong pattern, please try again...", Toast.LENGTH_SHORT).show();
                captureIntruder();
            }
        });
    }

    /**
     * Reads a string from the "pref" preferences, defaulting to "0" when the key is absent.
     */
    private String getpreferences(String key) {
        SharedPreferences settings = getSharedPreferences("pref", MODE_PRIVATE);
        return settings.getString(key, "0");
    }
    /**
     * On a wrong pattern this shakes img_dot, vibrates for 200 ms if "Vibrate" is "Yes" in any
     * case, and clears any half-set pattern.
     */
    public void captureIntruder() {
        try {
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            findViewById(R.id.img_dot).startAnimation(shake);
            if (getpreferences("Vibrate").equalsIgnoreCase("Yes")) {
                Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(200);
            }
            password = "";
            passwordTry++;
            // passwordTry was just incremented, so the count test passes on every failure and the
            // camera check decides. If permission is missing it is requested, and passwordTry
            // stays above zero so onRequestPermissionsResult can start the capture instead.
            if (isCameraPermissionGranted() && passwordTry >= 1) {
                passwordTry=0;
                Intent capture = new Intent(this, ImageCapture.class);
                capture.putExtra("package", getPackageName());
                startActivity(capture);
                Toast.makeText(this, "Please wait",
                        Toast.LENGTH_LONG).show();

            }
        } catch (Exception ex) {
            password = "";
        }

    }

    /**
     * Sets isFromPattern to 0 and opens MainActivity without waiting for a result.
     */
    public void Next() {
        Utils.saveIntegerToUserDefaults(getApplicationContext(),"isFromPattern",0);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Returns true at once below API 23. On newer systems a missing grant triggers a request with
     * code 1 and returns false.
     */
    public boolean isCameraPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("sdcard", "Permission is granted");
                return true;
            } else {
                Log.v("sdcard", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("sdcard", "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ImageCapture starts only when the first permission is granted, the request code is 1 and
        // a failure is still pending. The counter is then cleared, so one failure gives one
        // capture.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.e("result", "Permission: " + permissions[0] + "was " + grantResults[0]);
            if (requestCode == 1 && passwordTry>=1) {
                passwordTry=0;
                Intent capture = new Intent(this, ImageCapture.class);
                capture.putExtra("package", getPackageName());
                startActivity(capture);
            }
        }
    }
    /**
     * The popup is themed through a ContextThemeWrapper, and its menu_keyword item opens the
     * forgot-password flow.
     */
    private void showFilterPopup(View v) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(getApplicationContext(), R.style.YourActionBarWidget);
        PopupMenu popup = new PopupMenu(ctw, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_popup_pattern, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_keyword) {
                    onForgotPassword();
                }
                return true;
            }
        });
        popup.show();
    }
    /**
     * Request code 1 is the same one used for MainActivity, and onActivityResult does not tell the
     * two apart.
     */
    public void onForgotPassword(){
        Intent intent = new Intent(PatternLockActivity.this, ForgotPwdActivity.class);
        startActivityForResult(intent,1);
    }
    @Override
    public void onBackPressed() {
        // count never resets, so after the first warning every later back press closes the screen
        // with RESULT_OK.
        count++;
        if (count < 2) {
            Toast.makeText(this, "Press again to exit!",Toast.LENGTH_SHORT).show();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_popup, menu);
        MenuItem downloadItem = menu.findItem(R.id.menuForgotPwd);
        downloadItem.setVisible(true);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The home item reopens MainActivity as a fresh task, clearing the existing activity
            // stack.
            case android.R.id.home:
                Intent intent=new Intent(PatternLockActivity.this,MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                break;
            case R.id.menuForgotPwd:
                Intent intent1 = new Intent(PatternLockActivity.this, ForgotPwdActivity.class);
                startActivityForResult(intent1,1);
                break;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When isFromPattern is 1 the screen rebuilds itself via initView. Otherwise a RESULT_OK,
        // from ForgotPwdActivity or MainActivity alike, is forwarded with its data and the screen
        // finishes; non-OK results are ignored.
        if (resultCode==RESULT_OK){
            if (Utils.getIntegerFromUserDefaults(getApplicationContext(),"isFromPattern")==1){
                initView();
            }
            else {
                setResult(RESULT_OK,data);
                finish();
            }
        }
    }
}

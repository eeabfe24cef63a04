/*
 * Runs the confirm step of a four-digit PIN setup: the user types the PIN again on an on-screen
 * keypad, and the entry is checked against the string passed in the "Pin" extra. onCreate reads
 * the extras, sets the screen background from a stored Base64 image string or a default drawable,
 * and calls initView, which binds the views, applies the keypad theme and wires the listeners.
 * Every digit, back and clear tap edits the shared passcode field and then calls FillDot, which
 * redraws the four dots. At four digits, FillDot compares the entry. A match saves it and either
 * returns RESULT_OK or starts SecurityPasswordActivity, whose RESULT_OK is passed up in
 * onActivityResult; a mismatch shakes the layout and clears the entry.
 */
package com.selvedex.videovault;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvedex.utils.Utils;

public class ConfirmActivity extends Activity {
    /**
     * Digits typed so far, from "" up to four characters. All keypad listeners, backButtonClick,
     * clearButtonClick and FillDot read and replace this one field.
     */
    String passcode = "";
    LinearLayout lout_main_passcode;
    RelativeLayout lout_num1, lout_num2, lout_num3, lout_num4, lout_num5, lout_num6, lout_num7, lout_num8, lout_num9, lout_num0, lout_numback, lout_clear;
    ImageView img_dot1, img_dot2, img_dot3, img_dot4, ivBack,img_dot;
    TextView txt_enter_password, txt_Confirm_password;
    /**
     * Read from the "is_frm_login" extra, defaulting to false when the extra is absent.
     */
    private boolean isFromLoginActivity = false;
    /**
     * From the "isFromTab" extra. On a match it selects in FillDot between returning a result at
     * once and opening SecurityPasswordActivity.
     */
    private boolean isFromTAB = false;
    /**
     * setpin is the value a complete entry must equal exactly. setConfirm decides in initView
     * whether the back arrow is shown.
     */
    String datas,setpin,setConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.first_activity);
        isFromLoginActivity = getIntent().getBooleanExtra("is_frm_login", false);
        isFromTAB = getIntent().getBooleanExtra("isFromTab", false);
        // Both strings must be read before initView, because initView compares setConfirm and
        // FillDot later compares against setpin.
        Bundle bundle = getIntent().getExtras();
        setpin = bundle.getString("Pin");
        setConfirm = bundle.getString("confirm");
        initView();

        // An empty stored "valid_background" string keeps the built-in background1 drawable. Any
        // other value is treated as a Base64-encoded image and decoded into a BitmapDrawable.
        if (Utils.getFromUserDefaults(this,"valid_background").equals("")) {
            lout_main_passcode.setBackgroundResource(R.drawable.background1);

        }else {
            String image = Utils.getFromUserDefaults(getApplicationContext(),"valid_background");
            Bitmap bmp = StringToBitMap(image);
            BitmapDrawable background = new BitmapDrawable(bmp);
            lout_main_passcode.setBackgroundDrawable(background);

        }

    }
    /**
     * Decodes the string with Base64.DEFAULT and turns the bytes into a Bitmap. Any exception,
     * such as bad Base64, returns null; BitmapFactory also returns null when the bytes are not a
     * decodable image.
     */
    public static Bitmap StringToBitMap(String encodedString) {
        try{
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        }
        catch(Exception e) {
            e.getMessage();
            return null;
        }
    }
    /**
     * Binds every view field; all the later methods use these fields, so this must run before
     * setButtonBackground and ButtonClick. It shows the confirm label in place of the enter label.
     */
    public void initView() {
        lout_num1 = (RelativeLayout) findViewById(R.id.lout_num1);
        lout_num2 = (RelativeLayout) findViewById(R.id.lout_num2);
        lout_num3 = (RelativeLayout) findViewById(R.id.lout_num3);
        lout_num4 = (RelativeLayout) findViewById(R.id.lout_num4);
        lout_num5 = (RelativeLayout) findViewById(R.id.lout_num5);
        lout_num6 = (RelativeLayout) findViewById(R.id.lout_num6);
        lout_num7 = (RelativeLayout) findViewById(R.id.lout_num7);
        lout_num8 = (RelativeLayout) findViewById(R.id.lout_num8);
        lout_num9 = (RelativeLayout) findViewById(R.id.lout_num9);
        lout_num0 = (RelativeLayout) findViewById(R.id.lout_num0);
        lout_numback = (RelativeLayout) findViewById(R.id.lout_numback);
        lout_clear = (RelativeLayout) findViewById(R.id.lout_clear);
        lout_main_passcode = (LinearLayout) findViewById(R.id.lout_main_passcode);
        img_dot1 = (ImageView) findViewById(R.id.img_dot1);
        img_dot2 = (ImageView) findViewById(R.id.img_dot2);
        img_dot3 = (ImageView) findViewById(R.id.img_dot3);
        img_dot4 = (ImageView) findViewById(R.id.img_dot4);
        txt_enter_password = (TextView) findViewById(R.id.txt_enter_password);
        txt_Confirm_password = (TextView) findViewById(R.id.txt_Confirm_password);
        txt_enter_password.setVisibility(View.GONE);
        txt_Confirm_password.setVisibility(View.VISIBLE);
        ivBack = (ImageView)findViewById(R.id.ivBack);
        // The back arrow is visible only when the "confirm" extra is exactly "confirm"; any other
        // value hides it.
        if(setConfirm.equals("confirm")){
            ivBack.setVisibility(View.VISIBLE);
        }else{
            ivBack.setVisibility(View.GONE);
        }

        setButtonBackground();
        ButtonClick();
    }
    /**
     * Picks the digit-key drawable from the integer "valid_teme" setting: 0 number_press, 1
     * starnumber_press, 2 heartnumber_press, 3 squarenumber_press. Any other value leaves the
     * backgrounds from the layout. Only the ten digit keys are restyled; back and clear keep
     * theirs. Each else-if reads the setting again, so for a value of 3 it is read four times.
     */
    public void setButtonBackground(){


        if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this,"valid_teme") == 0){
            lout_num1.setBackgroundResource(R.drawable.number_press);
            lout_num2.setBackgroundResource(R.drawable.number_press);
            lout_num3.setBackgroundResource(R.drawable.number_press);
            lout_num4.setBackgroundResource(R.drawable.number_press);
            lout_num5.setBackgroundResource(R.drawable.number_press);
            lout_num6.setBackgroundResource(R.drawable.number_press);
            lout_num7.setBackgroundResource(R.drawable.number_press);
            lout_num8.setBackgroundResource(R.drawable.number_press);
            lout_num9.setBackgroundResource(R.drawable.number_press);
            lout_num0.setBackgroundResource(R.drawable.number_press);

        }else if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this,"valid_teme") == 1){
            lout_num1.setBackgroundResource(R.drawable.starnumber_press);
            lout_num2.setBackgroundResource(R.drawable.starnumber_press);
            lout_num3.setBackgroundResource(R.drawable.starnumber_press);
            lout_num4.setBackgroundResource(R.drawable.starnumber_press);
            lout_num5.setBackgroundResource(R.drawable.starnumber_press);
            lout_num6.setBackgroundResource(R.drawable.starnumber_press);
            lout_num7.setBackgroundResource(R.drawable.starnumber_press);
            lout_num8.setBackgroundResource(R.drawable.starnumber_press);
            lout_num9.setBackgroundResource(R.drawable.starnumber_press);
            lout_num0.setBackgroundResource(R.drawable.starnumber_press);

        }else if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this,"valid_teme") == 2){
            lout_num1.setBackgroundResource(R.drawable.heartnumber_press);
            lout_num2.setBackgroundResource(R.drawable.heartnumber_press);
            lout_num3.setBackgroundResource(R.drawable.heartnumber_press);
            lout_num4.setBackgroundResource(R.drawable.heartnumber_press);
            lout_num5.setBackgroundResource(R.drawable.heartnumber_press);
            lout_num6.setBackgroundResource(R.drawable.heartnumber_press);
            lout_num7.setBackgroundResource(R.drawable.heartnumber_press);
            lout_num8.setBackgroundResource(R.drawable.heartnumber_press);
            lout_num9.setBackgroundResource(R.drawable.heartnumber_press);
            lout_num0.setBackgroundResource(R.drawable.heartnumber_press);

        }else if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this,"valid_teme") == 3){
            lout_num1.setBackgroundResource(R.drawable.squarenumber_press);
            lout_num2.setBackgroundResource(R.drawable.squarenumber_press);
            lout_num3.setBackgroundResource(R.drawable.squarenumber_press);
            lout_num4.setBackgroundResource(R.drawable.squarenumber_press);
            lout_num5.setBackgroundResource(R.drawable.squarenumber_press);
            lout_num6.setBackgroundResource(R.drawable.squarenumber_press);
            lout_num7.setBackgroundResource(R.drawable.squarenumber_press);
            lout_num8.setBackgroundResource(R.drawable.squarenumber_press);
            lout_num9.setBackgroundResource(R.drawable.squarenumber_press);
            lout_num0.setBackgroundResource(R.drawable.squarenumber_press);

        }
    }

    /**
     * Attaches listeners to the back arrow and the twelve keypad cells. Each keypad listener first
     * plays the click sound when "param_valid_sound" is 0, then edits passcode.
     */
    private void ButtonClick() {

        // The back arrow closes the screen without calling setResult, so a caller that started it
        // for a result receives RESULT_CANCELED.
        ivBack.setOnClickListener(new View.OnClickListener() {
                                       public void onClick(View view) {
                                           ConfirmActivity.this.finish();

                                       }
                                   }
        );

        lout_num1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A "param_valid_sound" value of 0 plays the click sound. Every tap creates and
                // starts a new MediaPlayer, released when the sound ends.
                if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this,"param_valid_sound") == 0){
                    MediaPlayer mp = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    mp.start();
                    mp.setOnCompletionListener(MediaPlayer::release);


                }
                // Digits are ignored once four are in, so the entry never grows past four. After a
                // match it stays at four; after a mismatch FillDot resets it to empty.
                if (passcode.length() != 4) {
                    passcode = passcode + "1";
                    FillDot(passcode);
                }
            }
        });

        // Same as the "1" key but appends "2". The keys for 3 through 0 below follow the same
        // pattern, each appending its own digit.
        lout_num2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this,"param_valid_sound") == 0){
                    MediaPlayer mp = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    mp.start();
                    mp.setOnCompletionListener(MediaPlayer::release);


                }
                if (passcode.length() != 4) {
                    passcode = passcode + "2";
                    FillDot(passcode);
                }
            }
        });
        lout_num3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this,"param_valid_sound") == 0){
                    MediaPlayer mp = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    mp.start();
                    mp.setOnCompletionListener(MediaPlayer::release);


                }
                if (passcode.length() != 4) {
                    passcode = passcode + "3";
                    FillDot(passcode);
                }
            }
        });
        lout_num4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this,"param_valid_sound") == 0){
                    MediaPlayer mp = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    mp.start();
                    mp.setOnCompletionListener(MediaPlayer::release);


                }
                if (passcode.length() != 4) {
                    passcode = passcode + "4";
                    FillDot(passcode);
                }
            }
        });
        lout_num5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this,"param_valid_sound") == 0){
                    MediaPlayer mp = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    mp.start();
                    mp.setOnCompletionListener(MediaPlayer::release);


                }
                if (passcode.length() != 4) {
                    passcode = passcode + "5";
                    FillDot(passcode);
                }
            }
        });
        lout_num6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this,"param_valid_sound") == 0){
                    MediaPlayer mp = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    mp.start();
                    mp.setOnCompletionListener(MediaPlayer::release);


                }
                if (passcode.length() != 4) {
                    passcode = passcode + "6";
                    FillDot(passcode);
                }
            }
        });
        lout_num7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this,"param_valid_sound") == 0){
                    MediaPlayer mp = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    mp.start();
                    mp.setOnCompletionListener(MediaPlayer::release);


                }
                if (passcode.length() != 4) {
                    passcode = passcode + "7";
                    FillDot(passcode);
                }
            }
        });
        lout_num8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this,"param_valid_sound") == 0){
                    MediaPlayer mp = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    mp.start();
                    mp.setOnCompletionListener(MediaPlayer::release);


                }
                if (passcode.length() != 4) {
                    passcode = passcode + "8";
                    FillDot(passcode);
                }
            }
        });
        lout_num9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this,"param_valid_sound") == 0){
                    MediaPlayer mp = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    mp.start();
                    mp.setOnCompletionListener(MediaPlayer::release);


                }
                if (passcode.length() != 4) {
                    passcode = passcode + "9";
                    FillDot(passcode);
                }
            }
        });
        lout_num0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this,"param_valid_sound") == 0){
                    MediaPlayer mp = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    mp.start();
                    mp.setOnCompletionListener(MediaPlayer::release);


                }
                if (passcode.length() != 4) {
                    passcode = passcode + "0";
                    FillDot(passcode);
                }
            }
        });


        // The back key removes the last digit through backButtonClick, after the optional click
        // sound.
        lout_numback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this,"param_valid_sound") == 0){
                    MediaPlayer mp = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    mp.start();
                    mp.setOnCompletionListener(MediaPlayer::release);
                }
                backButtonClick(passcode);
            }
        });
        // The clear key empties the whole entry through clearButtonClick.
        lout_clear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this,"param_valid_sound") == 0){
                    MediaPlayer mp = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    mp.start();
                    mp.setOnCompletionListener(MediaPlayer::release);


                }
                clearButtonClick();
            }
        });
    }

    /**
     * Removes the last character of code and redraws the dots; an empty code is left alone. For
     * example, "123" becomes "12", and FillDot then shows two filled and two open dots. Longer
     * codes are not handled, but the digit listeners never let passcode pass four characters. At
     * four digits this is also the way out after a match that returned here.
     */
    private void backButtonClick(String code) {
        // Logs the current length under the "clear" tag.
        Log.e("clear", "" + code.length());
        if (code.length() == 0) {
        } else if (code.length() == 1) {
            passcode = code.substring(0, code.length() - 1);
            FillDot(passcode);
        } else if (code.length() == 2) {
            passcode = code.substring(0, code.length() - 1);
            FillDot(passcode);
        } else if (code.length() == 3) {
            passcode = code.substring(0, code.length() - 1);
            FillDot(passcode);
        } else if (code.length() == 4) {
            passcode = code.substring(0, code.length() - 1);
            FillDot(passcode);
        }
    }

    /**
     * Resets the entry to empty and redraws all four dots as open.
     */
    private void clearButtonClick() {
        passcode = "";

        FillDot(passcode);
    }

    // Fills the PIN dots; once four digits are in, checks them against the PIN entered before.
    private void FillDot(String code) {
        Log.i("String Lenght", "" + code.length());
        // Each length branch below fills the first N dots with feel_dot and leaves the rest as
        // open_dot. If a drawable cannot be read as a BitmapDrawable, the catch resets passcode to
        // "" and redraws the empty state.
        if (code.length() == 0) {
            try {
                Bitmap openbitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.open_dot)).getBitmap();
                img_dot1.setImageBitmap(openbitmap);
                img_dot2.setImageBitmap(openbitmap);
                img_dot3.setImageBitmap(openbitmap);
                img_dot4.setImageBitmap(openbitmap);
            } catch (Exception e) {
                passcode = "";
                FillDot(passcode);
            }
        }

        // Length 1 example: dot one filled, dots two to four open.
        if (code.length() == 1) {
            try {
                Bitmap feelbitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.feel_dot)).getBitmap();
                Bitmap openbitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.open_dot)).getBitmap();
                img_dot1.setImageBitmap(feelbitmap);
                img_dot2.setImageBitmap(openbitmap);
                img_dot3.setImageBitmap(openbitmap);
                img_dot4.setImageBitmap(openbitmap);
            } catch (Exception e) {
                passcode = "";
                FillDot(passcode);
            }
        }
        // Length 2: dots one and two filled, three and four open.
        if (code.length() == 2) {
            try {
                Bitmap feelbitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.feel_dot)).getBitmap();
                Bitmap openbitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.open_dot)).getBitmap();
                img_dot1.setImageBitmap(feelbitmap);
                img_dot2.setImageBitmap(feelbitmap);
                img_dot3.setImageBitmap(openbitmap);
                img_dot4.setImageBitmap(openbitmap);
            } catch (Exception e) {
                passcode = "";
                FillDot(passcode);
            }
        }
        // Length 3: only the fourth dot stays open.
        if (code.length() == 3) {
            try {
                Bitmap feelbitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.feel_dot)).getBitmap();
                Bitmap openbitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.open_dot)).getBitmap();
                img_dot1.setImageBitmap(feelbitmap);
                img_dot2.setImageBitmap(feelbitmap);
                img_dot3.setImageBitmap(feelbitmap);
                img_dot4.setImageBitmap(openbitmap);
            } catch (Exception e) {
                passcode = "";
                FillDot(passcode);
            }
        }
        // Length 4: all dots are filled before the comparison below runs, so the full row shows
        // even when the entry is then rejected.
        if (code.length() == 4) {
            try {
                Bitmap feelbitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.feel_dot)).getBitmap();
                Bitmap openbitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.open_dot)).getBitmap();
                img_dot1.setImageBitmap(feelbitmap);
                img_dot2.setImageBitmap(feelbitmap);
                img_dot3.setImageBitmap(feelbitmap);
                img_dot4.setImageBitmap(feelbitmap);
            } catch (Exception e) {
                passcode = "";
                FillDot(passcode);
            }
            // An exact, case-sensitive string comparison with the "Pin" extra; "0123" matches only
            // "0123". Leading zeros matter because the values stay strings throughout.
            if (setpin.equals(code))
            {
                // In tab mode the PIN is saved under "pin" and "login_type" is set to 0. RESULT_OK
                // is returned with an empty "from" extra, and the screen closes at once.
                if (isFromTAB)
                {

                    Utils.saveToUserDefaults(this, "pin", code);
                    Utils.saveIntegerToUserDefaults(this, "login_type", 0);
                    Intent intent = new Intent();
                    intent.putExtra("from", "");
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else
                {


                    // Otherwise it starts SecurityPasswordActivity with "from" = "start" and the
                    // PIN. It saves the same two settings before launching, so they are stored
                    // even if that step is abandoned. Request code 1 is what onActivityResult
                    // checks.
                    Intent intent = new Intent(this, SecurityPasswordActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from","start");
                    bundle.putString("Pin", code);
                    intent.putExtras(bundle);
                    Utils.saveToUserDefaults(this,"pin",code);
                    Utils.saveIntegerToUserDefaults(this, "login_type", 0);
                    startActivityForResult(intent, 1);

                }
            }
            else {
                // On a mismatch the shakelayout view plays the shake animation. The device
                // vibrates for 200 ms only when the "Vibrate" preference equals "Yes", ignoring
                // case. Then the entry clears so the user can try again. If any of these steps
                // throws, the catch still clears the entry.
                try {
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                    findViewById(R.id.shakelayout).startAnimation(shake);
                    if(getpreferences("Vibrate").equalsIgnoreCase("Yes"))
                    {
                        Vibrator v = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);

                        v.vibrate(200);
                    }

                    passcode = "";
                    FillDot(passcode);

                } catch (Exception e) {
                    passcode = "";
                    FillDot(passcode);
                }
            }
        }

    }

    /**
     * Reads a string from the private "pref" preferences file. A missing key yields "0", so
     * vibration stays off until "Yes" is stored.
     */
    private String getpreferences(String value){
        SharedPreferences prefs = getSharedPreferences("pref", MODE_PRIVATE);
        return prefs.getString(value, "0");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the SecurityPasswordActivity launch in FillDot. Only its RESULT_OK
        // closes this screen and passes RESULT_OK up. Backing out of that step returns here with
        // all four dots still filled, and digit taps are ignored until back or clear is pressed.
        if(resultCode == RESULT_OK && requestCode == 1)
        {
            // Passes RESULT_OK up with no data intent, unlike the tab path in FillDot, which
            // attaches a "from" extra.
            setResult(RESULT_OK);
            ConfirmActivity.this.finish();

        }
    }
}

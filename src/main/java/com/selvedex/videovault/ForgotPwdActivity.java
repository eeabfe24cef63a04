/*
 * Shows the stored security question and checks the typed answer against the saved "ANS" value. On
 * a match it opens the screen that resets whichever lock the saved "login_type" names, passing
 * "forgot_password" as the origin. The background is a Base64 image kept in user defaults, or a
 * bundled drawable when none is stored. Every reset screen is started for a result, and any
 * RESULT_OK that comes back is handed on unchanged to this screen's caller before it closes, so a
 * successful reset unwinds the whole chain.
 */
package com.selvedex.videovault;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gesture.lock.SaveGesturePatternLock;
import com.selvedex.utils.Utils;

public class ForgotPwdActivity extends Activity {
    EditText txtname;
    Button submit;
    TextView txtsp;
    ImageView ivBack;
    LinearLayout llMain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_forgot_pwd);
        // Failures in init are printed and swallowed, so the screen still shows but may lack its
        // listeners or background.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Decodes a Base64 string into a Bitmap; any exception thrown while decoding yields null
     * instead of propagating.
     */
    public static Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(encodeByte, 0,encodeByte.length);
        } catch(Exception e) {
            e.getMessage();
            return null;
        }
    }
    public void init(){
        txtsp=(TextView)findViewById(R.id.txtsp);
        txtname=(EditText) findViewById(R.id.txtname);
        submit=(Button) findViewById(R.id.fpsubmit);
        ivBack=(ImageView) findViewById(R.id.ivBack);
        llMain = (LinearLayout) findViewById(R.id.llMain);
        // An empty stored value means no custom background was chosen, so the bundled background1
        // is used.
        if (!Utils.getFromUserDefaults(this, "valid_background").equals("")){
            BitmapDrawable ob = new BitmapDrawable(StringToBitMap(
                    Utils.getFromUserDefaults(getApplicationContext(),"valid_background")));
            llMain.setBackgroundDrawable(ob);
        }else {
            llMain.setBackgroundResource(R.drawable.background1);
        }
        // "ITEM" holds the question text last picked in SecurityPasswordActivity's spinner, shown
        // here as the prompt.
        String item=Utils.getFromUserDefaults(this,"ITEM");
        txtsp.setText(item);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer is lowercased so the case typed does not matter, matching how
                // SecurityPasswordActivity lowercases the answer before saving it.
                String answer = txtname.getText().toString().toLowerCase();
                String savedAnswer =Utils.getFromUserDefaults(ForgotPwdActivity.this, "ANS");
                // matches("") is true only for the empty string, so blank input gets an error and
                // a toast and nothing is compared.
                if (answer.matches("")) {
                    txtname.setError("Enter Your answer");
                    Toast.makeText(ForgotPwdActivity.this,
                            "Enter your Hint  ",
                            Toast.LENGTH_SHORT).show();
                } else if (!answer.equals(savedAnswer)) {
                    Toast.makeText(ForgotPwdActivity.this,
                            "Entered  Hint is Incorrect  ",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // login_type picks the reset screen: 0 FirstActivity, 1 PatternLockActivity, 2
                    // PasswordLockActivity, 3 SaveGesturePatternLock. Any other value leaves the
                    // click with no effect, and the value is read again for each branch.
                    if (Utils.getIntegerFromUserDefaults(ForgotPwdActivity.this,"login_type")==0){
                        Intent intent=new Intent(ForgotPwdActivity.this,FirstActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putBoolean("isFromTab",true);
                        bundle.putString("from","forgot_password");
                        intent.putExtras(bundle);
                        startActivityForResult(intent,1);
                    }
                    else if (Utils.getIntegerFromUserDefaults(ForgotPwdActivity.this,"login_type")==1){
                        Intent intent=new Intent(ForgotPwdActivity.this,
                                PatternLockActivity.class);
                        intent.putExtra("from","forgot_password");
                        startActivityForResult(intent,2);
                    }
                    else if (Utils.getIntegerFromUserDefaults(ForgotPwdActivity.this,"login_type")==2){
                        Intent intent=new Intent(ForgotPwdActivity.this,PasswordLockActivity.class);
                        Bundle bundle=new Bundle();
                        // Without isFromTab set, PasswordLockActivity saves the new password but
                        // neither finishes nor reports a result, so this flag is what lets the
                        // reset come back here.
                        bundle.putBoolean("isFromTab",true);
                        intent.putExtra("from","forgot_password");
                        intent.putExtras(bundle);
                        startActivityForResult(intent,3);
                    }
                    else if (Utils.getIntegerFromUserDefaults(ForgotPwdActivity.this,"login_type")==3){
                        Intent intent=new Intent(ForgotPwdActivity.this, SaveGesturePatternLock.class);
                        intent.putExtra("from","forgot_password");
                        startActivityForResult(intent,4);
                    }

                }
            }
        });
    }

    /**
     * The request code is not checked: a RESULT_OK from any of the four reset screens is forwarded
     * with its data and this screen finishes. Other results leave it open for another try.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            setResult(RESULT_OK,data);
            finish();
        }
    }
}

/*
 * Lets the user type a new text password twice and saves it under "valid_password" once both
 * fields are filled and identical. The "isFromTab" extra, read in init before the listeners are
 * bound, decides what follows a save. When it is set, "login_type" becomes 2 and the screen closes
 * with RESULT_OK for its caller; otherwise the screen stays open after saving. Back closes it
 * without a result.
 */
package com.selvedex.videovault;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.selvedex.utils.Utils;

public class PasswordLockActivity extends Activity{
    EditText enterpass,confirmpass;
    ImageView backbtn;
    Button donebtn;
    /**
     * False unless the caller passes "isFromTab" true, as ForgotPwdActivity does.
     */
    private boolean isFromTAB=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passwordlock);
        init();
        buttonClick();
    }
    public void init() {
        isFromTAB=getIntent().getBooleanExtra("isFromTab",false);
        enterpass=findViewById(R.id.enterpass);
        confirmpass=findViewById(R.id.confirmpass);
        backbtn=findViewById(R.id.backbtn);
        donebtn=findViewById(R.id.donebtn);
    }
    public void buttonClick(){
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        donebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order (empty password, empty confirmation, mismatch), and only the
                // first failing one is reported.
                if (enterpass.getText().toString().equals("")){
                    Toast.makeText(PasswordLockActivity.this, "Please Enter Password", Toast.LENGTH_SHORT).show();
                }
                else if (confirmpass.getText().toString().equals("")){
                    Toast.makeText(PasswordLockActivity.this, "Please Enter Confirm Password", Toast.LENGTH_SHORT).show();
                }
                else if (!enterpass.getText().toString().equals(confirmpass.getText().toString())){
                    Toast.makeText(PasswordLockActivity.this, "Confirm Password Not Matched", Toast.LENGTH_SHORT).show();
                } else {
                    // The password is stored before isFromTAB is checked, so it is saved in both
                    // modes.
                    Utils.saveToUserDefaults(PasswordLockActivity.this,"valid_password",enterpass.getText().toString());
                    if (isFromTAB){
                        Utils.saveIntegerToUserDefaults(PasswordLockActivity.this,"login_type",2);
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        });
    }
}

/*
 * Collects and confirms the user's email before the main screen opens. On creation it tries to
 * prefill the field with Google account names. If GET_ACCOUNTS is not yet granted, it requests the
 * permission and prefills later in onRequestPermissionsResult. Next validates the address, stores
 * the "Pin" extra from the launching intent under "pin" and the address under "valid_email", then
 * starts MainActivity with request code 1. When MainActivity returns RESULT_OK, this screen passes
 * RESULT_OK on to its own caller and finishes.
 */
package com.selvedex.videovault;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvedex.utils.AlertMessages;
import com.selvedex.utils.Utils;

public class ConfirmEmailActivity extends Activity  {

    EditText etConfirmEmail;
    ImageView tvNext;
    AlertMessages message;
    TextView tv_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confirmemail);

        message=new AlertMessages(this);
        etConfirmEmail=(EditText)findViewById(R.id.etConfirmEmail);
        tvNext=(ImageView)findViewById(R.id.ivNext);
        tv_email=(TextView)findViewById(R.id.tv_email);

        if (isAccountsPermissionGranted()) {
            Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");

            // Each account overwrites the field, so the last Google account returned is the one
            // shown; with no accounts the field is left unchanged.
            for (Account account : accounts) {

                etConfirmEmail.setText(account.name);
                // Moves the cursor to the end of the prefilled text so the user can edit it
                // directly.
                etConfirmEmail.setSelection(etConfirmEmail.getText().length());
            }
        }

      tvNext.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if(Utils.isValidEmailAddress(etConfirmEmail.getText().toString())) {
                  // Requires the launching intent to carry extras with a "Pin" string.
                  Utils.saveToUserDefaults(ConfirmEmailActivity.this, "pin", getIntent().getExtras().getString("Pin"));
                  Utils.saveToUserDefaults(ConfirmEmailActivity.this, "valid_email", etConfirmEmail.getText().toString());
                  Intent i = new Intent(ConfirmEmailActivity.this, MainActivity.class);
                  // Request code 1 is what onActivityResult matches to close this screen after
                  // MainActivity succeeds.
                  startActivityForResult(i,1);
              }
              else{
                  message.showCustomMessage("Please Enter Valid Email Address");
              }
          }
      });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves this screen open, with the saved values already stored.
        if(resultCode== Activity.RESULT_OK && requestCode ==1)
        {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Returns true only when accounts can be read right now. On API 23 and above without the
     * grant, it starts an asynchronous request and returns false, so the prefill happens in
     * onRequestPermissionsResult instead.
     */
    public  boolean isAccountsPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.GET_ACCOUNTS)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("sdcard","Permission is granted");
                return true;
            } else {

                Log.v("sdcard","Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.GET_ACCOUNTS}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v("sdcard","Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED) {
            Log.e("result", "Permission: " + permissions[0]+ "was " + grantResults[0]);
            //resume tasks needing this permission
            switch (requestCode) {
                // Case 1 matches the request code passed to requestPermissions in
                // isAccountsPermissionGranted.
                case 1:
                    // Repeats the onCreate prefill, so the last account returned again ends up in
                    // the field.
                    Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");

                    for (Account account : accounts) {

                        etConfirmEmail.setText(account.name);
                        etConfirmEmail.setSelection(etConfirmEmail.getText().length());
                    }

                    }
            }
        }
    }

/*
 * Lets the user replace the stored email address. init binds the views and shows the address saved
 * under "valid_email". The done button checks the new entry with Utils.isValidEmailAddress. A
 * valid entry is saved under that same key, shown as the current address, cleared from the field,
 * and the soft keyboard is hidden. An invalid entry only shows an alert and stores nothing, while
 * the back image just finishes the screen.
 */
package com.selvedex.videovault;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvedex.utils.AlertMessages;
import com.selvedex.utils.Utils;

public class ChangeEmailActivity extends ActionBarActivity {

    TextView tvcurrentemail;
    EditText newemail;
    ImageView ivDone,imgBack;
    AlertMessages message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_changeemail);
        // init must run after setContentView, because every findViewById call inside it looks up
        // views in the layout inflated here.
        init();

    }

    public void init()
    {
        message=new AlertMessages(this);
        newemail=(EditText)findViewById(R.id.newemail);
        tvcurrentemail=(TextView) findViewById(R.id.tvcurrentemail);
        ivDone=(ImageView)findViewById(R.id.ivDone);
        imgBack=(ImageView)findViewById(R.id.imgBack);

        // The current address is read here, when the screen is built, and shown again after a
        // change.
        tvcurrentemail.setText(Utils.getFromUserDefaults(getApplicationContext(),"valid_email"));

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ivDone.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View view) {

                                          if(Utils.isValidEmailAddress(newemail.getText().toString()) )
                                          {
                                              // Saving under "valid_email" means the next time
                                              // this screen opens, init shows this new address.
                                              Utils.saveToUserDefaults(getApplicationContext(), "valid_email", newemail.getText().toString());
                                              tvcurrentemail.setText(newemail.getText().toString());

                                              // The field is cleared only after its text has been
                                              // copied to the label, so the label keeps the new
                                              // address.
                                              newemail.setText("");
                                              Toast.makeText(ChangeEmailActivity.this, "Sucessfully Changed Email Address", Toast.LENGTH_LONG).show();
                                              InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                                              // Any view attached to this window can supply the
                                              // token; flag 0 hides the keyboard without extra
                                              // conditions.
                                              imm.hideSoftInputFromWindow(tvcurrentemail.getWindowToken(), 0);
                                          }
                                          else{

                                              // On invalid input nothing is saved and the typed
                                              // text stays in the field for correction.
                                              message.showCustomMessage("Please Enter Valid Email Address");
                                          }
                                      }
                                  }
        );
    }
}

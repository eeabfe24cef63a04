/*
 * Has the user pick a security question from a spinner and type its answer. The answer is
 * lowercased and stored under "ANS", the chosen question text is kept under "ITEM", and the
 * passed-in "Pin" extra is saved under "pin". ForgotPwdActivity and PatternLockActivity both read
 * these values later. Opened from settings, the screen simply closes after saving. Otherwise it
 * opens MainActivity and, when that returns RESULT_OK on request 1, reports RESULT_OK to its own
 * caller and finishes.
 */
package com.selvedex.videovault;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.selvedex.utils.AlertMessages;
import com.selvedex.utils.Utils;

public class SecurityPasswordActivity extends AppCompatActivity {
    Spinner spinner;
    EditText security_ans;
    private String answer;
    Button set_security;
    public static final String NAME = "Spinner";
    public static final String HINT = "PASSWORD";
    public static final String SETTING_INFOS = "SETTING_Infos";
    private AlertMessages message;
    Toolbar toolbar;
    String from,pin;
    ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_password);
        // Extras are optional here; without a bundle, from and pin stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            from=bundle.getString("from");
            pin=bundle.getString("Pin");
        }
        init();
    }
    public void init() {
        message = new AlertMessages(SecurityPasswordActivity.this);
        ivBack=(ImageView) findViewById(R.id.ivBack);
        spinner = (Spinner) findViewById(R.id.spinner);
        security_ans = (EditText) findViewById(R.id.security_ans);
        set_security = (Button) findViewById(R.id.submit);
        answer = security_ans.getText().toString().toLowerCase();
        // Adding Items on the Spinner
        Spinner();
        set_security.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer is read again on each click, since the value taken in init predates
                // any typing.
                answer = security_ans.getText().toString().toLowerCase();
                // An empty answer sets an error and returns before anything is saved.
                if (answer.matches("")) {
                    security_ans.setError("Enter Your answer");
                    return;
                }else {
                    Utils.saveToUserDefaults(SecurityPasswordActivity.this,"pin",pin);
                    // Showing the lowercased text lets the user see the exact form that
                    // ForgotPwdActivity compares against.
                    security_ans.setText(answer);
                    Utils.setTagAns(SecurityPasswordActivity.this, "ANS", answer);
                    // "setting" means the question is being changed from settings, so no
                    // MainActivity is opened.
                    if (from.equals("setting")){
                        finish();
                    }else {
                        Intent intent = new Intent(SecurityPasswordActivity.this, MainActivity.class);
                        startActivityForResult(intent,1);
                    }
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1, the MainActivity launch, is forwarded, and the result is passed on
        // without data.
        if (resultCode==RESULT_OK){
            if (requestCode==1){
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Fills the spinner with five fixed questions, using the textview layout for both the closed
     * row and the drop-down rows.
     */
    public void Spinner() {
        String[] spinnerArray = new String[5];
        spinnerArray[0] = " What is your Favorite place?";
        spinnerArray[1] = "What is your date of birth ?";
        spinnerArray[2] = " What is your favourite food?";
        spinnerArray[3] = "What is your pet name?";
        spinnerArray[4] = "What's Your Dream Job?";

        ArrayAdapter adapter = new ArrayAdapter<String>(this,
                R.layout.textview, spinnerArray);
        adapter.setDropDownViewResource(R.layout.textview);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View arg1, int position, long id) {
                String item = (String) parent.getItemAtPosition(position);
                Log.v("pOSITION", "POSITION" + item);
                // Each selection overwrites "ITEM" with the question text, which ForgotPwdActivity
                // later shows. The answer is tied to whatever text was last selected, not to a
                // position.
                Utils.saveToUserDefaults(SecurityPasswordActivity.this,"ITEM", item);
                Log.v("preference","preference"+Utils.getFromUserDefaults(SecurityPasswordActivity.this,"ITEM"));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }
}

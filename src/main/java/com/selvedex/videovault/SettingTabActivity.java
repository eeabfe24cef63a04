/*
 * Settings screen where the user picks which lock type guards the app: PIN, pattern, password or
 * gesture. initView wires each row to a listener that opens the matching setup screen for a
 * result, with request codes 1 (PIN), 2 (pattern), 3 (password) and 4 (gesture). The stored
 * integer "login_type" decides which radio image is marked, using 0 for PIN, 1 for pattern, 2 for
 * password and 3 for gesture. That check runs at creation and again in every onResume, so the mark
 * reflects whatever value is stored when the user comes back from a setup screen. Both the back
 * image and the system back key return RESULT_OK before finishing.
 */
package com.selvedex.videovault;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gesture.lock.SaveGesturePatternLock;
import com.selvedex.utils.Utils;

public class SettingTabActivity extends Activity {

    private ImageView imgBack;
    /**
     * Separator image that initView forces visible together with the pattern row.
     */
    ImageView lay_line;
    private LinearLayout llPassword, llPatter, llPin, llgesturepassword;
    /**
     * Radio-style indicators, one per row; setSelected gives exactly one of them the selected
     * drawable.
     */
    private ImageView rdPass, rdPatter, rdPin, rdgesture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingtab);
        initView();
    }

    // Initialize all UI Components
    private void initView() {
        // Any exception here is swallowed, so setup stops at the failing step with no message and
        // the later listeners or marks are not applied.
        try {
            imgBack = (ImageView) findViewById(R.id.imgBack);
            llPassword = (LinearLayout) findViewById(R.id.llPassword);
            llPatter = (LinearLayout) findViewById(R.id.llPatter);
            llPin = (LinearLayout) findViewById(R.id.llPin);
            llgesturepassword = (LinearLayout) findViewById(R.id.llgesturepassword);

            llPatter.setOnClickListener(onclickListenerPattern);
            llPassword.setOnClickListener(onclickListenerPassword);
            llPin.setOnClickListener(onclickListenerPin);
            llgesturepassword.setOnClickListener(onclickListenerGesturelock);

            lay_line = (ImageView) findViewById(R.id.lay_line);
            rdPass = (ImageView) findViewById(R.id.rdPass);
            rdPatter = (ImageView) findViewById(R.id.rdPatter);
            rdPin = (ImageView) findViewById(R.id.rdPin);
            rdgesture = (ImageView) findViewById(R.id.rdgesture);
            imgBack.setOnClickListener(btnBackClickListener);
            // Shows the pattern row and its separator whatever visibility the layout gives them.
            llPatter.setVisibility(View.VISIBLE);
            lay_line.setVisibility(View.VISIBLE);

            // A value outside 0 to 3 matches no branch and leaves the indicators as the layout
            // drew them. For example, a stored 2 calls setSelected(R.id.llPassword), which gives
            // rdPass the selected drawable and the other three the unselected one.
            if (Utils.getIntegerFromUserDefaults(SettingTabActivity.this, "login_type") == 0) {
                setSelected(R.id.llPin);
            } else if (Utils.getIntegerFromUserDefaults(SettingTabActivity.this, "login_type") == 1) {
                setSelected(R.id.llPatter);
            } else if (Utils.getIntegerFromUserDefaults(SettingTabActivity.this, "login_type") == 2) {
                setSelected(R.id.llPassword);
            } else if (Utils.getIntegerFromUserDefaults(SettingTabActivity.this, "login_type") == 3) {
                setSelected(R.id.llgesturepassword);
            }

        } catch (Exception e) {
        }
    }

    // Back Button Click Listener
    private OnClickListener btnBackClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                setResult(RESULT_OK);
                finish();
            } catch (Exception ex) {
            }
        }
    };


    // Password Selection Button Listener Click
    private OnClickListener btnPassSelectionClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };


    // Marks the radio image of the selected lock type
    @SuppressWarnings("deprecation")
    private void setSelected(int selectedID) {
        // An id that matches no case changes no image. Each case gives every indicator an image,
        // so a mark left by an earlier choice is always cleared.
        switch (selectedID) {

            case R.id.llPassword:
                try {

                    rdPass.setImageResource(R.drawable.ic_selected_setting);
                    rdPatter.setImageResource(R.drawable.ic_un_selected_setting);
                    rdPin.setImageResource(R.drawable.ic_un_selected_setting);
                    rdgesture.setImageResource(R.drawable.ic_un_selected_setting);

                } catch (Exception e) {
                }

                break;

            case R.id.llPatter:
                try {

                    rdPatter.setImageResource(R.drawable.ic_selected_setting);
                    rdPass.setImageResource(R.drawable.ic_un_selected_setting);
                    rdPin.setImageResource(R.drawable.ic_un_selected_setting);
                    rdgesture.setImageResource(R.drawable.ic_un_selected_setting);
                } catch (Exception e) {
                }
                break;

            case R.id.llPin:
                try {

                    rdPin.setImageResource(R.drawable.ic_selected_setting);
                    rdPass.setImageResource(R.drawable.ic_un_selected_setting);
                    rdPatter.setImageResource(R.drawable.ic_un_selected_setting);
                    rdgesture.setImageResource(R.drawable.ic_un_selected_setting);

                } catch (Exception e) {
                }
                break;

            case R.id.llgesturepassword:
                try {

                    rdgesture.setImageResource(R.drawable.ic_selected_setting);
                    rdPass.setImageResource(R.drawable.ic_un_selected_setting);
                    rdPatter.setImageResource(R.drawable.ic_un_selected_setting);
                    rdPin.setImageResource(R.drawable.ic_un_selected_setting);

                } catch (Exception e) {
                }
                break;
        }
    }


    // Set OnClick Listener for Pin Selection
    OnClickListener onclickListenerPin = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The PIN screen gets isFromTab=true and from="setting" in a bundle. This activity
            // does not override onActivityResult, so request code 1 only tells the launches apart;
            // the indicator is refreshed by onResume instead.
            Intent intent = new Intent(SettingTabActivity.this, FirstActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromTab", true);
            bundle.putString("from", "setting");
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        }
    };


    // Set OnClick Listener for Password Selection
    OnClickListener onclickListenerPassword = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Launches password setup with the same two extras as the PIN flow, under request code
            // 3.
            Intent intent = new Intent(SettingTabActivity.this, PasswordLockActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromTab", true);
            bundle.putString("from", "setting");
            intent.putExtras(bundle);
            startActivityForResult(intent, 3);

        }
    };


    // Set OnClick Listener for Pattern Selection
    OnClickListener onclickListenerPattern = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Pattern setup receives only the "from" extra, with no isFromTab flag.
            Intent intent = new Intent(SettingTabActivity.this, PatternLockActivity.class);
            intent.putExtra("from", "setting");
            startActivityForResult(intent, 2);
        }
    };

    /**
     * Opens gesture-lock setup under request code 4, passing only the "from" extra like the
     * pattern flow.
     */
    OnClickListener onclickListenerGesturelock = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(SettingTabActivity.this, SaveGesturePatternLock.class);
            intent.putExtra("from", "setting");
            startActivityForResult(intent, 4);
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        {
            // Repeats the mapping from initView on every return to the foreground, so a lock type
            // saved by a setup screen is marked as soon as this screen shows again.
            if (Utils.getIntegerFromUserDefaults(SettingTabActivity.this, "login_type") == 0) {
                setSelected(R.id.llPin);
            } else if (Utils.getIntegerFromUserDefaults(SettingTabActivity.this, "login_type") == 1) {
                setSelected(R.id.llPatter);
            } else if (Utils.getIntegerFromUserDefaults(SettingTabActivity.this, "login_type") == 2) {
                setSelected(R.id.llPassword);
            } else if (Utils.getIntegerFromUserDefaults(SettingTabActivity.this, "login_type") == 3) {
                setSelected(R.id.llgesturepassword);
            }
        }

    }


    @Override
    public void onBackPressed() {
        // The result is set before finishing so that the caller receives RESULT_OK rather than the
        // default cancelled result.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

}

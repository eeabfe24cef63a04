/*
 * Pattern unlock screen built on the pattern library's confirm screen. A drawn pattern is accepted
 * when its SHA-1 string equals the value stored under "is_pattern". Once confirmed, it either
 * opens MainActivity, when launched with "is_frm_login" set to true, or returns RESULT_OK to its
 * caller. Either way, it then finishes.
 */
package com.selvedex.videovault;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.selvedex.utils.Utils;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

import java.util.List;

public class ConfirmPatternActivity extends com.zhanghai.patternlock.ConfirmPatternActivity {

    private boolean isFromLoginActivity=false;

    @Override
    protected boolean isStealthModeEnabled() {
        return false;
    }

    @Override
    protected boolean isPatternCorrect(List<PatternView.Cell> pattern) {
        // TextUtils.equals allows null, so when no pattern is stored, the non-null hash never
        // matches and every attempt fails.
        return TextUtils.equals(PatternUtils.patternToSha1String(pattern),
                Utils.getFromUserDefaults(this.getApplicationContext(),"is_pattern"));
    }

    @Override
    protected void onForgotPassword() {
        super.onForgotPassword();
    }

    @Override
    protected void onConfirmed() {
        super.onConfirmed();
        if(isFromLoginActivity)
        {
            Intent intent=new Intent(this,MainActivity.class);
            startActivity(intent);
            finish();
        }
        else{
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is read in onStart, before the user can draw, so onConfirmed sees the launching
        // intent's value; it defaults to false when the extra is absent.
        isFromLoginActivity =getIntent().getBooleanExtra("is_frm_login",false);
    }

    @Override
    protected void bannerClick() {
        super.bannerClick();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void rate() {

        // Opens the store listing for this app's own package name before the superclass handling
        // runs.
        String url="https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
        super.rate();
    }
}

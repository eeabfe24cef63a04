/*
 * Stand-in for the pattern-lock library's confirm screen: MaterialPatternLock's
 * (me.zhanghai.android.patternlock) ConfirmPatternActivity with two hooks added, bannerClick()
 * and rate(), the latter called from a Rate button of this screen.
 */
package com.zhanghai.patternlock;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class ConfirmPatternActivity extends me.zhanghai.android.patternlock.ConfirmPatternActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button rate = new Button(this);
        rate.setText("Rate");
        rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                rate();
            }
        });
        mButtonContainer.addView(rate, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    protected void bannerClick() {
    }

    protected void rate() {
    }
}

/*
 * Stand-in for the pattern-lock library's PatternView, handing on to MaterialPatternLock
 * (me.zhanghai.android.patternlock), whose PatternView.Cell it inherits.
 */
package com.zhanghai.patternlock;

import android.content.Context;
import android.util.AttributeSet;

public class PatternView extends me.zhanghai.android.patternlock.PatternView {

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Stand-in for the pattern-lock library's PatternUtils, handing on to MaterialPatternLock
 * (me.zhanghai.android.patternlock).
 */
package com.zhanghai.patternlock;

import java.util.List;

public class PatternUtils {

    public static String patternToSha1String(List<PatternView.Cell> pattern) {
        return me.zhanghai.android.patternlock.PatternUtils.patternToSha1String(pattern);
    }
}

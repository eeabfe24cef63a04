/*
 * Callback that PatternLockView calls once for each finished pattern, choosing one of these three
 * methods.
 */
package com.selvedex.Lock_pattern;

public interface PatternViewListener {
    /** The drawn pattern matches the password. */
    void onSuccess();

    /** In setting mode: a pattern was drawn, given as the indexes of its cells, e.g. "0125". */
    void onDraw(String psw);

    /** The drawn pattern does not match the password. */
    void onError();
}

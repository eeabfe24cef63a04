/*
 * Shows messages in dialogs built on the Context given at construction.
 */
package com.selvedex.utils;

import android.app.AlertDialog;
import android.content.Context;

public class AlertMessages {
    Context mContext;

    public AlertMessages(Context context) {
        mContext = context;
    }

    /** Shows the message in a dialog with an OK button. */
    public void showCustomMessage(String message) {
        // A null listener means the OK button only dismisses the dialog.
        new AlertDialog.Builder(mContext).setMessage(message).setPositiveButton("OK", null).show();
    }
}

package com.norleno.lisapp.Dialog;

import android.app.AlertDialog;
import android.content.Context;

public class CustomAlertDialog {

    /**
     * Shows an alert with the title, the message and an OK button that closes it.
     */
    public void alretdialog(Context context, String title, String message) {
        AlertDialog.Builder mybulider = new AlertDialog.Builder(context);
        mybulider.setTitle(title);
        mybulider.setMessage(message);
        mybulider.setPositiveButton("OK", null);
        mybulider.create().show();
    }
}

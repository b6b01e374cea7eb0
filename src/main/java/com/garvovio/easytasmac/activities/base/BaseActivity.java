/*
 * Base for the app's activities: a log tag named after the concrete class, a preferences wrapper
 * and a one-button alert dialog.
 */
package com.garvovio.easytasmac.activities.base;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.garvovio.easytasmac.helpers.SessionData;

public abstract class BaseActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();

    public SessionData getSessionData() {
        // Each call builds a new wrapper; all of them read and write the same preference file.
        return new SessionData(this);
    }

    public void showAlertDialogOk(String title, String msg, DialogInterface.OnClickListener listener) {
        // The listener runs when OK is tapped; the dialog is shown at once.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("OK", listener)
                .show();
    }
}

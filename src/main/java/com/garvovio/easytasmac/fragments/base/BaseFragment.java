/*
 * Base for the app's fragments: a log tag named after the concrete class, preferences through the
 * host activity, and a long Snackbar.
 */
package com.garvovio.easytasmac.fragments.base;

import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garvovio.easytasmac.helpers.SessionData;

public abstract class BaseFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();

    public SessionData getSessionData() {
        // Uses the host activity as context, so call it only while the fragment is attached.
        return new SessionData(getActivity());
    }

    public void showSnackbar(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
    }
}

/*
 * Reports whether the device has an active network that is connected or connecting. It returns
 * false for a null context, for no active network, or when querying ConnectivityManager throws.
 */
package com.garvovio.easytasmac.webservice.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionCheck {
    public static boolean checkOnline(Context ctx) {
        boolean isOnline = false;

        try {
            if (ctx != null) {
                ConnectivityManager cm = (ConnectivityManager) ctx
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                    isOnline = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOnline;
    }
}

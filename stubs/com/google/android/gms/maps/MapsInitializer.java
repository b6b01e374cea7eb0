package com.google.android.gms.maps;

import android.content.Context;

/**
 * Stand-in for Google Play services' maps initializer (see MapView): there is nothing to set up.
 */
public final class MapsInitializer {

    public static synchronized int initialize(Context context) {
        return 0;
    }
}

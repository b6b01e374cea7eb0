package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services' map controls (see MapView): it keeps the switches.
 */
public class UiSettings {

    private boolean mMyLocationButtonEnabled;
    private boolean mMapToolbarEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mMapToolbarEnabled = enabled;
    }
}

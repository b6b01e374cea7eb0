package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services' map controls (see MapView): there are no controls to switch.
 */
public class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}

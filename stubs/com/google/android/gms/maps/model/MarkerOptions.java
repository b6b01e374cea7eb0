package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' marker options (see com.google.android.gms.maps.MapView).
 */
public final class MarkerOptions {

    LatLng mPosition;
    BitmapDescriptor mIcon;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }
}

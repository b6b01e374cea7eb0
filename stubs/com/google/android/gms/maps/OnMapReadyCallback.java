package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services' map callback (see MapView).
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

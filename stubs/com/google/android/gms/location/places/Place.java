package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Play services' place (see ui.SupportPlaceAutocompleteFragment).
 */
public interface Place {
    CharSequence getName();

    LatLng getLatLng();
}

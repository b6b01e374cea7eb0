/*
 * remove takes the marker out of the list it shares with the GoogleMap that made it.
 */
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for Google Play services' map marker (see com.google.android.gms.maps.MapView).
 */
public final class Marker {

    private final List<Marker> mMap;
    private final LatLng mPosition;
    private final BitmapDescriptor mIcon;
    private Object mTag;
    private String mTitle;
    private String mSnippet;

    public Marker(List<Marker> map, MarkerOptions options) {
        mMap = map;
        mPosition = options.mPosition;
        mIcon = options.mIcon;
    }

    public void remove() {
        mMap.remove(this);
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public void setSnippet(String snippet) {
        mSnippet = snippet;
    }
}

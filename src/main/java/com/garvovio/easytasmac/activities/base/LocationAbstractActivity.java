/*
 * Base for activities that need the device position. onCreate asks for fine and coarse location
 * when neither is held. onResume subscribes to GPS updates and onPause unsubscribes, so updates
 * reach the subclass only while the activity is resumed. A permission answer carrying this class's
 * request code either starts updates or reports the refusal through locationPermissionDenied.
 * Subclasses supply only those two callbacks.
 */
package com.garvovio.easytasmac.activities.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

/**
 * Asks for the location permission and, while the activity is resumed, hands every fix from the
 * platform LocationManager to locationFetched.
 */
public abstract class LocationAbstractActivity extends BaseActivity implements LocationListener {

    /**
     * Matches the answer in onRequestPermissionsResult to the request made in onCreate.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 1;
    /**
     * MIN_TIME_MS and MIN_DISTANCE_M are passed to requestLocationUpdates as the minimum time and
     * distance between updates: 10000 ms and 10 m.
     */
    private static final long MIN_TIME_MS = 10000;
    private static final float MIN_DISTANCE_M = 10;

    private LocationManager mLocationManager;

    public abstract void locationFetched(Location loc);

    public abstract void locationPermissionDenied(String msg);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Asks only when neither permission is held, since hasLocationPermission accepts either
        // one.
        if (!hasLocationPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On a first start without permission this does nothing; updates then begin from
        // onRequestPermissionsResult once the user grants access.
        startLocationUpdates();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the registration made in onResume, so a paused activity gets no positions.
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers to other requests go only to the superclass.
        if (requestCode != LOCATION_PERMISSION_REQUEST)
            return;
        if (hasLocationPermission())
            startLocationUpdates();
        else
            locationPermissionDenied("Location permission denied");
    }

    private boolean hasLocationPermission() {
        // Either permission is enough: fine or coarse.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressWarnings("MissingPermission")
    private void startLocationUpdates() {
        // Only the GPS provider is used. When GPS is off, nothing is registered, and the next try
        // comes on the next resume or permission answer.
        if (hasLocationPermission() && mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every position goes straight to the subclass without any filtering.
        locationFetched(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}

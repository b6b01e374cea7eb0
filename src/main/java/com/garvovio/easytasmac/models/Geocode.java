/*
 * Reverse-geocodes a latitude and longitude once, in the constructor, with the platform Geocoder
 * and the device's default locale. Only the first matching address is read, into separate fields.
 * Getters expose those fields, or text built from them. If the lookup finds nothing or throws an
 * IOException, the fields stay null. getFullAddress then returns an empty string and
 * getLocationName returns "Location".
 */
package com.garvovio.easytasmac.models;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class Geocode {

    private double lat,lon;
    private String fullAddress,featureName,locationName;
    private String cityName,stateName,countryName,adminArea,subAdminArea;
    private Context context;

    public Geocode(Context context,double lat,double lon) {
        this.lat=lat;
        this.lon=lon;
        this.context=context;
        geocode();
    }

    /**
     * Runs on the calling thread. It can be called again to refresh the fields, and a result with
     * no addresses leaves earlier values untouched.
     */
    public void geocode() {
        Geocoder gCoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = gCoder.getFromLocation(lat, lon, 1);
            if (addresses != null && !addresses.isEmpty()) {
                featureName = addresses.get(0).getFeatureName();
                cityName = addresses.get(0).getLocality();
                // stateName and adminArea both come from getAdminArea, so they always hold the
                // same value.
                stateName = addresses.get(0).getAdminArea();
                countryName = addresses.get(0).getCountryName();
                adminArea = addresses.get(0).getAdminArea();
                subAdminArea = addresses.get(0).getSubAdminArea();
                StringBuffer buffer = new StringBuffer();
                // Joins every address line with newlines and adds none after the last. For
                // example, lines "12 Main St" and "Springfield" become "12 Main St\nSpringfield".
                for (int i = 0; i <= addresses.get(0).getMaxAddressLineIndex(); i++) {
                    buffer.append(addresses.get(0).getAddressLine(i)).append((i == addresses.get(0).getMaxAddressLineIndex()) ? "" : "\n");
                }
                fullAddress = buffer.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getFullAddress() {
        return fullAddress != null ? fullAddress : "";
    }

    public String getFeatureName () {
        return featureName;
    }

    /**
     * Builds a two-line label by priority: sub-admin area with admin area, then city with admin
     * area, then either area alone, then the literal "Location". For example, a null subAdminArea,
     * "Chennai" city and "Tamil Nadu" admin area give "Chennai,\nTamil Nadu". The result is also
     * stored in locationName.
     */
    public String getLocationName () {
        if(subAdminArea!=null && adminArea!=null)
            locationName= subAdminArea+",\n"+ adminArea;
        else if(adminArea!=null && cityName!=null)
            locationName= cityName+",\n"+ adminArea;
        else if(subAdminArea!=null)
            locationName= subAdminArea;
        else if(adminArea!=null)
            locationName= adminArea;
        else
            locationName= "Location";

        return locationName;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}

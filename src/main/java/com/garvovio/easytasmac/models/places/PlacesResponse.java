/*
 * Gson fills name, icon, geometry and permanently_closed from the JSON. The nested Geometry and
 * Location classes follow the JSON nesting, so coordinates are read as
 * getGeometry().getLocation().getLat() and getLng(). geocode is set only from code. A failed
 * search is represented by a response built around an ErrorModel.
 */
package com.garvovio.easytasmac.models.places;

import com.garvovio.easytasmac.models.ErrorModel;
import com.garvovio.easytasmac.models.Geocode;
import com.google.gson.annotations.SerializedName;

/**
 * One result of the nearby search, as Gson reads it from the "results" array; an API error is
 * carried in errorModel instead.
 */
public class PlacesResponse {

    private String name;
    private String icon;
    private Geometry geometry;
    /**
     * Maps the underscored JSON key onto the camel-case field; when the key is absent the field
     * stays false.
     */
    @SerializedName("permanently_closed")
    private boolean permanentlyClosed;

    /**
     * transient makes Gson skip both fields, so they are never filled from the response and are
     * only set in code.
     */
    private transient Geocode geocode;
    private transient ErrorModel errorModel;

    public PlacesResponse() {
    }

    /**
     * Builds a result that carries only an error: name, geometry and the other fields stay null or
     * false, and a non-null getErrorModel tells it apart.
     */
    public PlacesResponse(ErrorModel errorModel) {
        this.errorModel = errorModel;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public boolean isPermanentlyClosed() {
        return permanentlyClosed;
    }

    public Geocode getGeocode() {
        return geocode;
    }

    public void setGeocode(Geocode geocode) {
        this.geocode = geocode;
    }

    public ErrorModel getErrorModel() {
        return errorModel;
    }

    public static class Geometry {
        private Location location;

        public Location getLocation() {
            return location;
        }
    }

    /**
     * Shares its simple name with android.location.Location; inside this file, Location means this
     * nested class.
     */
    public static class Location {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}

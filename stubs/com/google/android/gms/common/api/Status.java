/*
 * Keeps a status code and message unchanged for its getters.
 */
package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' call status (see
 * com.google.android.gms.location.places.ui.SupportPlaceAutocompleteFragment).
 */
public final class Status {

    private final int mStatusCode;
    private final String mStatusMessage;

    public Status(int statusCode, String statusMessage) {
        mStatusCode = statusCode;
        mStatusMessage = statusMessage;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + mStatusCode + ", statusMessage=" + mStatusMessage + "}";
    }
}

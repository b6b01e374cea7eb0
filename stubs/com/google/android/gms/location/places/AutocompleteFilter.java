package com.google.android.gms.location.places;

/**
 * Stand-in for Google Play services' place filter (see ui.SupportPlaceAutocompleteFragment), which
 * the geocoder behind the place box does not use.
 */
public final class AutocompleteFilter {

    public static final int TYPE_FILTER_REGIONS = 4;

    public static final class Builder {
        public Builder setTypeFilter(int typeFilter) {
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter();
        }
    }
}

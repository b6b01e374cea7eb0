/*
 * Trims the typed text on any keyboard action, and posts each geocoder answer back to the field's
 * thread before calling the listener.
 */
package com.google.android.gms.location.places.ui;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

/**
 * Stand-in for the place box of Google Play services' Places, which is not here: a text field whose
 * keyboard action looks the typed area up with the platform Geocoder and hands the first match to
 * the listener, or an error Status when nothing matches. The geocoder takes neither a type filter
 * nor a bias, so both are accepted and left unused.
 */
public class SupportPlaceAutocompleteFragment extends Fragment {

    /** CommonStatusCodes.ERROR */
    private static final int STATUS_ERROR = 13;

    private EditText mText;
    private PlaceSelectionListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mText = new EditText(getActivity());
        mText.setSingleLine();
        mText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                lookUp(v.getText().toString().trim());
                return true;
            }
        });
        return mText;
    }

    private void lookUp(final String area) {
        new Geocoder(getActivity()).getFromLocationName(area, 1, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(final List<Address> addresses) {
                mText.post(new Runnable() {
                    @Override
                    public void run() {
                        if (addresses.isEmpty()) {
                            mListener.onError(new Status(STATUS_ERROR, "No place found for " + area));
                        } else {
                            Address address = addresses.get(0);
                            // The place's name is the trimmed typed text, not a name taken from
                            // the match, unlike a real Place, whose name comes from Places.
                            mListener.onPlaceSelected(new AreaPlace(area, new LatLng(address.getLatitude(), address.getLongitude())));
                        }
                    }
                });
            }

            @Override
            public void onError(final String errorMessage) {
                mText.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onError(new Status(STATUS_ERROR, errorMessage));
                    }
                });
            }
        });
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        mListener = listener;
    }

    public void setFilter(AutocompleteFilter filter) {
    }

    public void setBoundsBias(LatLngBounds bounds) {
    }

    public void setHint(CharSequence hint) {
        mText.setHint(hint);
    }

    public void setText(CharSequence text) {
        mText.setText(text);
    }

    private static class AreaPlace implements Place {
        private final CharSequence mName;
        private final LatLng mLatLng;

        AreaPlace(CharSequence name, LatLng latLng) {
            mName = name;
            mLatLng = latLng;
        }

        @Override
        public CharSequence getName() {
            return mName;
        }

        @Override
        public LatLng getLatLng() {
            return mLatLng;
        }
    }
}

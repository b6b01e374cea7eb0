/*
 * Shows a map on which nearby places matching "tasmac" are plotted as markers, either around the
 * device's last known location or around an area picked in a place-autocomplete box. onCreateView
 * binds the views, starts the MapView and wires up the autocomplete box. Once the map is ready, it
 * reads the location from MainActivity and places a user marker. Both the floating button and an
 * autocomplete selection call searchTasmacs, which counts searches in session preferences, queries
 * PlacesServices, removes the previous markers and adds one marker per result that is not
 * permanently closed. The button's tag holds the location of the last user-location search, so a
 * repeated tap at the same spot skips the request.
 */
package com.garvovio.easytasmac.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.location.places.ui.SupportPlaceAutocompleteFragment;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garvovio.easytasmac.R;
import com.garvovio.easytasmac.activities.MainActivity;
import com.garvovio.easytasmac.adapters.TasmacInfoWindowAdapter;
import com.garvovio.easytasmac.constants.EasyTasmacConstants;
import com.garvovio.easytasmac.fragments.base.BaseFragment;
import com.garvovio.easytasmac.helpers.EasyTasmacLog;
import com.garvovio.easytasmac.helpers.ImageCoder;
import com.garvovio.easytasmac.interfaces.PlacesListener;
import com.garvovio.easytasmac.models.ErrorModel;
import com.garvovio.easytasmac.models.Geocode;
import com.garvovio.easytasmac.models.places.PlacesResponse;
import com.garvovio.easytasmac.webservice.PlacesServices;

import java.util.ArrayList;

/**
 * Holds the map state between the lifecycle callbacks, the map-ready callback and the network and
 * image-loading callbacks, all of which touch the same fields.
 */
public class TasmacMapFragment extends BaseFragment {

    /**
     * Null until the callback in initMap runs; setLocation checks it, while animateToLocation,
     * updateLocationToUser and the marker callbacks use it directly.
     */
    private GoogleMap googleMap;
    /**
     * Set by setLocation only when the value is non-null and the button is bound, and assigned
     * directly in onMapReady from MainActivity, where it may become null.
     */
    private Location mLastKnownLocation;
    /**
     * The single "ME" marker; while it is null the user has not been plotted yet, which
     * setLocation and onMapReady use to zoom to the user only the first time.
     */
    private Marker userMarker;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.fetch_fab)
    FloatingActionButton mLocationFab;
    @BindView(R.id.progress_layout)
    View progressLayout;
    /**
     * Search radius in metres for the nearby search, so 50000 covers 50 km around the chosen
     * point.
     */
    private final int etRadius = 50000;
    /**
     * Markers from earlier searches; each one is removed from the map when the next successful
     * response arrives.
     */
    private ArrayList<Marker> markerList;


    public TasmacMapFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, not per view, so it outlives a recreated view.
        markerList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tasmac_map, container, false);
        ButterKnife.bind(this, view);
        // Returning true consumes every touch on the progress overlay, so taps on it while it is
        // visible do nothing.
        progressLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The progress overlay is hidden only in onMapReady, so it stays up until the map has
        // loaded.
        initMap(savedInstanceState);
        initPlacesAutoComplete();
        return view;
    }

    private void initPlacesAutoComplete() {
        // The autocomplete fragment must be declared in this layout as a child fragment; the cast
        // and the calls below assume it is found.
        SupportPlaceAutocompleteFragment autocompleteFragment =
                (SupportPlaceAutocompleteFragment)getChildFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);
        // Register a listener to receive callbacks when a place has been selected or an error has
        // occurred.
        AutocompleteFilter.Builder filterBuilder = new AutocompleteFilter.Builder().setTypeFilter(AutocompleteFilter.TYPE_FILTER_REGIONS);
        // The regions type filter limits suggestions to areas such as localities rather than
        // individual addresses or businesses.
        autocompleteFragment.setFilter(filterBuilder.build());
        autocompleteFragment.setHint("Enter Area Name");
        LatLng southWest = new LatLng(07.933719, 76.543877);
        LatLng northEast = new LatLng(13.572625, 80.403447);
        final LatLngBounds latLngBounds = new LatLngBounds(southWest,northEast);
        // A bounds bias only ranks suggestions and does not exclude others, which is why
        // onPlaceSelected checks the same bounds again.
        autocompleteFragment.setBoundsBias(latLngBounds);
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                EasyTasmacLog.i(TAG, "Place: " + place.getName());
                // Inside the bounds, the search runs with userLocation false, so the button tag is
                // cleared and the next button tap searches the user's location again.
                if (latLngBounds.contains(place.getLatLng())) {
                    EasyTasmacLog.w(TAG, "Place is inside bounds");
                    animateToLocation(place.getLatLng(),11);
                    searchTasmacs(place.getLatLng(), false);
                } else {
                    EasyTasmacLog.w(TAG, "Place is out of bounds");
                    // Clears the rejected area name from the search box before the snackbar
                    // explains why nothing was searched.
                    autocompleteFragment.setText("");
                    showSnackbar(mLocationFab, "No Tasmacs in this area");
                }
            }

            @Override
            public void onError(Status status) {
                EasyTasmacLog.e(TAG, "An error occurred: " + status);
            }
        });
    }

    /**
     * Zoom 7 is used for the first overview of the map, and zoom 11 when focusing on a searched
     * area or the user.
     */
    private void animateToLocation(LatLng latLng, float zoom) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        googleMap.animateCamera(cameraUpdate);
    }

    /**
     * The tag holds the LatLng of the last search made for the user's location. If it equals the
     * current fix exactly, no request is sent and the map just recentres on the user. Otherwise a
     * new search runs at the current fix. For example, a tag of (13.05, 80.25) with the same fix
     * gives the snackbar, while a fix of 13.051 triggers a search. If there is no fix at all, the
     * user is told to search by area instead.
     */
    @OnClick(R.id.fetch_fab)
    void fabClicked() {
        LatLng latLng = (LatLng) mLocationFab.getTag();
        if (latLng != null) {
            if (mLastKnownLocation != null && latLng.latitude == mLastKnownLocation.getLatitude() && latLng.longitude == mLastKnownLocation.getLongitude()) {
                showSnackbar(mLocationFab, "Already showing tasmacs for location!");
                updateLocationToUser(true);
            } else {
                if(mLastKnownLocation != null) {
                    searchTasmacs(new LatLng(mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude()), true);
                    updateLocationToUser(true);
                } else {
                    showSnackbar(mLocationFab, "Not able to fetch current location! Search for area!");
                }
            }
        } else {
            if(mLastKnownLocation != null) {
                searchTasmacs(new LatLng(mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude()), true);
                updateLocationToUser(true);
            } else {
                showSnackbar(mLocationFab, "Not able to fetch current location! Search for area!");
            }
        }
    }

    /**
     * Counts searches in session preferences: while the stored count is below 4, it is raised by
     * one and saved. From 4 on, each search asks MainActivity to show an ad, and the count no
     * longer changes. The request itself is sent in every case.
     */
    private void searchTasmacs(LatLng latLng, boolean userLocation) {
        int searchCount = getSessionData().getIntPreference(EasyTasmacConstants.SEARCH_COUNT);
        EasyTasmacLog.w(TAG, "search count is - " + searchCount);
        if(searchCount >= 4 ) {
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity)getActivity()).showAd();
            }
        } else {
            searchCount++;
            getSessionData().setPreference(EasyTasmacConstants.SEARCH_COUNT, searchCount);
        }
        String url = getSearchString(latLng);
        // Each callback below hides the overlay again, so it covers the screen only while the
        // request is in flight.
        progressLayout.setVisibility(View.VISIBLE);
        PlacesServices.getPlaces(getActivity(), url, new PlacesListener() {
            @Override
            public void onSuccess(PlacesResponse[] response) {
                EasyTasmacLog.i(TAG,"success");
                progressLayout.setVisibility(View.GONE);
                // The screen was left while the request was in flight; there is no map to draw on.
                if (getActivity() == null)
                    return;
                if (!markerList.isEmpty()) {
                    for (Marker marker : markerList) {
                        marker.remove();
                    }
                }
                // Only searches made for the user's own location record their point on the button,
                // which fabClicked compares against the current fix.
                if (userLocation) {
                    mLocationFab.setTag(latLng);
                } else {
                    mLocationFab.setTag(null);
                }
                for (PlacesResponse response1 : response) {
                    // Permanently closed places are dropped, so only the rest get markers.
                    if (!response1.isPermanentlyClosed()) {
                        createMarkerAndAddToList(response1);
                    }
                }
            }

            @Override
            public void onError(ErrorModel errorModel) {
                progressLayout.setVisibility(View.GONE);
                // The error's message is shown as is; no markers are changed on failure.
                showSnackbar(mLocationFab, errorModel.getMessage());
            }
        });
    }

    /**
     * Loads the place's icon URL, or the bundled map_marker drawable when the icon is null or
     * empty, and scales it to 50 by 50. It converts the result through ImageCoder and only then
     * adds the marker. Markers therefore appear one by one after onSuccess has returned. Each
     * carries its PlacesResponse as tag, while the user marker's tag is null.
     */
    private void createMarkerAndAddToList(final PlacesResponse response) {
        if (response.getIcon() != null && !response.getIcon().isEmpty()) {
            Glide.with(getActivity()).load(response.getIcon()).override(50,50).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(response.getGeometry().getLocation().getLat(), response.getGeometry().getLocation().getLng()));
                    markerOptions.icon(ImageCoder.getMarkerIconFromDrawable(resource.getCurrent()));
                    Marker marker = googleMap.addMarker(markerOptions);
                    marker.setTag(response);
                    markerList.add(marker);
                }
            });
        } else {
            Glide.with(getActivity()).load(R.drawable.map_marker).override(50,50).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(response.getGeometry().getLocation().getLat(), response.getGeometry().getLocation().getLng()));
                    markerOptions.icon(ImageCoder.getMarkerIconFromDrawable(resource.getCurrent()));
                    Marker marker = googleMap.addMarker(markerOptions);
                    marker.setTag(response);
                    markerList.add(marker);
                }
            });
        }
    }

    /**
     * Does nothing when the location is null or the button is not bound. It zooms to the user only
     * when the map is ready and no user marker exists yet; later calls just store the new fix.
     */
    public void setLocation(Location mLastKnownLocation) {
        if (mLastKnownLocation != null && mLocationFab != null) {
            mLocationFab.setVisibility(View.VISIBLE);
            this.mLastKnownLocation = mLastKnownLocation;
            if (googleMap != null && userMarker == null) {
                updateLocationToUser(true);
            }
        }
    }

    /**
     * Requires both mLastKnownLocation and googleMap to be set. Removing the old marker first
     * keeps at most one user marker on the map. Its snippet is the address Geocode builds from the
     * same coordinates.
     */
    private void updateLocationToUser(boolean zoomToUser) {
        LatLng latLng = new LatLng(mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude());
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        if (userMarker != null) {
            userMarker.remove();
        }
        userMarker = googleMap.addMarker(options);
        userMarker.setTitle("ME");
        Geocode geocode = new Geocode(getActivity(), mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude());
        userMarker.setSnippet(geocode.getFullAddress());
        userMarker.setTag(null);
        if(zoomToUser) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 11);
            googleMap.animateCamera(cameraUpdate);
        }
    }

    /**
     * Forwards the MapView lifecycle by hand: onCreate with the saved state, then onResume at
     * once. Both are matched in onDestroyView. A failure in MapsInitializer is printed and setup
     * continues.
     */
    private void initMap(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();// needed to get the map to display immediately
        try {
            MapsInitializer.initialize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                progressLayout.setVisibility(View.GONE);
                googleMap = mMap;

                // All map setup below runs only if fine or coarse location permission is granted.
                // Without it, the map keeps its default camera, info window adapter and click
                // behaviour, and no user marker is added.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    animateToLocation(new LatLng(10.09422, 78.162987), 7);
                    googleMap.setMyLocationEnabled(false);
                    googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                    googleMap.getUiSettings().setMapToolbarEnabled(true);
                    if(getActivity() != null && getActivity() instanceof MainActivity) {
                        // Overwrites the stored location with MainActivity's, even when that is
                        // null.
                        mLastKnownLocation = ((MainActivity)getActivity()).getmLastKnownLocation();
                    }
                    if(mLastKnownLocation != null && userMarker == null) {
                       setLocation(mLastKnownLocation);
                    }
                    // These calls come after the earlier ones and decide the final state: the
                    // my-location layer, its button and the map toolbar all end disabled.
                    googleMap.setMyLocationEnabled(false);
                    googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                    googleMap.getUiSettings().setMapToolbarEnabled(false);
                    googleMap.setInfoWindowAdapter(new TasmacInfoWindowAdapter(getActivity()));
                    googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick(Marker marker) {
                            // Creating an intent for opening a map centered in a lonlat
                            LatLng latLng = marker.getPosition();
                            // Builds a maps URL for the marker's coordinates labelled "(Tasmac)"
                            // and opens it with ACTION_VIEW, so any app that handles the link can
                            // show it.
                            String urlAddress = "http://maps.google.com/maps?q=" + latLng.latitude + ","
                                    + latLng.longitude + "(Tasmac)&iwloc=A&hl=es";
                            Intent mapIntent = new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse(urlAddress));
                            startActivity(mapIntent);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Pairs the onCreate and onResume of initMap, so each view's map is released with it.
        mMapView.onPause();
        mMapView.onDestroy();
        super.onDestroyView();
    }

    /**
     * The base URL must end with a slash, because "json?" is appended to it directly.
     */
    private String getSearchString(LatLng latLng) {
        // Nearby-search request, e.g. location=13.0,80.2&radius=50000&keyword=tasmac plus the API
        // key from resources. The service's address is the easytasmac.places.url setting.
        return System.getProperty("easytasmac.places.url", "https://maps.googleapis.com/maps/api/place/nearbysearch/") +
                "json?location="+latLng.latitude+","+latLng.longitude +
                "&radius="+ etRadius+
                "&keyword=tasmac" +
                "&sensor=false" +
                "&key=" + getString(R.string.google_api_key);
    }

    /**
     * Takes the location from MainActivity only if none is stored yet; setLocation still ignores
     * it while the button view is unbound.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context != null && context instanceof MainActivity) {
            if(mLastKnownLocation == null) {
                setLocation(((MainActivity)context).getmLastKnownLocation());
            }
        }
    }
}

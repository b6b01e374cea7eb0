/*
 * Drives MainActivity's map tab end to end under Robolectric. Before each test the nearby-search
 * server starts, location permission is granted, the app is opened through TestApp, the bottom
 * navigation switches to the map, and the test waits until the fragment's GoogleMap is ready.
 * Tests then feed GPS positions, set what the geocoder answers through the FixedGeocoder shadow,
 * and tap the fetch button or type an area. They check markers, snackbars, dialogs, the stored
 * search count and how many requests the server received. A marker whose tag is a PlacesResponse
 * is a search result; a marker with a null tag is the user's own.
 */
package com.garvovio.easytasmac;

import static com.garvovio.easytasmac.TestApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.garvovio.easytasmac.activities.MainActivity;
import com.garvovio.easytasmac.fragments.TasmacMapFragment;
import com.garvovio.easytasmac.helpers.SessionData;
import com.garvovio.easytasmac.models.places.PlacesResponse;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import nearbysearch.NearbySearchServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Registers FixedGeocoder, so every Geocoder the app creates returns the addresses the current
 * test chose.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapTest.FixedGeocoder.class)
public class MapTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private NearbySearchServer server;
    private MainActivity main;
    private TasmacMapFragment fragment;
    /**
     * Set by the getMapAsync callback in openMap; tests read markers, camera and listeners through
     * it.
     */
    private GoogleMap map;

    @Before
    public void openMap() throws Exception {
        // A new server for each test keeps getSearchCount limited to that test's requests;
        // stopServer shuts it down afterwards.
        server = NearbySearchServer.start();
        // Granting before the activity starts means the activity does not ask for permission in
        // onCreate.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        main = TestApp.start();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.map);
        // The tab change swaps fragments later, not at once, so the test idles until the container
        // holds TasmacMapFragment.
        idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof TasmacMapFragment);
        fragment = (TasmacMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        ((MapView) fragment.getView().findViewById(R.id.mapView)).getMapAsync(ready -> map = ready);
        // Waiting for the info window adapter as well as the map means the fragment's own map
        // setup has already run.
        idleUntil(() -> map != null && map.getInfoWindowAdapter() != null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds a GPS position with the current wall-clock and elapsed-realtime stamps, hands it to
     * the shadow LocationManager for the registered listeners, then drains the main looper so the
     * app has handled it before the test checks.
     */
    private void deliverFix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void tapFab() {
        main.findViewById(R.id.fetch_fab).performClick();
    }

    /**
     * Only tagged markers count, so the user's marker is left out. Sorting the names keeps the
     * assertions independent of marker order.
     */
    private List<String> resultNames() {
        List<String> names = new ArrayList<>();
        for (Marker marker : map.getMarkers())
            if (marker.getTag() != null) names.add(((PlacesResponse) marker.getTag()).getName());
        Collections.sort(names);
        return names;
    }

    /**
     * A Snackbar's text view exists only while one is showing, so the test waits for it before
     * reading.
     */
    private String snackbar() throws InterruptedException {
        idleUntil(() -> main.findViewById(android.support.design.R.id.snackbar_text) != null);
        return ((TextView) main.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    /**
     * After this call, every lookup by coordinates or by name returns one address at lat/lng whose
     * first line is line.
     */
    private void geocoderAnswers(double lat, double lng, String line) {
        Address address = new Address(Locale.getDefault());
        address.setLatitude(lat);
        address.setLongitude(lng);
        address.setAddressLine(0, line);
        FixedGeocoder.addresses = Collections.singletonList(address);
    }

    /** The device's geocoder, answering every lookup with the addresses a test gives. */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * Starts empty, so any lookup made before geocoderAnswers finds no address.
         */
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            return addresses;
        }

        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            // Answers on the calling thread before returning, so the result is in place by the
            // next line of the test.
            listener.onGeocode(addresses);
        }
    }

    @Test
    public void fixShowsUserAndFabSearchesNearbyOpenTasmacs() throws Exception {
        // The geocoder answer and the position agree, so the user's marker shows this address
        // line.
        geocoderAnswers(13.0827, 80.2707, "Park Town, Chennai");
        deliverFix(13.0827, 80.2707);
        // The fetch button is visible once a position has arrived;
        // noFixNoNetworkAndServiceErrorEndInASnackbar has to show it by hand.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fetch_fab).getVisibility());
        // The user's marker comes first, titled ME, with the geocoder line as its snippet, and the
        // camera zooms to 11.
        Marker me = map.getMarkers().get(0);
        assertEquals("ME", me.getTitle());
        assertEquals("Park Town, Chennai", me.getSnippet());
        assertEquals(11f, map.getCamera().zoom, 0);

        tapFab();
        // Results come back from the server asynchronously, so the test waits for three result
        // markers instead of checking right after the tap.
        idleUntil(() -> resultNames().size() == 3);
        assertEquals("[Tasmac Shop 1021, Anna Salai, Tasmac Shop 1150, T. Nagar, Tasmac Shop 1302, Tambaram]", resultNames().toString());
        // One completed search leaves SEARCH_COUNT at 1.
        assertEquals(1, new SessionData(app).getIntPreference("SEARCH_COUNT"));
        // Each result marker has an icon bitmap of nonzero width; the untagged user marker is
        // skipped.
        for (Marker marker : map.getMarkers())
            assertTrue(marker.getTag() == null || marker.getIcon().bitmap.getWidth() > 0);

        // The button is disabled after a search; the second tap must wait until it is enabled
        // again to reach the check for a repeated location.
        idleUntil(() -> main.findViewById(R.id.fetch_fab).isEnabled());
        tapFab();
        assertEquals("Already showing tasmacs for location!", snackbar());
        // The repeated location sends nothing, so the server's count stays at 1.
        assertEquals(1, server.getSearchCount());

        // Moves the main looper clock 11 s forward, past the MIN_TIME_MS of 10000 given when GPS
        // updates were requested, before the next position.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        // A position in another city makes the next tap search again, and the markers change to
        // that area's two results.
        deliverFix(9.9252, 78.1198);
        tapFab();
        idleUntil(() -> resultNames().size() == 2);
        assertEquals("[Tasmac Shop 5012, Madurai Junction, Tasmac Shop 5130, Anna Nagar Madurai]", resultNames().toString());
    }

    @Test
    public void infoWindowShowsNameAndAddressAndItsTapOpensTheMapsUrl() throws Exception {
        // Every lookup returns this line, so every info window below, the user's included, has it
        // as its subtitle.
        geocoderAnswers(13.0604, 80.2496, "Anna Salai, Chennai");
        deliverFix(13.0604, 80.2496);
        tapFab();
        idleUntil(() -> resultNames().size() == 3);
        for (Marker marker : map.getMarkers()) {
            // getInfoContents builds the window view for one marker: the title is ME for the
            // user's marker, otherwise the result's name.
            View window = map.getInfoWindowAdapter().getInfoContents(marker);
            String title = ((TextView) window.findViewById(R.id.title)).getText().toString();
            String subtitle = ((TextView) window.findViewById(R.id.subtitle)).getText().toString();
            if (marker.getTag() == null) {
                assertEquals("ME", title);
            } else {
                assertEquals(((PlacesResponse) marker.getTag()).getName(), title);
            }
            assertEquals("Anna Salai, Chennai", subtitle);
        }
        // Index 1 is a result marker, because index 0 is the user's.
        Marker shop = map.getMarkers().get(1);
        // Calling the listener directly acts as a tap on the info window; the tap must start a
        // VIEW intent whose URL holds that marker's coordinates.
        map.getOnInfoWindowClickListener().onInfoWindowClick(shop);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://maps.google.com/maps?q=" + shop.getPosition().latitude + "," + shop.getPosition().longitude
                + "(Tasmac)&iwloc=A&hl=es", view.getDataString());
    }

    @Test
    public void fifthSearchShowsTheInterstitialAndClosingItResetsTheCount() throws Exception {
        // A stored count of 4 makes this tap the fifth search.
        new SessionData(app).setPreference("SEARCH_COUNT", 4);
        deliverFix(13.0827, 80.2707);
        tapFab();
        Dialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Advertisement", shadowOf((android.app.AlertDialog) ad).getTitle().toString());
        // While the advertisement dialog is showing, the count is still 4.
        assertEquals(4, new SessionData(app).getIntPreference("SEARCH_COUNT"));
        ((android.app.AlertDialog) ad).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Pressing the positive button resets the count to 0, which may happen after further
        // looper work, hence the wait.
        idleUntil(() -> new SessionData(app).getIntPreference("SEARCH_COUNT") == 0);

        main.showAd();
        // Calling showAd again opens a new dialog rather than reusing the first one.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != ad && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void leavingTheMapReleasesItAndALateAnswerIsDropped() throws Exception {
        deliverFix(13.0827, 80.2707);
        // The tap starts a search, and the tab switch below leaves the map before any answer
        // arrives.
        tapFab();
        View progress = main.findViewById(R.id.progress_layout);
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.rates);
        // Runs the fragment swap now, so the map has been released before the test checks it.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(map.getMarkers().isEmpty());
        // A hidden progress layout means the search has ended; one more idle lets any late answer
        // run, and the map must still have no markers.
        idleUntil(() -> progress.getVisibility() == View.GONE);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(map.getMarkers().isEmpty());
    }

    @Test
    public void noFixNoNetworkAndServiceErrorEndInASnackbar() throws Exception {
        // Without a position the button stays hidden, so it is shown by hand to be tapped.
        main.findViewById(R.id.fetch_fab).setVisibility(View.VISIBLE);
        tapFab();
        assertEquals("Not able to fetch current location! Search for area!", snackbar());

        deliverFix(13.0827, 80.2707);
        // A null active network makes the app treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        idleUntil(() -> main.findViewById(R.id.fetch_fab).isEnabled());
        tapFab();
        idleUntil(() -> app.getString(R.string.no_internet).equals(((TextView) main.findViewById(android.support.design.R.id.snackbar_text)).getText().toString()));
        // The offline tap never reached the server.
        assertEquals(0, server.getSearchCount());

        // With the network back but the server stopped, the request fails, which must end in the
        // error snackbar with the progress layout hidden.
        server.stop();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        idleUntil(() -> main.findViewById(R.id.fetch_fab).isEnabled());
        tapFab();
        idleUntil(() -> "Error fetching places!".equals(((TextView) main.findViewById(android.support.design.R.id.snackbar_text)).getText().toString()));
        assertEquals(View.GONE, main.findViewById(R.id.progress_layout).getVisibility());
    }

    @Test
    public void areaInsideTheBoundsSearchesThereAndOutsideSaysNoTasmacs() throws Exception {
        // The autocomplete fragment's view is itself the EditText the user types in.
        EditText box = (EditText) fragment.getChildFragmentManager().findFragmentById(R.id.place_autocomplete_fragment).getView();
        assertEquals("Enter Area Name", box.getHint().toString());
        geocoderAnswers(9.9252, 78.1198, "Madurai");
        box.setText("Madurai");
        // The search action on the keyboard geocodes the typed name through FixedGeocoder.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> resultNames().size() == 2);
        // Madurai lies inside the search bounds: the camera centres on the address at zoom 11, two
        // results appear, and the fetch button has no tag.
        assertEquals(9.9252, map.getCamera().target.latitude, 0);
        assertEquals(11f, map.getCamera().zoom, 0);
        assertNull(main.findViewById(R.id.fetch_fab).getTag());

        geocoderAnswers(19.0760, 72.8777, "Mumbai");
        box.setText("Mumbai");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Mumbai lies outside, so a snackbar replaces the search, the box is cleared, and the
        // server count stays at 1 from Madurai.
        assertEquals("No Tasmacs in this area", snackbar());
        assertEquals("", box.getText().toString());
        assertEquals(1, server.getSearchCount());
    }

    @Test
    public void refusedPermissionShowsTheDeniedDialog() {
        // Permissions are denied before the activity is built, so its onCreate asks for them.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity refused = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test answers the recorded request itself, reusing its request code so that the
        // activity's code check accepts it.
        refused.onRequestPermissionsResult(shadowOf(refused).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Refusing both permissions must end in a showing dialog with this message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You have denied location permission. Tasmacs wont be automatically fetched for your location!",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}

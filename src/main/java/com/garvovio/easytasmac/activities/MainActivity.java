/*
 * Hosts three screens (rates, map and settings) in one container, swapped by the bottom navigation
 * bar. It also owns an interstitial ad and the last location received. onCreate binds the views,
 * sets up the ad and the navigation, then shows the rates screen first. The overridden
 * locationFetched callback stores each location and passes it on only when the map screen is
 * current. showAd is public; closing the ad resets the stored search count to zero and loads a
 * fresh ad.
 */
package com.garvovio.easytasmac.activities;

import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garvovio.easytasmac.R;
import com.garvovio.easytasmac.activities.base.LocationAbstractActivity;
import com.garvovio.easytasmac.constants.EasyTasmacConstants;
import com.garvovio.easytasmac.fragments.RatesFragment;
import com.garvovio.easytasmac.fragments.SettingsFragment;
import com.garvovio.easytasmac.fragments.TasmacMapFragment;
import com.garvovio.easytasmac.helpers.EasyTasmacLog;

public class MainActivity extends LocationAbstractActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.bottom_nav)
    BottomNavigationView mBottomNavigationView;

    /**
     * The screen now shown. The instanceof checks on it stop rates or map from being rebuilt when
     * tapped again, and decide whether a location is forwarded.
     */
    private Fragment fragment;
    private InterstitialAd mIntertitialAd;
    /**
     * Null until locationFetched first runs. A screen created after a fix can read the stored
     * location through getmLastKnownLocation.
     */
    private Location mLastKnownLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView so that the toolbar and navigation fields are
        // non-null before setSupportActionBar and initView use them.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        initAd();
        initView();

        // Rates is the first screen, so a first tap on the rates item finds a RatesFragment and
        // does nothing.
        fragment = new RatesFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();

    }

    private void initAd() {
        mIntertitialAd = new InterstitialAd(this);
        mIntertitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Loading starts at once. showAd shows the ad only after this load has finished.
        mIntertitialAd.loadAd(new AdRequest.Builder().build());
        mIntertitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                EasyTasmacLog.d(TAG, "The interstitial was closed");
                // Reset the search counter once the ad has been seen
                getSessionData().setPreference(EasyTasmacConstants.SEARCH_COUNT,0);
                // An ad is shown once, so the next showAd needs a new one.
                mIntertitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * An ad that is not loaded yet is skipped and only logged, not queued, so an early call shows
     * nothing.
     */
    public void showAd(){
        if(mIntertitialAd.isLoaded())
            mIntertitialAd.show();
        else
            EasyTasmacLog.d(TAG,"The interstitial wasn't loaded yet.");
    }

    @Override
    public void locationFetched(Location loc) {
        mLastKnownLocation = loc;
        // Only the map screen is pushed new locations; the other screens can read the stored one
        // through the getter.
        if(fragment instanceof TasmacMapFragment){
            ((TasmacMapFragment)fragment).setLocation(loc);
        }
    }

    public Location getmLastKnownLocation() {
        return mLastKnownLocation;
    }

    @Override
    public void locationPermissionDenied(String msg) {
        showAlertDialogOk("Permission Denied!", "You have denied location permission. Tasmacs wont be automatically fetched for your location!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    private void initView(){
        mBottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // Every branch returns true, which keeps the tapped item shown as selected.
                switch (item.getItemId()){
                    case R.id.rates:
                        if(fragment instanceof RatesFragment)
                            return true;

                        fragment = new RatesFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
                        break;

                    case R.id.map:
                        if(fragment instanceof TasmacMapFragment)
                            return true;

                        fragment = new TasmacMapFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
                        break;

                    // Settings has no re-selection check, so tapping it again replaces it with a
                    // fresh SettingsFragment.
                    case R.id.settings:
                        fragment = new SettingsFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
                        break;

                }

                return true;
            }
        });
    }


}

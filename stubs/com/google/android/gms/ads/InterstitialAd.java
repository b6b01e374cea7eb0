package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for Google Mobile Ads' interstitial, an ad service that is not rebuilt here: loadAd
 * loads at once, and show puts up a plain "Advertisement" dialog whose closing reaches the
 * listener's onAdClosed. As with the real ad, one load is shown once.
 */
public final class InterstitialAd {

    private final Context mContext;
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        mLoaded = true;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        mLoaded = false;
        new AlertDialog.Builder(mContext)
                .setTitle("Advertisement")
                .setMessage("Ad unit " + mAdUnitId)
                .setPositiveButton("Close", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (mAdListener != null)
                            mAdListener.onAdClosed();
                    }
                })
                .show();
    }
}

package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' listener (see InterstitialAd).
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}

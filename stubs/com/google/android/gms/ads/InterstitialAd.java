/*
 * Stand-in for the Google Mobile Ads (AdMob) SDK, with the members that the app calls (an ad
 * service, not to be had here): no network, every load succeeds at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    /**
     * Whether it is loaded.
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows it; it is then closed and no longer loaded, and its listener hears so.
     */
    public void show() {
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}

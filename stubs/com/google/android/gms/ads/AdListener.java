/*
 * Stand-in for the Google Mobile Ads (AdMob) SDK, with the members that the app calls (an ad
 * service, not to be had here): no network, every load succeeds at once.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * Called when the ad is closed.
     */
    public void onAdClosed() {
    }
}

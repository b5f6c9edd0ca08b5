/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not to be had here): no network,
 * every load succeeds at once.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {

    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}

/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not to be had here): no network,
 * every load succeeds at once.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Stand-in for the ad SDK's interstitial (no ad service is reachable here): no ad ever loads, so
 * isLoaded() stays false and show() shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private c_2 listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** Sets the listener whose f() runs when the shown ad closes. */
    public void d(c_2 listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded && listener != null) {
            listener.f();
        }
    }
}

/*
 * Stand-in for the ad SDK's interstitial (no ad service is reachable here): no ad ever loads, so
 * isLoaded() is always false, show() shows nothing and no listener is ever called.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    /** Sets the listener for a shown ad's close; with no ad ever shown, nothing keeps it. */
    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}

/*
 * Stand-in for the ad SDK's ad listener (no ad service is reachable here): onAdClosed() is called
 * when an interstitial closes.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}

/*
 * Stand-in for the ad SDK's ad listener (no ad service is reachable here): f() is called when an
 * interstitial closes.
 */
package com.google.android.gms.ads;

public class c_2 {
    public void f() {
    }
}

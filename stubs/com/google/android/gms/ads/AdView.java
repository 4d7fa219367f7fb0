/*
 * Stand-in for the ad SDK's banner view (no ad service is reachable here): it never loads an ad,
 * so it stays gone.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
        setVisibility(GONE);
    }
}

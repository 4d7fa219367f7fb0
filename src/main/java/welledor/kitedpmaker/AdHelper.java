package welledor.kitedpmaker;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

/**
 * Puts the ad banner into a screen and shows the interstitial that Splash created.
 */
public class AdHelper {
    public static void showBannerAd(Activity activity, LinearLayout container) {
        container.addView(new AdView(activity));
    }

    /** Shows the interstitial when one is loaded; returns whether it did. */
    public static boolean showInterstitialAd(Activity activity, boolean afterSave) {
        // Splash creates the ad only at launch; until one is loaded nothing is shown and the
        // caller gets false.
        if (Splash.adManager == null || !Splash.adManager.isLoaded()) {
            return false;
        }
        Splash.adManager.show();
        return true;
    }
}

package welledor.kitedpmaker;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Launcher: creates the interstitial that the editor shows after saving, then opens MainActivity.
 */
public class Splash extends AppCompatActivity {
    public static InterstitialAd adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only here, so showInterstitialAd finds it null if Splash never ran.
        adManager = new InterstitialAd(this);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes the launcher off the back stack, so Back from home doesn't return here.
        finish();
    }
}

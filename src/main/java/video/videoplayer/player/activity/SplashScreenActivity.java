/*
 * The launcher activity: loads the AdMob interstitial that the start screen shows on a fresh start,
 * opens the start screen and finishes. It has no layout of its own.
 */
package video.videoplayer.player.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import video.videoplayer.player.R;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Read by OurApplicationActivity, which shows it once it is loaded.
     */
    public static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        startActivity(new Intent(this, OurApplicationActivity.class));
        finish();
    }
}

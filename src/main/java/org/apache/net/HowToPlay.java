/*
 * Shows the how-to-play layout with an adaptive AdMob banner, sized to its container once the
 * container has been laid out. The banner is paused, resumed and destroyed along with the
 * activity. Back leaves by starting Home explicitly and finishing this activity.
 */
package org.apache.net;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.EleanorQueen.ModAddon.DynamicTrees.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class HowToPlay extends AppCompatActivity {

    /**
     * Null until loadBanner runs, which is why each lifecycle method checks it first.
     */
    private AdView adView;
    private FrameLayout adContainerView;
    private InterstitialAd admobInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.howtoplay);
        MobileAds.initialize(this, initializationStatus -> {});
        adContainerView = findViewById(R.id.ad_view_container);
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(this::loadBanner);

        AdmobInterLoad();

    }

    /**
     * Replaces any child of the container with a fresh AdView, sizes it and starts the load. If
     * the load fails, the AdView is hidden.
     */
    private void loadBanner() {
        // Create the banner view.
        adView = new AdView(this);
        adView.setAdUnitId(Game.admob_banner);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // getAdSize reads the container width, so this must run after layout, which the post in
        // onCreate arranges.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
          adView.setAdListener(new AdListener() {
              @Override
              public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                  adView.setVisibility(View.GONE);
              }
          });
    }

    /**
     * Converts the container width from pixels to dp for the adaptive-banner API, which then picks
     * the height for the current orientation. For example, 1080 px at density 2.75 gives 392.7,
     * which the cast truncates to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume, so it runs
        // only while the activity is in the foreground.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    private void AdmobInterLoad(){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, Game.admob_intertitial, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                admobInterstitialAd = interstitialAd;
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // Starts Home explicitly instead of using the default back behaviour, and finish then
        // takes this activity off the back stack.
        Intent intent = new Intent(HowToPlay.this, Home.class);
        startActivity(intent);
        finish();
    }

}

/*
 * Lets the user pick one of three bundled worlds and export it. The list is shown by
 * MyListAdapter, and the choice is read back from its static WorldNameFile, where an empty value
 * counts as no choice. The install button only confirms the choice and reveals the import button.
 * Import shows an interstitial, then StartDownload copies the world's zip from assets and opens a
 * dialog whose Continue button hands the file to another app. Both ad kinds fall back to
 * IronSource after an AdMob failure.
 */
package org.apache.net;

import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.EleanorQueen.ModAddon.DynamicTrees.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

public class Installmaps extends AppCompatActivity implements InterstitialListener {

    /**
     * Used as the activity reference inside anonymous ad callbacks, where this means the callback
     * object.
     */
    final private Installmaps context = Installmaps.this;
    private InterstitialAd admobInterstitialAd;
    private AdView adView;
    /**
     * adContainerView holds the AdMob banner. mBannerParentLayout is set only in BannerIS, after
     * the AdMob banner has failed.
     */
    private FrameLayout adContainerView, mBannerParentLayout;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.installmaps_activity);
      adContainerView = findViewById(R.id.bannerAdmob);
      // Since we're loading the banner based on the adContainerView size, we need to wait until this
      // view is laid out before we can get the width.
      adContainerView.post(this::loadBanner);

      AdmobInterLoad();

    TextView BtnBack = findViewById(R.id.back_button);

    BtnBack.setOnClickListener( view -> {
        // Inside the lambda, super still refers to the activity's superclass, so this runs the
        // default back handling.
        super.onBackPressed();
    });

    Button install = findViewById(R.id.installButton);
    Button importfile = findViewById(R.id.importfile);
    TextView desc = findViewById(R.id.desc1);
    TextView descT = findViewById(R.id.textDesctitle);

    // Each entry pairs a world name from string resources with a drawable for its list row.
    MyListData[] myListData = new MyListData[]{

      new MyListData(getString(R.string.world_name1), R.drawable.map_siren_head), //Siren Head
      new MyListData(getString(R.string.world_name2), R.drawable.map_baldis_basics), //Baldi's Basics
      new MyListData(getString(R.string.world_name3), R.drawable.map_christmas_parkour), //Christmas Parkour
    };

      RecyclerView recyclerView = findViewById(R.id.recyclerView);
      MyListAdapter adapter = new MyListAdapter(myListData);
      recyclerView.setHasFixedSize(true);
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      recyclerView.setAdapter(adapter);

      install.setOnClickListener( view -> {
        // WorldNameFile is static, so a choice made earlier persists into this click for as long
        // as the process lives.
        if(!MyListAdapter.WorldNameFile.isEmpty()) {
          desc.setVisibility(View.GONE);
          descT.setVisibility(View.VISIBLE);
          // The label upper-cases the name and turns underscores into spaces, so "dark_forest"
          // shows as "DARK FOREST is ready to import".
          descT.setText(MyListAdapter.WorldNameFile.toUpperCase().replace("_", " ") +" is ready to import");

          importfile.setVisibility(View.VISIBLE);

          Toast.makeText(Installmaps.this, MyListAdapter.WorldNameFile.toUpperCase().replace("_", " ") +" is ready to import", Toast.LENGTH_SHORT).show();
        }else{
          Toast.makeText(Installmaps.this, "Please choose the map", Toast.LENGTH_SHORT).show();
        }
      });

      importfile.setOnClickListener( view -> {


        // The AdMob path copies only after the ad is dismissed or fails to show. The fallback path
        // copies first and then shows IronSource, so the success dialog can open beneath the ad.
        if(admobInterstitialAd != null){
          admobInterstitialAd.show(context);
          admobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
              StartDownload();
            }
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
              StartDownload();
            }
          });
          // Cleared so the ad is not shown again. AdmobInterLoad runs only in onCreate, so further
          // imports in this instance use the IronSource branch.
          admobInterstitialAd = null;
        }else{
          StartDownload();
          if(IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
          }
        }
      });

  }

  /**
   * Copies the chosen world the same way as the copy on the home screen, but takes both names from
   * WorldNameFile: "abc" reads resource_packs/worlds/abc.zip and writes abc.mcworld. A null
   * external files directory makes requireNonNull throw. That, a missing asset or any other
   * exception ends the method in the catch before the dialog is built.
   */
  private void StartDownload(){
    String zipFilename = "resource_packs/worlds/"+ MyListAdapter.WorldNameFile +".zip";
    String fileName = MyListAdapter.WorldNameFile + ".mcworld";

    // Get the directory where the world file will be saved
    File destDir = getExternalFilesDir(null);

    InputStream inputStream = null;
    AssetManager assetManager = getAssets();

    try {
      // Open the zip file from assets folder
      inputStream = assetManager.open(zipFilename);

      // Create the destination file
      OutputStream outputStream = new FileOutputStream(Objects.requireNonNull(destDir).getAbsolutePath() + "/" + fileName);

      // Copy the file from the input stream to the output stream
      byte[] buffer = new byte[1024];
      int read;
      // Copies in 1024-byte chunks and writes only the number of bytes read, so a 3000-byte asset
      // goes out as 1024, 1024 and 952 bytes.
      while ((read = inputStream.read(buffer)) != -1) {
        outputStream.write(buffer, 0, read);
      }

      // Close the streams
      inputStream.close();
      outputStream.flush();
      outputStream.close();
      // Create the dialog builder
      AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog);

      // Set the dialog title and message
      builder.setTitle("Import Success!");
      // Continue opens the copied file. Cancel only closes the dialog and leaves the file in
      // place.
      builder.setMessage("Continue and Open with\n'"+getString(R.string.app_name)+"'");

      // Set the positive button and its click listener
      builder.setPositiveButton("Continue", (dialog, whichButton) -> {
        // destDir and fileName are captured by the lambda, so the file is looked up only when
        // Continue is pressed. If the file no longer exists by then, nothing opens.
        File file = new File(Objects.requireNonNull(destDir).getAbsolutePath() + "/" + fileName);
        if (file.exists()) {
          Intent intent = new Intent(Intent.ACTION_VIEW);
          // The authority must match a FileProvider declared in the manifest. The read-URI flag
          // below lets the receiver read this app's file through the content URI.
          Uri contentUri = FileProvider.getUriForFile(Installmaps.this, getApplicationContext().getPackageName() + ".fileProvider", file);
          intent.setDataAndType(contentUri, "application/octet-stream");
          intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          startActivity(intent);
        }
      });

      // Set the negative button and its click listener
      builder.setNegativeButton("Cancel", (dialog, whichButton) -> {
      });

      // Show the dialog
      AlertDialog dialog = builder.create();
      dialog.show();

    } catch (Exception e) {
    }
  }

  /**
   * Works like the banner setup on the how-to-play screen, except that a failed load also calls
   * BannerIS, so the IronSource banner appears only after the AdMob banner fails.
   */
  private void loadBanner() {
    // Create the banner view.
    adView = new AdView(this);
    adView.setAdUnitId(Game.admob_banner);
    adContainerView.removeAllViews();
    adContainerView.addView(adView);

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
        BannerIS();
      }
    });
  }

  /**
   * Width in pixels divided by density gives the width in dp. For example, a container that reads
   * 0 before layout on a 720-pixel-wide screen at density 2.0 yields 360 dp.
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

  /**
   * Builds an IronSource banner of the standard BANNER size and inserts it at index 0 of the
   * bannerIS container with match-parent params. The container is made visible only in
   * onBannerAdLoaded, so after a failed load it keeps whatever visibility the layout gives it.
   * When createBanner returns null, a long toast reports it and nothing is loaded.
   */
  private void BannerIS(){
    mBannerParentLayout = findViewById(R.id.bannerIS);
    IronSourceBannerLayout banner = IronSource.createBanner(Installmaps.this, ISBannerSize.BANNER);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    if(banner != null) {
      mBannerParentLayout.addView(banner, 0, layoutParams);
      // set the banner listener
      banner.setBannerListener(new BannerListener() {
        @Override
        public void onBannerAdLoaded() {
          mBannerParentLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBannerAdLoadFailed(IronSourceError error) {

        }

        @Override
        public void onBannerAdClicked() {

        }

        @Override
        public void onBannerAdScreenPresented() {

        }

        @Override
        public void onBannerAdScreenDismissed() {

        }

        @Override
        public void onBannerAdLeftApplication() {

        }
      });

      // load ad into the created banner
      IronSource.loadBanner(banner);
    }else {
      Toast.makeText(Installmaps.this, "IronSource.createBanner returned null", Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Success keeps the AdMob ad for the import button. Failure clears it and, only when Game.is_key
   * is not empty, makes this activity the IronSource listener and starts an IronSource
   * interstitial load.
   */
  private void AdmobInterLoad(){
    AdRequest adRequest = new AdRequest.Builder().build();
    InterstitialAd.load(this, Game.admob_intertitial, adRequest, new InterstitialAdLoadCallback() {
      @Override
      public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        admobInterstitialAd = interstitialAd;
        Log.e( "Admob", "InterAdLoaded" );
      }
      @Override
      public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.e( "Admob", "InterFailedToLoad" );
        admobInterstitialAd = null;
        if (!Game.is_key.isEmpty()) {
          IronSource.setInterstitialListener(context);
          IronSource.loadInterstitial();
        }
      }
    });
  }

  /**
   * This callback and the other IronSource listener callbacks here only log; the import flow does
   * not wait on any of them.
   */
  @Override
  public void onInterstitialAdClicked() {
    Log.e("ironsource", "onInterstitialAdClicked");
  }

  @Override
  public void onInterstitialAdReady() {
    Log.e("ironsource", "onInterstitialAdReady");
  }

  @Override
  public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
    Log.e("ironsource", "onInterstitialAdLoadFailed "+ironSourceError);
  }

  @Override
  public void onInterstitialAdOpened() {
    Log.e("ironsource", "onInterstitialAdOpened");
  }

  @Override
  public void onInterstitialAdClosed() {
    Log.e("ironsource", "onInterstitialAdClosed");
  }

  @Override
  public void onInterstitialAdShowSucceeded() {
    Log.e("ironsource", "onInterstitialAdShowSucceeded");
  }

  @Override
  public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
    Log.e("ironsource", "onInterstitialAdShowFailed "+ironSourceError);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Each resume and pause is passed on to IronSource, and the AdMob banner, once created, is
    // resumed after super.onResume and paused after super.onPause.
    IronSource.onResume(this);
    if (adView != null) {
      adView.resume();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    IronSource.onPause(this);
    if (adView != null) {
      adView.pause();
    }
  }

  @Override
  protected void onDestroy() {
    if (adView != null) {
      adView.destroy();
    }
    super.onDestroy();
  }
}

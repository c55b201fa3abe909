/*
 * Acts as the main menu. onCreate starts an AdMob interstitial load, shows a progress dialog for
 * three seconds, asks for write-storage permission on API 23 and above, fills the version label
 * and wires five buttons. The start button depends on a "firstTime" flag in the default
 * SharedPreferences: the first tap copies a bundled world archive out of assets and offers it to
 * another app through a FileProvider URI, and later taps open MainActivity. Both paths show an
 * interstitial first, from AdMob when one is loaded and otherwise from IronSource when it is
 * ready. IronSource is asked to load only after the AdMob load fails.
 */
package org.apache.net;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.EleanorQueen.ModAddon.DynamicTrees.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.mojang.minecraftpe.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

public class Home extends AppCompatActivity implements InterstitialListener {

    /**
     * Lets the anonymous ad callbacks, where this means the callback object, pass the activity to
     * show() and to IronSource.setInterstitialListener.
     */
    final private Home context = Home.this;
    private static final int PERMISSION_REQUEST_CODE = 112;
    /**
     * Null until the AdMob load succeeds, and set back to null on failure and once the ad is shown,
     * since an ad shows only once. The start button uses this null check to choose between AdMob
     * and the IronSource fallback.
     */
    private InterstitialAd admobInterstitialAd;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.home_activity);
    // The load is asynchronous, so admobInterstitialAd stays null until onAdLoaded fires, and a
    // tap on the start button before then takes the IronSource branch.
    AdmobInterLoad();
    final ProgressDialog progressDialog = ProgressDialog.show(Home.this, "", "Loading Data...");
    progressDialog.show();

    // The dialog is dismissed on a fixed 3000 ms timer, not when the ad or any data finishes
    // loading.
    new Handler().postDelayed(() -> {
        progressDialog.dismiss();
    }, 3000); // Delay in milliseconds

    // Below API 23 nothing in this block runs, so the LoadingData and LoadingFinished views keep
    // their layout visibility. On API 23 and above, every branch here and in requestPermission
    // hides LoadingData and shows LoadingFinished.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (!checkPermission()) {
            requestPermission();
        } else {
            ActivityCompat.requestPermissions(Home.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            findViewById(R.id.LoadingData).setVisibility(View.GONE);
            findViewById(R.id.LoadingFinished).setVisibility(View.VISIBLE);
        }
    }

    // For example, an app name of "My Mod Pack" becomes "my_mod_pack", and the label reads
    // "my_mod_pack.V.1.2".
    String appName = getResources().getString(R.string.app_name).replace(" ","_").toLowerCase();
    TextView appversionTV = findViewById(R.id.appversion);
    appversionTV.setText(appName + ".V.1.2");

      SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

    Button startgame = findViewById(R.id.startgame);
    startgame.setOnClickListener( view -> {
        // The default of true sends a fresh install into this branch. The flag is written before
        // the ad or the copy runs, so the next tap takes the launch branch whatever the outcome of
        // this one.
        if (settings.getBoolean("firstTime", true) == true) {
            Log.d("Comments", "First time");

            // change firstTime Boolean to "false"
            settings.edit().putBoolean("firstTime", false).apply();
            // The AdMob path runs the action from onAdDismissedFullScreenContent, so it waits for
            // the ad to close, or from onAdFailedToShowFullScreenContent if it cannot show.
            if (admobInterstitialAd != null) {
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
                // Cleared so the same ad object is not shown twice. AdmobInterLoad runs only from
                // onCreate, so later taps in this activity instance fall through to the IronSource
                // branch.
                admobInterstitialAd = null;

            } else {

                // The IronSource ad is shown without waiting for it to close, and StartDownload
                // runs straight away whether or not an ad was ready.
                if(IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                }
                StartDownload();
            }
        } else {
            Log.d("Comments", "NOT First time");

            // Built once before the branch so that both ad callbacks and the fallback start the
            // same activity.
            Intent intent = new Intent(this, MainActivity.class);
            if (admobInterstitialAd != null) {
                admobInterstitialAd.show(context);
                admobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        startActivity(intent);
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        startActivity(intent);
                    }
                });
                admobInterstitialAd = null;
            } else {

                if(IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                }
                startActivity(intent);
            }
        }
    });

    Button installmaps = findViewById(R.id.installmaps);
    installmaps.setOnClickListener( view -> {
        Intent intent = new Intent(this, Installmaps.class);
        startActivity(intent);
    });

    Button rateapp = findViewById(R.id.rateapp);
    rateapp.setOnClickListener( view -> {
            try {
                // The market: scheme opens a store app. When no activity handles it, startActivity
                // throws ActivityNotFoundException and the same package page opens over https
                // instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
            }
    });

    Button privacy = findViewById(R.id.privacy);
    privacy.setOnClickListener( view -> {
        Intent intent = new Intent(this, Privacy.class);
        startActivity(intent);
    });

    Button howto = findViewById(R.id.howto);
    howto.setOnClickListener( view -> {
        Intent intent = new Intent(this, HowToPlay.class);
        startActivity(intent);
    });

  }

    /**
     * Copies resource_packs/worlds/<world_name1>.zip from assets into the app's external files
     * directory under the .mcworld name, then sends an ACTION_VIEW intent so another app can take
     * the file. getExternalFilesDir can return null when storage is unavailable, and
     * requireNonNull then throws. That exception, a missing asset or any other failure lands in
     * the catch, and the method ends with no intent sent and no message shown.
     */
    private void StartDownload() {

        // Example: a world_name1 of "abc" reads "resource_packs/worlds/abc.zip" and writes
        // "abc.mcworld".
        String zipFilename = "resource_packs/worlds/"+getString(R.string.world_name1)+".zip";
        String fileName = getString(R.string.world_name1) + ".mcworld";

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
            // read returns the number of bytes filled, or -1 at end of stream, and only that
            // number is written, so a short last chunk is copied exactly. A 2500-byte asset goes
            // out as 1024, 1024 and 452 bytes.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }

            // Close the streams
            inputStream.close();
            outputStream.flush();
            outputStream.close();
            File file = new File(Objects.requireNonNull(destDir).getAbsolutePath() + "/" + fileName);
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The authority is the package name plus ".fileProvider" and must match a
                // FileProvider declared in the manifest, otherwise getUriForFile throws. The
                // content URI lets the receiver reach a file in this app's own directory.
                Uri contentUri = FileProvider.getUriForFile(Home.this, getApplicationContext().getPackageName() + ".fileProvider", file);
                intent.setDataAndType(contentUri, "application/octet-stream");
                // Grants the receiving app read access to that URI. setFlags replaces any flags
                // already on the intent.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }

        } catch (Exception e) {
        }
    }

    private boolean checkPermission() {
      return ContextCompat.checkSelfPermission(Home.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // When this returns true no request is made, so the user sees no system prompt on this
        // launch.
        if (ActivityCompat.shouldShowRequestPermissionRationale(Home.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Handle the scenario where the user has previously denied the permission without checking the "Don't ask again" option.
            findViewById(R.id.LoadingData).setVisibility(View.GONE);
            findViewById(R.id.LoadingFinished).setVisibility(View.VISIBLE);
        } else {
            ActivityCompat.requestPermissions(Home.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            findViewById(R.id.LoadingData).setVisibility(View.GONE);
            findViewById(R.id.LoadingFinished).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only forwards to the superclass. The outcome of the request is never read, so nothing on
     * this screen changes with the user's answer.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Requests one interstitial for the unit id in Game.admob_intertitial. Success stores it in
     * admobInterstitialAd. Failure clears the field and, only when Game.is_key is not empty,
     * registers this activity as the IronSource listener and starts an IronSource load, the only
     * place this activity loads one.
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
     * This callback and the other IronSource listener callbacks below only log; no flow in this
     * activity waits on them.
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
        // Keeps the IronSource SDK informed of this activity's lifecycle, paired with the onPause
        // call below.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
      super.onPause();
        IronSource.onPause(this);
    }
}

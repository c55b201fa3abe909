/*
 * Robolectric tests of the Home activity. They cover the launch sequence (loading dialog, storage
 * permission request, version text), the start button's one-time world import before later game
 * launches, an AdMob interstitial that fails to show, and the rate button's fallback. The helpers
 * forgetFileProviderRoots, ShownAd and assertOpensCopyOf are static so that InstallmapsTest reuses
 * them for its own screen.
 */
package org.apache.net;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.EleanorQueen.ModAddon.DynamicTrees.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.mojang.minecraftpe.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JUnit makes a new instance for each test, so every test gets a fresh Home that setup() has
     * already taken through create, start and resume; its loading dialog is already showing.
     */
    private final Home home = Robolectric.buildActivity(Home.class).setup().get();

    @Before
    public void forgetThePermissionRequest() throws Exception {
        // Drops the activities Home started during setup, so getNextStartedActivity in a test
        // returns only what that test's own clicks started.
        shadowOf(home).clearNextStartedActivities();
        forgetFileProviderRoots();
    }

    /** FileProvider caches its roots for the process; each test has its own files folder. */
    static void forgetFileProviderRoots() throws Exception {
        // Reads FileProvider's private static sCache by reflection; if the field is renamed or is
        // not a Map, this throws and every test fails in @Before.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void launchShowsLoadingThenAsksPermissionAndShowsVersion() {
        // The latest dialog is the one Home opened during setup.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(Start.texts(loading.getWindow().getDecorView()).contains("Loading Data..."));
        // After 2900 ms the dialog still shows and after 100 ms more it is gone, which pins its
        // dismissal to between 2.9 and 3 seconds after launch.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(loading.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(loading.isShowing());

        // Only the permission request itself is checked here; clearing the started activities in
        // @Before does not erase this record.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertEquals(View.GONE, home.findViewById(R.id.LoadingData).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.LoadingFinished).getVisibility());
        assertEquals("maps_addon.V.1.2", ((TextView) home.findViewById(R.id.appversion)).getText().toString());
    }

    @Test
    public void firstStartImportsTheFirstWorldAndLaterStartsOpenTheGame() throws Exception {
        // The firstTime preference defaults to true, so the first press copies and opens
        // siren_head and then stores false.
        home.findViewById(R.id.startgame).performClick();
        assertOpensCopyOf(home, shadowOf(home).getNextStartedActivity(), "siren_head");
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("firstTime", true));

        // With firstTime now false, the same button starts the game activity instead.
        home.findViewById(R.id.startgame).performClick();
        Intent game = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
    }

    @Test
    public void anAdmobAdThatFailsToShowStillImportsAndIsNotShownAgain() throws Exception {
        // Put the fake ad in place before the click, so Home finds a loaded AdMob ad and shows it.
        ShownAd ad = ShownAd.into(home);
        home.findViewById(R.id.startgame).performClick();
        // Play the failure through the callback that Home registered; the import must still go
        // ahead.
        ad.callback.onAdFailedToShowFullScreenContent(new AdError(1, "not shown"));
        assertOpensCopyOf(home, shadowOf(home).getNextStartedActivity(), "siren_head");

        home.findViewById(R.id.startgame).performClick();
        // A single show after two presses proves the ad is used only once.
        assertEquals(1, ad.shows);
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** A loaded AdMob interstitial, put where the activity keeps it; it records its shows. */
    static class ShownAd extends InterstitialAd {
        int shows;
        FullScreenContentCallback callback;

        /**
         * Idles the looper first, so the stub's queued interstitial load failure has already been
         * handled when the fake is stored.
         */
        static ShownAd into(android.app.Activity activity) throws Exception {
            shadowOf(getMainLooper()).idle();
            // getDeclaredField only finds fields declared by the activity's exact class, so each
            // screen given to this helper must declare admobInterstitialAd itself.
            Field field = activity.getClass().getDeclaredField("admobInterstitialAd");
            field.setAccessible(true);
            ShownAd ad = new ShownAd();
            field.set(activity, ad);
            return ad;
        }

        @Override
        public void show(android.app.Activity activity) {
            // Only counts; nothing is displayed, and the test drives the stored callback itself.
            shows++;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }
    }

    @Test
    public void rateOpensTheStoreAppOrElseTheStorePage() {
        String pkg = home.getPackageName();
        home.findViewById(R.id.rateapp).performClick();
        // By default Robolectric starts any intent, so the market: link is the one that goes out.
        assertEquals(Uri.parse("market://details?id=" + pkg), shadowOf(home).getNextStartedActivity().getData());

        // No app takes market: here; only a browser takes the https page.
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the https page has a handler, so nothing resolves the market: intent.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(page, browser);
        // With checkActivities on, starting an intent that nothing resolves throws, and that makes
        // Home fall back to the store page.
        shadowOf(home.getApplication()).checkActivities(true);
        home.findViewById(R.id.rateapp).performClick();
        assertEquals(page.getData(), shadowOf(home).getNextStartedActivity().getData());
    }

    /** Asserts that intent views the copy of the world's asset, through the app's FileProvider. */
    static void assertOpensCopyOf(android.app.Activity activity, Intent intent, String world) throws Exception {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("content://" + activity.getPackageName() + ".fileProvider/worlds/" + world + ".mcworld"), intent.getData());
        // The flags must equal exactly the read grant, with no other flag set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.getFlags());
        // The copy in the external files folder must match resource_packs/worlds/<world>.zip byte
        // for byte; for example, siren_head.zip becomes siren_head.mcworld.
        try (InputStream asset = activity.getAssets().open("resource_packs/worlds/" + world + ".zip")) {
            byte[] copy = Files.readAllBytes(new File(activity.getExternalFilesDir(null), world + ".mcworld").toPath());
            assertArrayEquals(asset.readAllBytes(), copy);
        }
    }
}

/*
 * Robolectric tests of the Installmaps screen, each opened from a fresh Home through
 * ScreensTest.open. They cover the toast for an empty selection, the install then import flow for
 * each list row, an AdMob interstitial shown only once, a world whose asset is missing, and the
 * banner fallback from AdMob to IronSource. The selection is the static
 * MyListAdapter.WorldNameFile, which row taps and some tests set directly.
 */
package org.apache.net;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.EleanorQueen.ModAddon.DynamicTrees.R;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InstallmapsTest {

    private Installmaps maps;

    @Before
    public void openFromHome() throws Exception {
        HomeTest.forgetFileProviderRoots();
        // The static selection lives on between tests in the same JVM, so it is reset here to keep
        // one test's choice from leaking into the next.
        MyListAdapter.WorldNameFile = "";
        maps = ScreensTest.open(Robolectric.buildActivity(Home.class).setup().get(), R.id.installmaps, Installmaps.class);
    }

    @Test
    public void installWithNothingChosenAsksForAMap() {
        // An empty selection must give only the toast and leave the import button hidden.
        maps.findViewById(R.id.installButton).performClick();
        assertEquals("Please choose the map", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, maps.findViewById(R.id.importfile).getVisibility());
    }

    @Test
    public void eachRowInstallsAndImportsItsOwnWorld() throws Exception {
        RecyclerView list = maps.findViewById(R.id.recyclerView);
        // The names follow the adapter's row order.
        String[] worlds = {"siren_head", "baldis_basics", "christmas_parkour"};
        for (int row = 0; row < worlds.length; row++) {
            // A row tap stores that row's name as the selection.
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
            maps.findViewById(R.id.installButton).performClick();
            // Example: "siren_head" gives "SIREN HEAD is ready to import".
            String ready = worlds[row].toUpperCase().replace("_", " ") + " is ready to import";
            assertEquals(ready, ((TextView) maps.findViewById(R.id.textDesctitle)).getText().toString());
            assertEquals(ready, ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, maps.findViewById(R.id.desc1).getVisibility());
            assertEquals(View.VISIBLE, maps.findViewById(R.id.importfile).getVisibility());

            maps.findViewById(R.id.importfile).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(Start.texts(dialog.getWindow().getDecorView()).contains("Import Success!"));
            // AlertDialog delivers button clicks through a message on the main looper, so the idle
            // that follows is needed before the opened intent can be read.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            HomeTest.assertOpensCopyOf(maps, shadowOf(maps).getNextStartedActivity(), worlds[row]);
        }

        // The last row, christmas_parkour, is still selected; the negative button must start
        // nothing.
        maps.findViewById(R.id.importfile).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(maps).getNextStartedActivity());
    }

    @Test
    public void anAdmobAdIsShownOnceThenImportsGoStraightOn() throws Exception {
        HomeTest.ShownAd ad = HomeTest.ShownAd.into(maps);
        // Sets the selection directly rather than tapping a row.
        MyListAdapter.WorldNameFile = "baldis_basics";
        maps.findViewById(R.id.installButton).performClick();
        maps.findViewById(R.id.importfile).performClick();
        // The test plays the ad's dismissal itself; the success dialog it leads to is kept as
        // first.
        ad.callback.onAdDismissedFullScreenContent();
        Object first = ShadowDialog.getLatestDialog();

        maps.findViewById(R.id.importfile).performClick();
        assertEquals(1, ad.shows);
        // The second import shows no ad and yet opens a new dialog.
        assertNotSame(first, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aWorldWithoutItsAssetOpensNothing() {
        // A name that has no asset under resource_packs/worlds.
        MyListAdapter.WorldNameFile = "missing_world";
        maps.findViewById(R.id.installButton).performClick();
        Object before = ShadowDialog.getLatestDialog();
        maps.findViewById(R.id.importfile).performClick();
        // An unchanged latest dialog means import opened no dialog.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(maps).getNextStartedActivity());
    }

    @Test
    public void failedAdmobAdsFallBackToIronSource() {
        // Delivers the stub AdView's load failure, which the stub posts to the main looper.
        shadowOf(getMainLooper()).idle();
        ViewGroup admob = maps.findViewById(R.id.bannerAdmob);
        assertTrue(admob.getChildAt(0) instanceof AdView);
        // The failed AdMob banner stays in its container but is hidden, and an IronSource banner
        // is added to bannerIS.
        assertEquals(View.GONE, admob.getChildAt(0).getVisibility());
        ViewGroup ironSource = maps.findViewById(R.id.bannerIS);
        assertTrue(ironSource.getChildAt(0) instanceof IronSourceBannerLayout);
        // The failed IronSource interstitial load shows up only in the "ironsource" log tag.
        assertTrue(ShadowLog.getLogsForTag("ironsource").stream()
                .anyMatch(log -> log.msg.startsWith("onInterstitialAdLoadFailed")));
    }
}

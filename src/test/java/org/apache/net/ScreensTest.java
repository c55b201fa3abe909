/*
 * Robolectric tests of the Privacy and HowToPlay screens as reached from Home. The static open
 * helper, which InstallmapsTest also uses, presses a Home button, checks that the button started
 * the expected class, then builds that screen from the same intent.
 */
package org.apache.net;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.EleanorQueen.ModAddon.DynamicTrees.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Home home = Robolectric.buildActivity(Home.class).setup().get();

    private <T extends android.app.Activity> T open(int button, Class<T> screen) {
        return open(home, button, screen);
    }

    /** Presses home's button and opens the screen that it starts. */
    static <T extends android.app.Activity> T open(Home home, int button, Class<T> screen) {
        // Clearing first makes sure the intent read afterwards is the one this click started.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the intent Home actually sent, so any extras it carries reach
        // the screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void privacyBackAcceptAndDecline() {
        Privacy privacy = open(R.id.privacy, Privacy.class);
        // Accept must start Home, and back must finish the screen.
        privacy.findViewById(R.id.accept).performClick();
        assertEquals(Home.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
        privacy.findViewById(R.id.back_button).performClick();
        assertTrue(privacy.isFinishing());

        // A fresh Privacy is opened because the first one is already finishing.
        privacy = open(R.id.privacy, Privacy.class);
        privacy.findViewById(R.id.decline).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void howToPlayShowsItsBannerContainerAndBackOpensHome() {
        HowToPlay howToPlay = open(R.id.howto, HowToPlay.class);
        // Delivers the stub banner's queued load failure, after which the banner in the container
        // is hidden.
        shadowOf(getMainLooper()).idle();
        ViewGroup container = howToPlay.findViewById(R.id.ad_view_container);
        assertEquals(View.GONE, container.getChildAt(0).getVisibility());
        // Back must start Home and finish this screen.
        howToPlay.onBackPressed();
        assertEquals(Home.class.getName(), shadowOf(howToPlay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(howToPlay.isFinishing());
    }
}

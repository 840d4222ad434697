/*
 * Runs MainActivity through AppStart with no guide flag set and checks the privacy guide: its
 * destination, its three pages and the Start label. The consent dialog is reached only through
 * consentDialog, which clicks Start and returns the dialog's view for ComposeNodes to search by
 * its button text. Allow is checked on the stored AppSettings flag and on a second, fresh start.
 * Deny is checked on finishing and on the flag staying unset.
 */
package com.zennolix.photoprivacy.ui;

import static com.zennolix.photoprivacy.testutil.AppStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.data.AppSettings;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.testutil.ComposeNodes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start: on a first run MainActivity opens the privacy guide with its pages and the
 * Start button; Start asks for consent, Allow goes on (and is remembered), Deny closes the app.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideStartTest {

    /**
     * Runs after every test, so whatever AppStart.reset clears does not carry into the next test.
     */
    @After
    public void tearDown() {
        AppStart.reset();
    }

    /**
     * Needs the guide on screen, since the Start view is looked up by id; the two idle turns let
     * the dialog open before the latest dialog is read.
     */
    private static View consentDialog(MainActivity activity) {
        activity.findViewById(IdRes2.cp_guide_start).performClick();
        idle(2);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void firstStartShowsTheGuide() {
        MainActivity activity = AppStart.start();
        idle(1);

        assertEquals(IdRes2.navGuide, activity.getNavController().getCurrentDestination().getId());
        ViewPager2 pages = activity.findViewById(IdRes2.cp_guide_vp);
        assertNotNull(pages);
        assertEquals(3, pages.getAdapter().getItemCount());
        TextView start = activity.findViewById(IdRes2.cp_guide_start);
        assertEquals(activity.getString(com.zennolix.photoprivacy.StringResIds.cp_start), start.getText().toString());
    }

    @Test
    public void allowIsRememberedAndTheNextStartSkipsTheGuide() {
        MainActivity activity = AppStart.start();
        assertTrue(ComposeNodes.click(consentDialog(activity), "Allow"));
        idle(1);
        // Checked right after the click, so the flag is already stored before the main screen is
        // reached.
        assertTrue(AppSettings.isGuideShowed());
        assertTrue(AppStart.waitFor(activity, IdRes2.navMain));

        // A fresh activity after destroyAll shows whether the stored flag lasts: the graph now
        // starts at the splash rather than the guide.
        AppStart.destroyAll();
        MainActivity second = AppStart.start();
        assertEquals(IdRes2.navSplash, second.getNavController().getGraph().getStartDestinationId());
    }

    @Test
    public void denyClosesTheApp() {
        MainActivity activity = AppStart.start();
        assertTrue(ComposeNodes.click(consentDialog(activity), "Deny"));
        idle(1);
        assertTrue(activity.isFinishing());
        // Deny leaves the flag unset, so the next start would show the guide again.
        assertFalse(AppSettings.isGuideShowed());
    }
}

/*
 * Starts MainActivity through AppStart, mostly via toMain, and drives the main screen the way a
 * user would: tab clicks on the bottom bar, system Back sent as real key events, direct
 * NavController moves, and the interstitial call. Two lookups are shared by every test. tab reads
 * the fragment shown in the main fragment's nav container, and exitDialog finds the exit dialog by
 * its tag. Each test ends with AppStart.reset.
 */
package com.zennolix.photoprivacy.ui;

import static com.zennolix.photoprivacy.testutil.AppStart.current;
import static com.zennolix.photoprivacy.testutil.AppStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewRootImpl;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.admob.interstitial.DefaultInterstitialAdManager;
import com.zennolix.photoprivacy.data.AppSettings;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.ui.large.largeHomeFragment;
import com.zennolix.photoprivacy.ui.similar.SimilarHomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The shell a user meets after the guide: splash, the main screen with its tabs, back and the exit
 * dialog, the work-finished screen. No ad ever fills (the SDK stand-ins), so every path here is
 * the no-ad path.
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    @After
    public void tearDown() {
        AppStart.reset();
    }

    /**
     * Two levels down: the current fragment of the activity, then the current fragment inside that
     * fragment's nav container, which is the shown tab.
     */
    private static Fragment tab(MainActivity activity) {
        return current(current(activity), IdRes2.main_fragment_nav_container);
    }

    private static void clickTab(MainActivity activity, int itemId) {
        // The item is looked up inside the bottom bar; the five idle turns let the tab swap finish
        // before tab() reads it.
        activity.findViewById(IdRes2.main_fragment_nav_bottom_bar).findViewById(itemId).performClick();
        idle(5);
    }

    /**
     * System Back as the platform sends it on SDK 35: the key event goes into the window's input
     * pipeline, which hands it to the top callback of the window's back dispatcher when the
     * manifest opts in, and to Activity.onBackPressed otherwise.
     */
    private static void pressBack(MainActivity activity) {
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
        // Back acts on the release, so both the press and the release are sent, in that order.
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(3);
    }

    private static ExitDialogFragment exitDialog(MainActivity activity) {
        // Null whenever the dialog is not showing; the tests use this to tell shown from
        // dismissed.
        return (ExitDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("xl_exit_app_dialog");
    }

    @Test
    public void splashMovesOnToTheMainScreenWithoutAnAd() {
        // With the guide flag set beforehand, the graph starts at the splash instead of the guide.
        AppSettings.setGuideShowed();
        MainActivity activity = AppStart.start();
        assertEquals(IdRes2.navSplash, activity.getNavController().getGraph().getStartDestinationId());

        assertTrue(AppStart.waitFor(activity, IdRes2.navMain));
        assertTrue(current(activity) instanceof MainFragment);
        assertNull(exitDialog(activity));
    }

    @Test
    public void mainScreenShowsEachTabsFirstScreen() {
        // Gives the active network the INTERNET and VALIDATED capabilities, so the app sees itself
        // as online before the main screen is built.
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), online);

        MainActivity activity = AppStart.toMain();
        MainFragment main = (MainFragment) current(activity);
        assertTrue(tab(activity) instanceof SafeBoxNavFragment);
        // Index 1 of the relative compound drawables is the top one, where the indicator sits.
        assertEquals("Safe box", main.toolbar.titleView.getText().toString());
        // The network indicator, shown while online.
        assertNotNull(main.toolbar.titleView.getCompoundDrawablesRelative()[1]);

        // Each tab is visited once and the test ends back on the safe tab, so switching back is
        // checked as well as switching away.
        clickTab(activity, IdRes2.main_navigation_similar);
        assertTrue(tab(activity) instanceof SimilarHomeFragment);
        clickTab(activity, IdRes2.main_navigation_large);
        assertTrue(tab(activity) instanceof largeHomeFragment);
        clickTab(activity, IdRes2.main_navigation_safe);
        assertTrue(tab(activity) instanceof SafeBoxNavFragment);
    }

    @Test
    public void backOnTheFirstTabAsksBeforeLeaving() {
        MainActivity activity = AppStart.toMain();
        pressBack(activity);
        ExitDialogFragment dialog = exitDialog(activity);
        assertNotNull(dialog);
        // No native ad fills: the loading bar goes away and the slot stays empty.
        assertFalse(dialog.requireView().findViewById(IdRes2.xl_exit_loading).isShown());

        // Cancel must remove the dialog and leave the activity running on the main destination.
        dialog.cancelButton.performClick();
        idle(3);
        assertNull(exitDialog(activity));
        assertFalse(activity.isFinishing());
        assertEquals(IdRes2.navMain, activity.getNavController().getCurrentDestination().getId());

        // A second Back shows the dialog again; its title is read from the new instance, since the
        // cancelled one is gone.
        pressBack(activity);
        TextView title = exitDialog(activity).requireView().findViewById(IdRes2.xl_exit_title);
        assertEquals("Exit Photo Safe?", title.getText().toString());
        // Exit finishes the activity directly, with no idle turn needed before the check.
        exitDialog(activity).exitButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnAnotherTabGoesBackToTheFirstTab() {
        MainActivity activity = AppStart.toMain();
        clickTab(activity, IdRes2.main_navigation_large);

        // Away from the first tab, Back switches tabs and does not open the exit dialog.
        pressBack(activity);
        assertTrue(tab(activity) instanceof SafeBoxNavFragment);
        assertNull(exitDialog(activity));
    }

    @Test
    public void returningToTheSplashShowsTheExitDialog() {
        MainActivity activity = AppStart.toMain();
        // Going up from the main destination reaches the splash, and that is enough to bring up
        // the exit dialog.
        activity.getNavController().navigateUp();
        idle(3);
        assertNotNull(exitDialog(activity));
    }

    @Test
    public void workFinishedShowsTheTextAndOkGoesBack() {
        MainActivity activity = AppStart.toMain();
        Bundle args = new Bundle();
        // The finished screen reads its text from the "success_txt" argument.
        args.putString("success_txt", "3 files added");
        activity.getNavController().navigate(IdRes2.navWorkFinished, args);
        idle(3);
        TextView des = activity.findViewById(IdRes2.work_finished_des);
        assertEquals("3 files added", des.getText().toString());

        activity.findViewById(IdRes2.work_finished_button).performClick();
        idle(3);
        // OK pops back to the main destination.
        assertEquals(IdRes2.navMain, activity.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void interstitialWithNoAdStillRunsWhatFollows() {
        MainActivity activity = AppStart.toMain();
        AtomicBoolean ran = new AtomicBoolean(false);
        // The callback is the work that follows the ad; with no ad filling, it must still run
        // within three idle turns.
        DefaultInterstitialAdManager.getInstance().showInterstitial(activity, () -> ran.set(true), "test");
        idle(3);
        assertTrue(ran.get());
    }
}

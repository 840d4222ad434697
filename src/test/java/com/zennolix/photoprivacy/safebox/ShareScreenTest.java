/*
 * Tests ShareFragment by adding it straight into the activity's content view and working through
 * its three ViewPager tabs. On the Photos and Music pages, box files are listed newest first and
 * clicked rows build a selection counted in the Share button. Share then opens a ShareDialog in
 * which every target gets the same selected paths. A second test selects all 21 photos and expects
 * a limit toast instead of the dialog. A third checks that the nearby page's buttons open the
 * store page for the package named by the xl_x_url string, either as a web URL or a market link.
 */
package com.zennolix.photoprivacy.safebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.ui.MainActivity;
import com.zennolix.photoprivacy.ui.NearByShareFragment;
import com.zennolix.photoprivacy.ui.ShareFragment;
import com.zennolix.photoprivacy.ui.base.BaseSingleShareListFragment;
import com.zennolix.photoprivacy.ui.share.ShareDialog;
import com.zennolix.photoprivacy.ui.share.ShareItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The share screen, shown the way a host shows any fragment: the box's photos and music in
 * pages, and the nearby page for the app that is not installed.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest {

    @Before
    public void setUp() {
        // Each test starts from a prepared device; box files are added afterwards, before the
        // activity is started.
        BoxTestSupport.setUpDevice();
    }

    @After
    public void tearDown() {
        // Resets start-up and box helper state, since every test starts MainActivity and writes
        // into the box.
        AppStart.reset();
        BoxTestSupport.tearDown();
    }

    private static ShareFragment showShareScreen(MainActivity activity) {
        // commitNow attaches the fragment synchronously, so its binding exists before the tabs are
        // awaited.
        ShareFragment share = new ShareFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, share).commitNow();
        // Waits until all three tabs exist; the page fragments themselves may not be created yet.
        BoxTestSupport.await(() -> share.binding.shareTabs.getTabCount() == 3);
        return share;
    }

    private static BaseSingleShareListFragment page(ShareFragment share, int position, int rows) {
        // Switches pages without smooth scrolling, so the page becomes current without an
        // animation.
        share.binding.shareViewPager.setCurrentItem(position, false);
        BaseSingleShareListFragment page = (BaseSingleShareListFragment) share.pagerAdapter.get(position);
        // Waits until the page is resumed and its list shows exactly the expected number of rows,
        // so later clicks land on bound rows.
        BoxTestSupport.await(() -> page.isResumed() && page.binding.recyclerList.getChildCount() == rows);
        return page;
    }

    /** Taps Share on a page and returns the paths each target of the share dialog was handed. */
    private static HashSet<Object> share(BaseSingleShareListFragment page) {
        page.binding.shareButton.performClick();
        // The latest dialog is polled until it is a ShareDialog that is showing.
        BoxTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        // The first target's items are the reference set; the loop then requires every target to
        // hold the same paths, in any order.
        HashSet<Object> handed = new HashSet<>(dialog.shareItems.get(0).items);
        for (ShareItem<?> target : dialog.shareItems) {
            assertEquals(handed, new HashSet<>(target.items));
        }
        // Dismissing it means a later call's isShowing check cannot pass on this old dialog.
        dialog.dismiss();
        return handed;
    }

    @Test
    public void listsTheBoxPhotosAndMusicAndHandsTheSelectedOnesToTheShareDialog() throws Exception {
        // The three photos go into category 1 and the song into category 3, all before the
        // activity starts.
        SafeBoxFileEntity one = BoxTestSupport.addToBox(1, "DCIM/Camera/one.jpg", 8);
        SafeBoxFileEntity two = BoxTestSupport.addToBox(1, "DCIM/Camera/two.jpg", 8);
        BoxTestSupport.addToBox(1, "DCIM/Camera/three.jpg", 8);
        SafeBoxFileEntity song = BoxTestSupport.addToBox(3, "Music/song.mp3", 8);
        // A second share target besides the system chooser, so the share dialog opens.
        PackageInfo messenger = new PackageInfo();
        // Its package name matches the application info's, so the installed package is consistent
        // when the share code looks it up.
        messenger.packageName = "com.facebook.orca";
        messenger.applicationInfo = new ApplicationInfo();
        messenger.applicationInfo.packageName = messenger.packageName;
        // Registers the package with Robolectric's package manager so package queries see it as
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(messenger);
        MainActivity activity = AppStart.toMain();
        ShareFragment share = showShareScreen(activity);
        assertEquals("Photos", share.binding.shareTabs.getTabAt(0).getText().toString());
        assertEquals("Music", share.binding.shareTabs.getTabAt(1).getText().toString());

        // Three rows are expected, and the Share button stays disabled while nothing is selected.
        BaseSingleShareListFragment photos = page(share, 0, 3);
        assertFalse(photos.binding.shareButton.isEnabled());
        // The newest first: three, two, one.
        photos.binding.recyclerList.getChildAt(1).performClick();
        // Under newest-first order, rows 1 and 2 are two.jpg and one.jpg, so exactly those two
        // paths are expected.
        photos.binding.recyclerList.getChildAt(2).performClick();
        // The button text carries the selection count.
        assertEquals("Share (2)", photos.binding.shareButton.getText().toString());
        assertEquals(new HashSet<>(Arrays.asList(one.getPath(), two.getPath())), share(photos));
        // After the share the count is back to zero, so the share cleared the selection.
        assertEquals("Share (0)", photos.binding.shareButton.getText().toString());

        // The music page is at position 1 and holds the single song.
        BaseSingleShareListFragment music = page(share, 1, 1);
        RecyclerView musicList = music.binding.recyclerList;
        // The row shows the file name taken from the song's path.
        assertEquals("song.mp3", ((TextView) musicList.getChildAt(0).findViewById(IdRes2.xl_share_music_name)).getText().toString());
        musicList.getChildAt(0).performClick();
        // Expects a one-element set holding only the clicked song.
        assertEquals(new HashSet<>(List.of(song.getPath())), share(music));
    }

    @Test
    public void selectAllMarksEveryPhotoAndMoreThanTwentyAreNotShared() throws Exception {
        // Adds 21 photos, one past the twenty that the test name says can be shared.
        for (int i = 0; i < 21; i++) {
            BoxTestSupport.addToBox(1, "DCIM/Camera/p" + i + ".jpg", 8);
        }
        MainActivity activity = AppStart.toMain();
        BaseSingleShareListFragment photos = (BaseSingleShareListFragment) showShareScreen(activity).pagerAdapter.get(0);
        // Waits only for some rows, since not all 21 need to be laid out; select-all must still
        // count every file.
        BoxTestSupport.await(() -> photos.isResumed() && photos.binding.recyclerList.getChildCount() > 0);

        // The title check selects every file in the page, not just the rows on screen, which gives
        // 21.
        photos.binding.titleCheck.performClick();
        assertEquals("Share (21)", photos.binding.shareButton.getText().toString());
        assertTrue(photos.binding.titleCheck.isSelected());
        photos.binding.shareButton.performClick();
        // Lets the click's follow-up work run before the toast is read.
        AppStart.idle(3);
        // The share_limit toast appears and no ShareDialog opens.
        assertEquals(activity.getString(StringResIds.share_limit), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // The selection stays for the user to narrow down.
        assertEquals("Share (21)", photos.binding.shareButton.getText().toString());
        // A second tap on the title check clears the whole selection.
        photos.binding.titleCheck.performClick();
        assertEquals("Share (0)", photos.binding.shareButton.getText().toString());
    }

    @Test
    public void theNearbyPageOpensTheStorePageOfTheMissingApp() throws Exception {
        // No box files are added, since the nearby page does not list them.
        MainActivity activity = AppStart.toMain();
        ShareFragment share = showShareScreen(activity);
        assertEquals(activity.getString(StringResIds.xl_share_nearby_title), share.binding.shareTabs.getTabAt(2).getText().toString());
        share.binding.shareViewPager.setCurrentItem(2, false);
        NearByShareFragment nearby = (NearByShareFragment) share.pagerAdapter.get(2);
        // The page fragment is polled until it is resumed, before its views are used.
        BoxTestSupport.await(nearby::isResumed);
        // The package id to open comes from the xl_x_url string resource.
        String app = activity.getString(StringResIds.xl_x_url);

        // No store app on the device: the store's web page.
        nearby.requireView().findViewById(IdRes2.share_send).performClick();
        // With no activity for market links on the device, the send button issues an ACTION_VIEW
        // for the store's web details URL with that id.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app, web.getDataString());

        // A store app that shows market:// pages: that page, in the store the system picks.
        ComponentName store = new ComponentName("com.example.store", "com.example.store.Details");
        // Registers an activity with a VIEW filter for the market scheme, in the default category,
        // so implicit market intents can resolve to it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(store, filter);
        // The receive button is used this time; with a market handler present, it opens the market
        // details link.
        nearby.requireView().findViewById(IdRes2.share_receive).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + app, market.getDataString());
        // No package is set on the intent, so the system picks which store handles it.
        assertEquals(null, market.getPackage());
    }
}

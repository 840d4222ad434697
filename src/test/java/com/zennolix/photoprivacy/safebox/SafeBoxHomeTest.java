/*
 * Drives the safe-box home screen through BoxTestSupport and checks two things. First, the five
 * category cards show zero counts and then pick up new counts once rows are written to the box.
 * Second, a category tap without all-files access shows a permission sheet and stays on the main
 * destination. Navigation happens only after the settings page returns with access granted.
 */
package com.zennolix.photoprivacy.safebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.db.repository.SafeBoxRepository;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.testutil.ComposeNodes;
import com.zennolix.photoprivacy.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * The safe-box home: the five category cards with their counts, and a tap that checks storage
 * access before it opens the category.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeBoxHomeTest {

    @After
    public void tearDown() {
        // Clears start-up and box helper state after every test, because both tests start
        // MainActivity and write to repository and database instances fetched through getInstance.
        AppStart.reset();
        BoxTestSupport.tearDown();
    }

    /**
     * Only the category and the paths are set, with the origin path equal to the path, since the
     * home cards count rows by category alone.
     */
    private static SafeBoxFileEntity boxRow(int category, String path) {
        SafeBoxFileEntity row = new SafeBoxFileEntity();
        row.setCategory(category);
        row.setPath(path);
        row.setOriginPath(path);
        return row;
    }

    @Test
    public void cardsCountTheBoxByCategory() {
        MainActivity activity = BoxTestSupport.startAtHome();
        // Each card text is its label followed directly by its count, in the fixed order photos,
        // music, videos, documents, APKs.
        assertEquals(List.of("Photos0", "Music0", "Videos0", "Documents0", "APKs0"), BoxTestSupport.homeTexts(activity));

        // Rows go straight into the repository rather than through the UI, so the home cards must
        // notice the change on their own.
        SafeBoxRepository.getInstance(SafeBoxResDatabase.getInstance(RuntimeEnvironment.getApplication()))
                .insert(List.of(boxRow(1, "/box/1/a.jpg"), boxRow(1, "/box/1/b.jpg"), boxRow(4, "/box/4/c.pdf")));

        // Two rows of category 1 and one of category 4 give Photos2 and Documents1, so category 1
        // counts as photos and 4 as documents. await polls until the cards show these texts.
        BoxTestSupport.await(() -> BoxTestSupport.homeTexts(activity).equals(
                List.of("Photos2", "Music0", "Videos0", "Documents1", "APKs0")));
    }

    @Test
    public void tapAsksForAllFilesAccessFirstThenOpensTheCategory() {
        // Access is switched off before the activity starts, so the first tap must hit the
        // permission check.
        BoxTestSupport.setAllFilesAccess(false);
        MainActivity activity = BoxTestSupport.startAtHome();
        View home = BoxTestSupport.home(activity).requireView();

        assertTrue(ComposeNodes.click(home, "Videos"));
        // The sheet is found by its fragment tag and is awaited rather than asserted at once.
        BoxTestSupport.await(() -> activity.getSupportFragmentManager().findFragmentByTag("safe_box_permission") != null);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("safe_box_permission");
        // The tap alone must not navigate while access is missing.
        assertEquals(IdRes2.navMain, activity.getNavController().getCurrentDestination().getId());

        // The sheet's button opens the system's all-files access page; the user allows it there.
        dialog.requireView().findViewById(IdRes2.dlg_lock_app_btn).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The sheet's button starts the settings page for a result, so it is read back from the
        // shadow's queue of activities started for a result.
        Intent settings = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // Access is switched on before the result is delivered, as it would be when the user comes
        // back from the settings page.
        BoxTestSupport.setAllFilesAccess(true);
        shadow.receiveResult(settings, Activity.RESULT_OK, null);

        // Only after that result does navigation reach the video destination, matching the tapped
        // Videos card.
        assertTrue(AppStart.waitFor(activity, IdRes2.navSafeBoxVideo));
    }
}

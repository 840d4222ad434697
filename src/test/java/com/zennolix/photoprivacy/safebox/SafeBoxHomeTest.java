package com.zennolix.photoprivacy.safebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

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
        AppStart.reset();
        BoxTestSupport.tearDown();
    }

    /**
     * The cards' texts once laid out. Compose measures changed lazy content in the frame it draws,
     * and Robolectric draws no frames; a layout pass of the Compose view stands in for one.
     */
    /** The five category cards' texts (name and count), the last on the home; the cloud card comes before them. */
    private static List<String> texts(View home) {
        View compose = ((ViewGroup) home).getChildAt(0);
        compose.requestLayout();
        AppStart.idle(1);
        List<String> texts = ComposeNodes.texts(home);
        // While the lazy grid is being laid out fewer nodes may show; a wait then tries again.
        return texts.subList(Math.max(0, texts.size() - 5), texts.size());
    }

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
        View home = BoxTestSupport.home(activity).requireView();
        assertEquals(List.of("Photos0", "Music0", "Videos0", "Documents0", "APKs0"), texts(home));

        SafeBoxRepository.getInstance(SafeBoxResDatabase.getInstance(RuntimeEnvironment.getApplication()))
                .insert(List.of(boxRow(1, "/box/1/a.jpg"), boxRow(1, "/box/1/b.jpg"), boxRow(4, "/box/4/c.pdf")));

        BoxTestSupport.await(() -> texts(home).equals(
                List.of("Photos2", "Music0", "Videos0", "Documents1", "APKs0")));
    }

    @Test
    public void tapAsksForAllFilesAccessFirstThenOpensTheCategory() {
        BoxTestSupport.setAllFilesAccess(false);
        MainActivity activity = BoxTestSupport.startAtHome();
        View home = BoxTestSupport.home(activity).requireView();

        assertTrue(ComposeNodes.click(home, "Videos"));
        BoxTestSupport.await(() -> activity.getSupportFragmentManager().findFragmentByTag("safe_box_permission") != null);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("safe_box_permission");
        assertEquals(IdRes2.navMain, activity.getNavController().getCurrentDestination().getId());

        // The sheet's button opens the system's all-files access page; the user allows it there.
        dialog.requireView().findViewById(IdRes2.dlg_lock_app_btn).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent settings = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        BoxTestSupport.setAllFilesAccess(true);
        shadow.receiveResult(settings, Activity.RESULT_OK, null);

        assertTrue(AppStart.waitFor(activity, IdRes2.navSafeBoxVideo));
    }
}

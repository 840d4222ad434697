package com.zennolix.photoprivacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.zennolix.photoprivacy.IdRes2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: on a first run MainActivity opens the privacy guide with its pages and the
 * Start button.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideStartTest {

    @Test
    public void firstStartShowsTheGuide() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(IdRes2.navGuide, activity.getNavController().getCurrentDestination().getId());
        ViewPager2 pages = activity.findViewById(IdRes2.cp_guide_vp);
        assertNotNull(pages);
        assertEquals(3, pages.getAdapter().getItemCount());
        TextView start = activity.findViewById(IdRes2.cp_guide_start);
        assertEquals(activity.getString(com.zennolix.photoprivacy.StringResIds.cp_start), start.getText().toString());
    }
}

package com.zennolix.photoprivacy.safebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.audioplayer.AudioPlayerViewModel;
import com.zennolix.photoprivacy.audioplayer.XLAudioPlayerBar;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Music in the box: a row plays in the player bar; play/pause, next and previous; the bar after a
 * return from the background.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeBoxMusicTest {

    @Before
    public void setUp() throws Exception {
        BoxTestSupport.setUpDevice();
        // Every file the player opens is a 30 s track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30_000, 0));
        BoxTestSupport.addToBox(3, "Music/one.mp3", 8);
        BoxTestSupport.addToBox(3, "Music/two.mp3", 8);
    }

    @After
    public void tearDown() {
        AppStart.reset();
        BoxTestSupport.tearDown();
    }

    private static List<XLAudioPlayerBar> bars(View view) {
        List<XLAudioPlayerBar> out = new ArrayList<>();
        if (view instanceof XLAudioPlayerBar) {
            out.add((XLAudioPlayerBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(bars(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The one bar on screen, once it shows that song playing or stopped, and the player agrees. */
    private static XLAudioPlayerBar bar(MainActivity activity, String song, boolean playing) {
        View root = activity.getWindow().getDecorView();
        AudioPlayerViewModel player = new ViewModelProvider(BoxTestSupport.current(activity)).get(AudioPlayerViewModel.class);
        BoxTestSupport.await(() -> {
            List<XLAudioPlayerBar> shown = bars(root);
            return shown.size() == 1
                    && song.equals(((TextView) shown.get(0).findViewById(18002)).getText().toString())
                    && Boolean.valueOf(playing).equals(shown.get(0).findViewById(18005).getTag())
                    && player.isPlaying() == playing;
        });
        return bars(root).get(0);
    }

    @Test
    public void playsSkipsAndStopsAndKeepsOneWorkingBarAfterTheBackground() {
        MainActivity activity = BoxTestSupport.startAtHome();
        BoxTestSupport.openCategory(activity, "Music", IdRes2.navSafeBoxMusic);
        RecyclerView list = activity.findViewById(IdRes2.recycler_list);
        BoxTestSupport.await(() -> list.getChildCount() == 2);

        // The newest song is listed first.
        list.getChildAt(0).performClick();
        bar(activity, "two.mp3", true).findViewById(18006).performClick();
        bar(activity, "one.mp3", true).findViewById(18005).performClick();
        bar(activity, "one.mp3", false).findViewById(18005).performClick();
        bar(activity, "one.mp3", true);

        // Home and back: the same single bar, its buttons still answering.
        AppStart.controller(activity).pause().stop();
        AppStart.idle(2);
        AppStart.controller(activity).restart().resume();
        AppStart.idle(2);
        bar(activity, "one.mp3", true).findViewById(18004).performClick();
        bar(activity, "two.mp3", true);
    }
}

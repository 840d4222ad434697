/*
 * Attaches a play bar to a fragment's FrameLayout root view and keeps it in step with a shared
 * AudioPlayerViewModel. The controller must be added as a lifecycle observer of a Fragment. On
 * ON_START it observes the play commands and the prepared event with the view's lifecycle owner,
 * and on ON_STOP it removes those observers and stops the ticks. A main-thread handler reposts
 * message 111 every second to refresh the elapsed time. Bar clicks go either to the view model
 * (play) or to the fragment's PlayBarListener (previous and next).
 */
package com.zennolix.photoprivacy.audioplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.log.AppLog;

/********
 * 播放控制器，由fragment绑定，用于fragment播放。
 */
public class AudioPlayerController implements LifecycleEventObserver {
  /**
   * Obtained through ViewModelProvider from the given owner, so every controller built with the
   * same owner drives the same player.
   */
  private final AudioPlayerViewModel viewModel;
  private XLAudioPlayerBar playBar;
  private PlayBarListener playBarListener;
  /**
   * Message 111 reposts itself every 1000 ms until it is removed, which happens on stop, on
   * destroy and on a non-playing command.
   */
  private final Handler progressHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      int what = msg.what;
      if (what == 111) {
        if (playBar != null) {
          playBar.setCurrentPlayingTime(viewModel.getCurrentPosition());
        }
        // Reposting keeps the loop alive even when no bar exists yet.
        sendEmptyMessageDelayed(111, 1000);
      }
    }
  };

  public AudioPlayerController(ViewModelStoreOwner owner) {
    viewModel = new ViewModelProvider(owner).get(AudioPlayerViewModel.class);
  }

  private void addPlayingViewIfNeed(@NonNull Fragment fragment) {
    // The bar is kept across stop and start; a new one is built only for a new view.
    if (playBar == null || playBar.getParent() != fragment.getView()) {
      playBar = new XLAudioPlayerBar(fragment.requireContext());
      playBar.setClickable(true);
      // Requires the root view to be a FrameLayout; any other root throws ClassCastException.
      FrameLayout view = (FrameLayout) fragment.requireView();
      view.addView(playBar, getPlayingViewLayout());
      playBar.setOnPlayItemClickListener(playBarItemListener);
      if (playBarListener != null) {
        playBarListener.onPlayBarAdded();
      }
    }
  }

  private FrameLayout.LayoutParams getPlayingViewLayout() {
    float height = 60.0F;
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), height));
    // Bottom gravity with full width overlays the bar along the bottom edge of the root.
    params.gravity = Gravity.BOTTOM;
    return params;
  }

  /**
   * Only the ticks are stopped; the bar goes away with the fragment's view.
   */
  private void onDestroy() {
    progressHandler.removeMessages(111);
  }

  private void onStart(Fragment lifecycleOwner) {
    // getViewLifecycleOwner throws if the fragment has no view, so the fragment must create a view
    // before ON_START.
    viewModel.getPlayerLiveData().observe(lifecycleOwner.getViewLifecycleOwner(), playParams -> {
      if (AppLog.debugEnabled) {
        AppLog.debug("audio_play", "getPlayerLiveData playParams:" + playParams);
      }
      // LiveData replays its latest value to a new observer, so on each ON_START the bar catches
      // up with the current command.
      if (playParams == null) {
        return;
      }
      if (AppLog.debugEnabled) {
        AppLog.debug("audio_play", "getPlayerLiveData getAction:" + playParams.getAction() + ",getPlayPath=" + playParams.getPlayPath());
      }
      // The bar is created lazily, on the first non-null play command shown in a view.
      addPlayingViewIfNeed(lifecycleOwner);
      if (playBar != null) {
        updatePlayingUi(playParams);
      }
    });
    viewModel.getOnPreparedEvent().observe(lifecycleOwner.getViewLifecycleOwner(), path -> {
      if (playBar != null) {
        playBar.setSongTotalTime(viewModel.getDuration());
      }
      // Progress ticks begin once the player reports it is prepared, or on a later start or resume.
      progressHandler.removeMessages(111);
      progressHandler.sendEmptyMessageDelayed(111, 1000);
    });
  }

  private void onStop(Fragment lifecycleOwner) {
    // The observers were added with the view's lifecycle owner, so they are removed with it.
    viewModel.getPlayerLiveData().removeObservers(lifecycleOwner.getViewLifecycleOwner());
    viewModel.getOnPreparedEvent().removeObservers(lifecycleOwner.getViewLifecycleOwner());
    progressHandler.removeMessages(111);
    // The bar and the fragment's listener stay: after a return from the background the next
    // ON_START's observers update this same bar, and its buttons keep working.
    if (playBar != null) {
      // Only the bar's icon changes; the view model is not asked to pause, so audio may keep
      // playing in the background.
      playBar.changePlayState(false);
    }
  }


  /**
   * Start and resume commands count as playing; pause and stop do not. When the duration is not
   * yet positive, the ticks wait for the prepared event.
   */
  private void updatePlayingUi(@NonNull PlayCommand playParams) {
    boolean isPlaying = playParams.isStart() || playParams.isResume();
    playBar.changePlayState(isPlaying);
    if (isPlaying) {
      playBar.setSongNameText(playParams.getDisplayName());
      int duration = viewModel.getDuration();
      if (duration > 0) {
        playBar.setSongTotalTime(duration);
        playBar.setCurrentPlayingTime(viewModel.getCurrentPosition());
        progressHandler.removeMessages(111);
        progressHandler.sendEmptyMessageDelayed(111, 1000);
      }
    } else {
      progressHandler.removeMessages(111);
    }
  }

  /**
   * The play button toggles through the view model. Previous and next pass the current path to the
   * fragment's listener, which picks the track.
   */
  private final XLAudioPlayerBar.PlayerBarListener playBarItemListener =
      new XLAudioPlayerBar.PlayerBarListener() {

        @Override
        public void onNextClick() {
          if (playBarListener != null) {
            playBarListener.onNextClick(viewModel.getPlayingPath());
          }
        }

        @Override
        public void onPlayClick() {
          viewModel.switchPlayState();
        }

        @Override
        public void onPreviousClick() {
          if (playBarListener != null) {
            playBarListener.onPreviousClick(viewModel.getPlayingPath());
          }
        }
      };

  /**
   * Casts the owner to Fragment, so registering the controller on an activity throws
   * ClassCastException on the first handled event.
   */
  @Override
  public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner,
      @NonNull Lifecycle.Event event) {
    if (event == Lifecycle.Event.ON_START) {
      this.onStart((Fragment) lifecycleOwner);
    } else if (event == Lifecycle.Event.ON_STOP) {
      this.onStop((Fragment) lifecycleOwner);
    } else if (event == Lifecycle.Event.ON_DESTROY) {
      this.onDestroy();
    }
  }

  public interface PlayBarListener {
    void onPlayBarAdded();

    /**
     * @param playingPath 是当前播放的文件标识，可以做key使用
     */
    void onPreviousClick(String playingPath);

    void onNextClick(String playingPath);
  }

  /**
   * onPlayBarAdded fires only for bars built after this listener is set.
   */
  public void setPlayBarClickListener(PlayBarListener playBarListener) {
    this.playBarListener = playBarListener;
  }

  public void startPlay(String attach_path, String display_name) {
    viewModel.startPlay(attach_path, display_name);
  }
}

/*
 * Owns one AudioPlaybackManager and publishes its state as PlayCommand values (start, pause,
 * resume, stop) plus the path of each prepared track. Each public action checks the current path
 * and the last command, publishes the new command, then drives the player. Completion or
 * destruction of the player routes back into stopPlay. onCleared stops playback and drops the
 * player, and the private helpers check for that null.
 */
package com.zennolix.photoprivacy.audioplayer;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

public class AudioPlayerViewModel extends AndroidViewModel {

  /**
   * Set to null in onCleared; only some methods below check for null.
   */
  private AudioPlaybackManager xAudioPlayer=new AudioPlaybackManager();
  /**
   * No sources are added in this class, so it acts as a plain holder of the last command.
   */
  private final MediatorLiveData<PlayCommand> playerLiveData = new MediatorLiveData<>();
  private final MutableLiveData<String> preparedEvent = new MutableLiveData<>();


  public AudioPlayerViewModel(@NonNull Application application) {
    super(application);

  }

  private PlayCommand getCurrent() {
    return playerLiveData.getValue();
  }

  /**
   * Returns "" when no command has been published yet.
   */
  private String getCurrentDisplayName() {
    PlayCommand value = getCurrent();
    if (value != null) {
      return value.getDisplayName();
    }
    return "";
  }

  private void pauseXAudioPlayer() {
    if (xAudioPlayer != null) {
      xAudioPlayer.pausePlayer();
    }
  }

  private void resumeXAudioPlayer() {
    if (xAudioPlayer != null) {
      xAudioPlayer.resumePlayer();
    }
  }

  /**
   * The callbacks call setValue, which must run on the main thread. Completion and destruction
   * both map to stopPlay, which publishes a stop command and releases the player.
   */
  private void startXAudioPlayer(String playPath) {
    xAudioPlayer.startPlay(playPath);
    xAudioPlayer.setPlayDestroyListener(new AudioPlaybackManager.PlaybackCallback() {

      @Override
      public void onPlayPrepared(String playPath) {
        preparedEvent.setValue(playPath);
      }

      @Override
      public void onPlayCompleted(String playPath) {
        stopPlay();
      }

      @Override
      public void onPlayDestroy(String playPath) {
        stopPlay();
      }
    });
  }

  /**
   * The listener is detached before release, so callbacks from this player no longer reach
   * stopPlay or preparedEvent.
   */
  private void stopXAudioPlayer() {
    if (xAudioPlayer != null) {
      xAudioPlayer.setPlayDestroyListener(null);
      xAudioPlayer.releaseMediaPlay();
    }
  }

  public int getCurrentPosition() {
    return xAudioPlayer.getCurrentPosition();
  }

  public int getDuration() {
    return xAudioPlayer.getDuration();
  }
  public LiveData<String> getOnPreparedEvent() {
    return preparedEvent;
  }

  public LiveData<PlayCommand> getPlayerLiveData() {
    return playerLiveData;
  }

  /*********
   * 获得当前播放或最后一次播放的地址。 可以是待播放的文件。可以是暂停播放的文件。
   */
  public String getPlayingPath() {
    if (xAudioPlayer == null) {
      return null;
    }
    return xAudioPlayer.getPlayPath();
  }

  public boolean isPlaying() {
    return xAudioPlayer != null && xAudioPlayer.isPlaying();
  }

  @Override
  public void onCleared() {
    super.onCleared();
    stopPlay();
    if (xAudioPlayer != null) {
      xAudioPlayer.setPlayDestroyListener(null);
      xAudioPlayer= null;
    }
  }

  public void pausePlay() {
    String playingPath = getPlayingPath();
    PlayCommand current = playerLiveData.getValue();
    //已经在播放中状态
    if (!TextUtils.isEmpty(playingPath)
        && current != null && (current.isStart() || current.isResume())) {
      playerLiveData.setValue(PlayCommand.pausePlay(playingPath, getCurrentDisplayName()));
      pauseXAudioPlayer();
    }
  }

  public void resumePlay() {
    String playingPath = getPlayingPath();
    PlayCommand current = playerLiveData.getValue();
    //已经暂停状态
    if (!TextUtils.isEmpty(playingPath)
        && current != null && current.isPause()) {
      playerLiveData.setValue(PlayCommand.resumePlay(playingPath, getCurrentDisplayName()));
      resumeXAudioPlayer();
    }
  }

  public void startPlay(String playPath,String displayName) {
    //先把之前播放的停止掉
    String playingPath = getPlayingPath();
    // For example, if "a" is playing and startPlay("b") is called, observers get stop(a) and then
    // start(b). Calling again with "a" skips the stop and restarts "a".
    if (!TextUtils.isEmpty(playingPath) && !TextUtils.equals(playPath, playingPath)) {
      playerLiveData.setValue(PlayCommand.stopPlay(playingPath, getCurrentDisplayName()));
      stopXAudioPlayer();
    }
    playerLiveData.setValue(PlayCommand.startPlay(playPath, displayName));
    startXAudioPlayer(playPath);
  }

  public void stopPlay() {
    String playingPath = getPlayingPath();
    if (!TextUtils.isEmpty(playingPath)) {
      playerLiveData.setValue(PlayCommand.stopPlay(playingPath, getCurrentDisplayName()));
      stopXAudioPlayer();
    }
  }

  /**
   * Toggles between stop and a restart of the same path, not between pause and resume.
   */
  public void switchPlayState() {
    String playingPath = getPlayingPath();
    if (isPlaying()) {
      stopPlay(playingPath);
    } else {
      startPlay(playingPath, getCurrentDisplayName());
    }
  }

  /**
   * Stops only when the given path matches the current one; TextUtils.equals also treats two nulls
   * as a match.
   */
  public void stopPlay(String playPath) {
    String playingPath = getPlayingPath();
    if (TextUtils.equals(playingPath, playPath)) {
      playerLiveData.setValue(PlayCommand.stopPlay(playPath, getCurrentDisplayName()));
      stopXAudioPlayer();
    }
  }
}

/*
 * Plays one audio path at a time through a MediaPlayer and reports what happens to it through a
 * PlaybackCallback. startPlay first drops any current player. Then, on the IO executor, it opens
 * the path through the content resolver, prepares the player and requests audio focus. onPrepared
 * starts playback and reports onPlayPrepared. Completion, errors and permanent focus loss each go
 * through releaseMediaPlay and then report to the callback, while pause and resume work on the
 * same player and give up or take focus again. The player and audio manager fields are read and
 * written from the calling thread, the IO thread and the player callbacks.
 */
package com.zennolix.photoprivacy.audioplayer;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.UriUtils;
import com.zennolix.photoprivacy.common.io.IoUtils;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.util.ToastUtils;

/*
 音频播放
*/
public class AudioPlaybackManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, AudioManager.OnAudioFocusChangeListener {

    // 创建播放
    public volatile MediaPlayer mediaPlayer;

    // 音频焦点获取
    public AudioManager audioManager;

    // 播放回调
    public PlaybackCallback playDestroyListener;

    // 播放路径
    public volatile String playPath;

    /**
     * On API 26 and newer this abandons through the stored request, so it does nothing until
     * requestAudioFocus has built one. Older releases abandon by listener. A null manager returns
     * at once, as happens when releaseMediaPlay runs a second time.
     */
    private void abandonMyAudioFocus(AudioManager audioManager) {
        if (audioManager == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest != null) {
                audioManager.abandonAudioFocusRequest(audioFocusRequest);
            }
        } else {
            audioManager.abandonAudioFocus(this);
        }
    }

    /**
     * UriUtils turns the path into a Uri, which is opened read-only through the global context's
     * content resolver. A null or empty path throws here, and startPlay's catch turns that into a
     * release, onPlayDestroy and a failure toast.
     */
    private ParcelFileDescriptor getCompatFD(String path) throws Exception {
        if (TextUtils.isEmpty(path))
            throw new IllegalArgumentException("play uri can not null");

        Context context = AppContextHolder.getGlobalContext();
        return context.getContentResolver().openFileDescriptor(UriUtils.createUri(path), "r");
    }

    /**
     * Each of the three safe wrappers swallows any Throwable. That includes the
     * NullPointerException thrown when mediaPlayer is already null, and any error from a player in
     * the wrong state.
     */
    private void mediaPlayerSafePause() {
        try {
            mediaPlayer.pause();
        } catch (Throwable ignored) {
        }
    }

    private void mediaPlayerSafeStart() {
        try {
            mediaPlayer.start();
        } catch (Throwable ignored) {
        }
    }

    private void mediaPlayerSafeStop() {
        try {
            mediaPlayer.stop();
        } catch (Throwable ignored) {
        }
    }

    // 音频焦点（可以理解为获取播放音频歌曲的优先级）
    public AudioFocusRequest audioFocusRequest;

    // 音乐播放聚焦
    private void requestAudioFocus() {
        // The manager is fetched lazily because releaseMediaPlay clears it, so the next request
        // after a release fetches it again.
        if (audioManager == null) {
            audioManager = (AudioManager) AppContextHolder.getGlobalContext().getSystemService(Context.AUDIO_SERVICE);
        }

        // On API 26 and newer every call builds a fresh transient request and stores it, so
        // abandonMyAudioFocus can hand that same object back. Older releases request full gain on
        // the music stream with this object as the listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Request audio focus for playback
            audioFocusRequest = AudioFocusHelper.createFocusBuilder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setOnAudioFocusChangeListener(this)
                    .build();
            audioFocusRequest.acceptsDelayedFocusGain();
            audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * Runs on the IO thread. playPath is set first so the failure and callback paths report the
     * path that was being tried.
     */
    private void startPlayInterval(String path) throws Exception {
        playPath = path;

        // init player
        mediaPlayer = new MediaPlayer();
        // set src path
        ParcelFileDescriptor pfd = getCompatFD(path);
        // The descriptor is closed as soon as setDataSource returns, which the platform allows
        // once the call is done. The finally also closes it when setDataSource throws.
        try {
            mediaPlayer.setDataSource(pfd.getFileDescriptor());
        } finally {
            IoUtils.closeQuietly(pfd);
        }

        // set audio attr
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The listeners are attached before prepare() so the prepared, info and error events reach
        // this class. Focus is requested only after prepare() returns without throwing.
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.prepare();
        requestAudioFocus();
    }

    /**
     * Returns 0 when there is no player or the player rejects the call, so a progress UI can poll
     * this at any time.
     */
    public int getCurrentPosition() {
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Same rule as getCurrentPosition: 0 when there is no player or the player throws.
     */
    public int getDuration() {
        try {
            return mediaPlayer.getDuration();
        } catch (Throwable e) {
            return 0;
        }
    }

    public String getPlayPath() {
        return playPath;
    }

    /**
     * A null player, or one that throws, reads as not playing, and the focus and pause paths use
     * that to skip work.
     */
    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Example: when focus is ducked the volume drops to 0.1; a later AUDIOFOCUS_GAIN restarts
        // the player if it is paused and sets the volume back to 1.0.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                //获得焦点
                if (null == mediaPlayer) {
                    mediaPlayer = new MediaPlayer();
                } else {
                    if (!isPlaying()) {
                        mediaPlayerSafeStart();
                    }
                    try {
                        mediaPlayer.setVolume(1.0f, 1.0f);
                    } catch (Throwable ignored) {
                    }
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                //长时间失去焦点
                if (isPlaying()) {
                    // Permanent loss stops the player, releases it and reports onPlayDestroy.
                    // resumePlayer does nothing without a player, so only a new startPlay brings
                    // the audio back.
                    mediaPlayerSafeStop();
                }
                releaseMediaPlay();
                if (playDestroyListener != null) {
                    playDestroyListener.onPlayDestroy(playPath);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                //暂时失去焦点
                if (isPlaying()) {
                    // Transient loss only pauses, which keeps the player so the next gain can
                    // restart it.
                    mediaPlayerSafePause();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                //不完全失去焦点，进行控制：减小音量
                if (isPlaying()) {
                    try {
                        mediaPlayer.setVolume(0.1f, 0.1f);
                    } catch (Throwable ignored) {
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (AppLog.debugEnabled)
            AppLog.error("audio_play", "MediaPlayer onCompletion");
        // The player is released before onPlayCompleted, so a listener that calls startPlay for
        // the next track finds no player to release.
        releaseMediaPlay();
        if (playDestroyListener != null) {
            playDestroyListener.onPlayCompleted(playPath);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (AppLog.debugEnabled)
            AppLog.error("audio_play", "MediaPlayer onError what=" + what + ",extra=" + extra);

        releaseMediaPlay();
        if (playDestroyListener != null) {
            playDestroyListener.onPlayDestroy(playPath);
        }
        // Returning true marks the error as handled, so onCompletion is not called as well.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (AppLog.debugEnabled)
            AppLog.error("audio_play", "MediaPlayer onInfo what=" + what + ",extra=" + extra);
        // Returning false leaves info events unhandled; they are only logged.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (AppLog.debugEnabled)
            AppLog.error("audio_play", "MediaPlayer onPrepared what");
        // If start throws, the callback gets onPlayDestroy instead of onPlayPrepared.
        try {
            mp.start();
            if (playDestroyListener != null) {
                playDestroyListener.onPlayPrepared(playPath);
            }
        } catch (Throwable ignored) {
            if (playDestroyListener != null) {
                playDestroyListener.onPlayDestroy(playPath);
            }
        }
    }

    /**
     * Pauses only while playing, but always gives focus back; errors from the focus call are
     * ignored.
     */
    public void pausePlayer() {
        if (isPlaying()) {
            mediaPlayerSafePause();
        }

        try {
            abandonMyAudioFocus(audioManager);
        } catch (Throwable ignored) {
        }
    }

    public void releaseMediaPlay() {
        // The fields are cleared at once on the calling thread, so isPlaying and startPlay see no
        // player straight away. The captured references are released, and focus abandoned, later
        // on the IO thread.
        final MediaPlayer player = mediaPlayer;
        mediaPlayer = null;

        final AudioManager am = audioManager;
        audioManager = null;

        // 在 IO 线程释放播放器并放弃音频焦点
        AppExecutors.getInstance().localWorkIO().execute(() -> {
            try {
                if (player != null) {
                    player.release();
                }

                // abandonMyAudioFocus reads audioFocusRequest when this task runs, not when it was
                // queued.
                abandonMyAudioFocus(am);
            } catch (Throwable ignored) {
            }
        });
    }

    public void resumePlayer() {
        // Without a player nothing happens. With one, the player restarts and focus is then
        // requested again.
        if (mediaPlayer != null) {
            mediaPlayerSafeStart();
            requestAudioFocus();
        }
    }

    public void setPlayDestroyListener(PlaybackCallback playDestroyListener) {
        this.playDestroyListener = playDestroyListener;
    }

    public void startPlay(String path) {
        // The current player is released first, so a second startPlay replaces the first track
        // instead of playing over it.
        if (mediaPlayer != null) {
            releaseMediaPlay();
        }

        AppExecutors.getInstance().localWorkIO().execute(() -> {
            try {
                if (AppLog.debugEnabled)
                    AppLog.error("audio_play", "MediaPlayer startPlay path=" + path);
                startPlayInterval(path);
            } catch (Exception e) {
                // On failure the partly built player is released, and the callback and toast are
                // posted to the main thread.
                releaseMediaPlay();
                AppExecutors.getInstance().mainThread().execute(() -> {
                    if (playDestroyListener != null) {
                        playDestroyListener.onPlayDestroy(playPath);
                    }
                    ToastUtils.show(AppContextHolder.getGlobalContext(), StringResIds.xl_play_failed, 0);
                });
            }
        });
    }

    /**
     * onPlayDestroy covers errors, start failures and permanent focus loss; onPlayCompleted covers
     * only a track reaching its end.
     */
    public interface PlaybackCallback {
        void onPlayPrepared(String path);

        void onPlayCompleted(String path);

        void onPlayDestroy(String path);
    }
}

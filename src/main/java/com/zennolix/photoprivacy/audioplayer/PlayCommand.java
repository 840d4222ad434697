/*
 * Carries one playback request: an action code and a path, both fixed at construction, plus a
 * display name set through a chaining setter. The factories use code 10 for start, 11 for stop, 12
 * for resume and 13 for pause, and the is-methods test against the same numbers.
 */
package com.zennolix.photoprivacy.audioplayer;

public class PlayCommand {
    public final int action;
    public final String playPath;
    public String displayName;

    public PlayCommand(int action, String playPath) {
        this.action = action;
        this.playPath = playPath;
    }

    public static PlayCommand pausePlay(String playPath, String displayName) {
        return new PlayCommand(13, playPath).setDisplayName(displayName);
    }

    public static PlayCommand resumePlay(String playPath, String displayName) {
        return new PlayCommand(12, playPath).setDisplayName(displayName);
    }

    public static PlayCommand startPlay(String playPath, String displayName) {
        return new PlayCommand(10, playPath).setDisplayName(displayName);
    }

    public static PlayCommand stopPlay(String playPath, String displayName) {
        return new PlayCommand(11, playPath).setDisplayName(displayName);
    }

    public int getAction() {
        return action;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPlayPath() {
        return playPath;
    }

    public boolean isPause() {
        return action == 13;
    }

    public boolean isResume() {
        return action == 12;
    }

    public boolean isStart() {
        return action == 10;
    }

    public boolean isStop() {
        return action == 11;
    }

    /**
     * True for start and resume, the two actions after which audio should be playing.
     */
    public boolean isToPlaying() {
        return action == 10 || action == 12;
    }

    /**
     * Returns this so each factory can set the name in the same expression.
     */
    public PlayCommand setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }
}

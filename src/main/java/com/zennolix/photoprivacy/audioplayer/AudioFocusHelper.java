/*
 * Hands the playback manager a focus-request builder set up for the focus gain passed in.
 */
package com.zennolix.photoprivacy.audioplayer;

import android.media.AudioFocusRequest;

final class AudioFocusHelper {
    static AudioFocusRequest.Builder createFocusBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }
}

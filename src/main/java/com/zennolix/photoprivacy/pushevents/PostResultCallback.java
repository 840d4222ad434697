/*
 * Receives whether an event post succeeded; PushEventPoster passes AtomicBoolean::set.
 */
package com.zennolix.photoprivacy.pushevents;

@SuppressWarnings("all")
public interface PostResultCallback {
	void onResult(boolean result);
}

package com.zennolix.photoprivacy.admob.interstitial;

/**
 * Marker type used by the singleton constructor.
 */
public final class ConstructorMarker {
}

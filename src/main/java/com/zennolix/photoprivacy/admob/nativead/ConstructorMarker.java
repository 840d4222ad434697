package com.zennolix.photoprivacy.admob.nativead;

/**
 * Marker type used by the singleton constructor.
 */
public final class ConstructorMarker {
}

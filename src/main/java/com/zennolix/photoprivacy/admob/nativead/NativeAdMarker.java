/*
 * Declares an empty final class with no declared members.
 */
package com.zennolix.photoprivacy.admob.nativead;

public final class NativeAdMarker {
}

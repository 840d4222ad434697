/*
 * Empty final class with no members, state or behavior.
 */
package com.zennolix.photoprivacy.glide;

public final class GlideMarker {
}

/*
 * Declares an empty final class with no members.
 */
package com.zennolix.photoprivacy.util;

public final class PlaceholderUtils {
}

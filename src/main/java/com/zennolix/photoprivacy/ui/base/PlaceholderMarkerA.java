/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.zennolix.photoprivacy.ui.base;

public final class PlaceholderMarkerA {
}

/*
 * Declares an empty final class with no fields or methods.
 */
package com.zennolix.photoprivacy.permission;

public final class PermissionCallbacks {
}

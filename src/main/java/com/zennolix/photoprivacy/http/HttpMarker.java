/*
 * Empty final class with no members, state or behavior.
 */
package com.zennolix.photoprivacy.http;

public final class HttpMarker {
}

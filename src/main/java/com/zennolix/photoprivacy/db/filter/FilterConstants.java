/*
 * Empty final class that declares no fields or methods of its own.
 */
package com.zennolix.photoprivacy.db.filter;

public final class FilterConstants {
}

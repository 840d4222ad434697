/*
 * Declares an empty final class; it defines no fields or methods.
 */
package com.zennolix.photoprivacy.notification;

public final class NotificationConstants {

}

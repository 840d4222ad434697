/*
 * Final class with no fields or methods; it holds no state.
 */
package com.zennolix.photoprivacy.common.storage;

public final class StorageNamespace {
}

/*
 * Wraps a supplier so that its first non-null result is computed once and then reused;
 * double-checked locking on the volatile field lets later reads skip the lock.
 */
package com.zennolix.photoprivacy.connectivity;

import java.util.Objects;

public final class Memoizer {

    private Memoizer() {
    }

    public static <T> ValueSupplier<T> memorize(ValueSupplier<T> supplier) {
        return new ValueSupplier<T>() {
            public volatile T cachedValue;

            @Override
            public T get() {
                if (cachedValue == null) {
                    synchronized (this) {
                        if (cachedValue == null) {
                            // requireNonNull throws on a null result, so null is never cached and
                            // the null check above stays a valid "not yet computed" test.
                            cachedValue = Objects.requireNonNull(supplier.get());
                        }
                    }
                }
                return cachedValue;
            }
        };
    }

    public interface ValueSupplier<T> {

        T get();
    }
}

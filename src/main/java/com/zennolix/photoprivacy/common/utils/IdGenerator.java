package com.zennolix.photoprivacy.common.utils;

import java.util.UUID;

public class IdGenerator {
    /**
     * A new random id on each call.
     */
    public static String create() {
        return UUID.randomUUID().toString();
    }
}

/*
 * Holds two shared Gson instances that are built once when the class loads. Both skip fields
 * during serialization according to GsonExclusionStrategy. The second also writes whole-valued
 * Doubles as integers and leaves HTML characters unescaped; AppLogger.debugObject uses it.
 */
package com.zennolix.photoprivacy.common.utils;

import com.zennolix.photoprivacy.common.gson.GsonExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

public class GsonProvider {
    public static final Gson gson = create();
    public static final Gson gsonHasTypeAdapter = createHasTypeAdapterGson();

    private static Gson create() {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new GsonExclusionStrategy())
                .create();
    }

    private static Gson createHasTypeAdapterGson() {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new GsonExclusionStrategy())
                .registerTypeAdapter(Double.class, (JsonSerializer<Double>) (src, typeOfSrc, context) -> {
                    // A Double equal to its long value is written without a fraction; for example,
                    // 3.0 becomes 3, while 3.5 stays 3.5.
                    if (src == src.longValue()) {
                        return new JsonPrimitive(src.longValue());
                    }
                    return new JsonPrimitive(src);
                })
                .disableHtmlEscaping()
                .create();

    }

    public static Gson getGson() {
        return gson;
    }

    public static Gson getGsonHasTypeAdapter() {
        return gsonHasTypeAdapter;
    }
}

/*
 * Converts event maps to JSON text and back with the app's shared Gson instance, so a map can be
 * stored in one database column.
 */
package com.zennolix.photoprivacy.pushevents;

import androidx.room.TypeConverter;

import com.zennolix.photoprivacy.common.utils.GsonProvider;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class PushEventsDataConverter {

    /**
     * Captured once from a TypeToken subclass so that Gson keeps the generic Map<String, Object>
     * type when parsing.
     */
    public static final Type MAP_TYPE = new TypeToken<Map<String, Object>>() {
    }.getType();

    @TypeConverter
    public static String fromMap(Map<String, Object> dict) {
        return GsonProvider.getGson().toJson(dict);
    }

    @TypeConverter
    public static Map<String, Object> toMap(String format) {
        return GsonProvider.getGson().fromJson(format, MAP_TYPE);
    }
}

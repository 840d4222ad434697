/*
 * Tells Gson to drop every field that carries the runtime-retained GsonExcluded annotation when
 * this strategy is registered. Whole classes are never skipped.
 */
package com.zennolix.photoprivacy.common.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.lang.annotation.Annotation;
import java.util.Collection;

public class GsonExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        Collection<Annotation> annotationArr = fieldAttributes.getAnnotations();
        for (Annotation annotation : annotationArr) {
            // Annotation types are compared by identity, so only GsonExcluded itself causes a skip
            // and other annotations on the field are ignored.
            if (annotation.annotationType() == GsonExcluded.class) {
                return true;
            }
        }
        return false;
    }
}

package com.zennolix.photoprivacy.common.gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于标识
 * {@link com.google.gson.GsonBuilder#setExclusionStrategies(com.google.gson.ExclusionStrategy...)}
 * {@link GsonExclusionStrategy}
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GsonExcluded {


}

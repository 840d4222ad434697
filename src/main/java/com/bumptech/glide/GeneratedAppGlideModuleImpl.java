/*
 * Glide's app module: the constructor makes one XLGlideModule, and every configuration hook passes
 * straight through to it. No module class is excluded. The request-manager factory decides the
 * concrete type of every manager Glide hands out.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.zennolix.photoprivacy.glide.GlideRequests;
import com.zennolix.photoprivacy.glide.XLGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Hand-written stand-in for the class Glide's annotation processor would generate. Glide loads it
 * by name with a (Context) constructor; it forwards to XLGlideModule and makes every
 * RequestManager a GlideRequests, which GlideApp.with casts to.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Made once per instance; options, registrations and the manifest setting all come from this
     * one module.
     */
    private final XLGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new XLGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    @NonNull
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means nothing is excluded, so every module Glide finds is used alongside
        // this one.
        return Collections.emptySet();
    }

    @Override
    @NonNull
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Each build returns a new GlideRequests bound to the lifecycle and tree node Glide passes
        // for that scope.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode,
                                        @NonNull Context context) {
                // This must stay a GlideRequests. Returning a plain RequestManager would make the
                // cast in GlideApp.with throw ClassCastException.
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}

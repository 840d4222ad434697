/*
 * Glide loader for AppIconKey models. Its factory is registered with Glide; for each request
 * buildLoadData pairs a cache key built from the model with a fetcher that asks the key for the
 * app icon at the requested size. The fetch is a blocking call whose bitmap, possibly null, goes
 * straight to the callback, and no state survives a request.
 */
package com.zennolix.photoprivacy.glide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public class AppIconModelLoader implements ModelLoader<AppIconKey, Bitmap> {


    @Override
    public boolean handles(@NonNull AppIconKey model) {
        // Claims every AppIconKey, so Glide never tries another loader for it.
        return true;
    }


    @Nullable
    @Override
    public ModelLoader.LoadData<Bitmap> buildLoadData(@NonNull AppIconKey model, int width, int height, @NonNull Options options) {
        // Two keys with the same package name give equal ObjectKeys and so share a cached result.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new AppIconFetcher(model, width, height));
    }

    public static class AppIconFetcher implements DataFetcher<Bitmap> {

        public final AppIconKey model;
        public final int width;
        public final int height;

        public AppIconFetcher(AppIconKey model, int width, int height) {
            this.model = model;
            this.width = width;
            this.height = height;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super Bitmap> callback) {
            // getAppIcon returns null on any error, and that null reaches the callback unchanged.
            callback.onDataReady(model.getAppIcon(width, height));
        }

        @Override
        public void cleanup() {
            // Do nothing
        }

        @Override
        public void cancel() {
            // Cannot cancel
        }

        /**
         * Bitmap here must match the data type the loader is registered for in the Glide module.
         */
        @NonNull
        @Override
        public Class<Bitmap> getDataClass() {
            return Bitmap.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }

    public static final class AppIconLoaderFactory implements ModelLoaderFactory<AppIconKey, Bitmap> {

        @NonNull
        @Override
        public ModelLoader<AppIconKey, Bitmap> build(@NonNull MultiModelLoaderFactory multiModelFactory) {
            // Holds no state, so building a new loader each time costs only an allocation.
            return new AppIconModelLoader();
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}

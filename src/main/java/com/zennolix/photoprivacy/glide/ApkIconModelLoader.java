/*
 * Glide loader for ApkIconKey models. The factory is registered with Glide, Glide asks the loader
 * for LoadData per request, and the pair it returns combines a cache key wrapping the model with a
 * fetcher. The fetcher loads the bitmap synchronously on the thread Glide calls it on and passes
 * it straight to the callback. Nothing is held between requests.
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

public class ApkIconModelLoader implements ModelLoader<ApkIconKey, Bitmap> {


    @Override
    public boolean handles(@NonNull ApkIconKey model) {
        // Accepts every ApkIconKey, so no other loader is consulted for this type.
        return true;
    }

    @Nullable
    @Override
    public ModelLoader.LoadData<Bitmap> buildLoadData(@NonNull ApkIconKey model, int width, int height, @NonNull Options options) {
        // ObjectKey relies on the model's equals and hashCode, so two keys for the same path map
        // to one cache entry.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new ApkIconFetcher(model, width, height));

    }

    public static class ApkIconFetcher implements DataFetcher<Bitmap> {

        public final ApkIconKey model;
        public final int width;
        public final int height;

        public ApkIconFetcher(ApkIconKey model, int width, int height) {
            this.model = model;
            this.width = width;
            this.height = height;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super Bitmap> callback) {
            // A null bitmap from getData, such as for an empty path, is handed to the callback as
            // is.
            callback.onDataReady(model.getData(width, height));
        }

        @Override
        public void cleanup() {
            // Do nothing
        }

        /**
         * Loading is a single blocking call, so there is nothing to interrupt.
         */
        @Override
        public void cancel() {
            // Cannot cancel
        }

        @NonNull
        @Override
        public Class<Bitmap> getDataClass() {
            return Bitmap.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // LOCAL tells Glide the bitmap came from the device rather than a remote source.
            return DataSource.LOCAL;
        }
    }

    public static final class ApkIconLoaderFactory implements ModelLoaderFactory<ApkIconKey, Bitmap> {

        @NonNull
        @Override
        public ModelLoader<ApkIconKey, Bitmap> build(@NonNull MultiModelLoaderFactory multiModelFactory) {
            // The loader is stateless, so a fresh one per build is enough.
            return new ApkIconModelLoader();
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}

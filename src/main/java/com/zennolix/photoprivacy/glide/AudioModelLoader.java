/*
 * Plugs AudioModel into Glide. The factory creates the loader, the loader pairs a cache key with a
 * fetcher, and the fetcher produces the bitmap by calling getAudioBitmapCompat with the target
 * size. All of the work runs synchronously inside loadData, so nothing is held that would need
 * cleanup or cancellation.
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

/**
 * Loads the embedded cover picture of an AudioModel as a thumbnail.
 */
public class AudioModelLoader implements ModelLoader<AudioModel, Bitmap> {

    @Override
    public boolean handles(@NonNull AudioModel model) {
        // Every AudioModel is accepted; what kind of source it holds is worked out later in
        // getAudioBitmapCompat.
        return true;
    }

    /**
     * 获取处理Model数据的类
     */
    @Nullable
    @Override
    public LoadData<Bitmap> buildLoadData(@NonNull AudioModel model, int width, int height,
                                   @NonNull Options options) {
        // ObjectKey relies on AudioModel's equals and hashCode, which compare only the source
        // string, so models with the same source share this key.
        return new LoadData<>(new ObjectKey(model),
                new AudioThumbnailFetcher(model, width, height));
    }

    /**
     * 定义获取指定尺寸thumbnail
     */
    public static class AudioThumbnailFetcher implements DataFetcher<Bitmap> {

        public final AudioModel model;
        public final int width;
        public final int height;

        public AudioThumbnailFetcher(AudioModel model, int width, int height) {
            this.model = model;
            this.width = width;
            this.height = height;
        }

        /**
         * A null result from getAudioBitmapCompat is passed to onDataReady unchanged. The callback
         * fires on whatever thread Glide used to call loadData.
         */
        @Override
        public void loadData(@NonNull Priority priority,
                             @NonNull DataFetcher.DataCallback<? super Bitmap> callback) {
            //Here Load Thumbnail
            callback.onDataReady(model.getAudioBitmapCompat(width, height));
        }

        @Override
        public void cleanup() {
            //nothing
        }

        /**
         * There is nothing to stop here, because the extraction runs entirely inside loadData.
         */
        @Override
        public void cancel() {
            //nothing
        }

        @NonNull
        @Override
        public Class<Bitmap> getDataClass() {
            return Bitmap.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // Reported to Glide as local data rather than remote data.
            return DataSource.LOCAL;
        }
    }

    /**
     * 定义对模型进行生成ModelLoader DataFetcher的工厂类
     */
    public static final class AudioModelLoaderFactory implements ModelLoaderFactory<AudioModel, Bitmap> {

        @NonNull
        @Override
        public ModelLoader<AudioModel, Bitmap> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // Each call returns a fresh, stateless loader, so teardown has nothing to release.
            return new AudioModelLoader();
        }

        @Override
        public void teardown() {
            //nothing
        }
    }
}

/*
 * Configures Glide for the app: default decoding favors 16-bit bitmaps, the disk cache, bitmap
 * pool and memory cache get fixed sizes, and network loads go through OkHttp. It also registers
 * the loaders that turn app, APK and audio models into bitmaps. Glide calls applyOptions while
 * building its instance and registerComponents afterwards.
 */
package com.zennolix.photoprivacy.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.log.AppLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class XLGlideModule extends AppGlideModule {

    private final String mCacheName;

    public XLGlideModule() {
        mCacheName = "xl_gl_cache";
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);

        // RGB_565 uses 2 bytes per pixel instead of 4, so a 100x100 image takes 20,000 bytes.
        // Hardware bitmaps exist only from Android O, so they are disabled only there, keeping
        // pixels readable in memory.
        RequestOptions requestOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .disallowHardwareConfig()
                : new RequestOptions().format(DecodeFormat.PREFER_RGB_565);

        if (AppLog.debugEnabled) {
            // Only errors are logged, and only in debug builds.
            builder.setLogLevel(Log.ERROR);
        }

        builder.setDefaultRequestOptions(requestOptions);
        // 250 * 1024 * 1024 = 262,144,000 bytes, stored in the app's internal cache folder named
        // by mCacheName.
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, mCacheName, 250 * 1024 * 1024L));

        // Two calculators are built because only the pool size is read from this one, sized to
        // three screens of pixels.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context)
                .setBitmapPoolScreens(3)
                .build();

        builder.setBitmapPool(new LruBitmapPool(calculator.getBitmapPoolSize()));

        // Only the memory cache size, two screens of pixels, is read from this one.
        MemorySizeCalculator userCalc = new MemorySizeCalculator.Builder(context)
                .setMemoryCacheScreens(2)
                .build();

        builder.setMemoryCache(new LruResourceCache(userCalc.getMemoryCacheSize()));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Off, so only this module's settings apply and no manifest-declared modules are merged
        // in.
        return false;
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
        okhttpBuilder.retryOnConnectionFailure(true);
        int httpTimeout = 15;
        okhttpBuilder.connectTimeout(httpTimeout, TimeUnit.SECONDS);
        okhttpBuilder.readTimeout(httpTimeout, TimeUnit.SECONDS);
        OkHttpClient httpClient = okhttpBuilder.build();
        // Replaces the default URL loader with OkHttp, retrying failed connections, with connect
        // and read timeouts of 15 seconds each.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(httpClient));
        // Appended after the built-in loaders; each factory handles its own model type and
        // produces bitmaps.
        registry.append(AppIconKey.class, Bitmap.class, new AppIconModelLoader.AppIconLoaderFactory());
        registry.append(ApkIconKey.class, Bitmap.class, new ApkIconModelLoader.ApkIconLoaderFactory());
        registry.append(AudioModel.class, Bitmap.class, new AudioModelLoader.AudioModelLoaderFactory());
    }
}

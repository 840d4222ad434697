package com.zennolix.photoprivacy.glide;

import android.content.Context;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * RequestBuilder created by GlideRequests.as, so every request started from GlideRequests is of
 * this type. As in Glide's generated API, the option methods that callers chain after a raw
 * {@code transform(new Transformation[]{...})} are overridden to return this type, so the chain
 * keeps its request methods (load, into) after the unchecked call.
 */
public class GlideBitmapRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    GlideBitmapRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                       @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @SafeVarargs
    @SuppressWarnings("varargs")
    @NonNull
    @CheckResult
    public final GlideBitmapRequest<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideBitmapRequest<TranscodeType>) super.transform(transformations);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideBitmapRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideBitmapRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideBitmapRequest<TranscodeType> disallowHardwareConfig() {
        return (GlideBitmapRequest<TranscodeType>) super.disallowHardwareConfig();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideBitmapRequest<TranscodeType> override(int size) {
        return (GlideBitmapRequest<TranscodeType>) super.override(size);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideBitmapRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (GlideBitmapRequest<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideBitmapRequest<TranscodeType> load(@Nullable String string) {
        return (GlideBitmapRequest<TranscodeType>) super.load(string);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideBitmapRequest<TranscodeType> load(@Nullable Object model) {
        return (GlideBitmapRequest<TranscodeType>) super.load(model);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideBitmapRequest<TranscodeType> transition(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideBitmapRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideBitmapRequest<TranscodeType> error(@DrawableRes int resourceId) {
        return (GlideBitmapRequest<TranscodeType>) super.error(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideBitmapRequest<TranscodeType> dontAnimate() {
        return (GlideBitmapRequest<TranscodeType>) super.dontAnimate();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideBitmapRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideBitmapRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }
}

package com.zennolix.photoprivacy.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * RequestBuilder created by GlideRequests.as, so every request started from GlideRequests is of
 * this type. The option methods are inherited unchanged from RequestBuilder.
 */
public class GlideBitmapRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    GlideBitmapRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                       @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}

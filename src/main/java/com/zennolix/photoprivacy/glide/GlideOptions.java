package com.zennolix.photoprivacy.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions type GlideRequests keeps as its default options; adds nothing to RequestOptions.
 */
public final class GlideOptions extends RequestOptions {
}

package com.ixlerel.dev637521.app801246;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide module that changes only the decode format on the builder.
 */
public class GlideConfiguration implements GlideModule {
    @Override
    public final void a(GlideBuilder builder) {
        // decode images as 32-bit ARGB
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}

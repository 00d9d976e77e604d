/*
 * Glide module that makes decoding prefer 32-bit ARGB_8888 bitmaps and registers no extra
 * components.
 */
package com.ixlerel.dev637521.app801246;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // decode images as 32-bit ARGB
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    /**
     * Nothing is registered, so Glide keeps its default loaders.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}

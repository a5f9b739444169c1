/*
 * Glide app module whose applyOptions only hands the builder to the superclass, so Glide keeps its
 * default options.
 */
package com.renvitro.mobileticket.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {

    /**
     * 500 × 1024 × 1024 = 524,288,000 bytes; this still fits in an int before widening to long.
     */
    private static final long DISK_CACHE_SIZE = 500 * 1024 * 1024; // 500mb

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
    }
}

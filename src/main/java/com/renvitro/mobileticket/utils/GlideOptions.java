package com.renvitro.mobileticket.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.renvitro.mobileticket.utils.RequestOptions;

/**
 * Subclass of RequestOptions whose overrides only narrow the return type to GlideOptions, so a
 * chain of calls keeps the subtype and the static factories can return it. Each override casts
 * what super returns. If super ever returned something other than a GlideOptions, that cast would
 * throw ClassCastException at the call site.
 */
public final class GlideOptions extends RequestOptions {

    /**
     * Caches for the no-argument factories below. Each stays null until its factory is first
     * called, then holds one instance that is handed to every later caller.
     */
    private static GlideOptions fitCenterOptions,
            centerCropOptions,
            disallowHardwareOptions,
            dontAnimateOptions,
            dontTransformOptions,
            circleCropOptions;

    /**
     * Built on the first call only: o() runs, then b(), and the result is stored. Every later call
     * returns that same stored instance, not a new one.
     */
    public static GlideOptions fitCenterOf() {
        if (fitCenterOptions == null) {
            fitCenterOptions = new GlideOptions()
                                .o()
                                .b();
        }
        return fitCenterOptions;
    }

    /**
     * Same lazy, shared-instance pattern as fitCenterOf, with p() in place of o().
     */
    public static GlideOptions centerCropOf() {
        if (centerCropOptions == null) {
            centerCropOptions = new GlideOptions()
                                .p()
                                .b();
        }
        return centerCropOptions;
    }

    /**
     * The type parameter ties the value to the option's type, so a mismatched value is rejected at
     * compile time.
     */
    public static <T> GlideOptions optionOf(Option<T> option, T value) {
        return new GlideOptions().set(option, value);
    }

    /**
     * Factories that take an argument are never cached. Each call returns a new GlideOptions,
     * since the setting differs from call to call.
     */
    public static GlideOptions overrideSizeOf(int size) {
        return new GlideOptions().v0(size);
    }

    public static GlideOptions overrideOf(int width, int height) {
        return new GlideOptions().override(width, height);
    }

    public static GlideOptions placeholderOf(int placeholderId) {
        return new GlideOptions().z0(placeholderId);
    }

    public static GlideOptions placeholderDrawableOf(Drawable placeholder) {
        return new GlideOptions().A0(placeholder);
    }

    public static GlideOptions transformOf(Transformation<Bitmap> transformation) {
        return new GlideOptions().O0(transformation);
    }

    public static GlideOptions priorityOf(Priority priority) {
        return new GlideOptions().priority(priority);
    }

    /**
     * Same lazy, shared-instance pattern as fitCenterOf, with d() before b().
     */
    public static GlideOptions dontTransformOf() {
        if (dontTransformOptions == null) {
            dontTransformOptions = new GlideOptions()
                    .d()
                    .b();
        }
        return dontTransformOptions;
    }

    public static GlideOptions signatureOf(Key signature) {
        return new GlideOptions().signature(signature);
    }

    /**
     * Same lazy, shared-instance pattern as fitCenterOf, with f() before b().
     */
    public static GlideOptions dontAnimateOf() {
        if (dontAnimateOptions == null) {
            dontAnimateOptions = new GlideOptions()
                                    .f()
                                    .b();
        }
        return dontAnimateOptions;
    }

    public static GlideOptions sizeMultiplierOf(float sizeMultiplier) {
        return new GlideOptions().sizeMultiplier(sizeMultiplier);
    }

    /**
     * Same lazy, shared-instance pattern as fitCenterOf, with h() before b().
     */
    public static GlideOptions circleCropOf() {
        if (circleCropOptions == null) {
            circleCropOptions = new GlideOptions()
                                    .h()
                                    .b();
        }
        return circleCropOptions;
    }

    public static GlideOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        return new GlideOptions().L0(skipMemoryCache);
    }

    public static GlideOptions decodeTypeOf(Class<?> resourceClass) {
        return new GlideOptions().decode(resourceClass);
    }

    public static GlideOptions diskCacheStrategyOf(DiskCacheStrategy diskCacheStrategy) {
        return new GlideOptions().diskCacheStrategy(diskCacheStrategy);
    }

    public static GlideOptions downsampleOf(DownsampleStrategy strategy) {
        return new GlideOptions().downsample(strategy);
    }

    public static GlideOptions encodeFormatOf(Bitmap.CompressFormat format) {
        return new GlideOptions().encodeFormat(format);
    }

    public static GlideOptions encodeQualityOf(int quality) {
        return new GlideOptions().u(quality);
    }

    public static GlideOptions errorOf(int resourceId) {
        return new GlideOptions().w(resourceId);
    }

    public static GlideOptions errorDrawableOf(Drawable errorDrawable) {
        return new GlideOptions().x(errorDrawable);
    }

    /**
     * Same lazy, shared-instance pattern as fitCenterOf, with C() before b().
     */
    public static GlideOptions disallowHardwareOf() {
        if (disallowHardwareOptions == null) {
            disallowHardwareOptions = new GlideOptions()
                    .C()
                    .b();
        }
        return disallowHardwareOptions;
    }

    public static GlideOptions decodeFormatOf(DecodeFormat format) {
        return new GlideOptions().format(format);
    }

    public static GlideOptions frameTimeOf(long frameTimeMicros) {
        return new GlideOptions().frame(frameTimeMicros);
    }

    /**
     * This override and those below add no behaviour. Each calls super and casts the result so
     * chaining keeps returning GlideOptions.
     */
    @Override
    public GlideOptions j0() {
        return (GlideOptions) super.j0();
    }

    @Override
    public GlideOptions m0(boolean flag) {
        return (GlideOptions) super.m0(flag);
    }

    @Override
    public GlideOptions o0() {
        return (GlideOptions) super.o0();
    }

    @Override
    public GlideOptions p0() {
        return (GlideOptions) super.p0();
    }

    @Override
    public GlideOptions q0() {
        return (GlideOptions) super.q0();
    }

    @Override
    public GlideOptions r0() {
        return (GlideOptions) super.r0();
    }

    @Override
    public GlideOptions s0(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.s0(transformation);
    }

    @Override
    public <T> GlideOptions u0(Class<T> resourceClass,
                                            Transformation<T> transformation) {
        return (GlideOptions) super.u0(resourceClass, transformation);
    }

    @Override
    public GlideOptions v0(int size) {
        return (GlideOptions) super.v0(size);
    }

    @Override
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public GlideOptions z0(int resourceId) {
        return (GlideOptions) super.z0(resourceId);
    }

    @Override
    public GlideOptions A0(Drawable drawable) {
        return (GlideOptions) super.A0(drawable);
    }

    @Override
    public GlideOptions apply(RequestOptions other) {
        return (GlideOptions) super.apply(other);
    }

    @Override
    public GlideOptions b() {
        return (GlideOptions) super.b();
    }

    @Override
    public GlideOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    public GlideOptions d() {
        return (GlideOptions) super.d();
    }

    @Override
    public <T> GlideOptions set(Option<T> option,
                                            T value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    public GlideOptions signature(Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    @Override
    public GlideOptions f() {
        return (GlideOptions) super.f();
    }

    @Override
    public GlideOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideOptions h() {
        return (GlideOptions) super.h();
    }

    @Override
    public GlideOptions L0(boolean skip) {
        return (GlideOptions) super.L0(skip);
    }

    /**
     * The cast assumes the copy produced by super keeps GlideOptions as its runtime class;
     * otherwise it throws ClassCastException.
     */
    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    public GlideOptions decode(Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    public GlideOptions theme(Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    @Override
    public GlideOptions O0(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.O0(transformation);
    }

    @Override
    public GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public <T> GlideOptions Q0(Class<T> resourceClass,
                                                    Transformation<T> transformation) {
        return (GlideOptions) super.Q0(resourceClass, transformation);
    }

    @Override
    public GlideOptions R0(boolean flag) {
        return (GlideOptions) super.R0(flag);
    }

    @Override
    public GlideOptions o() {
        return (GlideOptions) super.o();
    }

    @Override
    public GlideOptions p() {
        return (GlideOptions) super.p();
    }

    @Override
    public GlideOptions downsample(DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    public GlideOptions encodeFormat(Bitmap.CompressFormat format) {
        return (GlideOptions) super.encodeFormat(format);
    }

    @Override
    public GlideOptions u(int quality) {
        return (GlideOptions) super.u(quality);
    }

    @Override
    public GlideOptions w(int resourceId) {
        return (GlideOptions) super.w(resourceId);
    }

    @Override
    public GlideOptions x(Drawable drawable) {
        return (GlideOptions) super.x(drawable);
    }

    @Override
    public GlideOptions A(int resourceId) {
        return (GlideOptions) super.A(resourceId);
    }

    @Override
    public GlideOptions B(Drawable drawable) {
        return (GlideOptions) super.B(drawable);
    }

    @Override
    public GlideOptions C() {
        return (GlideOptions) super.C();
    }

    @Override
    public GlideOptions format(DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    @Override
    public GlideOptions frame(long frameTimeMicros) {
        return (GlideOptions) super.frame(frameTimeMicros);
    }
}

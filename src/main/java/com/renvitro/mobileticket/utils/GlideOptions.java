/*
 * Builds Glide request options that keep the GlideOptions type through a whole call chain. Static
 * factories start from a new GlideOptions and set one property. Six of them cache a locked,
 * auto-cloning instance in a static field and hand out that same object on every call, and the
 * rest build a fresh, unlocked object each time. Each instance method calls the RequestOptions
 * method of the same name and casts the result back, so a chain such as
 * placeholderOf(id).error(id2).override(100) stays typed as GlideOptions and can be handed on as
 * one options value.
 */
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
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions {

    /**
     * One shared instance per cached factory. Each is null until its factory first runs and is
     * never reassigned after that, so every later call returns the same object.
     */
    private static GlideOptions fitCenterOptions,
            centerCropOptions,
            disallowHardwareOptions,
            dontAnimateOptions,
            dontTransformOptions,
            circleCropOptions;

    /**
     * Built on the first call only: fitCenter() runs, then autoClone(), and the result is stored. Every later call
     * returns that same stored instance, not a new one.
     */
    public static GlideOptions fitCenterOf() {
        if (fitCenterOptions == null) {
            // autoClone() has to be the last call in the chain. It locks the options and marks
            // them auto-cloning, so any later modifying call made by a caller, e.g.
            // fitCenterOf().override(100), returns a modified copy and the cached instance stays
            // as built. With lock() alone, that call would throw IllegalStateException instead.
            fitCenterOptions = new GlideOptions()
                                .fitCenter()
                                .autoClone();
        }
        return fitCenterOptions;
    }

    /**
     * Same lazy, shared-instance pattern as fitCenterOf, with centerCrop() in place of fitCenter().
     */
    public static GlideOptions centerCropOf() {
        if (centerCropOptions == null) {
            centerCropOptions = new GlideOptions()
                                .centerCrop()
                                .autoClone();
        }
        return centerCropOptions;
    }

    /**
     * Unlike the cached factories, this and the other parameterised factories return a new,
     * unlocked instance per call, so the caller may keep changing it. The type parameter ties
     * value to the Option's type, so a mismatched value does not compile.
     */
    public static <T> GlideOptions optionOf(Option<T> option, T value) {
        return new GlideOptions().set(option, value);
    }

    public static GlideOptions overrideSizeOf(int size) {
        // One number sets both width and height: overrideSizeOf(200) asks for a 200 x 200 target.
        return new GlideOptions().override(size);
    }

    public static GlideOptions overrideOf(int width, int height) {
        return new GlideOptions().override(width, height);
    }

    public static GlideOptions placeholderOf(int placeholderId) {
        return new GlideOptions().placeholder(placeholderId);
    }

    public static GlideOptions placeholderDrawableOf(Drawable placeholder) {
        return new GlideOptions().placeholder(placeholder);
    }

    public static GlideOptions transformOf(Transformation<Bitmap> transformation) {
        return new GlideOptions().transform(transformation);
    }

    public static GlideOptions priorityOf(Priority priority) {
        return new GlideOptions().priority(priority);
    }

    /**
     * Same lazy, shared-instance pattern as fitCenterOf, with dontTransform() before autoClone().
     */
    public static GlideOptions dontTransformOf() {
        if (dontTransformOptions == null) {
            dontTransformOptions = new GlideOptions()
                    .dontTransform()
                    .autoClone();
        }
        return dontTransformOptions;
    }

    public static GlideOptions signatureOf(Key signature) {
        return new GlideOptions().signature(signature);
    }

    /**
     * Same lazy, shared-instance pattern as fitCenterOf, with dontAnimate() before autoClone().
     */
    public static GlideOptions dontAnimateOf() {
        if (dontAnimateOptions == null) {
            dontAnimateOptions = new GlideOptions()
                                    .dontAnimate()
                                    .autoClone();
        }
        return dontAnimateOptions;
    }

    /**
     * Glide accepts only values from 0 to 1 and throws IllegalArgumentException for anything else.
     * For example, 0.5 on a 400 x 300 target loads the image at 200 x 150.
     */
    public static GlideOptions sizeMultiplierOf(float sizeMultiplier) {
        return new GlideOptions().sizeMultiplier(sizeMultiplier);
    }

    /**
     * Same lazy, shared-instance pattern as fitCenterOf, with circleCrop() before autoClone().
     */
    public static GlideOptions circleCropOf() {
        if (circleCropOptions == null) {
            circleCropOptions = new GlideOptions()
                                    .circleCrop()
                                    .autoClone();
        }
        return circleCropOptions;
    }

    /**
     * The flag passes straight through, so skipMemoryCacheOf(false) gives options that keep the
     * memory cache on explicitly.
     */
    public static GlideOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        return new GlideOptions().skipMemoryCache(skipMemoryCache);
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

    /**
     * The quality is used when Glide encodes a Bitmap for its disk cache, together with the format
     * chosen through encodeFormatOf.
     */
    public static GlideOptions encodeQualityOf(int quality) {
        return new GlideOptions().encodeQuality(quality);
    }

    /**
     * The error image is shown when the load fails. errorDrawableOf does the same with a ready
     * Drawable instead of a resource id.
     */
    public static GlideOptions errorOf(int resourceId) {
        return new GlideOptions().error(resourceId);
    }

    public static GlideOptions errorDrawableOf(Drawable errorDrawable) {
        return new GlideOptions().error(errorDrawable);
    }

    /**
     * Same lazy, shared-instance pattern as fitCenterOf, with disallowHardwareConfig() before autoClone().
     */
    public static GlideOptions disallowHardwareOf() {
        if (disallowHardwareOptions == null) {
            disallowHardwareOptions = new GlideOptions()
                    .disallowHardwareConfig()
                    .autoClone();
        }
        return disallowHardwareOptions;
    }

    public static GlideOptions decodeFormatOf(DecodeFormat format) {
        return new GlideOptions().format(format);
    }

    /**
     * The time is in microseconds, so frameTimeOf(1500000) picks the video frame 1.5 seconds in.
     */
    public static GlideOptions frameTimeOf(long frameTimeMicros) {
        return new GlideOptions().frame(frameTimeMicros);
    }

    @Override
    public GlideOptions lock() {
        // Every override here casts what the base method returns. The cast holds because that
        // method returns either this object or a clone of it, and a clone keeps the runtime class
        // GlideOptions.
        return (GlideOptions) super.lock();
    }

    @Override
    public GlideOptions onlyRetrieveFromCache(boolean flag) {
        // With true, a load that finds nothing in the memory or disk cache fails instead of
        // fetching from the source.
        return (GlideOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    public GlideOptions optionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    @Override
    public GlideOptions transform(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @Override
    public <T> GlideOptions transform(Class<T> resourceClass,
                                            Transformation<T> transformation) {
        return (GlideOptions) super.transform(resourceClass, transformation);
    }

    @Override
    public GlideOptions override(int size) {
        return (GlideOptions) super.override(size);
    }

    @Override
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public GlideOptions placeholder(int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    @Override
    public GlideOptions placeholder(Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @Override
    public GlideOptions apply(BaseRequestOptions<?> other) {
        // Values that were set in other overwrite the same values here, and values other left
        // unset keep what this object had. On an auto-cloning instance such as circleCropOf(), the
        // merge lands on a copy.
        return (GlideOptions) super.apply(other);
    }

    @Override
    public GlideOptions autoClone() {
        // Returns the locked, auto-cloning object. From then on, modifying calls give copies, and
        // this instance itself no longer changes.
        return (GlideOptions) super.autoClone();
    }

    @Override
    public GlideOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    public GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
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
    public GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    @Override
    public GlideOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    @Override
    public GlideOptions skipMemoryCache(boolean skip) {
        return (GlideOptions) super.skipMemoryCache(skip);
    }

    @Override
    public GlideOptions clone() {
        // The clone is unlocked and independent, so it is the way to get an editable copy of a
        // locked instance such as one returned by fitCenterOf.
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
    public GlideOptions optionalTransform(Transformation<Bitmap> transformation) {
        // Unlike transform, an optional transformation lets a decoded resource type it has no
        // transformation for pass through unchanged. With transform, the same load fails.
        return (GlideOptions) super.optionalTransform(transformation);
    }

    @Override
    public GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public <T> GlideOptions optionalTransform(Class<T> resourceClass,
                                                    Transformation<T> transformation) {
        return (GlideOptions) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    public GlideOptions useAnimationPool(boolean flag) {
        return (GlideOptions) super.useAnimationPool(flag);
    }

    @Override
    public GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @Override
    public GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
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
    public GlideOptions encodeQuality(int quality) {
        return (GlideOptions) super.encodeQuality(quality);
    }

    @Override
    public GlideOptions error(int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    @Override
    public GlideOptions error(Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    @Override
    public GlideOptions fallback(int resourceId) {
        // The fallback image is used when the model given to load is null. If no fallback is set,
        // the error image is shown in its place.
        return (GlideOptions) super.fallback(resourceId);
    }

    @Override
    public GlideOptions fallback(Drawable drawable) {
        return (GlideOptions) super.fallback(drawable);
    }

    @Override
    public GlideOptions disallowHardwareConfig() {
        // Keeps decoded bitmaps out of Bitmap.Config.HARDWARE, so their pixels stay readable from
        // code.
        return (GlideOptions) super.disallowHardwareConfig();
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

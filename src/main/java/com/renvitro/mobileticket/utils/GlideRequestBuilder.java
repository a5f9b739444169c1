package com.renvitro.mobileticket.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.renvitro.mobileticket.utils.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Request builder that keeps its options in h as a GlideOptions, so the GlideOptions setters can
 * be reached while building a request. Overrides of RequestBuilder methods only narrow the return
 * type by casting what super returns.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Both constructors are package-private, so these builders can only be created from inside
     * this package.
     */
    GlideRequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    GlideRequestBuilder(Glide glide,
                        RequestManager requestManager,
                        Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);
    }

    /**
     * The transition must accept TranscodeType or a supertype of it. Only the return type changes
     * here.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> transition(
            TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    /**
     * Pattern shared by every option method in this class. If h() already returns a GlideOptions,
     * the setting is called on it directly. Otherwise a fresh GlideOptions is created and apply(h)
     * runs first, then the setting, so the new value is applied after whatever apply carries over
     * rather than being replaced by it. The result is written back to h, and the builder itself is
     * returned for chaining.
     */
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).R0(flag);
        else
            h = new GlideOptions().apply(h).R0(flag);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(RequestOptions other) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(other);
    }

    /**
     * Same pattern as useAnimationPool, calling d().
     */
    public GlideRequestBuilder<TranscodeType> dontTransform() {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).d();
        else
            h = new GlideOptions().apply(h).d();
        return this;
    }

    /**
     * Same pattern as useAnimationPool, calling f().
     */
    public GlideRequestBuilder<TranscodeType> centerInside() {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).f();
        else
            h = new GlideOptions().apply(h).f();
        return this;
    }

    /**
     * Same pattern as useAnimationPool, calling h() on the options.
     */
    public GlideRequestBuilder<TranscodeType> circleCrop() {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).h();
        else
            h = new GlideOptions().apply(h).h();
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * Same pattern as useAnimationPool. A Class<?> is accepted, so the type is not checked against
     * TranscodeType at compile time.
     */
    public GlideRequestBuilder<TranscodeType> setResourceClass(Class<?> resourceClass) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).decode(resourceClass);
        else
            h = new GlideOptions().apply(h).decode(resourceClass);
        return this;
    }

    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(
            DiskCacheStrategy strategy) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).diskCacheStrategy(strategy);
        else
            h = new GlideOptions().apply(h).diskCacheStrategy(strategy);
        return this;
    }

    public GlideRequestBuilder<TranscodeType> fitCenter() {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).o();
        else
            h = new GlideOptions().apply(h).o();
        return this;
    }

    public GlideRequestBuilder<TranscodeType> centerCrop() {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).p();
        else
            h = new GlideOptions().apply(h).p();
        return this;
    }

    public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).downsample(strategy);
        else
            h = new GlideOptions().apply(h).downsample(strategy);
        return this;
    }

    public GlideRequestBuilder<TranscodeType> encodeFormat(Bitmap.CompressFormat format) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).encodeFormat(format);
        else
            h = new GlideOptions().apply(h).encodeFormat(format);
        return this;
    }

    public GlideRequestBuilder<TranscodeType> encodeQuality(int quality) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).u(quality);
        else
            h = new GlideOptions().apply(h).u(quality);
        return this;
    }

    public GlideRequestBuilder<TranscodeType> error(int resourceId) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).w(resourceId);
        else
            h = new GlideOptions().apply(h).w(resourceId);
        return this;
    }

    public GlideRequestBuilder<TranscodeType> errorDrawable(Drawable errorDrawable) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).x(errorDrawable);
        else
            h = new GlideOptions().apply(h).x(errorDrawable);
        return this;
    }

    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).A(resourceId);
        else
            h = new GlideOptions().apply(h).A(resourceId);
        return this;
    }

    public GlideRequestBuilder<TranscodeType> placeholderDrawable(Drawable drawable) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).B(drawable);
        else
            h = new GlideOptions().apply(h).B(drawable);
        return this;
    }

    public GlideRequestBuilder<TranscodeType> disallowHardwareConfig() {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).C();
        else
            h = new GlideOptions().apply(h).C();
        return this;
    }

    public GlideRequestBuilder<TranscodeType> decodeFormat(DecodeFormat format) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).format(format);
        else
            h = new GlideOptions().apply(h).format(format);
        return this;
    }

    public GlideRequestBuilder<TranscodeType> frameTime(
            long frameTimeMicros) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).frame(frameTimeMicros);
        else
            h = new GlideOptions().apply(h).frame(frameTimeMicros);
        return this;
    }

    /**
     * Derives a builder with File as its transcode type through the copying constructor, then
     * applies b_4 to it. The result is a new builder, and this one is left as it was.
     */
    @Override
    protected GlideRequestBuilder<File> g() {
        return new GlideRequestBuilder<>(File.class, this)
                .apply(b_4);
    }

    /**
     * The listener is typed on TranscodeType, so it receives results of the type this builder
     * loads.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> m(
             RequestListener<TranscodeType> targetListener) {
        return (GlideRequestBuilder<TranscodeType>) super.m(targetListener);
    }

    /**
     * The load overloads below only narrow the return type; each passes its model to the matching
     * overload in super.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> load(Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.load(uri);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(File file) {
        return (GlideRequestBuilder<TranscodeType>) super.load(file);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(URL url) {
        return (GlideRequestBuilder<TranscodeType>) super.load(url);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(byte[] model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    /**
     * Same pattern as useAnimationPool, calling m0(flag).
     */
    public GlideRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).m0(flag);
        else
            h = new GlideOptions().apply(h).m0(flag);
        return this;
    }

    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).o0();
        else
            h = new GlideOptions().apply(h).o0();
        return this;
    }

    public GlideRequestBuilder<TranscodeType> circleCropOptionsSet() {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).p0();
        else
            h = new GlideOptions().apply(h).p0();
        return this;
    }

    public GlideRequestBuilder<TranscodeType> skipMemoryCacheSet() {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).q0();
        else
            h = new GlideOptions().apply(h).q0();
        return this;
    }

    public GlideRequestBuilder<TranscodeType> overrideToOriginalSize() {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).r0();
        else
            h = new GlideOptions().apply(h).r0();
        return this;
    }

    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).s0(transformation);
        else
            h = new GlideOptions().apply(h).s0(transformation);
        return this;
    }

    /**
     * The type parameter ties the resource class to the transformation's type, so a transformation
     * written for another type fails to compile.
     */
    public <T> GlideRequestBuilder<TranscodeType> transformFor(Class<T> resourceClass,
                                            Transformation<T> transformation) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).u0(resourceClass, transformation);
        else
            h = new GlideOptions().apply(h).u0(resourceClass, transformation);
        return this;
    }

    public GlideRequestBuilder<TranscodeType> overrideSize(int size) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).v0(size);
        else
            h = new GlideOptions().apply(h).v0(size);
        return this;
    }

    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).override(width, height);
        else
            h = new GlideOptions().apply(h).override(width, height);
        return this;
    }

    public GlideRequestBuilder<TranscodeType> placeholderId(int resourceId) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).z0(resourceId);
        else
            h = new GlideOptions().apply(h).z0(resourceId);
        return this;
    }

    public GlideRequestBuilder<TranscodeType> placeholderImage(Drawable placeholder) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).A0(placeholder);
        else
            h = new GlideOptions().apply(h).A0(placeholder);
        return this;
    }

    public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).priority(priority);
        else
            h = new GlideOptions().apply(h).priority(priority);
        return this;
    }

    /**
     * The type parameter ties the value to the option's type, as in GlideOptions.optionOf.
     */
    public <T> GlideRequestBuilder<TranscodeType> option(Option<T> option,
                                         T value) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).set(option, value);
        else
            h = new GlideOptions().apply(h).set(option, value);
        return this;
    }

    public GlideRequestBuilder<TranscodeType> signature(Key signature) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).signature(signature);
        else
            h = new GlideOptions().apply(h).signature(signature);
        return this;
    }

    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).sizeMultiplier(sizeMultiplier);
        else
            h = new GlideOptions().apply(h).sizeMultiplier(sizeMultiplier);
        return this;
    }

    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).L0(skip);
        else
            h = new GlideOptions().apply(h).L0(skip);
        return this;
    }

    public GlideRequestBuilder<TranscodeType> theme(Resources.Theme theme) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).theme(theme);
        else
            h = new GlideOptions().apply(h).theme(theme);
        return this;
    }

    /**
     * Only narrows the return type of the superclass thumbnail call.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    /**
     * The thumbnail request must produce the same TranscodeType as this builder.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> B(
            RequestBuilder<TranscodeType> thumbnailRequest) {
        return (GlideRequestBuilder<TranscodeType>) super.B(thumbnailRequest);
    }

    public GlideRequestBuilder<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).O0(transformation);
        else
            h = new GlideOptions().apply(h).O0(transformation);
        return this;
    }

    /**
     * Same pattern as useAnimationPool, with the class and the transformation tied to one type
     * parameter as in transformFor.
     */
    public <T> GlideRequestBuilder<TranscodeType> optionalTransformFor(Class<T> resourceClass,
                                                    Transformation<T> transformation) {
        if (h() instanceof GlideOptions)
            h = ((GlideOptions) h()).Q0(resourceClass, transformation);
        else
            h = new GlideOptions().apply(h).Q0(resourceClass, transformation);
        return this;
    }
}

/*
 * Gives Glide's RequestBuilder a subclass whose calls keep returning GlideRequestBuilder, so a
 * chain such as load(url).placeholderId(id).overrideSize(120) needs no casts. The constructors are
 * package-private, so builders come from code in this package or from getDownloadOnlyRequest. One
 * constructor copies another builder under a new transcode type, and the other starts from a Glide
 * instance, a RequestManager and a Context. Several methods take new names (errorDrawable,
 * decodeFormat, frameTime, option, transformFor, setResourceClass). Three fix an argument:
 * skipMemoryCacheSet passes true, overrideToOriginalSize passes Target.SIZE_ORIGINAL, and
 * circleCropOptionsSet uses the optional circle crop.
 */
package com.renvitro.mobileticket.utils;

import android.content.Context;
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
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.net.URL;

/**
 * Request builder whose methods only narrow the return type by casting what super returns, so
 * calls chain on GlideRequestBuilder.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    GlideRequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        // Takes over the other builder's model and request options under transcodeClass, which is
        // how getDownloadOnlyRequest turns this builder into one that yields a File.
        super(transcodeClass, other);
    }

    GlideRequestBuilder(Glide glide,
                        RequestManager requestManager,
                        Class<TranscodeType> transcodeClass,
                        Context context) {
        // Starts an empty builder with no model set, so one of the load overloads has to come
        // before the request can be run.
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transition(
            TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> other) {
        // Merges a GlideOptions or RequestOptions value into this request, e.g.
        // apply(GlideOptions.circleCropOf()). Values set in other overwrite the ones already set
        // here.
        return (GlideRequestBuilder<TranscodeType>) super.apply(other);
    }

    public GlideRequestBuilder<TranscodeType> dontTransform() {
        return (GlideRequestBuilder<TranscodeType>) super.dontTransform();
    }

    public GlideRequestBuilder<TranscodeType> centerInside() {
        return (GlideRequestBuilder<TranscodeType>) super.centerInside();
    }

    public GlideRequestBuilder<TranscodeType> circleCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * A Class<?> is accepted, so the type is not checked against TranscodeType at compile time.
     */
    public GlideRequestBuilder<TranscodeType> setResourceClass(Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(
            DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    public GlideRequestBuilder<TranscodeType> fitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.fitCenter();
    }

    public GlideRequestBuilder<TranscodeType> centerCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
    }

    public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    public GlideRequestBuilder<TranscodeType> encodeFormat(Bitmap.CompressFormat format) {
        return (GlideRequestBuilder<TranscodeType>) super.encodeFormat(format);
    }

    public GlideRequestBuilder<TranscodeType> encodeQuality(int quality) {
        return (GlideRequestBuilder<TranscodeType>) super.encodeQuality(quality);
    }

    public GlideRequestBuilder<TranscodeType> error(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> errorDrawable(Drawable errorDrawable) {
        // Same effect as error(int), but with a ready Drawable instead of a resource id.
        return (GlideRequestBuilder<TranscodeType>) super.error(errorDrawable);
    }

    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> placeholderDrawable(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    public GlideRequestBuilder<TranscodeType> disallowHardwareConfig() {
        return (GlideRequestBuilder<TranscodeType>) super.disallowHardwareConfig();
    }

    public GlideRequestBuilder<TranscodeType> decodeFormat(DecodeFormat format) {
        // Maps to the base format method. The DecodeFormat picks the Bitmap config Glide prefers
        // when decoding.
        return (GlideRequestBuilder<TranscodeType>) super.format(format);
    }

    public GlideRequestBuilder<TranscodeType> frameTime(
            long frameTimeMicros) {
        // The time is in microseconds, as in GlideOptions.frameTimeOf.
        return (GlideRequestBuilder<TranscodeType>) super.frame(frameTimeMicros);
    }

    /**
     * Derives a builder with File as its transcode type through the copying constructor, then
     * applies DOWNLOAD_ONLY_OPTIONS to it. The result is a new builder, and this one is left as it was.
     */
    @Override
    protected GlideRequestBuilder<File> getDownloadOnlyRequest() {
        return new GlideRequestBuilder<>(File.class, this)
                .apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> listener(
             RequestListener<TranscodeType> targetListener) {
        // Replaces any listener set earlier on this builder instead of adding another, and null
        // leaves the builder with none.
        return (GlideRequestBuilder<TranscodeType>) super.listener(targetListener);
    }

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
        // The model goes to whichever loader Glide has registered for its runtime class. A class
        // with no loader fails when the request runs, not at this call.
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
        // Unless they were already set, the base call turns off both the disk cache and the memory
        // cache for a byte-array model.
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    public GlideRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        // With true, the load fails when neither cache holds the result, instead of going to the
        // source.
        return (GlideRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(flag);
    }

    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    public GlideRequestBuilder<TranscodeType> circleCropOptionsSet() {
        // Despite the name, this calls optionalCircleCrop, so a decoded type the crop cannot
        // handle is left uncropped instead of failing the load. circleCrop() gives the required
        // form.
        return (GlideRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    public GlideRequestBuilder<TranscodeType> skipMemoryCacheSet() {
        // Always passes true. To turn the memory cache back on, call skipMemoryCache(false).
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(true);
    }

    public GlideRequestBuilder<TranscodeType> overrideToOriginalSize() {
        // Target.SIZE_ORIGINAL asks for the source's own dimensions, so a 4000 x 3000 photo is
        // decoded at full size however small the view is.
        return (GlideRequestBuilder<TranscodeType>) super.override(Target.SIZE_ORIGINAL);
    }

    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    public <T> GlideRequestBuilder<TranscodeType> transformFor(Class<T> resourceClass,
                                            Transformation<T> transformation) {
        // The transformation covers only resources of resourceClass. Because it is required, a
        // decoded type it does not cover makes the load fail; optionalTransformFor lets such a
        // type pass through unchanged.
        return (GlideRequestBuilder<TranscodeType>) super.transform(resourceClass, transformation);
    }

    public GlideRequestBuilder<TranscodeType> overrideSize(int size) {
        // Width and height both take size: overrideSize(120) requests 120 x 120.
        return (GlideRequestBuilder<TranscodeType>) super.override(size);
    }

    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    public GlideRequestBuilder<TranscodeType> placeholderId(int resourceId) {
        // Calls the same base method as placeholder(int), so the two are interchangeable.
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> placeholderImage(Drawable placeholder) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(placeholder);
    }

    public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    public <T> GlideRequestBuilder<TranscodeType> option(Option<T> option,
                                         T value) {
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    public GlideRequestBuilder<TranscodeType> signature(Key signature) {
        // The key becomes part of the cache key. Changing it, e.g. to a file's modification time,
        // makes cached copies of the same model miss and load again.
        return (GlideRequestBuilder<TranscodeType>) super.signature(signature);
    }

    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // As in GlideOptions, only values from 0 to 1 are accepted; others throw
        // IllegalArgumentException.
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    public GlideRequestBuilder<TranscodeType> theme(Resources.Theme theme) {
        return (GlideRequestBuilder<TranscodeType>) super.theme(theme);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        // Loads a second copy at this fraction of the target size and shows it until the full
        // image arrives. For example, 0.1 on a 1000 x 800 target gives a 100 x 80 thumbnail.
        // Values outside 0 to 1 throw IllegalArgumentException.
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> thumbnail(
            RequestBuilder<TranscodeType> thumbnailRequest) {
        // The thumbnail request runs alongside the main one, and its result is shown only until
        // the main result is ready.
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    public GlideRequestBuilder<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
        // A decoded type with no matching transformation passes through unchanged, whereas
        // transform makes such a load fail.
        return (GlideRequestBuilder<TranscodeType>) super.optionalTransform(transformation);
    }

    /**
     * The class and the transformation are tied to one type parameter as in transformFor.
     */
    public <T> GlideRequestBuilder<TranscodeType> optionalTransformFor(Class<T> resourceClass,
                                                    Transformation<T> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.optionalTransform(resourceClass, transformation);
    }
}

/*
 * Narrows RequestManager's builder type so each request chain stays typed as GlideRequestBuilder.
 * The as() override creates every builder. Each other override calls the superclass method and
 * casts the result, which works because RequestManager builds its asBitmap, asGif, asDrawable,
 * asFile, load and download requests through as().
 */
package com.renvitro.mobileticket.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;
import java.net.URL;

/**
 * RequestManager whose requests are GlideRequestBuilders, so the calls made on them chain on that
 * type. Glide creates it through GeneratedRequestManagerFactory.
 */
public class GlideRequests extends RequestManager {
    /**
     * The context and glide passed here are kept by RequestManager, and as() reads them back when
     * it builds each request.
     */
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Creating a GlideRequestBuilder here is what makes every cast in this class valid. Changing
     * the returned type would make those casts fail at run time.
     */
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // RequestManager calls as(Bitmap.class) and applies its bitmap options, so the result is
        // the builder made above.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<GifDrawable> asGif() {
        return (GlideRequestBuilder<GifDrawable>) super.asGif();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequestBuilder<File> asFile() {
        return (GlideRequestBuilder<File>) super.asFile();
    }

    /**
     * Each load overload starts from asDrawable(), so it gets a Drawable builder whatever source
     * type it receives.
     */
    @Override
    public GlideRequestBuilder<Drawable> load(Bitmap bitmap) {
        return (GlideRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.load(drawable);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(File file) {
        return (GlideRequestBuilder<Drawable>) super.load(file);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Integer id) {
        return (GlideRequestBuilder<Drawable>) super.load(id);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(URL url) {
        return (GlideRequestBuilder<Drawable>) super.load(url);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(byte[] bytes) {
        return (GlideRequestBuilder<Drawable>) super.load(bytes);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Object o) {
        return (GlideRequestBuilder<Drawable>) super.load(o);
    }

    /**
     * Both download methods build a File request through as(), matching asFile's builder type.
     */
    @Override
    public GlideRequestBuilder<File> downloadOnly() {
        return (GlideRequestBuilder<File>) super.downloadOnly();
    }

    @Override
    public GlideRequestBuilder<File> download(Object o) {
        return (GlideRequestBuilder<File>) super.download(o);
    }
}

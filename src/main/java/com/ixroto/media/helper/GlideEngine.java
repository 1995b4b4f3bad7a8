/*
 * Loads images into ImageViews through Glide with fixed size and crop presets: rounded with a
 * placeholder, a given size, album cover and grid cell, plus pause and resume of a context's
 * requests. One shared instance is reached through createGlideEngine.
 */
package com.ixroto.media.helper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class GlideEngine {
    /**
     * Center-crop is applied before RoundedCorners, so the corners, of radius in pixels, are cut
     * from the cropped image.
     */
    public void loadImage(Context context, String url, ImageView view, int radius, int placeholderResId) {

        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).placeholder(placeholderResId).into(view);

    }

    public void loadImage(Context context, ImageView view, String imageUrl, int width, int height) {
        // width and height are the target size in pixels.
        Glide.with(context).load(imageUrl).override(width, height).into(view);
    }

    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        // sizeMultiplier scales the override size, so the bitmap loads at about 90 × 90 pixels and
        // the 8 px corners are cut at that size.
        Glide.with(context).asBitmap()
                .load(url)

                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .into(imageView);
    }

    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    public void pauseRequests(Context context) {
        // Stops requests for this context's RequestManager until resumeRequests is called with the
        // same context.
        Glide.with(context).pauseRequests();
    }

    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    private GlideEngine() {
    }

    /**
     * Returns the same instance on every call; the holder class is initialized, and the instance
     * created, only on first use.
     */
    public static GlideEngine createGlideEngine() {
        return InstanceHolder.instance;
    }

    private final static class InstanceHolder {
        final static GlideEngine instance = new GlideEngine();
    }
}

package com.dh.commonutilslib;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Image loading through Glide. A url may be http(s), "file:///" plus a path, or a plain path.
 * Radii are in pixels.
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    public static void display(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    public static void showImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    /** The whole image, scaled to fit the view without cropping. */
    public static void loadBigImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().fitCenter()).into(imageView);
    }

    /** placeholder shows while loading, error when the load fails. */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder, int error) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(error))
                .into(imageView);
    }

    public static void loadImageUri(Context context, String url, ImageView imageView, int placeholder, int error) {
        loadImage(context, url, imageView, placeholder, error);
    }

    public static void loadImageUrl(Context context, String url, ImageView imageView, int placeholder, int error) {
        loadImage(context, url, imageView, placeholder, error);
    }

    private static RequestOptions rounded(int radius) {
        return new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(Math.max(1, radius)));
    }

    /** Centre-cropped with rounded corners. */
    public static void loadImage(Context context, String url, ImageView imageView, int radius) {
        Glide.with(context).load(url).apply(rounded(radius)).into(imageView);
    }

    public static void loadRoundImage(Context context, String url, ImageView imageView, int radius) {
        loadImage(context, url, imageView, radius);
    }

    public static void loadImageUrl(Context context, String url, ImageView imageView, int radius) {
        loadImage(context, url, imageView, radius);
    }

    public static void loadImageRes(Context context, int resId, ImageView imageView, int radius) {
        Glide.with(context).load(resId).apply(rounded(radius)).into(imageView);
    }

    /** Cropped to a circle. */
    public static void loadAvatar(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** The decoded bitmap goes to target. */
    public static void loadBitmap(Context context, String url, SimpleTarget<Bitmap> target) {
        Glide.with(context).asBitmap().load(url).into(target);
    }

    public static void load(Context context, String url, SimpleTarget<Bitmap> target) {
        loadBitmap(context, url, target);
    }
}

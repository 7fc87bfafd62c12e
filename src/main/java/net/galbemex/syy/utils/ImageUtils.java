/*
 * Loads images into ImageView with Glide: network images with placeholder and error drawables,
 * local files at full or fixed size, and local files cropped to a circle.
 */
package net.galbemex.syy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;

/**
 * 图片加载（Glide）
 */
public class ImageUtils {
    private static ImageUtils instance;

    /**
     * Only the two instance displayImage methods need this instance; the other methods are static.
     */
    public static synchronized ImageUtils getInstance() {
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }

    /**
     * 网络图片，加载中显示 placeholder，失败显示 error
     */
    public void displayImage(String url, Context context, ImageView iv, int placeholder, int error) {
        // Glide.with(context) ties the request to that context's lifecycle, and centerCrop fills
        // the view by cropping the overflow.
        Glide.with(context).load(url).placeholder(placeholder).error(error).centerCrop().into(iv);
    }

    /**
     * 本地图片，按 width × height 像素解码（缩略图）
     */
    public void displayImage(Context context, File file, ImageView iv, int width, int height) {
        // override decodes at the given pixel size instead of the view size, which keeps
        // thumbnails small in memory.
        Glide.with(context).load(file).override(width, height).centerCrop().into(iv);
    }

    public static void displayImage(Context context, File file, ImageView iv) {
        Glide.with(context).load(file).centerCrop().into(iv);
    }

    /**
     * 本地图片裁成圆形显示（头像）
     */
    public static void displayImageCircle(Context context, File file, final ImageView iv) {
        // asBitmap makes Glide deliver a Bitmap, and overriding setResource wraps it in a circular
        // RoundedBitmapDrawable instead of setting it directly.
        Glide.with(context).load(file).asBitmap().centerCrop().into(new BitmapImageViewTarget(iv) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(iv.getResources(), resource);
                circle.setCircular(true);
                iv.setImageDrawable(circle);
            }
        });
    }
}

/*
 * Prepares photos for upload: decodes a file downsampled so its longest side is at most 1280
 * pixels, saves it as JPEG under the cache directory's upload folder, and can draw multi-line text
 * onto a copy. fileTofile chains decodeFile and bitmapToFile, and getFileName supplies the saved
 * file's name. Each failure falls back to returning the original path or null instead of throwing.
 */
package net.galbemex.syy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 上传前的图片处理：压缩、加水印、存为文件
 */
public class FileUtils {
    /**
     * 上传图片的最长边，像素
     */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;
    /**
     * Shared by every call in the process so names created within the same second still differ by
     * their suffix.
     */
    private static final AtomicInteger counter = new AtomicInteger();

    /**
     * 不重复的文件名（不含扩展名），如 "IMG_20180312_153001_1"
     */
    public static String getFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date())
                + "_" + counter.incrementAndGet();
    }

    /**
     * 把 path 处的图片缩到最长边不超过 1280 像素，以 JPEG 存入缓存目录，返回新文件的路径。
     * 不是图片或保存失败时返回原路径。
     */
    public static String fileTofile(Context context, String path) {
        Bitmap bitmap = decodeFile(new File(path));
        if (bitmap == null) {
            return path;
        }
        String out = bitmapToFile(context, bitmap);
        // The decoded bitmap is only needed to write the file, so its pixel memory is released
        // right after saving.
        bitmap.recycle();
        return out == null ? path : out;
    }

    /**
     * 解码图片，按 2 的幂缩小到最长边不超过 1280 像素；不是图片时为 null
     */
    public static Bitmap decodeFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the image size; a file that is not a decodable image leaves
        // outWidth and outHeight non-positive.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample size until the longest side fits: 4000×3000 gives 4000 > 1280, 2000 >
        // 1280, 1000, so sample is 4 and the bitmap decodes at about 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * 以 JPEG 存入缓存目录的 upload 子目录，返回路径；失败为 null
     */
    public static String bitmapToFile(Context context, Bitmap bitmap) {
        File dir = new File(context.getCacheDir(), "upload");
        // mkdirs fails only when the folder is still missing, so existing folders skip it.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, getFileName() + ".jpg");
        // try-with-resources closes the stream even when writing fails, and the IOException path
        // returns null so fileTofile can fall back to the original path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.error("FileUtils", "bitmapToFile " + e.getMessage());
            return null;
        }
    }

    /**
     * 在图片左下角写上水印文字（可多行，以 \n 分行），白字带阴影；返回新图，原图不变
     */
    public static Bitmap watermarkBitmap(Bitmap src, String text) {
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Text height scales with the shorter side, 1/25 of it, but never below 16: a 1000×750
        // image gets 30.
        paint.setTextSize(Math.max(16, Math.min(result.getWidth(), result.getHeight()) / 25f));
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        String[] lines = text == null ? new String[0] : text.split("\n");
        float lineHeight = paint.getFontSpacing();
        float margin = paint.getTextSize() / 2;
        // Starts the first baseline high enough that the last line's baseline sits one margin
        // above the bottom; each loop pass then moves down one line height.
        float y = result.getHeight() - margin - lineHeight * (lines.length - 1);
        for (String line : lines) {
            canvas.drawText(line, margin, y, paint);
            y += lineHeight;
        }
        return result;
    }
}

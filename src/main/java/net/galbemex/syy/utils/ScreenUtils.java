/*
 * Converts dp to pixels and turns a ScrollView's full content into a shareable image.
 * getBitmapByView draws the content, and compressImage shrinks it in JPEG quality steps. savePic
 * writes a bitmap into the app's pictures folder. getUri or getImageContentUri then turn the saved
 * file into a Uri another app can open. savePic, getUri and getImageContentUri log their failures
 * and return null instead of throwing.
 */
package net.galbemex.syy.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.ScrollView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 尺寸换算与截屏分享
 */
public class ScreenUtils {
    /**
     * 截图压缩后的上限，KB
     */
    private static final int MAX_KB = 200;

    /**
     * Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5 = 28
     * px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 整个 ScrollView 的内容（包括滚出屏幕的部分）画成一张图，白底
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        // Children's heights are summed because the ScrollView's own height is only the visible
        // part, while its child holds the whole scrolled content.
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        // Math.max(1, ...) keeps both sizes at least 1, since createBitmap rejects zero sizes, as
        // happens before layout. RGB_565 has no alpha, so the white fill gives the background.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, scrollView.getWidth()), Math.max(1, height), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 以 JPEG 压缩，质量从 100 起每次降 10，直到不超过 200KB（最低 10）
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Integer division measures whole KB: 205,000 bytes is 200 KB and stops the loop. For
        // example, 450 KB at quality 100, 380 at 90 and 190 at 80 stops at 80. The loop also stops
        // at quality 10 even if the image is still above the limit.
        while (out.size() / 1024 > MAX_KB && quality > 10) {
            // reset clears the previous attempt so the next compress writes into an empty buffer
            // instead of appending.
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The result is decoded back from the JPEG bytes, so it carries the compression loss; the
        // input bitmap is not changed.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }

    /**
     * 存为应用图片目录里的 JPEG，返回路径；失败为 null
     */
    public static String savePic(Context context, Bitmap bitmap) {
        // getExternalFilesDir returns null when external storage is unavailable, so an internal
        // files/pictures folder is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The millisecond timestamp in the name gives each save its own file rather than
        // overwriting the last one.
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written at quality 100, so any size reduction has to be done before this call, for
            // example with compressImage.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.error("ScreenUtils", "savePic " + e.getMessage());
            return null;
        }
    }

    /**
     * 给其它应用读取的文件 Uri：Android 7.0 起经 FileProvider，之前为 file://；文件不存在时为 null
     */
    public static Uri getUri(Context context, String path) {
        // An empty path or a file that no longer exists yields null before any Uri is built.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // The authority is the package name plus ".apkprovider". getUriForFile throws
                // IllegalArgumentException when the file lies outside the provider's configured
                // paths, and that case is turned into null.
                return FileProvider.getUriForFile(context, context.getPackageName() + ".apkprovider", file);
            } catch (IllegalArgumentException e) {
                LogUtils.error("ScreenUtils", "getUri " + e.getMessage());
                return null;
            }
        }
        return Uri.fromFile(file);
    }

    /**
     * 图片在媒体库中的 content Uri，库中没有时先加入
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Looks for the media-store row whose DATA column equals the absolute path.
        // Try-with-resources closes the cursor on every path, and a query error falls through to
        // the insert below.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                // Appending the row id to the images table Uri gives that image's content Uri.
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            }
        } catch (Exception e) {
            LogUtils.error("ScreenUtils", "getImageContentUri " + e.getMessage());
        }
        // Only a file that exists is inserted; a missing file not already in the store gives null.
        if (!imageFile.exists()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, filePath);
        try {
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            LogUtils.error("ScreenUtils", "getImageContentUri " + e.getMessage());
            return null;
        }
    }
}

/*
 * Saves, reads and deletes cached district boundary text, one UTF-8 file per area code under the
 * app's files directory in a map folder.
 */
package net.galbemex.syy.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 行政区边界的本地缓存：每个区域编码一个文本文件，放在应用 files/map 目录
 */
public class MapFilesUtils {

    /**
     * The area code becomes the file name, so saving the same code again overwrites the previous
     * text.
     */
    private static File file(Context context, String code) {
        return new File(new File(context.getFilesDir(), "map"), code + ".txt");
    }

    public static void saveMapText(Context context, String text, String code) {
        File file = file(context, code);
        File dir = file.getParentFile();
        // If the map folder cannot be created the text is not saved and nothing is logged.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtils.error("MapFilesUtils", "saveMapText " + e.getMessage());
        }
    }

    /**
     * 缓存的文本；没有时为 null
     */
    public static String readMapText(Context context, String code) {
        File file = file(context, code);
        if (!file.exists()) {
            return null;
        }
        // Sized from the file length at open time; the read loop tracks how many bytes actually
        // arrived.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                // End of stream before the buffer is full stops the loop, and only the off bytes
                // read are decoded.
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(bytes, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtils.error("MapFilesUtils", "readMapText " + e.getMessage());
            return null;
        }
    }

    public static void deleteMapText(Context context, String code) {
        File file = file(context, code);
        if (file.exists()) {
            file.delete();
        }
    }
}

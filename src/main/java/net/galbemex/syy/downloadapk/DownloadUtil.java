/*
 * Downloads a URL to a file and reports progress, success or failure to a listener. A single
 * lazily created instance holds one OkHttpClient, so all downloads share its connection pool and
 * dispatcher. download builds the request and enqueues it, and the callback then streams the body
 * to disk in 4096-byte chunks before reporting success.
 */
package net.galbemex.syy.downloadapk;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 附件下载：保存到外部存储 syy/[saveDir/]文件名（文件名取 url 最后一段），
 * 回调都在 OkHttp 的后台线程上，界面更新需自行切回主线程
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    /**
     * synchronized so that two threads making the first call at the same time cannot create two
     * instances.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url     下载地址
     * @param saveDir syy 下的子目录，空串表示直接存在 syy 下
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for text it cannot parse as an
            // http or https URL. That failure is reported at once on the calling thread, not on an
            // OkHttp thread.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onDownloadFailed();
            return;
        }
        // enqueue returns at once, and the callback methods run later.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body counts as failure. The response is closed
                // first so its connection is released.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                File dir = getSaveDir(saveDir);
                // If mkdirs fails for a missing folder, the download ends before any file is
                // opened.
                if (!dir.exists() && !dir.mkdirs()) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                // Everything after the last slash becomes the file name, so a query string stays
                // part of it. An existing file of that name is overwritten, because
                // FileOutputStream truncates it.
                File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
                // contentLength is -1 when the length is unknown, which turns off progress reports
                // below.
                long total = body.contentLength();
                long sum = 0;
                int lastProgress = -1;
                byte[] buf = new byte[4096];
                // 失败时留下的残缺文件由调用方在下次点击时删除
                try (InputStream is = body.byteStream(); OutputStream fos = new FileOutputStream(file)) {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // 长度未知时不报进度；进度有变化才回调
                        if (total > 0) {
                            // Example: with total 10000, the first 4096-byte read gives
                            // 4096*100/10000 = 40. Long arithmetic keeps sum*100 from overflowing
                            // on large files.
                            int progress = (int) (sum * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                listener.onDownloading(progress);
                            }
                        }
                    }
                    fos.flush();
                } catch (IOException e) {
                    // Failure is reported and success is skipped. The finally block still closes
                    // the response after this return.
                    listener.onDownloadFailed();
                    return;
                } finally {
                    response.close();
                }
                // Reached only when the copy loop finished without an IOException, and after the
                // response is already closed.
                listener.onDownloadSuccess();
            }
        });
    }

    /**
     * TextUtils.isEmpty treats null like the empty string, so both put files directly under syy.
     */
    private File getSaveDir(String saveDir) {
        File dir = new File(Environment.getExternalStorageDirectory(), "syy");
        return TextUtils.isEmpty(saveDir) ? dir : new File(dir, saveDir);
    }

    /**
     * onDownloading fires only when the whole-number percent changes. Each path through download
     * ends with one call to onDownloadSuccess or onDownloadFailed.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * @param progress 下载进度 0-100
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}

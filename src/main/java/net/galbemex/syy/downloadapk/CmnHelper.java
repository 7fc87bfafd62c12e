/*
 * Reads this app's installed version and gets an update APK installed. downLoadApk builds a file
 * name from the URL and version code, asks isExistApk whether a file with that version is already
 * in the cache path, and either passes it to installAPK or queues a new download with the system
 * DownloadManager. installAPK picks a file URI or a content URI by platform level. The file name
 * and the download id are written to shared preferences, and failures are logged and shown as
 * short toasts rather than thrown.
 */
package net.galbemex.syy.downloadapk;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.utils.ToastUtils;

public class CmnHelper {

    /**
     * Returns this package's versionCode, or 0 when the package manager cannot find it;
     * getLocalVersionName does the same for versionName.
     */
    public static int getLocalVersion(Context context) {
        int localVersion = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
            LogUtils.debug("TAG", "本软件的版本号。。" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    //获取APP当前的版本名
    public static String getLocalVersionName(Context context) {
        String localVersion = "";
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            localVersion = packageInfo.versionName;
            LogUtils.debug("TAG", "本软件的版本号。。" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * 下载安装包
     */
    public static void downLoadApk(Context context, String downLoadUrl,int versionCode) {
        // A null or empty URL returns at once, before any name is saved or any download is
        // started.
        if(TextUtils.isEmpty(downLoadUrl))
            return;
        // Takes the last path segment without its extension: for ".../app/syy.apk" and versionCode
        // 12, nameStart is just past the last slash and nameEnd is at the last dot, giving
        // "syy_12.apk".
        int nameStart = downLoadUrl.lastIndexOf("/")+1;
        int nameEnd = downLoadUrl.lastIndexOf(".");
        // When the last dot lies before the last slash, as in ".../app/download", the rest of the
        // string is used, giving "download_12.apk"; with no slash at all, nameStart is 0.
        if (nameEnd < nameStart)
            nameEnd = downLoadUrl.length();
        String apkName =downLoadUrl.substring(nameStart,nameEnd)+"_"+versionCode+".apk";
        File file = new File(SystemUtils.getCachePath(context), apkName);
        SharePreferenceUtils.saveString("apkName", apkName);
        // A file whose version already matches is installed directly, without any network request.
        if (isExistApk(context, file, versionCode)) {
            try {
                installAPK(context, file);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.shortToast(context, "请手动卸载安装包，重新下载!");
                LogUtils.error("Apk", "安装程序失败" + e.getMessage());
            }
        } else {
            try {

                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(downLoadUrl);
                DownloadManager.Request request = new DownloadManager.Request(uri);

                // 下载时，通知栏显示途中
                request.allowScanningByMediaScanner();
                request.setVisibleInDownloadsUi(true);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setMimeType("application/vnd.android.package-archive");
                // Reaching here means the cached file is missing or holds another version, so a
                // stale copy is removed before the download is queued.
                if (file.exists()) {
                    try {
                        file.delete();
                    } catch (Exception e) {
                        LogUtils.error("Apk", "文件失败file.delete()");
                        e.printStackTrace();
                    }
                }
                // 设置下载后文件存放的位置
                request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, apkName);
                // 将该下载请求放入队列
                long Id = downloadManager.enqueue(request);
                // The id returned by enqueue identifies this download in later DownloadManager
                // queries and completion broadcasts.
                SharePreferenceUtils.saveLong("refernece", Id);
            } catch (Exception e) {
                LogUtils.error("Apk", "更新失败" + e.getMessage());
                ToastUtils.shortToast(context, "更新失败!");
            }
        }
    }


    /**
     * 安装apk
     */
    public static void installAPK(Context context, File file) {
        // Before API 24 a file URI is handed to the installer. From 24 on, passing a file URI to
        // another app throws for apps that target that level, so a content URI is used instead.
        // Exceptions in this first branch are not caught here and reach the caller.
        if (Build.VERSION.SDK_INT < 24) {
            String type = SystemUtils.getMIMEType(file.getName());

            Uri data = Uri.fromFile(file);
            Intent installApkIntent = new Intent(Intent.ACTION_VIEW);
            installApkIntent.addCategory(Intent.CATEGORY_DEFAULT);
            installApkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installApkIntent.setDataAndType(data, type);
            context.startActivity(installApkIntent);
        } else {
            LogUtils.error("Apk", "installAPK------24");

            // The content URI's authority is this app's package name plus a fixed suffix. Any
            // failure from here on is logged and toasted, not thrown.
            try {
                //获得manifest文件中设置的authoritues属性值
                Uri contentUri = SyyProvider.getUriForFile(context, context.getPackageName() + ".apkprovider", file);
                LogUtils.error("Apk", "生成的url" + contentUri.getPath());
                Intent testIntent = new Intent(Intent.ACTION_VIEW);
                testIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.grantUriPermission("net.galbemex.syyt", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                testIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                testIntent.setDataAndType(contentUri, SystemUtils.getMIMEType(file.getName()));
                context.startActivity(testIntent);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error("Apk", "installAPK---失败" + e.getMessage());
                ToastUtils.shortToast(context, "请手动卸载安装包，重新下载!");
            }
        }
    }

    public static boolean isExistApk(Context context,File file, int versionCode) {
        if (null == file)
            return false;
        if (!file.exists()) {
            LogUtils.error("Apk", "本地文件不存在" + file.getAbsolutePath());
            return false;
        }
        LogUtils.error("Apk", "本地文件存在" + file.getAbsolutePath());
        // Compares the number SystemUtils reads from the APK at this path with versionCode; any
        // difference makes the file count as absent.
        if (versionCode != SystemUtils.getVersionNameFromApk(context, file.getPath()))
            return false;
        return true;
    }


}

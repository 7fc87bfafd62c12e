/*
 * Gathers device helpers used from activities: build info, MIME lookup, dialing and SMS intents,
 * reading a picked contact, hiding the keyboard, opening files and the update check. Dialing and
 * SMS launches go through start, which adds NEW_TASK for non-activity contexts and turns a missing
 * handler into a toast. getServerVersion fetches version data on an IO thread and handles it on
 * the main thread. It compares the server versionCode with CmnHelper.getLocalVersion and, when the
 * server's is newer, shows the dialog from showUpdate. That dialog's button hands the URL and code
 * to CmnHelper.downLoadApk.
 */
package net.galbemex.syy.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

import net.galbemex.syy.bean.ContactBen;
import net.galbemex.syy.downloadapk.CmnHelper;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.main.VersionEntity;

import okhttp3.ResponseBody;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设备信息、拨号短信、打开文件与版本更新检查
 */
public class SystemUtils {

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 手机品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 系统版本，如 "8.1.0"
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 安装包下载目录（外部存储的应用 files/Download），与 CmnHelper 下载的位置一致
     */
    public static String getCachePath(Context context) {
        // getExternalFilesDir returns null when external storage is not mounted; the internal
        // cache directory is then returned instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 按文件扩展名取 MIME 类型，未知的扩展名为通配类型
     */
    public static String getMIMEType(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) {
            return "*/*";
        }
        String ext = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        // apk is mapped explicitly, so the installer type never depends on what MimeTypeMap
        // reports.
        if ("apk".equals(ext)) {
            return "application/vnd.android.package-archive";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return TextUtils.isEmpty(type) ? "*/*" : type;
    }

    /**
     * 安装包文件的 versionCode；读不出时为 -1
     */
    public static int getVersionNameFromApk(Context context, String apkPath) {
        // getPackageArchiveInfo returns null when the file is missing or not a readable package,
        // which becomes -1.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? -1 : info.versionCode;
    }

    /**
     * 直接拨打；没有拨号权限时打开拨号盘
     */
    public static void Call(Activity activity, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // Without the CALL_PHONE grant, ACTION_CALL would throw a SecurityException. The dial pad
        // needs no permission, so it is opened instead.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            CallDIAL(activity, phone);
            return;
        }
        start(activity, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.trim())));
    }

    /**
     * 打开拨号盘并填好号码
     */
    public static void CallDIAL(Activity activity, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        start(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim())));
    }

    /**
     * 打开短信编辑，收件人为 phone
     */
    public static void sendSMS(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_SENDTO with an smsto: Uri is offered only to messaging apps.
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone.trim())));
    }

    /**
     * 从通讯录选择的联系人（游标已在该行）读出姓名和第一个电话号码；没有号码时 phone 为 null
     */
    public static ContactBen getContactPhone(Cursor cursor, Context context) {
        ContactBen ben = new ContactBen();
        // The caller's cursor must contain _ID and DISPLAY_NAME; their indexes are read without a
        // check.
        String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        ben.setName(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
        int hasPhone = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
        // A missing HAS_PHONE_NUMBER column (index -1) skips this test and the phone query runs
        // anyway; a value of 0 returns just the name.
        if (hasPhone >= 0 && cursor.getInt(hasPhone) <= 0) {
            return ben;
        }
        // Phone rows are matched by CONTACT_ID. Only the first row is read, so for several numbers
        // the provider's row order decides which one is used.
        try (Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null)) {
            if (phones != null && phones.moveToFirst()) {
                ben.setPhone(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
            }
        } catch (Exception e) {
            LogUtils.error("SystemUtils", "getContactPhone " + e.getMessage());
        }
        return ben;
    }

    /**
     * 收起软键盘
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so the keyboard is left as is.
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 用其它应用打开文件（附件）；没有能打开的应用时提示
     */
    public static void openFile(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The file must lie under a path configured for this provider, or getUriForFile
            // throws. The read grant lets the receiving app open the content Uri.
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".apkprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, getMIMEType(file.getName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.shortToast(activity, "没有可以打开该文件的应用");
        }
    }

    /**
     * 检查新版本。服务器的 versionCode 大于本机时弹窗提示下载（强制更新时不能关闭、没有“以后再说”）；
     * 否则 showLatest 为 true（用户手动检查）时提示已是最新版本。
     */
    public static void getServerVersion(final Activity activity, final boolean showLatest) {
        // subscribeOn runs the request on an IO thread, and observeOn delivers the callbacks on
        // the main thread, where toasts and the dialog are created.
        RetrofitUtils.getInstance().getHomeService().getVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("SystemUtils", "getVersion " + e.getMessage());
                        // A failed request is reported only on a manual check; the automatic check
                        // stays silent apart from the log.
                        if (showLatest) {
                            ToastUtils.showE404(activity);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        VersionEntity entity;
                        try {
                            // body.string() reads the whole response and may throw IOException.
                            // That, like a parse error, ends the check with only a log entry, even
                            // on a manual check.
                            entity = GsonUtil.GsonToObject(body.string(), VersionEntity.class);
                        } catch (Exception e) {
                            LogUtils.error("SystemUtils", "getVersion " + e.getMessage());
                            return;
                        }
                        // A status other than 1, or no data, means there is no update information.
                        // On a manual check the server's detail text is shown, and ToastUtils
                        // skips it when empty.
                        if (entity == null || entity.getStatus() != 1 || entity.getData() == null) {
                            if (showLatest && entity != null) {
                                ToastUtils.shortToast(activity, entity.getDetail());
                            }
                            return;
                        }
                        VersionEntity.DataBean data = entity.getData();
                        // Only a strictly greater server code opens the dialog; an equal code
                        // counts as up to date.
                        if (data.getAndroid_VersionCode() > CmnHelper.getLocalVersion(activity)) {
                            showUpdate(activity, data);
                        } else if (showLatest) {
                            ToastUtils.shortToast(activity, "当前已是最新版本");
                        }
                    }
                });
    }

    private static void showUpdate(final Activity activity, final VersionEntity.DataBean data) {
        // The response can arrive after the activity has started finishing, and a dialog cannot be
        // shown there, so nothing is built.
        if (activity.isFinishing()) {
            return;
        }
        // The update is forced only when the field is exactly "1"; null or any other value gives
        // an optional update.
        boolean forced = "1".equals(data.getForced_update());
        // The version name is appended after a space only when present; otherwise the title is the
        // bare text.
        String title = "发现新版本" + (TextUtils.isEmpty(data.getAndroid_VersionName()) ? "" : " " + data.getAndroid_VersionName());
        // When forced, the back key cannot close the dialog and no negative button is added below,
        // so the download button is the only way out. AlertDialog buttons dismiss the dialog after
        // their listener runs.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(data.getUpdate_con())
                .setCancelable(!forced)
                .setPositiveButton("立即更新", (dialog, which) ->
                        CmnHelper.downLoadApk(activity, data.getAndroid_url(), data.getAndroid_VersionCode()));
        if (!forced) {
            builder.setNegativeButton("以后再说", (dialog, which) -> dialog.dismiss());
        }
        AlertDialog dialog = builder.create();
        // Outside touches never close the dialog, even for an optional update; only back or "以后再说"
        // do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.shortToast(context, "没有可以处理的应用");
        }
    }
}

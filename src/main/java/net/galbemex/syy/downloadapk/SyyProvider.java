package net.galbemex.syy.downloadapk;

import android.support.v4.content.FileProvider;

/**
 * 安装包等本地文件的 content:// 共享（Android 7.0 起不能直接用 file://）。
 * 路径范围见 res/xml/apk_paths.xml，authority 为 net.galbemex.syy.apkprovider
 */
public class SyyProvider extends FileProvider {
}

/* Stand-in for com.lzy imagepicker (not served here): only the members this app calls, written from its callers. */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** 选中的一张图片。 */
public class ImageItem implements Serializable {

    /** 图片文件的绝对路径 */
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}

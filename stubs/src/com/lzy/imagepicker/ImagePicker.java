/* Stand-in for com.lzy imagepicker (not served here): only the members this app calls, written from its callers. */
package com.lzy.imagepicker;

/**
 * 图片选择的全局设置（单例）。选择页以 {@link #RESULT_CODE_ITEMS} 返回，
 * 选中的图片放在 {@link #EXTRA_RESULT_ITEMS} 里（ArrayList&lt;ImageItem&gt;）。
 */
public class ImagePicker {

    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final ImagePicker INSTANCE = new ImagePicker();

    private boolean crop;
    private boolean multiMode = true;
    private int selectLimit = 9;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    /** 单张图片是否裁成居中的正方形。 */
    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public int getSelectLimit() {
        return selectLimit;
    }
}

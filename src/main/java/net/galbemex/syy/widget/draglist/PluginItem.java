/*
 * Holds one shortcut entry: a short title, a full name, an icon resource id and whether it sits in
 * the quick bar.
 */
package net.galbemex.syy.widget.draglist;

/**
 * 快捷入口项：title 为短标题（首页快捷栏显示），mName 为全称，isSelect 表示是否加入快捷栏
 */
public class PluginItem {
    private String title;
    private String mName;
    private int mDrawable;
    /**
     * Public and mutable so the list adapter can flip it directly when an entry changes group.
     */
    public boolean isSelect;

    public PluginItem(String title, String name, int drawable, boolean isSelect) {
        this.title = title;
        this.mName = name;
        this.mDrawable = drawable;
        this.isSelect = isSelect;
    }

    public String getTitle() {
        return title;
    }

    public String getmName() {
        return mName;
    }

    public int getmDrawable() {
        return mDrawable;
    }

    public void setmDrawable(int mDrawable) {
        this.mDrawable = mDrawable;
    }
}

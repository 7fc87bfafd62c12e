/*
 * An image view that decodes bitmap resources at a reduced size, preferring RGB_565, to save
 * memory. The constructor reads android:src itself, or uses a default, and routes it through the
 * overridden setImageResource. That method reads the bitmap's size first, picks a power-of-two
 * sample size from the screen width, then decodes.
 */
package net.galbemex.syy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import net.galbemex.syy.R;

/**
 * 低内存图片控件（登录页背景大图）：图片（布局里的 android:src，未指定时用默认背景）
 * 按屏幕宽度缩小采样、优先以 RGB_565 解码，页面销毁时调用 setImageDrawable(null) 释放
 */
public class LoweImageView extends AppCompatImageView {

    public LoweImageView(Context context) {
        this(context, null);
    }

    public LoweImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the src attribute is requested, so it sits at index 0.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        int resId = a.getResourceId(0, 0);
        a.recycle();
        setImageResource(resId != 0 ? resId : R.drawable.widget_login_bg);
    }

    @Override
    public void setImageResource(int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), resId, options);
        // outWidth stays at zero or below when the resource cannot be decoded as a bitmap.
        if (options.outWidth <= 0) {
            // 不是位图（如 xml drawable），按普通方式加载
            super.setImageResource(resId);
            return;
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int sampleSize = 1;
        // Doubles the sample size while the halved width still covers the screen. Example: a 4000
        // px image on a 1080 px screen passes at 2000 but not at 1000, so the sample size is 2.
        while (options.outWidth / (sampleSize * 2) >= screenWidth) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // RGB_565 is only a preference; the decoder may use another config.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        setImageBitmap(BitmapFactory.decodeResource(getResources(), resId, options));
    }
}

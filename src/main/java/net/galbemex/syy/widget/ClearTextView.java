/*
 * A text view for picker fields that shows a clear icon only for text set through
 * setTextClearable; tapping the icon empties both the text and the tag. Every setText call resets
 * the clearable flag, so setTextClearable must set the flag after its own setText call.
 * updateClearIcon then picks either the clear icon or the right drawable from the layout.
 */
package net.galbemex.syy.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import net.galbemex.syy.R;

/**
 * 选择框用的文本控件：用 setTextClearable 填入的内容右侧带清除图标，
 * 点击图标清空文字和 tag；setText 填入的内容不带图标
 */
public class ClearTextView extends AppCompatTextView {

    private Drawable mClearDrawable;
    /**
     * 布局里原有的右侧图标（如箭头），不显示清除图标时还原
     */
    private Drawable mRightDrawable;
    /**
     * True only while the current text came from setTextClearable.
     */
    private boolean clearable;

    public ClearTextView(Context context) {
        this(context, null);
    }

    public ClearTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRightDrawable = getCompoundDrawables()[2];
        mClearDrawable = ContextCompat.getDrawable(context, R.drawable.widget_ic_clear);
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
    }

    /**
     * 设置可清除的文字，非空时显示清除图标
     */
    public void setTextClearable(String text) {
        setText(text);
        // Set after setText because the setText override resets the flag to false.
        clearable = true;
        updateClearIcon();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        clearable = false;
        super.setText(text, type);
        // Null while the base constructor calls setText before this class has assigned its fields.
        if (mClearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (mClearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The check has no right bound, so touches in the right padding count too; down and move
        // events are swallowed and only up clears.
        if (getCompoundDrawables()[2] == mClearDrawable && mClearDrawable != null
                && event.getX() > getWidth() - getPaddingRight() - mClearDrawable.getBounds().width()) {
            // 图标区域的触摸不触发点击（不弹出选择框）
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
                // The tag is cleared too, to an empty string rather than null.
                setTag("");
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // Falls back to the layout's right drawable, which may be null.
        Drawable right = clearable && isEnabled() && length() > 0 ? mClearDrawable : mRightDrawable;
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }
}

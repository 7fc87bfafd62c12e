/*
 * Cycles through a list of strings in a TextSwitcher, sliding the current line up and the next one
 * in from below. One self-reposting Runnable drives the cycle; getResource and attaching to the
 * window cancel any pending run before posting a new one, so only one chain runs, and detaching
 * cancels it. With zero or one string nothing is posted and the text stays still.
 */
package net.galbemex.syy.widget.textviewscrollv;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚动的文字轮播：多条文字时每隔几秒向上切换到下一条
 */
public class TextSwitcherView extends TextSwitcher {

    /**
     * Milliseconds between switches; the 500 ms slide fits inside this gap.
     */
    private static final long INTERVAL = 3000;

    private final List<String> mList = new ArrayList<>();
    private int mIndex;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            if (mList.size() > 1) {
                // Wraps round: with three strings, index 2 goes to (2 + 1) % 3 = 0.
                mIndex = (mIndex + 1) % mList.size();
                setText(mList.get(mIndex));
                // Reposts itself, so the cycle continues without any outer timer.
                postDelayed(this, INTERVAL);
            }
        }
    };

    public TextSwitcherView(Context context) {
        this(context, null);
    }

    public TextSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            TextView textView = new TextView(getContext());
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            return textView;
        });
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        // Offsets are fractions of the view's own height: the incoming text moves from 1 (one
        // height below) to 0, the outgoing text from 0 to -1 (one height above).
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    /**
     * 设置要轮播的文字，从第一条开始显示
     */
    public void getResource(List<String> list) {
        removeCallbacks(mScrollTask);
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mIndex = 0;
        // setCurrentText swaps without the slide animation, unlike setText in the scroll task.
        setCurrentText(mList.isEmpty() ? "" : mList.get(0));
        if (mList.size() > 1) {
            postDelayed(mScrollTask, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mScrollTask);
        if (mList.size() > 1) {
            postDelayed(mScrollTask, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }
}

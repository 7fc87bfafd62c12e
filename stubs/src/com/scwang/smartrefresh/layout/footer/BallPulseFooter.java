/* Stand-in for SmartRefreshLayout 1.0.x (not served here): only the members this app calls, written from its callers. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * 球脉冲底部：三个小球，加载时用动画色依次缩放；拉过加载线时变为动画色，平时为灰色静止。
 */
public class BallPulseFooter extends View implements RefreshFooter {

    private static final int PERIOD = 750;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int normalColor = Color.parseColor("#eeeeee");
    private int animatingColor = Color.parseColor("#666666");
    private boolean loading;
    private boolean releaseToLoad;

    public BallPulseFooter(Context context) {
        this(context, null);
    }

    public BallPulseFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public BallPulseFooter setAnimatingColor(int color) {
        animatingColor = color;
        invalidate();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (50 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 4 * density;
        float gap = 4 * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        paint.setColor(loading || releaseToLoad ? animatingColor : normalColor);
        for (int i = 0; i < 3; i++) {
            float scale = 1f;
            if (loading) {
                // 每个球相差 120ms，缩放在 0.3 ~ 1 之间往返
                float phase = ((now + i * 120) % PERIOD) / (float) PERIOD;
                scale = 0.3f + 0.7f * Math.abs(1f - 2f * phase);
            }
            float x = cx + (i - 1) * (radius * 2 + gap);
            canvas.drawCircle(x, cy, radius * scale, paint);
        }
        if (loading) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPulling(boolean releaseToLoad) {
        if (this.releaseToLoad != releaseToLoad) {
            this.releaseToLoad = releaseToLoad;
            invalidate();
        }
    }

    @Override
    public void onLoading() {
        loading = true;
        releaseToLoad = false;
        invalidate();
    }

    @Override
    public void onFinish() {
        loading = false;
        invalidate();
    }
}

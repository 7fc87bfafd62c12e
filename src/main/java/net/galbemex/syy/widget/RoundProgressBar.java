/*
 * A view that draws a ring track, a progress arc running clockwise from the top, and the
 * percentage text in the center. setProgress clamps and stores the angle, then invalidates; onDraw
 * derives every size from the smaller of the padded width and height.
 */
package net.galbemex.syy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：进度以角度计（0~360），从顶部顺时针绘制，中间显示所占百分比
 */
public class RoundProgressBar extends View {

    /**
     * Progress is in degrees, so 360 is a full ring and 100%.
     */
    private static final int MAX = 360;
    private static final int COLOR_ROUND = Color.parseColor("#FFB74D");
    private static final int COLOR_PROGRESS = Color.parseColor("#1E88E5");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置进度，超出 0~360 的值按边界处理
     */
    public void setProgress(int progress) {
        // Example: -10 becomes 0 and 400 becomes 360.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Nothing is drawn before layout or when the padding leaves no room.
        if (size <= 0) {
            return;
        }
        float strokeWidth = size / 10f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The stroke is centered on the path, so subtracting one stroke width keeps the ring
        // inside the box. Example: size 200 gives stroke 20 and radius 90, which puts the outer
        // edge at 100.
        float radius = (size - strokeWidth) / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(COLOR_ROUND);
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setColor(COLOR_PROGRESS);
        // -90 degrees starts the arc at twelve o'clock; the sweep equals the progress in degrees.
        canvas.drawArc(mOval, -90, progress, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(size / 6f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Example: progress 90 gives 25%, and 100 gives 28% after rounding 27.8.
        String text = Math.round(progress * 100f / MAX) + "%";
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Moves the baseline by half of ascent plus descent, so the text is centered vertically on
        // cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, mPaint);
    }
}

/*
 * A custom view that draws a half-circle gauge. setSesameValues stores the sweep angle, the rate
 * that picks the progress colour and three texts. onDraw sizes the arc from the padded view size,
 * then draws the background arc, the progress arc and three centred lines of text. Everything
 * drawn scales with the computed radius.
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
 * 半圆仪表盘：180 度的底环上画出完成进度，中间显示完成百分比，下方显示“完成数/总数”
 */
public class ChartCreditSesameView extends View {

    private static final int COLOR_BG = Color.parseColor("#E3E8EF");
    private static final int COLOR_PROGRESS = Color.parseColor("#1E88E5");
    private static final int COLOR_DONE = Color.parseColor("#43A047");
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_SUB_TEXT = Color.parseColor("#999999");

    /**
     * The paints and the oval are created once and reused by every onDraw, so drawing allocates
     * nothing.
     */
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    /**
     * rate only chooses the colour; the drawn length comes from angle, and the caller sets both
     * independently.
     */
    private float rate;
    private int angle;
    private String type = "";
    private String percent = "0%";
    private String count = "0/0";

    public ChartCreditSesameView(Context context) {
        this(context, null);
    }

    public ChartCreditSesameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置仪表盘数据，设置后需重绘
     *
     * @param rate    完成率（百分数），达到 100 时进度改用完成色
     * @param angle   进度角度，0~180 对应 0%~100%
     * @param type    周期：“月”或“年”
     * @param percent 中间显示的百分比文字
     * @param count   下方显示的“完成数/总数”
     */
    public void setSesameValues(float rate, int angle, String type, String percent, String count) {
        this.rate = rate;
        // Clamped to 0..180 so progress never runs past the end of the half circle: -20 becomes 0
        // and 250 becomes 180.
        this.angle = Math.max(0, Math.min(180, angle));
        // Null texts become empty so onDraw can concatenate and draw them without checks.
        this.type = type == null ? "" : type;
        this.percent = percent == null ? "" : percent;
        this.count = count == null ? "" : count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn before layout or when padding leaves no room, which also keeps radius
        // from going negative.
        if (width <= 0 || height <= 0) {
            return;
        }
        // The stroke is a twelfth of the smaller inner side. For a 600×400 inner area, stroke =
        // 33.3, and the radius is min(300, 307.7) − 33.3 ≈ 266.7, so the width limits it here.
        float stroke = Math.min(width, height) / 12f;
        // 半圆加下方一行文字，半径受宽度和高度共同限制
        float radius = Math.min(width / 2f, height / 1.3f) - stroke;
        float cx = getPaddingLeft() + width / 2f;
        // The centre sits stroke + radius below the top padding, so the arc's outer edge stays
        // inside the view. With the numbers above, cy is top padding + 300, which leaves the rest
        // of the height for the count line.
        float cy = getPaddingTop() + stroke + radius;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        mArcPaint.setStrokeWidth(stroke);
        mArcPaint.setColor(COLOR_BG);
        // The start angle 180 is the left side; a 180-degree clockwise sweep runs over the top to
        // the right side, and the progress arc below starts at the same point.
        canvas.drawArc(mOval, 180, 180, false, mArcPaint);
        if (angle > 0) {
            // A rate of 100 or more switches to COLOR_DONE even when angle is below 180.
            mArcPaint.setColor(rate >= 100 ? COLOR_DONE : COLOR_PROGRESS);
            canvas.drawArc(mOval, 180, angle, false, mArcPaint);
        }

        mTextPaint.setColor(COLOR_SUB_TEXT);
        // Text sizes and offsets are fractions of the radius, so the layout keeps its proportions
        // at any size. With a radius of 266.7, the percent text is about 95 px and drawn just
        // above the centre line.
        mTextPaint.setTextSize(radius / 5f);
        canvas.drawText(type + "完成度", cx, cy - radius * 0.55f, mTextPaint);
        mTextPaint.setColor(COLOR_TEXT);
        mTextPaint.setTextSize(radius / 2.8f);
        canvas.drawText(percent, cx, cy - radius * 0.1f, mTextPaint);
        mTextPaint.setColor(COLOR_SUB_TEXT);
        mTextPaint.setTextSize(radius / 4.5f);
        // The count is the only line drawn below cy, in the space under the ends of the half
        // circle.
        canvas.drawText(count, cx, cy + radius * 0.25f, mTextPaint);
    }
}

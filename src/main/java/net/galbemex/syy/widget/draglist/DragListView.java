/*
 * A list view that lets an item be dragged to reorder it. When the listener accepts a press in
 * canDrag, the list intercepts it, draws the item into a bitmap and hides the item; dispatchDraw
 * then paints the bitmap at the finger's y. As the finger moves, the row under it is offered to
 * canExchange. If the listener accepts, the drag position follows, and the displaced row is
 * animated on the next layout through onItemMoved. Up or cancel ends the drag and shows all rows
 * again.
 */
package net.galbemex.syy.widget.draglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 可拖动排序的 ListView：按下可拖动的项（由 DragItemListener.canDrag 决定）后，
 * 该项的截图跟随手指移动，经过其他项时由 canExchange 交换位置
 */
public class DragListView extends ListView {

    /**
     * Alpha 200 of 255 makes the dragged image semi-transparent.
     */
    private final Paint mDragPaint = new Paint();
    private DragItemListener mListener;
    private Bitmap mDragBitmap;
    /**
     * Adapter position being dragged, or INVALID_POSITION when idle; it decides both touch routing
     * and which row is hidden.
     */
    private int mDragPosition = INVALID_POSITION;
    /**
     * Current finger y in list coordinates.
     */
    private int mDragY;
    /**
     * Distance from the item's top to the finger at the press, so the image keeps its grip point.
     * Example: a press at y 130 on an item whose top is 100 keeps the image drawn 30 px above the
     * finger.
     */
    private int mDragOffsetY;
    /**
     * x at which the image is drawn; the image does not follow horizontal motion.
     */
    private int mDragLeft;
    /**
     * 交换后被挤开的项的位置及其原先相对的偏移，等下一次布局时做动画
     */
    private int mMovedPosition = INVALID_POSITION;
    private int mMovedOffsetY;

    public DragListView(Context context) {
        this(context, null);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragPaint.setAlpha(200);
    }

    public void setDragItemListener(DragItemListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mListener != null) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // pointToPosition gives an adapter position; subtracting the first visible position
            // turns it into a child index.
            int position = pointToPosition(x, y);
            if (position != INVALID_POSITION) {
                View item = getChildAt(position - getFirstVisiblePosition());
                // canDrag receives raw screen coordinates, not list coordinates.
                if (item != null && mListener.canDrag(item, (int) ev.getRawX(), (int) ev.getRawY())) {
                    startDrag(item, position, y);
                    // Returning true sends the rest of the gesture to onTouchEvent with the drag
                    // already started.
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void startDrag(View item, int position, int y) {
        // Lets the listener adjust the view before it is drawn into the bitmap.
        mListener.beforeDrawingCache(item);
        Bitmap bitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
        item.draw(new Canvas(bitmap));
        // The listener may return a different bitmap; whatever it returns is what is drawn during
        // the drag.
        mDragBitmap = mListener.afterDrawingCache(item, bitmap);
        mDragPosition = position;
        mDragY = y;
        mDragOffsetY = y - item.getTop();
        mDragLeft = item.getLeft();
        if (getParent() != null) {
            // Keeps parents such as a scroll view from taking over the gesture during the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        updateChildrenVisibility();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mDragY = (int) ev.getY();
                // Probes at the horizontal center with y clamped into the view, so a finger above
                // or below the list still hits the edge row.
                int target = pointToPosition(getWidth() / 2, Math.max(0, Math.min(getHeight() - 1, mDragY)));
                if (target != INVALID_POSITION && target != mDragPosition) {
                    View targetView = getChildAt(target - getFirstVisiblePosition());
                    View dragView = getChildAt(mDragPosition - getFirstVisiblePosition());
                    int from = mDragPosition;
                    // Only the listener reorders the data; this view just moves mDragPosition when
                    // the listener agrees.
                    if (mListener.canExchange(from, target)) {
                        mDragPosition = target;
                        if (targetView != null && dragView != null) {
                            mMovedPosition = from;
                            // Example: dragging down one row of height 80, with the target top at
                            // 180 and the drag top at 100, gives 80. The row displaced upward then
                            // starts 80 px lower and slides up.
                            mMovedOffsetY = targetView.getTop() - dragView.getTop();
                        }
                    }
                }
                // 拖到上下边缘时滚动列表
                int edge = getHeight() / 8;
                if (mDragY < edge) {
                    // Example: with a height of 800, the edge band is 100 px, and each move event
                    // inside it scrolls 25 px.
                    smoothScrollBy(-edge / 4, 0);
                } else if (mDragY > getHeight() - edge) {
                    smoothScrollBy(edge / 4, 0);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending clears the position and the image; the data order is whatever canExchange
                // left.
                mDragPosition = INVALID_POSITION;
                mDragBitmap = null;
                updateChildrenVisibility();
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Recycled views may now hold other positions, so visibility is recomputed after every
        // layout.
        updateChildrenVisibility();
        if (mMovedPosition != INVALID_POSITION) {
            // Applied once per exchange and then cleared; if the row is off screen, the animation
            // is skipped.
            View moved = getChildAt(mMovedPosition - getFirstVisiblePosition());
            if (moved != null && mListener != null) {
                mListener.onItemMoved(moved, mMovedOffsetY);
            }
            mMovedPosition = INVALID_POSITION;
        }
    }

    /**
     * 正在拖动的项隐藏，只显示跟随手指的截图
     */
    private void updateChildrenVisibility() {
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            // Child i holds adapter position first + i.
            getChildAt(i).setVisibility(first + i == mDragPosition ? INVISIBLE : VISIBLE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragBitmap != null) {
            // Drawn after the children, so the image lies on top of them.
            canvas.drawBitmap(mDragBitmap, mDragLeft, mDragY - mDragOffsetY, mDragPaint);
        }
    }

    public interface DragItemListener {
        /**
         * 按下的项能否拖动，screenX/screenY 为按下点的屏幕坐标
         */
        boolean canDrag(View view, int screenX, int screenY);

        /**
         * 截图前调用，可调整项的显示
         */
        void beforeDrawingCache(View view);

        /**
         * 截图后调用，返回拖动时显示的图
         */
        Bitmap afterDrawingCache(View view, Bitmap viewImg);

        /**
         * 拖动项经过 toPosition 时调用，返回 true 表示已交换
         */
        boolean canExchange(int fromPosition, int toPosition);

        /**
         * 交换后被挤开的项在新位置布局完成时调用，offsetY 为它相对原位置的位移
         */
        void onItemMoved(View view, int offsetY);
    }

    /**
     * 被挤开的项从原位置平滑移动到新位置
     */
    public abstract static class SimpleAnimationDragItemListener implements DragItemListener {
        @Override
        public void onItemMoved(View view, int offsetY) {
            // Starts the row at its old place and animates the translation back to zero over 150
            // ms.
            view.setTranslationY(offsetY);
            view.animate().translationY(0).setDuration(150).start();
        }
    }
}

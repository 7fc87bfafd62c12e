/*
 * Adds a fixed gap below every RecyclerView item, measured in pixels.
 */
package net.galbemex.syy.ui.report;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.galbemex.syy.utils.ScreenUtils;

public class MyItemDecoration extends RecyclerView.ItemDecoration{
    private int bottom;

    public MyItemDecoration(int bottom) {
        this.bottom = bottom;
    }

    /**
     * Uses a one-dp gap converted to pixels for this context's screen.
     */
    public MyItemDecoration(Context mContext) {
        this.bottom = ScreenUtils.dp2px(mContext, 1.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom edge is offset, so items get no extra space on the left, top or right.
        outRect.set(0,0,0,bottom);
    }
}

/*
 * Lays out a table as a header row above a RecyclerView of data rows, each row split into a left
 * cell and a HorizontalScrollView holding the remaining cells. buildHeader measures the header
 * cells on each setPanelAdapter and stores their widths in mColumnWidths, which every data cell
 * then takes through applyWidth. All horizontal scroll views register themselves while attached
 * and share one offset, mPanelScrollX, so scrolling any one of them moves the header and every
 * visible row together.
 */
package net.galbemex.syy.widget.scrollablepanel.library;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格控件：第 0 行固定在顶部，第 0 列固定在左侧；表头行和各数据行一起左右滚动，
 * 数据行上下滚动。各列宽度取表头单元格的宽度。
 * 数据变化后再调用一次 setPanelAdapter 刷新。
 */
public class ScrollablePanel extends LinearLayout {

    private PanelAdapter mPanelAdapter;
    private final FrameLayout mTitleContainer;
    private final LinearLayout mHeaderCells;
    private final RecyclerView mRecyclerView;
    private final RowAdapter mRowAdapter = new RowAdapter();
    /**
     * 所有横向滚动的行（表头 + 已创建的数据行），滚动位置保持一致
     */
    private final List<SyncScrollView> mScrollViews = new ArrayList<>();
    /**
     * Last horizontal offset set by a user scroll; attached and rebound rows are moved to it.
     */
    private int mPanelScrollX;
    /**
     * 正在由代码同步滚动位置，此时不再向其他行传播
     */
    private boolean mSyncing;
    /**
     * Width of each column in pixels, indexed by column; empty until an adapter is set.
     */
    private int[] mColumnWidths = new int[0];

    public ScrollablePanel(Context context) {
        this(context, null);
    }

    public ScrollablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        mTitleContainer = new FrameLayout(context);
        header.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        SyncScrollView headerScroll = new SyncScrollView(context);
        mHeaderCells = new LinearLayout(context);
        headerScroll.addView(mHeaderCells);
        // Zero width with weight 1 lets the header cells take all the width the title cell leaves.
        header.addView(headerScroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mRowAdapter);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * 设置适配器并按其当前数据重建表格
     */
    public void setPanelAdapter(PanelAdapter panelAdapter) {
        mPanelAdapter = panelAdapter;
        // The header must be rebuilt before the rows rebind, because binding reads mColumnWidths.
        buildHeader();
        mRowAdapter.notifyDataSetChanged();
    }

    /**
     * 上下能否滚动取决于数据行列表（供外层刷新控件判断）
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return mRecyclerView.canScrollVertically(direction);
    }

    private void buildHeader() {
        mTitleContainer.removeAllViews();
        mHeaderCells.removeAllViews();
        int columnCount = mPanelAdapter.getColumnCount();
        // The array is resized before the empty check, so with no rows or columns every width
        // stays 0.
        mColumnWidths = new int[columnCount];
        if (mPanelAdapter.getRowCount() <= 0 || columnCount <= 0) {
            return;
        }
        for (int column = 0; column < columnCount; column++) {
            ViewGroup parent = column == 0 ? mTitleContainer : mHeaderCells;
            RecyclerView.ViewHolder holder = mPanelAdapter.onCreateViewHolder(parent, mPanelAdapter.getItemViewType(0, column));
            mPanelAdapter.onBindViewHolder(holder, 0, column);
            View cell = holder.itemView;
            // Measured before it is added, so the width comes from the cell's own layout params or
            // content, not from the header's layout.
            mColumnWidths[column] = measureWidth(cell);
            ViewGroup.LayoutParams lp = cell.getLayoutParams();
            // A cell without layout params gets its measured width fixed explicitly.
            parent.addView(cell, lp != null ? lp : new LayoutParams(mColumnWidths[column], LayoutParams.WRAP_CONTENT));
        }
    }

    private static int measureWidth(View cell) {
        ViewGroup.LayoutParams lp = cell.getLayoutParams();
        // Only a positive pixel size is enforced; WRAP_CONTENT and MATCH_PARENT are negative
        // constants, so they fall to UNSPECIFIED and the cell reports its content size. A cell
        // with width 200 thus measures 200.
        int widthSpec = lp != null && lp.width > 0
                ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        cell.measure(widthSpec, heightSpec);
        return cell.getMeasuredWidth();
    }

    /**
     * 单元格宽度设为所在列的宽度
     */
    private void applyWidth(View cell, int column, ViewGroup parent) {
        ViewGroup.LayoutParams lp = cell.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        // Columns beyond those measured at the last buildHeader keep the cell's own width.
        if (column < mColumnWidths.length) {
            lp.width = mColumnWidths[column];
        }
        if (parent instanceof FrameLayout) {
            // 左列撑满整行高度
            lp.height = LayoutParams.MATCH_PARENT;
        }
        cell.setLayoutParams(lp);
    }

    private class RowAdapter extends RecyclerView.Adapter<RowHolder> {

        @Override
        public int getItemCount() {
            // Row 0 is drawn by the header, so the list shows rowCount - 1 rows and position p
            // binds table row p + 1; a count of zero or less gives an empty list.
            return mPanelAdapter == null ? 0 : Math.max(0, mPanelAdapter.getRowCount() - 1);
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            holder.bind(position + 1);
        }
    }

    private class RowHolder extends RecyclerView.ViewHolder {
        private final FrameLayout leftContainer;
        private final LinearLayout cells;
        private final SyncScrollView scrollView;
        private RecyclerView.ViewHolder leftHolder;
        private int leftType;
        private final List<RecyclerView.ViewHolder> cellHolders = new ArrayList<>();
        /**
         * Holder and view type per scrolled column at index column - 1, kept in step with the
         * children of cells.
         */
        private final List<Integer> cellTypes = new ArrayList<>();

        RowHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(HORIZONTAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            leftContainer = new FrameLayout(context);
            row.addView(leftContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            scrollView = new SyncScrollView(context);
            cells = new LinearLayout(context);
            scrollView.addView(cells);
            row.addView(scrollView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }

        void bind(int row) {
            int leftViewType = mPanelAdapter.getItemViewType(row, 0);
            // The left cell is recreated only when its view type changes; otherwise the existing
            // holder is rebound.
            if (leftHolder == null || leftType != leftViewType) {
                leftContainer.removeAllViews();
                leftHolder = mPanelAdapter.onCreateViewHolder(leftContainer, leftViewType);
                leftType = leftViewType;
                leftContainer.addView(leftHolder.itemView);
            }
            // applyWidth runs on every bind because mColumnWidths may have been rebuilt since the
            // holder was created.
            applyWidth(leftHolder.itemView, 0, leftContainer);
            mPanelAdapter.onBindViewHolder(leftHolder, row, 0);

            int columnCount = mPanelAdapter.getColumnCount();
            for (int column = 1; column < columnCount; column++) {
                int index = column - 1;
                int type = mPanelAdapter.getItemViewType(row, column);
                // A cell is rebuilt when the holder has no cell at this column yet or the type
                // there differs; a holder last bound with 3 columns meeting a 5-column row creates
                // two new holders.
                if (index >= cellHolders.size() || cellTypes.get(index) != type) {
                    RecyclerView.ViewHolder holder = mPanelAdapter.onCreateViewHolder(cells, type);
                    if (index < cellHolders.size()) {
                        // The old view is removed and the new one inserted at the same index, so
                        // view order keeps matching cellHolders.
                        cells.removeViewAt(index);
                        cellHolders.set(index, holder);
                        cellTypes.set(index, type);
                    } else {
                        cellHolders.add(holder);
                        cellTypes.add(type);
                    }
                    cells.addView(holder.itemView, index);
                }
                RecyclerView.ViewHolder holder = cellHolders.get(index);
                applyWidth(holder.itemView, column, cells);
                mPanelAdapter.onBindViewHolder(holder, row, column);
            }
            // 列数变少时去掉多余的单元格
            while (cellHolders.size() > Math.max(0, columnCount - 1)) {
                int last = cellHolders.size() - 1;
                cells.removeViewAt(last);
                cellHolders.remove(last);
                cellTypes.remove(last);
            }
            // Puts a recycled row at the shared offset straight away.
            scrollView.syncTo(mPanelScrollX);
        }
    }

    /**
     * 横向滚动时把位置同步给其他行
     */
    private class SyncScrollView extends HorizontalScrollView {

        SyncScrollView(Context context) {
            super(context);
            setHorizontalScrollBarEnabled(false);
            setOverScrollMode(OVER_SCROLL_NEVER);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (!mScrollViews.contains(this)) {
                mScrollViews.add(this);
            }
            // A view attaching after others were scrolled starts at the shared offset.
            if (getScrollX() != mPanelScrollX) {
                syncTo(mPanelScrollX);
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            // Detached rows leave the list, so rows recycled off screen are not scrolled and the
            // panel holds no reference to them.
            mScrollViews.remove(this);
            super.onDetachedFromWindow();
        }

        void syncTo(int x) {
            // The flag marks the scroll as programmatic so onScrollChanged does not broadcast it
            // again.
            mSyncing = true;
            scrollTo(x, 0);
            mSyncing = false;
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // 新绑定的行在布局后才能滚动到当前位置
            if (getScrollX() != mPanelScrollX) {
                syncTo(mPanelScrollX);
            }
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            // Ignores scrolls caused by syncTo and scrolls to the offset already shared, which
            // stops views echoing the position back and forth. Dragging a row to 120 sets
            // mPanelScrollX to 120 and calls syncTo(120) on every other registered view, whose
            // onScrollChanged returns here.
            if (mSyncing || l == mPanelScrollX) {
                return;
            }
            mPanelScrollX = l;
            for (SyncScrollView other : mScrollViews) {
                if (other != this) {
                    other.syncTo(l);
                }
            }
        }
    }
}

/*
 * Supplies cells to ScrollablePanel by row and column: the panel asks getItemViewType, passes that
 * type to onCreateViewHolder, then calls onBindViewHolder for each cell it shows.
 */
package net.galbemex.syy.widget.scrollablepanel.library;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * ScrollablePanel 的数据适配器：第 0 行为固定表头，第 0 列为固定左列
 */
public abstract class PanelAdapter {

    public abstract int getRowCount();

    public abstract int getColumnCount();

    public abstract int getItemViewType(int row, int column);

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column);
}

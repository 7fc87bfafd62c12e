/* Stand-in for com.zhy base-rvadapter (not served here): only the members this app calls, written from its callers. */
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 单一布局的列表适配器：每行都由 layoutId 生成，子类在 convert 里填数据。
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    private final LayoutInflater inflater;
    private final int layoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(datas);
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(layoutId, parent, false);
        return bindItemClicks(new ViewHolder(itemView));
    }
}

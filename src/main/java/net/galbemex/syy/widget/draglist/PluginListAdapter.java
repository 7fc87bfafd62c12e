/*
 * Shows two groups in one ListView: a header, the added entries, a second header, then the entries
 * not yet added. The two lists passed in are kept by reference and changed in place, so the
 * caller's lists always match what is shown. exchange reorders inside the added group, the state
 * icon moves an entry between groups, and getmPlugins flattens both groups back into one list.
 */
package net.galbemex.syy.widget.draglist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.R;

/**
 * 快捷入口编辑列表：先是“已添加”分组（可拖动排序、可移出），再是“未添加”分组（可加入）。
 * 点击某项交给 itemClickListener，该项的 PluginItem 放在 View 的 tag 里
 */
public class PluginListAdapter extends BaseAdapter {

    /**
     * Headers and entries use separate view types, so a recycled header view is never handed to an
     * entry row or the reverse.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final Context mContext;
    private final List<PluginItem> mSelected;
    private final List<PluginItem> mUnselected;
    private final View.OnClickListener mItemClickListener;

    public PluginListAdapter(Context context, ArrayList<PluginItem> selected, ArrayList<PluginItem> unselected,
                             View.OnClickListener itemClickListener) {
        this.mContext = context;
        this.mSelected = selected;
        this.mUnselected = unselected;
        this.mItemClickListener = itemClickListener;
    }

    /**
     * 交换位置：只在“已添加”分组内移动，位置为列表位置（含分组标题）
     *
     * @return 是否移动了
     */
    public boolean exchange(int fromPosition, int toPosition) {
        if (!isSelectedPosition(fromPosition) || !isSelectedPosition(toPosition)) {
            return false;
        }
        // List positions are one ahead of mSelected indexes because of the first header; moving
        // position 1 to 3 removes index 0 and inserts it at index 2.
        mSelected.add(toPosition - 1, mSelected.remove(fromPosition - 1));
        notifyDataSetChanged();
        return true;
    }

    /**
     * 全部入口：已添加的按当前顺序在前，未添加的在后，isSelect 与分组一致
     */
    public ArrayList<PluginItem> getmPlugins() {
        ArrayList<PluginItem> all = new ArrayList<>();
        for (PluginItem item : mSelected) {
            // Each flag is set from the group the entry sits in, so in the result isSelect is true
            // for the leading part and false after it.
            item.isSelect = true;
            all.add(item);
        }
        for (PluginItem item : mUnselected) {
            item.isSelect = false;
            all.add(item);
        }
        return all;
    }

    private boolean isSelectedPosition(int position) {
        // Positions 1 to mSelected.size() are the added entries; position 0 is the first header.
        return position >= 1 && position <= mSelected.size();
    }

    @Override
    public int getCount() {
        // The 2 counts the two header rows.
        return mSelected.size() + mUnselected.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        if (isSelectedPosition(position)) {
            return mSelected.get(position - 1);
        }
        // With 3 added entries the second header is at 4 and the first unselected entry at 5,
        // giving index 0; both header positions give a negative index and so null.
        int index = position - mSelected.size() - 2;
        return index >= 0 ? mUnselected.get(index) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 || position == mSelected.size() + 1 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers are disabled so they take no clicks.
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (getItemViewType(position) == TYPE_HEADER) {
            TextView header = (TextView) (convertView != null ? convertView
                    : inflater.inflate(R.layout.widget_plugin_header, parent, false));
            header.setText(position == 0 ? "首页快捷入口（按住右侧图标拖动排序）" : "更多入口");
            return header;
        }
        View view = convertView != null ? convertView : inflater.inflate(R.layout.widget_plugin_item, parent, false);
        final PluginItem item = (PluginItem) getItem(position);
        final boolean selected = isSelectedPosition(position);
        ((ImageView) view.findViewById(R.id.widget_plugin_icon)).setImageResource(item.getmDrawable());
        ((TextView) view.findViewById(R.id.widget_plugin_name)).setText(item.getmName());
        view.findViewById(R.id.dl_plugin_move).setVisibility(selected ? View.VISIBLE : View.GONE);
        ImageView state = view.findViewById(R.id.widget_plugin_state);
        state.setImageResource(selected ? R.drawable.widget_ic_plugin_remove : R.drawable.widget_ic_plugin_add);
        // The captured selected flag decides the direction: a removed entry goes to the front of
        // the unselected group, an added entry is appended to the end of the selected group.
        state.setOnClickListener(v -> {
            if (selected) {
                mSelected.remove(item);
                item.isSelect = false;
                mUnselected.add(0, item);
            } else {
                mUnselected.remove(item);
                item.isSelect = true;
                mSelected.add(item);
            }
            notifyDataSetChanged();
        });
        // The shared click listener reads the entry back from this tag.
        view.setTag(item);
        view.setOnClickListener(mItemClickListener);
        return view;
    }
}

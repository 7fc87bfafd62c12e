/*
 * Adapts a list of car entries into list rows that show only each car's name in blue on the
 * background color. Each row comes from the search-car item layout, with its name label and
 * selection icon hidden. ViewHolder tags let recycled rows skip the lookups.
 */
package net.galbemex.syy.ui.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.galbemex.syy.R;

public class FirstCarAdapter extends BaseAdapter {
    List<GetAllCarListEntity.DataBean> list_1;
    Context context;
    LayoutInflater layoutInflater;
    int type;

    public FirstCarAdapter(Context context, List<GetAllCarListEntity.DataBean> list_1) {
        this.context = context;
        this.list_1 = list_1;
    }

    public FirstCarAdapter(Context context, List<GetAllCarListEntity.DataBean> list_1, int type) {
        this.context = context;
        this.list_1 = list_1;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position.
        return list_1 == null ? 0 : list_1.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // One-time setup runs only when a row is first inflated. A recycled view keeps its hidden
        // views and background, so only the detail text needs resetting below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_search_car_list, null);
            viewHolder = new ViewHolder();
            view.findViewById(R.id.tv_name).setVisibility(View.GONE);
            viewHolder.tv_detail = (TextView) view.findViewById(R.id.tv_detail);
            view.findViewById(R.id.iv_select).setVisibility(View.GONE);
            view.setBackgroundColor(context.getResources().getColor(R.color.bg_color));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Color and text are set on every bind so a recycled row never shows the previous car's
        // name.
        viewHolder.tv_detail.setTextColor(context.getResources().getColor(R.color.text_blue));
        viewHolder.tv_detail.setText(list_1.get(position).getCar_name());
        return view;
    }

    /**
     * Only tv_detail is filled; the other two fields stay null in every holder this adapter
     * creates.
     */
    public static class ViewHolder {
        public TextView tv_name;
        public TextView tv_detail;
        public ImageView iv_select;
    }
}

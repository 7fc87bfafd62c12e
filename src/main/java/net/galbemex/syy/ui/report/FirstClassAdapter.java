/*
 * Shows a list of strings as single-line rows and highlights one selected row. The caller sets the
 * selection index, and the type passed at construction picks one of three background palettes.
 * Each entry may hold several '|'-separated parts, and only the part before the first '|' is
 * displayed.
 */
package net.galbemex.syy.ui.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import net.galbemex.syy.R;

public class FirstClassAdapter extends BaseAdapter {
    List<String> list_1;
    Context context;
    LayoutInflater layoutInflater;
    int type;
    /**
     * A value of -1 means no row is highlighted, since positions start at 0.
     */
    private int selectedPosition = -1;

    /**
     * Arrays.asList keeps a fixed-size list backed by the array. This constructor leaves type at
     * 0, so getView never sets a background, and rows keep the layout's own background.
     */
    public FirstClassAdapter(Context context, String[] list_1) {
        this.context = context;
        this.list_1 = Arrays.asList(list_1);
    }

    public FirstClassAdapter(Context context, List<String> list_1, int type) {
        this.context = context;
        this.list_1 = list_1;
        this.type = type;
    }

    @Override
    public int getCount() {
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
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_tv1, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) view.findViewById(R.id.textview1);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // With type 2, the selected row gets bg2_color and the others get bg_color. Each palette
        // shades the selected row one step darker than the rest.
        if (position == selectedPosition) {
            //设置选中的背景
            if (type == 1) {
                view.setBackgroundColor(context.getResources().getColor(R.color.bg_color));
            } else if (type == 2) {
                view.setBackgroundColor(context.getResources().getColor(R.color.bg2_color));
            } else if (type == 3) {
                view.setBackgroundColor(context.getResources().getColor(R.color.bg3_color));
            }
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.text_blue));
        } else {
            // For a type other than 1, 2 or 3, no branch runs, so a recycled row keeps whatever
            // background it last had.
            if (type == 1) {
                view.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else if (type == 2) {
                view.setBackgroundColor(context.getResources().getColor(R.color.bg_color));
            } else if (type == 3) {
                view.setBackgroundColor(context.getResources().getColor(R.color.bg2_color));
            }
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        //页面赋值
        String[] strArray = list_1.get(position).split("\\|");
        // Given "Trucks|12", the row shows "Trucks". A string without '|' is shown whole.
        viewHolder.textView.setText(strArray[0]);
        return view;
    }

    /**
     * Only stores the index. Rows change color the next time getView runs for them.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public static class ViewHolder {
        public TextView textView;
    }
}

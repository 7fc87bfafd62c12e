/*
 * RecyclerView adapter over a list of strings. Each row's rank, name and count come from its
 * position and the list size rather than from the string, and the first three rows get an orange
 * count.
 */
package net.galbemex.syy.ui.report;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.galbemex.syy.R;

public class TopListAdapter extends RecyclerView.Adapter<TopListAdapter.ViewHolder> {
    private Context context;
    private List<String> list = null;
    private String str;
    public TopListAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public TopListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_top_list_item, parent, false);
        final TopListAdapter.ViewHolder holder = new TopListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(TopListAdapter.ViewHolder holder, int position) {
        str = list.get(position);
        holder.id.setText(""+(position+1));
        holder.name.setText("部门00" + position);
        // Counts go down from the list size, so with 10 items position 0 shows 10 and position 9
        // shows 1.
        holder.num.setText(""+(list.size() - position));
        if(position<3 ){
            holder.num.setTextColor(context.getResources().getColor(R.color.text_orange));
        } else {
            // Recycled holders get back the color their layout first had, undoing the orange set
            // for the top three.
            holder.num.setTextColor(holder.numColors);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return list != null ? list.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView id;
        public TextView name;
        public TextView num;
        private ColorStateList numColors;

        public ViewHolder(View view) {
            super(view);
            id = (TextView) view.findViewById(R.id.top_list_item_id);
            name = (TextView) view.findViewById(R.id.top_list_item_name);
            num = (TextView) view.findViewById(R.id.top_list_item_num);
            // Read once at creation, before any bind changes the color, so it keeps the layout's
            // own color.
            numColors = num.getTextColors();
        }
    }
}

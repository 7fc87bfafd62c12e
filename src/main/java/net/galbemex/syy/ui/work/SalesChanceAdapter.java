/*
 * Shows one row per string in the given list, using the item_work_chance layout, and makes every
 * row open CustomerInfoActivity when tapped. The list is kept by reference, so its size at the
 * moment getItemCount runs decides how many rows appear. A null list gives zero rows.
 */
package net.galbemex.syy.ui.work;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.ui.customer.CustomerInfoActivity;

public class SalesChanceAdapter extends RecyclerView.Adapter<SalesChanceAdapter.ViewHolder> {

    private Context context;
    private List<String> list = null;

    private LayoutInflater mInflater;

    public SalesChanceAdapter(Context context, List<String> list) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. Passing
        // parent still lets the layout params in item_work_chance take effect.
        View view = mInflater.inflate(R.layout.item_work_chance, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 只在首次绑定时设置点击监听，避免重复设置
        if (!holder.itemView.hasOnClickListeners()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity starts from the adapter's context. No position or list entry
                    // goes into the Intent, so every row opens the same screen.
                    context.startActivity(new Intent(context, CustomerInfoActivity.class));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_detail;
        public TextView tv_show;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

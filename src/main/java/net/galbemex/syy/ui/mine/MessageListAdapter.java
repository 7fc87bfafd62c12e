/*
 * RecyclerView adapter over a list of strings that inflates the item_message_list layout. The
 * ViewHolder looks up the row's views once. Binding fills the title and info with fixed text
 * prefixed by the row position and makes the label visible. The time and image views are looked up
 * but not set. Row count follows the list size. A click listener can be stored through the setter,
 * but binding does not attach it to any view.
 */
package net.galbemex.syy.ui.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.galbemex.syy.R;

/**
 * 功    能：消息中心 列表适配器
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {

    private Context context;
    private List<String> list = null;
    private String str;
    private MessageListAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public MessageListAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MessageListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_list, parent, false);
        return new MessageListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MessageListAdapter.ViewHolder holder, int position) {
        // Overwritten on every bind, so it only ever holds the string of the last bound row.
        str = list.get(position);
        // Position is prepended to fixed text, so row 3 reads "3账号被锁定了怎么办？".
        holder.title.setText(position + "账号被锁定了怎么办？");
        holder.label.setVisibility(View.VISIBLE);
        holder.info.setText(position + "为了您的账号安全，只要您的账号换手机登录，就会被锁定。一旦锁定，您需要让经理及以上权限的人员在手");
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return list != null ? list.size() : 0;
    }

    /*自定义ViewHolder*/
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView time, title, label, info;
        public ImageView go;

        /**
         * The views are found once per holder, so binds reuse these references instead of
         * searching the row again.
         */
        public ViewHolder(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id.item_msg_time);
            title = (TextView) view.findViewById(R.id.item_msg_title);
            label = (TextView) view.findViewById(R.id.item_msg_label);
            info = (TextView) view.findViewById(R.id.item_msg_info);
            go = (ImageView) view.findViewById(R.id.item_msg_is_read);
        }
    }

    // 自定义RecyclerView点击事件
    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view, String data);
    }

    public void setOnItemClickListener(MessageListAdapter.OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
}

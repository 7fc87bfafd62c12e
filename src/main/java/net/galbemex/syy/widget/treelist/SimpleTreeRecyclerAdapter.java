/*
 * Supplies the row layout for the tree list: the base adapter decides which nodes are shown and
 * how far each is indented, and this class fills each row with a check box tied to the node's
 * checked state, its name and its expand icon.
 */
package net.galbemex.syy.widget.treelist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.widget.treelist.library.Node1;
import net.galbemex.syy.widget.treelist.library.TreeRecyclerAdapter;

/**
 * 树形列表：每个节点一个勾选框、名称和展开/收起图标
 */
public class SimpleTreeRecyclerAdapter extends TreeRecyclerAdapter {

    public SimpleTreeRecyclerAdapter(RecyclerView mTree, Context context, List<Node1> datas, int defaultExpandLevel,
                                     int iconExpand, int iconNoExpand) {
        super(mTree, context, datas, defaultExpandLevel, iconExpand, iconNoExpand);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row inflates the same layout.
        return new NodeHolder(LayoutInflater.from(mContext).inflate(R.layout.widget_tree_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Node1 node, RecyclerView.ViewHolder holder, int position) {
        NodeHolder viewHolder = (NodeHolder) holder;
        // The old listener is cleared first; otherwise setChecked on a recycled holder would write
        // into the node it was last bound to.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(node.isChecked());
        // The new listener captures this node, so toggling writes straight into its checked state.
        viewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> node.setChecked(isChecked));
        viewHolder.label.setText(node.getName());
        // -1 is the icon the base adapter gives leaves; INVISIBLE rather than GONE keeps the space
        // so names line up.
        if (node.getIcon() == -1) {
            viewHolder.icon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(node.getIcon());
        }
    }

    static class NodeHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final TextView label;
        final ImageView icon;

        NodeHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.widget_tree_check);
            label = itemView.findViewById(R.id.widget_tree_name);
            icon = itemView.findViewById(R.id.widget_tree_icon);
        }
    }
}

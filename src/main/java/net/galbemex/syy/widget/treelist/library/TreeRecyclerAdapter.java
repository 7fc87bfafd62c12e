/*
 * Links the given nodes into a tree, orders them depth first in mAllNodes, and keeps mNodes as the
 * subset whose ancestors are all expanded. A click on a row goes to expandOrCollapse, which flips
 * the node, recomputes mNodes and the icons through filterVisibleNodes, and redraws the whole
 * list. Subclasses only create row views and fill them through the node-aware onBindViewHolder.
 */
package net.galbemex.syy.widget.treelist.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表适配器：把扁平的节点列表按 id/pid 建成树，只显示祖先都已展开的节点，点击节点展开或收起
 */
public abstract class TreeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    /**
     * 按先序排好的全部节点
     */
    protected List<Node1> mAllNodes = new ArrayList<>();
    /**
     * 当前显示的节点
     */
    protected List<Node1> mNodes = new ArrayList<>();
    private final int iconExpand;
    private final int iconNoExpand;

    /**
     * @param defaultExpandLevel 层级小于它的节点默认展开（根为第 0 层）
     * @param iconExpand         展开时的图标
     * @param iconNoExpand       收起时的图标
     */
    public TreeRecyclerAdapter(RecyclerView mTree, Context context, List<Node1> datas, int defaultExpandLevel,
                               int iconExpand, int iconNoExpand) {
        this.mContext = context;
        this.iconExpand = iconExpand;
        this.iconNoExpand = iconNoExpand;
        buildTree(datas, defaultExpandLevel);
        filterVisibleNodes();
    }

    private void buildTree(List<Node1> datas, int defaultExpandLevel) {
        for (Node1 node : datas) {
            // Links are reset first, so building from nodes that already hold links does not add
            // duplicate children.
            node.getChildren().clear();
            node.setParent(null);
        }
        for (Node1 node : datas) {
            for (Node1 other : datas) {
                // Ids are compared as strings, so an Integer 5 and a String "5" match; the first
                // match wins and a node is never its own parent.
                if (other != node && String.valueOf(other.getId()).equals(String.valueOf(node.getpId()))) {
                    node.setParent(other);
                    other.getChildren().add(node);
                    break;
                }
            }
        }
        mAllNodes.clear();
        for (Node1 node : datas) {
            // Roots and children keep their order from datas.
            if (node.isRoot()) {
                addNode(node, 0, defaultExpandLevel);
            }
        }
    }

    private void addNode(Node1 node, int level, int defaultExpandLevel) {
        node.setLevel(level);
        // Only ever sets expanded, so a node already expanded stays so; with defaultExpandLevel 1
        // the roots open and their children show, with 0 only the roots show.
        if (level < defaultExpandLevel) {
            node.setExpand(true);
        }
        mAllNodes.add(node);
        for (Node1 child : node.getChildren()) {
            addNode(child, level + 1, defaultExpandLevel);
        }
    }

    private void filterVisibleNodes() {
        mNodes.clear();
        for (Node1 node : mAllNodes) {
            // Icons are recomputed for every node, hidden ones included, since collapsing an
            // ancestor also changes descendants' state.
            node.setIcon(node.isLeaf() ? -1 : (node.isExpand() ? iconExpand : iconNoExpand));
            if (node.isVisible()) {
                mNodes.add(node);
            }
        }
    }

    /**
     * 展开或收起该位置的节点
     */
    public void expandOrCollapse(int position) {
        // Also rejects RecyclerView.NO_POSITION (-1) from a holder that is no longer in the list.
        if (position < 0 || position >= mNodes.size()) {
            return;
        }
        Node1 node = mNodes.get(position);
        if (!node.isLeaf()) {
            node.setExpand(!node.isExpand());
            filterVisibleNodes();
            notifyDataSetChanged();
        }
    }

    public List<Node1> getAllNodes() {
        return mAllNodes;
    }

    @Override
    public int getItemCount() {
        return mNodes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Node1 node = mNodes.get(position);
        // Indent is 16 dp plus 20 dp per level; at density 2 a level-2 node gets 2 × (16 + 40) =
        // 112 px.
        float density = mContext.getResources().getDisplayMetrics().density;
        // 按层级缩进
        holder.itemView.setPadding((int) (density * (16 + 20 * node.getLevel())), holder.itemView.getPaddingTop(),
                holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
        // Reads the position at click time, because positions shift after rows above are
        // collapsed.
        holder.itemView.setOnClickListener(v -> expandOrCollapse(holder.getAdapterPosition()));
        onBindViewHolder(node, holder, position);
    }

    public abstract void onBindViewHolder(Node1 node, RecyclerView.ViewHolder holder, int position);
}

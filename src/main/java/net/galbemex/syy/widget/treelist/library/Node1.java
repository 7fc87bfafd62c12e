/*
 * Holds one tree node's data plus the links the tree adapter fills in: parent, children, depth and
 * current icon. Visibility is read through the parent chain, so collapsing one node hides its
 * whole subtree.
 */
package net.galbemex.syy.widget.treelist.library;

import java.util.ArrayList;
import java.util.List;

/**
 * 树节点：id/pid 按字符串比较，pid 找不到对应节点的为根节点
 */
public class Node1 {
    private Object id;
    private Object pId;
    private String name;
    private int level;
    private boolean isExpand;
    private boolean isChecked;
    /**
     * -1 marks a leaf with no expand icon; the adapter resets it on every refresh.
     */
    private int icon = -1;
    private Node1 parent;
    private List<Node1> children = new ArrayList<>();

    public Node1(Object id, Object pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public Object getId() {
        return id;
    }

    public Object getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * 收起时连同子孙节点一起收起
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
        if (!expand) {
            for (Node1 child : children) {
                // Collapsing recurses, so when this node is expanded again its descendants start
                // collapsed; expanding leaves children untouched.
                child.setExpand(false);
            }
        }
    }

    public int getLevel() {
        return level;
    }

    void setLevel(int level) {
        this.level = level;
    }

    public int getIcon() {
        return icon;
    }

    void setIcon(int icon) {
        this.icon = icon;
    }

    public Node1 getParent() {
        return parent;
    }

    void setParent(Node1 parent) {
        this.parent = parent;
    }

    public List<Node1> getChildren() {
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /**
     * 所有祖先都展开时才显示
     */
    public boolean isVisible() {
        // Walks up to the root; a grandchild shows only when both its parent and its grandparent
        // are expanded.
        return parent == null || (parent.isExpand() && parent.isVisible());
    }
}

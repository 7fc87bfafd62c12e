/*
 * Read-only reply model for a department tree: a status code and the top-level departments, each
 * nesting its sub-departments, so showing the whole tree means recursing through getChild.
 */
package net.galbemex.syy.ui.report;

import java.util.List;

/**
 * 部门树：每个部门带 id、上级 pid 和下级部门 child。
 */
public class ListTree {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * child is null or empty for a leaf.
     */
    public static class DataBean {

        private String id;
        private String pid;
        private String name;
        /**
         * Holds the same DataBean type as its parent, so the tree can nest to any depth.
         */
        private List<DataBean> child;

        public String getId() {
            return id;
        }

        public String getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }

        public List<DataBean> getChild() {
            return child;
        }
    }
}

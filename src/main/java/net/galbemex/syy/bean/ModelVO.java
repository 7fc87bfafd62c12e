/*
 * Represents one selectable option. Its id and name are fixed at construction, while extra and the
 * select flag can change afterwards.
 */
package net.galbemex.syy.bean;

import java.io.Serializable;

/**
 * 选项：id、显示名、附加说明，select 为本地选中状态
 */
public class ModelVO implements Serializable {

    private String id;
    private String name;
    private String extra;
    /**
     * Starts false after construction. It is not transient, so it is part of the serialized state.
     */
    private boolean select;

    public ModelVO(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

/*
 * Trailer option row in which every field has both a getter and a setter, so it can be built or
 * edited locally as well as filled from data. It is Serializable so it can be passed whole between
 * components.
 */
package net.galbemex.syy.bean;

import java.io.Serializable;

/**
 * 挂车车型；select 为本地选中状态
 */
public class TrailerVO implements Serializable {

    private String id;
    private String version_no;
    private String trailer_type;
    private String vender_name;
    private String outline;
    /**
     * outline and weight are free strings. The setters accept any value, including null, without
     * checks.
     */
    private String weight;
    /**
     * It is not transient, so a serialized copy keeps its selected state.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersion_no() {
        return version_no;
    }

    public void setVersion_no(String version_no) {
        this.version_no = version_no;
    }

    public String getTrailer_type() {
        return trailer_type;
    }

    public void setTrailer_type(String trailer_type) {
        this.trailer_type = trailer_type;
    }

    public String getVender_name() {
        return vender_name;
    }

    public void setVender_name(String vender_name) {
        this.vender_name = vender_name;
    }

    public String getOutline() {
        return outline;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

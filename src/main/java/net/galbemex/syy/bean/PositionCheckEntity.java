/*
 * Status/detail envelope whose data is directly a list of PositionCheckVO, with no DataBean level
 * in between.
 */
package net.galbemex.syy.bean;

import java.util.List;

public class PositionCheckEntity {

    private int status;
    private String detail;
    private List<PositionCheckVO> data;

    public int getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public List<PositionCheckVO> getData() {
        return data;
    }
}

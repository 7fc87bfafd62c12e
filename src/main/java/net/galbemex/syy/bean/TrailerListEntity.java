/*
 * Status/detail envelope for a list of TrailerVO plus an int totalcon, which reads 0 when unset.
 */
package net.galbemex.syy.bean;

import java.util.List;

public class TrailerListEntity {

    private int status;
    private String detail;
    private int totalcon;
    private List<TrailerVO> data;

    public int getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public int getTotalcon() {
        return totalcon;
    }

    public List<TrailerVO> getData() {
        return data;
    }
}

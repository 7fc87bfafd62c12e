/*
 * Status/detail envelope whose data is directly a list of StoreVO.
 */
package net.galbemex.syy.bean;

import java.util.List;

public class StoreEntity {

    private int status;
    private String detail;
    private List<StoreVO> data;

    public int getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public List<StoreVO> getData() {
        return data;
    }
}

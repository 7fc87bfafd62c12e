/*
 * Same status/detail envelope as the single-market wrapper, but its payload is a DataBean that
 * holds a list of MarketVO.
 */
package net.galbemex.syy.bean;

import java.util.List;

public class MarketListEntity {

    private int status;
    private String detail;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Holds the list one level down, so callers read getData().getList(), and either step can be
     * null if the payload was never filled.
     */
    public static class DataBean {

        private List<MarketVO> list;

        public List<MarketVO> getList() {
            return list;
        }
    }
}

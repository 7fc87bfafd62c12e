/*
 * Status/detail envelope whose data is a DataBean wrapping the list of ReimburseVO, so callers go
 * through getData().getList().
 */
package net.galbemex.syy.bean;

import java.util.List;

public class ReimburseListEntity {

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

    public static class DataBean {

        private List<ReimburseVO> list;

        public List<ReimburseVO> getList() {
            return list;
        }
    }
}

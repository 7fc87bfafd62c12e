/*
 * Status/detail envelope whose DataBean holds one TopUserVO as info plus a list of TopUserVO. Both
 * use the same type and are read independently.
 */
package net.galbemex.syy.bean;

import java.util.List;

public class TopUserEntity {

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

        private TopUserVO info;
        private List<TopUserVO> list;

        public TopUserVO getInfo() {
            return info;
        }

        public List<TopUserVO> getList() {
            return list;
        }
    }
}

/*
 * Holds a status and a list of id/name pairs, with no detail field. Both id and name are kept as
 * strings.
 */
package net.galbemex.syy.bean;

import java.util.List;

public class ReimburseType {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

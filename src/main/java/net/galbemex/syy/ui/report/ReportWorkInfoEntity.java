/*
 * Holds one report response: a status code, a detail string, a totalcon string and a DataBean
 * payload whose TotalBean carries six aggregate counts while its list carries one ListBean row per
 * user. Each type keeps its values in private fields behind plain getter and setter pairs, with no
 * checks or conversions, apart from the ListBean constructor, which builds a per-user row by
 * copying the six counts from a TotalBean.
 */
package net.galbemex.syy.ui.report;

import java.util.List;

/**
 * Top-level holder; every field is stored exactly as set, and data stays null until setData is
 * called, so readers of getData must allow for null.
 */
public class ReportWorkInfoEntity {

    private int status;
    private String detail;
    private String totalcon;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTotalcon() {
        return totalcon;
    }

    public void setTotalcon(String totalcon) {
        this.totalcon = totalcon;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Pairs a single TotalBean with the per-user ListBean rows; either one is null when never set.
     */
    public static class DataBean {

        private TotalBean total;
        private List<ListBean> list;

        public TotalBean getTotal() {
            return total;
        }

        public void setTotal(TotalBean total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * All six counts are ints, so each reads as 0 when never set, unlike the String fields
         * elsewhere in this file.
         */
        public static class TotalBean {

            private int jike_total;
            private int dingche_total;
            private int jiaoche_total;
            private int fail_total;
            private int follow_total;
            private int follow_total_gq;

            public int getJike_total() {
                return jike_total;
            }

            public void setJike_total(int jike_total) {
                this.jike_total = jike_total;
            }

            public int getDingche_total() {
                return dingche_total;
            }

            public void setDingche_total(int dingche_total) {
                this.dingche_total = dingche_total;
            }

            public int getJiaoche_total() {
                return jiaoche_total;
            }

            public void setJiaoche_total(int jiaoche_total) {
                this.jiaoche_total = jiaoche_total;
            }

            public int getFail_total() {
                return fail_total;
            }

            public void setFail_total(int fail_total) {
                this.fail_total = fail_total;
            }

            public int getFollow_total() {
                return follow_total;
            }

            public void setFollow_total(int follow_total) {
                this.follow_total = follow_total;
            }

            public int getFollow_total_gq() {
                return follow_total_gq;
            }

            public void setFollow_total_gq(int follow_total_gq) {
                this.follow_total_gq = follow_total_gq;
            }
        }

        /**
         * One per-user row. Three of its six counts (jike_con, follow_con, follow_con_gq) are
         * Strings while the other three are ints, so callers read them through different types.
         */
        public static class ListBean {

            private String user_id;
            private String realname;
            private String jike_con;
            private int dingche_con;
            private int jiaoche_con;
            private int fail_con;
            private String follow_con;
            private String follow_con_gq;

            /**
             * The only constructor, so a row always starts from a TotalBean, which must be
             * non-null because every count is read from it; user_id and realname are stored as
             * given.
             */
            public ListBean(String user_id, String realname, TotalBean totalBean) {
                this.user_id = user_id;
                this.realname = realname;
                // Appending "" turns the int into its decimal text, e.g. a jike_total of 7 becomes
                // "7"; the two follow counts below get the same conversion.
                this.jike_con = totalBean.getJike_total() + "";
                // These three counts keep the int type, so they are copied unchanged.
                this.dingche_con = totalBean.getDingche_total();
                this.jiaoche_con = totalBean.getJiaoche_total();
                this.fail_con = totalBean.getFail_total();
                this.follow_con = totalBean.getFollow_total() + "";
                this.follow_con_gq = totalBean.getFollow_total_gq() + "";
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public String getJike_con() {
                return jike_con;
            }

            public void setJike_con(String jike_con) {
                this.jike_con = jike_con;
            }

            public int getDingche_con() {
                return dingche_con;
            }

            public void setDingche_con(int dingche_con) {
                this.dingche_con = dingche_con;
            }

            public int getJiaoche_con() {
                return jiaoche_con;
            }

            public void setJiaoche_con(int jiaoche_con) {
                this.jiaoche_con = jiaoche_con;
            }

            public int getFail_con() {
                return fail_con;
            }

            public void setFail_con(int fail_con) {
                this.fail_con = fail_con;
            }

            public String getFollow_con() {
                return follow_con;
            }

            public void setFollow_con(String follow_con) {
                this.follow_con = follow_con;
            }

            public String getFollow_con_gq() {
                return follow_con_gq;
            }

            public void setFollow_con_gq(String follow_con_gq) {
                this.follow_con_gq = follow_con_gq;
            }
        }
    }
}

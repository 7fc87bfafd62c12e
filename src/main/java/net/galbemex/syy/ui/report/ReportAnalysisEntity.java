/*
 * Read-only reply model for the sales-opportunity statistics: a status code, one totals object and
 * a list of per-adviser rows with five counts each. The totals type has no getters of its own; the
 * ListBean constructor copies it into an ordinary row, so the totals can be shown by the same row
 * code as the advisers.
 */
package net.galbemex.syy.ui.report;

import java.util.List;

/**
 * 销售机会统计：各顾问的潜在、意向、定车、交车、战败数，及合计。
 */
public class ReportAnalysisEntity {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private TotalBean total;
        private List<ListBean> list;

        public TotalBean getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Its private fields are readable from ListBean only because both classes are nested in
         * ReportAnalysisEntity; moving either class out would break the ListBean constructor.
         */
        public static class TotalBean {

            private int qz_total;
            private int yx_total;
            private int dingche_total;
            private int jiaoche_total;
            private int fail_total;
        }

        /**
         * One adviser's row; user_id is numeric text.
         */
        public static class ListBean {

            private String user_id;
            private String realname;
            private int qz_con;
            private int yx_con;
            private int dingche_con;
            private int jiaoche_con;
            private int fail_con;

            /**
             * Builds a row from the totals, e.g. the "合计" row with user id "0".
             */
            public ListBean(String user_id, String realname, TotalBean total) {
                this.user_id = user_id;
                this.realname = realname;
                // Each count copies its matching total, e.g. qz_total 12 and fail_total 3 give a
                // row with getQz_con() 12 and getFail_con() 3; a null total throws
                // NullPointerException at its first field read.
                this.qz_con = total.qz_total;
                this.yx_con = total.yx_total;
                this.dingche_con = total.dingche_total;
                this.jiaoche_con = total.jiaoche_total;
                this.fail_con = total.fail_total;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getRealname() {
                return realname;
            }

            public int getQz_con() {
                return qz_con;
            }

            public int getYx_con() {
                return yx_con;
            }

            public int getDingche_con() {
                return dingche_con;
            }

            public int getJiaoche_con() {
                return jiaoche_con;
            }

            public int getFail_con() {
                return fail_con;
            }
        }
    }
}

/*
 * Read-only reply model for customer statistics: a status code, two overall totals as ints, and
 * per-department rows whose counts arrive as text.
 */
package net.galbemex.syy.ui.report;

import java.util.List;

/**
 * 客户统计：公海与非公海客户总数，及各部门客户数。
 */
public class ReportAnalysiscusEntity {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int pub_total;
        private int npub_total;
        private List<ListBean> list;

        public int getPub_total() {
            return pub_total;
        }

        public int getNpub_total() {
            return npub_total;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * id is numeric text; total_cus is the customer count as text.
         */
        public static class ListBean {

            private String id;
            private String name;
            /**
             * Summing or charting these counts needs parsing, e.g. Integer.parseInt("37") gives
             * 37, while null or non-numeric text throws NumberFormatException.
             */
            private String total_cus;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getTotal_cus() {
                return total_cus;
            }
        }
    }
}

package net.galbemex.syy.ui.report;

import java.util.List;

/**
 * 转化率报表：近六个月的汇总行和明细行，数值为文本。
 */
public class ReportTransformationEntity {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * headarr is the summary row, list the other rows.
     */
    public static class DataBean {

        private HeadarrBean headarr;
        private List<ListBean> list;

        public HeadarrBean getHeadarr() {
            return headarr;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Summary values; m1 is null when the server sends no summary.
         */
        public static class HeadarrBean {

            private String title;
            private String m1;
            private String m2;
            private String m3;
            private String m4;
            private String m5;
            private String m6;

            public String getM1() {
                return m1;
            }
        }

        /**
         * One row: a title and one value per month, m1 to m6.
         */
        public static class ListBean {

            private String title;
            private String m1;
            private String m2;
            private String m3;
            private String m4;
            private String m5;
            private String m6;

            /**
             * Turns the summary into an ordinary row, copying its title and values.
             */
            public ListBean(HeadarrBean headarr) {
                this.title = headarr.title;
                this.m1 = headarr.m1;
                this.m2 = headarr.m2;
                this.m3 = headarr.m3;
                this.m4 = headarr.m4;
                this.m5 = headarr.m5;
                this.m6 = headarr.m6;
            }

            public String getTitle() {
                return title;
            }

            public String getM1() {
                return m1;
            }

            public String getM2() {
                return m2;
            }

            public String getM3() {
                return m3;
            }

            public String getM4() {
                return m4;
            }

            public String getM5() {
                return m5;
            }

            public String getM6() {
                return m6;
            }
        }
    }
}

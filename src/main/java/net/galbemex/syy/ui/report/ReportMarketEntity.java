/*
 * Read-only reply model for the penetration report: a status code, one summary row and a list of
 * ordinary rows, each a title plus twelve monthly values as text. The summary type exposes only
 * getM1, which callers can check before using it; the ListBean constructor then copies it into an
 * ordinary row so it can be drawn with the rest. ReportRepurchaseEntity inherits this whole shape.
 */
package net.galbemex.syy.ui.report;

import java.util.List;

/**
 * 渗透率报表：按月的汇总行和明细行，数值为文本。
 */
public class ReportMarketEntity {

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

            /**
             * Apart from m1 these fields have no getters; ListBean reads them directly, which
             * works only because both classes are nested in ReportMarketEntity.
             */
            private String title;
            private String m1;
            private String m2;
            private String m3;
            private String m4;
            private String m5;
            private String m6;
            private String m7;
            private String m8;
            private String m9;
            private String m10;
            private String m11;
            private String m12;

            public String getM1() {
                return m1;
            }
        }

        /**
         * One row: a title and one value per month, m1 to m12.
         */
        public static class ListBean {

            private String title;
            /**
             * The monthly values are kept as text; nothing here converts them, so shown or parsed
             * form is up to the caller.
             */
            private String m1;
            private String m2;
            private String m3;
            private String m4;
            private String m5;
            private String m6;
            private String m7;
            private String m8;
            private String m9;
            private String m10;
            private String m11;
            private String m12;

            /**
             * Turns the summary into an ordinary row, copying its title and values.
             */
            public ListBean(HeadarrBean headarr) {
                // Every field is copied as is, e.g. a summary with m3 "120" yields a row whose
                // getM3() is "120"; a null headarr throws NullPointerException on this line.
                this.title = headarr.title;
                // Null months stay null, so a summary without m1 gives a row whose getM1() is also
                // null.
                this.m1 = headarr.m1;
                this.m2 = headarr.m2;
                this.m3 = headarr.m3;
                this.m4 = headarr.m4;
                this.m5 = headarr.m5;
                this.m6 = headarr.m6;
                this.m7 = headarr.m7;
                this.m8 = headarr.m8;
                this.m9 = headarr.m9;
                this.m10 = headarr.m10;
                this.m11 = headarr.m11;
                this.m12 = headarr.m12;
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

            public String getM7() {
                return m7;
            }

            public String getM8() {
                return m8;
            }

            public String getM9() {
                return m9;
            }

            public String getM10() {
                return m10;
            }

            public String getM11() {
                return m11;
            }

            public String getM12() {
                return m12;
            }
        }
    }
}

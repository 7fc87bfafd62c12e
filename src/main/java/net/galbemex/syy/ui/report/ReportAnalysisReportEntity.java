/*
 * Read-only reply model for the analysis report: a status code, one totals object and a list of
 * rows, each with a title, three counts and a rate kept as text. The SonarrBean constructor copies
 * the totals into an ordinary row, because the totals type has no getters.
 */
package net.galbemex.syy.ui.report;

import java.util.List;

/**
 * 分析报表：合计行 totalinfo 和各项 sonarr，每行是客户数、进店数、成交台数和成交率。
 */
public class ReportAnalysisReportEntity {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private TotalinfoBean totalinfo;
        private List<SonarrBean> sonarr;

        public TotalinfoBean getTotalinfo() {
            return totalinfo;
        }

        public List<SonarrBean> getSonarr() {
            return sonarr;
        }

        /**
         * Readable from SonarrBean only because both classes are nested in the same top-level
         * class.
         */
        public static class TotalinfoBean {

            private String title;
            private int cus_con;
            private int in_total;
            private int car_total;
            private String rate;
        }

        /**
         * One row; rate is text such as "12.5%".
         */
        public static class SonarrBean {

            private String title;
            private int cus_con;
            private int in_total;
            private int car_total;
            private String rate;

            /**
             * Turns the totals into an ordinary row.
             */
            public SonarrBean(TotalinfoBean totalinfo) {
                // Copies all five fields unchanged, e.g. cus_con 40 and car_total 5 become
                // getCus_con() 40 and getCar_total() 5; a null totalinfo throws
                // NullPointerException on this first read.
                this.title = totalinfo.title;
                this.cus_con = totalinfo.cus_con;
                this.in_total = totalinfo.in_total;
                this.car_total = totalinfo.car_total;
                this.rate = totalinfo.rate;
            }

            public String getTitle() {
                return title;
            }

            public int getCus_con() {
                return cus_con;
            }

            public int getIn_total() {
                return in_total;
            }

            public int getCar_total() {
                return car_total;
            }

            public String getRate() {
                return rate;
            }
        }
    }
}

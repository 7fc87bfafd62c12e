/*
 * Maps a plan list response: a status code and a list of plans, each holding an id, a name and two
 * rates kept as Strings.
 */
package net.galbemex.syy.ui.home;

import java.util.List;

/**
 * 贷款方案列表。
 */
public class LoanListEntity {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One plan; the rates are percentages held as text, e.g. "0.5".
     */
    public static class DataBean {

        private String plan_id;
        private String plan_name;
        /**
         * Stored as text, so arithmetic needs parsing: Double.parseDouble("0.5") gives 0.5, which
         * as a fraction is 0.005. A null value makes that call throw.
         */
        private String year_rate;
        private String month_rate;

        public String getPlan_id() {
            return plan_id;
        }

        public String getPlan_name() {
            return plan_name;
        }

        public String getYear_rate() {
            return year_rate;
        }

        public String getMonth_rate() {
            return month_rate;
        }
    }
}

package net.galbemex.syy.ui.home;

import java.util.List;

/**
 * 贷款方案明细：方案下的各项费用。
 */
public class LoanInfoEntity {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One fee item. type 1 is a fixed amount, type 2 a percentage (rate_type 1 of the price, 2 of
     * the loan); is_heji 1 counts the item in the total; send_cus 1 shows it to the customer.
     */
    public static class DataBean {

        private String fieldname;
        private String content;
        private int type;
        private int rate_type;
        private int is_heji;
        private int send_cus;

        public String getFieldname() {
            return fieldname;
        }

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }

        public int getRate_type() {
            return rate_type;
        }

        public int getIs_heji() {
            return is_heji;
        }

        public int getSend_cus() {
            return send_cus;
        }
    }
}

/*
 * Response whose data is a list of entries, each with id, com_name and customer_name strings;
 * status and detail sit beside the list, and no field here has a setter.
 */
package net.galbemex.syy.bean;

import java.util.List;

public class AttachComEntity {

    private int status;
    private String detail;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String com_name;
        private String customer_name;

        public String getId() {
            return id;
        }

        public String getCom_name() {
            return com_name;
        }

        public String getCustomer_name() {
            return customer_name;
        }
    }
}

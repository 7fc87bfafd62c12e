/*
 * Holds a list of follow-up summaries, each with id, status, date, visit type and summary as
 * strings. Unlike most wrappers here it has no detail field, and data stays null if never filled,
 * so check it before iterating.
 */
package net.galbemex.syy.bean;

import java.util.List;

public class FollowUpListEntity {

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
        private String status;
        private String date;
        private String visit_type;
        private String visit_summary;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getDate() {
            return date;
        }

        public String getVisit_type() {
            return visit_type;
        }

        public String getVisit_summary() {
            return visit_summary;
        }
    }
}

/*
 * Read-only reply model for a province and city picker: a status code and a two-level list in
 * which each province carries an id, a title and its cities, and each city carries its own id and
 * title.
 */
package net.galbemex.syy.ui.report;

import java.util.List;

/**
 * 分析报表的区域选项：省份及其城市。
 */
public class AnalysisSelectEntity {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String province_id;
        private String title;
        private List<ChildBean> child;

        public String getProvince_id() {
            return province_id;
        }

        public String getTitle() {
            return title;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean {

            /**
             * Both ids are strings, so matching a chosen city or province must use equals rather
             * than ==.
             */
            private String city_id;
            private String title;

            public String getCity_id() {
                return city_id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}

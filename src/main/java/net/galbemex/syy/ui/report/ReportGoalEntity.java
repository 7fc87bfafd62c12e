/*
 * Read-only reply model for the goals report: a status code and a list of groups, each holding
 * blocks of rows with a title, a vehicle class and thirteen targets, one for the year and one per
 * month. Values stay text, so any arithmetic needs parsing first. The one-argument ListBean
 * constructor makes a header row that carries only a title.
 */
package net.galbemex.syy.ui.report;

import java.util.List;

/**
 * 目标报表：按分类分组，每组若干表格，每行是全年和各月的目标/完成数。
 */
public class ReportGoalEntity {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * name is the group name; each element of list is one block of rows.
     */
    public static class DataBean {

        private String name;
        /**
         * A list of lists: the outer index picks a block and the inner one a row, e.g.
         * getList().get(1).get(0) is the first row of the second block.
         */
        private List<List<ListBean>> list;

        public String getName() {
            return name;
        }

        public List<List<ListBean>> getList() {
            return list;
        }

        /**
         * One row; category_name is the vehicle class that colours it. Values are numeric text.
         */
        public static class ListBean {

            private String title;
            private String category_name;
            /**
             * The year target comes first, then m1_goal to m12_goal for months 1 to 12.
             */
            private String year_goal;
            private String m1_goal;
            private String m2_goal;
            private String m3_goal;
            private String m4_goal;
            private String m5_goal;
            private String m6_goal;
            private String m7_goal;
            private String m8_goal;
            private String m9_goal;
            private String m10_goal;
            private String m11_goal;
            private String m12_goal;

            /**
             * A group header row that carries only its title.
             */
            public ListBean(String title) {
                // Only the title is set; category_name and all thirteen goal fields stay null, so
                // code drawing this row must not parse them.
                this.title = title;
            }

            public String getTitle() {
                return title;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getYear_goal() {
                return year_goal;
            }

            public String getM1_goal() {
                return m1_goal;
            }

            public String getM2_goal() {
                return m2_goal;
            }

            public String getM3_goal() {
                return m3_goal;
            }

            public String getM4_goal() {
                return m4_goal;
            }

            public String getM5_goal() {
                return m5_goal;
            }

            public String getM6_goal() {
                return m6_goal;
            }

            public String getM7_goal() {
                return m7_goal;
            }

            public String getM8_goal() {
                return m8_goal;
            }

            public String getM9_goal() {
                return m9_goal;
            }

            public String getM10_goal() {
                return m10_goal;
            }

            public String getM11_goal() {
                return m11_goal;
            }

            public String getM12_goal() {
                return m12_goal;
            }
        }
    }
}

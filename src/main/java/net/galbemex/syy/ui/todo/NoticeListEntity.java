/*
 * Holds one parsed page of the notice list. data holds summary rows of id, title, des, state name
 * and creation time, all as strings, and filled only by reflection because no setter exists. data
 * stays null when the page has no data key.
 */
package net.galbemex.syy.ui.todo;

import java.util.List;

/**
 * 公告列表的一页。
 */
public class NoticeListEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Kept as a String even though it identifies the row, so it is passed on as text.
         */
        private String id;
        private String title;
        private String des;
        private String state_name;
        private String create_time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDes() {
            return des;
        }

        public String getState_name() {
            return state_name;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}

/*
 * Holds one page of messages as a list under data. There is no status field, so only data is read
 * from the response, and getData() is null when the key is absent.
 */
package net.galbemex.syy.ui.mine;

import java.util.List;

/**
 * 消息列表的一页。
 */
public class MessageListEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * is_read "0" is unread; type "1" picks the first system icon.
     */
    public static class DataBean {

        private String id;
        private String title;
        private String content;
        private String create_time;
        /**
         * type and is_read are Strings, so compare them with equals against "1" and "0", not with
         * == or as numbers.
         */
        private String type;
        private String is_read;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getType() {
            return type;
        }

        public String getIs_read() {
            return is_read;
        }
    }
}

/*
 * Holds the message home response: a status code and, under data, an overall unread total plus one
 * InfoBean per message category, read through getters only.
 */
package net.galbemex.syy.ui.mine;

/**
 * 消息首页：未读总数和三类消息各自的概要。
 */
public class MessageIndexEntity {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * gf_info is 官方公告, gs_info 公司通知, sys_info 系统提醒.
     */
    public static class DataBean {

        /**
         * totalcon is its own value from the response and is not summed from the three con fields
         * here.
         */
        private int totalcon;
        /**
         * Each category is null when its key is missing, independently of the other two.
         */
        private InfoBean gf_info;
        private InfoBean gs_info;
        private InfoBean sys_info;

        public int getTotalcon() {
            return totalcon;
        }

        public InfoBean getGf_info() {
            return gf_info;
        }

        public InfoBean getGs_info() {
            return gs_info;
        }

        public InfoBean getSys_info() {
            return sys_info;
        }

        /**
         * con is the unread count, des and date describe the latest message.
         */
        public static class InfoBean {

            private int con;
            private String des;
            private String date;

            public int getCon() {
                return con;
            }

            public String getDes() {
                return des;
            }

            public String getDate() {
                return date;
            }
        }
    }
}

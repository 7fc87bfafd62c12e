/*
 * Response with status, detail, a String totalcon and a list of advisers, all read-only at this
 * level. Each DataBean is Serializable and can be made locally from an id and a name. Its letter
 * and its local status flag can change after creation.
 */
package net.galbemex.syy.bean;

import java.io.Serializable;
import java.util.List;

public class Adviser {

    private int status;
    private String detail;
    private String totalcon;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public String getTotalcon() {
        return totalcon;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String user_id;
        private String realname;
        private String avatar;
        private String con;
        private String letter;
        /** 选择状态，仅本地使用 */
        private boolean status;

        /**
         * The only constructor; avatar, con and letter start null and status starts false.
         */
        public DataBean(String user_id, String realname) {
            this.user_id = user_id;
            this.realname = realname;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getRealname() {
            return realname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCon() {
            return con;
        }

        public String getLetter() {
            return letter;
        }

        /**
         * letter and status are the only fields that can change once an entry exists.
         */
        public void setLetter(String letter) {
            this.letter = letter;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}

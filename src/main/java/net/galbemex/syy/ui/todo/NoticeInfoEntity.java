/*
 * Holds one parsed notice-detail response: an int status and a DataBean with the notice text,
 * approval state, creator, reviewer comment, copied users and attachments. No constructor or
 * setter assigns any field. The fields therefore keep Java defaults (null, 0) unless something
 * fills them by reflection, for example a JSON parser matching these snake_case names to response
 * keys. Renaming a field breaks that match.
 */
package net.galbemex.syy.ui.todo;

import java.util.List;

import net.galbemex.syy.bean.FJBean;

/**
 * 公告详情。
 */
public class NoticeInfoEntity {

    /**
     * Response-level code; its values are not checked anywhere in this class.
     */
    private int status;
    /**
     * Null when the response carries no data object, so callers must check it before reading
     * notice fields.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * state "1" is 待审核, "2" 审核通过, "3" 已驳回; is_check 1 lets the current user approve. ccid
     * lists the people copied, fj_arr the attachments.
     */
    public static class DataBean {

        private String title;
        private String content;
        /**
         * state is a String, not an int, so callers compare against "1", "2" or "3" as text.
         * state_name carries the display label separately.
         */
        private String state;
        private String state_name;
        private String create_user;
        private String create_time;
        private String pid_name;
        private String verify_comment;
        /**
         * An int, unlike state; when the key is absent it stays 0, which is not the value 1.
         */
        private int is_check;
        /**
         * Either list may be null when its key is absent, not only empty, so check it before
         * iterating.
         */
        private List<CcidBean> ccid;
        private List<FJBean> fj_arr;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getState() {
            return state;
        }

        public String getState_name() {
            return state_name;
        }

        public String getCreate_user() {
            return create_user;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPid_name() {
            return pid_name;
        }

        public String getVerify_comment() {
            return verify_comment;
        }

        public int getIs_check() {
            return is_check;
        }

        public List<CcidBean> getCcid() {
            return ccid;
        }

        public List<FJBean> getFj_arr() {
            return fj_arr;
        }

        /**
         * One copied person: user id and real name, both kept as strings.
         */
        public static class CcidBean {

            private String user_id;
            private String realname;

            public String getUser_id() {
                return user_id;
            }

            public String getRealname() {
                return realname;
            }
        }
    }
}

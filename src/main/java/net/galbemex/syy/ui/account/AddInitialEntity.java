/*
 * Holds an account-creation options response: a status code and one data object carrying four
 * option lists. Role, duty and department entries are id/name pairs, and superior entries add a
 * duty string. No code in these classes assigns a field, so every value keeps its Java default (0
 * or null) unless it is filled reflectively, for example by a JSON mapper. Callers should
 * therefore expect getData or any list to be null when the response lacks it.
 */
package net.galbemex.syy.ui.account;

import java.util.List;

/**
 * 新增账号时的可选项：角色、职务、上级和部门。
 */
public class AddInitialEntity {

    /**
     * Returned as sent, and the class gives no value a meaning, so each caller decides which code
     * counts as success.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The four lists are read independently; no code links an entry in one list to the same
         * position in another, so a choice should be matched by id.
         */
        private List<RoleListBean> roleList;
        private List<DutyListBean> dutyList;
        private List<PUserListBean> pUserList;
        private List<DeptListBean> deptList;

        public List<RoleListBean> getRoleList() {
            return roleList;
        }

        public List<DutyListBean> getDutyList() {
            return dutyList;
        }

        public List<PUserListBean> getPUserList() {
            return pUserList;
        }

        public List<DeptListBean> getDeptList() {
            return deptList;
        }

        public static class RoleListBean {

            /**
             * The ids are Strings, so a selected id must be compared with equals, not ==.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class DutyListBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * A possible superior; duty is the name of the post.
         */
        public static class PUserListBean {

            private String id;
            private String name;
            private String duty;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDuty() {
                return duty;
            }
        }

        public static class DeptListBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}

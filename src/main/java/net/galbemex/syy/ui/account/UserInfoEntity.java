package net.galbemex.syy.ui.account;

/**
 * 账号详情。
 */
public class UserInfoEntity {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * gender 1 is 男, 2 is 女; the *_name fields are display names of the linked records.
     */
    public static class DataBean {

        private String avatar;
        private String realname;
        private int gender;
        private String user_no;
        private String username;
        private String phone;
        private String shortphone;
        private String telephone;
        private String email;
        private String dept_id_name;
        private String pid_name;
        private String roles_name;
        private String duties_name;

        public String getAvatar() {
            return avatar;
        }

        public String getRealname() {
            return realname;
        }

        public int getGender() {
            return gender;
        }

        public String getUser_no() {
            return user_no;
        }

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public String getShortphone() {
            return shortphone;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getEmail() {
            return email;
        }

        public String getDept_id_name() {
            return dept_id_name;
        }

        public String getPid_name() {
            return pid_name;
        }

        public String getRoles_name() {
            return roles_name;
        }

        public String getDuties_name() {
            return duties_name;
        }
    }
}

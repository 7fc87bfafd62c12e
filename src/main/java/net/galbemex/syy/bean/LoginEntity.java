/*
 * Holds a sign-in result: status, detail and a DataBean with uid, token, realname, scope, pid,
 * phone and company fields. Most values are read-only, but company, name and password have
 * setters, so those three can be replaced on an existing object while the rest keep their received
 * values.
 */
package net.galbemex.syy.bean;

public class LoginEntity {

    private int status;
    private String detail;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String uid;
        /**
         * token is only read here, and no expiry or refresh value is kept beside it.
         */
        private String token;
        private String realname;
        /**
         * scope is an int, while the other identifiers here, uid and pid, are strings.
         */
        private int scope;
        private String pid;
        private String phone;
        private String company;
        private String company_name;
        private String company_img;
        private String name;
        private String password;

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getRealname() {
            return realname;
        }

        public int getScope() {
            return scope;
        }

        public String getPid() {
            return pid;
        }

        public String getPhone() {
            return phone;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getCompany_img() {
            return company_img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}

/*
 * Holds a versioned response with a status, a detail message and a data block. The data block
 * carries Android and iOS version fields, download URLs, a forced-update flag and update text. It
 * is a plain getter/setter bean with no logic.
 */
package net.galbemex.syy.ui.main;

public class VersionEntity {

    private int status;
    private String detail;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested payload; its field names keep the exact mixed-case spelling of the data keys they
     * hold.
     */
    public static class DataBean {

        /**
         * The Android version code is the only numeric field; every other field, including
         * Forced_update, is a String.
         */
        private int Android_VersionCode;
        private String Android_VersionName;
        private String Android_url;
        /**
         * Kept as a String, so callers must compare its text rather than test it as a boolean.
         */
        private String Forced_update;
        private String update_con;
        private String IOS_Version;
        private String IOS_url;

        public int getAndroid_VersionCode() {
            return Android_VersionCode;
        }

        public void setAndroid_VersionCode(int Android_VersionCode) {
            this.Android_VersionCode = Android_VersionCode;
        }

        public String getAndroid_VersionName() {
            return Android_VersionName;
        }

        public void setAndroid_VersionName(String Android_VersionName) {
            this.Android_VersionName = Android_VersionName;
        }

        public String getAndroid_url() {
            return Android_url;
        }

        public void setAndroid_url(String Android_url) {
            this.Android_url = Android_url;
        }

        public String getForced_update() {
            return Forced_update;
        }

        public void setForced_update(String Forced_update) {
            this.Forced_update = Forced_update;
        }

        public String getUpdate_con() {
            return update_con;
        }

        public void setUpdate_con(String update_con) {
            this.update_con = update_con;
        }

        public String getIOS_Version() {
            return IOS_Version;
        }

        public void setIOS_Version(String IOS_Version) {
            this.IOS_Version = IOS_Version;
        }

        public String getIOS_url() {
            return IOS_url;
        }

        public void setIOS_url(String IOS_url) {
            this.IOS_url = IOS_url;
        }
    }
}

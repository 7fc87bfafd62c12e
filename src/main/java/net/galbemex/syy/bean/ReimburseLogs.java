/*
 * Holds a list of log entries and derives display pieces from each entry's date text. The derived
 * getters split date at a space into a date part and a time part, then split the date part at
 * hyphens. They therefore expect a year-month-day date followed by a time, and an empty or null
 * date yields "#".
 */
package net.galbemex.syy.bean;

import android.text.TextUtils;

import java.util.List;

import net.galbemex.syy.utils.StringUtils;

public class ReimburseLogs {

    private int status;
    private String detail;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class     DataBean {

        private String date;
        private String log;
        private String des;

        // Day, then year and month; the current year is left out
        public String getLetter() {
            if (TextUtils.isEmpty(date)) return "#";
            String[] s = date.split(" ");
            String ymd = s[0];
            String[] split = ymd.split("-");
            // Builds the day, a slash, then year and month with their markers. The replace removes
            // the year and its marker only when the year equals the current one, so entries from
            // other years keep it.
            String value = split[2] + "/"+ split[0] + "年" + split[1] + "月";
            return value.replace(StringUtils.getCurrentDate("yyyy")+"年","");
        }

        public String getHHmm() {
            if (TextUtils.isEmpty(date)) return "#";
            String[] s = date.split(" ");
            // Returns the whole text after the first space, including seconds if present. A date
            // without a space makes s[1] out of range and throws.
            return s[1];
        }

        public String getTimeRi() {

            if (TextUtils.isEmpty(date)) return "#";
            String[] s = date.split(" ");
            String ymd = s[0];
            String[] split = ymd.split("-");
            // Joining getTimeRi and getTimeYue gives the same text as getLetter.
            return split[2] + "/";
        }
        public String getTimeYue() {

            if (TextUtils.isEmpty(date)) return "#";
            String[] s = date.split(" ");
            String ymd = s[0];
            String[] split = ymd.split("-");
            String value = split[0] + "年" + split[1] + "月";
            return value.replace(StringUtils.getCurrentDate("yyyy")+"年","");
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getLog() {
            return log;
        }

        public void setLog(String log) {
            this.log = log;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }
    }
}

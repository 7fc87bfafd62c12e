/*
 * Carries a status and a list of dated entries. Each DataBean derives display pieces from its date
 * string for grouping labels and time labels.
 */
package net.galbemex.syy.bean;

import android.text.TextUtils;

import java.util.List;

import net.galbemex.syy.utils.StringUtils;

public class ReCordEntity {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一条操作记录；date 形如 "2019-05-01 10:30"
     */
    public static class DataBean {

        private String date;
        private String content;

        public String getContent() {
            return content;
        }

        /**
         * 分组标记：日/年月，当年不显示年份
         */
        public String getLetter() {
            // Joins the day part and the month part. For a date of the form "Y-M-D h:m", this
            // gives "D/Y年M月", or "D/M月" when Y matches the year that the helper returns.
            if (TextUtils.isEmpty(date)) return "#";
            return getTimeRi() + getTimeYue();
        }

        public String getTimeRi() {
            if (TextUtils.isEmpty(date)) return "#";
            // Takes the text before the first space and splits it on "-". It needs at least three
            // dash-separated parts, or split[2] throws ArrayIndexOutOfBoundsException.
            String[] split = date.split(" ")[0].split("-");
            return split[2] + "/";
        }

        public String getTimeYue() {
            if (TextUtils.isEmpty(date)) return "#";
            String[] split = date.split(" ")[0].split("-");
            String value = split[0] + "年" + split[1] + "月";
            // Removes every occurrence of StringUtils.getCurrentDate("yyyy") followed by 年. Any
            // other year text is kept as it is.
            return value.replace(StringUtils.getCurrentDate("yyyy") + "年", "");
        }

        public String getHHmm() {
            if (TextUtils.isEmpty(date)) return "#";
            String[] s = date.split(" ");
            // Returns an empty string, not "#", when the date has no part after a space.
            return s.length > 1 ? s[1] : "";
        }
    }
}

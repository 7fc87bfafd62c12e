/*
 * Holds the parsed home-page response as a tree of read-only beans: a status code and, under data,
 * the account flag, two badge counts, sale counts, month and year goals, five reminder rows and a
 * notice list. No class here has setters, so the values Gson fills in during parsing are never
 * changed by this code. Callers walk down from getData(). Any object the response leaves out comes
 * back as null, so each level needs a null check before its getters are used.
 */
package net.galbemex.syy.ui.main;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页数据：车展统计、目标完成度、提醒、待办数和公告。
 */
public class IndexEntity {

    /**
     * Read as a plain int, so a response without status leaves it at 0 and cannot be told apart
     * from a real 0.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * account 1 shows the account menu; indexcon and needcon are the tab badge counts.
     */
    public static class DataBean {

        private int account;
        private int indexcon;
        private int needcon;
        /**
         * Each of these four objects is null when its key is absent, while the int fields above
         * fall back to 0.
         */
        private SaletotalBean saletotal;
        private TargettotalBean targettotal;
        private RemindBean remind;
        private NoticeBean notice;

        public int getAccount() {
            return account;
        }

        public int getIndexcon() {
            return indexcon;
        }

        public int getNeedcon() {
            return needcon;
        }

        public SaletotalBean getSaletotal() {
            return saletotal;
        }

        public TargettotalBean getTargettotal() {
            return targettotal;
        }

        public RemindBean getRemind() {
            return remind;
        }

        public NoticeBean getNotice() {
            return notice;
        }

        /**
         * 集客/定车/交车/战败 counts.
         */
        public static class SaletotalBean {

            private int jike;
            private int reservecar;
            private int getcar;
            private int failes;

            public int getJike() {
                return jike;
            }

            public int getReservecar() {
                return reservecar;
            }

            public int getGetcar() {
                return getcar;
            }

            public int getFailes() {
                return failes;
            }
        }

        public static class TargettotalBean {

            /**
             * Both periods share GoalBean, so the same three fields are read for either one; each
             * may be null independently.
             */
            private GoalBean month;
            private GoalBean year;

            public GoalBean getMonth() {
                return month;
            }

            public GoalBean getYear() {
                return year;
            }

            /**
             * finished of total, and the rate the chart is drawn with.
             */
            public static class GoalBean {

                private int finished;
                private int total;
                /**
                 * rate is stored as sent, not computed here from finished and total, and as a
                 * double it can hold a fraction such as 0.3 that the two ints cannot.
                 */
                private double rate;

                public int getFinished() {
                    return finished;
                }

                public int getTotal() {
                    return total;
                }

                public double getRate() {
                    return rate;
                }
            }
        }

        /**
         * The five reminder rows; the keys "10expire" and "3day_car" are not Java names.
         */
        public static class RemindBean {

            private ItemBean today;
            /**
             * The annotation, not the field name, ties this field to its JSON key. The field may
             * be renamed freely, but the quoted string must match the server key exactly.
             */
            @SerializedName("10expire")
            private ItemBean _$10expire;
            private ItemBean today_birthday;
            @SerializedName("3day_car")
            private ItemBean _$3day_car;
            private ItemBean change_car;

            public ItemBean getToday() {
                return today;
            }

            public ItemBean get_$10expire() {
                return _$10expire;
            }

            public ItemBean getToday_birthday() {
                return today_birthday;
            }

            public ItemBean get_$3day_car() {
                return _$3day_car;
            }

            public ItemBean getChange_car() {
                return change_car;
            }

            /**
             * date is the row label, con its count.
             */
            public static class ItemBean {

                /**
                 * date is kept as text exactly as sent; con stays 0 when the key is missing.
                 */
                private String date;
                private int con;

                public String getDate() {
                    return date;
                }

                public int getCon() {
                    return con;
                }
            }
        }

        public static class NoticeBean {

            /**
             * totalcon is a separate value and is never checked against list.size(); list is null,
             * not empty, when the key is absent.
             */
            private int totalcon;
            private List<ListBean> list;

            public int getTotalcon() {
                return totalcon;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                private String content;

                public String getContent() {
                    return content;
                }
            }
        }
    }
}

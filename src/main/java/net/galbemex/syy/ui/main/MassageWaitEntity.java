/*
 * Wraps one data object holding six pending-item counts, each kept as a String rather than an int.
 * A reader must parse each value itself and handle a null or non-numeric value. getData() returns
 * null when the response has no data object.
 */
package net.galbemex.syy.ui.main;

/**
 * 待办各项数量，均为数字文本。
 */
public class MassageWaitEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String count1;
        private String count2;
        private String count3;
        private String count4;
        private String count5;
        private String count6;

        public String getCount1() {
            return count1;
        }

        public String getCount2() {
            return count2;
        }

        public String getCount3() {
            return count3;
        }

        public String getCount4() {
            return count4;
        }

        public String getCount5() {
            return count5;
        }

        public String getCount6() {
            return count6;
        }
    }
}

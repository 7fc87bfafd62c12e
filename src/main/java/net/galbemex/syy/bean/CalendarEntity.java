/*
 * Response whose data holds an int scope and a list of CalendarVO days; neither level has setters,
 * so only CalendarVO.setSelect can change anything.
 */
package net.galbemex.syy.bean;

import java.util.List;

public class CalendarEntity {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int scope;
        private List<CalendarVO> list;

        public int getScope() {
            return scope;
        }

        public List<CalendarVO> getList() {
            return list;
        }
    }
}

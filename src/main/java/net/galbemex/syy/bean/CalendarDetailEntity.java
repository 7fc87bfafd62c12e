/*
 * Response with a status and a list of CalendarDetailVO records; unlike most responses here, it
 * has no detail text.
 */
package net.galbemex.syy.bean;

import java.util.List;

public class CalendarDetailEntity {

    private int status;
    private List<CalendarDetailVO> data;

    public int getStatus() {
        return status;
    }

    public List<CalendarDetailVO> getData() {
        return data;
    }
}

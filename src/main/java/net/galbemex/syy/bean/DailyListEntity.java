/*
 * Holds a list of DailyVO entries with status, detail and a totalcon integer that is stored apart
 * from the list, so it is not derived from the list's size.
 */
package net.galbemex.syy.bean;

import java.util.List;

public class DailyListEntity {

    private int status;
    private String detail;
    private int totalcon;
    private List<DailyVO> data;

    public int getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public int getTotalcon() {
        return totalcon;
    }

    public List<DailyVO> getData() {
        return data;
    }
}

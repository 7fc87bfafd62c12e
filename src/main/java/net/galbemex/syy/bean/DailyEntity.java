/*
 * Wraps a single DailyVO with a status code and a detail message, all read-only.
 */
package net.galbemex.syy.bean;

public class DailyEntity {

    private int status;
    private String detail;
    private DailyVO data;

    public int getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public DailyVO getData() {
        return data;
    }
}

/*
 * Holds a date string and a week string as plain values, stored and returned unchanged with no
 * parsing or validation.
 */
package net.galbemex.syy.ui.report;

public class DateTopInfo {
    private String Date;
    private String week;
    public DateTopInfo() {
    }

    /**
     * Leaves week null until setWeek is called.
     */
    public DateTopInfo(String Date) {
        this.Date = Date;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}

/*
 * Wraps one MarketVO as its data payload alongside an integer status and a detail string, all
 * three read-only through getters.
 */
package net.galbemex.syy.bean;

public class MarketEntity {

    private int status;
    private String detail;
    private MarketVO data;

    public int getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public MarketVO getData() {
        return data;
    }
}

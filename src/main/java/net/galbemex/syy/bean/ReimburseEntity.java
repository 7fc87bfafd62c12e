/*
 * Status/detail envelope that holds one ReimburseVO as its data.
 */
package net.galbemex.syy.bean;

public class ReimburseEntity {

    private int status;
    private String detail;
    private ReimburseVO data;

    public int getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public ReimburseVO getData() {
        return data;
    }
}

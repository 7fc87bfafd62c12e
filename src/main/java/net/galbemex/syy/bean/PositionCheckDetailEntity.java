/*
 * Status/detail envelope whose payload is a single PositionCheckVO, unlike PositionCheckEntity,
 * which carries a list.
 */
package net.galbemex.syy.bean;

public class PositionCheckDetailEntity {

    private int status;
    private String detail;
    private PositionCheckVO data;

    public int getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public PositionCheckVO getData() {
        return data;
    }
}

/*
 * Holds a status and a list of TrailerVO, with no detail or total count.
 */
package net.galbemex.syy.bean;

import java.util.List;

public class Trailer {

    private int status;
    private List<TrailerVO> data;

    public int getStatus() {
        return status;
    }

    public List<TrailerVO> getData() {
        return data;
    }
}

/*
 * Response whose data stays a raw JsonElement, so each caller decides how to read it.
 */
package net.galbemex.syy.bean;

import com.google.gson.JsonElement;

public class CityEntity {

    private int status;
    private JsonElement data;

    public int getStatus() {
        return status;
    }

    public JsonElement getData() {
        return data;
    }
}

/*
 * Groups several MarketVO under one LatLng from the map library. Both fields are mutable and stay
 * null until set.
 */
package net.galbemex.syy.bean;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * 地图上聚合在一起的市场点
 */
public class PolymerMarketVO {

    private LatLng latlng;
    private List<MarketVO> list;

    public LatLng getLatlng() {
        return latlng;
    }

    public void setLatlng(LatLng latlng) {
        this.latlng = latlng;
    }

    public List<MarketVO> getList() {
        return list;
    }

    public void setList(List<MarketVO> list) {
        this.list = list;
    }
}

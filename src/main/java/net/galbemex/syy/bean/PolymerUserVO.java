/*
 * Groups several map customer entries under one LatLng and counts how many of those entries have
 * is_sub equal to 0.
 */
package net.galbemex.syy.bean;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * 地图上聚合在一起的客户
 */
public class PolymerUserVO {

    private LatLng latlng;
    private List<MapUserEntity.DataBean.ListBean> list;

    public LatLng getLatlng() {
        return latlng;
    }

    public void setLatlng(LatLng latlng) {
        this.latlng = latlng;
    }

    public List<MapUserEntity.DataBean.ListBean> getList() {
        return list;
    }

    public void setList(List<MapUserEntity.DataBean.ListBean> list) {
        this.list = list;
    }

    /**
     * 本人客户（is_sub 为 0）的个数
     */
    public int getSubCount() {
        // A null list yields 0. Otherwise each entry whose getIs_sub() is 0 adds one; for example,
        // flags 0, 1, 0 give 2.
        int count = 0;
        if (list != null) {
            for (MapUserEntity.DataBean.ListBean bean : list) {
                if (bean.getIs_sub() == 0) count++;
            }
        }
        return count;
    }
}

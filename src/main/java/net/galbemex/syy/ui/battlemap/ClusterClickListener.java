package net.galbemex.syy.ui.battlemap;

import com.amap.api.maps.model.Marker;

import java.util.List;

import net.galbemex.syy.bean.ClusterItem;

/**
 * Callback for taps on a map cluster marker and its items.
 */
public interface ClusterClickListener {
    /**
     * 当前聚合点被点击
     * @param marker 聚合点
     * @param clusterItems marker包含的聚合项
     */
    public void onClick(Marker marker, List<ClusterItem> clusterItems);
}

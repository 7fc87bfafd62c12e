package net.galbemex.syy.listener;

import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;

import java.util.List;

/**
 * 地图搜索结果回调，各页面只实现自己发起的那几种
 */
public interface MapServiceListener {

    /**
     * 逆地理编码（坐标转地址）
     */
    default void GetAddress(RegeocodeResult result) throws Exception {
    }

    /**
     * 输入提示
     */
    default void Inputtips(List<Tip> tipList) throws Exception {
    }

    /**
     * 周边兴趣点搜索
     */
    default void PoiSearch(PoiResult result) throws Exception {
    }

    /**
     * 行政区边界搜索，isHead 表示是否为当前主辖区
     */
    default void DistrictSearch(DistrictResult districtResult, boolean isHead) throws Exception {
    }
}

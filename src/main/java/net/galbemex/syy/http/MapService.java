/*
 * Retrofit interface for the territory map and its market records; each call returns an rx
 * Observable typed to the entity the response is converted into. Reads without parameters use GET,
 * and single-record lookups pass the id as a query parameter. Writes are form-encoded POSTs that
 * carry a field map.
 */
package net.galbemex.syy.http;

import java.util.Map;

import net.galbemex.syy.bean.AreaEntity;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.MapCountEntity;
import net.galbemex.syy.bean.MapUserEntity;
import net.galbemex.syy.bean.MarketEntity;
import net.galbemex.syy.bean.MarketListEntity;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getMarketList sends only one type field: an empty string asks for all types, and a value such as
 * "1,3" limits the list to those two type ids.
 */
public interface MapService {

    /**
     * 当前账号的辖区边界
     */
    @GET("mobile/sale/map/area")
    Observable<AreaEntity> getAreaBound();

    /**
     * 地图上的客户列表
     */
    @FormUrlEncoded
    @POST("mobile/sale/map/userlist")
    Observable<MapUserEntity> getUserList(@FieldMap Map<String, String> paramsMap);

    /**
     * 地图底部统计数据
     */
    @GET("mobile/sale/map/count")
    Observable<MapCountEntity> getMapCount();

    /**
     * 周边市场列表
     *
     * @param type 逗号分隔的市场类型 id，空串表示全部
     */
    @FormUrlEncoded
    @POST("mobile/sale/map/marketlist")
    Observable<MarketListEntity> getMarketList(@Field("type") String type);

    /**
     * 市场详情
     */
    @GET("mobile/sale/market/info")
    Observable<MarketEntity> getMarketInfo(@Query("id") String id);

    /**
     * 新增市场
     */
    @FormUrlEncoded
    @POST("mobile/sale/market/add")
    Observable<BaseEntity> addMarket(@FieldMap Map<String, String> paramsMap);

    /**
     * 编辑市场
     */
    @FormUrlEncoded
    @POST("mobile/sale/market/edit")
    Observable<BaseEntity> updateMarket(@FieldMap Map<String, String> paramsMap);
}

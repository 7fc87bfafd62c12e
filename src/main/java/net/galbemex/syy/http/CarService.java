/*
 * Declares Retrofit endpoints for vehicle listings, trailer brands and models, inventory and stock
 * in/out lists, customer intentions and car-loan intentions. Each method returns an RxJava
 * Observable that makes its HTTP call only when subscribed. Each path is resolved relative to the
 * base URL of the Retrofit instance that creates the service. Form-encoded methods send their map
 * entries or single fields as the POST body, and GET methods put the id in the query string.
 */
package net.galbemex.syy.http;

import java.util.Map;

import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.CarEntity;
import net.galbemex.syy.bean.CarModel;
import net.galbemex.syy.bean.ChuruEntity;
import net.galbemex.syy.bean.DemandDetailEntity;
import net.galbemex.syy.bean.RetainCarDeatailEntity;
import net.galbemex.syy.bean.RetainCarEntity;
import net.galbemex.syy.bean.StockEntity;
import net.galbemex.syy.bean.StockListEntity;
import net.galbemex.syy.bean.StoreDetailVO;
import net.galbemex.syy.bean.StoreEntity;
import net.galbemex.syy.bean.Trailer;
import net.galbemex.syy.bean.TrailerListEntity;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit rejects a null key or value in a field map with an IllegalArgumentException, so callers
 * have to leave absent filters out of the map rather than set them to null. Two paths serve both
 * reading and writing: customerintention/edit is fetched with GET by getDemandDetail and submitted
 * with POST by updataDemand, and customercar/edit pairs getRetainCarDetail with updataRetainCar in
 * the same way. getStoreDetail sends its id as a form field, while getCarInfoDetail sends it as a
 * query parameter. deleteRetainCar deletes through a GET, with the id in the URL.
 */
public interface CarService {

    /**
     * 获取车辆列表
     */
    @FormUrlEncoded
    @POST("mobile/sale/carinfo/willcarlist")
    Observable<CarModel> getCarInfoList(@FieldMap Map<String, String> paramsMap);

    /**
     * 车详情
     */
    @GET("mobile/sale/carinfo/info")
    Observable<CarEntity> getCarInfoDetail(@Query("id") String id);

    /**
     * 获取挂车品牌
     */
    @FormUrlEncoded
    @POST("mobile/sale/carinfo/trailerlist")
    Observable<Trailer> getTrailerlist(@Field("trailer_type") String trailerType);

    /**
     * 获取挂车车型列表
     */
    @FormUrlEncoded
    @POST("mobile/sale/carinfo/trailerlist2")
    Observable<TrailerListEntity> getTrailerlist2(@FieldMap Map<String, String> paramsMap);

    /**
     * 看车列表
     */
    @FormUrlEncoded
    @POST("mobile/system/inventory/list")
    Observable<StoreEntity> getCarStoreList(@FieldMap Map<String, String> paramsMap);

    /**
     * 添加意向
     */
    @FormUrlEncoded
    @POST("mobile/sale/customerintention/add")
    Observable<BaseEntity> addDemand(@FieldMap Map<String, String> paramsMap);

    /**
     * 编辑意向
     */
    @FormUrlEncoded
    @POST("mobile/sale/customerintention/edit")
    Observable<BaseEntity> updataDemand(@FieldMap Map<String, String> paramsMap);

    /**
     * 编辑意向详情
     *
     * @param id 意向id
     */
    @GET("mobile/sale/customerintention/edit")
    Observable<DemandDetailEntity> getDemandDetail(@Query("id") String id);

    /**
     * 库存列表（汽车配件 ）
     */
    @FormUrlEncoded
    @POST("mobile/system/inventory/kucunlist")
    Observable<StockListEntity> getKucunList(@FieldMap Map<String, String> params);

    /**
     * 车库存列表
     */

    @FormUrlEncoded
    @POST("mobile/system/inventory/kucunlist_car")
    Observable<StockEntity> getKucunCar(@FieldMap Map<String, String> params);


    /**
     * 库存详情
     */
    @FormUrlEncoded
    @POST("mobile/system/inventory/info")
    Observable<StoreDetailVO> getStoreDetail(@Field("id") String id);

    /**
     * 出入库列表
     */
    @FormUrlEncoded
    @POST("mobile/system/inventory/churulist")
    Observable<ChuruEntity> getChuruList(@FieldMap Map<String, String> params);

    /**
     * 客户车贷意向列表
     */
    @FormUrlEncoded
    @POST("mobile/sale/customercar/list")
    Observable<RetainCarEntity> getRetainCar(@FieldMap Map<String, String> paramsMap);

    /**
     * 客户车贷详情
     */
    @GET("mobile/sale/customercar/edit")
    Observable<RetainCarDeatailEntity> getRetainCarDetail(@Query("id") String id);

    /**
     * 删除车贷意向
     */
    @GET("mobile/sale/customercar/del")
    Observable<BaseEntity> deleteRetainCar(@Query("id") String id);

    /**
     * 添加车贷意向
     */
    @FormUrlEncoded
    @POST("mobile/sale/customercar/add")
    Observable<BaseEntity> addRetainCar(@FieldMap Map<String, String> paramsMap);

    /**
     * 编辑车贷意向
     */
    @FormUrlEncoded
    @POST("mobile/sale/customercar/edit")
    Observable<BaseEntity> updataRetainCar(@FieldMap Map<String, String> paramsMap);



}

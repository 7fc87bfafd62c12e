/*
 * Declares Retrofit endpoints for the home screen: home data, the version check, several reminder
 * lists, loan banks and plans, and the area list. Every call except getAreaList returns the raw
 * ResponseBody for the caller to parse.
 */
package net.galbemex.syy.http;

import java.util.Map;

import net.galbemex.syy.bean.CityEntity;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getAreaList's path has no leading slash, so it resolves under the base URL's path, while the
 * same script in LoginService, written with a leading slash, resolves from the host root.
 */
public interface HomeService {

    /**
     * 获取首页信息
     */
    @GET("mobile/sale/index")
    Observable<ResponseBody> getHomeInfo();

    /**
     * 获取版本更新
     */
    @GET("mobile/site/getversion")
    Observable<ResponseBody> getVersion();


    /**
     * 到期提醒
     */
    @FormUrlEncoded
    @POST("mobile/sale/customerdeal/near-expire")
    Observable<ResponseBody> getRemind2ExpireList(@FieldMap Map<String, String> paramsMap);

    /**
     * 未跟进客户提醒
     */
    @FormUrlEncoded
    @POST("mobile/sale/customer/cbrlist")
    Observable<ResponseBody> getRemind3cbrList(@FieldMap Map<String, String> paramsMap);

    /**
     * 流转未提车客户提醒
     */
    @FormUrlEncoded
    @POST("mobile/sale/customerdeal/topickuplist")
    Observable<ResponseBody> getRemind4topickupList(@FieldMap Map<String, String> paramsMap);

    /**
     * Undocumented reminder list; like the other reminder calls, it posts the caller's form map
     * and returns the raw body.
     */
    @FormUrlEncoded
    @POST("mobile/sale/customercar/hclist")
    Observable<ResponseBody> getRemind5hcList(@FieldMap Map<String, String> paramsMap);

    /**
     * The first reminder list comes from the follow module, while the other reminder lists come
     * from paths under sale.
     */
    @FormUrlEncoded
    @POST("mobile/follow/latestlist")
    Observable<ResponseBody> getRemind1FollowList(@FieldMap Map<String, String> paramsMap);


    /**
     * 获取银行列表（贷款浏览）
     */
    @GET("mobile/system/loan/list")
    Observable<ResponseBody> getLoanList();

    /**
     * 方案详情（贷款浏览）
     */
    @GET("mobile/system/loan/info")
    Observable<ResponseBody> getLoanInfo(@Query("plan_id") String id);


    /**
     * 获取州市级菜单
     */
    @GET("web/mobile.php")
    Observable<CityEntity> getAreaList(@Query("r") String id);


}

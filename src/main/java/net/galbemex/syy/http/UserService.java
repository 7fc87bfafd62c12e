/*
 * Declares the user administration, staff ranking and company list endpoints, and every one of
 * them is a POST. Most send form fields and return the raw ResponseBody for the caller to parse.
 * The two ranking lists and the company list are instead parsed into entities, and the company
 * list sends an empty body.
 */
package net.galbemex.syy.http;

import java.util.Map;

import net.galbemex.syy.bean.AttachComEntity;
import net.galbemex.syy.bean.TopUserEntity;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface UserService {

    /**
     * The map's entries become form fields in the request body, and Retrofit rejects a null key or
     * value in the map.
     */
    @FormUrlEncoded
    @POST("mobile/user/un-lock")
    Observable<ResponseBody> UserUnclock(@FieldMap Map<String, String> map);

    /**
     * Retrofit turns the Integer values into text before encoding them, so a value of 12 is sent
     * as "12".
     */
    @FormUrlEncoded
    @POST("mobile/user/add-initial")
    Observable<ResponseBody> AddInitial(@FieldMap Map<String, Integer> map);

    @FormUrlEncoded
    @POST("mobile/user/add")
    Observable<ResponseBody> AddUser(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mobile/user/del")
    Observable<ResponseBody> DelUser(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mobile/user/list")
    Observable<ResponseBody> getUserList(@FieldMap Map<String, String> map);

    /**
     * This call also takes Integer values, like getUserInfo, so the String maps built for the
     * other calls cannot be passed to it.
     */
    @FormUrlEncoded
    @POST("mobile/user/sub-list")
    Observable<ResponseBody> getUserSubList(@FieldMap Map<String, Integer> map);

    @FormUrlEncoded
    @POST("mobile/user/info")
    Observable<ResponseBody> getUserInfo(@FieldMap Map<String, Integer> map);

    @FormUrlEncoded
    @POST("mobile/user/modify")
    Observable<ResponseBody> UserModify(@FieldMap Map<String, String> map);

    /** 客户分派员工列表
     */
    @FormUrlEncoded
    @POST("mobile/sale/customer/userlist")
    Observable<ResponseBody> CustomerUserlist(@FieldMap Map<String, String> map);

    /**
     * 部门排名列表
     */
    @FormUrlEncoded
    @POST("mobile/sale/ranking/deptlist")
    Observable<ResponseBody> getdeptlist(@FieldMap Map<String, String> map);

    /**
     * 机客员工排名列表
     */
    @FormUrlEncoded
    @POST("mobile/sale/ranking/jikelist")
    Observable<TopUserEntity> getRankJike(@FieldMap Map<String, String> map);

    /**
     * 成交排名列表
     */
    @FormUrlEncoded
    @POST("mobile/sale/ranking/deallist")
    Observable<TopUserEntity> getRankDeal(@FieldMap Map<String, String> map);

    /**
     * 获取公司列表
     */
    @POST("mobile/system/location-checkin/getcuslist")
    Observable<AttachComEntity> getUserListName();

}

/*
 * Declares the Retrofit endpoints for a customer's sale records: follow-ups, failures and deals
 * (the customerdeal paths), each with add, check, edit and load calls, plus the customer's note
 * list. Form posts send the caller's map as fields, while GETs pass ids as query parameters. One
 * path often serves two roles by HTTP method: a GET on an add or edit path loads data to prefill a
 * form, and a POST on the same path submits it. Each call returns a cold RxJava Observable, so no
 * request is sent until it is subscribed.
 */
package net.galbemex.syy.http;

import java.util.Map;

import net.galbemex.syy.bean.AttachComEntity;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.DefeatEditEntity;
import net.galbemex.syy.bean.DeliverEditEntity;
import net.galbemex.syy.bean.FollowUpEditEntity;
import net.galbemex.syy.bean.FollowUpListEntity;
import net.galbemex.syy.bean.ReCordEntity;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface RecordService {
    /**
     * The map's entries become form fields in the request body, and Retrofit rejects a null key or
     * value in the map.
     */
    @FormUrlEncoded
    @POST("mobile/sale/customerdeal/supplement")
    Observable<BaseEntity> SupplementDeliver(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mobile/sale/fail/add")
    Observable<BaseEntity> addDefeat(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mobile/sale/customerdeal/add")
    Observable<BaseEntity> addDeliver(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mobile/sale/follow/add")
    Observable<BaseEntity> addFollowUp(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mobile/sale/fail/check")
    Observable<BaseEntity> checkDefeat(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mobile/sale/customerdeal/check")
    Observable<BaseEntity> checkDeliver(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mobile/sale/follow/check")
    Observable<BaseEntity> checkFollowUp(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mobile/system/affiliated-com/listc")
    Observable<AttachComEntity> getAttcahComList(@FieldMap Map<String, String> map);

    /**
     * This is a GET on the same path as addDefeat. It only reads prefill data for the given
     * intention_id, and only the POST writes.
     */
    @GET("mobile/sale/fail/add")
    Observable<DefeatEditEntity> getAutoFillDefeat(@Query("intention_id") String id);

    /**
     * Retrofit leaves out a query parameter whose value is null. If customer_id is null, only
     * intention_id is sent.
     */
    @GET("mobile/sale/follow/add")
    Observable<FollowUpEditEntity> getAutoFillFollwoUp(@Query("intention_id") String id, @Query("customer_id") String customer_id);

    @GET("mobile/sale/fail/edit")
    Observable<DefeatEditEntity> getDefeatMessage(@Query("id") String id);

    @GET("mobile/sale/customerdeal/edit")
    Observable<DeliverEditEntity> getDeliverMessage(@Query("id") String id);

    @GET("mobile/sale/follow/list")
    Observable<FollowUpListEntity> getFollowUpList(@Query("cusid") String id);

    @FormUrlEncoded
    @POST("mobile/sale/follow/next")
    Observable<BaseEntity> getFollwoUpDay(@FieldMap Map<String, String> map);

    @GET("mobile/sale/follow/edit")
    Observable<FollowUpEditEntity> getFollwoUpMessage(@Query("id") String id);

    @FormUrlEncoded
    @POST("mobile/sale/customer/cusnote")
    Observable<ReCordEntity> getRecordList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mobile/sale/fail/edit")
    Observable<BaseEntity> updataDefeat(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mobile/sale/customerdeal/edit")
    Observable<BaseEntity> updataDeliver(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mobile/sale/follow/edit")
    Observable<BaseEntity> updataFollwoUp(@FieldMap Map<String, String> map);
}

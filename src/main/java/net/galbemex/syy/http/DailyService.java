/*
 * Retrofit interface for daily reports; each method returns an rx Observable that runs the HTTP
 * call when subscribed. GET methods read data, and the form-encoded POST methods send either a
 * whole field map or single named fields. The add and edit paths are each declared twice: GET
 * loads the prefill or the detail, and POST submits it.
 */
package net.galbemex.syy.http;

import java.util.Map;

import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.DailyEntity;
import net.galbemex.syy.bean.DailyListEntity;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getBaseMsg returns the raw ResponseBody, so its caller parses the JSON itself, while every other
 * method is converted to a typed entity.
 */
public interface DailyService {

    /**
     * 新建日报的预填信息（默认审核人）。与 addDaily 同路径：GET 取预填，POST 提交
     */
    @GET("mobile/sale/daily/add")
    Observable<ResponseBody> getBaseMsg();

    /**
     * 新建日报
     */
    @FormUrlEncoded
    @POST("mobile/sale/daily/add")
    Observable<BaseEntity> addDaily(@FieldMap Map<String, String> paramsMap);

    /**
     * 日报详情。与 updateDaily 同路径
     */
    @GET("mobile/sale/daily/edit")
    Observable<DailyEntity> getDailyInfo(@Query("id") String id);

    /**
     * 编辑日报
     */
    @FormUrlEncoded
    @POST("mobile/sale/daily/edit")
    Observable<BaseEntity> updateDaily(@FieldMap Map<String, String> paramsMap);

    /**
     * 审核日报
     */
    @FormUrlEncoded
    @POST("mobile/sale/daily/check")
    Observable<BaseEntity> checkDaily(@Field("id") String id, @Field("check_con") String checkCon);

    /**
     * 日报列表
     */
    @FormUrlEncoded
    @POST("mobile/sale/daily/list")
    Observable<DailyListEntity> getDailyList(@FieldMap Map<String, String> paramsMap);

    /**
     * 待办日报列表（waiting 为待办类型）
     */
    @FormUrlEncoded
    @POST("mobile/sale/daily/waitlist")
    Observable<DailyListEntity> getDailyListByType(@FieldMap Map<String, String> paramsMap);
}

/*
 * Declares the endpoints under mobile/refund/refund: list, reason types, add, modify, detail,
 * logs, review and pass, plus multipart file upload and delete. Calls typed with ResponseBody hand
 * the raw reply to the caller to parse, and that body should be closed once it has been read. The
 * other calls are parsed by the shared Gson converter.
 */
package net.galbemex.syy.http;

import java.util.List;
import java.util.Map;

import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.ReimburseEntity;
import net.galbemex.syy.bean.ReimburseListEntity;
import net.galbemex.syy.bean.ReimburseLogs;
import net.galbemex.syy.bean.ReimburseType;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface StockService {

    @FormUrlEncoded
    @POST("mobile/refund/refund/get-list")
    Observable<ReimburseListEntity> getReimburseList(@FieldMap Map<String, String> map);

    @GET("mobile/refund/refund/reason-list")
    Observable<ReimburseType> getReimburseType();

    @FormUrlEncoded
    @POST("mobile/refund/refund/add")
    Observable<ResponseBody> addReimburse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mobile/refund/refund/modify")
    Observable<ResponseBody> modifyReimburse(@FieldMap Map<String, String> map);

    @GET("mobile/refund/refund/info")
    Observable<ReimburseEntity> getReimburseDetail(@Query("id") String id);

    @FormUrlEncoded
    @POST("mobile/refund/refund/logs")
    Observable<ReimburseLogs> getReimburseLogs(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mobile/refund/refund/review")
    Observable<BaseEntity> setReimburseOK(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mobile/refund/refund/pass")
    Observable<BaseEntity> setReimbursePass(@FieldMap Map<String, String> map);

    /**
     * Each part carries its own headers and body, so one request can carry several files or
     * fields. The parts are sent in list order.
     */
    @Multipart
    @POST("mobile/system/file/upload")
    Observable<ResponseBody> uploadFile(@Part List<MultipartBody.Part> parts);

    /**
     * This is a form post like the others. Which file is deleted is given only by the map fields.
     */
    @FormUrlEncoded
    @POST("mobile/system/file/del")
    Observable<ResponseBody> delFile(@FieldMap Map<String, String> map);
}

/*
 * Declares Retrofit endpoints for login, logout, password reset and SMS codes, push information,
 * attendance calendar records and daily location check-ins. Account calls go to one shared script
 * through GET, and attendance and location calls are form-encoded POSTs or GETs keyed by id. Each
 * call runs only when its Observable is subscribed.
 */
package net.galbemex.syy.http;

import java.util.Map;

import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.CalendarDetailEntity;
import net.galbemex.syy.bean.CalendarEntity;
import net.galbemex.syy.bean.CalendarPositionVO;
import net.galbemex.syy.bean.LoginEntity;
import net.galbemex.syy.bean.PositionCheckDetailEntity;
import net.galbemex.syy.bean.PositionCheckEntity;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * The account methods all use a path with a leading slash, so Retrofit resolves it against the
 * host root and ignores any path in the base URL. Because these are GET requests, every parameter,
 * including the login ones, is sent in the URL query string. userLogout is the only one that names
 * its parameters, uid and r.
 */
public interface LoginService {

    /**
     * 用户登录
     */
    @GET("/web/mobile.php")
    Observable<LoginEntity> userLogin(@QueryMap Map<String, String> paramsMap);

    /**
     * 退出登录
     */
    @GET("/web/mobile.php")
    Observable<BaseEntity> userLogout(@Query("uid") String userId, @Query("r") String routePhone);



    /**
     * This call and the two below have no fixed parameters; their whole query string comes from
     * the caller's map.
     */
    @GET("/web/mobile.php")
    Observable<BaseEntity> getResetPwd(@QueryMap Map<String, String> paramsMap);

    /**
     * Uses the same shared script; only the map contents set it apart from the other account
     * calls.
     */
    @GET("/web/mobile.php")
    Observable<BaseEntity> getCheckCode(@QueryMap Map<String, String> paramsMap);

    /**
     * Also goes to the shared script, with its reply mapped onto BaseEntity.
     */
    @GET("/web/mobile.php")
    Observable<BaseEntity> getVerifySMS(@QueryMap Map<String, String> paramsMap);

    /**
     * 获取推送信息
     */
    @GET("mobile/sale/index/jpush")
    Observable<ResponseBody> getJPush();


    /**
     * 获取考勤日历
     */
    @FormUrlEncoded
    @POST("mobile/system/sign-in")
    Observable<CalendarEntity> getCalendarList(@FieldMap Map<String, String> paramsMap);

    /**
     * 重新申请补签
     */
    @FormUrlEncoded
    @POST("mobile/system/sign-in/reapply")
    Observable<BaseEntity> getCalendarReapply(@FieldMap Map<String, String> paramsMap);

    /**
     * 获取考勤详情
     */
    @FormUrlEncoded
    @POST("mobile/system/sign-in/info")
    Observable<CalendarDetailEntity> getCalendarDetail(@FieldMap Map<String, String> paramsMap);

    /**
     * 获取打卡地点
     */
    @GET("mobile/system/sign-in/getpunchlist")
    Observable<CalendarPositionVO> getCalendarPosition();

    /**
     * 设置考勤
     */
    @FormUrlEncoded
    @POST("mobile/system/sign-in/add")
    Observable<BaseEntity> setCalendar(@FieldMap Map<String, String> paramsMap);

    /**
     * 修改考勤
     */
    @FormUrlEncoded
    @POST("mobile/system/sign-in/edit")
    Observable<BaseEntity> resetCalendar(@FieldMap Map<String, String> paramsMap);

    /**
     * 获取定位列表
     */
    @FormUrlEncoded
    @POST("mobile/system/location-checkin")
    Observable<CalendarEntity> getPositionList(@FieldMap Map<String, String> paramsMap);

    /**
     * 获取每日定位详情
     */
    @FormUrlEncoded
    @POST("mobile/system/location-checkin/info")
    Observable<PositionCheckEntity> getDayPositionDetail(@FieldMap Map<String, String> paramsMap);

    /**
     * 获取签到详情
     */
    @GET("mobile/system/location-checkin/edit")
    Observable<PositionCheckDetailEntity> getPositionCheckDetail(@Query("id") String id);


    /**
     * 添加每日定位详情
     */
    @FormUrlEncoded
    @POST("mobile/system/location-checkin/add")
    Observable<BaseEntity> addPositionCheck(@FieldMap Map<String, String> paramsMap);

    /**
     * 编辑每日定位详情
     */
    @FormUrlEncoded
    @POST("mobile/system/location-checkin/edit")
    Observable<BaseEntity> updataPositionCheck(@FieldMap Map<String, String> paramsMap);
}

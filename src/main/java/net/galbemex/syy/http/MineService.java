/*
 * Declares Retrofit endpoints for the user's own area: profile edits and info, the department
 * tree, many sales report queries, messages and notices, the ERP vehicle list, and feedback. Every
 * method returns the raw ResponseBody and leaves parsing to the caller, who, as OkHttp requires,
 * has to close the body after reading it. Nothing is sent until the Observable is subscribed. POST
 * methods are form-encoded from a map the caller builds, and GET methods carry ids in the query
 * string.
 */
package net.galbemex.syy.http;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getReportJikeList and getFeedbackInfo take Map<String, Integer>, and Retrofit turns each value
 * into a form field through its string form. The notice add and edit paths each serve two calls:
 * getMessageNoticeadd and getMessageNoticeedit read with GET, and postMessageNoticeadd and
 * postMessageNoticeedit submit with POST. getMessageDel deletes through a GET.
 * getReportAnalysisReport and getReportAnalysiscus share a doc line but call different paths, as
 * do getMessageListn and getMessageList.
 */
public interface MineService {

    /**
     * 修改用户字段
     */
    @FormUrlEncoded
    @POST("mobile/user/modify")
    Observable<ResponseBody> getUserModify(@FieldMap Map<String, String> paramsMap);

    /**
     * 获取用户基本信息
     */
    @FormUrlEncoded
    @POST("mobile/user/info")
    Observable<ResponseBody> getUserInfo(@FieldMap Map<String, String> paramsMap);


    /**
     * 获取部门列表
     */
    @GET("mobile/department/listtree")
    Observable<ResponseBody> getDepartmentListtree();

    /**
     * 吉客象数据显示
     */
    @FormUrlEncoded
    @POST("mobile/sale/customer/jikelist")
    Observable<ResponseBody> getReportJikeList(@FieldMap Map<String, Integer> paramsMap);

    /**
     * 销售业绩
     */
    @FormUrlEncoded
    @POST("mobile/sale/report/analysis")
    Observable<ResponseBody> getReportAnalysis(@FieldMap Map<String, String> paramsMap);

    /**
     * 销售业绩列表
     */
    @FormUrlEncoded
    @POST("mobile/sale/report/analysis-report")
    Observable<ResponseBody> getReportAnalysisReport(@FieldMap Map<String, String> paramsMap);

    /**
     * 销售业绩列表
     */
    @FormUrlEncoded
    @POST("mobile/sale/report/analysiscus")
    Observable<ResponseBody> getReportAnalysiscus(@FieldMap Map<String, String> paramsMap);

    /**
     * 销售业绩意向用户列表
     */
    @FormUrlEncoded
    @POST("mobile/sale/customerdeal/detail")
    Observable<ResponseBody> getReportDetail(@FieldMap Map<String, String> paramsMap);

    /**
     * 销售业绩已开单列表
     */
    @FormUrlEncoded
    @POST("mobile/sale/report/analysis-select")
    Observable<ResponseBody> getReportAnalysisSelect(@FieldMap Map<String, String> paramsMap);


    /**
     * 跟进详情
     */
    @FormUrlEncoded
    @POST("mobile/sale/follow/followlist")
    Observable<ResponseBody> getReportFollowList(@FieldMap Map<String, String> paramsMap);

    /**
     * 点击量
     */
    @FormUrlEncoded
    @POST("mobile/sale/report/worklist")
    Observable<ResponseBody> getReportClick(@FieldMap Map<String, String> paramsMap);

    /**
     * 复购分析
     */
    @FormUrlEncoded
    @POST("mobile/sale/report/repurchase")
    Observable<ResponseBody> getReportRepurchase(@FieldMap Map<String, String> paramsMap);

    /**
     * 战败分析
     */
    @FormUrlEncoded
    @POST("mobile/sale/fail/defeat")
    Observable<ResponseBody> getReportDefeat(@FieldMap Map<String, String> paramsMap);

    /**
     * 获取消息列表首页
     */
    @GET("mobile/system/message/index")
    Observable<ResponseBody> getMessageIndex();

    /**
     * 获取消息列表
     */
    @FormUrlEncoded
    @POST("mobile/system/message/listn")
    Observable<ResponseBody> getMessageListn(@FieldMap Map<String, String> paramsMap);

    /**
     * 获取消息列表
     */
    @FormUrlEncoded
    @POST("mobile/system/message/list")
    Observable<ResponseBody> getMessageList(@FieldMap Map<String, String> paramsMap);


    /**
     * 获取待办消息
     */
    @GET("mobile/system/message/wait")
    Observable<ResponseBody> getMassageWait();

    /**
     * 获取消息详情
     */
    @GET("mobile/system/message/info")
    Observable<ResponseBody> getMessageInfo(@Query("id") String id, @Query("type") String type);

    /**
     * 获取新增公告信息
     */
    @GET("mobile/system/message/noticeadd")
    Observable<ResponseBody> getMessageNoticeadd(@Query("pid") String pid);

    /**
     * 发布公告
     */
    @FormUrlEncoded
    @POST("mobile/system/message/check")
    Observable<ResponseBody> postMessageCheck(@FieldMap Map<String, String> paramsMap);

    /**
     * 获取公告信息
     */
    @GET("mobile/system/message/noticeedit")
    Observable<ResponseBody> getMessageNoticeedit(@Query("id") String id);

    /**
     * 新增公告
     */
    @FormUrlEncoded
    @POST("mobile/system/message/noticeadd")
    Observable<ResponseBody> postMessageNoticeadd(@FieldMap Map<String, String> paramsMap);


    /**
     * 编辑公告
     */
    @FormUrlEncoded
    @POST("mobile/system/message/noticeedit")
    Observable<ResponseBody> postMessageNoticeedit(@FieldMap Map<String, String> paramsMap);

    /**
     * 删除公告
     */
    @GET("mobile/system/message/noticedel")
    Observable<ResponseBody> getMessageDel(@Query("id") String id);

    /**
     * 更新目标
     */
    @FormUrlEncoded
    @POST("mobile/sale/report/goal")
    Observable<ResponseBody> getReportGoal(@FieldMap Map<String, String> paramsMap);


    /**
     * 作业分析
     */
    @FormUrlEncoded
    @POST("mobile/sale/report/workinfo")
    Observable<ResponseBody> getReportWorkInfo(@FieldMap Map<String, String> paramsMap);


    /**
     * 意向转化率
     */
    @FormUrlEncoded
    @POST("mobile/sale/report/transformation")
    Observable<ResponseBody> getReportTransformation(@FieldMap Map<String, String> paramsMap);

    /**
     * 市场分析
     */
    @FormUrlEncoded
    @POST("mobile/sale/report/market")
    Observable<ResponseBody> getReportMarket(@FieldMap Map<String, String> paramsMap);

    /**
     * 加载ERP的在库客户车辆信息
     */
    @FormUrlEncoded
    @POST("mobile/sale/carinfo/getallcarlist")
    Observable<ResponseBody> getallcarlist(@FieldMap Map<String, String> paramsMap);


    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("mobile/system/feedback/add")
    Observable<ResponseBody> getFeedbackAdd(@FieldMap Map<String, String> paramsMap);
    /**
     * 意见反馈列表
     */
    @FormUrlEncoded
    @POST("mobile/system/feedback/list-reply")
    Observable<ResponseBody> getFeedbackList(@FieldMap Map<String, String> paramsMap);
    /**
     * 意见反馈列表 详情
     */
    @FormUrlEncoded
    @POST("mobile/system/feedback/info-reply")
    Observable<ResponseBody> getFeedbackInfo(@FieldMap Map<String, Integer> paramsMap);



}

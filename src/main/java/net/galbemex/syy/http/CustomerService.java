/*
 * Declares Retrofit endpoints for customer lists, customer detail, ownership and follow state,
 * change of responsible person, adviser lists and customer creation. The two list calls return the
 * raw ResponseBody, and the others map the reply onto entity classes. Each call runs only when its
 * Observable is subscribed.
 */
package net.galbemex.syy.http;

import java.util.Map;

import net.galbemex.syy.bean.Adviser;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.CustomerDetailEntity;
import net.galbemex.syy.bean.CustomerEntity;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The state-changing calls setPub, setpersonal, setFollowUp and setUnFollowUp are sent as GET
 * requests with cusid in the query string. getEnable sends its second argument under the form key
 * intention_id, not under its parameter name.
 */
public interface CustomerService {

    /**
     * 客户列表
     */
    @FormUrlEncoded
    @POST("mobile/sale/customer/list")
    Observable<ResponseBody> getCustomerList(@FieldMap Map<String, String> paramsMap);

    /**
     * 客户意向列表
     */
    @FormUrlEncoded
    @POST("mobile/sale/customerintention/list")
    Observable<ResponseBody> getIntentionList(@FieldMap Map<String, String> paramsMap);

    /**
     * Fetches the basic customer record, keyed by cusid like the detail and state calls that
     * follow.
     */
    @GET("mobile/sale/customer/cusinfo")
    Observable<CustomerEntity> getCustomerBase(@Query("cusid") String customerId);

    /**
     * 获取客户详情
     */
    @GET("mobile/sale/customer/info")
    Observable<CustomerDetailEntity> getCustomerDetail(@Query("cusid") String customerId);

    /**
     * 设为公有
     */
    @GET("mobile/sale/customer/setpub")
    Observable<BaseEntity> setPub(@Query("cusid") String customerId);

    /**
     * 设为私有
     */
    @GET("mobile/sale/customer/setpersonal")
    Observable<BaseEntity> setpersonal(@Query("cusid") String customerId);

    /**
     * 设置客户关注
     */
    @GET("mobile/sale/customer/follow")
    Observable<BaseEntity> setFollowUp(@Query("cusid") String customerId);

    /**
     * 取消客户关注
     */
    @GET("mobile/sale/customer/unfollow")
    Observable<BaseEntity> setUnFollowUp(@Query("cusid") String customerId);


    /**
     * 客户更换负责人
     */

    @FormUrlEncoded
    @POST("mobile/sale/customer/cusedit")
    Observable<BaseEntity> myCusUpdata(@FieldMap Map<String, String> paramsMap);

    /**
     * 获取能否更换负责人
     */
    @FormUrlEncoded
    @POST("mobile/sale/customerdeal/next")
    Observable<BaseEntity> getEnable(@Field("type") String type, @Field("intention_id") String datarelId);

    /**
     * 客户员工信息
     */
    @FormUrlEncoded
    @POST("mobile/sale/customer/userlist")
    Observable<Adviser> getAdviserList(@FieldMap Map<String, String> paramsMap);

    /**
     * 销售顾问列表
     */
    @FormUrlEncoded
    @POST("mobile/system/area/workuserlist")
    Observable<Adviser> getWorkuserlist(@FieldMap Map<String, String> paramsMap);

    /**
     * 新建客户
     */
    @FormUrlEncoded
    @POST("mobile/sale/customer/mycusadd")
    Observable<BaseEntity> myCusadd(@FieldMap Map<String, String> paramsMap);
}

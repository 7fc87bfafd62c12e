/*
 * Declares Retrofit calls shared across screens: a device setting check on the home page, image
 * upload and deletion, and the menu layout. All except getMenuConfig return the raw ResponseBody
 * for the caller to parse.
 */
package net.galbemex.syy.http;

import java.util.List;
import java.util.Map;

import net.galbemex.syy.bean.MenuConfigEntity;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * uploadImg places its list of parts into the multipart body as given, so callers set each part's
 * name and content type. deleteImg identifies the image only by its url field.
 */
public interface CommonService {

    /**
     * 登录首页检测是否展示开锁状态
     */
    @FormUrlEncoded
    @POST("mobile/sale/index/device")
    Observable<ResponseBody> getDeviceConfig(@FieldMap Map<String, String> paramsMap);

    /**
     * 上传图片
     */
    @Multipart
    @POST("mobile/system/upload")
    Observable<ResponseBody> uploadImg(@Part List<MultipartBody.Part> map);


    /**
     * 删除图片
     */
    @FormUrlEncoded
    @POST("mobile/system/upload/del")
    Observable<ResponseBody> deleteImg(@Field("url") String url);




    /**
     * 获取底部导航/功能菜单
     *
     */
    @GET("mobile/sale/area/deploy")
    Observable<MenuConfigEntity> getMenuConfig();

}

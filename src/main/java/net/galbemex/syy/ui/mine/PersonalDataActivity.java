/*
 * Shows the signed-in user's profile and lets the user change it. The profile comes from the
 * "user_info" JSON cached in preferences, or from the server when no cache exists. Text rows open
 * PersonalDataEditActivity for one field each. Any RESULT_OK return refetches the profile, which
 * refreshes the cache and posts a "reSetData" event. The head row runs a separate chain:
 * permission check, a popup to choose camera or gallery, the picker result, a local preview, a
 * multipart upload and finally a modify call that sets the returned URL as the avatar.
 */
package net.galbemex.syy.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.eventbus.MessageEvent;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.utils.FileUtils;
import net.galbemex.syy.utils.GsonUtil;
import net.galbemex.syy.utils.ImageUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.PupWndList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功    能：个人资料界面
 */
public class PersonalDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used for both the camera and the gallery picker launch, so onActivityResult handles both
     * picks the same way.
     */
    private final static int REQUEST_CAMERA_CODE = 0x1101;
    private final static int REQUEST_PHONE_CODE = 0x1102;
    private final static int REQUEST_CONTACTS_CODE = 0x1103;

    private ImageView iv_head;
    private TextView tv_name, tv_company, tv_area, tv_tel, tv_mail;
    /**
     * Parsed profile shared by display, onClick and modify. Null means no profile has been loaded
     * yet.
     */
    private UserInfoEntity baseEntity;
    /**
     * Local path of the last picked image, kept from the picker result and passed to the upload.
     */
    private String pathImg;

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("个人资料");
        iv_head = getView(R.id.personal_iv_head);
        tv_name = getView(R.id.personal_tv_name);
        tv_company = getView(R.id.personal_tv_company);
        tv_area = getView(R.id.personal_tv_area);
        tv_tel = getView(R.id.personal_tv_tel);
        tv_mail = getView(R.id.personal_tv_mail);

        // All six rows share this activity as listener, and onClick tells them apart by view id.
        findViewById(R.id.personal_ll_head).setOnClickListener(this);
        findViewById(R.id.personal_ll_name).setOnClickListener(this);
        findViewById(R.id.personal_ll_area).setOnClickListener(this);
        findViewById(R.id.personal_ll_tel).setOnClickListener(this);
        findViewById(R.id.personal_ll_mail).setOnClickListener(this);
        findViewById(R.id.personal_ll_password).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Cache is tried first so the screen fills without a network call. The server is asked
        // only when the stored string is null or empty.
        String userInfo = SharePreferenceUtils.getStringValue("user_info");
        if (userInfo != null && !TextUtils.isEmpty(userInfo)) {
            baseEntity = GsonUtil.GsonToObject(userInfo, UserInfoEntity.class);
            setData(baseEntity.getData());
        } else {
            getUserInfo();
        }
    }

    private void setData(UserInfoEntity.DataBean data) {
        // Falls back to the default header image when loading fails, and crops the avatar to a
        // circle.
        Glide.with(mActivity).load(data.getAvatar()).
                error(R.mipmap.header_img)
                .bitmapTransform(new CropCircleTransformation(mActivity))
                .crossFade().into(iv_head);
        tv_name.setText(data.getRealname());
        tv_company.setText(data.getCompany_id_name());
        tv_area.setText(data.getArea_name());
        tv_tel.setText(data.getPhone());
        tv_mail.setText(data.getEmail());
    }

    private void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        App.getInstance();
        // The request is keyed by the uid of the user held by App.
        params.put("id", App.getUser_2().getUid());
        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getMineService().getUserInfo(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("TAG", e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String msg = body.string().trim();
                            JSONObject jsonObject = new JSONObject(msg);
                            // Status "0" only shows the server's detail text and leaves the
                            // current display and cache untouched.
                            if (jsonObject.get("status").toString().equals("0"))
                                ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                            else {
                                baseEntity = GsonUtil.GsonToObject(msg, UserInfoEntity.class);
                                // Only status 1 updates the screen, saves the raw response as the
                                // new "user_info" cache read by initData, and posts "reSetData" so
                                // other subscribers can reload.
                                if (baseEntity.getStatus() == 1) {
                                    setData(baseEntity.getData());
                                    SharePreferenceUtils.saveString("user_info", msg);
                                    EventBus.getDefault().post(new MessageEvent("reSetData"));
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Until a profile is loaded, any tap only starts a fetch and returns, so the user must tap
        // again once data has arrived. This also keeps getUser_id below from running on a null
        // profile.
        if (baseEntity == null || baseEntity.getData() == null) {
            getUserInfo();
            return;
        }
        // Built before the switch for all rows; the head row ignores it and goes to the image
        // flow.
        Intent intent = new Intent(mActivity, PersonalDataEditActivity.class);
        intent.putExtra("id", baseEntity.getData().getUser_id());
        switch (v.getId()) {
            case R.id.personal_ll_head:
                showImg(v);
                break;
            // Each field gets its own request code from 1 to 5, but onActivityResult checks only
            // the result code, so any successful edit triggers the same profile refetch.
            case R.id.personal_ll_name:
                intent.putExtra("type", "姓名");
                startActivityForResult(intent, 1);
                break;
            case R.id.personal_ll_area:
                intent.putExtra("type", "区域");
                startActivityForResult(intent, 2);
                break;
            case R.id.personal_ll_tel:
                intent.putExtra("type", "电话");
                startActivityForResult(intent, 3);
                break;
            case R.id.personal_ll_mail:
                intent.putExtra("type", "邮箱");
                startActivityForResult(intent, 4);
                break;
            case R.id.personal_ll_password:
                intent.putExtra("type", "密码");
                startActivityForResult(intent, 5);
                break;
        }
    }

    private void showImg(View view) {
        String[] list = {"拍照", "本地图册"};
        String[] permission = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

        // When either permission is missing, this only asks for it and returns; the popup appears
        // on a later tap after permission is granted.
        if (!PermissionCheckUtil.checkPermissions(mActivity, permission)) {
            PermissionCheckUtil.requestPermissions(mActivity, permission, "相机和存储权限");
            return;
        }

        // Index 0 of this list is taking a photo and index 1 is the local album, matching the
        // position check below.
        PupWndList pupWndList = new PupWndList(mActivity, Arrays.asList(list));
        PopupWindow popupWindow = PopupWindowUtils.showPopupWindow(view, pupWndList);
        pupWndList.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popupWindow.dismiss();
            }

            @Override
            public void SelectSingle(int position) {
                if (position == 0) {
                    // Cropping is switched on for both choices. The picker settings are set on the
                    // shared ImagePicker instance, so they stay in effect for later picks.
                    ImagePicker.getInstance().setCrop(true);
                    Intent intent = new Intent(mActivity, ImageGridActivity.class);
                    intent.putExtra("TAKE", true); // 是否是直接打开相机
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else {
                    ImagePicker.getInstance().setCrop(true);
                    ImagePicker.getInstance().setSelectLimit(1);    //选中数量限制
                    // Single-choice mode together with the limit of 1 means the result list holds
                    // one item, read as index 0 later.
                    ImagePicker.getInstance().setMultiMode(false);
                    Intent intent = new Intent(mActivity, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from any edit screen refetches the profile, and so also refreshes the cache
        // and posts the event.
        if (resultCode == RESULT_OK) {
            getUserInfo();
        } else if (resultCode == 1004 && data != null && REQUEST_CAMERA_CODE == requestCode) {
            ArrayList<ImageItem> imageItemList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            pathImg = imageItemList.get(0).path;
            // The local file is shown at once as a preview; the server copy becomes the avatar
            // only after upload and modify succeed.
            ImageUtils.displayImage(mActivity, new File(imageItemList.get(0).path), iv_head);
            uploadImg(pathImg);
        }
    }

    private void uploadImg(String path) {
        // The picked path is passed through FileUtils.fileTofile, and the file at the returned
        // path is what gets sent.
        File file = new File(FileUtils.fileTofile(mActivity, path));
        // The form carries a "type" field of 1 and the image under "imgfile" with its file name.
        // It is built once and split into parts because the upload call takes a list of parts.
        MultipartBody.Builder multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", "1");
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        multipartBody.addFormDataPart("imgfile", file.getName(), requestFile);

        List<MultipartBody.Part> parts = multipartBody.build().parts();

        ProgressUtils.showProgress(mActivity, "上传中...");
        RetrofitUtils.getInstance().getCommonService().uploadImg(parts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("wlb", "图片" + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            // The avatar is changed only when status is 1 and data.imgurl is
                            // non-empty. Any other reply ends the chain silently.
                            if (object.optInt("status") == 1) {
                                if (!TextUtils.isEmpty(object.getJSONObject("data").optString("imgurl"))) {
                                    String url = object.getJSONObject("data").optString("imgurl");
                                    modify(url);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void modify(String url) {
        Map<String, String> params = new HashMap<>();
        // Sends the loaded profile's user id, an is_app flag of 1 and the uploaded URL as the new
        // avatar.
        params.put("id", baseEntity.getData().getUser_id() + "");
        params.put("is_app", "1");
        params.put("avatar", url);
        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getMineService().getUserModify(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("TAG", e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String msg = body.string().trim();
                            JSONObject jsonObject = new JSONObject(msg);
                            // The server's detail text is shown whatever the status; the cached
                            // profile and the event are not touched here.
                            ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_personal_data;
    }
}

/*
 * Lets the user create a check-in point or edit the remark of an existing one, attaching up to
 * eight watermarked photos. initView reads the "id" and "isEdit" extras. Without an id, the device
 * location fills in the address and coordinate; with one, getBaseMessage loads the saved record.
 * ImgList backs the photo grid and is changed by the camera result, the photo viewer result and
 * the detail load; status 1 marks an image already on the server and status 4 a local file still
 * to upload. On submit, any remaining local images are uploaded first and their returned path is
 * joined to the server paths, then doSubmit or updata sends the form; images removed in the viewer
 * are deleted remotely only after that save succeeds.
 */
package net.galbemex.syy.ui.battlemap;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.ImageVO;
import net.galbemex.syy.bean.PositionCheckDetailEntity;
import net.galbemex.syy.bean.PositionCheckVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.ui.customer.AttachUserListActivity;
import net.galbemex.syy.ui.record.PhotoviewListActivity;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.FileUtils;
import net.galbemex.syy.utils.ImageUtils;
import net.galbemex.syy.utils.LocationUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.StringUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.utils.ValidateUtil;
import net.galbemex.syy.widget.PupWndVoice;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新增签到点
 */
public class AddCheckPositionActivity extends BaseActivity {
    @BindView(R.id.et_info_voice)
    EditText etInfoVoice;
    @BindView(R.id.iv_info_voice)
    ImageView ivInfoVoice;
    @BindView(R.id.iv_fu_map)
    ImageView ivFuMap;
    @BindView(R.id.et_info_address_detail)
    TextView etInfoAddressDetail;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * Shows the chosen customer's name, while the customer id is kept in the view's tag and read
     * back by getParams_2.
     */
    @BindView(R.id.tv_market_type)
    TextView tvMarketType;

    /**
     * Stays null until a location fix arrives or the loaded record has a two-part coordinate;
     * getParams_2 refuses to build a new record while it is null.
     */
    private LatLng currLatlng = null;
    /**
     * Street address used both in the submitted form and in the photo watermark; it stays empty
     * until a location fix or a loaded record fills it.
     */
    private String address = "";
    /**
     * The picker result is matched in onActivityResult by result code 1004, not by this request
     * code.
     */
    private static final int REQUEST_CAMERA_CODE = 0x1101;
    /**
     * False puts the screen in read-only mode: clicks are ignored and results from the photo
     * viewer are not applied.
     */
    private boolean isEdit = true;
    /**
     * The grid adapter holds this same list, so every change to it must be followed by
     * notifyDataSetChanged for the grid to show it.
     */
    private List<ImageVO> ImgList = new ArrayList<>();
    /**
     * Collects images the user removed in the photo viewer; they are kept until a save succeeds so
     * they can then be deleted from the server.
     */
    private List<ImageVO> delpaths = new ArrayList<>();
    private static final int REQUEST_PATH_CODE1 = 0x1122;
    private static final int REQUEST_CONTACTS_CODE = 0x1142;
    /**
     * Null or empty means a new record; otherwise only the remark can be changed.
     */
    private String id;
    /**
     * Prefix for image paths that are not full URLs; it is replaced by the loaded record's base
     * and by the base returned from a single-image upload.
     */
    private String baseimges = "http://www.upload-host.example/web/upload/";
    /**
     * Record returned by getBaseMessage; it stays null for a new record.
     */
    private PositionCheckVO bean;

    /**
     * Chooses between create and edit mode before the grid exists. getBaseMessage later refreshes
     * the adapter, and this works because its reply is delivered on the main thread after
     * initImageList has run.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        isEdit = getIntent().getBooleanExtra("isEdit", true);
        initTitle(TextUtils.isEmpty(id) ? "新增签到" : "修改备注");
        if (!TextUtils.isEmpty(id)) {
            // In edit mode the customer cannot be changed, because onViewClicked opens the
            // customer list only when there is no id, so an empty value shows this hint.
            tvMarketType.setHint("无");
            findViewById(R.id.care_v).setVisibility(View.VISIBLE);
            getBaseMessage(id);
        } else {
            initLocation();
        }
        if (!isEdit) {
            // Read-only mode hides the submit row and locks the remark.
            linearLayout(R.id.ll_ok).setVisibility(View.GONE);
            etInfoVoice.setEnabled(false);
        }
        initImageList();
    }


    /**
     * 获取签到详情信息
     *
     * @param id 签到点ID
     */
    private void getBaseMessage(String id) {
        // The progress dialog is closed by either onCompleted or onError.
        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getLoginService()
                .getPositionCheckDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PositionCheckDetailEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("wlb", "getBaseMessage" + e.getMessage());
                    }

                    @Override
                    public void onNext(PositionCheckDetailEntity entity) {
                        // Status 1 means success; any other status shows the server's detail text
                        // and leaves the form empty.
                        if (entity.getStatus() == 1) {
                            bean = entity.getData();
                            if (bean == null) {
                                return;
                            }
                            etInfoVoice.setText(bean.getRemark());
                            etInfoVoice.setSelection(bean.getRemark().length());
                            etInfoAddressDetail.setText(bean.getAddress());
                            tvMarketType.setText(bean.getCustomer_name());
                            address = bean.getAddress();
                            // Coordinates are stored as "latitude,longitude", e.g. "30.5,114.3"
                            // gives LatLng(30.5, 114.3); a string that does not split into exactly
                            // two parts leaves currLatlng unchanged.
                            if (!TextUtils.isEmpty(bean.getCoordinate())) {
                                String[] s = bean.getCoordinate().split(",");
                                if (s.length == 2) {
                                    currLatlng = new LatLng(Double.valueOf(s[0]), Double.valueOf(s[1]));
                                }
                            }
                            // Images arrive as one comma-separated string; each piece becomes one
                            // entry, replacing whatever the list held before.
                            ImgList.clear();
                            String imges = bean.getImges();
                            if (!TextUtils.isEmpty(imges)) {
                                String[] strings = imges.split(",");
                                for (int m = 0; m < strings.length; m++) {
                                    ImgList.add(new ImageVO(strings[m]));
                                }
                            }
                            recycleView.getAdapter().notifyDataSetChanged();
                        } else {
                            ToastUtils.longToast(mActivity, entity.getDetail());
                        }
                    }
                });

    }

    @OnClick({R.id.iv_info_voice, R.id.iv_poi_photo, R.id.tv_market_type, R.id.tv_ok})
    public void onViewClicked(View view) {
        // In read-only mode all four buttons do nothing.
        if (!isEdit) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_info_voice:
                showVoice(view);
                break;
            case R.id.iv_poi_photo:
                String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!PermissionCheckUtil.checkPermissions(mActivity, permissions)) {
                    PermissionCheckUtil.requestPermissions(mActivity, permissions, "相机和存储权限");
                } else {
                    // The eight-image cap counts every entry in ImgList: with 6 entries two more
                    // are allowed, and with 8 the picker is not opened. Each trip adds one photo,
                    // because onActivityResult uses only the first result.
                    int seletected = 8 - ImgList.size();
                    if (seletected <= 0) {
                        ToastUtils.longToast(mActivity, "限制最多上传8张图片");
                        return;
                    }
                    ImagePicker.getInstance().setCrop(false);
                    Intent takeIntent = new Intent(mActivity, ImageGridActivity.class);
                    takeIntent.putExtra("TAKE", true);
                    startActivityForResult(takeIntent, REQUEST_CAMERA_CODE);
                }
                break;
            case R.id.tv_market_type:
                // A customer can be picked only while creating a new record.
                if (TextUtils.isEmpty(id)) {
                    startActivityForResult(new Intent(mActivity, AttachUserListActivity.class), REQUEST_CONTACTS_CODE);
                }
                break;
            case R.id.tv_ok:
                // Validates before anything is uploaded, so a missing location stops the submit
                // before photos go out; doSubmit and updata then build the map again themselves.
                if (getParams_2() == null) {
                    return;
                }
                List<ImageVO> uploadlist = new ArrayList<>();
                StringBuffer stringBuffer = new StringBuffer();
                // Status 4 entries are local files still to upload, such as a photo whose
                // immediate upload failed. Status 1 entries are already on the server and are
                // joined as ",a,b", with the leading comma removed by substring(1). Entries with
                // any other status are not sent.
                for (ImageVO bean : ImgList) {
                    if (bean.getStatus() == 4) {
                        uploadlist.add(bean);
                    } else if (bean.getStatus() == 1) {
                        stringBuffer.append("," + bean.getWebpath());
                    }
                }
                // When files are pending, the save continues from the upload callback instead of
                // here.
                if (uploadlist.size() > 0) {
                    uploadImg(uploadlist, stringBuffer.length() > 0 ? stringBuffer.substring(1) : "");
                } else {
                    if (!TextUtils.isEmpty(id)) {
                        updata(stringBuffer.length() > 0 ? stringBuffer.substring(1) : "", false);
                    } else {
                        doSubmit(stringBuffer.length() > 0 ? stringBuffer.substring(1) : "", false);
                    }
                }

                break;
        }
    }

    /**
     * Removed remote images are deleted only after doSubmit or updata succeeds, and the list is
     * then cleared. Only status-1 entries are sent, since only they exist on the server.
     */
    private void deleteRemovedImg() {
        if (delpaths == null || delpaths.size() == 0) return;
        StringBuffer stringBufferDelete = new StringBuffer();
        for (ImageVO bean : delpaths) {
            if (bean.getStatus() == 1) {
                stringBufferDelete.append("," + bean.getWebpath());
            }
        }
        String deleteStr = stringBufferDelete.length() > 0 ? stringBufferDelete.substring(1) : "";
        LogUtils.error("wlb", deleteStr);
        if (!TextUtils.isEmpty(deleteStr)) {
            deleteImg(deleteStr);
        }
        delpaths.clear();
    }

    /**
     * 提交填报数据
     *
     * @param imgs    需要关联的图片，上传图片传""空格
     * @param isLoade 是否已显示提交加载框
     */
    private void doSubmit(String imgs, boolean isLoade) {
        // The form is rebuilt and validated again here, because this method is also entered from
        // the upload callback.
        Map<String, String> params = getParams_2();
        if (params == null) {
            return;
        }
        // isLoade is true when called from uploadImg: that dialog is still showing and is closed
        // by this request's callbacks.
        if (!isLoade) {
            ProgressUtils.showProgress(mActivity, "提交中...");
        }
        // The "img" field is left out entirely when there are no images.
        if (!TextUtils.isEmpty(imgs)) {
            params.put("img", imgs);
        }
        RetrofitUtils.getInstance().getLoginService()
                .addPositionCheck(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("wlb", "getBaseMessage" + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        // On success, removed images are deleted and the screen closes. On failure
                        // an alert shows the server message, the screen stays open and delpaths is
                        // kept for a later save.
                        if (entity.getStatus() == 1) {
                            deleteRemovedImg();
                            ToastUtils.longToast(mActivity, entity.getDetail());
                            onBackPressed();
                        } else {
                            AlertUtils.alertConfirm(mActivity, entity.getDetail(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 提交填报数据
     *
     * @param imgs    需要关联的图片，上传图片传""空格
     * @param isLoade 是否已显示提交加载框
     */
    private void updata(String imgs, boolean isLoade) {
        // Follows the same steps as doSubmit but calls updataPositionCheck; for an existing record
        // the form carries only the id, the remark and, if present, "img".
        Map<String, String> params = getParams_2();
        if (params == null) {
            return;
        }
        if (!isLoade) {
            ProgressUtils.showProgress(mActivity, "提交中...");
        }
        if (!TextUtils.isEmpty(imgs)) {
            params.put("img", imgs);
        }
        RetrofitUtils.getInstance().getLoginService()
                .updataPositionCheck(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("wlb", "getBaseMessage" + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            deleteRemovedImg();
                            ToastUtils.longToast(mActivity, entity.getDetail());
                            onBackPressed();
                        } else {
                            AlertUtils.alertConfirm(mActivity, entity.getDetail(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Builds the submit form, or shows a reason and returns null; every caller stops on null.
     */
    private Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<>();
        // For a new record the remark may be empty, but both address and coordinate are required.
        if (TextUtils.isEmpty(id)) {
            params.put("remark", etInfoVoice.getText().toString());
            if (TextUtils.isEmpty(address) || currLatlng == null) {
                ToastUtils.longToast(mActivity, "定位有误，请重新选择所在位置！");
                return null;
            }
            params.put("address", address);
            // Sent in the same "latitude,longitude" format that getBaseMessage parses.
            params.put("coordinate", currLatlng.latitude + "," + currLatlng.longitude);
            // customer_id is added only when a customer name is shown; its value is the tag set in
            // onActivityResult.
            if (!TextUtils.isEmpty(tvMarketType.getText().toString()))
                params.put("customer_id", tvMarketType.getTag() + "");
        } else {
            // For an existing record the remark is checked by ValidateUtil.verifyEditText, and a
            // failed check returns null.
            if (!ValidateUtil.verifyEditText(etInfoVoice)) {
                return null;
            }
            params.put("remark", etInfoVoice.getText().toString());
            params.put("id", id);
        }
        return params;
    }

    /**
     * Needs the microphone permission; without it the permission is requested and the popup opens
     * only on a later tap.
     */
    private void showVoice(View view) {
        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        if (!PermissionCheckUtil.checkPermissions(mActivity, permissions)) {
            PermissionCheckUtil.requestPermissions(mActivity, permissions, "麦克风权限");
            return;
        }
        PupWndVoice pupWndVoice = new PupWndVoice(mActivity);
        final PopupWindow popWnd = PopupWindowUtils.showPopupWindow(view, pupWndVoice);
        pupWndVoice.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();

            }

            @Override
            public void Voice(String voiceTxt) {
                // Recognized text replaces the whole remark, and the cursor moves to its end.
                etInfoVoice.setText(voiceTxt);
                etInfoVoice.setSelection(voiceTxt.length());
            }
        });
    }

    /**
     * Lays out ImgList as a four-column grid where each tile either adds a photo or opens the
     * photo viewer.
     */
    private void initImageList() {
        //recycleView设置竖向排列
        recycleView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        //防止滑动冲突
        recycleView.setNestedScrollingEnabled(false);
        //设置适配器
        recycleView.setAdapter(new CommonAdapter<ImageVO>(mActivity, R.layout.item_imageview, ImgList) {
            @Override
            protected void convert(ViewHolder holder, final ImageVO imageVO, final int position) {
                // Status -2 draws the add-picture icon, status 1 loads from the server, and any
                // other status loads the local file at 80x80.
                if (imageVO.getStatus() == -2) {
                    holder.setImageResource(R.id.iv, R.mipmap.icon_addpic_unfocused);
                } else if (imageVO.getStatus() == 1) {
                    // A webpath containing "http" is used as is; otherwise it is prefixed with the
                    // loaded record's base or the current baseimges.
                    if (imageVO.getWebpath().contains("http")) {
                        ImageUtils.getInstance().displayImage(imageVO.getWebpath(), mActivity,
                                (ImageView) holder.getView(R.id.iv), R.mipmap.mis_default_error, R.mipmap.mis_default_error);
                    } else {
                        if (bean != null) {
                            baseimges = bean.getBaseImges();
                        }
                        ImageUtils.getInstance().displayImage(baseimges + imageVO.getWebpath(), mActivity,
                                (ImageView) holder.getView(R.id.iv), R.mipmap.mis_default_error, R.mipmap.mis_default_error);
                    }
                } else {
                    ImageUtils.getInstance().displayImage(mActivity, new File(imageVO.getPath()),
                            (ImageView) holder.getView(R.id.iv), 80, 80);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the add tile runs the same permission and eight-image checks as
                        // the camera button.
                        if (imageVO.getStatus() == -2) {
                            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            if (!PermissionCheckUtil.checkPermissions(mActivity, permissions)) {
                                PermissionCheckUtil.requestPermissions(mActivity, permissions, "相机和存储权限");
                            } else {
                                int seletected = 8 - ImgList.size();
                                if (seletected <= 0) {
                                    ToastUtils.longToast(mActivity, "限制最多上传8张图片");
                                    return;
                                }
                                ImagePicker.getInstance().setCrop(false);
                                Intent takeIntent = new Intent(mActivity, ImageGridActivity.class);
                                takeIntent.putExtra("TAKE", true);
                                startActivityForResult(takeIntent, REQUEST_CAMERA_CODE);
                            }
                        } else {
                            // The viewer receives only status 1 and 4 entries. For remote entries
                            // webpathL is set to the full-size URL, the base plus webpath with
                            // "/thumb" removed, e.g. "img/thumb/a.jpg" becomes base + "img/a.jpg".
                            List<ImageVO> list1 = new ArrayList<>();
                            if (ImgList.size() > 0) {
                                for (ImageVO bean : ImgList) {
                                    if (bean.getStatus() == 1) {
                                        if (AddCheckPositionActivity.this.bean != null) {
                                            baseimges = AddCheckPositionActivity.this.bean.getBaseImges();
                                        }
                                        bean.setWebpathL(baseimges + bean.getWebpath().replace("/thumb", ""));
                                        list1.add(bean);
                                    } else if (bean.getStatus() == 4) {
                                        list1.add(bean);
                                    }
                                }
                                // Deletion in the viewer is allowed only in edit mode, and its
                                // result comes back under REQUEST_PATH_CODE1.
                                startActivityForResult(new Intent(mActivity, PhotoviewListActivity.class)
                                                .putExtra("paths", (Serializable) list1)
                                                .putExtra("isHavaDelete", isEdit)
                                                .putExtra("position", position)
                                        , REQUEST_PATH_CODE1);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The customer list returns the chosen id and name; both are kept on tvMarketType.
        if (resultCode == RESULT_OK && data != null && REQUEST_CONTACTS_CODE == requestCode) {
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            tvMarketType.setText(name);
            tvMarketType.setTag(id);
        } else
            if (resultCode == 1004) {
                if (data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    LogUtils.error("wlb", "数目" + images.size());
                    if (images.size() > 0) {
                        try {
                            // The watermark carries the capture time, the address and, when known,
                            // latitude and longitude. The marked bitmap is saved to a new file and
                            // added as a status 4 entry.
                            String imgMsg = StringUtils.getCurrentDate("yyyy年-MM月dd日-HH时mm分ss秒") + "\n" + address;
                            if (currLatlng != null) {
                                imgMsg = imgMsg + "\n纬度:" + currLatlng.latitude + "  经度：" + currLatlng.longitude;
                            }
                            ImageVO bean = new ImageVO(FileUtils.bitmapToFile(mActivity,
                                    FileUtils.watermarkBitmap(FileUtils.decodeFile(new File(images.get(0).path)), imgMsg)), 4);
                            ImgList.add(bean);
                            recycleView.getAdapter().notifyDataSetChanged();
                            // Uploads the photo at once; if that succeeds the entry becomes status
                            // 1 and submit does not upload it again.
                            uploadImg(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.error("wlb", "拍照水印错误" + e.getMessage());
                        }
                    }
                }
            } else if (resultCode == RESULT_OK && requestCode == REQUEST_PATH_CODE1 && data != null && isEdit) {
                // The viewer's returned list replaces ImgList wholesale, while removed entries add
                // up in delpaths across repeated visits to the viewer.
                List<ImageVO> paths = (List<ImageVO>) data.getSerializableExtra("paths");
                ImgList.clear();
                ImgList.addAll(paths);
                recycleView.getAdapter().notifyDataSetChanged();
                List<ImageVO> delpathsList = (List<ImageVO>) data.getSerializableExtra("delpaths");
                if (delpathsList != null && delpathsList.size() != 0) {
                    delpaths.addAll(delpathsList);
                }

            }
    }

    /**
     * Runs only for a new record. Each callback overwrites the coordinate and the address, so the
     * latest fix is what gets submitted and what appears in the watermarks of later photos.
     */
    private void initLocation() {
        LocationUtils.getInstance(getApplicationContext()).startLocation(true);
        LocationUtils.getInstance(getApplicationContext()).setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                currLatlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                address = aMapLocation.getAddress();
                etInfoAddressDetail.setText(address);
                LogUtils.error("zzz", StringUtils.getCurrentDate("yyyy-MM-dd hhmmss"));
            }
        });

    }


    /**
     * Sends all pending files in one multipart form with "type" set to "2", naming each file part
     * after its file name.
     */
    private void uploadImg(List<ImageVO> list, final String paths) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", "2");
        for (ImageVO path : list) {
            // A file that cannot be attached is skipped, and the rest are still sent.
            try {
                String split = path.getPath();
                File file = new File(split);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart(file.getName(), file.getName(), requestBody);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        List<MultipartBody.Part> parts = builder.build().parts();
        // On success this dialog stays open and is closed by doSubmit or updata.
        ProgressUtils.showProgress(mActivity, "上传中...");
        RetrofitUtils.getInstance().getCommonService().uploadImg(parts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        ToastUtils.longToast(mActivity, "图片上传失败");
                        LogUtils.error("wlb", "图片" + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            if (object.optInt("status") == 1) {
                                // The returned imgurl is appended to the existing server paths,
                                // e.g. paths "a.jpg" and imgurl "b.jpg" give "a.jpg,b.jpg"; with
                                // no existing paths only imgurl is sent.
                                String imgurl = object.getJSONObject("data").optString("imgurl");
                                LogUtils.error("wlb", "新增图片" + imgurl);
                                if (!TextUtils.isEmpty(id)) {
                                    updata(!TextUtils.isEmpty(paths) ? paths + "," + imgurl : imgurl, true);
                                } else {
                                    doSubmit(!TextUtils.isEmpty(paths) ? paths + "," + imgurl : imgurl, true);
                                }
                            } else {
                                // Any other status closes the dialog and shows a toast, and
                                // nothing is submitted.
                                ProgressUtils.disShowProgress();
                                ToastUtils.longToast(mActivity, "图片上传失败");
                            }
                        } catch (Exception e) {
                            ProgressUtils.disShowProgress();
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        // Stops the location client in both modes, although it is started only for a new record.
        LocationUtils.getInstance(mActivity).destroyLocation();
        super.onDestroy();
    }

    /**
     * Uploads one freshly taken photo while the user keeps filling in the form; the path is first
     * passed through FileUtils.fileTofile.
     */
    private void uploadImg(final ImageVO imageVO) {
        ProgressUtils.showProgress(mActivity, "上传中...");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", "2");
        File file = new File(FileUtils.fileTofile(mActivity, imageVO.getPath()));
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart(file.getName(), file.getName(), requestBody);

        List<MultipartBody.Part> parts = builder.build().parts();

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
                            if (object.optInt("status") == 1) {
                                String imgurl = object.getJSONObject("data").optString("imgurl");
                                // Later relative paths are prefixed with the base returned here.
                                baseimges = object.getJSONObject("data").optString("baseimges");
                                // Only a non-empty imgurl turns the entry into status 1; otherwise
                                // it stays status 4 and submit uploads it again. Upload errors are
                                // only logged.
                                if (!TextUtils.isEmpty(imgurl)) {
                                    imageVO.setWebpath(imgurl);
                                    imageVO.setStatus(1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 删除上传好的远程图片
     *
     * @param url
     */
    private void deleteImg(String url) {
        // Sends the removal request and ignores the outcome, since all three callbacks are empty;
        // deleteRemovedImg has already cleared delpaths.
        RetrofitUtils.getInstance()
                .getCommonService()
                .deleteImg(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                    }
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_check_position;
    }
}

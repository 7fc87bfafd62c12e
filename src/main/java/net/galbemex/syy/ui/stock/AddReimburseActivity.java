/*
 * Builds the screen for creating or editing an expense reimbursement. An "id" intent extra
 * switches it to edit mode, which loads the existing record into the form; the type list is
 * fetched in both modes. The picture grid (ImgList) and the form's text and tag values feed
 * getParams_2, and tv_ok sends those params to the add or modify endpoint, first uploading any
 * pictures that are still only local. Picture entries move through status values: -2 for the add
 * tile, 1 for server pictures, 4 for newly picked local files, and 8 once a background upload has
 * returned an id. Pictures removed in the photo viewer collect in delpaths, and their ids are sent
 * for deletion only after a successful modify. A loaded record's attachments appear in a second
 * list that downloads files to external storage and opens them.
 */
package net.galbemex.syy.ui.stock;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.Adviser;
import net.galbemex.syy.bean.FJBean;
import net.galbemex.syy.bean.ImageVO;
import net.galbemex.syy.bean.ReimburseEntity;
import net.galbemex.syy.bean.ReimburseType;
import net.galbemex.syy.bean.ReimburseVO;
import net.galbemex.syy.downloadapk.DownloadUtil;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.ui.record.PhotoviewListActivity;
import net.galbemex.syy.ui.work.AdviserListActivity;
import net.galbemex.syy.utils.Arith;
import net.galbemex.syy.utils.FileUtils;
import net.galbemex.syy.utils.ImageUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.StringUtils;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.utils.ValidateUtil;
import net.galbemex.syy.widget.PupWndList;
import net.galbemex.syy.widget.PupWndVoice;
import net.galbemex.syy.widget.wheelview.ChangeDatePopwindow;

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
 * Overrides getLayout and initView from BaseActivity and uses its mActivity, textView and
 * linearLayout helpers throughout.
 */
public class AddReimburseActivity extends BaseActivity {

    /**
     * Request code for the photo viewer. Its result replaces the grid contents and adds the
     * removed pictures to delpaths.
     */
    private static final int REQUEST_PATH_CODE1 = 0x1122;
    private static final int REQUEST_CONTACTS_CODE = 0x1142;
    /**
     * Used for both the camera and the album launch. onActivityResult recognises picked images by
     * result code 1004, not by this request code.
     */
    private static final int REQUEST_CAMERA_CODE = 0x1101;
    /**
     * Starts true so a new report is editable. initBean overwrites it from the loaded record's
     * is_edit, and onViewClicked ignores every click while it is false.
     */
    private boolean isEdit = true;//是否是可编辑
    /**
     * Backing list of the picture grid. The add tile (status -2) is placed at index 0, and every
     * other picture is appended after it.
     */
    private List<ImageVO> ImgList = new ArrayList<>();
    /**
     * Current cc selection. It is sent to the picker on both the cc and the next-handler launches,
     * but only the cc result replaces it.
     */
    private List<Adviser.DataBean> AdviserList = new ArrayList<>();
    /**
     * Pictures the user removed in the viewer. Only a successful modify sends their ids for
     * deletion and then clears this list.
     */
    private List<ImageVO> delpaths = new ArrayList<>();
    //选中顾问
    private static final int requestCode_adviser = 0x1201;
    //下级
    private static final int requestCode_person = 0x1231;
    /**
     * Record loaded in edit mode. It stays null for a new report, and in that case initBean does
     * nothing.
     */
    private ReimburseVO bean;
    /**
     * Record id from the intent. Empty means create through addReimburse; non-empty means edit
     * through modifyReimburse, with the id also added to the params.
     */
    private String id;
    /**
     * Reimbursement types stored as "name|id" strings. getReimburseType fills it, and the type
     * field's popup shows it.
     */
    List<String> typeList = new ArrayList<>();

    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_amount)
    EditText et_amount;
    @BindView(R.id.tv_market_type)
    TextView tvMarketType;
    @BindView(R.id.tv_bx_date)
    TextView tv_bx_date;
    @BindView(R.id.et_info_voice)
    EditText etInfoVoice;
    @BindView(R.id.iv_info_voice)
    ImageView ivInfoVoice;
    @BindView(R.id.tv_daily_person)
    TextView tv_daily_person;
    @BindView(R.id.tv_cs)
    TextView tv_cs;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_reimburse;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only the presence of this extra separates edit mode from create mode; it picks the title
        // here and the endpoint at submit.
        id = getIntent().getStringExtra("id");
        initTitle(TextUtils.isEmpty(id) ? "新增报销" : "修改报销");
        textView(R.id.tv_ok).setText("提交");
        // Runs before getBaseMessage so the grid adapter and its add tile already exist when
        // initBean appends server pictures and calls notifyDataSetChanged on that adapter.
        initImageList();

        if (!TextUtils.isEmpty(id)) {
            getBaseMessage(id);
            textView(R.id.img_right).setText("操作记录");
            textView(R.id.img_right).setVisibility(View.VISIBLE);
            // In edit mode the right title button opens the operation history for the same record
            // id.
            textView(R.id.img_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mActivity, RecordStockActivity.class).putExtra("id", id));
                }
            });
        }
        // Types are fetched in both modes. If this request fails or returns nothing, typeList
        // stays empty and tapping the type field shows a toast instead of the popup.
        getReimburseType();
    }

    /**
     * Fetches the record on an IO thread and handles the result on the main thread. Only status 1
     * fills bean and the form. Any other status shows the server's detail text, and an error is
     * only logged, so the form stays empty.
     */
    private void getBaseMessage(String id) {
        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getStockService().getReimburseDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReimburseEntity>() {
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
                    public void onNext(ReimburseEntity entity) {
                        if (entity.getStatus() == 1) {
                            bean = entity.getData();
                            initBean();
                        } else {
                            ToastUtils.longToast(mActivity, entity.getDetail());
                        }
                    }
                });
    }

    /**
     * Copies the loaded record into the form. Ids go into view tags and names go into the visible
     * text, because getParams_2 sends the tags for reason, next_uid and cc_uids.
     */
    private void initBean() {
        if (bean == null) {
            return;
        }

        // For a record that cannot be edited, the submit row is hidden and the description is
        // disabled. The other fields stay enabled, and the isEdit guard in onViewClicked blocks
        // their taps.
        isEdit = bean.getIs_edit() == 1 ? true : false;
        if (!isEdit) {
            linearLayout(R.id.ll_ok).setVisibility(View.GONE);
            etInfoVoice.setEnabled(false);
        }
        // The rejection note row appears only when there is review text and the state name
        // contains 驳回. In every other case the row and its divider line are hidden.
        if (!TextUtils.isEmpty(bean.getLast_review_des()) && bean.getReview_state_name().contains("驳回")) {
            linearLayout(R.id.ll_result_faceback).setVisibility(View.VISIBLE);
            findViewById(R.id.view_line10).setVisibility(View.VISIBLE);
            textView(R.id.tv_sh_content).setText(bean.getLast_review_des());
        } else {
            linearLayout(R.id.ll_result_faceback).setVisibility(View.GONE);
            findViewById(R.id.view_line10).setVisibility(View.GONE);
        }

        //标题
        et_title.setText(bean.getTitle());
        // Places the cursor after the loaded title.
        et_title.setSelection(et_title.getText().toString().length());
        //报销金额
        et_amount.setText("" + bean.getAmount());
        // 报销类型
        tvMarketType.setText(bean.getReason_name());
        // The type id goes into the tag, in the same role a popup selection fills. getParams_2
        // sends this tag as "reason".
        tvMarketType.setTag("" + bean.getReason());
        //报销日期
        tv_bx_date.setText(bean.getDate());
        //说明
        etInfoVoice.setText(bean.getDetail());
        //负责人
        tv_daily_person.setText(bean.getLast_reviewer_name());
        // The tags hold the next handler's user id and the comma-joined cc ids, which is the same
        // shape onActivityResult writes.
        tv_daily_person.setTag("" + bean.getLast_reviewer());
        //抄送
        tv_cs.setText(bean.getCc_u_names());
        tv_cs.setTag("" + bean.getCc_uids());

        List<ReimburseVO.ImagesBean> images = bean.getImages();
        if (images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                // Server pictures are built from the file host (the backend's, as in RetrofitUtils)
                // plus the returned pathname and keep their server id.
                ImageVO imageVO = new ImageVO(System.getProperty("syy.backend.url", "http://www.crm.example/") + images.get(i).getPathname());
                imageVO.setId("" + images.get(i).getId());
                ImgList.add(imageVO);
            }
        }
        // Refreshes the grid once, after all server pictures have been appended behind the add
        // tile.
        recycleView.getAdapter().notifyDataSetChanged();


        // Attachments go to the separate download list. When the record has none, initRecycleView
        // is not called and that list keeps its layout default.
        List<ReimburseVO.ImagesBean> files = bean.getFiles();
        if (files.size() > 0) {
            List<FJBean> list = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                FJBean fjBean = new FJBean();
                fjBean.setUrl(System.getProperty("syy.backend.url", "http://www.crm.example/") + files.get(i).getPathname());
                fjBean.setName(files.get(i).getTitle());
                list.add(fjBean);
            }
            initRecycleView(list);
        }

    }

    /**
     * Handles every tappable form control. The isEdit guard makes all of them inert for records
     * the server marks as not editable.
     */
    @OnClick({R.id.tv_bx_date, R.id.iv_info_voice, R.id.tv_ok, R.id.tv_daily_person, R.id.iv_poi_photo, R.id.tv_cs,R.id.tv_market_type})
    public void onViewClicked(View view) {
        if (!isEdit) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_bx_date://报销日期
                showData(view);
                break;

            case R.id.iv_info_voice://语音
                showVoice(view);
                break;

            case R.id.tv_daily_person://下一步办理人
                // Opens the adviser picker in single-select mode to choose the next handler. Its
                // result returns under requestCode_person.
                startActivityForResult(new Intent(mActivity, AdviserListActivity.class).putExtra("AdviserList", (Serializable) AdviserList).putExtra("action", "SingleSelect"), requestCode_person);
                break;
            case R.id.iv_poi_photo://图片
                showImg(view);
                break;
            case R.id.tv_cs://抄送
                // Opens the same picker without the single-select action, for the multi-person cc
                // list. Its result returns under requestCode_adviser.
                startActivityForResult(new Intent(mActivity, AdviserListActivity.class).putExtra("AdviserList", (Serializable) AdviserList), requestCode_adviser);
                break;
            case R.id.tv_market_type:
                // The popup needs a loaded type list; with none it only shows a toast.
                if (typeList.size() > 0) {
                    PopupWindowUtils.showPWLIstT(mActivity, tvMarketType, typeList);
                } else {
                    ToastUtils.shortToast(mActivity, "暂无数据");
                }
                break;
            case R.id.tv_ok:
                // Validates here first so nothing is uploaded when a required field is empty.
                // doSubmit and updata build the params again after any upload.
                if (getParams_2() == null) {
                    return;
                }
                // Splits the grid. Status 4 pictures have no server id yet and must be uploaded,
                // while status 1 and 8 pictures already have ids. Each id is added with a leading
                // comma that substring(1) drops, so ids 5 and 9 give "5,9" and no ids give an
                // empty string. The add tile (-2) falls into neither branch.
                List<ImageVO> imgList = new ArrayList<>();
                StringBuffer sb = new StringBuffer();
                for (ImageVO vo : ImgList) {
                    if (vo.getStatus() == 4) {
                        imgList.add(vo);
                    } else if (vo.getStatus() == 1 || vo.getStatus() == 8) {
                        sb.append("," + vo.getId());
                    }
                }

                // 上传图片
                if (imgList.size() > 0) {
                    // The batch upload's success callback calls updata or doSubmit itself and
                    // passes true, because its progress dialog is already showing.
                    uploadImg(imgList, sb.length() > 0 ? sb.substring(1) : "");
                } else {
                    // With nothing to upload, the existing ids go straight to modify in edit mode
                    // or to add in create mode.
                    if (!TextUtils.isEmpty(id)) {
                        updata(sb.length() > 0 ? sb.substring(1) : "", false);
                    } else {
                        doSubmit(sb.length() > 0 ? sb.substring(1) : "", false);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 报销日期
     *
     */
    private void showData(View parent) {
        // Hides the keyboard first so the date wheel popup at the bottom is not covered.
        SystemUtils.hideKeyboard(mActivity);
        ChangeDatePopwindow pwBirth = new ChangeDatePopwindow(mActivity);
        pwBirth.showAtLocation(parent.getRootView(), Gravity.BOTTOM, 0, 0);
        pwBirth.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day) {
                // Month and day pass through StringUtils.getZero before being joined with hyphens.
                // The resulting text is exactly what getParams_2 sends as "date".
                String date = year + "-" + StringUtils.getZero(month) + "-" + StringUtils.getZero(day);
                textView(R.id.tv_bx_date).setText(date);
            }
        });
    }

    /**
     * Creates a new record. The submit flag is true when this is called from the batch upload,
     * which has already shown the progress dialog. On status 1 the server's detail is toasted and
     * the screen closes. On any other status only the toast shows, so the user can correct the
     * form and submit again.
     */
    private void doSubmit(String fileids, boolean submit) {
        Map<String, String> params_2 = getParams_2();
        if (params_2 == null) {
            return;
        }
        // file_ids is added only when there is at least one picture id.
        if (!TextUtils.isEmpty(fileids)) {
            params_2.put("file_ids", fileids);
        }
        if (!submit) {
            ProgressUtils.showProgress(mActivity, "提交中...");
        }
        RetrofitUtils.getInstance().getStockService().addReimburse(params_2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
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
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The whole body is read as JSON. A parse failure is only printed, so
                            // the screen stays open with no toast.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            ToastUtils.shortToast(AddReimburseActivity.this.mActivity, jsonObject.optString("detail"));
                            if (jsonObject.optInt("status", 0) == 1) {
                                AddReimburseActivity.this.onBackPressed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the same params as doSubmit to the modify endpoint. It is only reached when id is
     * non-empty, so getParams_2 has already included the record id.
     */
    private void updata(String fileids, boolean submit) {
        Map<String, String> params_2 = getParams_2();
        if (params_2 == null) {
            return;
        }
        if (!submit) {
            ProgressUtils.showProgress(mActivity, "提交中...");
        }
        if (!TextUtils.isEmpty(fileids)) {
            params_2.put("file_ids", fileids);
        }
        RetrofitUtils.getInstance().getStockService().modifyReimburse(params_2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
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
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            ToastUtils.shortToast(AddReimburseActivity.this.mActivity, jsonObject.optString("detail"));
                            if (jsonObject.optInt("status", 0) == 1) {
                                // Deletions are sent only after the update succeeds. Only pictures
                                // with status 1 are sent for deletion, joined the same way as the
                                // ids in tv_ok.
                                if (delpaths != null && delpaths.size() != 0) {
                                    StringBuffer delsb = new StringBuffer();
                                    for (ImageVO vo : delpaths) {
                                        if (vo.getStatus() == 1) {
                                            delsb.append("," + vo.getId());
                                        }
                                    }
                                    String del = delsb.length() > 0 ? delsb.substring(1) : "";
                                    LogUtils.error("wlb", del);
                                    if (!TextUtils.isEmpty(del)) {
                                        // deleteImg runs without waiting for a result. The screen
                                        // closes right after it, whatever the deletion's outcome.
                                        deleteImg(del);
                                    }
                                    // Clearing here stops the same removals from being sent again
                                    // by a later modify on this screen.
                                    delpaths.clear();
                                }
                                AddReimburseActivity.this.onBackPressed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * title:标题
     * amount:金额
     * reason:报销类型
     * date:日期
     * next_uid:下一步处理人id
     * cc_uids:抄送人id
     * detail: 描述
     */
    private Map<String, String> getParams_2() {
        // Checks the fields in the order title, amount, type, date, next handler, and returns null
        // at the first failure; every caller treats null as stop. The description and cc fields
        // are optional.
        Map<String, String> params = new HashMap<>();
        if (!ValidateUtil.verifyEditText(et_title)) {
            return null;
        }
        if (!ValidateUtil.verifyEditText(et_amount)) {
            return null;
        }
        if (!ValidateUtil.verifyTextView(tvMarketType, mActivity, "请选择报销类型")) {
            return null;
        }
        if (!ValidateUtil.verifyTextView(tv_bx_date, mActivity, "请选择报销日期")) {
            return null;
        }
        if (!ValidateUtil.verifyTextView(tv_daily_person, mActivity, "请选择下一步处理人")) {
            return null;
        }

        params.put("title", et_title.getText().toString());
        params.put("amount", et_amount.getText().toString());
        // Type, next handler and cc are sent from the view tags, not their text, so a value shown
        // without a matching tag is sent as the tag's string form.
        params.put("reason", "" + tvMarketType.getTag());
        params.put("date", tv_bx_date.getText().toString());
        params.put("next_uid", "" + tv_daily_person.getTag());
        // cc_uids is sent only when cc names are shown, so an empty cc selection leaves the key
        // out instead of sending an empty tag.
        if (!TextUtils.isEmpty(tv_cs.getText().toString())) {
            params.put("cc_uids", "" + tv_cs.getTag());
        }
        params.put("detail", etInfoVoice.getText().toString());
        // The id key is what separates a modify request's params from a create request's.
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        return params;
    }

    /**
     * 点击语音按钮
     */
    private void showVoice(View view) {
        // Without microphone permission the method requests it and returns. After granting, the
        // user has to tap the voice button again.
        String[] permissons = new String[]{Manifest.permission.RECORD_AUDIO};
        boolean ispermission = PermissionCheckUtil.checkPermissions(mActivity, permissons);
        if (!ispermission) {
            PermissionCheckUtil.requestPermissions(mActivity, permissons, "麦克风权限");
            return;
        }

        final PupWndVoice pupWnd = new PupWndVoice(mActivity);
        final PopupWindow popWnd = PopupWindowUtils.showPopupWindow(view, pupWnd);
        pupWnd.setPopWndListListener(new PopWndListListener() {

            @Override
            public void Cancel() {
                popWnd.dismiss();
            }

            @Override
            public void Voice(String str) {
                // Recognised text replaces the whole description rather than being appended, and
                // the cursor moves to its end.
                etInfoVoice.setText(str);
                etInfoVoice.setSelection(str.length());
            }


        });
    }

    /**
     * 添加相关图片
     */
    private void initImageList() {
        // The add tile goes in first so it stays at grid position 0, ahead of every picture.
        ImageVO vo = new ImageVO("增加图标", -2);
        ImgList.add(vo);
        // Four pictures per row.
        recycleView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setAdapter(new CommonAdapter<ImageVO>(mActivity, R.layout.item_imageview, ImgList) {
            @Override
            protected void convert(ViewHolder holder, final ImageVO imageVO, final int position) {
                // Status -2 draws the add icon, and status 1 loads the server web path with an
                // error image as fallback.
                if (imageVO.getStatus() == -2) {
                    holder.setImageResource(R.id.iv, R.mipmap.icon_addpic_unfocused);
                } else if (imageVO.getStatus() == 1) {
                    ImageUtils.getInstance().displayImage(imageVO.getWebpath(), mActivity,
                            (ImageView) holder.getView(R.id.iv), R.mipmap.mis_default_error, R.mipmap.mis_default_error);
                } else {
                    // Every other status (4 and 8) is a local file and is drawn from its path at
                    // 80x80.
                    ImageUtils.getInstance().displayImage(mActivity, new File(imageVO.getPath()),
                            (ImageView) holder.getView(R.id.iv), 80, 80);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (imageVO.getStatus() == -2) {
                            // The add tile opens the same camera/album chooser as the photo
                            // button, anchored to tv_cs.
                            showImg(tv_cs);
                        } else {
                            // The viewer gets only real pictures (status 1, 4 and 8) in grid
                            // order. The add tile is left out.
                            List<ImageVO> imgList = new ArrayList<>();
                            if (ImgList.size() > 0) {
                                for (ImageVO ivo : ImgList) {
                                    if (ivo.getStatus() == 1) {
                                        // Server pictures get a large-image path made by removing
                                        // "/thumb" from their web path.
                                        ivo.setWebpathL(ivo.getWebpath().replace("/thumb", ""));
                                        imgList.add(ivo);
                                    } else if (ivo.getStatus() == 4) {
                                        imgList.add(ivo);
                                    } else if (ivo.getStatus() == 8) {
                                        imgList.add(ivo);
                                    }
                                }
                                // The add tile is at grid position 0 and is not in the viewer
                                // list, so tapping grid position 2 opens the viewer at index 1.
                                // Deletion is offered in the viewer only while isEdit is true.
                                startActivityForResult(new Intent(mActivity, PhotoviewListActivity.class).putExtra("paths",
                                        (Serializable) imgList).putExtra("isHavaDelete", isEdit).putExtra("position", position - 1), REQUEST_PATH_CODE1);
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
        // Result code 1004 carrying "extra_result_items" is treated as picked images, and it is
        // checked before any request code. Each path goes through FileUtils.fileTofile, is
        // appended as status 4 and is uploaded at once. A picture whose conversion throws is
        // logged and skipped, and the others continue.
        if (resultCode == 1004) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                LogUtils.error("wlb", "数目" + images.size());
                if (images.size() > 0) {
                    for (ImageItem imageItem : images) {
                        try {
                            String mpath = FileUtils.fileTofile(mActivity, imageItem.path);
                            ImageVO vo = new ImageVO(mpath, 4);
                            ImgList.add(vo);
                            uploadImg(vo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.error("wlb", "拍照水印错误" + e.getMessage());
                        }
                    }
                    // A single refresh after the loop covers all appended pictures.
                    recycleView.getAdapter().notifyDataSetChanged();
                }
            }

        } else if (resultCode == RESULT_OK && requestCode == REQUEST_PATH_CODE1) {
            if (data != null) {
                // The viewer's result is applied only while the record is editable.
                if (isEdit) {
                    List<ImageVO> paths = (List<ImageVO>) data.getSerializableExtra("paths");
                    // Rebuilds the list with the add tile first, then the viewer's remaining
                    // pictures in the order it returned them.
                    ImgList.clear();
                    ImageVO vo = new ImageVO("增加图标", -2);
                    ImgList.add(vo);
                    ImgList.addAll(paths);
                    recycleView.getAdapter().notifyDataSetChanged();
                    // Removed pictures add up across viewer visits until a modify sends them.
                    List<ImageVO> delpaths1 = (List<ImageVO>) data.getSerializableExtra("delpaths");
                    if (delpaths1 != null && delpaths1.size() != 0) {
                        delpaths.addAll(delpaths1);
                    }
                }
            }

        } else if (RESULT_OK == resultCode && data != null) {
            switch (requestCode) {
                //顾问
                case requestCode_adviser:
                    // Replaces the cc selection. Ids and names are joined in the same order, so
                    // user ids 12 and 15 give the tag "12,15" and the two real names joined by
                    // commas as the text. An empty result clears both.
                    AdviserList.clear();
                    List<Adviser.DataBean> adviserList = (List<Adviser.DataBean>) data.getSerializableExtra("list_filter");
                    AdviserList.addAll(adviserList);
                    if (AdviserList.size() > 0) {
                        StringBuffer sb = new StringBuffer();
                        StringBuffer sb2 = new StringBuffer();
                        for (Adviser.DataBean item : AdviserList) {
                            sb.append("," + item.getUser_id());
                            sb2.append("," + item.getRealname());
                        }
                        tv_cs.setTag(sb.substring(1));
                        tv_cs.setText(sb2.substring(1));
                    } else {
                        tv_cs.setTag("");
                        tv_cs.setText("");
                    }
                    break;

                //下一步处理人
                case requestCode_person:
                    // A returned adviser sets the next handler's user id as the tag and the real
                    // name as the text. No adviser clears both, which then fails validation at
                    // submit.
                    Adviser.DataBean dataBean = (Adviser.DataBean) data.getSerializableExtra("Adviser");
                    if (dataBean != null) {
                        tv_daily_person.setTag(dataBean.getUser_id());
                        tv_daily_person.setText(dataBean.getRealname());
                    } else {
                        tv_daily_person.setTag("");
                        tv_daily_person.setText("");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 批量上传图片
     */
    private void uploadImg(List<ImageVO> vos, String str) {

        // Uploads all still-local pictures in one multipart request. The request has a form field
        // type=2 and one part per file, named after the file. A file whose part cannot be built is
        // skipped.
        MultipartBody.Builder builder1 = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", "2");
        for (ImageVO vo : vos) {
            try {
                String path = vo.getPath();
                File file = new File(path);
                RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder1.addFormDataPart(file.getName(), file.getName(), photoRequestBody);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //生成part集合
        List<MultipartBody.Part> parts = builder1.build().parts();
        // 发起请求
        ProgressUtils.showProgress(mActivity, "上传中...");
        RetrofitUtils.getInstance().getStockService().uploadFile(parts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("wlb", "图片" + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject json = new JSONObject(responseBody.string());
                            if (json.optInt("status") == 1) {
                                JSONObject data = json.getJSONObject("data");
                                // Reads a single id from data and adds it after the existing ids.
                                // Existing "5,9" plus new "12" gives "5,9,12"; no existing ids
                                // gives just "12".
                                String id = data.optString("id");
                                LogUtils.error("wlb", "新增图片" + id);
                                // The record id is read through AddReimburseActivity.this because
                                // the local upload id shadows the field.
                                if (!TextUtils.isEmpty(AddReimburseActivity.this.id)) {
                                    updata(TextUtils.isEmpty(str) ? id : str + "," + id, true);
                                } else {
                                    doSubmit(TextUtils.isEmpty(str) ? id : str + "," + id, true);
                                }
                            } else {
                                // When the status is not 1, the progress dialog is dismissed and
                                // the server's detail is toasted, and no submit follows.
                                ProgressUtils.disShowProgress();
                                ToastUtils.shortToast(mActivity, json.optString("detail"));
                            }
                        } catch (Exception e) {
                            ProgressUtils.disShowProgress();
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Uploads one newly picked picture in the background. On status 1 with a non-empty id, it
     * changes the same ImageVO held in ImgList to status 8 with that id, so tv_ok counts it among
     * the existing ids instead of uploading it again. Any failure leaves it at status 4, and it is
     * uploaded in the batch at submit.
     */
    private void uploadImg(ImageVO vo) {
        ProgressUtils.showProgress(mActivity, "上传中...");
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", "2");
        String path = vo.getPath();
        // The stored path passes through fileTofile again before the file part is built.
        String path1 = FileUtils.fileTofile(mActivity, path);
        File file = new File(path1);
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart(file.getName(), file.getName(), photoRequestBody);
        List<MultipartBody.Part> parts = builder.build().parts();
        RetrofitUtils.getInstance().getStockService().uploadFile(parts)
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
                            JSONObject json = new JSONObject(responseBody.string());
                            if (json.optInt("status") == 1) {
                                JSONObject data = json.getJSONObject("data");
                                String id = data.optString("id");
                                if (!TextUtils.isEmpty(id)) {
                                    vo.setId(id);
                                    vo.setStatus(8);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the comma-joined ids as one "id" param to delFile. Every callback is empty, so the
     * result is neither shown nor retried.
     */
    private void deleteImg(String file_id) {
        Map<String, String> params_2 = new HashMap<>();
        params_2.put("id", file_id);
        RetrofitUtils.getInstance().getStockService().delFile(params_2)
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
                    public void onNext(ResponseBody responseBody) {

                    }
                });
    }

    /**
     * 增加图片
     *
     */
    private void showImg(View view) {

        // Both camera and storage permissions are needed. If either is missing, they are requested
        // and the chooser does not open until the user taps again.
        String[] permissons = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean ispermissions = PermissionCheckUtil.checkPermissions(mActivity, permissons);
        if (!ispermissions) {
            PermissionCheckUtil.requestPermissions(mActivity, permissons, "相机和存储权限");
            return;
        }

        String[] strings = {"拍照", "本地图册"};
        List<String> venuesService = Arrays.asList(strings);
        PupWndList pupWnd = new PupWndList(mActivity, venuesService);
        final PopupWindow popWnd = PopupWindowUtils.showPopupWindow(view, pupWnd);
        pupWnd.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }

            @Override
            public void SelectSingle(int single) {
                // ImgList includes the add tile, so 9 - size leaves room for 8 pictures. With 3
                // pictures the size is 4 and up to 5 more may be picked; with 8 pictures the
                // result is 0 and the toast shows.
                int limitsize = 9 - ImgList.size();
                if (limitsize <= 0) {
                    ToastUtils.longToast(mActivity, "限制最多上传8张图片");
                    return;
                }
                // Option 0 opens the picker in take-photo mode. The album option turns on
                // multi-select, capped at the remaining room.
                if (single == 0) {
                    ImagePicker.getInstance().setCrop(false);
                    Intent intent = new Intent(mActivity, ImageGridActivity.class);
                    intent.putExtra("TAKE", true);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else {
                    ImagePicker.getInstance().setCrop(false);
                    ImagePicker.getInstance().setMultiMode(true);
                    ImagePicker.getInstance().setSelectLimit(limitsize);
                    Intent intent = new Intent(mActivity, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                }
            }
        });
    }

    /**
     * Appends each type as name|id. The list is not cleared first, and an error or non-1 status
     * leaves it unchanged.
     */
    private void getReimburseType() {
        RetrofitUtils.getInstance().getStockService().getReimburseType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReimburseType>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ReimburseType reimburseType) {
                        if (reimburseType.getStatus() == 1) {
                            List<ReimburseType.DataBean> data = reimburseType.getData();
                            for (ReimburseType.DataBean b : data) {
                                typeList.add(b.getName() + "|" + b.getId());
                            }
                        }

                    }
                });
    }

    /**
     * Shows the attachment section only when there are entries, then binds them to a vertical list
     * whose rows show the file name and a status line.
     */
    private void initRecycleView(List<FJBean> list) {
        if (list.size() > 0) {
            findViewById(R.id.ll_fj).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_fj).setVisibility(View.GONE);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleView2);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        CommonAdapter adapter = new CommonAdapter<FJBean>(this, R.layout.item_fj, list) {
            @Override
            protected void convert(ViewHolder holder, FJBean item, int position) {
                holder.setText(R.id.tv_name, item.getName());
                String str = item.getUrl();
                if (TextUtils.isEmpty(str)) {
                    holder.setText(R.id.tv_detail, "链接失败");
                    return;
                } else {
                    // The local file name is the part of the URL after its last "/".
                    String filename = str.substring(str.lastIndexOf("/") + 1, str.length());
                    LogUtils.error("zzz", "filename" + filename);
                    // Downloaded attachments are stored under that name in a syy folder on
                    // external storage. Both the row label and the click handler check this
                    // location to decide whether the file is already present.
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "syy" + File.separator + filename);
                    if (file.exists()) {
                        String length;
                        // KB uses integer division, so 500,000 bytes shows 488KB. MB is a double,
                        // so 3,500,000 bytes (3417 KB) shows about 3.34MB.
                        if (file.length() / 1024 > 1024) {
                            length = Arith.doubleToString(file.length() / 1024.0 / 1024) + "MB";
                        } else {
                            length = Long.valueOf(file.length() / 1024).intValue() + "KB";
                        }
                        // Status text set by the download callbacks replaces the size label.
                        // Without such text the row offers to open the file and shows its size.
                        holder.setText(R.id.tv_detail, TextUtils.isEmpty(item.getText()) ? "点击查看(" + length + ")" : item.getText());
                    } else {
                        // A file that is not present yet is offered for download.
                        holder.setText(R.id.tv_detail, "点击下载");
                    }
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String url = list.get(position).getUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                String filename = url.substring(url.lastIndexOf("/") + 1, url.length());
                LogUtils.error("zzz", "filename" + filename);
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "syy" + File.separator + filename);
                // A row whose text shows a download in progress ignores further taps and only
                // shows a wait toast.
                if (list.get(position).getText().contains("下载中")) {
                    ToastUtils.shortToast(mActivity, "正在下载，请稍后！");
                    return;
                }
                if (file.exists()) {
                    // A file left behind by a failed download is deleted and nothing opens. The
                    // next tap finds no file and starts a fresh download.
                    if ("下载失败".equals(list.get(position).getText())) {
                        file.delete();
                        return;
                    }
                    // An existing, non-failed file is opened through SystemUtils.openFile.
                    SystemUtils.openFile(mActivity, file);
                } else {
                    // Every download callback updates the row's text inside runOnUiThread before
                    // notifying the adapter. convert then redraws the row from that text, for
                    // example "下载中(40%)" during progress.
                    DownloadUtil.get().download(url, "", new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess() {
                            LogUtils.error("zzz", "下载完成");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    list.get(position).setText("下载完成");
                                    adapter.notifyItemChanged(position);
                                }
                            });
                        }

                        @Override
                        public void onDownloading(final int progress) {
                            LogUtils.error("zzz", "下载完成度" + progress);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    list.get(position).setText("下载中(" + progress + "%)");
                                    adapter.notifyItemChanged(position);
                                }
                            });
                        }

                        @Override
                        public void onDownloadFailed() {
                            LogUtils.error("zzz", "下载失败");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    list.get(position).setText("下载失败");
                                    adapter.notifyItemChanged(position);
                                }
                            });
                        }
                    });
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }
}

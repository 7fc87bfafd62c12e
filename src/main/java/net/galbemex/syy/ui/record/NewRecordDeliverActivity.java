/*
 * Records a completed deal for the intention id passed in the launching Intent: it loads prefill
 * data from the server, lets the user set each field through popups, date pickers, an adviser
 * list, a chassis lookup and a photo grid, then validates the fields and posts them with the image
 * paths. Images live in ImgList with status codes: -2 marks the trailing add tile, 4 a local file
 * not yet uploaded, and 1 a file the server accepted (its webpath is set). Picked photos are
 * uploaded one by one as they arrive; any still at status 4 are uploaded together when the user
 * confirms, before the final submit. Images removed in the preview screen build up in delpaths and
 * are deleted on the server after a valid confirm. getConfig must run before any option array is
 * read, and getAutoFill must finish before submit, because it sets userId and bean.
 */
package net.galbemex.syy.ui.record;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.Adviser;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.DefeatEditEntity;
import net.galbemex.syy.bean.ImageVO;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.ui.stock.StoreListActivity;
import net.galbemex.syy.ui.work.AdviserListActivity;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.FileUtils;
import net.galbemex.syy.utils.ImageUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.MenuConfig;
import net.galbemex.syy.utils.MenuUtil;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.StringUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.utils.ValidateUtil;
import net.galbemex.syy.widget.ClearEditText;
import net.galbemex.syy.widget.ClearTextView;
import net.galbemex.syy.widget.PupWndHang;
import net.galbemex.syy.widget.PupWndList;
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

public class NewRecordDeliverActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Photo grid backed by ImgList; initImageList sets its adapter, so it has none when initView
     * stops early for a missing intention_id.
     */
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * Comes from the "isAdd" extra; when true, initView shows the ll_deliver section.
     */
    private boolean isAdd = false;
    /**
     * Required extra; if it is empty, initView shows a toast and leaves without loading anything.
     */
    private String intention_id;
    /**
     * Filled from customer_id in the getAutoFill response; until that arrives it is null and is
     * sent that way as customer_id.
     */
    private String userId;
    /**
     * Holds the one window opened by showPopupWindow, which dismisses the earlier window before it
     * opens a new one.
     */
    private PopupWindow popWnd;
    /**
     * Base address returned by a single-image upload; the preview prefixes it to a webpath to
     * build the full-size address.
     */
    private String Baseimges = "";
    /**
     * Always ends with the add tile created in initImageList (status -2); new photos are inserted
     * just before it, and a preview result rebuilds the list with a fresh tile at the end.
     */
    private List<ImageVO> ImgList = new ArrayList<>();
    private boolean isDingche = false;
    /**
     * Shared by both amount watchers, so the over-100 alert shows once until either watched field
     * drops to 100 or below, or is cleared.
     */
    private boolean isAlert = true;

    @Override
    protected int getLayout() {
        return R.layout.activity_deliver;
    }

    /**
     * Bound to tv_cj_9, the same view getParams_2 sends as leave_car_time; the tv_cj_8 picker
     * checks its date against this one.
     */
    @BindView(R.id.tv_cj_9)
    TextView tvYjiaocheTime;
    @BindView(R.id.et_cj_6)
    ClearEditText etDingjin;
    @BindView(R.id.et_cj_7)
    ClearEditText etJiage;
    @BindView(R.id.tv_cj_3)
    ClearTextView tv_goal_industry;
    @BindView(R.id.tv_cj_4)
    ClearTextView tv_goal_up;
    /**
     * Bound to tv_cj_8, sent as destine_car_time; the tv_cj_9 picker checks its date against this
     * one.
     */
    @BindView(R.id.tv_cj_8)
    TextView tvDingcheTime;
    @BindView(R.id.et_dipan)
    ClearEditText etDipan;

    /**
     * Resource arrays act as defaults; getConfig replaces goal_industry, goal_up, buy_type,
     * show_type and buy_way when a config is present. Entries can carry a label and a key split by
     * "|", as the industry popup parses them.
     */
    @BindArray(R.array.goal_industry)
    String[] goal_industrystr;
    @BindArray(R.array.goal_up)
    String[] goal_upstr;
    @BindArray(R.array.is_or_not)
    String[] is_or_not;
    @BindArray(R.array.have_or_not)
    String[] have_or_not;
    @BindArray(R.array.buy_type)
    String[] buy_type;
    @BindArray(R.array.show_type)
    String[] show_type;
    @BindArray(R.array.buy_way)
    String[] buy_way;
    /**
     * goal_up, buy_content and goal_industry come from the launching Intent; a buy_content of "2",
     * "3" or "4" hides the goal_up row and skips its check on submit.
     */
    private String goal_up;
    private String buy_content;
    private String goal_industry;
    @BindView(R.id.tv_fu_13)
    TextView tv_fu_13;
    @BindView(R.id.tv_fu_14)
    TextView tv_fu_14;


    /**
     * Current adviser selection. It is passed to AdviserListActivity so that screen can show it,
     * and it is replaced by that screen's "list_filter" result.
     */
    private List<Adviser.DataBean> AdviserList = new ArrayList<>();
    /**
     * Images removed in the preview, added to across returns from it; on confirm only the entries
     * at status 1 (already on the server) are sent to deleteImg.
     */
    private List<ImageVO> delpaths = new ArrayList<>();
    private static final int requestCode_adviser = 0x2001;

    private static final int REQUEST_LIST_CODE = 0X1102;
    /**
     * Request code for both picker launches; their result is recognised in onActivityResult by
     * result code 1004, not by this value.
     */
    private static final int REQUEST_CAMERA_CODE = 0X1101;
    /**
     * Request code for the chassis lookup in StoreListActivity; its "StoreVO" result fills
     * etDipan.
     */
    private static final int REQUEST_DIPAN_GO = 0X1357;
    /**
     * Request code for the photo preview, which returns the kept images as "paths" and the removed
     * ones as "delpaths".
     */
    private static final int REQUEST_PATH_CODE1 = 0X1122;

    private PupWndList pupWndList;


    /**
     * 获取字典信息
     */
    private void getConfig() {
        // When no config or no data is cached, the arrays keep their resource values; is_or_not
        // and have_or_not are never replaced here.
        MenuConfigEntity configEntity = MenuConfig.getInstance(mActivity).getConfig();
        if (configEntity != null && configEntity.getData() != null) {
            goal_upstr = configEntity.getStrModelVO(configEntity.getData().getGoal_up());
            goal_industrystr = configEntity.getStrModelVO(configEntity.getData().getGoal_industry());
            buy_type = configEntity.getStrModelVO(configEntity.getData().getBuy_type());
            show_type = configEntity.getStrModelVO(configEntity.getData().getShow_type());
            buy_way = configEntity.getStrModelVO(configEntity.getData().getBuy_way());
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Runs first so that every popup and the tag lookup in initBaseData read the config-backed
        // arrays.
        getConfig();
        initTitle("新增成交记录");
        findViewById(R.id.model_1).setOnClickListener(this);
        findViewById(R.id.model_2).setOnClickListener(this);
        findViewById(R.id.model_3).setOnClickListener(this);
        findViewById(R.id.model_4).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        intention_id = getIntent().getStringExtra("intention_id");
        goal_up = getIntent().getStringExtra("goal_up");
        buy_content = getIntent().getStringExtra("buy_content");
        goal_industry = getIntent().getStringExtra("goal_industry");
        isAdd = getIntent().getBooleanExtra("isAdd", false);

        // Stops here without loading, so the image grid gets no adapter and bean stays null.
        if (TextUtils.isEmpty(intention_id)) {
            ToastUtils.longToast(mActivity, "缺少必要参数！");
            onBackPressed();
        } else {

            if (isAdd) {
                linearLayout(R.id.ll_deliver).setVisibility(View.VISIBLE);
            }

            // Same buy_content values that make getParams_2 skip the goal_up check and leave out
            // the goal_up parameter.
            if ("3".equals(buy_content) || "4".equals(buy_content) || "2".equals(buy_content)) {
                findViewById(R.id.ll_goalup).setVisibility(View.GONE);
                findViewById(R.id.line_goalup).setVisibility(View.GONE);
            }
            initImageList();
            getAutoFill(intention_id);
        }
    }

    /**
     * The add tile uses status -2 and is never removed here; onActivityResult inserts picks at
     * ImgList.size() - 1 so the tile stays last.
     */
    private void initImageList() {
        ImageVO item = new ImageVO("增加图标", -2);
        ImgList.add(item);
        // Four columns; nested scrolling is off, so the grid scrolls with its parent instead of on
        // its own.
        recycleView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setAdapter(new CommonAdapter<ImageVO>(mActivity, R.layout.item_imageview, ImgList) {
            @Override
            protected void convert(ViewHolder holder, final ImageVO imageVO, final int position) {
                if (imageVO.getStatus() == -2) {
                    holder.setImageResource(R.id.iv, R.mipmap.icon_addpic_unfocused);
                } else {
                    // Uploaded items (status 1) are still drawn from their local path, which they
                    // keep after upload, so the grid needs no network load.
                    ImageUtils.getInstance().displayImage(mActivity, new File(imageVO.getPath()), (ImageView) holder.getView(R.id.iv), 80, 80);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (imageVO.getStatus() == -2) {
                            showImg(v, true);
                        } else {
                            // Builds the preview list from local (status 4) items and uploaded
                            // items with a webpath. For the latter, the full-size address is
                            // Baseimges plus the webpath with "/thumb" removed: a webpath of
                            // "x/thumb/y.jpg" becomes Baseimges + "x/y.jpg". The position passed
                            // is the ImgList index, which lines up with vos while every earlier
                            // item is included.
                            final List<ImageVO> vos = new ArrayList<>();
                            // A size of 1 means only the add tile is present, so there is nothing
                            // to preview.
                            if (ImgList.size() > 1) {
                                for (ImageVO item : ImgList) {
                                    if (item.getStatus() == 4) {
                                        vos.add(item);
                                    } else if (item.getStatus() == 1 && !TextUtils.isEmpty(item.getWebpath())) {
                                        item.setWebpathL(Baseimges + item.getWebpath().replace("/thumb", ""));
                                        vos.add(item);
                                    }
                                }

                                startActivityForResult(new Intent(mActivity, PhotoviewListActivity.class)
                                        .putExtra("paths", (Serializable) vos).putExtra("position", position), REQUEST_PATH_CODE1);
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Camera and storage permissions are checked first; when they are missing, the request is made
     * and the method returns, so the user must tap the tile again after granting them.
     */
    private void showImg(final View view, final boolean b) {

        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!PermissionCheckUtil.checkPermissions(mActivity, perms)) {
            PermissionCheckUtil.requestPermissions(mActivity, perms, "相机和存储权限");
            return;
        }
        isDingche = b;
        String arr[] = new String[]{"拍照", "本地图册",};
        final PupWndList pupWndList = new PupWndList(mActivity, Arrays.asList(arr));
        final PopupWindow popupWindow = PopupWindowUtils.showPopupWindow(view, pupWndList);
        pupWndList.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popupWindow.dismiss();
            }

            @Override
            public void SelectSingle(int index) {
                // The add tile counts toward ImgList.size(), so the cap is 8 photos: with 3 photos
                // plus the tile, the size is 4 and the limit is 5; with 8 photos, the limit is 0
                // and the toast appears.
                int limit = 9 - ImgList.size();
                if (limit <= 0) {
                    ToastUtils.longToast(mActivity, "限制最多上传8张图片");
                } else {
                    // Index 0 is the first entry of arr (the camera option) and launches the
                    // picker with the TAKE extra and no select limit. The other entry enables
                    // multi-select capped at limit.
                    if (index == 0) {
                        ImagePicker.getInstance().setCrop(false);
                        Intent intent = new Intent(mActivity, ImageGridActivity.class);
                        intent.putExtra("TAKE", true);
                        startActivityForResult(intent, REQUEST_CAMERA_CODE);
                    } else {
                        ImagePicker.getInstance().setCrop(false);
                        ImagePicker.getInstance().setMultiMode(true);
                        ImagePicker.getInstance().setSelectLimit(limit);
                        Intent intent = new Intent(mActivity, ImageGridActivity.class);
                        startActivityForResult(intent, REQUEST_CAMERA_CODE);
                    }
                }
            }
        });
    }

    /**
     * The request runs on the IO scheduler, and its callbacks run on the main thread so they can
     * touch views and the progress dialog.
     */
    private void getAutoFill(String intention_id) {
        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance()
                .getRecordService()
                .getAutoFillDefeat(intention_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DefeatEditEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("wlb", "getBaseMessage" + e.getMessage());
                        ToastUtils.longToast(mActivity, "加载失败，请重试");
                    }

                    @Override
                    public void onNext(DefeatEditEntity data) {
                        // Only status 1 fills the form; any other status shows the server's detail
                        // text, and bean stays null, which keeps the chassis lookup disabled.
                        if (data.getStatus() == 1) {
                            bean = data.getData();
                            initBaseData(bean, false);
                        } else {
                            ToastUtils.longToast(mActivity, data.getDetail());
                        }
                    }
                });
    }


    /**
     * Runs once per successful getAutoFill. It sets the defaults that getParams_2 reads back from
     * view tags.
     */
    protected void initBaseData(DefeatEditEntity.DataBean data, boolean isAdviser) {
        userId = data.getCustomer_id();
        textView(R.id.tv_cj_0).setText(data.getReal_name());
        textView(R.id.tv_cj_1).setText(data.getIntention_name());
        textView(R.id.tv_fu_12).setText(data.getPid_name());
        // The SMS choice defaults to the "否" label with tag 2, which is sent as is_sms unless the
        // user picks again.
        tv_fu_14.setText("否");
        tv_fu_14.setTag(2);
        // The label from the Intent is shown as is; the tag is set only when a goal_upstr entry's
        // key equals it, and otherwise keeps its earlier value.
        tv_goal_up.setTextClearable(goal_up);
        for (int i = 0; i < goal_upstr.length; i++) {
            String KEY = MenuUtil.getArraysKey(goal_upstr[i]);
            String Value = MenuUtil.getArraysValue(goal_upstr[i]);
            if (KEY.equals(goal_up)) {
                tv_goal_up.setTag(Value);
                break;
            }
        }
        tv_goal_industry.setTextClearable(goal_industry);
        for (int i = 0; i < goal_industrystr.length; i++) {
            String KEY = MenuUtil.getArraysKey(goal_industrystr[i]);
            String Value = MenuUtil.getArraysValue(goal_industrystr[i]);
            if (KEY.equals(goal_industry)) {
                tv_goal_industry.setTag(Value);
                break;
            }
        }
        // A price of 0 leaves the field empty so validation forces an entry; a price of 12.5 shows
        // as "12.5".
        float price = data.getOffer_price();
        etJiage.setText(price != 0 ? price + "" : "");
        // The watchers are attached after the prefilled price is set, so that value never triggers
        // the over-100 alert.
        etJiage.addTextChangedListener(new myTextWatcher());
        etDingjin.addTextChangedListener(new myTextWatcher());

        textView(R.id.tv_d_num0).setText(data.getIntention_car_num());
    }

    private DefeatEditEntity.DataBean bean;

    /**
     * ButterKnife routes the listed views here; the model_* views and tv_ok use onClick instead,
     * set up in initView.
     */
    @OnClick({R.id.tv_cj_2, R.id.tv_cj_3, R.id.tv_cj_4, R.id.tv_cj_8, R.id.tv_cj_9, R.id.tv_fu_13, R.id.tv_fu_14, R.id.tv_dipan_go})
    public void ClickSelect(View view) {
        switch (view.getId()) {
            case R.id.tv_cj_2://选择销售方式
                // PopupWindowUtils shows the list and handles the pick; getParams_2 later sends
                // this view's tag as show_type.
                PopupWindowUtils.showPWLIstC(mActivity, view, Arrays.asList(show_type));
                break;
            case R.id.tv_cj_3://行业选择
                // Copied into its own list so the listener indexes the same entries the popup was
                // built from.
                final List<String> list = new ArrayList(Arrays.asList(goal_industrystr));
                PupWndHang pupWndHang = new PupWndHang(mActivity, list);
                final PopupWindow popupWindow = new PopupWindow(pupWndHang, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置非空背景，touch事件可以被分发，否则不响应。
                popupWindow.setOutsideTouchable(true);// 点击外围消失
                popupWindow.setFocusable(true);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupWindow.showAtLocation(view.getRootView(), Gravity.BOTTOM, 0, 0);
                pupWndHang.setPopWndListListener(new PopWndListListener() {
                    @Override
                    public void Cancel() {
                        popupWindow.dismiss();
                    }

                    @Override
                    public void SelectSingle(int index) {
                        // An entry "label|key" shows label and stores key as the tag; an entry
                        // without "|" stores the index plus one as an Integer, so the third entry
                        // gets 3.
                        String str = list.get(index);
                        String[] strs = str.split("\\|");
                        ((ClearTextView) view).setTextClearable(strs[0]);
                        view.setTag(strs.length > 1 ? strs[1] : (index + 1));
                    }
                });
                break;
            case R.id.tv_cj_4://上装选择
                List<String> arr = Arrays.asList(goal_upstr);
                PopupWindowUtils.showPWLIstC(mActivity, view, arr);
                break;
            // The picked date is rejected when compareDate against the tv_cj_9 date is negative,
            // and accepted only when compareDate from today's date is zero or more; the toast
            // texts state these limits.
            case R.id.tv_cj_8:
                ChangeDatePopwindow changeDatePopwindow = new ChangeDatePopwindow(mActivity);
                changeDatePopwindow.showAtLocation(view.getRootView(), Gravity.BOTTOM, 0, 0);
                changeDatePopwindow.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        month = StringUtils.getZero(month);
                        day = StringUtils.getZero(day);
                        String yjiaocheString = tvYjiaocheTime.getText() + "";
                        String itemString = year + "-" + month + "-" + day;
                        if (!TextUtils.isEmpty(yjiaocheString)) {
                            int num = StringUtils.compareDate(yjiaocheString, itemString);
                            if (num < 0) {
                                ToastUtils.shortToast(mActivity, "日期不能早于预交车日期");
                                return;
                            }
                        }
                        if (StringUtils.compareDate(StringUtils.getCurrentDate(), itemString) >= 0) {
                            tvDingcheTime.setText(year + "-" + month + "-" + day);
                        } else {
                            ToastUtils.shortToast(mActivity, "定车时间不能晚于当前时间");
                        }
                    }
                });
                break;
            // Unlike tv_cj_8, there is no check against today; the picked date is only rejected
            // when compareDate(picked, tv_cj_8 date) is negative.
            case R.id.tv_cj_9:
                ChangeDatePopwindow changeDatePopwindow2 = new ChangeDatePopwindow(mActivity);
                changeDatePopwindow2.showAtLocation(view.getRootView(), Gravity.BOTTOM, 0, 0);
                changeDatePopwindow2.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        month = StringUtils.getZero(month);
                        day = StringUtils.getZero(day);
                        String yjiaocheString = tvDingcheTime.getText() + "";
                        String itemString = year + "-" + month + "-" + day;
                        if (!TextUtils.isEmpty(yjiaocheString)) {
                            int num = StringUtils.compareDate(itemString, yjiaocheString);
                            if (num < 0) {
                                ToastUtils.shortToast(mActivity, "日期不能早于定车日期");
                                return;
                            }
                        }
                        tvYjiaocheTime.setText(year + "-" + month + "-" + day);
                    }
                });
                break;
            // Needs bean from getAutoFill for the car id; before it loads, the tap does nothing.
            // The current chassis text is passed along so the list can use it.
            case R.id.tv_dipan_go:
                if (bean != null) {
                    startActivityForResult(new Intent(mActivity, StoreListActivity.class)
                            .putExtra("id", bean.getIntention_car_id() + "")
                            .putExtra("curr_chassis_num", etDipan.getText().toString()), REQUEST_DIPAN_GO);
                }
                break;
            case R.id.tv_fu_13://顾问
                // The result returns under requestCode_adviser and sets tv_fu_13's text and tag.
                startActivityForResult(new Intent(mActivity, AdviserListActivity.class)
                        .putExtra("AdviserList", (Serializable) AdviserList), requestCode_adviser);
                break;
            case R.id.tv_fu_14://是否要求短信
                List<String> arr3 = Arrays.asList(is_or_not);
                // Uses the unconfigured is_or_not resource array; the default tag 2 comes from
                // initBaseData.
                PopupWindowUtils.showPWLIstT(mActivity, view, arr3);
                break;
        }
    }

    /**
     * Handles the views registered in initView; only model_1 and tv_ok have cases, so taps on the
     * other registered views do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.model_1:
                showVisibility(findViewById(R.id.ll_model_1));
                break;
            case R.id.tv_ok:
                // Validates up front only to stop early; doSubmit builds its own map again by
                // calling getParams_2 a second time.
                Map<String, String> params = getParams_2();
                if (params == null) return;
                List<ImageVO> lllistB = new ArrayList<>();
                StringBuffer bimgstring = new StringBuffer();
                // Status 4 items go into the batch upload; status 1 webpaths are joined with
                // leading commas, and substring(1) drops the first one, so "a" and "b" become
                // "a,b".
                for (ImageVO data : ImgList) {
                    if (data.getStatus() == 4) {
                        lllistB.add(data);
                    } else if (data.getStatus() == 1) {
                        bimgstring.append("," + data.getWebpath());
                    }
                }
                // With local images pending, uploadImg sends them and then calls doSubmit with the
                // combined paths; otherwise the submit goes straight out with the uploaded paths.
                if (lllistB.size() > 0) {
                    uploadImg(lllistB, bimgstring.length() > 0 ? bimgstring.substring(1) : "");
                } else {
                    doSubmit(bimgstring.length() > 0 ? bimgstring.substring(1) : "", false);
                }

                // Deletion starts right after the upload or submit request and does not wait for
                // it to finish; only status 1 entries have a server path to delete.
                if (delpaths != null && delpaths.size() != 0) {
                    StringBuffer dimgstring = new StringBuffer();
                    for (ImageVO data : delpaths) {
                        if (data.getStatus() == 1) {
                            dimgstring.append("," + data.getWebpath());
                        }
                    }
                    String paths = dimgstring.length() > 0 ? dimgstring.substring(1) : "";
                    LogUtils.error("wlb", paths);
                    if (!TextUtils.isEmpty(paths)) {
                        deleteImg(paths);
                    }
                }
                break;
        }
    }

    /**
     * isShowPro is true when uploadImg has already opened the progress dialog, so a second one is
     * not shown.
     */
    private void doSubmit(String imgstring, final boolean isShowPro) {
        final Map<String, String> params = getParams_2();
        if (params == null) return;
        params.put("contract_img", imgstring);
        if (!isShowPro) {
            ProgressUtils.showProgress(mActivity, "上传中...");
        }

        RetrofitUtils.getInstance()
                .getRecordService()
                .addDeliver(params)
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
                        ToastUtils.longToast(mActivity, "提交失败，请重试");
                    }

                    @Override
                    public void onNext(final BaseEntity baseEntity) {
                        // The server's detail text is always shown; only a confirmed status of 1
                        // jumps to the customer info screen and closes this one, so on any other
                        // status the user stays on the form.
                        AlertUtils.alertConfirm(mActivity, baseEntity.getDetail(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                                if (baseEntity.getStatus() == 1) {
                                    App.getInstance().goToCustomerInfoActivity();
                                    onBackPressed();
                                }
                            }
                        });
                    }
                });
    }


    /**
     * Checks run in a fixed order and the first failure returns null, so only that field's message
     * appears. tv_goal_industry and tv_goal_up are the same views as tv_cj_3 and tv_cj_4.
     */
    private Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<>();
        params.put("intention_id", intention_id);
        params.put("customer_id", userId);
        TextView tv_cj_2 = textView(R.id.tv_cj_2);
        TextView tv_cj_3 = textView(R.id.tv_cj_3);
        TextView tv_cj_4 = textView(R.id.tv_cj_4);
        EditText et_cj_6 = editText(R.id.et_cj_6);
        EditText et_cj_7 = editText(R.id.et_cj_7);

        if (!ValidateUtil.verifyTextView(tv_cj_2, mActivity, "请选择销售方式")) return null;
        if (!ValidateUtil.verifyTextView(tv_cj_3, mActivity, "请选择行业")) return null;
        if (!ValidateUtil.verifyEditText(et_cj_6, "请填写定金/万元")) return null;
        if (!ValidateUtil.verifyEditText(et_cj_7, "请填写价格/万元")) return null;
        if (!"3".equals(buy_content) && !"2".equals(buy_content) && !"4".equals(buy_content)) {
            if (!ValidateUtil.verifyTextView(tv_cj_4, mActivity, "请选择上装")) return null;
            params.put("goal_up", tv_cj_4.getTag() + "");
        }

        params.put("show_type", tv_cj_2.getTag() + "");
        params.put("goal_industry", tv_cj_3.getTag() + "");
        String dingjing = et_cj_6.getText().toString();
        String price = et_cj_7.getText().toString();
        // A deposit of "5" with a price of "3" gives 5 > 3, so the error goes on the price field;
        // equal amounts pass.
        if (Double.valueOf(dingjing) > Double.valueOf(price)) {
            et_cj_7.requestFocus();
            et_cj_7.setError("价格数值应大于定金金额(" + dingjing + ")");
            return null;
        }

        params.put("deposit", et_cj_6.getText().toString());
        params.put("price", et_cj_7.getText().toString());
        TextView tv_cj_8 = textView(R.id.tv_cj_8);
        TextView tv_cj_9 = textView(R.id.tv_cj_9);
        if (!ValidateUtil.verifyTextView(tv_cj_8, mActivity, "请选择定车日期")) return null;
        if (!ValidateUtil.verifyTextView(tv_cj_9, mActivity, "请选择预约交车日期")) return null;
        params.put("destine_car_time", tv_cj_8.getText().toString());
        params.put("leave_car_time", tv_cj_9.getText().toString());
        params.put("chassis_num", etDipan.getText().toString());

        // cc_ids is sent only when an adviser name is shown; it carries the comma-joined user ids
        // stored as the tag.
        if (!TextUtils.isEmpty(tv_fu_13.getText().toString())) {
            params.put("cc_ids", tv_fu_13.getTag() + "");
        }
        params.put("is_sms", tv_fu_14.getTag() + "");//是否要求短信

        return params;
    }

    /**
     * Flips a section between VISIBLE and GONE; a view that is INVISIBLE becomes VISIBLE.
     */
    private void showVisibility(View view) {
        boolean isVisible = view.getVisibility() == View.VISIBLE;
        view.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }


    /**
     * Branches are tried in order: adviser selection, picker items (matched by result code 1004
     * alone), preview result, then chassis lookup.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == requestCode_adviser && data != null) {
            AdviserList.clear();
            AdviserList.addAll((List<Adviser.DataBean>) data.getSerializableExtra("list_filter"));
            if (AdviserList.size() > 0) {
                // Ids and names are joined with leading commas and substring(1) drops the first
                // one; advisers with ids 7 and 9 give the tag "7,9".
                StringBuffer id = new StringBuffer();
                StringBuffer name = new StringBuffer();
                for (Adviser.DataBean item : AdviserList) {
                    id.append("," + item.getUser_id());
                    name.append("," + item.getRealname());
                }
                tv_fu_13.setTag(id.substring(1));
                tv_fu_13.setText(name.substring(1));
            } else {
                tv_fu_13.setTag("");
                tv_fu_13.setText("");
            }
        } else if (resultCode == 1004) {
            if (data != null) {
                // Each picked file becomes a status 4 item and starts its own upload right away;
                // the same object is then inserted before the add tile, so a successful upload
                // turns that ImgList entry into status 1.
                ArrayList<ImageItem> list = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                LogUtils.error("wlb", "数目" + list.size());
                List<ImageVO> vos = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    ImageVO item = new ImageVO(list.get(i).path, 4);
                    vos.add(item);
                    uploadImg(item);
                }

                ImgList.addAll(ImgList.size() - 1, vos);
                recycleView.getAdapter().notifyDataSetChanged();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PATH_CODE1 && data != null) {
            // The preview result replaces ImgList completely, so a fresh add tile is appended to
            // keep it last.
            List<ImageVO> list = (List<ImageVO>) data.getSerializableExtra("paths");
            list.add(new ImageVO("增加图标", -2));
            ImgList.clear();
            ImgList.addAll(list);
            recycleView.getAdapter().notifyDataSetChanged();

            List<ImageVO> delitem = (List<ImageVO>) data.getSerializableExtra("delpaths");
            if (delitem != null && delitem.size() != 0) {
                delpaths.addAll(delitem);
            }
        } else if (resultCode == Activity.RESULT_OK && data != null && requestCode == REQUEST_DIPAN_GO) {
            // Focus moves to the field and the cursor is placed after the returned chassis text.
            String dipan = data.getStringExtra("StoreVO");
            etDipan.setText(dipan);
            etDipan.requestFocus();
            etDipan.setSelection(etDipan.getText().toString().length());
        }
    }


    /**
     * Sends one multipart request with a "type" field of "2" and one part per file, each named by
     * its file name. The returned data.imgurl is added after the paths already on the server:
     * paths "a,b" with imgurl "c" submits "a,b,c".
     */
    private void uploadImg(List<ImageVO> lllist, final String paths) {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("type", "2");
        for (ImageVO data : lllist) {
            File file = new File(FileUtils.fileTofile(mActivity, data.getPath()));
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            multipartBodyBuilder.addFormDataPart(file.getName(), file.getName(), requestBody);
        }
        List<MultipartBody.Part> parts = multipartBodyBuilder.build().parts();
        // Only onError, a failed status and the parse failure below dismiss this dialog. On success
        // it stays open for doSubmit, which is called with true.
        ProgressUtils.showProgress(mActivity, "上传中...");
        RetrofitUtils.getInstance().getCommonService().uploadImg(parts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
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
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    if (jsonObject.optInt("status") == 1) {
                        String imgurl = jsonObject.getJSONObject("data").optString("imgurl");
                        LogUtils.error("wlb", "新增图片" + imgurl);
                        String imgstring = "";
                        if (!TextUtils.isEmpty(paths)) {
                            imgstring = paths + "," + imgurl;
                        } else imgstring = imgurl;
                        doSubmit(imgstring, true);
                    } else {
                        ProgressUtils.disShowProgress();
                        ToastUtils.longToast(mActivity, "图片上传失败，请重试");
                    }
                } catch (Exception e) {
                    ProgressUtils.disShowProgress();
                    ToastUtils.longToast(mActivity, "图片上传失败，请重试");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called once for each picked image. On success it stores the returned webpath, switches the
     * item to status 1, and updates Baseimges. On any failure the item stays at status 4, so the
     * confirm button uploads it again in the batch.
     */
    private void uploadImg(final ImageVO item) {
        ProgressUtils.showProgress(mActivity, "上传中...");
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("type", "2");
        File file = new File(FileUtils.fileTofile(mActivity, item.getPath()));
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        multipartBodyBuilder.addFormDataPart(file.getName(), file.getName(), requestBody);
        List<MultipartBody.Part> parts = multipartBodyBuilder.build().parts();
        RetrofitUtils.getInstance().getCommonService().uploadImg(parts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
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
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    if (jsonObject.optInt("status") == 1) {
                        String imgurl = jsonObject.getJSONObject("data").optString("imgurl");
                        Baseimges = jsonObject.getJSONObject("data").optString("baseimges");
                        if (!TextUtils.isEmpty(imgurl)) {
                            // An empty imgurl leaves the item local (status 4), so it is not sent
                            // as a blank path.
                            item.setWebpath(imgurl);
                            item.setStatus(1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示窗口
     */
    private void showPopupWindow(View anchor, View parent) {
        if (popWnd != null) {
            popWnd.dismiss();
            popWnd = null;
        }
        popWnd = new PopupWindow(parent, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        popWnd.setBackgroundDrawable(new BitmapDrawable());// 设置非空背景，touch事件可以被分发，否则不响应。
        popWnd.setOutsideTouchable(true);// 点击外围消失
        popWnd.setFocusable(true);
        popWnd.showAtLocation(anchor.getRootView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * 删除图片
     */
    private void deleteImg(String paths) {
        RetrofitUtils.getInstance()
                .getCommonService()
                .deleteImg(paths)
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
                    public void onNext(ResponseBody responseBody2) {
                    }
                });
    }


    /**
     * Attached to both the deposit and price fields after prefill. The alert text says amounts are
     * in 万元 (ten-thousands of yuan). Typing "150" passes "1" and "15", which reset isAlert, and
     * then alerts at "150"; "1500" shows no second alert until the value falls to 100 or below.
     * Text that fails to parse, such as ".", is ignored and leaves isAlert unchanged.
     */
    class myTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                if (editable.toString().length() > 0 && Double.valueOf(editable.toString()) > 100) {
                    if (isAlert) {
                        isAlert = false;
                        AlertUtils.alertConfirm(mActivity, "当前金额的单位为万元，请确认", null);
                    }
                } else {
                    isAlert = true;
                }
            } catch (Exception e) {
            }
        }
    }
}

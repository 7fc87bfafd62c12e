/*
 * Loads one deal record by the id passed in the intent, fills a two-mode form with it, and posts
 * the edited fields back. The record's status picks the mode: statuses 1 and 5 show the car-order
 * section with the contract image grid, 4 closes the screen, and any other shows the delivery
 * section with the invoice image grid. isOrderCar carries that choice into validation and submit.
 * Popup lists store each chosen code as a view tag, and getParams_2 turns tags and texts into the
 * request map. On submit the form is validated, images still local are uploaded, the form is
 * posted through doSubmit, and only after a successful post are images removed in the preview
 * screen deleted on the server.
 */
package net.galbemex.syy.ui.record;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.Adviser;
import net.galbemex.syy.bean.AttachComEntity;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.DeliverEditEntity;
import net.galbemex.syy.bean.ImageVO;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.ui.customer.BasicInfoActivity;
import net.galbemex.syy.ui.customer.DemandInfoActivity2;
import net.galbemex.syy.ui.stock.StoreListActivity;
import net.galbemex.syy.ui.work.AdviserListActivity;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.AutoCaseTransformationMethod;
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
import net.galbemex.syy.widget.PupWndCompany;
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

/**
 * 交车记录编辑
 */

public class DeliverEditActivity extends BaseActivity {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.recycleView2)
    RecyclerView recycleView2;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.ll_model_0)
    LinearLayout llModel0;
    @BindView(R.id.ll_model_1)
    LinearLayout llModel1;
    @BindView(R.id.ll_model_2)
    LinearLayout llModel2;
    @BindView(R.id.tv_realname)
    TextView tvRealname;
    @BindView(R.id.tv_intention_name)
    TextView tvIntentionName;
    @BindView(R.id.tv_pidname)
    TextView tvPidname;
    /**
     * Displays the comma-joined names of the copied advisers; its tag holds their user ids in the
     * same order, and getParams_2 sends that tag as cc_ids.
     */
    @BindView(R.id.tv_ccids)
    TextView tvCcids;
    /**
     * The tag holds the SMS code that getParams_2 sends as is_sms; initDatas may store it as a
     * String or as the Integer 2, and getParams_2 appends an empty string, so both become the same
     * text.
     */
    @BindView(R.id.tv_sms)
    TextView tvSms;
    /**
     * The tag holds the sale-type code chosen from show_type; getParams_2 sends the tag, not the
     * displayed label.
     */
    @BindView(R.id.tv_demand_way)
    ClearTextView tvDemandWay;
    @BindView(R.id.et_dingjin)
    ClearEditText etDingjin;
    @BindView(R.id.et_jiage)
    ClearEditText etJiage;
    @BindView(R.id.tv_dingche_time)
    ClearTextView tvDingcheTime;
    @BindView(R.id.tv_yjiaoche_time)
    ClearTextView tvYjiaocheTime;
    @BindView(R.id.et_shenfen)
    ClearEditText etShenfen;
    /**
     * Chassis number for the delivery section; getParams_2 requires and sends this field when not
     * in car-order mode, and the REQUEST_DIPAN_GO result from StoreListActivity fills it.
     */
    @BindView(R.id.et_dipan)
    EditText etDipan;
    @BindView(R.id.tv_jiaoche_time)
    ClearTextView tvJiaocheTime;
    @BindView(R.id.tv_open_time)
    ClearTextView tvOpenTime;
    @BindView(R.id.tv_baopai)
    TextView tvBaopai;
    @BindView(R.id.tv_chanl)
    ClearTextView tvChanl;
    @BindView(R.id.tv_instance)
    ClearTextView tvInstance;
    @BindView(R.id.tv_instance_time)
    ClearTextView tvInstanceTime;
    @BindView(R.id.tv_up)
    ClearTextView tvUp;
    @BindView(R.id.tv_company)
    ClearTextView tvCompany;
    /**
     * Shows the chosen company name while the tag holds its id, which getParams_2 sends as
     * tran_company. It is filled from showPub, from an auto-pick in the tv_company handler, or
     * from the requestCode_Gua result.
     */
    @BindView(R.id.tv_wuliu)
    TextView tvWuliu;
    @BindView(R.id.et_car_no)
    ClearEditText etCarNo;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_goal_ins)
    ClearTextView tvGoalIns;
    @BindView(R.id.tv_goal_up)
    ClearTextView tvGoalUp;
    @BindArray(R.array.have_or_not)
    String[] have_or_not;
    /**
     * Indexed by the record status minus one in initDatas, so status "1" shows entry 0; statuses
     * outside the array's range leave tvStatus unchanged.
     */
    @BindArray(R.array.cusdeal_status)
    String[] cusdeal_status;
    /**
     * Yes/no style answers: popups store position + 1 as the code, so the first entry is code 1
     * and the second code 2, and initDatas maps a code back with code - 1.
     */
    @BindArray(R.array.is_or_not)
    String[] is_or_not;
    /**
     * buy_way, channel_id, buy_type, goal_industry, goal_up, show_type and insurance_company are
     * replaced by getConfig when a menu config exists; have_or_not, cusdeal_status and is_or_not
     * are not reassigned anywhere in this class.
     */
    @BindArray(R.array.buy_way)
    String[] buy_way;
    @BindArray(R.array.channel_id)
    String[] channel_id;
    @BindArray(R.array.buy_type)
    String[] buy_type;
    @BindArray(R.array.goal_industry)
    String[] goal_industry;
    @BindArray(R.array.goal_up)
    String[] goal_up;
    @BindArray(R.array.show_type)
    String[] show_type;
    @BindArray(R.array.insurance_company)
    String[] insurance_company;
    @BindView(R.id.tv_instance_company)
    ClearTextView tv_instance_company;
    @BindView(R.id.et_sh_content)
    EditText etShContent;
    @BindView(R.id.ll_result_faceback)
    LinearLayout llResultFaceback;
    @BindView(R.id.ll_result_model)
    LinearLayout llResultModel;
    @BindView(R.id.model_1)
    TextView model1;
    @BindView(R.id.model_2)
    TextView model2;
    @BindView(R.id.model_3)
    TextView model3;
    @BindView(R.id.model_4)
    TextView model4;
    @BindView(R.id.model_5)
    TextView model5;
    @BindView(R.id.line_model5)
    View line5;
    @BindView(R.id.et_idcompany)
    ClearEditText etIdcompany;
    /**
     * Chassis number for the car-order section; getParams_2 sends this field in car-order mode,
     * and the REQUEST_DIPAN_GO0 result fills it.
     */
    @BindView(R.id.et_dipan0)
    EditText etDipan0;
    @BindView(R.id.view_line)
    View viewLine;


    /**
     * Stays null until getDeliverMessage answers with status 1. Handlers that need record data
     * return early while it is null, and getParams_2 refuses to build a request without it.
     */
    private DeliverEditEntity.DataBean bean;
    /**
     * Record id from the intent; initView closes the screen when it is empty, and it is sent as
     * the id parameter on every submit.
     */
    private String id;
    /**
     * Starts from the intent extra but initDatas overwrites it from the record status. It then
     * picks the car-order or delivery branch in getParams_2, the image field and deletion list in
     * doSubmit, and the image list on submit.
     */
    private boolean isOrderCar;
    private PupWndList pupWndList;
    /**
     * These request codes only tell results apart in onActivityResult. Both image grids open the
     * picker with REQUEST_CAMERA_CODE, so isDingche records which grid asked.
     */
    private static final int REQUEST_CAMERA_CODE = 0x1101;
    private static final int REQUEST_LIST_CODE = 0x1102;
    private static final int requestCode_adviser = 0x1021;
    private static final int REQUEST_DIPAN_GO = 0x1357;
    private static final int REQUEST_DIPAN_GO0 = 0x4457;
    /**
     * Owned companies loaded by loadDataCompany; the tv_company handler auto-fills tvWuliu only
     * when this holds exactly one entry.
     */
    private List<AttachComEntity.DataBean> com_data1 = new ArrayList<>();

    /**
     * Contract images for the car-order grid, and ImgList2 holds invoice images for the delivery
     * grid. Each list keeps the status -2 add placeholder as its last item, so new images are
     * inserted at size() - 1.
     */
    private List<ImageVO> ImgList = new ArrayList<>();
    private List<ImageVO> ImgList2 = new ArrayList<>();
    /**
     * Set by showImg before the picker opens and read in onActivityResult to decide whether picked
     * images join ImgList (true) or ImgList2 (false).
     */
    private boolean isDingche = false;
    private static final int REQUEST_PATH_CODE1 = 0x1105;
    private static final int REQUEST_PATH_CODE2 = 0x1107;
    /**
     * Parallel lists walked with one index in initDatas, so care2 must hold at least as many views
     * as care1.
     */
    List<View> care1 = new ArrayList<>();
    List<View> care2 = new ArrayList<>();
    private static final int requestCode_Gua = 0x1201;
    private List<Adviser.DataBean> AdviserList = new ArrayList<>();
    /**
     * Images removed in the contract preview (delpaths) or the invoice preview (delpaths2) pile up
     * here until a successful submit sends their network paths to deleteImg.
     */
    private List<ImageVO> delpaths = new ArrayList<>();
    private List<ImageVO> delpaths2 = new ArrayList<>();

    /**
     * When a cached menu config has data, the server-supplied lists replace the option arrays, so
     * popups and code-to-label lookups use the same values. Otherwise the arrays keep their bound
     * values.
     */
    private void getConfig() {
        MenuConfigEntity config = MenuConfig.getInstance(mActivity).getConfig();
        if (config != null && config.getData() != null) {
            goal_up = config.getStrModelVO(config.getData().getGoal_up());
            goal_industry = config.getStrModelVO(config.getData().getGoal_industry());
            show_type = config.getStrModelVO(config.getData().getShow_type());
            channel_id = config.getStrModelVO(config.getData().getChannel_id());
            buy_way = config.getStrModelVO(config.getData().getBuy_way());
            buy_type = config.getStrModelVO(config.getData().getBuy_type());
            insurance_company = config.getStrModelVO(config.getData().getInsurance_company());
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Runs before any data loads, so initDatas already maps codes to labels with the
        // configured arrays.
        getConfig();
        initTitle("成交记录");
        id = getIntent().getStringExtra("id");
        isOrderCar = getIntent().getBooleanExtra("isOrderCar", false);
        // Without an id no record can be fetched, so the screen toasts and backs out, and the
        // return skips all setup below.
        if (TextUtils.isEmpty(id)) {
            ToastUtils.longToast(mActivity, "缺少必要参数！");
            onBackPressed();
            return;
        }
        // The grids and adapters must exist before getBaseMessage, because initDatas inserts
        // images into ImgList and ImgList2 and calls notifyDataSetChanged on both adapters.
        initImageList();
        getBaseMessage();
        // This only changes how the plate number is shown; getParams_2 strips spaces and
        // uppercases the value separately before sending it.
        etCarNo.setTransformationMethod(new AutoCaseTransformationMethod());
        // Runs in parallel with getBaseMessage; its result is needed only when the user answers
        // the anchored-company question.
        loadDataCompany();
    }

    private void initImageList() { // 图片
        // One placeholder instance is shared by both lists. Its status -2 makes the adapters draw
        // the add icon and open the picker instead of the preview.
        ImageVO imgItem1 = new ImageVO("增加图标", -2);
        ImgList.add(imgItem1);
        ImgList2.add(imgItem1);

        // 订车单
        recycleView.setLayoutManager(new GridLayoutManager(mActivity, 4)); // 调整个数
        // Four columns per row; nested scrolling is off so the grid scrolls with the enclosing
        // page rather than by itself.
        recycleView.setNestedScrollingEnabled(false);
        // Each item is drawn by status: -2 shows the add icon, 1 loads the record's image base URL
        // joined with the web path, and anything else, such as a freshly picked local file (status
        // 4), is decoded from disk at 80 by 80.
        recycleView.setAdapter(new CommonAdapter<ImageVO>(mActivity, R.layout.item_imageview, ImgList) {
            @Override
            protected void convert(ViewHolder holder, final ImageVO imageVO, final int position) {
                if (imageVO.getStatus() == -2) {
                    holder.setImageResource(R.id.iv, R.mipmap.icon_addpic_unfocused);
                } else {
                    if (imageVO.getStatus() == 1) {
                        LogUtils.error("wlb", "网络图片" + bean.getBaseimges() + imageVO.getWebpath());
                        ImageUtils.getInstance().displayImage(
                                bean.getBaseimges() + imageVO.getWebpath(), mActivity,
                                (ImageView) holder.getView(R.id.iv),
                                R.mipmap.mis_default_error, R.mipmap.mis_default_error);
                    } else {
                        ImageUtils.getInstance().displayImage(mActivity,
                                new File(imageVO.getPath()),
                                (ImageView) holder.getView(R.id.iv), 80, 80);
                    }
                }
                // Tapping the placeholder opens the camera/album choice for this grid. Tapping an
                // image opens PhotoviewListActivity with every network and local image, and the
                // result comes back under REQUEST_PATH_CODE1.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (imageVO.getStatus() == -2) {
                            showImg(v, true);
                        } else {
                            // The preview list leaves out the placeholder and network items
                            // without a web path. Only status 1 and status 4 items are passed on.
                            List<ImageVO> paths = new ArrayList<>();
                            // A size of 1 means only the placeholder is present, so there is
                            // nothing to preview.
                            if (ImgList.size() > 1) {
                                for (ImageVO vo : ImgList) {
                                    if (vo.getStatus() == 1) {// 网络图片
                                        if (!TextUtils.isEmpty(vo.getWebpath())) {
                                            // The full-size path is the base URL plus the web path
                                            // with "/thumb" removed, so a web path such as
                                            // "a/thumb/b.jpg" becomes base + "a/b.jpg" for the
                                            // viewer.
                                            vo.setWebpathL(bean.getBaseimges() + vo.getWebpath().replace("/thumb", ""));
                                            paths.add(vo);
                                        }
                                    } else if (vo.getStatus() == 4) {// 本地图片
                                        paths.add(vo);
                                    }
                                }
                                // The position is the adapter position of the tapped item and is
                                // passed to the viewer together with the filtered list.
                                startActivityForResult(new Intent(mActivity, PhotoviewListActivity.class)
                                        .putExtra("paths", (Serializable) paths).putExtra("position", position), REQUEST_PATH_CODE1);
                            }
                        }
                    }
                });
            }
        });

        // 发票
        recycleView2.setLayoutManager(new GridLayoutManager(mActivity, 4)); // 调整个数
        recycleView2.setNestedScrollingEnabled(false);
        // Mirrors the contract grid for invoice images: it reads ImgList2, calls showImg(v,
        // false), and expects the preview result under REQUEST_PATH_CODE2.
        recycleView2.setAdapter(new CommonAdapter<ImageVO>(mActivity, R.layout.item_imageview, ImgList2) {
            @Override
            protected void convert(ViewHolder holder, final ImageVO imageVO, final int position) {
                if (imageVO.getStatus() == -2) {
                    holder.setImageResource(R.id.iv, R.mipmap.icon_addpic_unfocused);
                } else {
                    if (imageVO.getStatus() == 1) {
                        LogUtils.error("wlb", "网络图片" + bean.getBaseimges() + imageVO.getWebpath());
                        ImageUtils.getInstance().displayImage(
                                bean.getBaseimges() + imageVO.getWebpath(), mActivity,
                                (ImageView) holder.getView(R.id.iv),
                                R.mipmap.mis_default_error, R.mipmap.mis_default_error);
                    } else {
                        ImageUtils.getInstance().displayImage(mActivity,
                                new File(imageVO.getPath()),
                                (ImageView) holder.getView(R.id.iv), 80, 80);
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (imageVO.getStatus() == -2) {
                            showImg(v, false);
                        } else {
                            List<ImageVO> paths = new ArrayList<>();
                            // As in the contract grid, the preview opens only when at least one
                            // real image sits before the placeholder.
                            if (ImgList2.size() > 1) {
                                for (ImageVO vo : ImgList2) {
                                    if (vo.getStatus() == 1) {// 网络图片
                                        if (!TextUtils.isEmpty(vo.getWebpath())) {
                                            // Builds the full-size URL the same way as the
                                            // contract grid by dropping "/thumb" from the web
                                            // path.
                                            vo.setWebpathL(bean.getBaseimges() + vo.getWebpath().replace("/thumb", ""));
                                            paths.add(vo);
                                        }
                                    } else if (vo.getStatus() == 4) {// 本地图片
                                        paths.add(vo);
                                    }
                                }
                                startActivityForResult(new Intent(mActivity, PhotoviewListActivity.class)
                                        .putExtra("paths", (Serializable) paths).putExtra("position", position), REQUEST_PATH_CODE2);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Needs both camera and storage permission. If either is missing, it only requests them and
     * opens no menu, so the user has to tap the placeholder again after granting.
     */
    private void showImg(View v, boolean isDiche) {
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!PermissionCheckUtil.checkPermissions(mActivity, permissions)) {// 权限申请
            PermissionCheckUtil.requestPermissions(mActivity, permissions, "相机和存储权限");
        } else {
            // Remembered here because the picker result arrives later in onActivityResult, which
            // has no other way to know which grid started it.
            isDingche = isDiche;
            String[] mItems = new String[]{"拍照", "本地图册"};
            // A local PupWndList that shadows the unused field of the same name; the two-item menu
            // offers camera (position 0) or album (position 1).
            PupWndList pupWndList = new PupWndList(mActivity, Arrays.asList(mItems));
            PopupWindow p = PopupWindowUtils.showPopupWindow(v, pupWndList);
            pupWndList.setPopWndListListener(new PopWndListListener() {
                @Override
                public void Cancel() {
                    p.dismiss();
                }

                @Override
                public void SelectSingle(int position) {
                    // position   选择的位置
                    List<?> list = isOrderCar ? ImgList : ImgList2;
                    // Each list includes the placeholder, so 9 - size() is the number of free
                    // slots out of 8. For example, 3 images plus the placeholder give size 4 and a
                    // count of 5; 8 images give 0 and the toast.
                    int count = 9 - list.size();
                    if (count <= 0) {
                        ToastUtils.longToast(mActivity, "限制最多上传8张图片");
                        return;
                    }

                    // Position 0 starts ImageGridActivity with the TAKE extra and no crop. The
                    // album path turns on multi-select and caps the selection at the free-slot
                    // count. Both return under REQUEST_CAMERA_CODE.
                    if (position == 0) {
                        ImagePicker.getInstance().setCrop(false);
                        Intent intent = new Intent(mActivity, ImageGridActivity.class);
                        intent.putExtra("TAKE", true);
                        startActivityForResult(intent, REQUEST_CAMERA_CODE);
                    } else {
                        ImagePicker.getInstance().setCrop(false);
                        ImagePicker.getInstance().setMultiMode(true);
                        ImagePicker.getInstance().setSelectLimit(count);
                        Intent intent = new Intent(mActivity, ImageGridActivity.class);
                        startActivityForResult(intent, REQUEST_CAMERA_CODE);
                    }
                }
            });
        }
    }

    /**
     * Fetches the record on io and handles it on the main thread. Only a status 1 response stores
     * bean and fills the form, and a failure is only logged, which leaves bean null and blocks
     * submit.
     */
    private void getBaseMessage() {
        RetrofitUtils.getInstance().getRecordService().getDeliverMessage(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeliverEditEntity>() {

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
                    public void onNext(DeliverEditEntity entity) {
                        // Any other status leaves bean null, so getParams_2 later answers every
                        // submit with the data-error toast.
                        if (entity.getStatus() == 1) {
                            bean = entity.getData();
                            initDatas(entity.getData());
                        }
                    }
                });
    }

    // 填充页面数据
    private void initDatas(DeliverEditEntity.DataBean temp) {
        // A null payload leaves the form empty, while bean (set by the caller) is also null.
        if (temp == null) {
            return;
        }
        tvRealname.setText(temp.getReal_name());
        tvIntentionName.setText(temp.getIntention_name());
        tvPidname.setText(temp.getPid_name());
        List<Adviser.DataBean> ccList = temp.getCc_ids();
        // Joins adviser names for display and user ids for the tag with a leading comma that
        // substring(1) drops. For example, ids 7 and 9 give ",7,9" and then the tag "7,9".
        if (ccList != null && ccList.size() > 0) {
            StringBuffer s1 = new StringBuffer();
            StringBuffer s2 = new StringBuffer();
            for (Adviser.DataBean adviser : ccList) {
                s1.append("," + adviser.getRealname());
                s2.append("," + adviser.getUser_id());
            }
            if (!TextUtils.isEmpty(s1)) {
                tvCcids.setText(s1.substring(1));
                tvCcids.setTag(s2.substring(1));
            }
        }
        // "0" means the SMS flag was never set, so the form shows the second is_or_not entry with
        // code 2. Any other code n shows entry n - 1.
        if (!"0".equals(temp.getIs_sms())) {
            tvSms.setText(is_or_not[Integer.valueOf(temp.getIs_sms()) - 1]);
            tvSms.setTag(temp.getIs_sms());
        } else {
            tvSms.setText(is_or_not[1]);
            tvSms.setTag(2);
        }

        // The review-feedback block starts hidden and read-only, and only statuses 5 and 6 reveal
        // it; its text is filled either way but can't be edited.
        llResultFaceback.setVisibility(View.GONE);
        etShContent.setEnabled(false);
        ivVoice.setEnabled(false);
        if ("5".equals(temp.getStatus()) || "6".equals(temp.getStatus())) {
            llResultFaceback.setVisibility(View.VISIBLE);
        }
        etShContent.setText(temp.getCheck_con());

        // 成交状态
        String status = temp.getStatus();
        // Converts the one-based status to an array index, and the range check skips the label
        // when the status has no entry.
        int idx = Integer.valueOf(status) - 1;
        if (idx < cusdeal_status.length && idx >= 0) {
            tvStatus.setText(cusdeal_status[idx]);
        }

        // All sections start hidden so that exactly one mode's views are shown below.
        llModel1.setVisibility(View.GONE);
        llModel2.setVisibility(View.GONE);
        model1.setVisibility(View.GONE);
        model2.setVisibility(View.GONE);
        model5.setVisibility(View.GONE);
        line5.setVisibility(View.GONE);
        // Statuses 1 and 5 select car-order mode, and the button reads 提交 for 1 and 修改 for 5.
        // Status 4 closes the screen. Every other status selects delivery mode, where 2 reads 提交
        // and the rest 修改. isOrderCar is overwritten in both modes.
        if ("1".equals(status) || "5".equals(status)) {
            llModel1.setVisibility(View.VISIBLE);
            model1.setVisibility(View.VISIBLE);
            initTitle("成交记录(定车)");
            tvOk.setText("1".equals(status) ? "提交" : "修改");
            isOrderCar = true;
        } else if ("4".equals(status)) {
            ToastUtils.shortToast(mActivity, "数据有误，不支持查看！");
            onBackPressed();
        } else {
            llModel2.setVisibility(View.VISIBLE);
            model2.setVisibility(View.VISIBLE);
            model5.setVisibility(View.VISIBLE);
            line5.setVisibility(View.VISIBLE);
            initTitle("成交记录(交车)");
            tvOk.setText("2".equals(status) ? "提交" : "修改");
            isOrderCar = false;
        }

        // A code of "0" marks an unset field, so the label and tag are filled only for real codes;
        // MenuUtil.getSplit supplies the label from the option array.
        if (!"0".equals(temp.getShow_type())) {
            tvDemandWay.setTextClearable(MenuUtil.getSplit(show_type, temp.getShow_type()));
            tvDemandWay.setTag(temp.getShow_type());
        }
        if (!"0".equals(temp.getGoal_industry())) {
            tvGoalIns.setTextClearable(MenuUtil.getSplit(goal_industry, temp.getGoal_industry()));
            tvGoalIns.setTag(temp.getGoal_industry());
        }

        // buy_content 2, 3 and 4 hide the body-type row. getParams_2 skips validating and sending
        // goal_up for the same three values, so the two checks must stay in step.
        if ("3".equals(temp.getBuy_content()) || "4".equals(temp.getBuy_content()) || "2".equals(temp.getBuy_content())) {
            findViewById(R.id.ll_goalup).setVisibility(View.GONE);
            findViewById(R.id.line_goalup).setVisibility(View.GONE);
        } else {
            if (!"0".equals(temp.getGoal_up())) {
                tvGoalUp.setTextClearable(MenuUtil.getSplit(goal_up, temp.getGoal_up()));
                tvGoalUp.setTag(temp.getGoal_up());
            }
        }
        etDingjin.setText(temp.getDeposit());
        etJiage.setText(temp.getPrice());
        tvDingcheTime.setTextClearable(temp.getDestine_car_time());
        tvYjiaocheTime.setTextClearable(temp.getLeave_car_time());

        // The purchase count is shown in both sections, since only one of them is visible at a
        // time.
        textView(R.id.tv_d_num).setText(temp.getBuy_num());
        textView(R.id.tv_d_num0).setText(temp.getBuy_num());
        // For buy_content 3 the trailer payment field decides, and for the rest buy_way decides;
        // payment code "1" hides the finance-channel row. getParams_2 requires a channel only when
        // the deciding code is "2".
        if ("3".equals(temp.getBuy_content())) {// 拖车头
            if ("1".equals(temp.getTrailer_buy_way())) {// 现金
                findViewById(R.id.ll_chanl).setVisibility(View.GONE);
                findViewById(R.id.ll_chanl_line).setVisibility(View.GONE);
            }
        } else if ("1".equals(temp.getBuy_way())) {// 现金
            findViewById(R.id.ll_chanl).setVisibility(View.GONE);
            findViewById(R.id.ll_chanl_line).setVisibility(View.GONE);
        }
        etShenfen.setText(temp.getCustomer_card());
        etIdcompany.setText(temp.getCompany_code());

        // customer_type 1 shows the ID-card row and any other value shows the company-code row.
        // getParams_2 sends customer_card or company_code on the same rule.
        findViewById(R.id.ll_idcompany).setVisibility(temp.getCustomer_type() == 1 ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_shenfen).setVisibility(temp.getCustomer_type() == 1 ? View.VISIBLE : View.GONE);

        // The saved chassis number seeds both the car-order and delivery fields; each mode submits
        // only its own field.
        etDipan.setText(temp.getChassis_num());
        etDipan0.setText(temp.getChassis_num());

        tvJiaocheTime.setTextClearable(temp.getGet_car_time());
        tvOpenTime.setTextClearable(temp.getBilling_time());

        if (!"0".equals(temp.getChannel_id())) {
            tvChanl.setTextClearable(MenuUtil.getSplit(channel_id, temp.getChannel_id()));
            tvChanl.setTag(temp.getChannel_id());
        }

        // An answered plate-package question also toggles the paired care1/care2 views: code 1
        // shows the first set, and code 2 makes the second set invisible while keeping its space.
        if (!"0".equals(temp.getIs_cards())) {
            tvBaopai.setText(is_or_not[Integer.valueOf(temp.getIs_cards()) - 1]);
            tvBaopai.setTag(temp.getIs_cards());

            for (int k = 0; k < care1.size(); k++) {
                care1.get(k).setVisibility("1".equals(temp.getIs_cards()) ? View.VISIBLE : View.GONE);
                care2.get(k).setVisibility("2".equals(temp.getIs_cards()) ? View.INVISIBLE : View.GONE);
            }
        }
        // Shows the insurance answer and toggles care_2, care_22, care_9 and care_99 by the same
        // rule that showPWLIstBaoPai applies when the user picks an answer.
        if (!"0".equals(temp.getIs_buy_insurance())) {
            tvInstance.setTextClearable(is_or_not[Integer.valueOf(temp.getIs_buy_insurance()) - 1]);
            tvInstance.setTag(temp.getIs_buy_insurance());

            findViewById(R.id.care_2).setVisibility("1".equals(temp.getIs_buy_insurance()) ? View.VISIBLE : View.GONE);
            findViewById(R.id.care_22).setVisibility("2".equals(temp.getIs_buy_insurance()) ? View.INVISIBLE : View.GONE);
            findViewById(R.id.care_9).setVisibility("1".equals(temp.getIs_buy_insurance()) ? View.VISIBLE : View.GONE);
            findViewById(R.id.care_99).setVisibility("2".equals(temp.getIs_buy_insurance()) ? View.INVISIBLE : View.GONE);
        }
        if (!"0".equals(temp.getInsurance_company_id())) {
            tv_instance_company.setTextClearable(MenuUtil.getSplit(insurance_company, temp.getInsurance_company_id()));
            tv_instance_company.setTag(temp.getInsurance_company_id());
        }
        tvInstanceTime.setTextClearable(temp.getBuy_insurance_time());
        tvUp.setTextClearable(temp.getGet_cards_time());
        etCarNo.setText(temp.getCar_no());
        // Any answered anchored-company question, yes or no, reveals the company row so tvWuliu
        // can be seen and tapped.
        if (!"0".equals(temp.getIs_anchored_company())) {
            tvCompany.setTextClearable(is_or_not[Integer.valueOf(temp.getIs_anchored_company()) - 1]);
            tvCompany.setTag(temp.getIs_anchored_company());

            findViewById(R.id.ll_wuliu).setVisibility(View.VISIBLE);
            findViewById(R.id.line_wuliu).setVisibility(View.VISIBLE);
        }
        tvWuliu.setText(temp.getTran_company_name());
        tvWuliu.setTag(temp.getTran_company());

        // 显示图片
        String contract_img = temp.getContract_img();
        String invoice_img = temp.getInvoice_img();
        // Each comma-separated path is inserted just before the placeholder, so "a,b" gives [a, b,
        // placeholder]. The adapter is notified even when nothing was added.
        if (!TextUtils.isEmpty(contract_img)) {
            String[] imgs = contract_img.split(",");
            for (int i = 0; i < imgs.length; i++) {
                ImgList.add(ImgList.size() - 1, new ImageVO(imgs[i]));
            }
        }
        recycleView.getAdapter().notifyDataSetChanged();
        if (!TextUtils.isEmpty(invoice_img)) {
            String[] imgs = invoice_img.split(",");
            for (int i = 0; i < imgs.length; i++) {
                ImgList2.add(ImgList2.size() - 1, new ImageVO(imgs[i]));
            }
        }
        recycleView2.getAdapter().notifyDataSetChanged();

    }

    /**
     * Opens the picker for each selection field; most pickers store the chosen label as text and
     * its code as the view tag for getParams_2.
     */
    @OnClick({R.id.tv_demand_way, R.id.tv_goal_ins, R.id.tv_goal_up,
            R.id.tv_dingche_time, R.id.tv_yjiaoche_time, R.id.tv_jiaoche_time,
            R.id.tv_instance_time, R.id.tv_up, R.id.tv_baopai, R.id.tv_company,
            R.id.tv_wuliu, R.id.tv_open_time, R.id.tv_chanl, R.id.tv_instance, R.id.tv_instance_company, R.id.tv_ccids, R.id.tv_sms})
    public void ClickSelect(View v) {
        switch (v.getId()) {
            case R.id.tv_demand_way: {
                // Sale type, body type, finance channel and insurance company all go through
                // PopupWindowUtils.showPWLIstC with their option arrays.
                PopupWindowUtils.showPWLIstC(mActivity, v, Arrays.asList(show_type));
                break;
            }
            case R.id.tv_goal_ins: {
                // The array is copied into a list that the listener can index after the popup
                // reports a position.
                List<String> list = new ArrayList<>(Arrays.asList(goal_industry));
                PupWndHang hang = new PupWndHang(mActivity, list);
                final PopupWindow popWnd = new PopupWindow(hang, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                popWnd.setBackgroundDrawable(new BitmapDrawable());
                popWnd.setOutsideTouchable(true);
                popWnd.setFocusable(true);
                popWnd.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popWnd.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
                // Only Cancel dismisses this full-screen popup. A selection updates the view and
                // leaves the popup to close by outside touch or Cancel.
                hang.setPopWndListListener(new PopWndListListener() {
                    @Override
                    public void Cancel() {
                        popWnd.dismiss();
                    }

                    @Override
                    public void SelectSingle(int position) {
                        // Entries may read "label|code": the text takes the label and the tag
                        // takes the code, or position + 1 when there is no code part. For example,
                        // a plain entry at position 0 gets tag 1.
                        String[] s = list.get(position).split("\\|");
                        ((ClearTextView) v).setTextClearable(s[0]);
                        v.setTag(s.length > 1 ? s[1] : position + 1);
                    }
                });
                break;
            }
            case R.id.tv_goal_up: {
                PopupWindowUtils.showPWLIstC(mActivity, v, Arrays.asList(goal_up));
                break;
            }
            // Order date and expected delivery date share one date wheel, and each choice is
            // checked against the other before it is shown.
            case R.id.tv_dingche_time:
            case R.id.tv_yjiaoche_time: {
                ChangeDatePopwindow birthSelectPop = new ChangeDatePopwindow(mActivity);
                birthSelectPop.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
                birthSelectPop.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        // Month and day pass through StringUtils.getZero before being joined into
                        // a year-month-day string, the same form compared below and sent to the
                        // server.
                        String m = StringUtils.getZero(month);
                        String d = StringUtils.getZero(day);
                        if (v.getId() == R.id.tv_yjiaoche_time) {// 与定车日期比较
                            String text = tvDingcheTime.getText() + "";
                            String time = year + "-" + m + "-" + d;
                            // The expected delivery date is accepted only when no order date is
                            // set yet or compareDate(picked, order) is not negative.
                            if (!TextUtils.isEmpty(text) && StringUtils.compareDate(time, text) < 0) {
                                ToastUtils.shortToast(mActivity, "日期不能早于定车日期");
                            } else {
                                tvYjiaocheTime.setTextClearable(year + "-" + m + "-" + d);
                            }
                        } else { // 与预交车日期及当前日期比较
                            String text = tvYjiaocheTime.getText() + "";
                            String time = year + "-" + m + "-" + d;
                            // The order date is rejected when an expected delivery date exists and
                            // compareDate(expected, picked) is negative. It also must not be after
                            // today, checked with compareDate(today, picked) >= 0.
                            if (!TextUtils.isEmpty(text) && StringUtils.compareDate(text, time) < 0) {
                                ToastUtils.shortToast(mActivity, "日期不能早于预交车日期");
                            } else {
                                String curTime = StringUtils.getCurrentDate();
                                if (StringUtils.compareDate(curTime, time) >= 0) {
                                    tvDingcheTime.setTextClearable(year + "-" + m + "-" + d);
                                } else {
                                    ToastUtils.shortToast(mActivity, "定车时间不能晚于当前时间");
                                }
                            }
                        }
                    }
                });
                break;
            }
            // Delivery, invoice, insurance start and plate dates take any date through
            // PopupWindowUtils.showData with no cross-checks.
            case R.id.tv_jiaoche_time:
            case R.id.tv_open_time:
            case R.id.tv_instance_time:
            case R.id.tv_up: {
                PopupWindowUtils.showData(mActivity, v);
                break;
            }
            case R.id.tv_baopai: {
                PopupWindowUtils.showPWLIstT(mActivity, v, Arrays.asList(is_or_not));
                break;
            }
            case R.id.tv_chanl: {
                PopupWindowUtils.showPWLIstC(mActivity, v, Arrays.asList(channel_id));
                break;
            }
            case R.id.tv_instance: {
                // Insurance uses this class's own popup, because its choice must also toggle the
                // insurance care views.
                showPWLIstBaoPai(mActivity, v, Arrays.asList(is_or_not));
                break;
            }
            case R.id.tv_instance_company:
                PopupWindowUtils.showPWLIstC(mActivity, v, Arrays.asList(insurance_company));
                break;
            case R.id.tv_ccids:
                // The current AdviserList goes to the adviser picker as the starting selection,
                // and the result comes back under requestCode_adviser.
                startActivityForResult(new Intent(mActivity, AdviserListActivity.class).putExtra("AdviserList", (Serializable) AdviserList), requestCode_adviser);
                break;
            case R.id.tv_sms:
                PopupWindowUtils.showPWLIstT(mActivity, v, Arrays.asList(is_or_not));
                break;
            case R.id.tv_company: {
                PupWndList pupWndList = new PupWndList(mActivity, Arrays.asList(is_or_not));
                final PopupWindow popWndz = PopupWindowUtils.showPopupWindow(tvCompany, pupWndList);
                pupWndList.setPopWndListListener(new PopWndListListener() {
                    @Override
                    public void Cancel() {
                        popWndz.dismiss();
                    }

                    @Override
                    public void SelectSingle(int position) {
                        // Changing the anchored answer clears any chosen company first, so a
                        // company picked under the old answer can't be sent by mistake.
                        tvWuliu.setText("");
                        tvWuliu.setTag("");
                        tvCompany.setTextClearable(is_or_not[position]);
                        // The tag is the one-based code "1" or "2"; getParams_2 sends it as
                        // is_anchored_company.
                        tvCompany.setTag("" + (position + 1));

                        // Answering the first option when exactly one owned company was loaded
                        // fills that company in directly, without opening showPub.
                        if (position == 0 && com_data1.size() == 1) {
                            tvWuliu.setText(com_data1.get(0).getCom_name());
                            tvWuliu.setTag(com_data1.get(0).getId());
                        }

                        // The first answer shows care_6, and the second makes care_66 invisible,
                        // so it keeps its space.
                        findViewById(R.id.care_6).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                        findViewById(R.id.care_66).setVisibility(position == 1 ? View.INVISIBLE : View.GONE);
                    }
                });
                break;
            }
            case R.id.tv_wuliu: {
                String s = tvCompany.getText().toString();
                // The company picker opens only after the anchored question is answered. showPub
                // gets "1" when the answer is 是 and an empty string for 否.
                if ("是".equals(s) || "否".equals(s)) {
                    if (s.equals("是")) {
                        showPub("是".equals(s) ? "1" : "");
                    } else if (s.equals("否")) {
                        showPub("是".equals(s) ? "1" : "");
                    }
                } else {
                    ToastUtils.shortToast(mActivity, "请先选择是否挂靠本公司");
                }
                break;
            }
        }
    }

    /**
     * Requests the first page of companies with is_owned set to 1 and replaces com_data1 on a
     * status 1 response. A failure only dismisses the progress dialog, leaving the list empty.
     */
    private void loadDataCompany() {
        Map<String, String> map = new HashMap<>();
        map.put("is_owned", "1");
        map.put("page", "1");
        RetrofitUtils.getInstance().getRecordService().getAttcahComList(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AttachComEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onNext(AttachComEntity entity) {
                        if (entity.getStatus() == 1) {
                            List<AttachComEntity.DataBean> data = entity.getData();
                            com_data1.clear();
                            com_data1.addAll(data);
                        }
                    }
                });
    }


    /**
     * Opens the company picker anchored on tvWuliu; the select value is passed straight to
     * PupWndCompany. A pick puts the name in the text and the id in the tag.
     */
    private void showPub(String select) {
        PupWndCompany pupWndz = new PupWndCompany(mActivity, select);
        final PopupWindow popWndz = PopupWindowUtils.showPopupWindow(tvWuliu, pupWndz);
        pupWndz.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWndz.dismiss();
            }

            @Override
            public void CheckSingle(String id, String name) {
                tvWuliu.setText(name);
                tvWuliu.setTag(id);
            }
        });
    }


    /**
     * Full-screen list popup used for the insurance question; outside touch and focus are enabled
     * so it can be dismissed like the other popups.
     */
    private void showPWLIstBaoPai(final Context mContext, final View v, final List<String> list) {
        PupWndList pupWndList = new PupWndList(mContext, list);
        final PopupWindow popWnd = new PopupWindow(pupWndList, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.setFocusable(true);
        popWnd.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
        pupWndList.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }

            @Override
            public void SelectSingle(int position) {
                String[] s = list.get(position).split("\\|");
                ((TextView) v).setText(s[0]);
                // Same label|code rule as the body-type picker: the tag is the text after "|" or
                // position + 1.
                v.setTag(s.length > 1 ? s[1] : position + 1);

                // The first answer shows care_2 and care_9, and the second makes care_22 and
                // care_99 invisible, so their space is kept.
                findViewById(R.id.care_2).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                findViewById(R.id.care_22).setVisibility(position == 1 ? View.INVISIBLE : View.GONE);
                findViewById(R.id.care_9).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                findViewById(R.id.care_99).setVisibility(position == 1 ? View.INVISIBLE : View.GONE);
            }
        });
    }

    /**
     * Handles section toggles, links to related screens, chassis lookups and submit.
     */
    @OnClick({R.id.tv_ok, R.id.model_1, R.id.model_2, R.id.model_3, R.id.model_4, R.id.model_5, R.id.tv_dipan_go, R.id.tv_dipan_go0})
    public void onClickSelect(View v) {
        switch (v.getId()) {
            // model_1 and model_2 only show or hide their section; initDatas decides which toggle
            // is visible.
            case R.id.model_1:
                showVisibility(findViewById(R.id.ll_model_1));
                break;
            case R.id.model_2:
                showVisibility(findViewById(R.id.ll_model_2));
                break;
            case R.id.model_3:
                if (bean == null) break;
                startActivity(new Intent(mActivity, BasicInfoActivity.class).putExtra("cusid", bean.getCustomer_id()));
                break;
            case R.id.model_4:
                if (bean == null) break;
                startActivity(new Intent(mActivity, DemandInfoActivity2.class).putExtra("id", bean.getIntention_id()));
                break;
            case R.id.model_5:
                // Opens the full detail screen for this record with LookOrderCar set; it does not
                // depend on bean, only on id.
                startActivity(new Intent(mActivity, DeliverAllDetailActivity.class).putExtra("id", id).putExtra("LookOrderCar", true));
                break;
            case R.id.tv_ok:
                // Validation runs here before any upload, so an invalid form never sends images.
                // doSubmit builds the map again later.
                if (getParams_2() == null) {
                    return;
                }
                // Splits the active grid: local images (status 4) are uploaded, and network images
                // (status 1) are joined by commas. The placeholder (-2) is skipped. For example,
                // [network a, local b, placeholder] uploads b and passes "a" along.
                if (isOrderCar) {// 提交定车资料
                    List<ImageVO> list = new ArrayList<>();
                    StringBuffer s1 = new StringBuffer();
                    // An image whose single upload from onActivityResult already finished has
                    // become status 1 and is sent by path; one still at status 4 is uploaded again
                    // in this batch.
                    for (ImageVO vo : ImgList) {
                        if (vo.getStatus() == 4) {// 本地图片
                            list.add(vo);
                        } else if (vo.getStatus() == 1) {// 网络图片
                            s1.append("," + vo.getWebpath());
                        }
                    }
                    // With local images, uploadImg posts them and then calls doSubmit itself.
                    // Without them, doSubmit runs at once with only the existing paths.
                    if (list.size() > 0) {
                        uploadImg(list, s1.length() > 0 ? s1.substring(1) : "");
                    } else {
                        doSubmit(s1.length() > 0 ? s1.substring(1) : "", false);
                    }
                } else {// 提交交车资料
                    List<ImageVO> list = new ArrayList<>();
                    StringBuffer s2 = new StringBuffer();
                    for (ImageVO vo : ImgList2) {
                        if (vo.getStatus() == 4) {// 本地图片
                            list.add(vo);
                        } else if (vo.getStatus() == 1) {// 网络图片
                            s2.append("," + vo.getWebpath());
                        }
                    }
                    if (list.size() > 0) {
                        uploadImg(list, s2.length() > 0 ? s2.substring(1) : "");
                    } else {
                        doSubmit(s2.toString().length() > 0 ? s2.substring(1) : "", false);
                    }
                }
                break;
            // Passes the car id, the saved chassis number and the field's current text to the
            // stock list. The chosen value returns as StoreVO under REQUEST_DIPAN_GO.
            case R.id.tv_dipan_go://点击查库存
                if (bean == null) break;
                startActivityForResult(new Intent(mActivity, StoreListActivity.class)
                        .putExtra("id", "" + bean.getCar_id())
                        .putExtra("chassis_num", "" + bean.getChassis_num())
                        .putExtra("curr_chassis_num", etDipan.getText().toString()), REQUEST_DIPAN_GO);
                break;
            // Same lookup for the car-order chassis field, returning under REQUEST_DIPAN_GO0.
            case R.id.tv_dipan_go0:
                if (bean == null) break;
                startActivityForResult(new Intent(mActivity, StoreListActivity.class)
                        .putExtra("id", "" + bean.getCar_id())
                        .putExtra("chassis_num", "" + bean.getChassis_num())
                        .putExtra("curr_chassis_num", etDipan0.getText().toString()), REQUEST_DIPAN_GO0);
                break;
        }
    }

    /**
     * Posts the form with the joined image paths. isCenter is true when uploadImg already shows
     * the progress dialog, so a second one is not opened; the dialog closes in this request's
     * callbacks.
     */
    private void doSubmit(String imgpath, boolean isCenter) {
        // The map is built again here, so fields are re-read and re-validated at the moment of
        // posting, including after an asynchronous upload.
        Map<String, String> params = getParams_2();
        if (params == null) {
            return;
        }
        // The paths go into contract_img in car-order mode and into invoice_img in delivery mode,
        // replacing the stored list with exactly what the grid held.
        if (isOrderCar) {
            params.put("contract_img", imgpath);// 图片地址
        } else {
            params.put("invoice_img", imgpath);// 图片地址
        }
        if (!isCenter) {
            ProgressUtils.showProgress(mActivity, "上传中...");
        }
        // 操作成功后返回
        RetrofitUtils.getInstance().getRecordService().updataDeliver(params)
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
                    public void onNext(final BaseEntity baseEntity) {
                        // Images removed in the preview screen (delpaths when ordering a car,
                        // delpaths2 when delivering) are deleted on the server only after the
                        // submit succeeds. Only network images (status 1) are sent, because local
                        // files were never uploaded.
                        List<ImageVO> dels = isOrderCar ? delpaths : delpaths2;
                        if (baseEntity.getStatus() == 1 && dels != null && dels.size() != 0) {
                            StringBuffer sb = new StringBuffer();
                            for (ImageVO vo : dels) {
                                if (vo.getStatus() == 1) {
                                    sb.append("," + vo.getWebpath());
                                }
                            }
                            String paths = sb.length() > 0 ? sb.substring(1) : "";
                            LogUtils.error("wlb", paths);
                            if (!TextUtils.isEmpty(paths)) {
                                deleteImg(paths);
                            }
                            // The list is cleared after a successful post, so a later submit does
                            // not send the same paths again.
                            dels.clear();
                        }
                        // The server's detail text is always shown. Only a status 1 response
                        // leaves the screen when the dialog is confirmed, so after a failure the
                        // user stays on the form to retry.
                        AlertUtils.alertConfirm(mActivity, baseEntity.getDetail(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (baseEntity.getStatus() == 1) {
                                    onBackPressed();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Returns null at the first failed check, after the field or a toast reports it. Otherwise it
     * returns the map for the current mode plus the shared cc_ids and is_sms entries.
     */
    private Map<String, String> getParams_2() {
        if (bean == null) {
            ToastUtils.shortToast(mActivity, "数据有误，不支持提交！");
            return null;
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // Car-order mode needs sale type, industry, deposit, price, order date and expected
        // delivery date, checked in that order.
        if (isOrderCar) {
            if (!ValidateUtil.verifyTextView(tvDemandWay, mActivity, "请选择销售方式"))
                return null;
            if (!ValidateUtil.verifyTextView(tvGoalIns, mActivity, "请选择行业"))
                return null;
            if (!ValidateUtil.verifyEditText(etDingjin, "请填写定金/万元"))
                return null;
            if (!ValidateUtil.verifyEditText(etJiage, "请填写价格/万元"))
                return null;
            if (!ValidateUtil.verifyTextView(tvDingcheTime, mActivity, "请选择定车日期"))
                return null;
            if (!ValidateUtil.verifyTextView(tvYjiaocheTime, mActivity, "请选择预交车日期"))
                return null;

            // The body type is required and sent only when buy_content is not 2, 3 or 4, matching
            // the rows hidden in initDatas.
            if (!("3".equals(bean.getBuy_content()) || "2".equals(bean.getBuy_content()) || "4".equals(bean.getBuy_content()))) {
                if (!ValidateUtil.verifyTextView(tvGoalUp, mActivity, "请选择上装"))// 上装
                    return null;
                params.put("goal_up", tvGoalUp.getTag() + "");
            }
            params.put("show_type", tvDemandWay.getTag() + "");
            params.put("goal_industry", tvGoalIns.getTag() + "");

            String djStr = etDingjin.getText().toString();
            String jgStr = etJiage.getText().toString();
            // The deposit may equal the price but not exceed it. For example, deposit 3 with price
            // 2.5 puts the error on the price field and stops.
            if (Double.valueOf(djStr) > Double.valueOf(jgStr)) {// 定金价格比较(定金应小于等于价格)
                etJiage.requestFocus();
                etJiage.setError("价格应大于定金金额");
                return null;
            }
            params.put("deposit", "" + etDingjin.getText().toString());
            params.put("price", "" + etJiage.getText().toString());
            params.put("destine_car_time", "" + tvDingcheTime.getText().toString());
            params.put("leave_car_time", "" + tvYjiaocheTime.getText().toString());
            // Car-order mode sends the chassis number from etDipan0 without requiring it.
            params.put("chassis_num", etDipan0.getText().toString());
        } else {
            // Delivery mode needs chassis number, delivery date, invoice date and the
            // plate-package answer before anything else.
            if (!ValidateUtil.verifyEditText(etDipan, "请填写底盘号"))
                return null;
            if (!ValidateUtil.verifyTextView(tvJiaocheTime, mActivity, "请选择交车日期"))
                return null;
            if (!ValidateUtil.verifyTextView(tvOpenTime, mActivity, "请选择开票日期"))
                return null;
            if (!ValidateUtil.verifyTextView(tvBaopai, mActivity, "请选择是否包牌"))
                return null;

            // A finance channel is required and sent only when the deciding payment code is "2":
            // the trailer payment field for buy_content 3, and buy_way for the rest.
            if ("3".equals(bean.getBuy_content())) {
                if ("2".equals(bean.getTrailer_buy_way())) {// 金融
                    if (!ValidateUtil.verifyTextView(tvChanl, mActivity, "请选择金融渠道"))
                        return null;
                    params.put("channel_id", tvChanl.getTag() + "");
                }
            } else {
                if ("2".equals(bean.getBuy_way())) {// 金融
                    if (!ValidateUtil.verifyTextView(tvChanl, mActivity, "请选择金融渠道"))
                        return null;
                    params.put("channel_id", tvChanl.getTag() + "");
                }
            }
            // The ID number is checked only when one was typed. A format failure stops with an
            // error on the field, while an exception from the validator is printed and the check
            // is passed.
            if (!TextUtils.isEmpty(etShenfen.getText().toString())) {
                try {
                    if (!ValidateUtil.IDCardValidate(etShenfen.getText().toString())) {
                        etShenfen.setError("格式错误！");
                        etShenfen.requestFocus();
                        etShenfen.setSelection(etShenfen.length());
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only one identity value is sent: customer_card for customer_type 1, company_code
            // otherwise. The other field's text is ignored.
            if (bean.getCustomer_type() == 1) {
                params.put("customer_card", etShenfen.getText().toString());// 身份证号
            } else {
                params.put("company_code", etIdcompany.getText().toString());// 统一社会信用码
            }
            params.put("chassis_num", etDipan.getText().toString());
            params.put("get_car_time", tvJiaocheTime.getText().toString());
            params.put("billing_time", tvOpenTime.getText().toString());
            params.put("is_cards", tvBaopai.getTag() + "");

            // The insurance answer is required. When it is 是, the insurer and the start date
            // become required too.
            if (!ValidateUtil.verifyTextView(tvInstance, mActivity, "请选择是否本司投保"))
                return null;
            if ("是".equals(tvInstance.getText().toString())) {//是否本司投保（选择是的话，保险公司和起保日期必填）
                if (!ValidateUtil.verifyTextView(tv_instance_company, mActivity, "请选择保险公司"))
                    return null;
                if (!ValidateUtil.verifyTextView(tvInstanceTime, mActivity, "请选择起保日期"))
                    return null;
            }
            // Insurer, insurance answer, insurance date and plate date are added only when their
            // text is non-empty, so blank optional fields are left out of the map.
            if (!TextUtils.isEmpty(tv_instance_company.getText().toString())) {
                params.put("insurance_company_id", tv_instance_company.getTag() + "");
            }
            if (!TextUtils.isEmpty(tvInstance.getText().toString())) {
                params.put("is_buy_insurance", tvInstance.getTag() + "");
            }
            if (!TextUtils.isEmpty(tvInstanceTime.getText().toString())) {
                params.put("buy_insurance_time", tvInstanceTime.getText().toString());
            }
            if (!TextUtils.isEmpty(tvUp.getText().toString())) {
                params.put("get_cards_time", tvUp.getText().toString());
            }
            // Spaces are removed and letters uppercased, so "ab 12c" is sent as "AB12C". The
            // emptiness check uses the raw text.
            String carnopaht = etCarNo.getText().toString().replace(" ", "");
            if (!TextUtils.isEmpty(etCarNo.getText().toString())) {
                params.put("car_no", carnopaht.toUpperCase());// 车牌号
            }// 不是必填
            if (!ValidateUtil.verifyTextView(tvCompany, mActivity, "请选择是否挂靠本公司"))
                return null;
            params.put("is_anchored_company", tvCompany.getTag() + "");

            // When the car is anchored, a company must be chosen. When it is not, the chosen
            // company id is sent if any, and otherwise "0".
            if ("是".equals(tvCompany.getText().toString())) {
                if (TextUtils.isEmpty(tvWuliu.getText().toString())) {
                    ToastUtils.shortToast(mActivity, "请选择相应的挂靠公司");
                    return null;
                } else {
                    params.put("tran_company", tvWuliu.getTag() + "");
                }
            } else {
                if (!TextUtils.isEmpty(tvWuliu.getText().toString())) {
                    params.put("tran_company", tvWuliu.getTag() + "");
                } else {
                    params.put("tran_company", "0");
                }
            }
        }
        // cc_ids is sent only when advisers are shown. is_sms falls back to "1" when the SMS field
        // is empty.
        if (!TextUtils.isEmpty(tvCcids.getText().toString())) {
            params.put("cc_ids", tvCcids.getTag() + "");// 抄送顾问id  没有选择则不传
        }
        if (!TextUtils.isEmpty(tvSms.getText().toString())) {
            params.put("is_sms", tvSms.getTag() + "");// 是否发送短信
        } else {
            params.put("is_sms", "1");// 默认短信提醒
        }
        return params;
    }

    /**
     * Flips a section between visible and gone; an invisible section becomes visible.
     */
    private void showVisibility(View v) {
        v.setVisibility(v.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1004 carries picked images; every other handled result needs RESULT_OK.
        if (resultCode == 1004) {
            // 添加图片返回
            if (data != null && requestCode == REQUEST_CAMERA_CODE) {
                // Picked items arrive under extra_result_items and are added to the grid chosen by
                // isDingche, inserted before the placeholder.
                ArrayList<ImageItem> imglist = (ArrayList<ImageItem>) data
                        .getSerializableExtra("extra_result_items");
                LogUtils.error("wlb", "数目" + imglist.size());
                List<ImageVO> listTemp = new ArrayList<>();
                for (int i = 0; i < imglist.size(); i++) {
                    // Each picked file starts as a local image (status 4) and begins its own
                    // upload at once. The same instance is placed in the grid, so a successful
                    // upload changes the grid entry directly.
                    ImageVO vo = new ImageVO(imglist.get(i).path, 4);
                    listTemp.add(vo);
                    uploadImg(vo);
                }
                if (isDingche) {// 定车资料
                    ImgList.addAll(ImgList.size() - 1, listTemp);
                    recycleView.getAdapter().notifyDataSetChanged();
                } else {
                    ImgList2.addAll(ImgList2.size() - 1, listTemp);
                    recycleView2.getAdapter().notifyDataSetChanged();
                }
            }
        } else if (resultCode == RESULT_OK) {
            // 图片详情列表
            if (data != null && requestCode == REQUEST_PATH_CODE1) {
                // The viewer returns the images that remain. The placeholder is appended again,
                // and the list replaces the grid's contents.
                List<ImageVO> list = (List<ImageVO>) data.getSerializableExtra("paths");
                list.add(new ImageVO("增加图标", -2));
                ImgList.clear();
                ImgList.addAll(list);
                recycleView.getAdapter().notifyDataSetChanged();

                // Removed images are only collected here; doSubmit deletes their network paths
                // after a successful post.
                List<ImageVO> delList = (List<ImageVO>) data.getSerializableExtra("delpaths");
                if (delList != null && delList.size() != 0) {
                    delpaths.addAll(delList);
                }
            } else if (data != null && requestCode == REQUEST_DIPAN_GO) {// 点击查库存
                // The chosen stock entry's chassis number fills the delivery field, and the cursor
                // moves to its end.
                String dipan = data.getStringExtra("StoreVO");
                etDipan.setText(dipan);
                etDipan.requestFocus();
                etDipan.setSelection(etDipan.getText().toString().length());
            } else if (data != null && requestCode == REQUEST_DIPAN_GO0) {
                String dipan = data.getStringExtra("StoreVO");
                etDipan0.setText(dipan);
                etDipan0.requestFocus();
                etDipan0.setSelection(etDipan0.getText().toString().length());
            } else if (data != null && requestCode == REQUEST_PATH_CODE2) {// 图片详情列表
                List<ImageVO> list = (List<ImageVO>) data.getSerializableExtra("paths");
                list.add(new ImageVO("增加图标", -2));
                ImgList2.clear();
                ImgList2.addAll(list);
                recycleView2.getAdapter().notifyDataSetChanged();

                List<ImageVO> delList = (List<ImageVO>) data.getSerializableExtra("delpaths");
                if (delList != null && delList.size() != 0) {
                    delpaths2.addAll(delList);
                }
            } else if (requestCode_Gua == requestCode && data != null) {
                // Fills the company text and id from an external company picker result.
                String wId = data.getStringExtra("id");
                String wName = data.getStringExtra("name");
                tvWuliu.setText(wName);
                tvWuliu.setTag(wId);
            } else if (requestCode_adviser == requestCode && data != null) {
                // The returned selection replaces AdviserList, and its ids and names are rejoined
                // into the tag and text. An empty selection clears both.
                AdviserList.clear();
                AdviserList.addAll((List<Adviser.DataBean>) data.getSerializableExtra("list_filter"));
                if (AdviserList.size() > 0) {
                    StringBuffer s2 = new StringBuffer();
                    StringBuffer s3 = new StringBuffer();
                    for (Adviser.DataBean dataBean : AdviserList) {
                        s2.append("," + dataBean.getUser_id());
                        s3.append("," + dataBean.getRealname());
                    }
                    tvCcids.setTag(s2.substring(1));
                    tvCcids.setText(s3.substring(1));
                } else {
                    tvCcids.setTag("");
                    tvCcids.setText("");
                }
            }
        }
    }

    /**
     * Uploads every local image in one multipart request. On success the returned imgurl is
     * appended to the existing paths, and doSubmit posts the form; on failure the dialog closes
     * and a toast shows.
     */
    private void uploadImg(final List<ImageVO> list, final String imgUrl) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("type", "2");
        for (ImageVO vo : list) {
            String srcPath = FileUtils.fileTofile(mActivity, vo.getPath());
            File file = new File(srcPath);
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Each file becomes a form part named after the file; the path used is the one
            // returned by FileUtils.fileTofile for the image's local path.
            builder.addFormDataPart(file.getName(), file.getName(), body);
        }
        List<MultipartBody.Part> parts = builder.build().parts();
        ProgressUtils.showProgress(mActivity, "上传中...");
        // subscribeOn applies upstream wherever it appears, so the request still runs on io and
        // the callbacks on the main thread.
        RetrofitUtils.getInstance().getCommonService().uploadImg(parts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    // Left empty so the progress dialog stays open until doSubmit's request
                    // finishes.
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
                                String imgPath = jsonObject.getJSONObject("data").optString("imgurl");
                                LogUtils.error("wlb", "新增图片" + imgPath);
                                // Existing paths come first. For example, existing "a" and a new
                                // "u" give "a,u"; with no existing paths only "u" is sent.
                                if (!TextUtils.isEmpty(imgUrl))
                                    imgPath = imgUrl + "," + imgPath;
                                doSubmit(imgPath, true);
                            } else {
                                ProgressUtils.disShowProgress();
                                ToastUtils.shortToast(mActivity, "图片上传失败");
                            }
                        } catch (Exception e) {
                            ProgressUtils.disShowProgress();
                            e.printStackTrace();
                            ToastUtils.shortToast(mActivity, "图片上传失败");
                        }
                    }
                });
    }

    /**
     * Uploads one freshly picked image. On a status 1 response with a URL, the same ImageVO
     * becomes a network image (status 1) with that web path, so submit sends its path instead of
     * the file. Other responses leave it local.
     */
    private void uploadImg(final ImageVO item) {
        ProgressUtils.showProgress(mActivity, "上传中...");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("type", "2");
        String srcPath = FileUtils.fileTofile(mActivity, item.getPath());
        File file = new File(srcPath);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart(file.getName(), file.getName(), body);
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
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            if (jsonObject.optInt("status") == 1) {
                                String url = jsonObject.getJSONObject("data").optString("imgurl");
                                if (!TextUtils.isEmpty(url)) {
                                    item.setWebpath(url);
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
     * Sends the comma-joined network paths for deletion; every callback is empty, so the outcome
     * does not affect the screen.
     */
    private void deleteImg(String paths) {// 删除
        RetrofitUtils.getInstance().getCommonService().deleteImg(paths)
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
     * Layout used by BaseActivity for this screen.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_deliver_edit;
    }

}

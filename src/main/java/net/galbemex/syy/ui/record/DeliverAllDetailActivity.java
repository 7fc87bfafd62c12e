/*
 * Shows one deal record, fetched by the "id" extra, as an order-car (定车) or delivery (交车) view,
 * and lets a reviewer approve or reject it. initView merges the server menu config into the option
 * arrays, sets up two image grids and starts getBaseMessage. getBaseMessage stores the response in
 * the bean field before calling initDatas, because the grid adapters and click handlers read that
 * field. initDatas fills every field, toggles sections by status, is_check and the LookOrderCar
 * extra, and reloads both image lists. ClickSelect sends review decisions through doCheck, and
 * onResume refetches the record after the supplement screen only when isRefresh was set.
 */
package net.galbemex.syy.ui.record;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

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
import net.galbemex.syy.bean.Adviser;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.DeliverEditEntity;
import net.galbemex.syy.bean.ImageVO;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.ui.customer.BasicInfoActivity;
import net.galbemex.syy.ui.customer.DemandInfoActivity2;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.ImageUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.MenuConfig;
import net.galbemex.syy.utils.MenuUtil;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.utils.ValidateUtil;
import net.galbemex.syy.widget.PupWndVoice;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 交车详情
 */

public class DeliverAllDetailActivity extends BaseActivity {
    /**
     * Assigned only on API 23 and above, in initScrollView, so it stays null on older devices.
     */
    private ScrollView scrollView;
    /**
     * Status labels indexed by the record status minus one. Unlike the arrays replaced in
     * getConfig, this one always comes from resources.
     */
    @BindArray(R.array.cusdeal_status)
    String[] cusdeal_status;

    //basicinfo
    @BindView(R.id.tv_realname)
    TextView tvRealname;
    @BindView(R.id.tv_intention_name)
    TextView tvIntentionName;
    @BindView(R.id.tv_pidname)
    TextView tvPidname;
    @BindView(R.id.tv_ccids)
    TextView tvCcids;
    @BindView(R.id.tv_sms)
    TextView tvSms;
    //model
    @BindView(R.id.model_3)
    TextView model3;
    @BindView(R.id.model_4)
    TextView model4;

    //life_status
    @BindView(R.id.tv_status)
    TextView tvStatus;

    /**
     * Two-entry lookup for "1"/"2" codes (否/是), indexed by code minus one. Used for the SMS,
     * plate, insurance and anchored-company fields.
     */
    @BindArray(R.array.is_or_not)
    String[] is_or_not;
    @BindArray(R.array.show_type)
    String[] show_type;

    //intention
    @BindArray(R.array.goal_industry)
    String[] goal_industry;
    @BindArray(R.array.goal_up)
    String[] goal_up;
    @BindView(R.id.tv_demand_way)
    TextView tvDemandWay;
    @BindView(R.id.tv_goal_ins)
    TextView tvGoalIns;
    @BindView(R.id.tv_goal_up)
    TextView tvGoalUp;
    @BindView(R.id.tv_dingjin)
    TextView tvDingjin;
    @BindView(R.id.tv_jiage)
    TextView tvJiage;
    @BindView(R.id.tv_dingche_time)
    TextView tvDingcheTime;
    @BindView(R.id.tv_yjiaoche_time)
    TextView tvYjiaocheTime;


    @BindArray(R.array.channel_id)
    String[] channel_id;
    @BindView(R.id.tv_shenfen)
    TextView tvShenfen;
    @BindView(R.id.tv_dipan)
    TextView tvDipan;
    @BindView(R.id.tv_jiaoche_time)
    TextView tvJiaocheTime;
    @BindView(R.id.tv_chanl)
    TextView tvChanl;
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;

    //dingcahe
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_baopai)
    TextView tv_baopai;
    @BindArray(R.array.insurance_company)
    String[] insurance_company;
    @BindView(R.id.tv_instance)
    TextView tvInstance;
    @BindView(R.id.tv_instance_company)
    TextView tv_instance_company;
    @BindView(R.id.tv_instance_time)
    TextView tvInstanceTime;
    @BindView(R.id.tv_up)
    TextView tvUp;
    @BindView(R.id.tv_car_no)
    TextView tvCarNo;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_wuliu)
    TextView tv_wuliu;

    //jiaoche
    @BindView(R.id.tv_idcompany)
    TextView tvIdcompany;
    @BindView(R.id.recycleView2)
    RecyclerView recycleView2;

    //button
    @BindView(R.id.et_sh_content)
    EditText etShContent;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;

    /**
     * Contract images backing the first grid. initDatas rebuilds it from the comma-separated
     * contract_img field.
     */
    private List<ImageVO> ImgList = new ArrayList<>();

    /**
     * Invoice images backing the second grid, rebuilt from invoice_img in the same way.
     */
    private List<ImageVO> ImgList2 = new ArrayList<>();

    /**
     * Record id from the launching intent. Reused for every fetch, for review submissions and when
     * reopening this screen in order-car mode.
     */
    private String id;
    /**
     * When true, the screen is locked to the read-only order-car view whatever the status is.
     * model_5 starts a new instance with this set.
     */
    private boolean LookOrderCar;
    /**
     * Set in initDatas only for a reviewer on status "1". It selects which status codes the two
     * review buttons submit.
     */
    private boolean isOrderCar;
    /**
     * Last record loaded. Null until the first successful response, which is why model_3 and
     * model_4 check it.
     */
    private DeliverEditEntity.DataBean bean;

    @BindView(R.id.ll_result_model)
    LinearLayout llResultModel;
    @BindView(R.id.ll_result_faceback)
    LinearLayout llResultFaceback;

    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.btn_ok1)
    TextView btnOk1;
    @BindView(R.id.btn_ok2)
    TextView btnOk2;
    @BindView(R.id.ll_model_0)
    LinearLayout llModel0;
    @BindView(R.id.ll_model_1)
    LinearLayout llModel1;
    @BindView(R.id.ll_model_2)
    LinearLayout llModel2;
    @BindView(R.id.model_1)
    TextView model1;
    @BindView(R.id.model_2)
    TextView model2;
    @BindView(R.id.model_5)
    TextView Model5;
    @BindView(R.id.line5)
    View line5;
    @BindView(R.id.view_line)
    View viewLine;

    /**
     * Paired by index in the is_cards loop of initDatas: care1 entries show for code "1", and
     * care2 entries are made invisible for code "2".
     */
    List<View> care1 = new ArrayList<>();
    List<View> care2 = new ArrayList<>();

    /**
     * Replaces the resource option arrays with server-configured ones when a menu config is
     * cached. cusdeal_status and is_or_not are left as they are.
     */
    private void getConfig() {
        MenuConfigEntity menu = MenuConfig.getInstance(mActivity).getConfig();
        if (menu != null && menu.getData() != null) {
            goal_up = menu.getStrModelVO(menu.getData().getGoal_up());
            goal_industry = menu.getStrModelVO(menu.getData().getGoal_industry());
            show_type = menu.getStrModelVO(menu.getData().getShow_type());
            channel_id = menu.getStrModelVO(menu.getData().getChannel_id());
            insurance_company = menu.getStrModelVO(menu.getData().getInsurance_company());
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_deliver_all_detail;
    }

    /**
     * Without an id there is nothing to load, so the screen toasts and closes, returning before
     * the grids or the fetch are set up.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        getConfig();

        id = getIntent().getStringExtra("id");
        LookOrderCar = getIntent().getBooleanExtra("LookOrderCar", false);
        initTitle("成交记录");
        if (TextUtils.isEmpty(id)) {
            ToastUtils.longToast(mActivity, "缺少必要参数！");
            onBackPressed();
            return;
        }
        initImageList();
        initScrollView();
        getBaseMessage(id);
    }

    /**
     * View.setOnScrollChangeListener exists only from API 23, hence the version check. On older
     * devices no keyboard hiding happens.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void initScrollView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView = (ScrollView) findViewById(R.id.scrollView);
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Ignores small scroll jitter. For example, scrolling from 100 to 125 gives a
                    // delta of 25, which is over 20, so the keyboard is hidden; a move from 100 to
                    // 110 is not.
                    if (Math.abs(scrollY - oldScrollY) > 20) {
                        SystemUtils.hideKeyboard(mActivity);
                    }
                }
            });
        }
    }

    /**
     * Both grids use the same four-column layout and the same item logic, differing only in their
     * backing list.
     */
    private void initImageList() {
        recycleView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        // Turning off nested scrolling lets the grid scroll with the enclosing ScrollView instead
        // of on its own.
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setAdapter(new CommonAdapter<ImageVO>(mActivity, R.layout.item_imageview, ImgList) {
            @Override
            protected void convert(ViewHolder holder, ImageVO img, final int position) {
                // Status -2 draws the add-picture placeholder, and status 1 is a server image
                // loaded from the record's base URL plus its webpath. Any other status is treated
                // as a local file and decoded at 80x80.
                if (img.getStatus() == -2) {
                    holder.setImageResource(R.id.iv, R.mipmap.icon_addpic_unfocused);
                } else if (img.getStatus() == 1) {
                    ImageUtils.getInstance().displayImage(bean.getBaseimges() + img.getWebpath(), mActivity,
                            (ImageView) holder.getView(R.id.iv), R.mipmap.mis_default_error, R.mipmap.mis_default_error);
                } else {
                    ImageUtils.getInstance().displayImage(mActivity, new File(img.getPath()), (ImageView) holder.getView(R.id.iv), 80, 80);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Builds the list for the full-screen viewer. Server images get a
                        // full-size URL by removing "/thumb" from the webpath, status 4 images
                        // pass as they are, and everything else, such as placeholders, is skipped.
                        // The clicked adapter position is passed unchanged.
                        List<ImageVO> paths = new ArrayList<ImageVO>();
                        if (ImgList.size() > 0) {
                            for (ImageVO path : ImgList) {
                                if (path.getStatus() == 1) {
                                    if (!TextUtils.isEmpty(path.getWebpath())) {
                                        path.setWebpathL(bean.getBaseimges() + path.getWebpath().replace("/thumb", ""));
                                        paths.add(path);
                                    }
                                } else if (path.getStatus() == 4) {
                                    paths.add(path);
                                }
                            }
                            startActivity(new Intent(mActivity, PhotoviewListActivity.class)
                                    .putExtra("paths", (Serializable) paths)
                                    .putExtra("position", position));
                        }
                    }
                });
            }
        });

        // Invoice grid, set up like the contract grid above but backed by ImgList2.
        recycleView2.setLayoutManager(new GridLayoutManager(mActivity, 4));
        recycleView2.setNestedScrollingEnabled(false);
        recycleView2.setAdapter(new CommonAdapter<ImageVO>(mActivity, R.layout.item_imageview, ImgList2) {
            @Override
            protected void convert(ViewHolder holder, ImageVO img, final int position) {
                if (img.getStatus() == -2) {
                    holder.setImageResource(R.id.iv, R.mipmap.icon_addpic_unfocused);
                } else if (img.getStatus() == 1) {
                    ImageUtils.getInstance().displayImage(bean.getBaseimges() + img.getWebpath(), mActivity,
                            (ImageView) holder.getView(R.id.iv), R.mipmap.mis_default_error, R.mipmap.mis_default_error);
                } else {
                    ImageUtils.getInstance().displayImage(mActivity, new File(img.getPath()), (ImageView) holder.getView(R.id.iv), 80, 80);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        List<ImageVO> paths = new ArrayList<ImageVO>();
                        if (ImgList2.size() > 0) {
                            for (ImageVO path : ImgList2) {
                                if (path.getStatus() == 1) {
                                    if (!TextUtils.isEmpty(path.getWebpath())) {
                                        path.setWebpathL(bean.getBaseimges() + path.getWebpath().replace("/thumb", ""));
                                        paths.add(path);
                                    }
                                } else if (path.getStatus() == 4) {
                                    paths.add(path);
                                }
                            }
                            startActivity(new Intent(mActivity, PhotoviewListActivity.class)
                                    .putExtra("paths", (Serializable) paths)
                                    .putExtra("position", position));
                        }
                    }
                });

            }
        });


    }

    /**
     * The request runs on the io scheduler, and its results are delivered on the main thread so
     * views can be updated. Called from initView and again from onResume after an edit.
     */
    private void getBaseMessage(String id) {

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
                    public void onNext(DeliverEditEntity mineEntity) {
                        // Responses with a status other than 1 are ignored, leaving the screen as
                        // it was. bean must be set before initDatas, since the adapters refreshed
                        // there read it.
                        if (mineEntity.getStatus() == 1) {
                            bean = mineEntity.getData();
                            initDatas(mineEntity.getData());
                        }
                    }
                });
    }

    /**
     * The parameter shadows the bean field but refers to the same object set just before the call.
     */
    private void initDatas(DeliverEditEntity.DataBean bean) {
        if (bean == null) {
            return;
        }
        //客户基本信息
        tvIntentionName.setText(bean.getIntention_name());
        tvRealname.setText(bean.getReal_name());
        tvPidname.setText(bean.getPid_name());
        // Names are joined with a leading comma, which is then cut off. Advisers A and B give
        // ",A,B" and display "A,B"; an empty list leaves the text unchanged.
        List<Adviser.DataBean> list2 = bean.getCc_ids();
        if (list2 != null) {
            StringBuffer sb = new StringBuffer();
            for (Adviser.DataBean s : list2) {
                sb.append("," + s.getRealname());
            }
            if (!TextUtils.isEmpty(sb))
                tvCcids.setText(sb.substring(1));
        }
        // "0" means unset. "1" maps to index 0 and "2" to index 1 of is_or_not.
        if (!"0".equals(bean.getIs_sms())) {
            tvSms.setText(is_or_not[Integer.valueOf(bean.getIs_sms()) - 1]);//1/2   否/是
        }

        etShContent.setText(bean.getCheck_con());

        // Review controls start hidden and disabled, and are only re-enabled below for a reviewer
        // on a pending status.
        llBtn.setVisibility(View.GONE);
        llResultFaceback.setVisibility(View.GONE);
        etShContent.setEnabled(false);
        ivVoice.setEnabled(false);
        boolean isShenPi = bean.getIs_check() == 1;
        String status = bean.getStatus();
        // A reviewer can act only on status "1" (order car pending) or "3" (delivery pending). The
        // input is cleared so the previous check_con is not resubmitted.
        if (isShenPi) {
            if ("1".equals(status) || "3".equals(status)) {
                llBtn.setVisibility(View.VISIBLE);
                llResultFaceback.setVisibility(View.VISIBLE);
                etShContent.setEnabled(true);
                ivVoice.setEnabled(true);
                etShContent.setText("");

                isOrderCar = "1".equals(status);
            }
        } else {
            // Non-reviewers see the feedback block only for the result statuses 4, 5 and 6.
            if ("4".equals(status) || "5".equals(status) || "6".equals(status)) {
                llResultFaceback.setVisibility(View.VISIBLE);
            }
        }

        // Status "3" becomes index 2. The bounds check leaves the label unset for "0" or any code
        // past the array.
        int status_value = Integer.valueOf(status) - 1;
        if (status_value < cusdeal_status.length && status_value >= 0) {
            tvStatus.setText("[" + cusdeal_status[status_value] + "]");
        }
        llModel1.setVisibility(View.GONE);
        llModel2.setVisibility(View.GONE);
        model1.setVisibility(View.GONE);
        model2.setVisibility(View.GONE);
        Model5.setVisibility(View.GONE);
        line5.setVisibility(View.GONE);
        // Statuses 1, 2 and 5 belong to the order-car stage. Any other status shows the delivery
        // section together with the model_5 link back to the order-car view.
        if ("1".equals(status) || "2".equals(status) || "5".equals(status)) {
            llModel1.setVisibility(View.VISIBLE);
            model1.setVisibility(View.VISIBLE);
            initTitle("成交记录（定车）");
        } else {
            llModel2.setVisibility(View.VISIBLE);
            model2.setVisibility(View.VISIBLE);
            Model5.setVisibility(View.VISIBLE);
            line5.setVisibility(View.VISIBLE);
            initTitle("成交记录（交车）");
        }
        // Applied last so that it overrides both the review controls and the stage-based sections
        // chosen above.
        if (LookOrderCar) {
            llBtn.setVisibility(View.GONE);
            llResultFaceback.setVisibility(View.GONE);
            llModel1.setVisibility(View.VISIBLE);
            llModel2.setVisibility(View.GONE);
            model1.setVisibility(View.VISIBLE);
            model2.setVisibility(View.GONE);
            Model5.setVisibility(View.GONE);
            line5.setVisibility(View.GONE);
            initTitle("成交记录（定车）");
        }

        //需求信息
        if (!"0".equals(bean.getShow_type())) {
            // A code of "0" means no selection. Otherwise MenuUtil.getSplit resolves the code
            // against the configured option array.
            tvDemandWay.setText(MenuUtil.getSplit(show_type, bean.getShow_type()));
        }
        if (!"0".equals(bean.getGoal_industry())) {
            tvGoalIns.setText(MenuUtil.getSplit(goal_industry, bean.getGoal_industry()));
        }
        // For buy_content 2, 3 and 4 the goal_up row is hidden entirely rather than filled.
        if ("3".equals(bean.getBuy_content()) || "4".equals(bean.getBuy_content()) || "2".equals(bean.getBuy_content())) {
            findViewById(R.id.ll_goalup).setVisibility(View.GONE);
            findViewById(R.id.line_goalup).setVisibility(View.GONE);
        } else if (!"0".equals(bean.getGoal_up())) {
            tvGoalUp.setText(MenuUtil.getSplit(goal_up, bean.getGoal_up()));
        }
        tvDingjin.setText(bean.getDeposit());
        tvJiage.setText(bean.getPrice());
        tvDingcheTime.setText(bean.getDestine_car_time());
        tvYjiaocheTime.setText(bean.getLeave_car_time());
        ((TextView) findViewById(R.id.tv_d_num)).setText(bean.getBuy_num());

        // Buy content "3" decides on trailer_buy_way, and any other content on buy_way. In both
        // cases a value of "1" hides the channel row.
        if ("3".equals(bean.getBuy_content())) {
            ((TextView) findViewById(R.id.tv_dipan0)).setText(bean.getChassis_num());
            ((TextView) findViewById(R.id.tv_d_num0)).setText(bean.getBuy_num());
            if ("1".equals(bean.getTrailer_buy_way())) {
                findViewById(R.id.ll_chanl).setVisibility(View.GONE);
                findViewById(R.id.ll_chanl_line).setVisibility(View.GONE);
            }
        } else {
            ((TextView) findViewById(R.id.tv_dipan0)).setText(bean.getChassis_num());
            ((TextView) findViewById(R.id.tv_d_num0)).setText(bean.getBuy_num());
            if ("1".equals(bean.getBuy_way())) {
                findViewById(R.id.ll_chanl).setVisibility(View.GONE);
                findViewById(R.id.ll_chanl_line).setVisibility(View.GONE);
            }
        }
        tvShenfen.setText(bean.getCustomer_card());

        tvShenfen.setText(bean.getCustomer_card());
        tvIdcompany.setText(bean.getCompany_code());

        // Customer type 1 shows the ID card row and hides the company code row. Every other type
        // does the reverse.
        findViewById(R.id.ll_idcompany).setVisibility(bean.getCustomer_type() == 1 ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_shenfen).setVisibility(bean.getCustomer_type() == 1 ? View.VISIBLE : View.GONE);
        tvDipan.setText(bean.getChassis_num());
        tvJiaocheTime.setText(bean.getGet_car_time());
        tvOpenTime.setText(bean.getBilling_time());
        if (!"0".equals(bean.getChannel_id())) {
            tvChanl.setText(MenuUtil.getSplit(channel_id, bean.getChannel_id()));
        }
        if (!"0".equals(bean.getIs_cards())) {
            tv_baopai.setText(is_or_not[Integer.valueOf(bean.getIs_cards()) - 1]);
            // A value_b of 0 (code "1") shows the care1 views, and 1 (code "2") makes care2
            // invisible so it still takes up space. Any other code hides both.
            int value_b = Integer.valueOf(bean.getIs_cards()) - 1;
            for (int i = 0; i < care1.size(); i++) {
                care1.get(i).setVisibility(value_b == 0 ? View.VISIBLE : View.GONE);
                care2.get(i).setVisibility(value_b == 1 ? View.INVISIBLE : View.GONE);
            }
        }
        if (!"0".equals(bean.getIs_buy_insurance())) {
            tvInstance.setText(is_or_not[Integer.valueOf(bean.getIs_buy_insurance()) - 1]);
            // Code "1" shows care_2 and care_9. Code "2" makes care_22 and care_99 invisible,
            // keeping their space. Otherwise all four are gone.
            findViewById(R.id.care_2).setVisibility("1".equals(bean.getIs_buy_insurance()) ? View.VISIBLE : View.GONE);
            findViewById(R.id.care_22).setVisibility("2".equals(bean.getIs_buy_insurance()) ? View.INVISIBLE : View.GONE);
            findViewById(R.id.care_9).setVisibility("1".equals(bean.getIs_buy_insurance()) ? View.VISIBLE : View.GONE);
            findViewById(R.id.care_99).setVisibility("2".equals(bean.getIs_buy_insurance()) ? View.INVISIBLE : View.GONE);
        }
        if (!"0".equals(bean.getInsurance_company_id())) {
            tv_instance_company.setText(MenuUtil.getSplit(insurance_company, bean.getInsurance_company_id()));
        }

        tvInstanceTime.setText(bean.getBuy_insurance_time());
        tvUp.setText(bean.getGet_cards_time());
        tvCarNo.setText(bean.getCar_no());
        // Any non-"0" code reveals the logistics company row and its divider.
        if (!"0".equals(bean.getIs_anchored_company())) {
            tvCompany.setText(is_or_not[Integer.valueOf(bean.getIs_anchored_company()) - 1]);//1/2   否/是
            findViewById(R.id.ll_wuliu).setVisibility(View.VISIBLE);
            findViewById(R.id.line_wuliu).setVisibility(View.VISIBLE);
        }
        tv_wuliu.setText(bean.getTran_company_name());

        String contract_imgs = bean.getContract_img();
        String invoice_imgs = bean.getInvoice_img();

        // reloading after an edit must not append the images a second time
        ImgList.clear();
        ImgList2.clear();

        // Each comma-separated entry becomes one ImageVO, so "a.jpg,b.jpg" yields two grid items.
        if (!TextUtils.isEmpty(contract_imgs)) {
            String[] imgs = contract_imgs.split(",");
            for (int i = 0; i < imgs.length; i++) {
                ImgList.add(new ImageVO(imgs[i]));
            }
        }

        // The adapter holds the ImgList reference, so notifying it is enough to show the rebuilt
        // list.
        recycleView.getAdapter().notifyDataSetChanged();

        if (!TextUtils.isEmpty(invoice_imgs)) {
            String[] imgs2 = invoice_imgs.split(",");
            for (int i = 0; i < imgs2.length; i++) {
                ImgList2.add(new ImageVO(imgs2[i]));
            }
        }

        recycleView2.getAdapter().notifyDataSetChanged();

        // Only a delivered record ("4") marked editable gets the 补充资料 action in the title bar.
        if ("4".equals(bean.getStatus()) && bean.getIs_edit() == 1) {
            textView(R.id.tv_right).setText("补充资料");
            textView(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before leaving so that onResume reloads the record once this screen
                    // returns.
                    isRefresh = true;
                    startActivity(new Intent(mActivity, DeliverEditComplementActivity.class)
                            .putExtra("bean", bean));
                }
            });
        }
    }

    /**
     * Handles the review buttons, voice input, section toggles and navigation to related screens.
     */
    @OnClick({R.id.btn_ok1, R.id.btn_ok2, R.id.iv_voice, R.id.model_1, R.id.model_2, R.id.model_3, R.id.model_4, R.id.model_5})
    public void ClickSelect(View v) {
        switch (v.getId()) {
            case R.id.btn_ok1:
                // Approve submits 2 for an order-car review and 4 for a delivery review. Reject
                // below submits 5 or 6 respectively.
                doCheck(isOrderCar ? 2 : 4);
                break;
            case R.id.btn_ok2:
                doCheck(isOrderCar ? 5 : 6);
                break;
            case R.id.iv_voice: {
                String[] permissions = {Manifest.permission.RECORD_AUDIO};
                // Without microphone permission it only requests it and returns, so the user has
                // to tap again after granting.
                if (!PermissionCheckUtil.checkPermissions(mActivity, permissions)) {
                    PermissionCheckUtil.requestPermissions(mActivity, permissions, "麦克风权限");
                    return;
                }
                final PupWndVoice mPopView = new PupWndVoice(mActivity);
                final PopupWindow popWnd = PopupWindowUtils.showPopupWindow(v, mPopView);
                mPopView.setPopWndListListener(new PopWndListListener() {
                    @Override
                    public void Cancel() {
                        popWnd.dismiss();
                    }

                    @Override
                    public void Voice(String content) {
                        // Recognised text replaces the input rather than appending to it.
                        etShContent.setText(content);
                    }
                });
                break;
            }
            case R.id.model_1:
                showVisibility(llModel1);
                break;
            case R.id.model_2:
                showVisibility(llModel2);
                break;
            case R.id.model_3:
                // These links need the loaded record's ids, so they do nothing until the fetch has
                // succeeded.
                if (bean == null) break;
                startActivity(new Intent(mActivity, BasicInfoActivity.class)
                        .putExtra("cusid", bean.getCustomer_id()).putExtra("isEdit", false));
                break;
            case R.id.model_4:
                if (bean == null) break;
                startActivity(new Intent(mActivity, DemandInfoActivity2.class)
                        .putExtra("id", bean.getIntention_id()));
                break;
            case R.id.model_5:
                // Opens a new copy of this screen for the same id, forced into the read-only
                // order-car view.
                startActivity(new Intent(mActivity, DeliverAllDetailActivity.class)
                        .putExtra("id", id).putExtra("LookOrderCar", true));
                break;
        }
    }

    /**
     * Sends the review decision with the current id and the comment text.
     */
    private void doCheck(int intention_status) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("status", intention_status + "");
        // Rejections (5, 6) need a comment, and ValidateUtil.verifyEditText stops the submission
        // when it fails. An approval with an empty comment is filled with 同意.
        if (intention_status == 5 || intention_status == 6) {
            //拒绝，不同意
            if (!ValidateUtil.verifyEditText(etShContent)) {
                return;
            }
        } else {
            //同意
            if (TextUtils.isEmpty(etShContent.getText().toString()))
                etShContent.setText("同意");
        }
        // Reads the text after the default may have been inserted, so approvals never send an
        // empty comment.
        params.put("check_con", etShContent.getText().toString());
        // The progress dialog is closed in onCompleted or onError. An error closes it without
        // showing a message.
        ProgressUtils.showProgress(mActivity, "提交中...");
        RetrofitUtils.getInstance().getRecordService().checkDeliver(params)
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
                    }

                    @Override
                    public void onNext(final BaseEntity baseEntity) {
                        // The server's detail message is always shown. The screen closes only when
                        // the user confirms and the response status is 1.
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
     * Toggles a section open or closed. A view that is INVISIBLE counts as not visible and becomes
     * VISIBLE.
     */
    private void showVisibility(View v) {
        boolean visibility = v.getVisibility() == View.VISIBLE;
        v.setVisibility(visibility ? View.GONE : View.VISIBLE);
    }

    /**
     * Set only by the supplement action and cleared on the next onResume, so the first resume
     * after creation does not fetch twice.
     */
    private boolean isRefresh = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the record once after returning from the supplement screen. initDatas clears the
        // image lists first, so no images are duplicated.
        if (isRefresh) {
            isRefresh = false;
            getBaseMessage(id);
        }
    }
}

/*
 * Builds a form for entering or editing a customer's purchase demand and sends it to the car
 * service: buy content, intention level, an intention car with its spec, an optional trailer,
 * alternative cars and extra requirements. For edit mode, initBase must run before initView;
 * initView then either fills the form from the stored bean and locks the car fields, or starts
 * from the first buy-content option. Choosing buy content runs initTrailer, which decides which
 * sections show. Picking a car goes through getCarDetail and initCar, which fill the spec and lock
 * it via setEnable, with isInitCar recording the lock. On OK, getAllParams validates and collects
 * a string map; doSubmit or updata sends it and posts EventBus events for other screens.
 */
package net.galbemex.syy.ui.customer;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.base.BaseFragment;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.CarEntity;
import net.galbemex.syy.bean.DemandDetailEntity;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.bean.ModelVO;
import net.galbemex.syy.bean.Trailer;
import net.galbemex.syy.bean.TrailerVO;
import net.galbemex.syy.eventbus.EventCustomerAdd;
import net.galbemex.syy.eventbus.EventMapUpdate;
import net.galbemex.syy.eventbus.MessageEvent;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.ui.record.NewRecordDeliverActivity;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.MenuConfig;
import net.galbemex.syy.utils.MenuUtil;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.utils.ValidateUtil;
import net.galbemex.syy.widget.ClearEditText;
import net.galbemex.syy.widget.ClearTextView;
import net.galbemex.syy.widget.PupWndCar;
import net.galbemex.syy.widget.PupWndList;
import net.galbemex.syy.widget.PupWndStaff;
import net.galbemex.syy.widget.PupWndTrailer;
import net.galbemex.syy.widget.PupWndVoice;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Two modes share this fragment: with bean set it edits an existing demand, and without it adds a
 * new one for userId. Every picker field shows a label and keeps the code behind it in the view
 * tag, and the submit step reads those tags rather than the labels.
 */
public class AddDemandFragment extends BaseFragment {
    @BindView(R.id.tv_model1_0)
    TextView tvModel10;
    @BindView(R.id.tv_model1_1)
    ClearTextView tvModel11;
    @BindView(R.id.tv_model1_2)
    TextView tvModel12;
    @BindView(R.id.tv_model1_3)
    TextView tvModel13;
    @BindView(R.id.tv_model1_4)
    ClearTextView tvModel14;
    @BindView(R.id.tv_model2_1)
    TextView tvModel21;
    @BindView(R.id.tv_model2_3)
    TextView tvModel23;

    @BindView(R.id.tv_model3_1)
    ClearTextView tvModel31;
    @BindView(R.id.tv_model3_2)
    ClearTextView tvModel32;
    @BindView(R.id.tv_model3_3)
    ClearTextView tvModel33;
    @BindView(R.id.tv_model4_1)
    ClearTextView tvModel41;
    @BindView(R.id.tv_model4_3)
    ClearTextView tvModel43;
    @BindView(R.id.tv_model5_1)
    ClearTextView tvModel51;
    @BindView(R.id.et_model3_4)
    ClearEditText etModel34;
    @BindView(R.id.et_model3_5)
    ClearEditText etModel35;
    @BindView(R.id.et_model4_2)
    ClearEditText etModel42;
    @BindView(R.id.et_model4_4)
    ClearEditText etModel44;
    @BindView(R.id.et_model5_2)
    ClearEditText etModel52;
    @BindView(R.id.tv_model6_1)
    ClearTextView tvModel61;
    @BindView(R.id.et_model6_2)
    ClearEditText etModel62;
    @BindView(R.id.et_model6_3)
    ClearEditText etModel63;
    @BindView(R.id.et_model6_4)
    ClearEditText etModel64;
    @BindView(R.id.tv_model7_1)
    ClearTextView tvModel71;
    @BindView(R.id.et_model7_2)
    ClearEditText etModel72;
    @BindView(R.id.tv_model7_3)
    TextView tvModel73;
    @BindView(R.id.et_model8_1)
    ClearEditText etModel81;
    @BindView(R.id.et_model8_2)
    ClearEditText etModel82;
    @BindView(R.id.et_model8_3)
    ClearEditText etModel83;
    @BindView(R.id.tv_model8_4)
    ClearTextView tvModel84;
    @BindView(R.id.tv_model8_5)
    ClearTextView tvModel85;
    @BindView(R.id.tv_model8_6)
    ClearTextView tvModel86;
    @BindView(R.id.et_model8_7)
    EditText etModel87;
    @BindView(R.id.et_model8_8)
    EditText etModel88;
    @BindView(R.id.et_model1_5)
    ClearEditText etModel15;
    /**
     * The pickers read these option arrays as 'label|code' entries: showPopupWindow splits them at
     * the bar, shows the label and keeps the code as the tag. getConfig may replace all of them
     * except is_air, which is indexed directly by code minus one.
     */
    @BindArray(R.array.engine_brand)
    String[] engine_brand;
    @BindArray(R.array.buy_way)
    String[] buy_way;
    @BindArray(R.array.car_drive)
    String[] car_drive;
    @BindArray(R.array.goal_strain)
    String[] goal_strain;
    @BindArray(R.array.goal_brands)
    String[] goal_brands;
    @BindArray(R.array.buy_type)
    String[] buy_type;
    @BindArray(R.array.intention_level)
    String[] intention_level;
    @BindArray(R.array.discharge)
    String[] discharge;
    @BindArray(R.array.transmission)
    String[] transmission;
    @BindArray(R.array.rear_axle)
    String[] rear_axle;
    @BindArray(R.array.goal_up)
    String[] goal_up;
    @BindArray(R.array.is_air)
    String[] is_air;
    @BindArray(R.array.bg_type)
    String[] bg_type;
    @BindArray(R.array.buy_content)
    String[] buy_content;
    @BindArray(R.array.goal_industry)
    String[] goal_industry;

    //非空时为修改已有需求
    private DemandDetailEntity.DataBean bean;
    /**
     * Customer the demand belongs to, set by setUserId or taken from the edited bean in initView.
     * doSubmit sends it as customer_id, and getAllParams refuses to build parameters while it is
     * empty.
     */
    private String userId;
    /**
     * Shared by both price watchers. It is cleared once the unit reminder shows, so the dialog
     * appears once per run of values above 100, and set again when either field changes to 100 or
     * less or is emptied.
     */
    private boolean isAlert = true;
    @BindView(R.id.bg_model_1)
    ClearTextView bgModel1;
    @BindView(R.id.bg_model_2)
    TextView bgModel2;
    @BindView(R.id.bg_model_3)
    ClearEditText bgModel3;
    @BindView(R.id.bg_model_5)
    TextView bgModel5;
    @BindView(R.id.bg_model_6)
    TextView bgModel6;
    @BindView(R.id.bg_model_7)
    TextView bgModel7;
    @BindView(R.id.bg_model_8)
    ClearEditText bgModel8;
    @BindView(R.id.et_model2_2)
    ClearEditText etModel22;
    @BindView(R.id.et_model1_5_b)
    ClearEditText etModel15b;
    @BindView(R.id.bg_model_4)
    TextView bgModel4;
    @BindView(R.id.content_1)
    LinearLayout content_1;
    @BindView(R.id.content_2)
    LinearLayout content_2;
    /**
     * Whether the alternative list shows every candidate or only the first two; tv_more toggles it
     * and initbean forces it on.
     */
    private boolean isShowMore = false;
    /**
     * Set by initBase. In deliver mode, buy type and buy way become required, and a successful
     * update opens the delivery record screen instead of closing this one.
     */
    private boolean isDeliver = false;
    private TextView tv_more;

    private RecyclerView recyclerView;
    /**
     * Adapter over SpareList, not ALLSpareList; it must be notified after SpareList changes so the
     * list redraws.
     */
    private CommonAdapter adapter;
    /**
     * Holds the list view of the last single-choice popup opened by showPopupWindow or
     * showPWBuyContent.
     */
    private PupWndList pupWndList;


    /**
     * Handed to NewRecordDeliverActivity after a successful update in deliver mode; it stays empty
     * unless isDeliver(String) is called.
     */
    private String intention_id = "";
    /**
     * Posted in EventMapUpdate after a new demand is added; null if setCurrLatlng was never
     * called.
     */
    private LatLng currLatlng;

    /**
     * When the config and its data exist, overwrites the option arrays with the menu config's
     * lists as converted by getStrModelVO; otherwise the arrays keep their current values. It runs
     * first in initView, so every picker and the default buy content use the same lists.
     */
    private void getConfig() {
        MenuConfigEntity menuConfigEntity = MenuConfig.getInstance(mContext).getConfig();
        if (menuConfigEntity != null && menuConfigEntity.getData() != null) {
            buy_content = menuConfigEntity.getStrModelVO(menuConfigEntity.getData().getBuy_content());
            goal_brands = menuConfigEntity.getStrModelVO(menuConfigEntity.getData().getGoal_brands());
            engine_brand = menuConfigEntity.getStrModelVO(menuConfigEntity.getData().getEngine_brand());
            goal_industry = menuConfigEntity.getStrModelVO(menuConfigEntity.getData().getGoal_industry());
            // The trailer type list feeds bg_type, which serves both the trailer type picker and
            // the turning of a trailer's type code into a label.
            bg_type = menuConfigEntity.getStrModelVO(menuConfigEntity.getData().getTrailer_type());
            intention_level = menuConfigEntity.getStrModelVO(menuConfigEntity.getData().getIntention_level());

            buy_type = menuConfigEntity.getStrModelVO(menuConfigEntity.getData().getBuy_type());//购买类型
            buy_way = menuConfigEntity.getStrModelVO(menuConfigEntity.getData().getBuy_way());//购买方式

            goal_strain = menuConfigEntity.getStrModelVO(menuConfigEntity.getData().getGoal_strain());
            car_drive = menuConfigEntity.getStrModelVO(menuConfigEntity.getData().getCar_drive());
            discharge = menuConfigEntity.getStrModelVO(menuConfigEntity.getData().getDischarge());
            transmission = menuConfigEntity.getStrModelVO(menuConfigEntity.getData().getTransmission());

            goal_up = menuConfigEntity.getStrModelVO(menuConfigEntity.getData().getGoal_up());
            rear_axle = menuConfigEntity.getStrModelVO(menuConfigEntity.getData().getRear_axle());
        }
    }

    /**
     * Free-text spec fields that setEnable disables when a car is locked, and re-enables and
     * empties when the lock is undone.
     */
    @BindViews({R.id.et_model3_4, R.id.et_model3_5, R.id.et_model4_2, R.id.et_model4_4, R.id.et_model5_2, R.id.et_model6_2, R.id.et_model6_3, R.id.et_model6_4, R.id.et_model7_2, R.id.et_model8_1, R.id.et_model8_2, R.id.et_model8_3})
    public List<ClearEditText> editTextList;
    /**
     * Spec pickers that setEnable handles the same way. tv_model3_2 is not in this list, so the
     * emission field keeps its value through setEnable and is driven by initTrailer instead.
     */
    @BindViews({R.id.tv_model3_1, R.id.tv_model3_3, R.id.tv_model4_1, R.id.tv_model4_3, R.id.tv_model5_1, R.id.tv_model6_1, R.id.tv_model7_1, R.id.tv_model7_3, R.id.tv_model8_4})
    public List<ClearTextView> textViewList;

    @Override
    protected int getLayout() {
        return R.layout.fragment_add_demand;
    }


    /**
     * Wires the buttons, builds the alternative list, then fills the form: from bean in edit mode,
     * otherwise with the first buy-content option. The price watchers are attached last, so the
     * stored prices that initbean writes do not set off the unit reminder.
     */
    @Override
    @SuppressLint("NewApi")
    protected void initView() {
        getConfig();
        // OK adds a demand when there is no bean and updates one when there is. getAllParams
        // returns null after showing its own message when a check fails, and then nothing is sent.
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> params = getAllParams();
                if (params != null) {
                    if (bean == null) {
                        doSubmit(params);
                    } else {
                        updata(params);
                    }
                }
            }
        });
        // Matching needs a buy content first. Tag "3" lists trailers only; every other code opens
        // the car picker, which is filtered by the entered spec unless a car is already locked.
        view.findViewById(R.id.tv_match).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(tvModel10.getText().toString())) {
                    ToastUtils.longToast(mContext, "请先选择购买内容");
                } else {
                    if ("3".equals("" + tvModel10.getTag())) {
                        getTrailerlist();
                    } else {
                        getCarList();
                    }
                }
            }
        });
        tv_more = view.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding copies every candidate from ALLSpareList into SpareList, and
                // collapsing keeps the first two. Both lists hold the same ModelVO objects, so
                // selections made while expanded survive a collapse.
                isShowMore = !isShowMore;
                if (isShowMore) {
                    tv_more.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.item_up), null);
                    tv_more.setText("收起");
                    SpareList.clear();
                    SpareList.addAll(ALLSpareList);
                    adapter.notifyDataSetChanged();
                } else {
                    tv_more.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.item_down), null);
                    tv_more.setText("更多");
                    SpareList.clear();
                    // With two or fewer candidates, collapsing shows them all; with 5 candidates,
                    // collapsing leaves entries 0 and 1.
                    if (ALLSpareList.size() > 2) {
                        SpareList.add(ALLSpareList.get(0));
                        SpareList.add(ALLSpareList.get(1));
                    } else {
                        SpareList.addAll(ALLSpareList);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // The reset icon beside the chosen car calls setEnable(true), which unlocks the spec
        // fields and clears the car, its price and the shown alternatives.
        imageView(R.id.iv_model2_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setEnable(true);

            }
        });

        // The trailer reset icon undoes a trailer pick: it shows the pick icon again, re-enables
        // the type picker and clears type, model and the three trailer detail texts. Trailer
        // price, note and quantity are kept.
        imageView(R.id.bg_iv_model2_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView(R.id.bg_iv_model2_1).setVisibility(View.VISIBLE);
                imageView(R.id.bg_iv_model2_2).setVisibility(View.GONE);
                bgModel1.setEnabled(true);
                bgModel2.setText("");
                bgModel2.setTag("");
                bgModel1.setText("");
                bgModel1.setTag("");
                bgModel5.setText("");
                bgModel6.setText("");
                bgModel7.setText("");
            }
        });
        // Submit stays disabled until setEnable(false) locks a car or a trailer is picked.
        textView(R.id.tv_ok).setEnabled(false);
        // The adapter must exist before initbean runs, because initbean notifies it through the
        // RecyclerView.
        initSpareList();

        // In edit mode the customer comes from the stored demand, overriding any earlier
        // setUserId.
        if (bean != null) {
            userId = bean.getCustomer_id();
            initbean(bean);
            // Deliver mode swaps which care_ labels show, reveals the delivery block and renames
            // the OK button to next step.
            if (isDeliver) {
                textView(R.id.care_1).setVisibility(View.VISIBLE);
                textView(R.id.care_2).setVisibility(View.GONE);
                textView(R.id.care_3).setVisibility(View.VISIBLE);
                textView(R.id.care_4).setVisibility(View.GONE);
                linearLayout(R.id.ll_deliver).setVisibility(View.VISIBLE);
                textView(R.id.tv_ok).setText("下一步");
            }
        } else {
            // Add mode defaults to the first buy-content entry, which must contain a bar because
            // split[1] becomes the tag. initTrailer(0) then lays out the form for that first
            // position with no car locked.
            String[] split = buy_content[0].split("\\|");
            tvModel10.setText(split[0].toString());
            tvModel10.setTag(split[1]);
            initTrailer(0);
        }
        // Both price fields use the same watcher class and share the isAlert flag.
        bgModel3.addTextChangedListener(new myTextWatcher());
        etModel22.addTextChangedListener(new myTextWatcher());
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Every alternative candidate in the order received. getAllParams reads selections from this
     * list, including candidates not currently displayed.
     */
    List<ModelVO> ALLSpareList = new ArrayList<>();
    /**
     * The subset the RecyclerView shows: either all candidates or the first two, depending on
     * isShowMore and on which code last refilled it.
     */
    List<ModelVO> SpareList = new ArrayList<>();

    /**
     * Binds SpareList to the list with the item_pup_car_spare row. Each row shows a checkbox icon
     * taken from isSelect, the car name, the brand held in extra, and a 1-based label.
     */
    private void initSpareList() {
        recyclerView = view.findViewById(R.id.recycleView);
        adapter = new CommonAdapter<ModelVO>(mContext, R.layout.item_pup_car_spare, SpareList) {
            @Override
            protected void convert(ViewHolder holder, final ModelVO o, final int position) {
                if (o.isSelect()) {
                    holder.setImageDrawable(R.id.iv_select, getResources().getDrawable(R.mipmap.cb_on));
                } else {
                    holder.setImageDrawable(R.id.iv_select, getResources().getDrawable(R.mipmap.cb_off));
                }
                holder.setText(R.id.tv_name, o.getName());
                holder.setText(R.id.tv_detail, o.getExtra());
                // The label follows the display position, so position 0 shows 备选1.
                holder.setText(R.id.tv_remark, "备选" + (position + 1));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggling changes the shared ModelVO, so ALLSpareList sees the change
                        // too, and only this row is redrawn.
                        o.setSelect(!o.isSelect());
                        notifyItemChanged(position);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sets the customer for a new demand; in edit mode initView replaces it with the bean's
     * customer id.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCurrLatlng(LatLng currLatlng) {
        this.currLatlng = currLatlng;
    }

    /**
     * Must run before initView for edit mode, because initView reads bean and isDeliver only once.
     * A null bean keeps the fragment in add mode.
     */
    public void initBase(DemandDetailEntity.DataBean bean,
                         boolean isDeliver) {
        this.bean = bean;
        this.isDeliver = isDeliver;
    }
    /**
     * Stores the intention id that is later handed to NewRecordDeliverActivity; the isDeliver flag
     * is left unchanged.
     */
    public void isDeliver(String intention_id) {
        this.intention_id = intention_id;
    }

    /**
     * True while an intention car is locked. While it holds, the spec pickers refuse clicks, the
     * match button opens the car list unfiltered, and initTrailer resets the car when the buy
     * content needs another emission type.
     */
    private boolean isInitCar = false;

    //初始化传过来的数据
    @SuppressLint("NewApi")
    private void initbean(DemandDetailEntity.DataBean bean) {
        // Fills every section from a stored demand, skipping codes equal to "0", which mean unset.
        // Buy content code n is assumed to sit at position n-1 of buy_content, so code "3" lays
        // out the form with initTrailer(2), the trailer-only view. The method ends by locking the
        // car fields.
        if (bean == null) return;
        DemandDetailEntity.DataBean.CarinfoBean carinfo = bean.getCarinfo();
        // A "0" buy content skips the layout and trailer restore and only warns that the data
        // lacks buy content.
        if (!"0".equals(bean.getBuy_content())) {
            tvModel10.setText(MenuUtil.getSplit(buy_content, bean.getBuy_content()));
            tvModel10.setTag(bean.getBuy_content());
            initTrailer(Integer.valueOf(bean.getBuy_content()) - 1);
            DemandDetailEntity.DataBean.Trailerinfo trailerinfo = bean.getTrailerinfo();
            // The stored trailer is restored as if just picked: model and id go to bgModel2, type
            // label and code to bgModel1, the type picker is locked and the reset icon is shown.
            if (trailerinfo != null) {
                bgModel2.setText(trailerinfo.getVersion_no());
                bgModel2.setTag("" + trailerinfo.getId());
                if (!"0".equals(trailerinfo.getTrailer_type())) {
                    bgModel1.setText(MenuUtil.getSplit(bg_type, trailerinfo.getTrailer_type()));
                    bgModel1.setTag(trailerinfo.getTrailer_type());
                }

                bgModel1.setEnabled(false);
                imageView(R.id.bg_iv_model2_1).setVisibility(View.GONE);
                imageView(R.id.bg_iv_model2_2).setVisibility(View.VISIBLE);
                bgModel5.setText(trailerinfo.getVender_name());
                bgModel6.setText(trailerinfo.getOutline());
                bgModel7.setText(trailerinfo.getWeight());

            }
            bgModel3.setText(bean.getTrailer_buy_money());
            bgModel8.setText(bean.getTrailer_differentiation());

        } else {
            ToastUtils.longToast(mContext, "数据错误，缺少购买内容");
        }
        // When a level name is stored, it shows in ll_name and ll_name2 is hidden. Otherwise a
        // non-zero level code shows ll_name2. Either way tvModel11 receives both the label and the
        // code.
        if (!TextUtils.isEmpty(bean.getIntention_levelname())) {
            textView(R.id.tv_model1_1name).setText(bean.getIntention_levelname());
            this.view.findViewById(R.id.ll_name).setVisibility(View.VISIBLE);
            this.view.findViewById(R.id.ll_name2).setVisibility(View.GONE);
            tvModel11.setText(MenuUtil.getSplit(intention_level, bean.getIntention_level()));
            tvModel11.setTag(bean.getIntention_level());
        } else if (!"0".equals(bean.getIntention_level())) {
            tvModel11.setText(MenuUtil.getSplit(intention_level, bean.getIntention_level()));
            tvModel11.setTag(bean.getIntention_level());
            this.view.findViewById(R.id.ll_name).setVisibility(View.GONE);
            this.view.findViewById(R.id.ll_name2).setVisibility(View.VISIBLE);

        }

        // Trailer contents 3 and 4 keep buy type and buy way in trailer_ fields, and other
        // contents use the plain fields. Both fill the same two pickers, which getAllParams maps
        // back to trailer_ keys for 3 and 4 and to plain keys for every code except 3.
        if ("3".equals(bean.getBuy_content()) || "4".equals(bean.getBuy_content())) {
            if (!"0".equals(bean.getTrailer_buy_type())) {
                tvModel12.setText(MenuUtil.getSplit(buy_type, bean.getTrailer_buy_type()));
                tvModel12.setTag(bean.getTrailer_buy_type());
            }
        } else {
            if (!"0".equals(bean.getBuy_type())) {
                tvModel12.setText(MenuUtil.getSplit(buy_type, bean.getBuy_type()));
                tvModel12.setTag(bean.getBuy_type());
            }
        }

        if ("3".equals(bean.getBuy_content()) || "4".equals(bean.getBuy_content())) {
            if (!"0".equals(bean.getTrailer_buy_way())) {
                tvModel13.setText(MenuUtil.getSplit(buy_way, bean.getTrailer_buy_way()));
                tvModel13.setTag(bean.getTrailer_buy_way());
            }
        } else {
            if (!"0".equals(bean.getBuy_way())) {
                tvModel13.setText(MenuUtil.getSplit(buy_way, bean.getBuy_way()));
                tvModel13.setTag(bean.getBuy_way());
            }
        }

        // Trailer quantity is restored only for the trailer contents 3 and 4.
        if ("3".equals(bean.getBuy_content()) || "4".equals(bean.getBuy_content())) {
            etModel15b.setText(bean.getTrailer_buy_num());
        }

        // The competitor field keeps the ids as its tag, in the same form that showPwd stores
        // them.
        if (!"0".equals(bean.getCompetitor_id())) {
            tvModel14.setTextClearable(MenuUtil.getSplit(goal_brands, bean.getCompetitor_id()));
            tvModel14.setTag(bean.getCompetitor_id());
        }
        etModel15.setText(bean.getIntention_car_num());
        etModel22.setText(bean.getOffer_price());
        etModel88.setText(bean.getDifferentiation());
        // Car spec fields are filled only when carinfo exists. Each picker gets a label and a
        // code, and each text field gets its raw value.
        if (carinfo != null) {
            tvModel21.setText(carinfo.getCar_name());
            tvModel21.setTag(carinfo.getId());
            textView(R.id.tv_model2_3).setText(carinfo.getPrice());

            if (!"0".equals(carinfo.getGoal_brands())) {
                clearTextViewNot(R.id.tv_model3_1, MenuUtil.getSplit(goal_brands, carinfo.getGoal_brands()));
                tvModel31.setTag(carinfo.getGoal_brands());
            }
            if (!"0".equals(carinfo.getGoal_strain())) {
                clearTextViewNot(R.id.tv_model3_2, MenuUtil.getSplit(goal_strain, carinfo.getGoal_strain()));
                tvModel32.setTag(carinfo.getGoal_strain());
            }
            if (!"0".equals(carinfo.getCar_drive())) {
                tvModel33.setText(MenuUtil.getSplit(car_drive, carinfo.getCar_drive()));
                tvModel33.setTag(carinfo.getCar_drive());
            }

            clearEditTextNot(R.id.et_model3_4, carinfo.getCar_weight());
            clearEditTextNot(R.id.et_model3_5, carinfo.getWheel_base());

            if (!"0".equals(carinfo.getEngine_brand())) {
                clearTextViewNot(R.id.tv_model4_1, MenuUtil.getSplit(engine_brand, carinfo.getEngine_brand()));
                tvModel41.setTag(carinfo.getEngine_brand());
            }
            clearEditTextNot(R.id.et_model4_2, carinfo.getEngine_model());

            if (!"0".equals(carinfo.getDischarge())) {
                clearTextViewNot(R.id.tv_model4_3, MenuUtil.getSplit(discharge, carinfo.getDischarge()));
                tvModel43.setTag(carinfo.getDischarge());
            }
            clearEditTextNot(R.id.et_model4_4, carinfo.getEngine_power());

            if (!"0".equals(carinfo.getTransmission())) {
                clearTextViewNot(R.id.tv_model5_1, MenuUtil.getSplit(transmission, carinfo.getTransmission()));
                tvModel51.setTag(carinfo.getTransmission());
            }

            clearEditTextNot(R.id.et_model5_2, carinfo.getTransmission_type());

            if (!"0".equals(carinfo.getRear_axle())) {
                clearTextViewNot(R.id.tv_model6_1, MenuUtil.getSplit(rear_axle, carinfo.getRear_axle()));
                tvModel61.setTag(carinfo.getRear_axle());
            }
            clearEditTextNot(R.id.et_model6_2, carinfo.getRear_write());
            clearEditTextNot(R.id.et_model6_3, carinfo.getRear_axle_ratio());
            clearEditTextNot(R.id.et_model6_4, carinfo.getLeavel_number());

            // Contents 2, 3 and 4 hide the tops header, body and divider. Other contents fill the
            // tops use, vendor and length fields.
            if ("2".equals(bean.getBuy_content()) || "3".equals(bean.getBuy_content()) || "4".equals(bean.getBuy_content())) {
                this.view.findViewById(R.id.add_demand_tv7_tops).setVisibility(View.GONE);
                this.view.findViewById(R.id.add_demand_lin7_tops).setVisibility(View.GONE);
                this.view.findViewById(R.id.view_lin7_tops).setVisibility(View.GONE);
            } else {
                if (!"0".equals(carinfo.getGoal_up())) {
                    clearTextViewNot(R.id.tv_model7_1, MenuUtil.getSplit(goal_up, carinfo.getGoal_up()));

                    tvModel71.setTag(carinfo.getGoal_up());
                }

                clearEditTextNot(R.id.et_model7_2, carinfo.getJacket_vender());
                textView(R.id.tv_model7_3).setText(carinfo.getCar_length());
            }
            clearEditTextNot(R.id.et_model8_1, carinfo.getCab());
            clearEditTextNot(R.id.et_model8_2, carinfo.getTyre());
            clearEditTextNot(R.id.et_model8_3, carinfo.getCapacity_tank());

            // is_air is indexed directly, so code "1" shows is_air[0]; the code must lie within 1
            // to is_air.length.
            if (!"0".equals(carinfo.getIs_air())) {
                clearTextViewNot(R.id.tv_model8_4, is_air[Integer.valueOf(carinfo.getIs_air()) - 1]);
                tvModel84.setTag(carinfo.getIs_air());
            }

            if (!"0".equals(bean.getGoal_industry())) {
                clearTextViewNot(R.id.tv_model8_5, MenuUtil.getSplit(goal_industry, bean.getGoal_industry()));
                tvModel85.setTag(bean.getGoal_industry());
            }
            // The stored colour choice shows as text, while the picker set up below offers only
            // this car's colours.
            tvModel86.setText(bean.getCar_color());

            // The colour picker depends on the quantity field. Empty or "1" gives a single-choice
            // list; any other quantity gives a multi-choice list whose picks are comma-joined, so
            // colours A,B,C with picks 0 and 2 become "A,C".
            if (!TextUtils.isEmpty(carinfo.getCar_color())) {
                final String[] colors = carinfo.getCar_color().split(",");
                tvModel86.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String selectDrive = etModel15.getText().toString();
                        if (TextUtils.isEmpty(selectDrive) || "1".equals(selectDrive)) {
                            final PupWndList pupWndList = new PupWndList(mContext, Arrays.asList(colors));
                            final PopupWindow pwd = PopupWindowUtils.showPopupWindow(tvModel86, pupWndList);
                            pupWndList.setPopWndListListener(new PopWndListListener() {
                                @Override
                                public void Cancel() {
                                    pwd.dismiss();
                                }

                                @Override
                                public void SelectSingle(int position) {
                                    tvModel86.setTextClearable(colors[position]);
                                }
                            });
                        } else {
                            List<ModelVO> mList = new ArrayList<>();
                            for (String s :
                                    colors) {
                                mList.add(new ModelVO("1", s));
                            }
                            PupWndStaff pupWndStaff = new PupWndStaff(mContext, mList);
                            final PopupWindow pwd2 = PopupWindowUtils.showPopupWindow(tvModel86, pupWndStaff);
                            pupWndStaff.setPopWndListListener(new PopWndListListener() {
                                @Override
                                public void Cancel() {
                                    pwd2.dismiss();
                                }

                                @Override
                                public void Select(List<Integer> positions) {
                                    // A comma goes before each pick and the first character is
                                    // then dropped. With no picks the text stays unchanged.
                                    StringBuffer buffer = new StringBuffer();
                                    for (Integer i :
                                            positions) {
                                        buffer.append("," + colors[i]);
                                    }
                                    if (!TextUtils.isEmpty(buffer.toString())) {
                                        tvModel86.setTextClearable(buffer.substring(1));
                                    }
                                }
                            });
                        }

                    }
                });
            }
            etModel87.setText(carinfo.getChoice_equip());
        }
        // Rebuilds both candidate lists from the stored alternatives with every entry marked
        // selected, so submitting without changes sends the same ids back.
        List<DemandDetailEntity.DataBean.AlternativeCarBean> alternativeCarBeans = bean.getAlternative_car();
        bean.getAlternative_car_ids().split(",");
        ALLSpareList.clear();
        SpareList.clear();
        if (alternativeCarBeans != null) {
            for (int i = 0; i < alternativeCarBeans.size(); i++) {
                ModelVO modelVO = new ModelVO(alternativeCarBeans.get(i).getId(), alternativeCarBeans.get(i).getCar_name());
                modelVO.setExtra(alternativeCarBeans.get(i).getGoal_brands());
                modelVO.setSelect(true);
                if (i < 3) {//仅取三条
                    SpareList.add(modelVO);
                }
                ALLSpareList.add(modelVO);
            }
        }

        // The list ends expanded: SpareList is refilled here with every candidate, replacing the
        // first three added above, and the toggle shows its collapse state.
        isShowMore = true;
        if (isShowMore) {
            tv_more.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.item_up), null);
            tv_more.setText("收起");
            SpareList.clear();
            SpareList.addAll(ALLSpareList);
        }

        // The alternative section is forced visible, and the adapter is then notified for the
        // refilled SpareList.
        setVisibility(linearLayout(R.id.add_demand_lin9_alternative), true);
        recyclerView.getAdapter().notifyDataSetChanged();
        // Locks the car fields, sets isInitCar and enables submit, so a stored demand can be
        // resent without picking a car again.
        setEnable(false);
    }

    //修改需求
    private void updata(Map<String, String> params) {
        // Sends the edited demand with the bean's id added. Progress is hidden on completion, on
        // error and on each response. Status 1 counts as success; any other status shows the
        // server's detail text.
        ProgressUtils.showProgress(mContext, "提交中...");
        params.put("id", bean.getId());
        RetrofitUtils.getInstance().getCarService()
                .updataDemand(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("http", "sale/customer/mycusadd错误" + e.getMessage());
                        ToastUtils.longToast(mContext, "提交失败，请检查网络");
                    }

                    @Override
                    public void onNext(BaseEntity listBeanResultData) {
                        ProgressUtils.disShowProgress();
                        if (listBeanResultData.getStatus() == 1) {
                            // Deliver mode goes on to NewRecordDeliverActivity with the intention
                            // id, an add flag, the tops-use label, the buy content code and the
                            // industry label, and the fragment stays open.
                            if (isDeliver) {
                                ToastUtils.longToast(mContext, listBeanResultData.getDetail());
                                startActivity(new Intent(mContext, NewRecordDeliverActivity.class)
                                        .putExtra("intention_id", intention_id)
                                        .putExtra("isAdd", true)
                                        .putExtra("goal_up", tvModel71.getText().toString()).putExtra("buy_content", tvModel10.getTag() + "")
                                        .putExtra("goal_industry", tvModel85.getText().toString()));
                            } else {
                                // Normal mode confirms with the server's text, then posts a
                                // MessageEvent with its fixed key and leaves through the hosting
                                // BaseActivity.
                                AlertUtils.alertConfirm(mContext, listBeanResultData.getDetail(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        EventBus.getDefault().post(new MessageEvent("ribaojike"));
                                        ((BaseActivity) mContext).onBackPressed();
                                    }
                                });
                            }
                        } else {
                            ToastUtils.longToast(mContext, listBeanResultData.getDetail());
                        }

                    }
                });
    }

    /**
     * Adds a new demand for userId. Only onCompleted or onError hides the progress. On status 1
     * the response data is parsed as JSON, and its "no" field is sent in EventCustomerAdd(1111,
     * ...) once the user confirms.
     */
    private void doSubmit(Map<String, String> params) {
        ProgressUtils.showProgress(mContext, "提交中...");
        params.put("customer_id", userId);
        RetrofitUtils.getInstance().getCarService().addDemand(params).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("http", "sale/customer/mycusadd错误" + e.getMessage());
                        ToastUtils.longToast(mContext, "提交失败，请检查网络");
                    }

                    @Override
                    public void onNext(BaseEntity listBeanResultData) {
                        if (listBeanResultData.getStatus() == 1) {
                            try {
                                // If the data is not valid JSON, the exception is printed and no
                                // dialog or event follows.
                                final JSONObject obj = new JSONObject(listBeanResultData.getData() + "");
                                AlertUtils.alertConfirm(mContext, listBeanResultData.getDetail(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        // After confirmation, three events go out in order: a map
                                        // update with the current location, the MessageEvent key
                                        // and the add result. The screen is then left.
                                        EventBus.getDefault().post(new EventMapUpdate(1, currLatlng));
                                        EventBus.getDefault().post(new MessageEvent("ribaojike"));
                                        EventBus.getDefault().post(new EventCustomerAdd(1111, obj.optInt("no") + ""));
                                        ((BaseActivity) mContext).onBackPressed();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            ToastUtils.longToast(mContext, listBeanResultData.getDetail());
                        }

                    }
                });
    }


    /**
     * Validates in a fixed order and collects the request map. The first failed check shows its
     * own message or field error and returns null, so callers must test for null. Content "3" adds
     * trailer keys only, "4" adds trailer and car keys, and other contents add car keys only.
     * Pickers contribute their tag and text fields their text.
     */
    private Map<String, String> getAllParams() {
        Map<String, String> mData = new HashMap<>();

        // Intention level is required for every buy content and in both modes.
        if (!TextUtils.isEmpty(tvModel11.getText().toString().trim())) {
            mData.put("intention_level", tvModel11.getTag() + "");
        } else {
            ToastUtils.longToast(mContext, "请选择意向级别");
            return null;
        }

        if (!TextUtils.isEmpty(tvModel10.getText().toString().trim())) {//购买内容
            mData.put("buy_content", tvModel10.getTag().toString());
            String tag = tvModel10.getTag() + "";
            if (!"3".equals(tag)) {
                // Quantity is checked as text: empty or exactly "0" fails, so "1" and "00" both
                // pass. Focus and the cursor move to the end of the field before the error shows.
                if (TextUtils.isEmpty(etModel15.getText().toString()) || "0".equals(etModel15.getText().toString().trim())) {
                    etModel15.requestFocus();
                    etModel15.setSelection(etModel15.getText().toString().length());
                    etModel15.setError("购买数量最少为1台");
                    return null;
                } else {
                    mData.put("intention_car_num", etModel15.getText().toString());
                }
            }
            // Deliver mode also requires buy type and buy way; ValidateUtil shows the given
            // message when either is missing.
            if (isDeliver) {
                if (!ValidateUtil.verifyTextView(tvModel12, mContext, "请选择购买类型")
                        || !ValidateUtil.verifyTextView(tvModel13, mContext, "请选择购买方式")) {//购买类型 购买方式
                    return null;
                }
            }
            // Trailer contents copy type and way to trailer_ keys when set. They also require a
            // picked trailer model and a trailer quantity that passes the same empty-or-"0" check.
            if ("3".equals(tag) || "4".equals(tag)) {//半挂车
                if (!TextUtils.isEmpty(tvModel12.getText().toString().trim())) {//购买类型
                    mData.put("trailer_buy_type", tvModel12.getTag().toString());
                }
                if (!TextUtils.isEmpty(tvModel13.getText().toString().trim())) {//购买方式
                    mData.put("trailer_buy_way", tvModel13.getTag().toString());
                }
                if (TextUtils.isEmpty(bgModel2.getText().toString().trim())) {
                    ToastUtils.longToast(mContext, "请选择半挂车型");
                    return null;
                } else {
                    mData.put("trailer_id", bgModel2.getTag().toString());
                }
                if (!TextUtils.isEmpty(bgModel3.getText().toString().trim())) {
                    mData.put("trailer_buy_money", bgModel3.getText().toString());
                }


                if (!TextUtils.isEmpty(bgModel8.getText().toString().trim())) {
                    mData.put("trailer_differentiation", bgModel8.getText().toString());
                }

                if (TextUtils.isEmpty(etModel15b.getText().toString()) || "0".equals(etModel15b.getText().toString().trim())) {
                    etModel15b.requestFocus();
                    etModel15b.setSelection(etModel15b.getText().toString().length());
                    etModel15b.setError("购买数量最少为1台");
                    return null;
                } else {
                    mData.put("trailer_buy_num", etModel15b.getText().toString());
                }
            }
            if (!"3".equals(tag)) {
                // Car contents need a locked car (isInitCar) that has a name; a car that is named
                // but unlocked gets the same message as no car at all.
                if (!isInitCar || TextUtils.isEmpty(tvModel21.getText().toString().trim())) {
                    ToastUtils.longToast(mContext, "请选择意向车型或匹配车型");
                    return null;
                }
                if (!TextUtils.isEmpty(tvModel21.getText().toString().trim())) {
                    mData.put("intention_car_id", tvModel21.getTag().toString());
                } else {
                    ToastUtils.longToast(mContext, "请选择意向车型");
                    return null;
                }
                if (!TextUtils.isEmpty(etModel22.getText().toString().trim())) {
                    mData.put("offer_price", etModel22.getText().toString().trim());//意向价格
                }

                if (!TextUtils.isEmpty(tvModel12.getText().toString().trim())) {//购买类型
                    mData.put("buy_type", tvModel12.getTag().toString());
                }
                if (!TextUtils.isEmpty(tvModel13.getText().toString().trim())) {//购买方式
                    mData.put("buy_way", tvModel13.getTag().toString());
                }
                if (!TextUtils.isEmpty(tvModel14.getText().toString().trim())) {//竞争对手
                    mData.put("competitor_id", tvModel14.getTag().toString());
                }

                //备选车型
                StringBuffer p = new StringBuffer();
                // Selected ids from every candidate, shown or not, are comma-joined, so selected
                // ids 7 and 9 give "7,9". The key is always sent, as an empty string when nothing
                // is selected.
                for (ModelVO vo :
                        ALLSpareList) {
                    if (vo.isSelect()) {
                        p.append("," + vo.getId());
                    }
                }
                if (!TextUtils.isEmpty(p)) {
                    mData.put("alternative_car_ids", p.substring(1));
                } else {
                    mData.put("alternative_car_ids", "");
                }

                if (!TextUtils.isEmpty(etModel88.getText().toString()))//车型差异化
                    mData.put("differentiation", etModel88.getText().toString());
                if (!TextUtils.isEmpty(tvModel86.getText().toString())) {//颜色要求
                    mData.put("car_color", tvModel86.getText().toString());
                }
                if (!TextUtils.isEmpty(tvModel85.getText().toString())) {//行业要求
                    mData.put("goal_industry", tvModel85.getTag().toString());
                }
                if (!TextUtils.isEmpty(etModel87.getText().toString())) {//选配要求
                    mData.put("choice_equip", etModel87.getText().toString());
                }
            }
            // This check runs for every buy content. It posts EventCustomerAdd(11) and
            // stops the submit.
            if (TextUtils.isEmpty(userId)) {
                ToastUtils.longToast(mContext, "请先填写客户基本信息");
                EventBus.getDefault().post(new EventCustomerAdd(11));
                return null;
            }

        } else {
            ToastUtils.longToast(mContext, "请选择购买内容");
            return null;
        }
        // Reaching this line means every required field passed and userId is set.
        return mData;
    }

    /**
     * Spec pickers and the car picker are blocked while a car is locked; the reset icon must undo
     * the car first. tv_model3_2 is bound here but has no case, so its clicks do nothing.
     */
    @OnClick({R.id.tv_model2_1, R.id.tv_model8_4, R.id.tv_model3_1, R.id.tv_model3_3, R.id.tv_model4_1
            , R.id.tv_model4_3, R.id.tv_model5_1, R.id.tv_model6_1, R.id.tv_model7_1, R.id.tv_model3_2})
    public void onPupOnClick(View view) {
        if (isInitCar) {
            ToastUtils.longToast(mContext, "已选定意向车型，不可修改");
            return;
        }
        // Each spec picker shows its own array and stores the label and code on the clicked view
        // through showPopupWindow.
        switch (view.getId()) {
            case R.id.tv_model3_1:
                showPopupWindow(view, Arrays.asList(goal_brands));
                break;
            case R.id.tv_model3_3:
                showPopupWindow(view, Arrays.asList(car_drive));
                break;
            case R.id.tv_model4_1:
                showPopupWindow(view, Arrays.asList(engine_brand));
                break;
            case R.id.tv_model4_3:
                showPopupWindow(view, Arrays.asList(discharge));
                break;
            case R.id.tv_model5_1:
                showPopupWindow(view, Arrays.asList(transmission));
                break;
            case R.id.tv_model6_1:
                showPopupWindow(view, Arrays.asList(rear_axle));
                break;
            case R.id.tv_model7_1:
                showPopupWindow(view, Arrays.asList(goal_up));
                break;
            case R.id.tv_model8_4:
                showPopupWindow(view, Arrays.asList(is_air));
                break;
            case R.id.tv_model2_1:
                getCarList();
                break;
        }
    }

    /**
     * Header pickers that stay usable while a car is locked. Buy content goes through
     * showPWBuyContent, which also lays out the form again; the competitor uses the multi-choice
     * showPwd; trailer models load from the server.
     */
    @OnClick({R.id.bg_model_2, R.id.tv_model1_0, R.id.tv_model1_1, R.id.tv_model1_2, R.id.tv_model1_3, R.id.tv_model1_4, R.id.bg_model_1, R.id.tv_model8_5})
    public void onPupClick(View view) {
        switch (view.getId()) {
            case R.id.tv_model1_0:
                showPWBuyContent(view, Arrays.asList(buy_content));
                break;
            case R.id.tv_model1_1:
                showPopupWindow(view, Arrays.asList(intention_level));
                break;
            case R.id.tv_model1_2:
                showPopupWindow(view, Arrays.asList(buy_type));
                break;
            case R.id.tv_model1_3:
                showPopupWindow(view, Arrays.asList(buy_way));
                break;
            case R.id.tv_model1_4:
                showPwd();
                break;
            case R.id.tv_model8_5:
                showPopupWindow(view, Arrays.asList(goal_industry));
                break;
            case R.id.bg_model_2:
                getTrailerlist();
                break;
            case R.id.bg_model_1:
                showPopupWindow(view, Arrays.asList(bg_type));
                break;
        }
    }

    /**
     * Each microphone icon fills the free-text field beside it through showVoice.
     */
    @OnClick({R.id.iv_info_voice_87, R.id.iv_info_voice_88})
    public void onVoiceClick(View view) {
        switch (view.getId()) {
            case R.id.iv_info_voice_87:
                showVoice(etModel87);
                break;
            case R.id.iv_info_voice_88:
                showVoice(etModel88);
                break;
        }
    }

    /**
     * Opens the voice popup anchored at the target field; each recognized result replaces the
     * field's text rather than appending to it.
     */
    private void showVoice(final EditText view) {
        final PupWndVoice pwd = new PupWndVoice(mContext);
        final PopupWindow popupWindow = PopupWindowUtils.showPopupWindow(view, pwd);
        pwd.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popupWindow.dismiss();
            }

            @Override
            public void Voice(String s) {
                view.setText(s);
            }
        });

    }

    /**
     * Multi-choice competitor picker over goal_brands. Each entry becomes a ModelVO whose id is
     * the code and whose name is the label, so the field text lists names and its tag lists the
     * matching codes in the same order.
     */
    private void showPwd() {
        final List<ModelVO> mList = new ArrayList<>();
        for (int i = 0; i < goal_brands.length; i++) {
            mList.add(new ModelVO(MenuUtil.getArraysValue(goal_brands[i]), MenuUtil.getArraysKey(goal_brands[i])));
        }
        PupWndStaff pupWndStaff = new PupWndStaff(mContext, mList);
        final PopupWindow pwd = PopupWindowUtils.showPopupWindow(tvModel14, pupWndStaff);
        pupWndStaff.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                pwd.dismiss();
            }

            @Override
            public void Select(List<Integer> positions) {
                StringBuffer buffer = new StringBuffer();
                StringBuffer buffer2 = new StringBuffer();
                for (Integer i :
                        positions) {
                    buffer.append("," + mList.get(i).getName());
                    buffer2.append("," + mList.get(i).getId());
                }
                // An empty selection clears both text and tag, so getAllParams then leaves out
                // competitor_id.
                if (!TextUtils.isEmpty(buffer) && !TextUtils.isEmpty(buffer2)) {
                    tvModel14.setTextClearable(buffer.substring(1));
                    tvModel14.setTag(buffer2.substring(1));
                } else {
                    tvModel14.setTextClearable("");
                    tvModel14.setTag("");
                }
            }
        });
    }


    /**
     * The one full-screen popup slot shared by the list, car and trailer pickers. showPopupWindow
     * and showPWBuyContent dismiss whatever it holds before reuse, while the car and trailer
     * pickers simply replace it.
     */
    private PopupWindow popWnd;
    /**
     * Backing list for the trailer popup, replaced on each successful load; selections index into
     * it.
     */
    private List<TrailerVO> TrailerList = new ArrayList<>();

    /**
     * Loads trailer models, filtered by the chosen trailer type code when the type field has text
     * and by an empty string otherwise. A status other than 1 reports that no trailer matches, and
     * a network error is only logged.
     */
    private void getTrailerlist() {
        String s = "";
        if (!TextUtils.isEmpty(bgModel1.getText().toString())) {
            s = "" + bgModel1.getTag();
        }
        ProgressUtils.showProgress(mContext, "");
        RetrofitUtils.getInstance().getCarService().getTrailerlist(s)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Trailer>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("http", "错误" + e.getMessage());
                    }

                    @Override
                    public void onNext(Trailer carEntity) {
                        if (carEntity.getStatus() == 1) {
                            List<TrailerVO> data = carEntity.getData();
                            TrailerList.clear();
                            TrailerList.addAll(data);
                            showPopupWindowTrailer();
                        } else {
                            ToastUtils.shortToast(mContext, "无符合条件的半挂车型");
                        }
                    }
                });
    }

    private void showPopupWindowTrailer() {
        final PupWndTrailer pupWndTrailer = new PupWndTrailer(mContext, TrailerList);
        // -1 by -1 is MATCH_PARENT in both directions, so the popup covers the window and is shown
        // from the bottom of the root view.
        popWnd = new PopupWindow(pupWndTrailer, -1, -1);
        // The background drawable, together with outside-touchable and focusable, lets outside
        // taps and the back key close the popup.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.setFocusable(true);
        popWnd.showAtLocation(view.getRootView(), Gravity.BOTTOM, 0, 0);
        pupWndTrailer.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }

            // Picking a trailer fills the model and id and takes the type from the trailer unless
            // its code is "0". It then locks the type picker, shows the reset icon and enables
            // submit, even when no car is locked.
            @Override
            public void SelectSingle(int position) {
                final TrailerVO trailerVO = TrailerList.get(position);
                bgModel2.setText(trailerVO.getVersion_no());
                bgModel2.setTag(trailerVO.getId() + "");
                if (!"0".equals(trailerVO.getTrailer_type())) {
                    bgModel1.setText(MenuUtil.getSplit(bg_type, trailerVO.getTrailer_type()));
                    bgModel1.setTag(trailerVO.getTrailer_type());
                }

                bgModel1.setEnabled(false);
                imageView(R.id.bg_iv_model2_1).setVisibility(View.GONE);
                imageView(R.id.bg_iv_model2_2).setVisibility(View.VISIBLE);
                bgModel5.setText(trailerVO.getVender_name());
                bgModel6.setText(trailerVO.getOutline());
                bgModel7.setText(trailerVO.getWeight());
                textView(R.id.tv_ok).setEnabled(true);
            }
        });

    }

    /**
     * Builds the car search filter from the current spec pickers, by their tags, and text fields,
     * by trimmed text, leaving empty fields out. Only some spec fields take part; car weight and
     * the tops vendor, for example, do not.
     */
    private Map<String, String> getParams() {//当前参数
        Map<String, String> mData = new HashMap<>();
        if (!TextUtils.isEmpty(tvModel32.getText().toString().trim())) {//目标排放
            mData.put("goal_strain", tvModel32.getTag().toString());
        }
        if (!TextUtils.isEmpty(tvModel71.getText().toString().trim())) {//上装用途
            mData.put("goal_up", tvModel71.getTag().toString());
        }
        if (!TextUtils.isEmpty(tvModel33.getText().toString().trim())) {//车辆驱动
            mData.put("car_drive", tvModel33.getTag().toString());
        }
        if (!TextUtils.isEmpty(tvModel31.getText().toString().trim())) {//目标品牌
            mData.put("goal_brands", tvModel31.getTag().toString());
        }
        if (!TextUtils.isEmpty(etModel35.getText().toString().trim())) {//轴距
            mData.put("wheel_base", etModel35.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(tvModel41.getText().toString().trim())) {//发动机品牌
            mData.put("engine_brand", tvModel41.getTag().toString());
        }
        if (!TextUtils.isEmpty(tvModel43.getText().toString().trim())) {
            mData.put("discharge", tvModel43.getTag().toString());
        }
        if (!TextUtils.isEmpty(etModel42.getText().toString().trim())) {//发动机型号
            mData.put("engine_model", etModel42.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(etModel44.getText().toString().trim())) {//发动机功率
            mData.put("engine_power", etModel44.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(tvModel51.getText().toString().trim())) {//变速箱品牌
            mData.put("transmission", tvModel51.getTag().toString());
        }
        if (!TextUtils.isEmpty(etModel52.getText().toString().trim())) {//变速箱型号
            mData.put("transmission_type", etModel52.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(tvModel61.getText().toString().trim())) {//后桥品牌
            mData.put("rear_axle", tvModel61.getTag().toString());
        }
        if (!TextUtils.isEmpty(etModel63.getText().toString().trim())) {//传动比
            mData.put("rear_axle_ratio", etModel63.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(tvModel84.getText().toString().trim())) {//空气压缩机
            mData.put("is_air", tvModel84.getTag().toString());
        }
        return mData;
    }

    /**
     * Opens the car picker with the filter map. CheckSingle writes the chosen car's name and id on
     * the anchor view and loads its detail; ModelVOs receives a list and the checked index and
     * turns the rest into alternatives.
     */
    private void showPopupWindowCar(final View v, Map<String, String> parmas) {
        final PupWndCar pupWndCar = new PupWndCar(mContext, parmas);
        popWnd = new PopupWindow(pupWndCar, -1, -1);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.setFocusable(true);
        popWnd.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
        pupWndCar.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }

            @Override
            public void CheckSingle(String s, String name) {
                TextView textView = (TextView) v;
                textView.setText(name);
                textView.setTag(s);
                getCarDetail(s);
            }

            @Override
            public void ModelVOs(int checked, List<ModelVO> mList) {
                // remove(int) drops the chosen car by index and changes the picker's list. With 5
                // results and checked 1, 4 alternatives remain, and the first 2 of them are shown.
                mList.remove(checked);
                ALLSpareList.clear();
                SpareList.clear();
                ALLSpareList.addAll(mList);
                if (ALLSpareList.size() >= 2) {
                    for (int i = 0; i < 2; i++) {
                        SpareList.add(ALLSpareList.get(i));
                    }
                } else {
                    SpareList.addAll(ALLSpareList);
                }
                // This overload toggles, so the alternative section flips between shown and hidden
                // on each call.
                setVisibility(linearLayout(R.id.add_demand_lin9_alternative));
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Locks the car spec (false) or unlocks it (true). Locking only disables fields and swaps
     * icons and keeps their values. Unlocking clears the car name, id and price, the shown
     * alternatives and every listed field and tag. Submit ends enabled exactly when this call
     * locks.
     */
    private void setEnable(boolean enable) {
        isInitCar = !enable;
        textView(R.id.tv_ok).setEnabled(isInitCar);
        if (!enable) {
            imageView(R.id.iv_model2_1).setVisibility(View.GONE);
            imageView(R.id.iv_model2_2).setVisibility(View.VISIBLE);
            for (ClearEditText e : editTextList) {
                e.setEnabled(false);
            }
            for (ClearTextView e : textViewList) {
                e.setEnabled(false);
            }
        } else {
            imageView(R.id.iv_model2_1).setVisibility(View.VISIBLE);
            imageView(R.id.iv_model2_2).setVisibility(View.GONE);
            tvModel21.setText("");
            tvModel21.setTag("");
            tvModel23.setText("");
            // Only the displayed list is cleared; ALLSpareList keeps its entries and selections,
            // and getAllParams still reads them.
            SpareList.clear();
            adapter.notifyDataSetChanged();
            for (ClearEditText e : editTextList) {
                e.setEnabled(true);
                e.setText("");
                e.setTag("");
            }
            for (ClearTextView e : textViewList) {
                e.setEnabled(true);
                e.setTextClearable("");
                e.setTag("");
            }
        }

    }

    //获取车型
    private void getCarList() {
        // With no car locked, the entered spec filters the search; with a car locked, an empty map
        // is sent.
        Map<String, String> mData = new HashMap<>();
        if (!isInitCar) {
            mData = getParams();
        }
        showPopupWindowCar(view.findViewById(R.id.tv_model2_1), mData);

    }

    /**
     * Fetches one car's detail. On status 1 it fills the form through initCar, and any exception
     * there is caught and reported as bad car data.
     */
    private void getCarDetail(String id) {
        ProgressUtils.showProgress(mContext, "");
        RetrofitUtils.getInstance().getCarService().getCarInfoDetail(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<CarEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("http", "错误" + e.getMessage());
                    }

                    @Override
                    public void onNext(CarEntity carEntity) {
                        if (carEntity.getStatus() == 1) {//初始化数据
                            try {
                                initCar(carEntity.getData());
                            } catch (Exception e) {
                                ToastUtils.shortToast(mContext, "车型数据错误");
                                LogUtils.error("wlb", "初始化数据错误" + e.getMessage());
                            }
                        } else {
                            ToastUtils.shortToast(mContext, "获取车型详情失败");
                        }
                    }
                });
    }

    //初始化车型信息
    private void initCar(CarEntity.DataBean carinfo) {
        // Applies a loaded car: it locks the spec, opens the intention, car, alternative and spec
        // sections, and writes the label or raw value for each code that is not "0". Most labels
        // are set here without a tag; car drive also gets its tag.
        if (carinfo == null) return;
        isInitCar = true;
        setEnable(false);
        setVisibility(linearLayout(R.id.add_demand_lin1_intention), true);
        setVisibility(linearLayout(R.id.add_demand_lin2_car), true);
        setVisibility(linearLayout(R.id.add_demand_lin9_alternative), true);
        setVisibility(textView(R.id.add_demand_tv3_info), linearLayout(R.id.add_demand_lin3_info), true);
        setVisibility(textView(R.id.add_demand_tv4_engine), linearLayout(R.id.add_demand_lin4_engine), true);
        setVisibility(textView(R.id.add_demand_tv5_gearbox), linearLayout(R.id.add_demand_lin5_gearbox), true);
        setVisibility(textView(R.id.add_demand_tv6_chassis), linearLayout(R.id.add_demand_lin6_chassis), true);
        setVisibility(textView(R.id.add_demand_tv8_other), linearLayout(R.id.add_demand_lin8_other), true);

        // Content codes 2, 3 and 4 hide the tops section; other codes open it with a styled
        // header.
        String tag = tvModel10.getTag() + "";
        if ("2".equals(tag) || "3".equals(tag) || "4".equals(tag)) {
            this.view.findViewById(R.id.add_demand_tv7_tops).setVisibility(View.GONE);
            this.view.findViewById(R.id.add_demand_lin7_tops).setVisibility(View.GONE);
            this.view.findViewById(R.id.view_lin7_tops).setVisibility(View.GONE);
        } else {
            setVisibility(textView(R.id.add_demand_tv7_tops), linearLayout(R.id.add_demand_lin7_tops), true);
        }

        textView(R.id.tv_model2_3).setText(carinfo.getPrice());
        if (!"0".equals(carinfo.getGoal_brands())) {
            clearTextViewNot(R.id.tv_model3_1, MenuUtil.getSplit(goal_brands, carinfo.getGoal_brands()));
        }
        if (!"0".equals(carinfo.getGoal_strain())) {
            clearTextViewNot(R.id.tv_model3_2, MenuUtil.getSplit(goal_strain, carinfo.getGoal_strain()));
        }
        if (!"0".equals(carinfo.getCar_drive())) {
            tvModel33.setText(MenuUtil.getSplit(car_drive, carinfo.getCar_drive()));
            tvModel33.setTag(carinfo.getCar_drive());
        }


        clearEditTextNot(R.id.et_model3_4, carinfo.getCar_weight());
        clearEditTextNot(R.id.et_model3_5, carinfo.getWheel_base());

        if (!"0".equals(carinfo.getEngine_brand())) {
            clearTextViewNot(R.id.tv_model4_1, MenuUtil.getSplit(engine_brand, carinfo.getEngine_brand()));
        }
        clearEditTextNot(R.id.et_model4_2, carinfo.getEngine_model());

        if (!"0".equals(carinfo.getDischarge())) {
            clearTextViewNot(R.id.tv_model4_3, MenuUtil.getSplit(discharge, carinfo.getDischarge()));
        }
        clearEditTextNot(R.id.et_model4_4, carinfo.getEngine_power());

        if (!"0".equals(carinfo.getTransmission())) {
            clearTextViewNot(R.id.tv_model5_1, MenuUtil.getSplit(transmission, carinfo.getTransmission()));
        }

        clearEditTextNot(R.id.et_model5_2, carinfo.getTransmission_type());

        if (!"0".equals(carinfo.getRear_axle())) {
            clearTextViewNot(R.id.tv_model6_1, MenuUtil.getSplit(rear_axle, carinfo.getRear_axle()));
        }
        clearEditTextNot(R.id.et_model6_2, carinfo.getRear_write());
        clearEditTextNot(R.id.et_model6_3, carinfo.getRear_axle_ratio());
        clearEditTextNot(R.id.et_model6_4, carinfo.getLeavel_number());

        if (!"0".equals(carinfo.getGoal_up())) {
            clearTextViewNot(R.id.tv_model7_1, MenuUtil.getSplit(goal_up, carinfo.getGoal_up()));
        }
        clearEditTextNot(R.id.et_model7_2, carinfo.getJacket_vender());
        textView(R.id.tv_model7_3).setText(carinfo.getCar_length());
        clearEditTextNot(R.id.et_model8_1, carinfo.getCab());
        clearEditTextNot(R.id.et_model8_2, carinfo.getTyre());
        clearEditTextNot(R.id.et_model8_3, carinfo.getCapacity_tank());
        if (!"0".equals(carinfo.getIs_air())) {
            clearTextViewNot(R.id.tv_model8_4, is_air[Integer.valueOf(carinfo.getIs_air()) - 1]);
        }

        if (!TextUtils.isEmpty(carinfo.getCar_color())) {//颜色要求
            final String[] colors = carinfo.getCar_color().split(",");
            tvModel86.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // split drops trailing empty strings, so a value made only of commas, such as
                    // ",,", yields no colours and shows this message instead of an empty picker.
                    if (colors.length == 0) {
                        ToastUtils.shortToast(mContext, "尚未配置该车型的颜色");
                        return;
                    }
                    // The quantity decides between single and multi colour choice exactly as in
                    // initbean.
                    String selectDrive = etModel15.getText().toString();
                    if (TextUtils.isEmpty(selectDrive) || "1".equals(selectDrive)) {
                        final PupWndList pupWndList = new PupWndList(mContext, Arrays.asList(colors));
                        final PopupWindow pwd = PopupWindowUtils.showPopupWindow(tvModel86, pupWndList);
                        pupWndList.setPopWndListListener(new PopWndListListener() {
                            @Override
                            public void Cancel() {
                                pwd.dismiss();
                            }

                            @Override
                            public void SelectSingle(int position) {
                                tvModel86.setTextClearable(colors[position]);
                            }
                        });
                    } else {
                        List<ModelVO> mList = new ArrayList<>();
                        for (String s :
                                colors) {
                            mList.add(new ModelVO("1", s));
                        }
                        PupWndStaff pupWndStaff = new PupWndStaff(mContext, mList);
                        final PopupWindow pwd2 = PopupWindowUtils.showPopupWindow(tvModel86, pupWndStaff);
                        pupWndStaff.setPopWndListListener(new PopWndListListener() {
                            @Override
                            public void Cancel() {
                                pwd2.dismiss();
                            }

                            @Override
                            public void Select(List<Integer> positions) {
                                StringBuffer buffer = new StringBuffer();
                                for (Integer i :
                                        positions) {
                                    buffer.append("," + colors[i]);
                                }
                                if (!TextUtils.isEmpty(buffer.toString())) {
                                    tvModel86.setTextClearable(buffer.substring(1));
                                }
                            }
                        });
                    }

                }
            });
        }
        etModel87.setText(carinfo.getChoice_equip());
    }

    /**
     * Finds the ClearEditText by id in the fragment view and sets its text.
     */
    private void clearEditTextNot(int id, String s) {
        ClearEditText clearEditText = view.findViewById(id);
        clearEditText.setText(s);
    }

    /**
     * Finds the ClearTextView by id and sets its text through setTextClearable.
     */
    private void clearTextViewNot(int id, String s) {
        ClearTextView clearEditText = view.findViewById(id);
        clearEditText.setTextClearable(s);
    }

    /**
     * Single-choice picker shared by the spec and header fields; the anchor view is cast to
     * ClearTextView for the label. Any open popup is dismissed first, so popWnd holds only this
     * one.
     */
    private void showPopupWindow(final View v, final List<String> list) {
        pupWndList = new PupWndList(mContext, list);
        if (popWnd != null) {
            popWnd.dismiss();
            popWnd = null;
        }
        popWnd = new PopupWindow(pupWndList, -1, -1);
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
                // An entry "label|code" shows the label and tags the code. An entry without a bar
                // is tagged with its 1-based position as an Integer, so the third plain entry gets
                // 3.
                final String[] split = list.get(position).split("\\|");
                ClearTextView textView = (ClearTextView) v;
                textView.setTextClearable(split[0]);
                v.setTag(split.length > 1 ? split[1] : (position + 1));
            }
        });

    }

    /**
     * Works like showPopupWindow but for the plain TextView of buy content, and it lays out the
     * form again with initTrailer(position). The layout follows the entry's position in
     * buy_content, not its code.
     */
    private void showPWBuyContent(final View v, final List<String> list) {
        pupWndList = new PupWndList(mContext, list);
        if (popWnd != null) {
            popWnd.dismiss();
            popWnd = null;
        }
        popWnd = new PopupWindow(pupWndList, -1, -1);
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
                TextView textView = (TextView) v;
                final String[] split = list.get(position).split("\\|");
                textView.setText(split[0]);
                v.setTag(split.length > 1 ? split[1] : (position + 1));
                initTrailer(position);
            }
        });

    }

    /*
     * 初始化界面
     * */
    private void initTrailer(int position) {
        // Lays out the form for a buy-content position and forces the emission field, which is
        // disabled and set from a fixed goal_strain entry per position. type is the current
        // emission code, or 2 when unset. When a car is locked and type differs from what the
        // position expects, the car is reset.
        tvModel32.setEnabled(false);
        int type = 2;
        // The tag must hold an integer string here, or valueOf throws.
        if (tvModel32.getTag() != null && !TextUtils.isEmpty(tvModel32.getTag().toString()))
            type = Integer.valueOf(tvModel32.getTag().toString());//目标排放
        switch (position) {

            // Position 1 expects type 1 and takes goal_strain[0]; content_1 and ll_jp show, and
            // the tops section hides.
            case 1:
                if (type != 1 && isInitCar) {
                    ToastUtils.shortToast(mContext, "请重新选择意向车型");
                    // performClick runs the reset listener, setEnable(true), which clears the car
                    // before the emission label is rewritten.
                    imageView(R.id.iv_model2_2).performClick();
                }
                tvModel32.setTextClearable(MenuUtil.getArraysKey(goal_strain[0]));
                tvModel32.setTag(MenuUtil.getArraysValue(goal_strain[0]));
                content_1.setVisibility(View.VISIBLE);
                content_2.setVisibility(View.GONE);
                linearLayout(R.id.ll_jp).setVisibility(View.VISIBLE);
                view.findViewById(R.id.line_jp).setVisibility(View.VISIBLE);
                view.findViewById(R.id.add_demand_tv7_tops).setVisibility(View.GONE);
                view.findViewById(R.id.add_demand_lin7_tops).setVisibility(View.GONE);
                view.findViewById(R.id.view_lin7_tops).setVisibility(View.GONE);
                break;
            // Position 0, the add-mode default, expects type 2 and takes goal_strain[1]; content_1
            // and the tops section show, and ll_jp is left as it was.
            case 0:
                content_1.setVisibility(View.VISIBLE);
                content_2.setVisibility(View.GONE);

                if (type != 2 && isInitCar) {
                    ToastUtils.shortToast(mContext, "请重新选择意向车型");
                    imageView(R.id.iv_model2_2).performClick();
                }
                String s = MenuUtil.getArraysKey(goal_strain[1]);
                String arraysValue = MenuUtil.getArraysValue(goal_strain[1]);
                tvModel32.setTextClearable(s);
                tvModel32.setTag(arraysValue);
                view.findViewById(R.id.add_demand_tv7_tops).setVisibility(View.VISIBLE);
                view.findViewById(R.id.add_demand_lin7_tops).setVisibility(View.VISIBLE);
                view.findViewById(R.id.view_lin7_tops).setVisibility(View.VISIBLE);

                break;
            // Position 2 shows only content_2. The emission field keeps its value, and no car
            // check runs.
            case 2:
                content_1.setVisibility(View.GONE);
                content_2.setVisibility(View.VISIBLE);
                linearLayout(R.id.ll_jp).setVisibility(View.GONE);
                view.findViewById(R.id.line_jp).setVisibility(View.GONE);
                view.findViewById(R.id.add_demand_tv7_tops).setVisibility(View.GONE);
                view.findViewById(R.id.add_demand_lin7_tops).setVisibility(View.GONE);
                view.findViewById(R.id.view_lin7_tops).setVisibility(View.GONE);
                break;
            // Position 3 shows both content areas and handles emission the same way as position 1.
            case 3:
                if (type != 1 && isInitCar) {
                    ToastUtils.shortToast(mContext, "请重新选择意向车型");
                    imageView(R.id.iv_model2_2).performClick();
                }
                tvModel32.setTextClearable(MenuUtil.getArraysKey(goal_strain[0]));
                tvModel32.setTag(MenuUtil.getArraysValue(goal_strain[0]));
                content_1.setVisibility(View.VISIBLE);
                content_2.setVisibility(View.VISIBLE);
                linearLayout(R.id.ll_jp).setVisibility(View.VISIBLE);
                view.findViewById(R.id.line_jp).setVisibility(View.VISIBLE);
                view.findViewById(R.id.add_demand_tv7_tops).setVisibility(View.GONE);
                view.findViewById(R.id.add_demand_lin7_tops).setVisibility(View.GONE);
                view.findViewById(R.id.view_lin7_tops).setVisibility(View.GONE);

                break;
            // Positions 4 to 6 expect types 3 to 5 and take goal_strain[2] to goal_strain[4] in
            // turn, with content_1 and the tops section shown. Positions beyond 6 change nothing
            // except disabling the emission field.
            case 4:
                content_1.setVisibility(View.VISIBLE);
                content_2.setVisibility(View.GONE);
                if (type != 3 && isInitCar) {
                    ToastUtils.shortToast(mContext, "请重新选择意向车型");
                    imageView(R.id.iv_model2_2).performClick();
                }
                tvModel32.setTextClearable(MenuUtil.getArraysKey(goal_strain[2]));
                tvModel32.setTag(MenuUtil.getArraysValue(goal_strain[2]));
                view.findViewById(R.id.add_demand_tv7_tops).setVisibility(View.VISIBLE);
                view.findViewById(R.id.add_demand_lin7_tops).setVisibility(View.VISIBLE);
                view.findViewById(R.id.view_lin7_tops).setVisibility(View.VISIBLE);
                break;
            case 5:
                content_1.setVisibility(View.VISIBLE);
                content_2.setVisibility(View.GONE);
                if (type != 4 && isInitCar) {
                    ToastUtils.shortToast(mContext, "请重新选择意向车型");
                    imageView(R.id.iv_model2_2).performClick();
                }
                tvModel32.setTextClearable(MenuUtil.getArraysKey(goal_strain[3]));
                tvModel32.setTag(MenuUtil.getArraysValue(goal_strain[3]));
                view.findViewById(R.id.add_demand_tv7_tops).setVisibility(View.VISIBLE);
                view.findViewById(R.id.add_demand_lin7_tops).setVisibility(View.VISIBLE);
                view.findViewById(R.id.view_lin7_tops).setVisibility(View.VISIBLE);
                break;
            case 6:
                content_1.setVisibility(View.VISIBLE);
                content_2.setVisibility(View.GONE);
                if (type != 5 && isInitCar) {
                    ToastUtils.shortToast(mContext, "请重新选择意向车型");
                    imageView(R.id.iv_model2_2).performClick();
                }
                tvModel32.setTextClearable(MenuUtil.getArraysKey(goal_strain[4]));
                tvModel32.setTag(MenuUtil.getArraysValue(goal_strain[4]));
                view.findViewById(R.id.add_demand_tv7_tops).setVisibility(View.VISIBLE);
                view.findViewById(R.id.add_demand_lin7_tops).setVisibility(View.VISIBLE);
                view.findViewById(R.id.view_lin7_tops).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Toggles between GONE and VISIBLE; INVISIBLE counts as shown and becomes GONE.
     */
    private void setVisibility(View view) {
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Sets VISIBLE when the flag is true and GONE otherwise.
     */
    private void setVisibility(View view, boolean visibility) {
        if (visibility) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the body and restyles its header view1, which is cast to TextView: open uses
     * bg_color and the up arrow, closed uses white and the down arrow.
     */
    @SuppressLint("NewApi")
    private void setVisibility(View view1, View view) {
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
            view1.setBackgroundColor(getResources().getColor(R.color.bg_color));
            ((TextView) view1).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.item_up), null);
        } else {
            view.setVisibility(View.GONE);
            view1.setBackgroundColor(getResources().getColor(R.color.white));
            ((TextView) view1).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.item_down), null);
        }
    }

    /**
     * Applies the same styling but forces the state instead of toggling; initCar uses it to open
     * sections.
     */
    @SuppressLint("NewApi")
    private void setVisibility(View view1, View view, boolean visibility) {
        if (visibility) {
            view.setVisibility(View.VISIBLE);
            view1.setBackgroundColor(getResources().getColor(R.color.bg_color));
            ((TextView) view1).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.item_up), null);
        } else {
            view.setVisibility(View.GONE);
            view1.setBackgroundColor(getResources().getColor(R.color.white));
            ((TextView) view1).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.item_down), null);
        }
    }


    /**
     * Section headers 1, 2 and 9 and the trailer header only toggle their body; headers 3 to 8
     * also restyle themselves.
     */
    @OnClick({R.id.add_demand_tv1_intention, R.id.add_demand_tv2_car, R.id.add_demand_tv3_info,
            R.id.add_demand_tv4_engine, R.id.add_demand_tv5_gearbox, R.id.add_demand_tv6_chassis,
            R.id.add_demand_tv7_tops, R.id.add_demand_tv8_other, R.id.add_demand_tv9_alternative,
            R.id.ban_gua})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ban_gua:
                setVisibility(linearLayout(R.id.bg_model));
                break;
            case R.id.add_demand_tv1_intention:
                setVisibility(linearLayout(R.id.add_demand_lin1_intention));
                break;
            case R.id.add_demand_tv2_car:
                setVisibility(linearLayout(R.id.add_demand_lin2_car));
                break;
            case R.id.add_demand_tv3_info:
                setVisibility(view, linearLayout(R.id.add_demand_lin3_info));
                break;
            case R.id.add_demand_tv4_engine:
                setVisibility(view, linearLayout(R.id.add_demand_lin4_engine));
                break;
            case R.id.add_demand_tv5_gearbox:
                setVisibility(view, linearLayout(R.id.add_demand_lin5_gearbox));
                break;
            case R.id.add_demand_tv6_chassis:
                setVisibility(view, linearLayout(R.id.add_demand_lin6_chassis));
                break;
            case R.id.add_demand_tv7_tops:
                setVisibility(view, linearLayout(R.id.add_demand_lin7_tops));
                break;
            case R.id.add_demand_tv8_other:
                setVisibility(view, linearLayout(R.id.add_demand_lin8_other));
                break;
            case R.id.add_demand_tv9_alternative:
                setVisibility(linearLayout(R.id.add_demand_lin9_alternative));
                break;
        }
    }

    /**
     * Reminds the user of the price unit on bgModel3 and etModel22 when a value above 100 is
     * typed.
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
                // Text that is not a number makes valueOf throw, and the catch ignores it with
                // isAlert unchanged. Typing 1, 12, 120 and 1200 alerts once, at 120; deleting back
                // to 12 arms the reminder again.
                if (editable.toString().length() > 0 && Double.valueOf(editable.toString()) > 100) {
                    if (isAlert) {
                        isAlert = false;
                        AlertUtils.alertConfirm(mContext, "当前金额的单位为万元，请确认", null);
                    }
                } else {
                    isAlert = true;
                }
            } catch (Exception e) {

            }
        }
    }
}

/*
 * Shows one intention-demand record as a read-only detail screen. On start it replaces the
 * resource-bound option arrays with the server menu configuration when one is cached, reads the
 * record id from the intent, and loads the record over Retrofit and RxJava. The loaded record
 * fills the truck-chassis block, the trailer block, or both, depending on its buy_content code.
 * Coded fields are turned into display text through the option arrays, so getConfig must run
 * before the data arrives. Section headers toggle their bodies through the setVisibility
 * overloads, and onDestroy cancels a request that is still pending.
 */
package net.galbemex.syy.ui.customer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.DemandDetailEntity;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.MenuConfig;
import net.galbemex.syy.utils.MenuUtil;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 意向需求详情
 */

public class DemandInfoActivity extends BaseActivity {

    /**
     * Containers for the chassis/truck block and the trailer block; initDatas shows one or both of
     * them according to buy_content.
     */
    @BindView(R.id.content_1) LinearLayout content_1;
    @BindView(R.id.content_2) LinearLayout content_2;

    /**
     * Option lists bound from string-array resources; getConfig overwrites every one of them
     * except is_air when a menu configuration is available, and initDatas uses them to turn stored
     * codes into labels.
     */
    @BindArray(R.array.buy_content) String[] buy_content;
    @BindArray(R.array.intention_level) String[] intention_level;
    @BindArray(R.array.goal_brands) String[] goal_brands;
    @BindArray(R.array.car_drive) String[] car_drive;
    @BindArray(R.array.goal_strain) String[] goal_strain;
    @BindArray(R.array.engine_brand) String[] engine_brand;
    @BindArray(R.array.discharge) String[] discharge;
    @BindArray(R.array.transmission) String[] transmission;
    @BindArray(R.array.rear_axle) String[] rear_axle;
    @BindArray(R.array.goal_up) String[] goal_up;
    @BindArray(R.array.is_air) String[] is_air;
    @BindArray(R.array.goal_industry) String[] goal_industry;
    @BindArray(R.array.bg_type) String[] bg_type;
    @BindArray(R.array.buy_way) String[]  buy_way;
    @BindArray(R.array.buy_type) String[]  buy_type;


    @BindView(R.id.tv_model1_0) TextView tvModel10;
    @BindView(R.id.tv_model1_1) TextView tvModel11;
    @BindView(R.id.tv_model1_2) TextView tvModel12;
    @BindView(R.id.tv_model1_3) TextView tvModel13;
    @BindView(R.id.tv_model1_4) TextView tvModel14;
    @BindView(R.id.tv_model1_5) TextView tvModel15;
    @BindView(R.id.tv_model1_5b) TextView tvModel15b;

    @BindView(R.id.tv_model2_1) TextView tvModel21;
    @BindView(R.id.et_model2_2) EditText etModel22;
    @BindView(R.id.tv_model2_3) TextView tvModel23;

    @BindView(R.id.tv_model3_1) TextView tvModel31;
    @BindView(R.id.tv_model3_2) TextView tvModel32;
    @BindView(R.id.tv_model3_3) TextView tvModel33;
    @BindView(R.id.et_model3_4) EditText etModel34;
    @BindView(R.id.et_model3_5) EditText etModel35;


    @BindView(R.id.tv_model4_1) TextView tvModel41;
    @BindView(R.id.tv_model4_3) TextView tvModel43;
    @BindView(R.id.et_model4_2) EditText etModel42;
    @BindView(R.id.et_model4_4) EditText etModel44;

    @BindView(R.id.tv_model5_1) TextView tvModel51;
    @BindView(R.id.et_model5_2) EditText etModel52;

    @BindView(R.id.tv_model6_1) TextView tvModel61;
    @BindView(R.id.et_model6_2) EditText etModel62;
    @BindView(R.id.et_model6_3) EditText etModel63;
    @BindView(R.id.et_model6_4) EditText etModel64;

    @BindView(R.id.tv_model7_1) TextView tvModel71;
    @BindView(R.id.et_model7_2) EditText etModel72;
    @BindView(R.id.tv_model7_3) TextView tvModel73;

    @BindView(R.id.et_model8_1) EditText etModel81;
    @BindView(R.id.et_model8_2) EditText etModel82;
    @BindView(R.id.et_model8_3) EditText etModel83;
    @BindView(R.id.tv_model8_5) TextView tvModel85;
    @BindView(R.id.et_model8_6) EditText etModel86;
    @BindView(R.id.et_model8_7) EditText etModel87;
    @BindView(R.id.et_model8_8) EditText etModel88;
    @BindView(R.id.tv_model8_4) TextView tvModel84;

    @BindView(R.id.bg_model_1) TextView bgModel1;
    @BindView(R.id.bg_model_2) TextView bgModel2;
    @BindView(R.id.bg_model_3) TextView bgModel3;
    @BindView(R.id.bg_model_4) TextView bgModel4;
    @BindView(R.id.bg_model_5) TextView bgModel5;
    @BindView(R.id.bg_model_6) TextView bgModel6;
    @BindView(R.id.bg_model_7) TextView bgModel7;
    @BindView(R.id.bg_model_8) TextView bgModel8;


    /**
     * The eleven selector TextViews of sections 3 to 8, bound as one list.
     */
    @BindViews({R.id.tv_model3_1,R.id.tv_model3_2,R.id.tv_model3_3,R.id.tv_model4_1,R.id.tv_model4_3,
            R.id.tv_model5_1,R.id.tv_model6_1,R.id.tv_model7_1, R.id.tv_model7_3,R.id.tv_model8_4,R.id.tv_model8_5})
    public List<TextView> textViewList;
    /**
     * The fourteen EditTexts of sections 3 to 8; initDatas disables each of them. et_model2_2 and
     * et_model8_8 are not in this list, which is why initView disables them on their own.
     */
    @BindViews({R.id.et_model3_4,R.id.et_model3_5,R.id.et_model4_2,R.id.et_model4_4,R.id.et_model5_2,
            R.id.et_model6_2,R.id.et_model6_3,R.id.et_model6_4,R.id.et_model7_2,R.id.et_model8_1,
            R.id.et_model8_2,R.id.et_model8_3,R.id.et_model8_6,R.id.et_model8_7})
    public List<EditText> editTextList;

    private RecyclerView recyclerView;
    private CommonAdapter adapter;
    private boolean isShowMore = false;
    private String id;
    /**
     * Backing list shared with the adapter created in initSpareList. It is cleared and refilled in
     * place so the adapter sees the new rows without being given a new list.
     */
    private List<DemandDetailEntity.DataBean.AlternativeCarBean> SpareList = new ArrayList<>();
    private boolean isInitCar = false;
    /**
     * Kept so that onDestroy can cancel the detail request if the screen closes before a response
     * arrives.
     */
    private Subscription detailSubscription;
    
    @Override
    protected int getLayout() {
        return R.layout.activity_info_demand;
    }

    private void getConfig() {
        MenuConfigEntity config = MenuConfig.getInstance(mActivity).getConfig();
        if (config != null && config.getData() != null) {
            goal_brands = config.getStrModelVO(config.getData().getGoal_brands());
            buy_content = config.getStrModelVO(config.getData().getBuy_content());
            engine_brand = config.getStrModelVO(config.getData().getEngine_brand());
            goal_up = config.getStrModelVO(config.getData().getGoal_up());
            goal_industry = config.getStrModelVO(config.getData().getGoal_industry());
            transmission = config.getStrModelVO(config.getData().getTransmission());
            rear_axle = config.getStrModelVO(config.getData().getRear_axle());
            bg_type = config.getStrModelVO(config.getData().getTrailer_type());
            intention_level = config.getStrModelVO(config.getData().getIntention_level());
            buy_type = config.getStrModelVO(config.getData().getBuy_type());
            buy_way = config.getStrModelVO(config.getData().getBuy_way());
            goal_strain = config.getStrModelVO(config.getData().getGoal_strain());
            car_drive = config.getStrModelVO(config.getData().getCar_drive());
            discharge = config.getStrModelVO(config.getData().getDischarge());
        }
    }
    /**
     * Runs getConfig before the request, because the lookups in initDatas read the arrays it
     * replaces. A missing or empty "id" extra shows a toast, leaves the screen, and returns before
     * any request is made.
     */
    @SuppressLint("NewApi")
    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("意向需求");
        getConfig();
        id = getIntent().getStringExtra("id");
        if(TextUtils.isEmpty(id)){
            ToastUtils.longToast(mActivity,"缺少必要参数");
            onBackPressed();
            return;
        }

        getDemandDetail();

        // These two fields are outside editTextList, so they are disabled here and never by the
        // loop in initDatas.
        etModel22.setEnabled(false);
        etModel88.setEnabled(false);
    }

    /**
     * Builds a fresh adapter over SpareList on each call and attaches it with a vertical
     * LinearLayoutManager. initDatas calls it just before it fills SpareList.
     */
    private void initSpareList() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);

        adapter = new CommonAdapter<DemandDetailEntity.DataBean.AlternativeCarBean>(mActivity, R.layout.item_pup_car_spare, SpareList) {
            @Override
            protected void convert(ViewHolder holder, DemandDetailEntity.DataBean.AlternativeCarBean spare, final int i) {
                holder.setText(R.id.tv_name, spare.getCar_name());
                holder.setText(R.id.tv_detail, spare.getGoal_brands());
                // Labels each row by its position counted from one, so the first alternative (i =
                // 0) reads "备选1". The trailing spaces pad the label.
                holder.setText(R.id.tv_remark, "备选" + (i + 1) + "    ");
                // The selection icon from the shared item layout is always hidden, because this
                // screen only displays rows.
                holder.setVisible(R.id.iv_select,false);

            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The progress dialog opens before the call and closes in onCompleted or onError. Network work
     * runs on the io scheduler and results are delivered on the main thread, so onNext may touch
     * views.
     */
    private void getDemandDetail() {
        ProgressUtils.showProgress(mActivity, "加载中...");
        detailSubscription = RetrofitUtils.getInstance().getCarService()
                .getDemandDetail(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DemandDetailEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the user sees the dialog close with no message.
                        ProgressUtils.disShowProgress();
                        LogUtils.error("http", "getDemandDetail错误" + e.getMessage());
                    }

                    @Override
                    public void onNext(DemandDetailEntity entity) {
                        // Only status 1 fills the screen; any other status shows the server's
                        // detail text as a toast and leaves the fields empty.
                        if (entity.getStatus() == 1) {
                            initDatas(entity.getData());
                        } else {
                            ToastUtils.longToast(mActivity, entity.getDetail());
                        }
                    }
                });
    }

    /**
     * Fills every section from one record. Coded fields are looked up only when they differ from
     * "0", so a "0" code leaves the view's existing text in place. Plain text fields are copied as
     * they are. The car block must finish before the trailer block runs, because an early return
     * in the car part also skips the trailer part.
     */
    private void initDatas(DemandDetailEntity.DataBean data) {
        //设置不可编辑
        for (EditText e:editTextList) {
            e.setEnabled(false);
        }

        if(!"0".equals(data.getBuy_content())){
            tvModel10.setText(MenuUtil.getSplit(buy_content, data.getBuy_content()));
        }
        //意向等级
        if(!TextUtils.isEmpty(data.getIntention_levelname())){
            // A non-empty intention level name wins: it shows ll_name and hides ll_name2.
            // Otherwise a non-"0" code is looked up and ll_name2 is shown instead. If both are
            // absent, neither row's visibility is changed.
            textView(R.id.tv_model1_1name).setText(data.getIntention_levelname());
            findViewById(R.id.ll_name).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_name2).setVisibility(View.GONE);
        }else if(!"0".equals(data.getIntention_level())){
            tvModel11.setText(MenuUtil.getSplit(intention_level, data.getIntention_level()));
            findViewById(R.id.ll_name).setVisibility(View.GONE);
            findViewById(R.id.ll_name2).setVisibility(View.VISIBLE);
        }
        if(!"0".equals(data.getCompetitor_id())){
            tvModel14.setText(MenuUtil.getSplit(goal_brands, data.getCompetitor_id()));
        }
        tvModel15.setText(data.getIntention_car_num());
        //购买标记 底盘牵引货车
        String buyType = data.getBuy_content();
        boolean isCar = false;
        boolean isBg = false;
        // Codes 1 and 2 show only the chassis block, 3 only the trailer block, and 4 both. Any
        // other value, including null or "0", falls back to the chassis block alone.
        if ("1".equals(buyType) || "2".equals(buyType)) {
            isCar = true;
            content_1.setVisibility(View.VISIBLE);
            content_2.setVisibility(View.GONE);
        } else if ("3".equals(buyType)) {
            isBg = true;
            content_1.setVisibility(View.GONE);
            content_2.setVisibility(View.VISIBLE);
        } else if ("4".equals(buyType)) {
            isCar = true;
            isBg = true;
            content_1.setVisibility(View.VISIBLE);
            content_2.setVisibility(View.VISIBLE);
        } else {
            isCar = true;
            content_1.setVisibility(View.VISIBLE);
            content_2.setVisibility(View.GONE);
        }
        // Whenever the trailer block is shown, buy type and buy way come from the trailer fields.
        // For code 4 the trailer values therefore fill tvModel12 and tvModel13 and the car values
        // are not used.
        if (isBg) {
            if(!"0".equals(data.getTrailer_buy_type())){
                tvModel12.setText(MenuUtil.getSplit(buy_type, data.getTrailer_buy_type()));
            }
            if(!"0".equals(data.getTrailer_buy_way())){
                tvModel13.setText(MenuUtil.getSplit(buy_way, data.getTrailer_buy_way()));
            }
        } else {
            if(!"0".equals(data.getBuy_type())){
                tvModel12.setText(MenuUtil.getSplit(buy_type, data.getBuy_type()));
            }
            if(!"0".equals(data.getBuy_way())){
                tvModel13.setText(MenuUtil.getSplit(buy_way, data.getBuy_way()));
            }
        }

        // Car data without carinfo shows a toast and returns. For code 4 this also leaves the
        // trailer block unfilled.
        if(isCar && (data.getCarinfo() == null)){
            ToastUtils.longToast(mActivity,"数据有误");
            return;
        }
        if(isCar && (data.getCarinfo() != null)){
            initSpareList();
            //主车
            etModel22.setText(data.getOffer_price());
            tvModel21.setText(data.getCarinfo().getCar_name());
            tvModel23.setText(data.getCarinfo().getPrice());
            if(!"0".equals(data.getCarinfo().getGoal_brands())){
                // Logs the same brand label that the next line displays.
                LogUtils.error("aaa","牌子"+MenuUtil.getSplit(goal_brands, data.getCarinfo().getGoal_brands()));
                tvModel31.setText(MenuUtil.getSplit(goal_brands, data.getCarinfo().getGoal_brands()));
            }
            if(!"0".equals(data.getCarinfo().getGoal_strain())){
                tvModel32.setText(MenuUtil.getSplit(goal_strain, data.getCarinfo().getGoal_strain()));
            }
            if(!"0".equals(data.getCarinfo().getCar_drive())){
                tvModel33.setText(MenuUtil.getSplit(car_drive, data.getCarinfo().getCar_drive()));
            }
            etModel34.setText(data.getCarinfo().getCar_weight());
            etModel35.setText(data.getCarinfo().getWheel_base());

            //发动机
            if(!"0".equals(data.getCarinfo().getEngine_brand())){
                tvModel41.setText(MenuUtil.getSplit(engine_brand, data.getCarinfo().getEngine_brand()));
            }
            if(!"0".equals(data.getCarinfo().getDischarge())){
                tvModel43.setText(MenuUtil.getSplit(discharge, data.getCarinfo().getDischarge()));
            }

            etModel42.setText(data.getCarinfo().getEngine_model());
            etModel44.setText(data.getCarinfo().getEngine_power());
            //变速箱
            if(!"0".equals(data.getCarinfo().getTransmission())){
                tvModel51.setText(MenuUtil.getSplit(transmission, data.getCarinfo().getTransmission()));
            }
            etModel52.setText(data.getCarinfo().getTransmission_type());
            //底盘
            if(!"0".equals(data.getCarinfo().getRear_axle())){
                tvModel61.setText(MenuUtil.getSplit(rear_axle, data.getCarinfo().getRear_axle()));
            }
            etModel62.setText(data.getCarinfo().getRear_write());
            etModel63.setText(data.getCarinfo().getRear_axle_ratio());
            etModel64.setText(data.getCarinfo().getLeavel_number());
            //上装
            if(!"0".equals(data.getCarinfo().getGoal_up())){
                tvModel71.setText(MenuUtil.getSplit(goal_up, data.getCarinfo().getGoal_up()));
            }
            etModel72.setText(data.getCarinfo().getJacket_vender());
            tvModel73.setText(data.getCarinfo().getCar_length());
            //其他配置
            etModel81.setText(data.getCarinfo().getCab());
            etModel82.setText(data.getCarinfo().getTyre());
            etModel83.setText(data.getCarinfo().getCapacity_tank());
            if(!"0".equals(data.getCarinfo().getIs_air())){
                // Indexes is_air directly by the code minus one, so code "1" shows is_air[0] and
                // "2" shows is_air[1]. Unlike the other coded fields, it does not go through
                // MenuUtil.getSplit.
                tvModel84.setText(is_air[Integer.valueOf(data.getCarinfo().getIs_air())-1]);
            }
            //货物类型
            if(!"0".equals(data.getGoal_industry())){
                tvModel85.setText(MenuUtil.getSplit(goal_industry, data.getGoal_industry()));
            }
            // Colour, goods type and differentiation are read from the record itself, while the
            // neighbouring fields come from carinfo.
            etModel86.setText(data.getCar_color());
            etModel87.setText(data.getCarinfo().getChoice_equip());
            etModel88.setText(data.getDifferentiation());

            List<DemandDetailEntity.DataBean.AlternativeCarBean> alternative_car = data.getAlternative_car();
            // Clearing before adding keeps the rows from piling up if data is loaded again into
            // the same list.
            SpareList.clear();
            SpareList.addAll(alternative_car);
            recyclerView.getAdapter().notifyDataSetChanged();
            // Opens the alternatives section once its rows are loaded; its header later toggles it
            // through the one-argument setVisibility.
            setVisibility(linearLayout(R.id.add_demand_lin9_alternative), true);

        }
        // Same guard as the car block. It returns without touching any trailer views.
        if(isBg && (data.getTrailerinfo() == null)){
            ToastUtils.longToast(mActivity,"数据有误");
            return;
        }

        if(isBg && (data.getTrailerinfo() != null)) {
            //挂车
            if(!"0".equals(data.getTrailerinfo().getTrailer_type())){
                bgModel1.setText(MenuUtil.getSplit(bg_type, data.getTrailerinfo().getTrailer_type()));
            }
            bgModel2.setText(data.getTrailerinfo().getVersion_no());
            // The buy money and differentiation come from the record, while the other trailer
            // fields come from trailerinfo. tvModel15b in the intention section takes the trailer
            // quantity.
            bgModel3.setText(data.getTrailer_buy_money());
            bgModel5.setText(data.getTrailerinfo().getVender_name());
            bgModel6.setText(data.getTrailerinfo().getOutline());
            bgModel7.setText(data.getTrailerinfo().getWeight());
            bgModel8.setText(data.getTrailer_differentiation());
            tvModel15b.setText(data.getTrailer_buy_num());
        }
    }


    @Override
    protected void onDestroy() {
        // Cancels only a request that is still live, and closes the dialog only in that case,
        // because a finished request has already closed it through onCompleted or onError.
        if (detailSubscription != null && !detailSubscription.isUnsubscribed()) {
            detailSubscription.unsubscribe();
            ProgressUtils.disShowProgress();
        }
        super.onDestroy();
    }

    /**
     * Toggles the view between GONE and VISIBLE. INVISIBLE counts as not GONE, so it becomes GONE.
     */
    private void setVisibility(View view) {
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Sets visibility directly: true shows the view and false removes it from layout.
     */
    private void setVisibility(View view, boolean b) {
        if (b) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the body vv and restyles the header view to match. When the body opens, the header
     * gets bg_color and an up arrow at its end; when it closes, the header turns white with a down
     * arrow. view must be a TextView, or the cast fails.
     */
    @SuppressLint("NewApi")
    private void setVisibility(View view, View vv) {
        if (vv.getVisibility() == View.GONE) {
            vv.setVisibility(View.VISIBLE);
            view.setBackgroundColor(getResources().getColor(R.color.bg_color));
            ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.item_up), null);
        } else {
            vv.setVisibility(View.GONE);
            view.setBackgroundColor(getResources().getColor(R.color.white));
            ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.item_down), null);
        }
    }

    /**
     * Same restyling as the toggle above, but the target state comes from b instead of from vv's
     * current visibility.
     */
    @SuppressLint("NewApi")
    private void setVisibility(View view, View vv, boolean b) {
        if (b) {
            vv.setVisibility(View.VISIBLE);
            view.setBackgroundColor(getResources().getColor(R.color.bg_color));
            ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.item_up), null);
        } else {
            vv.setVisibility(View.GONE);
            view.setBackgroundColor(getResources().getColor(R.color.white));
            ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.item_down), null);
        }
    }

    @OnClick({R.id.add_demand_tv1_intention, R.id.add_demand_tv2_car,
            R.id.add_demand_tv3_info, R.id.add_demand_tv4_engine,
            R.id.add_demand_tv5_gearbox, R.id.add_demand_tv6_chassis,
            R.id.add_demand_tv7_tops, R.id.add_demand_tv8_other,
            R.id.add_demand_tv9_alternative})
    public void onViewClicked(View view) {
        // Headers 1, 2 and 9 use the plain toggle with no header styling. Headers 3 to 8 use the
        // toggle that also switches the header's background and arrow.
        switch (view.getId()) {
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


}

/*
 * Shows one vehicle record's details in collapsible sections, using the record id passed in the
 * launching intent's "id" extra. initView first swaps the lookup arrays for lists from the stored
 * menu config, then checks the id and starts the request. The request runs on an io thread and is
 * observed on the main thread, so onNext can hand the data straight to initCar, which fills the
 * text views. Sections three to eight start expanded. Tapping a header flips its body through one
 * of the setVisibility overloads.
 */
package net.galbemex.syy.ui.record;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.adapter.recyclerview.CommonAdapter;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.CarEntity;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.MenuConfig;
import net.galbemex.syy.utils.MenuUtil;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 车辆信息详情
 */

public class CarDetailInfoActivity extends BaseActivity {

    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_right)
    TextView imgRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.add_demand_tv2_car)
    TextView addDemandTv2Car;
    @BindView(R.id.add_demand_tv3_info)
    TextView addDemandTv3Info;
    @BindView(R.id.add_demand_tv4_engine)
    TextView addDemandTv4Engine;
    @BindView(R.id.add_demand_tv5_gearbox)
    TextView addDemandTv5Gearbox;
    @BindView(R.id.add_demand_tv6_chassis)
    TextView addDemandTv6Chassis;
    @BindView(R.id.add_demand_tv7_tops)
    TextView addDemandTv7Tops;
    @BindView(R.id.add_demand_tv8_other)
    TextView addDemandTv8Other;
    private RecyclerView recyclerView;
    private CommonAdapter adapter;
    @BindView(R.id.add_demand_lin2_car)
    LinearLayout addDemandLin2Car;
    @BindView(R.id.add_demand_lin3_info)
    LinearLayout addDemandLin3Info;
    @BindView(R.id.add_demand_lin4_engine)
    LinearLayout addDemandLin4Engine;
    @BindView(R.id.add_demand_lin5_gearbox)
    LinearLayout addDemandLin5Gearbox;
    @BindView(R.id.add_demand_lin6_chassis)
    LinearLayout addDemandLin6Chassis;
    @BindView(R.id.add_demand_lin7_tops)
    LinearLayout addDemandLin7Tops;
    @BindView(R.id.add_demand_lin8_other)
    LinearLayout addDemandLin8Other;
    @BindView(R.id.content_1)
    LinearLayout content1;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_goal_brands)
    TextView tvGoalBrands;
    @BindView(R.id.tv_goal_strain)
    TextView tvGoalStrain;
    @BindView(R.id.tv_car_drive)
    TextView tvCarDrive;
    @BindView(R.id.tv_car_weight)
    TextView tvCarWeight;
    @BindView(R.id.tv_wheel_base)
    TextView tvWheelBase;
    @BindView(R.id.tv_engine_brand)
    TextView tvEngineBrand;
    @BindView(R.id.tv_engine_model)
    TextView tvEngineModel;
    @BindView(R.id.tv_discharge)
    TextView tvDischarge;
    @BindView(R.id.tv_engine_power)
    TextView tvEnginePower;
    @BindView(R.id.tv_transmission)
    TextView tvTransmission;
    @BindView(R.id.tv_transmission_type)
    TextView tvTransmissionType;
    @BindView(R.id.tv_rear_axle)
    TextView tvRearAxle;
    @BindView(R.id.tv_rear_write)
    TextView tvRearWrite;
    @BindView(R.id.tv_rear_axle_ratio)
    TextView tvRearAxleRatio;
    @BindView(R.id.tv_leavel_number)
    TextView tvLeavelNumber;
    @BindView(R.id.tv_goal_up)
    TextView tvGoalUp;
    @BindView(R.id.tv_jacket_vender)
    TextView tvJacketVender;
    @BindView(R.id.tv_car_length)
    TextView tvCarLength;
    @BindView(R.id.tv_cab)
    TextView tvCab;
    @BindView(R.id.tv_tyre)
    TextView tvTyre;
    @BindView(R.id.tv_capacity_tank)
    TextView tvCapacityTank;
    @BindView(R.id.tv_is_air)
    TextView tvIsAir;
    /**
     * Record id taken from the intent; it must be non-empty, otherwise initView leaves before any
     * request is made.
     */
    private String id;//车辆信息ID

    /**
     * These arrays start as string resources bound by ButterKnife. getConfig may replace each one
     * with the matching list from the menu config. initCar uses them as lookup tables to turn
     * stored codes into display text.
     */
    @BindArray(R.array.goal_brands)
    String[] goal_brands;//目标品牌
    @BindArray(R.array.buy_content)
    String[] buy_content;//购买意向
    @BindArray(R.array.engine_brand)
    String[] engine_brand;//发动机品牌
    @BindArray(R.array.goal_up)
    String[] goal_up;//目标上装
    @BindArray(R.array.goal_industry)
    String[] goal_industry;//目标行业
    @BindArray(R.array.transmission)
    String[] transmission;//变速箱
    @BindArray(R.array.rear_axle)
    String[] rear_axle;//后桥
    @BindArray(R.array.bg_type)
    String[] bg_type;//挂车类型
    @BindArray(R.array.intention_level)
    String[] intention_level;//意向程度
    @BindArray(R.array.is_air)
    String[] is_air;//是否有空调
    @BindArray(R.array.buy_type)
    String[] buy_type;//购买类型
    @BindArray(R.array.buy_way)
    String[] buy_way;//购买方式
    @BindArray(R.array.goal_strain)
    String[] goal_strain;//目标用途
    @BindArray(R.array.car_drive)
    String[] car_drive;//驱动类型
    @BindArray(R.array.discharge)
    String[] discharge;//排量


    /**
     * 读取配置数据
     */
    private void getConfig() {
        // The config comes from the MenuConfig singleton. If it or its data is null, every array
        // keeps its resource values.
        MenuConfigEntity entity = MenuConfig.getInstance(mActivity).getConfig();
        if (entity != null) {
            if (entity.getData() != null) {
                goal_brands = entity.getStrModelVO(entity.getData().getGoal_brands());
                buy_content = entity.getStrModelVO(entity.getData().getBuy_content());
                engine_brand = entity.getStrModelVO(entity.getData().getEngine_brand());
                goal_up = entity.getStrModelVO(entity.getData().getGoal_up());
                goal_industry = entity.getStrModelVO(entity.getData().getGoal_industry());
                transmission = entity.getStrModelVO(entity.getData().getTransmission());
                rear_axle = entity.getStrModelVO(entity.getData().getRear_axle());
                // The trailer_type config list feeds bg_type, so this is the one field whose name
                // differs from its getter.
                bg_type = entity.getStrModelVO(entity.getData().getTrailer_type());
                intention_level = entity.getStrModelVO(entity.getData().getIntention_level());
                buy_type = entity.getStrModelVO(entity.getData().getBuy_type());
                buy_way = entity.getStrModelVO(entity.getData().getBuy_way());
                goal_strain = entity.getStrModelVO(entity.getData().getGoal_strain());
                car_drive = entity.getStrModelVO(entity.getData().getCar_drive());
                discharge = entity.getStrModelVO(entity.getData().getDischarge());
            }
        }
    }


    @SuppressLint("NewApi")
    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("车辆信息");
        // Runs before the request so that initCar's lookups read the config lists rather than the
        // resource arrays.
        getConfig();
        id = getIntent().getStringExtra("id");
        // A null or empty id shows a toast and goes back. The return stops the request and the
        // section setup from running against a closing screen.
        if (TextUtils.isEmpty(this.id)) {
            ToastUtils.longToast(mActivity, "缺少必要参数");
            onBackPressed();
            return;
        }

        getDemandDetail();

        // Expands sections three to eight, giving each header the expanded background and the up
        // arrow. Section two is left as the layout defines it, because its header is toggled
        // without styling.
        View tv1 = textView(R.id.add_demand_tv3_info);
        View li1 = linearLayout(R.id.add_demand_lin3_info);
        setVisibility(tv1, li1, true);
        View tv2 = textView(R.id.add_demand_tv4_engine);
        View li2 = linearLayout(R.id.add_demand_lin4_engine);
        setVisibility(tv2, li2, true);
        View tv3 = textView(R.id.add_demand_tv5_gearbox);
        View li3 = linearLayout(R.id.add_demand_lin5_gearbox);
        setVisibility(tv3, li3, true);
        View tv4 = textView(R.id.add_demand_tv6_chassis);
        View li4 = linearLayout(R.id.add_demand_lin6_chassis);
        setVisibility(tv4, li4, true);
        View tv5 = textView(R.id.add_demand_tv7_tops);
        View li5 = linearLayout(R.id.add_demand_lin7_tops);
        setVisibility(tv5, li5, true);
        View tv6 = textView(R.id.add_demand_tv8_other);
        View li6 = linearLayout(R.id.add_demand_lin8_other);
        setVisibility(tv6, li6, true);
    }

    /**
     * Shows a progress dialog, then asks the car service for the record with this id. Each
     * callback ends the dialog or hands off the result.
     */
    private void getDemandDetail() {
        ProgressUtils.showProgress(mActivity, "加载中...");
        // subscribeOn moves the network call to an io thread. observeOn brings every callback back
        // to the main thread, where views may be changed.
        RetrofitUtils.getInstance().getCarService()
                .getCarInfoDetail(this.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<CarEntity>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is closed on completion and on error alike, so it does not
                        // stay up whichever way the stream ends.
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("http", "getDemandDetail错误" + e.getMessage());
                        // A failed request leaves every field blank. There is no retry, only a
                        // toast asking the user to try later.
                        ToastUtils.longToast(mActivity, "加载失败，请稍后重试");
                    }

                    @Override
                    public void onNext(CarEntity t) {
                        // Status 1 marks success. Any other status shows the server's detail text
                        // as a toast and leaves the fields unset.
                        if (t.getStatus() == 1) {
                            initCar(t.getData());
                        } else {
                            ToastUtils.longToast(mActivity, t.getDetail());
                        }
                    }
                });
    }

    /**
     * A null record returns at once, leaving every field as the layout set it.
     */
    private void initCar(CarEntity.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        // When the goal strain code is exactly the string "1", the tops section is removed. That
        // covers its header, its body and the view_lin7_tops view, even though initView expanded
        // it earlier.
        if ("1".equals(dataBean.getGoal_strain())) {
            findViewById(R.id.add_demand_tv7_tops).setVisibility(View.GONE);
            findViewById(R.id.add_demand_lin7_tops).setVisibility(View.GONE);
            findViewById(R.id.view_lin7_tops).setVisibility(View.GONE);
        }
        tvCarName.setText(dataBean.getCar_name());
        tvPrice.setText(dataBean.getPrice());
        // Coded fields go through MenuUtil.getSplit together with their lookup array. Plain fields
        // such as the name, price and weight are shown as received.
        tvGoalBrands.setText(MenuUtil.getSplit(goal_brands, dataBean.getGoal_brands()));
        tvGoalStrain.setText(MenuUtil.getSplit(goal_strain, dataBean.getGoal_strain()));
        tvCarDrive.setText(MenuUtil.getSplit(car_drive, dataBean.getCar_drive()));
        tvCarWeight.setText(dataBean.getCar_weight());
        tvWheelBase.setText(dataBean.getWheel_base());
        tvEngineBrand.setText(MenuUtil.getSplit(engine_brand, dataBean.getEngine_brand()));
        tvEngineModel.setText(dataBean.getEngine_model());
        tvDischarge.setText(MenuUtil.getSplit(discharge, dataBean.getDischarge()));
        tvEnginePower.setText(dataBean.getEngine_power());
        tvTransmission.setText(MenuUtil.getSplit(transmission, dataBean.getTransmission()));
        tvTransmissionType.setText(dataBean.getTransmission_type());
        tvRearAxle.setText(MenuUtil.getSplit(rear_axle, dataBean.getRear_axle()));
        tvRearWrite.setText(dataBean.getRear_write());
        tvRearAxleRatio.setText(dataBean.getRear_axle_ratio());
        tvLeavelNumber.setText(dataBean.getLeavel_number());
        tvGoalUp.setText(MenuUtil.getSplit(goal_up, dataBean.getGoal_up()));
        tvJacketVender.setText(dataBean.getJacket_vender());
        tvCarLength.setText(dataBean.getCar_length());
        tvCab.setText(dataBean.getCab());
        tvTyre.setText(dataBean.getTyre());
        tvCapacityTank.setText(dataBean.getCapacity_tank());
        // The air conditioning value is a 1-based decimal string turned into a 0-based index. For
        // example, "2" gives 2 − 1 = 1, which shows is_air[1]. An empty or null value gives −1.
        int i  = TextUtils.isEmpty(dataBean.getIs_air()) ? -1 : Integer.parseInt(dataBean.getIs_air()) -1;
        // An index outside the array, such as −1 or is_air.length, leaves the text view untouched
        // instead of reading past the array.
        if(i>=0&& i<is_air.length){
            tvIsAir.setText(is_air[i]);
        }
    }

    /**
     * Plain toggle: a GONE view becomes VISIBLE, and a VISIBLE or INVISIBLE view becomes GONE. It
     * is used for section two, whose header keeps its look.
     */
    private void setVisibility(View view) {
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the view VISIBLE when bol is true and GONE otherwise, with no header styling.
     */
    private void setVisibility(View view, boolean bol) {
        if (bol) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles a section body and restyles its header. Expanded gives the bg_color background and
     * the item_up icon; collapsed gives white and item_down. tv must be a TextView, or the cast
     * fails. The icon goes in the end slot, which is the right side in left-to-right layouts and
     * the left side in right-to-left ones.
     */
    @SuppressLint("NewApi")
    private void setVisibility(View tv, View li) {
        if (li.getVisibility() == View.GONE) {
            li.setVisibility(View.VISIBLE);
            tv.setBackgroundColor(getResources().getColor(R.color.bg_color));
            ((TextView) tv).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.item_up), null);
        } else {
            li.setVisibility(View.GONE);
            tv.setBackgroundColor(getResources().getColor(R.color.white));
            ((TextView) tv).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.item_down), null);
        }
    }

    /**
     * Same styling as the two-view toggle, but bol forces the state: true expands, false
     * collapses, whatever the current visibility.
     */
    @SuppressLint("NewApi")
    private void setVisibility(View tv, View li, boolean bol) {
        if (bol) {
            li.setVisibility(View.VISIBLE);
            tv.setBackgroundColor(getResources().getColor(R.color.bg_color));
            ((TextView) tv).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.item_up), null);
        } else {
            li.setVisibility(View.GONE);
            tv.setBackgroundColor(getResources().getColor(R.color.white));
            ((TextView) tv).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.item_down), null);
        }
    }


    @Override
    protected int getLayout() {
        // Layout that holds every bound view. Each @BindView id above must exist in it for binding
        // to succeed.
        return R.layout.activity_detailinfo_car;
    }


    /**
     * Maps each section header to its body. Section two uses the unstyled toggle; the others pass
     * the clicked header so its background and arrow follow the body's state.
     */
    @OnClick({R.id.add_demand_tv2_car, R.id.add_demand_tv3_info, R.id.add_demand_tv4_engine, R.id.add_demand_tv5_gearbox, R.id.add_demand_tv6_chassis, R.id.add_demand_tv7_tops, R.id.add_demand_tv8_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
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
        }
    }
}

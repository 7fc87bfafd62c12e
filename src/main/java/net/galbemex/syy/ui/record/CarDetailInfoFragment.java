/*
 * Shows the stored details of one car record, fetched from the server by an id passed in the
 * fragment arguments, as a page of collapsible sections. initView reads the id, hides the header
 * bar, loads option lists from the menu config, starts the request and expands sections 3 to 8.
 * The request runs on an IO thread and delivers on the main thread, where initCar fills the text
 * fields. Coded values are turned into labels using the option arrays. Tapping a section title
 * toggles its body, and the pending request is cancelled in onDestroyView.
 */
package net.galbemex.syy.ui.record;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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
import net.galbemex.syy.base.BaseFragment;
import net.galbemex.syy.bean.CarEntity;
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
 * Fragment whose layout is activity_detailinfo_car; the views it changes are reached through the
 * bound fields or through the inherited view and the textView/linearLayout lookups.
 */
public class CarDetailInfoFragment extends BaseFragment {

    private CommonAdapter adapter;
    private RecyclerView recyclerView;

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
    @BindView(R.id.content_1)
    LinearLayout content1;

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

    @BindView(R.id.img_right)
    TextView imgRight;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.tv_engine_brand)
    TextView tvEngineBrand;
    @BindView(R.id.tv_engine_model)
    TextView tvEngineModel;
    @BindView(R.id.tv_engine_power)
    TextView tvEnginePower;
    @BindView(R.id.tv_discharge)
    TextView tvDischarge;
    @BindView(R.id.tv_transmission)
    TextView tvTransmission;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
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
    @BindView(R.id.tv_jacket_vender)
    TextView tvJacketVender;
    @BindView(R.id.tv_goal_up)
    TextView tvGoalUp;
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
     * Option label arrays start from string-array resources. getConfig may replace most of them
     * with lists from the menu config, but is_air always keeps its resource values.
     */
    @BindArray(R.array.goal_brands)
    String[] goal_brands;
    @BindArray(R.array.buy_content)
    String[] buy_content;
    @BindArray(R.array.engine_brand)
    String[] engine_brand;
    @BindArray(R.array.goal_up)
    String[] goal_up;
    @BindArray(R.array.goal_industry)
    String[] goal_industry;
    @BindArray(R.array.transmission)
    String[] transmission;
    @BindArray(R.array.rear_axle)
    String[] rear_axle;
    @BindArray(R.array.bg_type)
    String[] bg_type;
    @BindArray(R.array.intention_level)
    String[] intention_level;
    @BindArray(R.array.buy_type)
    String[] buy_type;
    @BindArray(R.array.buy_way)
    String[] buy_way;
    @BindArray(R.array.goal_strain)
    String[] goal_strain;
    @BindArray(R.array.car_drive)
    String[] car_drive;
    @BindArray(R.array.discharge)
    String[] discharge;
    @BindArray(R.array.is_air)
    String[] is_air;
    /**
     * Record id read from the arguments in initView; it stays null if the fragment was created
     * without arguments.
     */
    private String id;
    /**
     * Handle of the running detail request, kept so onDestroyView can cancel it.
     */
    private Subscription subscription;

    @Override
    protected int getLayout() {
        return R.layout.activity_detailinfo_car;
    }

    /**
     * Replaces the resource arrays with the config's lists only when both the config and its data
     * are non-null; otherwise the resource arrays remain. The trailer_type list goes into bg_type.
     * Callers must run this before initCar so the labels come from the same lists.
     */
    private void getConfig() {
        MenuConfigEntity config = MenuConfig.getInstance(mContext).getConfig();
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
     * Stores the id under the key "id", which is the key initView reads back; use this instead of
     * the bare constructor so the request has an id.
     */
    public static CarDetailInfoFragment newInstance(String id) {
        CarDetailInfoFragment fragment = new CarDetailInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("NewApi")
    @Override
    protected void initView() {
        // With no arguments, id stays null and is still passed to getCarInfoDetail.
        Bundle arguments = getArguments();
        if (arguments != null) {
            id = arguments.getString("id");
        }
        // The layout's own header bar is hidden here.
        view.findViewById(R.id.layout_header).setVisibility(View.GONE);
        // The config is loaded synchronously before the request starts, so the arrays are in place
        // by the time the response reaches initCar on the main thread.
        getConfig();
        getDemandDetail();
        // Sections 3 to 8 start expanded, with the highlighted background and the up arrow on
        // their titles. Section 2 keeps whatever visibility the layout gives it.
        setVisibility(textView(R.id.add_demand_tv3_info), linearLayout(R.id.add_demand_lin3_info), true);
        setVisibility(textView(R.id.add_demand_tv4_engine), linearLayout(R.id.add_demand_lin4_engine), true);
        setVisibility(textView(R.id.add_demand_tv5_gearbox), linearLayout(R.id.add_demand_lin5_gearbox), true);
        setVisibility(textView(R.id.add_demand_tv6_chassis), linearLayout(R.id.add_demand_lin6_chassis), true);
        setVisibility(textView(R.id.add_demand_tv7_tops), linearLayout(R.id.add_demand_lin7_tops), true);
        setVisibility(textView(R.id.add_demand_tv8_other), linearLayout(R.id.add_demand_lin8_other), true);
    }


    private void getDemandDetail() {
        // The progress dialog is dismissed in onCompleted, in onError, or in onDestroyView if the
        // request is still running.
        ProgressUtils.showProgress(mContext, "加载中...");
        // subscribeOn moves the network call to the IO scheduler, and observeOn delivers the
        // callbacks on the main thread. Both are needed because onNext updates views.
        subscription = RetrofitUtils.getInstance()
                .getCarService()
                .getCarInfoDetail(id)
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
                        LogUtils.error("http", "getDemandDetail错误" + e.getMessage());
                    }

                    @Override
                    public void onNext(CarEntity carEntity) {
                        // A status of 1 means the record was returned; any other status shows the
                        // server's detail message as a long toast and leaves the fields empty.
                        if (carEntity.getStatus() == 1) {
                            initCar(carEntity.getData());
                        } else {
                            ToastUtils.longToast(mContext, carEntity.getDetail());
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops late callbacks from touching views that are being torn down. Because
        // onCompleted will then never run, the progress dialog is closed here instead.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            ProgressUtils.disShowProgress();
        }
        super.onDestroyView();
    }

    /**
     * Fills every field from the response; a null data object leaves the page untouched.
     */
    private void initCar(CarEntity.DataBean data) {
        if (data == null) return;
        // When goal_strain is "1", the tops section title, body and the view_lin7_tops view are
        // hidden. Only this value hides them, and nothing in this fragment shows them again.
        if ("1".equals(data.getGoal_strain())) {
            view.findViewById(R.id.add_demand_tv7_tops).setVisibility(View.GONE);
            view.findViewById(R.id.add_demand_lin7_tops).setVisibility(View.GONE);
            view.findViewById(R.id.view_lin7_tops).setVisibility(View.GONE);
        }
        tvCarName.setText(data.getCar_name());
        tvPrice.setText(data.getPrice());
        // Coded fields are passed with their option array to MenuUtil.getSplit, and the returned
        // text is shown. Plain fields such as price or weight are shown as received.
        tvGoalBrands.setText(MenuUtil.getSplit(goal_brands, data.getGoal_brands()));
        tvGoalStrain.setText(MenuUtil.getSplit(goal_strain, data.getGoal_strain()));
        tvCarDrive.setText(MenuUtil.getSplit(car_drive, data.getCar_drive()));
        tvCarWeight.setText(data.getCar_weight());
        tvWheelBase.setText(data.getWheel_base());
        tvEngineBrand.setText(MenuUtil.getSplit(engine_brand, data.getEngine_brand()));
        tvEngineModel.setText(data.getEngine_model());
        tvDischarge.setText(MenuUtil.getSplit(discharge, data.getDischarge()));
        tvEnginePower.setText(data.getEngine_power());
        tvTransmission.setText(MenuUtil.getSplit(transmission, data.getTransmission()));
        tvTransmissionType.setText(data.getTransmission_type());
        tvRearAxle.setText(MenuUtil.getSplit(rear_axle, data.getRear_axle()));
        tvRearWrite.setText(data.getRear_write());
        tvRearAxleRatio.setText(data.getRear_axle_ratio());
        tvLeavelNumber.setText(data.getLeavel_number());
        tvGoalUp.setText(MenuUtil.getSplit(goal_up, data.getGoal_up()));
        tvJacketVender.setText(data.getJacket_vender());
        tvCarLength.setText(data.getCar_length());
        tvCab.setText(data.getCab());
        tvTyre.setText(data.getTyre());
        tvCapacityTank.setText(data.getCapacity_tank());
        int index;
        try {
            // is_air is a 1-based code, so "2" gives index 1 and shows is_air[1]. Integer.parseInt
            // also throws NumberFormatException for null, so a missing value ends up as -1 too.
            index = Integer.parseInt(data.getIs_air()) - 1;
        } catch (NumberFormatException e) {
            index = -1;
        }
        // An index outside the array, for example "0" giving -1 or a code above the array length,
        // leaves tvIsAir with its layout text.
        if (index >= 0 && index < is_air.length)
            tvIsAir.setText(is_air[index]);
    }


    /**
     * Flips a single view between GONE and VISIBLE. Any other state, including INVISIBLE, becomes
     * GONE.
     */
    private void setVisibility(View view) {
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

    }

    /**
     * Sets a view to VISIBLE or GONE from the flag, with no toggling.
     */
    private void setVisibility(View view, boolean isDisplay) {
        if (isDisplay) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

    }

    /**
     * Toggles a section body (view2) and restyles its title (view) to match. Expanded means
     * bg_color with the up arrow, and collapsed means white with the down arrow. The title must be
     * a TextView, or the cast throws.
     */
    @SuppressLint("NewApi")
    private void setVisibility(View view, View view2) {
        if (view2.getVisibility() == View.GONE) {
            view2.setVisibility(View.VISIBLE);
            view.setBackgroundColor(getResources().getColor(R.color.bg_color));
            ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.mipmap.item_up), null);
        } else {
            view2.setVisibility(View.GONE);
            view.setBackgroundColor(getResources().getColor(R.color.white));
            ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.mipmap.item_down), null);
        }
    }

    /**
     * Same styling as the toggle, but the state is forced by isDisplay rather than flipped.
     * initView uses this to open sections at start.
     */
    @SuppressLint("NewApi")
    private void setVisibility(View view, View view2, boolean isDisplay) {
        if (isDisplay) {
            view2.setVisibility(View.VISIBLE);
            view.setBackgroundColor(getResources().getColor(R.color.bg_color));
            ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.mipmap.item_up), null);
        } else {
            view2.setVisibility(View.GONE);
            view.setBackgroundColor(getResources().getColor(R.color.white));
            ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.mipmap.item_down), null);
        }
    }

    /**
     * Handles taps on the seven section titles; each title maps to its own body layout.
     */
    @OnClick({R.id.add_demand_tv2_car, R.id.add_demand_tv3_info, R.id.add_demand_tv4_engine, R.id
            .add_demand_tv5_gearbox, R.id.add_demand_tv6_chassis, R.id.add_demand_tv7_tops, R.id
            .add_demand_tv8_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Section 2 only flips its body and leaves the title's background and arrow unchanged,
            // unlike sections 3 to 8.
            case R.id.add_demand_tv2_car:
                setVisibility(linearLayout(R.id.add_demand_lin2_car));
                break;
            case R.id.add_demand_tv3_info:
                // The tapped title is passed as the first view so its arrow and background follow
                // the body's new state.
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

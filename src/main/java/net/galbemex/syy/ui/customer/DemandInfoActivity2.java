/*
 * Shows one intention-demand record, fetched by the "id" intent extra, as filled-in form fields
 * and three single-column lists: alternative cars, the chosen whole car and the chosen trailer.
 * initView loads option arrays from the server menu config, checks the id, attaches the adapters
 * and then starts the request. The request runs on an IO thread and delivers on the main thread,
 * where initbean writes the views and fills the adapter-backed lists. The option arrays are shared
 * lookup tables: initbean and the trailer adapter pass them, with a stored code, to
 * MenuUtil.getSplit and show the result. The record's buy_content code decides which sections are
 * hidden and which fields are written.
 */
package net.galbemex.syy.ui.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.CarEntity;
import net.galbemex.syy.bean.CarModel;
import net.galbemex.syy.bean.DemandDetailEntity;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.bean.TrailerVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.record.HalfCarDetailInfoActivity;
import net.galbemex.syy.ui.stock.StoreHomeActivity;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.MenuConfig;
import net.galbemex.syy.utils.MenuUtil;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.ClearEditText;
import net.galbemex.syy.widget.ClearTextView;
import net.galbemex.syy.widget.PupWndList;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 意向需求
 */
public class DemandInfoActivity2 extends BaseActivity {
    /**
     * Shows SpareList (alternative cars) in recyclerView; refreshed by initbean after SpareList is
     * rebuilt.
     */
    private CommonAdapter adapter;
    /**
     * Shows list_car in recycleView_car; initbean adds the car built from the response's car info.
     */
    private CommonAdapter adapter_car;
    /**
     * Shows list_bgcar in recycleView_bgcar; initbean adds the trailer built from the response's
     * trailer info.
     */
    private CommonAdapter adapter_bgcar;
    /**
     * Option arrays bound from resources; getConfig may replace each one with server values before
     * any lookup runs.
     */
    @BindArray(R.array.intention_level)
    String[] intention_level;
    @BindArray(R.array.goal_industry)
    String[] goal_industry;
    @BindArray(R.array.goal_up)
    String[] goal_up;
    @BindArray(R.array.goal_brands)
    String[] goal_brands;
    @BindArray(R.array.goal_strain)
    String[] goal_strain;
    @BindArray(R.array.buy_type)
    String[] buy_type;
    @BindArray(R.array.bg_type)
    String[] bg_type;
    @BindArray(R.array.buy_way)
    String[] buy_way;

    @BindView(R.id.tv_car_base)
    TextView tvCarBase;
    @BindView(R.id.tv_intention_level)
    TextView tvIntentionLevel;
    @BindView(R.id.tv_goal_industry)
    ClearTextView tvGoalIndustry;
    @BindView(R.id.tv_competitor)
    ClearTextView tvCompetitor;
    @BindView(R.id.tv_buy_type)
    ClearTextView tvBuyType;
    @BindView(R.id.tv_buy_way)
    ClearTextView tvBuyWay;
    @BindView(R.id.tv_car_color)
    ClearTextView tvCarColor;
    @BindView(R.id.et_buy_num)
    ClearEditText etBuyNum;
    @BindView(R.id.et_buy_price)
    ClearEditText etBuyPrice;
    @BindView(R.id.et_differentiation)
    EditText etDifferentiation;
    @BindView(R.id.et_choice_equip)
    EditText etChoiceEquip;
    @BindView(R.id.bg_differentiation)
    EditText bgDifferentiation;
    @BindView(R.id.et_bg_car_num)
    ClearEditText etBgCarNum;
    @BindView(R.id.bg_price)
    ClearEditText bgPrice;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.recycleView_car)
    RecyclerView recycleView_car;
    @BindView(R.id.recycleView_bgcar)
    RecyclerView recycleView_bgcar;

    /**
     * Set to false once the warning dialog is shown, so it appears only once until the entered
     * value drops back to 100 or below, or is cleared.
     */
    private boolean isAlert = true;

    private PupWndList pupWndList;    //下拉框

    /**
     * Backing lists are held by the adapters built in initSpareList, so they are mutated in place
     * and followed by notifyDataSetChanged rather than reassigned.
     */
    private List<CarModel.DataBean> list_car = new ArrayList<>();
    private List<TrailerVO> list_bgcar = new ArrayList<>();
    List<CarModel.DataBean> SpareList = new ArrayList<>();//替代车型
    /**
     * Filled from the response's car info in initbean; stays null when the record has no car info
     * or buy_content is "3".
     */
    private CarEntity.DataBean CurrCar = null;
    /**
     * Demand id taken from the intent; getDemandDetail sends it to the server.
     */
    private String id;

    /*获取配置*/
    private void getConfig() {
        // When the config or its data is null, every resource-bound array is kept; otherwise all
        // eight are overwritten, including the trailer types used by the trailer row adapter.
        MenuConfigEntity configEntity = MenuConfig.getInstance(mActivity).getConfig();
        if (configEntity != null && configEntity.getData() != null) {
            bg_type = configEntity.getStrModelVO(configEntity.getData().getTrailer_type());
            intention_level = configEntity.getStrModelVO(configEntity.getData().getIntention_level());
            buy_type = configEntity.getStrModelVO(configEntity.getData().getBuy_type());
            buy_way = configEntity.getStrModelVO(configEntity.getData().getBuy_way());
            goal_strain = configEntity.getStrModelVO(configEntity.getData().getGoal_strain());
            goal_brands = configEntity.getStrModelVO(configEntity.getData().getGoal_brands());
            goal_industry = configEntity.getStrModelVO(configEntity.getData().getGoal_industry());
            goal_up = configEntity.getStrModelVO(configEntity.getData().getGoal_up());
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Runs first so that the code-to-label lookups in initbean and the adapters see the server
        // arrays.
        getConfig();
        initTitle("意向需求");
        id = getIntent().getStringExtra("id");
        // A missing or empty id shows a toast and leaves the screen; the return stops the adapters
        // from being set up and the request from being sent.
        if (TextUtils.isEmpty(id)) {
            ToastUtils.longToast(mActivity, "缺少必要参数");
            onBackPressed();
            return;
        }
        // Adapters must be attached before the request is sent, because initbean calls
        // notifyDataSetChanged on them.
        initSpareList();
        getDemandDetail();
    }

    private void getDemandDetail() {
        ProgressUtils.showProgress(mActivity, "加载中...");
        // subscribeOn(io) runs the network call off the main thread; observeOn(mainThread) brings
        // the callbacks back so they can touch views.
        RetrofitUtils.getInstance().getCarService().getDemandDetail(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DemandDetailEntity>() {
                    @Override
                    public void onCompleted() {
                        // The progress dialog is dismissed here and in onError, not in onNext, so
                        // it stays up while initbean fills the views.
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        // Failures are only logged; the screen stays with its layout defaults.
                        LogUtils.error("http", "getDemandDetail错误" + e.getMessage());
                    }

                    @Override
                    public void onNext(DemandDetailEntity entity) {
                        // Status 1 is the success case; any other status shows the server's detail
                        // text and writes no fields.
                        if (entity.getStatus() == 1) {
                            initbean(entity.getData());
                        } else {
                            ToastUtils.longToast(mActivity, entity.getDetail());
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_info_demand2;
    }

    private void initSpareList() {
        // All three adapters use the same row layout and hide tv_remark; in both car lists a tap
        // on tv_s_left opens StoreHomeActivity with the car id sent as a string.
        adapter = new CommonAdapter<CarModel.DataBean>(mActivity, R.layout.item_pup_car_spare2, SpareList) {

            @Override
            protected void convert(ViewHolder holder, CarModel.DataBean item, int position) {
                holder.setText(R.id.tv_name, item.getCar_name());
                holder.setText(R.id.tv_detail, item.getGoal_brands());
                holder.setVisible(R.id.tv_remark, false);
                holder.getView(R.id.tv_s_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, StoreHomeActivity.class)
                                .putExtra("id", item.getId() + ""));
                    }
                });
            }
        };
        adapter_car = new CommonAdapter<CarModel.DataBean>(mActivity, R.layout.item_pup_car_spare2, list_car) {

            @Override
            protected void convert(ViewHolder holder, CarModel.DataBean item, int position) {
                holder.setText(R.id.tv_name, item.getCar_name());
                holder.setText(R.id.tv_detail, item.getGoal_brands());
                holder.setVisible(R.id.tv_remark, false);
                holder.getView(R.id.tv_s_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, StoreHomeActivity.class)
                                .putExtra("id", item.getId() + ""));
                    }
                });
            }
        };
        // Trailer rows show the version number and the bg_type label for the trailer type. A tap
        // passes the whole TrailerVO as the "Trailer" extra, which Intent only accepts for a
        // Serializable or Parcelable value.
        adapter_bgcar = new CommonAdapter<TrailerVO>(mActivity, R.layout.item_pup_car_spare2, list_bgcar) {

            @Override
            protected void convert(ViewHolder holder, TrailerVO item, int position) {
                holder.setText(R.id.tv_name, item.getVersion_no());
                holder.setText(R.id.tv_detail, MenuUtil.getSplit(bg_type, item.getTrailer_type()));
                holder.setVisible(R.id.tv_remark, false);
                holder.getView(R.id.tv_s_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, HalfCarDetailInfoActivity.class)
                                .putExtra("Trailer", item));
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        recycleView_car.setLayoutManager(new LinearLayoutManager(mActivity));
        recycleView_car.setAdapter(adapter_car);
        recycleView_bgcar.setLayoutManager(new LinearLayoutManager(mActivity));
        recycleView_bgcar.setAdapter(adapter_bgcar);
    }

    @SuppressLint("NewApi")
    private void initbean(DemandDetailEntity.DataBean data) {
        // A null payload leaves every field at its layout default.
        if (data == null) return;
        // The server-supplied level name is preferred, and otherwise the label is looked up in
        // intention_level; either way the tag keeps the raw level code.
        if (TextUtils.isEmpty(data.getIntention_levelname())) {
            tvIntentionLevel.setText(MenuUtil.getSplit(intention_level, data.getIntention_level()));
            tvIntentionLevel.setTag(data.getIntention_level());
        } else {
            tvIntentionLevel.setText(data.getIntention_levelname());
            tvIntentionLevel.setTag(data.getIntention_level());
        }
        tvGoalIndustry.setText(MenuUtil.getSplit(goal_industry, data.getGoal_industry()));
        tvGoalIndustry.setTag(data.getGoal_industry());
        // buy_content "0" hides no section and writes trailer, whole-car and alternative data
        // together.
        if ("0".equals(data.getBuy_content())) {
            DemandDetailEntity.DataBean.Trailerinfo trailerinfo = data.getTrailerinfo();//半挂车
            if (trailerinfo != null) {
                TrailerVO model = new TrailerVO();
                model.setId(trailerinfo.getId());
                model.setOutline(trailerinfo.getOutline());
                model.setTrailer_type(trailerinfo.getTrailer_type());
                model.setVender_name(trailerinfo.getVender_name());
                model.setWeight(trailerinfo.getWeight());
                model.setVersion_no(trailerinfo.getVersion_no());
                list_bgcar.add(model);
                adapter_bgcar.notifyDataSetChanged();
            }
            bgPrice.setText(data.getTrailer_buy_money());
            etBgCarNum.setText(data.getTrailer_buy_num());
            bgDifferentiation.setText(data.getTrailer_differentiation());
            // Trailer values are written first, and a non-"0" whole-car value then overwrites
            // them. Example: trailer_buy_type "2" and buy_type "1" leave the label for "1" and tag
            // "1"; if both are "0", the layout text stays.
            if (!"0".equals(data.getTrailer_buy_type())) {
                tvBuyType.setText(MenuUtil.getSplit(buy_type, data.getTrailer_buy_type()));
                tvBuyType.setTag(data.getTrailer_buy_type());
            }
            if (!"0".equals(data.getBuy_type())) {
                tvBuyType.setText(MenuUtil.getSplit(buy_type, data.getBuy_type()));
                tvBuyType.setTag(data.getBuy_type());
            }

            // Same overwrite order as buy type: buy_way wins over trailer_buy_way unless it is
            // "0".
            if (!"0".equals(data.getTrailer_buy_way())) {
                tvBuyWay.setText(MenuUtil.getSplit(buy_way, data.getTrailer_buy_way()));
                tvBuyWay.setTag(data.getTrailer_buy_way());
            }
            if (!"0".equals(data.getBuy_way())) {
                tvBuyWay.setText(MenuUtil.getSplit(buy_way, data.getBuy_way()));
                tvBuyWay.setTag(data.getBuy_way());
            }

            etBuyNum.setText(data.getIntention_car_num());
            etBuyPrice.setText(data.getOffer_price());
            etDifferentiation.setText(data.getDifferentiation());
            tvCompetitor.setTextClearable(MenuUtil.getSplit(goal_brands, data.getCompetitor_id()));
            tvCompetitor.setTag(data.getCompetitor_id());
            tvCarColor.setText(data.getCar_color());
            List<DemandDetailEntity.DataBean.AlternativeCarBean> carInfoModelList = data.getAlternative_car();//替换车型
            if (carInfoModelList != null) {
                // The list is cleared before refilling so it matches the response; a null
                // alternatives list leaves it unchanged.
                SpareList.clear();
                for (int i = 0; i < carInfoModelList.size(); i++) {
                    CarModel.DataBean model = new CarModel.DataBean();
                    model.setCar_name(carInfoModelList.get(i).getCar_name());
                    // Each id must parse as an integer; otherwise Integer.valueOf throws
                    // NumberFormatException.
                    model.setId(Integer.valueOf(carInfoModelList.get(i).getId()));
                    model.setGoal_brands(carInfoModelList.get(i).getGoal_brands());
                    SpareList.add(model);
                }
                adapter.notifyDataSetChanged();
            }
            DemandDetailEntity.DataBean.CarinfoBean carInfoModelVO = data.getCarinfo();//整车
            if (carInfoModelVO != null) {
                etChoiceEquip.setText(carInfoModelVO.getChoice_equip());
                CarModel.DataBean carInfo = new CarModel.DataBean();
                carInfo.setId(Integer.valueOf(carInfoModelVO.getId()));
                carInfo.setCar_name(carInfoModelVO.getCar_name());
                // The list row shows the goal_brands label from the lookup, not the raw code.
                carInfo.setGoal_brands(MenuUtil.getSplit(goal_brands, carInfoModelVO.getGoal_brands()));
                list_car.add(carInfo);

                // goal_up and goal_brands are stored as looked-up labels, while goal_strain and
                // car_color are stored raw.
                CurrCar = new CarEntity.DataBean();
                CurrCar.setId(carInfoModelVO.getId());
                CurrCar.setCar_name(carInfoModelVO.getCar_name());
                CurrCar.setGoal_up(MenuUtil.getSplit(goal_up, carInfoModelVO.getGoal_up()));
                CurrCar.setGoal_strain(carInfoModelVO.getGoal_strain());
                CurrCar.setGoal_brands(MenuUtil.getSplit(goal_brands, carInfoModelVO.getGoal_brands()));
                CurrCar.setCar_color(carInfoModelVO.getCar_color());
                adapter_car.notifyDataSetChanged();
            }
        } else {
            // Section hiding by buy_content: "3" hides ll_content_1; any value other than "3" or
            // "4" hides ll_content_2; "4" hides neither. Example: "1" hides only ll_content_2.
            if (!"3".equals(data.getBuy_content()) && !"4".equals(data.getBuy_content())) {
                findViewById(R.id.ll_content_2).setVisibility(View.GONE);
            }
            if ("3".equals(data.getBuy_content())) {
                findViewById(R.id.ll_content_1).setVisibility(View.GONE);
            }
            DemandDetailEntity.DataBean.Trailerinfo trailerinfo = data.getTrailerinfo();//半挂车
            // A trailer row is added only for "3" or "4" and only when trailer info is present.
            if (("3".equals(data.getBuy_content()) || "4".equals(data.getBuy_content())) && trailerinfo != null) {
                TrailerVO model = new TrailerVO();
                model.setId(trailerinfo.getId());
                model.setOutline(trailerinfo.getOutline());
                model.setTrailer_type(trailerinfo.getTrailer_type());
                model.setVender_name(trailerinfo.getVender_name());
                model.setWeight(trailerinfo.getWeight());
                model.setVersion_no(trailerinfo.getVersion_no());
                list_bgcar.add(model);
                adapter_bgcar.notifyDataSetChanged();
            }
            // Codes other than "3" and "4" take buy type and way from the whole-car fields, while
            // "3" and "4" take them from the trailer fields; a "0" value leaves the view
            // unchanged.
            if (!"3".equals(data.getBuy_content()) && !"4".equals(data.getBuy_content())) {
                if (!"0".equals(data.getBuy_type())) {
                    tvBuyType.setText(MenuUtil.getSplit(buy_type, data.getBuy_type()));
                    tvBuyType.setTag(data.getBuy_type());
                }
            } else {
                if (!"0".equals(data.getTrailer_buy_type())) {
                    tvBuyType.setText(MenuUtil.getSplit(buy_type, data.getTrailer_buy_type()));
                    tvBuyType.setTag(data.getTrailer_buy_type());
                }
            }

            if (!"3".equals(data.getBuy_content()) && !"4".equals(data.getBuy_content())) {
                if (!"0".equals(data.getBuy_way())) {
                    tvBuyWay.setText(MenuUtil.getSplit(buy_way, data.getBuy_way()));
                    tvBuyWay.setTag(data.getBuy_way());
                }
            } else {
                if (!"0".equals(data.getTrailer_buy_way())) {
                    tvBuyWay.setText(MenuUtil.getSplit(buy_way, data.getTrailer_buy_way()));
                    tvBuyWay.setTag(data.getTrailer_buy_way());
                }
            }

            // Trailer price, count and differentiation are written only when a trailer is part of
            // the purchase ("3" or "4").
            if ("3".equals(data.getBuy_content()) || "4".equals(data.getBuy_content())) {
                bgPrice.setText(data.getTrailer_buy_money());
                etBgCarNum.setText(data.getTrailer_buy_num());
                bgDifferentiation.setText(data.getTrailer_differentiation());
            }

            DemandDetailEntity.DataBean.CarinfoBean carInfoModelVO = data.getCarinfo();//整车
            // Whole-car fields and alternatives are written for every code except "3", so "4"
            // fills both car and trailer data.
            if (!"3".equals(data.getBuy_content())) {
                etBuyNum.setText(data.getIntention_car_num());
                etBuyPrice.setText(data.getOffer_price());
                etDifferentiation.setText(data.getDifferentiation());
                tvCompetitor.setTextClearable(MenuUtil.getSplit(goal_brands, data.getCompetitor_id()));
                tvCompetitor.setTag(data.getCompetitor_id());

                List<DemandDetailEntity.DataBean.AlternativeCarBean> carInfoModelList = data.getAlternative_car();//替换车型
                if (carInfoModelList != null) {
                    SpareList.clear();
                    for (int i = 0; i < carInfoModelList.size(); i++) {
                        CarModel.DataBean model = new CarModel.DataBean();
                        model.setCar_name(carInfoModelList.get(i).getCar_name());
                        model.setId(Integer.valueOf(carInfoModelList.get(i).getId()));
                        model.setGoal_brands(carInfoModelList.get(i).getGoal_brands());
                        SpareList.add(model);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            // For "3" the return also leaves etChoiceEquip, list_car, CurrCar and tvCarColor
            // untouched.
            if ("3".equals(data.getBuy_content())) return;//单独购买半挂车，整车信息不要显示

            if (carInfoModelVO != null) {
                etChoiceEquip.setText(carInfoModelVO.getChoice_equip());
                CarModel.DataBean carInfo = new CarModel.DataBean();
                carInfo.setId(Integer.valueOf(carInfoModelVO.getId()));
                carInfo.setCar_name(carInfoModelVO.getCar_name());
                carInfo.setGoal_brands(MenuUtil.getSplit(goal_brands, carInfoModelVO.getGoal_brands()));
                list_car.add(carInfo);

                CurrCar = new CarEntity.DataBean();
                CurrCar.setId(carInfoModelVO.getId());
                CurrCar.setCar_name(carInfoModelVO.getCar_name());
                CurrCar.setGoal_up(MenuUtil.getSplit(goal_up, carInfoModelVO.getGoal_up()));
                CurrCar.setGoal_strain(carInfoModelVO.getGoal_strain());
                CurrCar.setGoal_brands(MenuUtil.getSplit(goal_brands, carInfoModelVO.getGoal_brands()));
                CurrCar.setCar_color(carInfoModelVO.getCar_color());
                adapter_car.notifyDataSetChanged();
                // In this branch the car colour is written only when car info exists, whereas the
                // "0" branch writes it regardless.
                tvCarColor.setText(data.getCar_color());
            }
        }
    }

    /**
     * Toggles between GONE and VISIBLE; a view that is INVISIBLE becomes GONE.
     */
    private void setVisibility(View view) {
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_base_arrow, R.id.iv_bgcar_arrow, R.id.iv_car_arrow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Watches an amount field whose unit is ten thousand yuan, and asks the user to confirm when
     * the value goes above 100.
     */
    class myTextWatcher implements TextWatcher {

        public myTextWatcher() {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Example: typing "150" shows the dialog and clears isAlert; going on to "1500"
                // shows nothing more; clearing to "" or entering "80" resets isAlert. Text that
                // does not parse, such as ".", throws NumberFormatException, which the catch
                // swallows without changing isAlert.
                if (s.toString().length() > 0 && Double.valueOf(s.toString()) > 100) {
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

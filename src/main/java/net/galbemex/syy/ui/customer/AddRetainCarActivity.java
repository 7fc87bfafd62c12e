/*
 * Screen for adding, editing or viewing one retained vehicle of a customer, chosen by the "id" and
 * "isEdit" intent extras. initView picks the mode and shows the matching buttons; view and edit
 * modes fetch the record through getMessage, and initBase fills the form from it. Each choice
 * field keeps its display text as text and its submitted value as the view tag. getParams_2
 * validates the form and turns those tags and texts into a request map, which doSubmit,
 * updataMessage or deleteCar send with RxJava. On success a confirm dialog closes the screen
 * through onBackPressed.
 */
package net.galbemex.syy.ui.customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.CustomerEntity;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.bean.RetainCarDeatailEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.AutoCaseTransformationMethod;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.MenuConfig;
import net.galbemex.syy.utils.MenuUtil;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.utils.ValidateUtil;
import net.galbemex.syy.widget.PupWndHang;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 保有车辆的详细信息
 */
public class AddRetainCarActivity extends BaseActivity {
    @BindView(R.id.btn_ok)
    TextView btn_ok;
    @BindView(R.id.btn_ok1)
    TextView btn_ok1;
    @BindView(R.id.btn_ok2)
    TextView btn_ok2;

    /**
     * Customer passed as the "bean" extra in add mode only; initView shows its name and onTextOK
     * sends its id as customer_id. It stays null in the other two modes.
     */
    private CustomerEntity.DataBean bean;

    @BindView(R.id.tv_model_1)
    TextView tvModel1;
    @BindView(R.id.ll_model_1)
    LinearLayout llModel1;
    @BindView(R.id.tv_model1_1)
    TextView tvModel11;
    @BindView(R.id.tv_model1_2)
    TextView tvModel12;
    @BindView(R.id.tv_model1_3)
    TextView tvModel13;
    @BindView(R.id.tv_model1_4)
    TextView tvModel14;
    @BindView(R.id.et_model1_5)
    EditText etModel15;
    @BindView(R.id.et_model1_6)
    EditText etModel16;
    @BindView(R.id.tv_model1_7)
    TextView tvModel17;
    @BindView(R.id.tv_model1_8)
    TextView tvModel18;
    @BindView(R.id.tv_model1_9)
    TextView tvModel19;
    @BindView(R.id.tv_model1_10)
    TextView tvModel110;
    @BindView(R.id.tv_model1_11)
    TextView tvModel111;
    @BindView(R.id.et_model1_12)
    EditText etModel112;
    @BindView(R.id.tv_model_2)
    TextView tvModel2;
    @BindView(R.id.ll_model_2)
    LinearLayout llModel2;
    @BindView(R.id.tv_model2_1)
    TextView tvModel21;
    @BindView(R.id.et_model2_2)
    EditText etModel22;
    @BindView(R.id.tv_model2_3)
    TextView tvModel23;
    @BindView(R.id.tv_model2_4)
    TextView tvModel24;
    @BindView(R.id.et_model2_5)
    EditText etModel25;
    @BindView(R.id.tv_model2_6)
    TextView tvModel26;
    @BindView(R.id.et_model2_7)
    EditText etModel27;
    @BindView(R.id.et_model2_8)
    EditText etModel28;
    @BindView(R.id.et_model2_9)
    EditText etModel29;
    @BindView(R.id.et_model2_10)
    EditText etModel210;
    @BindView(R.id.et_model2_11)
    EditText etModel211;
    @BindView(R.id.et_model2_12)
    EditText etModel212;
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;

    /**
     * Read from the "isEdit" extra, which defaults to true; false makes the screen read-only.
     */
    private boolean isEdit = true;

    /**
     * Option lists for the choice fields, bound from string resources; getConfig may replace all
     * but is_or_not with server menu data before any of them is read.
     */
    @BindArray(R.array.goal_brands)
    String[] goal_brands; //意向品牌
    @BindArray(R.array.goal_industry)
    String[] goal_industry; //意向行业
    @BindArray(R.array.buy_reason)
    String[] buy_reason; //购车目的
    @BindArray(R.array.goal_strain)
    String[] goal_strain; //意向品系
    @BindArray(R.array.buy_channel)
    String[] buy_channel; //购置渠道
    @BindArray(R.array.car_drive)
    String[] car_drive; //意向驱动形式
    @BindArray(R.array.Traffic)
    String[] Traffic; //交通工具
    @BindArray(R.array.resource_info)
    String[] resource_info; //货源信息
    @BindArray(R.array.driver)
    String[] driver; //司机
    @BindArray(R.array.is_or_not)
    String[] is_or_not; //是或者否
    @BindArray(R.array.car_maintain)
    String[] car_maintain; //本车检修情况

    /**
     * Swaps the resource option arrays for the cached menu configuration when one exists, so
     * popups and initBase use the same lists. It must run before initBase, which maps stored
     * values back to labels with these arrays.
     */
    private void getConfig() {
        MenuConfig instance = MenuConfig.getInstance(mActivity);
        MenuConfigEntity config = instance.getConfig();
        // If there is no config, or it has no data, every array keeps its resource value.
        if (config != null && config.getData() != null) {
            goal_brands = config.getStrModelVO(config.getData().getGoal_brands());
            goal_industry = config.getStrModelVO(config.getData().getGoal_industry());
            buy_reason = config.getStrModelVO(config.getData().getBuy_reason());

            goal_strain = config.getStrModelVO(config.getData().getGoal_strain());
            buy_channel = config.getStrModelVO(config.getData().getBuy_channel());
            car_drive = config.getStrModelVO(config.getData().getCar_drive());

            Traffic = config.getStrModelVO(config.getData().getTraffic());
            resource_info = config.getStrModelVO(config.getData().getResource_info());
            driver = config.getStrModelVO(config.getData().getDriver());

            car_maintain = config.getStrModelVO(config.getData().getCar_maintain());
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_retain_carinfo;
    }

    /**
     * Runs getConfig first, then picks one of three modes: edit with an id, add without an id, or
     * read-only.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        getConfig();
        initTitle("保有车辆");

        // Kept in the field for deleteCar and the update call; getMessage receives the same extra
        // as a parameter.
        id = getIntent().getStringExtra("id");
        isEdit = getIntent().getBooleanExtra("isEdit", true);

        // In edit mode a non-empty id means an existing record: load it and show the delete/update
        // bar instead of the single add button.
        if (isEdit) {
            if (!TextUtils.isEmpty(id)) {
                getMessage(getIntent().getStringExtra("id"));
                ll_btn.setVisibility(View.VISIBLE);
                btn_ok.setVisibility(View.GONE);
            } else {
                // Add mode needs the "bean" extra, because the add button later reads
                // bean.getId().
                ll_btn.setVisibility(View.GONE);
                btn_ok.setVisibility(View.VISIBLE);
                bean = (CustomerEntity.DataBean) getIntent().getSerializableExtra("bean");
                tvModel11.setText(bean.getCustomer_name());
            }
        } else {
            // Read-only mode still loads the record but hides every button and disables the
            // inputs.
            ll_btn.setVisibility(View.GONE);
            btn_ok.setVisibility(View.GONE);
            getMessage(getIntent().getStringExtra("id"));
            btn_ok.setVisibility(View.GONE);
            // The section headers tv_model_1 and tv_model_2 are not disabled, so the sections can
            // still be expanded here.
            setEnable(false);
        }

        // A TransformationMethod changes only what is displayed; getParams_2 still reads the raw
        // text and uppercases it on its own.
        etModel16.setTransformationMethod(new AutoCaseTransformationMethod());
    }

    /**
     * Enables or disables every input of both sections at once; the headers and buttons are not
     * included.
     */
    private void setEnable(boolean boo) {
        tvModel11.setEnabled(boo);
        tvModel12.setEnabled(boo);
        tvModel13.setEnabled(boo);
        tvModel14.setEnabled(boo);
        etModel15.setEnabled(boo);
        etModel16.setEnabled(boo);
        tvModel17.setEnabled(boo);
        tvModel18.setEnabled(boo);
        tvModel19.setEnabled(boo);
        tvModel110.setEnabled(boo);
        tvModel111.setEnabled(boo);
        etModel112.setEnabled(boo);
        tvModel21.setEnabled(boo);
        etModel22.setEnabled(boo);
        tvModel23.setEnabled(boo);
        tvModel24.setEnabled(boo);
        etModel25.setEnabled(boo);
        tvModel26.setEnabled(boo);
        etModel27.setEnabled(boo);
        etModel28.setEnabled(boo);
        etModel29.setEnabled(boo);
        etModel210.setEnabled(boo);
        etModel211.setEnabled(boo);
        etModel212.setEnabled(boo);
    }

    /**
     * Handles the three buttons and the two section headers.
     */
    @OnClick({R.id.btn_ok, R.id.btn_ok2, R.id.btn_ok1, R.id.tv_model_1, R.id.tv_model_2})
    public void onTextOK(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Add: the button is visible only in add mode, where bean has been set, so
                // bean.getId() has a customer to read.
                Map<String, String> map = getParams_2();
                if (map != null) {
                    map.put("customer_id", bean.getId());
                    doSubmit(map);
                }
                break;
            case R.id.tv_model_1:
                // Each header toggles its section: visible becomes GONE, and anything else becomes
                // VISIBLE.
                boolean b = llModel1.getVisibility() != View.VISIBLE;
                llModel1.setVisibility(b ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_model_2:
                boolean b2 = llModel2.getVisibility() != View.VISIBLE;
                llModel2.setVisibility(b2 ? View.VISIBLE : View.GONE);
                break;
            case R.id.btn_ok1:
                // Delete runs only after the user confirms; passing null adds no action to the
                // dialog's other button.
                AlertUtils.alert(mActivity, "确认删除该保有车辆？", (dialog, which) -> {
                    dialog.dismiss();
                    deleteCar();
                }, null);
                break;
            case R.id.btn_ok2:
                // Update needs userId, which initBase sets from the loaded record. Until
                // getMessage has succeeded the click does nothing.
                Map<String, String> map2 = getParams_2();
                if (map2 != null && !TextUtils.isEmpty(userId)) {
                    map2.put("id", id);
                    map2.put("customer_id", userId);
                    updataMessage(map2);
                }
                break;
        }
    }

    /**
     * Builds the request map, or returns null when a required field fails or the plate is
     * malformed, so callers skip the network call. Required fields are always put into the map;
     * optional fields are put only when the user filled them.
     */
    private Map<String, String> getParams_2() {
        Map<String, String> map = new HashMap<>();
        // The && chain stops at the first failing check, so only that field gives feedback and the
        // rest are not checked.
        if (ValidateUtil.verifyTextView(tvModel12, mActivity, "请选择品牌") &&//品牌
                ValidateUtil.verifyTextView(tvModel13, mActivity, "请选择品系") && //品系
                ValidateUtil.verifyTextView(tvModel14, mActivity, "请选择驱动形式") && //驱动形式
                ValidateUtil.verifyEditText(etModel15) && //发动机功率
                ValidateUtil.verifyTextView(tvModel21, mActivity, "请选择购车日期") &&//意向行业
                ValidateUtil.verifyEditText(etModel212)){ //货物数量
            // toString is called on these three tags, so they must be set by the time this runs,
            // either by initBase or by the selection popup.
            map.put("goal_brands", tvModel12.getTag().toString());//目标品牌
            map.put("goal_strain", tvModel13.getTag().toString());    //目标品系
            map.put("car_drive", tvModel14.getTag().toString());    //驱动形式
            map.put("engine_power", etModel15.getText().toString());//发动机功率
            // The date is sent as the displayed text, not as a tag.
            map.put("buy_time", tvModel17.getText().toString());    //购车时间

            // String concatenation turns the tag into text, including an Integer tag set by the
            // industry popup, without calling a method on the tag.
            map.put("goal_industry", "" + tvModel21.getTag());//意向行业

            // Spaces are stripped before the length check, so "AB 12345" becomes "AB12345", 7
            // characters, and is accepted.
            String carNum = etModel16.getText().toString().replace(" ", "");
            if (!TextUtils.isEmpty(carNum)) {   //输入了车牌  车牌格式是否正确
                // A wrong length shows a warning and returns null, so nothing is submitted and
                // the user can correct the plate.
                if (carNum.length() != 7 && carNum.length() != 8) {
                    ToastUtils.longToast(mActivity, "车牌号格式不对");
                    return null;
                } else
                    map.put("car_no", carNum.toUpperCase());//输入了车牌
            }
            //输入了自选 默认不传
            if (!TextUtils.isEmpty(tvModel18.getText().toString()))
                map.put("affiliated_companyid", "" + tvModel18.getTag());//是否为其属子公司
            // Each optional choice is sent only when its label text is non-empty, and the value
            // sent is the tag rather than the label; an untouched field is left out of the map.
            if (!TextUtils.isEmpty(tvModel19.getText().toString()))
                map.put("buy_channel", "" + tvModel19.getTag());//购置渠道
            if (!TextUtils.isEmpty(tvModel110.getText().toString()))
                map.put("buy_reason", "" + tvModel110.getTag());//购车目的
            if (!TextUtils.isEmpty(tvModel111.getText().toString()))
                map.put("car_maintain", "" + tvModel111.getTag());//本车检修情况
            if (!TextUtils.isEmpty(etModel112.getText().toString()))
                map.put("parking_place", etModel112.getText().toString());//车辆停放地点

            // Free-text fields in the second section follow the same rule: empty input is left
            // out, and other input is sent as typed.
            if (!TextUtils.isEmpty(etModel22.getText().toString()))
                map.put("transportation_route", etModel22.getText().toString());//运输路线
            if (!TextUtils.isEmpty(tvModel23.getText().toString()))
                map.put("Traffic", "" + tvModel23.getTag());//交通工具
            if (!TextUtils.isEmpty(tvModel24.getText().toString()))
                map.put("resource_info", "" + tvModel24.getTag());//货源信息
            if (!TextUtils.isEmpty(etModel25.getText().toString()))
                map.put("goods", etModel25.getText().toString());//起运地
            if (!TextUtils.isEmpty(tvModel26.getText().toString()))
                map.put("driver", "" + tvModel26.getTag());//车辆司机
            if (!TextUtils.isEmpty(etModel27.getText().toString()))
                map.put("month_price", etModel27.getText().toString());//月均燃油价格
            if (!TextUtils.isEmpty(etModel28.getText().toString()))
                map.put("oil_wear", etModel28.getText().toString());//标油耗
            if (!TextUtils.isEmpty(etModel29.getText().toString()))
                map.put("oneway_transport", etModel29.getText().toString());//月单程里程
            if (!TextUtils.isEmpty(etModel210.getText().toString()))
                map.put("monthly_attendance", etModel210.getText().toString());//月均出勤
            if (!TextUtils.isEmpty(etModel211.getText().toString()))
                map.put("car_weight", etModel211.getText().toString());//车辆吨位
            // etModel212 has already passed verifyEditText, so this check only decides whether
            // "num" is included.
            if (!TextUtils.isEmpty(etModel212.getText().toString()))
                map.put("num", etModel212.getText().toString());//货物数量

            return map;
        }
        // Reached when any required check fails; the callers test for null.
        return null;
    }

    /**
     * Sends a new record. The progress dialog is closed in both onCompleted and onError, so each
     * way the stream ends clears it.
     */
    private void doSubmit(final Map<String, String> map) {
        ProgressUtils.showProgress(mActivity, "提交中...");
        RetrofitUtils.getInstance().getCarService().addRetainCar(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    // A network failure only hides the progress; nothing is shown to the user and
                    // the screen stays open.
                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                    }

                    // Status 1 means success: the confirm dialog's button closes the screen. Any
                    // other status shows the server's detail text and keeps the form open for
                    // changes.
                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            AlertUtils.alertConfirm(mActivity, entity.getDetail(),
                                    (DialogInterface dialog, int which) -> {
                                        dialog.dismiss();
                                        onBackPressed();
                                    });
                        } else {
                            ToastUtils.longToast(mActivity, entity.getDetail());
                        }
                    }
                });

    }

    /**
     * Deletes the record with the id from the intent extra. It reports results the same way as
     * doSubmit, so success leaves the screen.
     */
    private void deleteCar() {
        ProgressUtils.showProgress(mActivity, "");
        RetrofitUtils.getInstance().getCarService().deleteRetainCar(id)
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
                    public void onNext(BaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            AlertUtils.alertConfirm(mActivity, entity.getDetail(),
                                    (DialogInterface dialog, int which) -> {
                                        dialog.dismiss();
                                        onBackPressed();
                                    });
                        } else {
                            ToastUtils.longToast(mActivity, entity.getDetail());
                        }
                    }
                });
    }

    /**
     * Sends an edited record; params already hold the record id and the customer_id that initBase
     * loaded.
     */
    private void updataMessage(Map<String, String> params) {
        ProgressUtils.showProgress(mActivity, "提交中...");
        // Work is subscribed on the IO scheduler and observed on the main thread, so the callbacks
        // can touch views.
        RetrofitUtils.getInstance().getCarService().updataRetainCar(params)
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
                    public void onNext(BaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            AlertUtils.alertConfirm(mActivity, entity.getDetail(),
                                    (DialogInterface dialog, int which) -> {
                                        dialog.dismiss();
                                        onBackPressed();
                                    });
                        } else {
                            ToastUtils.longToast(mActivity, entity.getDetail());
                        }
                    }
                });
    }

    /**
     * Loads one record by id and hands its data to initBase when the status is 1; otherwise the
     * server's detail text is shown as a toast.
     */
    private void getMessage(String id) {
        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getCarService().getRetainCarDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RetainCarDeatailEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    // Errors are logged under the "http" tag as well as hiding the progress; the
                    // form stays empty.
                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("http", "" + e.getMessage());
                    }

                    @Override
                    public void onNext(RetainCarDeatailEntity entity) {
                        if (entity.getStatus() == 1) {
                            initBase(entity.getData());
                        } else {
                            ToastUtils.longToast(mActivity, entity.getDetail());
                        }
                    }
                });
    }

    /**
     * Record id from the intent extra; used for delete, and put into the map as "id" on update.
     */
    private String id;
    /**
     * Customer id of the loaded record, set only by initBase; update is blocked while it is empty.
     */
    private String userId;

    /**
     * Fills both sections from a loaded record. Choice fields get a label looked up in their
     * option array, and the raw value goes into the tag, so a resubmit without reselecting sends
     * the stored value.
     */
    private void initBase(RetainCarDeatailEntity.DataBean base) {
        if (base == null)
            return;
        // Stored before anything else so update works even if the record leaves every choice
        // unset.
        userId = base.getCustomer_id();
        tvModel11.setText(base.getCustomer_name());
        // A value of "0" is treated as no selection: the field keeps its empty text and no tag. A
        // later edit then has to choose one before the required checks pass.
        if (!"0".equals(base.getGoal_brands())) {
            tvModel12.setText(MenuUtil.getSplit(goal_brands,base.getGoal_brands()));
            tvModel12.setTag(base.getGoal_brands());//品牌
        }
        if (!"0".equals(base.getGoal_strain())) {
            tvModel13.setText(MenuUtil.getSplit(goal_strain, base.getGoal_strain()));
            tvModel13.setTag(base.getGoal_strain());   //品系
        }
        if (!"0".equals(base.getCar_drive())) {
            tvModel14.setText(MenuUtil.getSplit(car_drive,base.getCar_drive()));
            tvModel14.setTag(base.getCar_drive());   //驱动
        }
        // Plain text fields are copied as they are, with no "0" check.
        etModel15.setText(base.getEngine_power());  //发动机功率
        etModel16.setText(base.getCar_no());  //车牌号
        tvModel17.setText(base.getBuy_time());    //购车时间

        // The company label comes from the record's name field, not from an option array, matching
        // how onActivityResult fills this field.
        if (!"0".equals(base.getAffiliated_companyid())) {
            tvModel18.setText(base.getAffiliated_companyname());
            tvModel18.setTag(base.getAffiliated_companyid());//挂靠公司
        }

        if (!"0".equals(base.getBuy_channel())) {
            tvModel19.setText(MenuUtil.getSplit(buy_channel,base.getBuy_channel()));

            tvModel19.setTag(base.getBuy_channel());//购买渠道
        }

        if (!"0".equals(base.getBuy_reason())) {
            tvModel110.setText(MenuUtil.getSplit(buy_reason,base.getBuy_reason()));

            tvModel110.setTag(base.getBuy_reason());//购车目的
        }

        if (!"0".equals(base.getCar_maintain())) {
            tvModel111.setText(MenuUtil.getSplit(car_maintain,base.getCar_maintain()));

            tvModel111.setTag(base.getCar_maintain());
        }
        etModel112.setText(base.getParking_place());//车辆停放地点

        if (!"0".equals(base.getGoal_industry())) {
            tvModel21.setText(MenuUtil.getSplit(goal_industry,base.getGoal_industry()));

            tvModel21.setTag(base.getGoal_industry());
        }
        etModel22.setText(base.getTransportation_route());//运输路线


        if (!"0".equals(base.getTraffic())) {
            tvModel23.setText(MenuUtil.getSplit(Traffic,base.getTraffic()));

            tvModel23.setTag(base.getTraffic());//交通工具
        }
        if (!"0".equals(base.getResource_info())) {
            tvModel24.setText(MenuUtil.getSplit(resource_info,base.getResource_info()));

            tvModel24.setTag(base.getResource_info());//货源信息
        }

        etModel25.setText(base.getGoods());//货物

        if (!"0".equals(base.getDriver())) {
            tvModel26.setText(MenuUtil.getSplit(driver,base.getDriver()));

            tvModel26.setTag(base.getDriver());//车辆司机
        }
        etModel27.setText(base.getMonth_price());//月均燃油价格
        etModel28.setText(base.getOil_wear());//标油耗
        etModel29.setText(base.getOneway_transport());//月单程里程
        etModel210.setText(base.getMonthly_attendance());//月均出勤
        etModel211.setText(base.getCar_weight());//车辆吨位
        etModel212.setText(base.getNum());//货物数量
    }

    /**
     * Opens the picker for whichever choice field was tapped. Most use PopupWindowUtils with the
     * field's option array; the date, company and industry fields each have their own picker.
     */
    @OnClick({R.id.tv_model1_2, R.id.tv_model1_3, R.id.tv_model1_4, R.id.tv_model1_7,
            R.id.tv_model1_8, R.id.tv_model1_9, R.id.tv_model1_10, R.id.tv_model1_11,
            R.id.tv_model2_4, R.id.tv_model2_3, R.id.tv_model2_1, R.id.tv_model2_6})
    public void onClickSelect(final View v) {
        switch (v.getId()) {
            case R.id.tv_model1_2:
                PopupWindowUtils.showPWLIstT(mActivity, v, Arrays.asList(goal_brands));
                break;
            case R.id.tv_model1_3:
                PopupWindowUtils.showPWLIstT(mActivity, v, Arrays.asList(goal_strain));
                break;
            case R.id.tv_model1_4:
                PopupWindowUtils.showPWLIstT(mActivity, v, Arrays.asList(car_drive));
                break;
            case R.id.tv_model1_10:
                PopupWindowUtils.showPWLIstT(mActivity, v, Arrays.asList(buy_reason));
                break;
            case R.id.tv_model1_11:
                PopupWindowUtils.showPWLIstT(mActivity, v, Arrays.asList(car_maintain));
                break;
            case R.id.tv_model1_9:
                PopupWindowUtils.showPWLIstT(mActivity, v, Arrays.asList(buy_channel));
                break;
            case R.id.tv_model1_7:
                // The purchase date field has its own picker; getParams_2 later sends its text as
                // buy_time.
                PopupWindowUtils.showDataT(mActivity, v);
                break;
            case R.id.tv_model1_8:
                // The company comes from another screen; onActivityResult receives the result
                // under requestCode_Gua.
                startActivityForResult(new Intent(mActivity, AttachComListActivity.class), requestCode_Gua);
                break;
            case R.id.tv_model2_1:
                // The array is copied into a new list, so the popup and the listener below read
                // the same list as they map a position back to its entry.
                final List<String> strings_0 = new ArrayList<>(Arrays.asList(goal_industry));
                PupWndHang pupWndHang = new PupWndHang(mActivity, strings_0);
                // The popup fills the window and is anchored to the bottom of the root view.
                final PopupWindow popWnd = new PopupWindow(pupWndHang, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // Giving the popup a background lets outside touches and back presses dismiss it
                // together with setOutsideTouchable and setFocusable.
                popWnd.setBackgroundDrawable(new BitmapDrawable());
                popWnd.setOutsideTouchable(true);
                popWnd.setFocusable(true);
                popWnd.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                popWnd.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);

                // The listener captures v and strings_0, so a selection writes back to the tapped
                // field.
                pupWndHang.setPopWndListListener(new PopWndListListener() {
                    @Override
                    public void Cancel() {
                        popWnd.dismiss();
                    }
                    @Override
                    public void SelectSingle(int position) {
                        // 条目格式为 "名称|值"，无值时以序号+1作为标记
                        String[] split = strings_0.get(position).split("\\|");
                        ((TextView) v).setText(split[0]);
                        // For an entry "X|5" the text becomes "X" and the tag the String "5". For
                        // an entry "X" at position 2 the tag is the Integer 3, which getParams_2
                        // sends as "3".
                        v.setTag(split.length > 1 ? split[1] : position + 1);
                    }
                });
                break;
            case R.id.tv_model2_4:
                PopupWindowUtils.showPWLIstT(mActivity, v, Arrays.asList(resource_info));
                break;
            case R.id.tv_model2_3:
                PopupWindowUtils.showPWLIstT(mActivity, v, Arrays.asList(Traffic));
                break;
            case R.id.tv_model2_6:
                PopupWindowUtils.showPWLIstT(mActivity, v, Arrays.asList(driver));
                break;
        }
    }

    /**
     * Request code 4353, matched in onActivityResult to tell the company picker's result apart
     * from other results.
     */
    private static final int requestCode_Gua = 0x1101;

    /**
     * Only the company picker's result is handled; a cancelled result or missing data leaves the
     * field unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode_Gua == requestCode && resultCode == RESULT_OK) {
            if (data != null) {
                String id = data.getStringExtra("id");
                String name = data.getStringExtra("name");
                // Name as display text and id as tag, the same pair initBase sets and getParams_2
                // reads back as affiliated_companyid.
                tvModel18.setText(name);
                tvModel18.setTag(id);
            }
        }
    }
}

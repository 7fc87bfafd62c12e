/*
 * Collects a customer's purchase demand (intention level, target industry, main-sale car,
 * alternative cars, trailer, quantity, prices, colors and buy type and way) and sends it to the
 * car service as a new demand or as an update to an existing one. The host calls initBase before
 * initView runs. With a non-null bean, initView fills the form from it; otherwise the form starts
 * empty. Picker screens return through onActivityResult into list_car, SpareList and list_bgcar.
 * Choosing a main car triggers getCarDetail, whose response sets CurrCar through initCar, and
 * CurrCar and list_bgcar together decide the buy_content code computed by getBuyContent. On
 * submit, getAllParams validates the form and builds the request map, and a null map stops the
 * submit. doSubmit or updata then posts EventBus events and closes the screen or moves on to the
 * delivery record screen.
 */
package net.galbemex.syy.ui.customer;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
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
import net.galbemex.syy.bean.CarModel;
import net.galbemex.syy.bean.DemandDetailEntity;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.bean.ModelVO;
import net.galbemex.syy.bean.TrailerVO;
import net.galbemex.syy.eventbus.EventCustomerAdd;
import net.galbemex.syy.eventbus.EventMapUpdate;
import net.galbemex.syy.eventbus.MessageEvent;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.ui.record.CarListActivity;
import net.galbemex.syy.ui.record.HalfCarDetailInfoActivity;
import net.galbemex.syy.ui.record.HalfCarListActivity;
import net.galbemex.syy.ui.record.NewRecordDeliverActivity;
import net.galbemex.syy.ui.stock.StoreHomeActivity;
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
import net.galbemex.syy.widget.PupWndHang;
import net.galbemex.syy.widget.PupWndList;
import net.galbemex.syy.widget.PupWndStaff;
import net.galbemex.syy.widget.PupWndVoice;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Relies on BaseFragment for the inflated view, mContext and the textView/linearLayout lookup
 * helpers; getLayout supplies the layout these bindings resolve against.
 */
public class AddDemandFragment2 extends BaseFragment {

    /**
     * Trailer purchase amount; myTextWatcher warns when it exceeds 100, and getAllParams sends it
     * as trailer_buy_money only when buy content is 3 or 4.
     */
    @BindView(R.id.bg_price)
    ClearEditText bgPrice;
    /**
     * Filled from the bean's trailer_buy_num when an existing demand is edited.
     */
    @BindView(R.id.et_bg_car_num)
    ClearEditText etBgCarNum;
    /**
     * Trailer comparison text, fillable by voice via iv_info_voice_bg; sent as
     * trailer_differentiation only for buy content 3 or 4 and only when non-blank.
     */
    @BindView(R.id.bg_differentiation)
    EditText bgDifferentiation;

    /**
     * Trailer type labels; getConfig replaces the resource values with server config when it is
     * available, and adapter_bgcar turns a trailer's type code into a label through
     * MenuUtil.getSplit on this array.
     */
    @BindArray(R.array.bg_type)
    String[] bg_type;
    /**
     * 挂车名称
     **/
    @BindView(R.id.recycleView_bgcar)
    RecyclerView recycleView_bgcar;

    /**
     * Intention level labels, used by initbean to turn a stored code into text and by onPupClick
     * as the popup choices.
     */
    @BindArray(R.array.intention_level)
    String[] intention_level;
    /**
     * Shows the level label while its tag carries the code; getAllParams rejects the form when the
     * text is blank and submits the tag, not the text.
     */
    @BindView(R.id.tv_intention_level)
    TextView tvIntentionLevel;
    /**
     * Entries may have the form "label|code"; the popup in onPupClick splits on the pipe to
     * separate the text shown from the tag value.
     */
    @BindArray(R.array.goal_industry)
    String[] goal_industry;
    /**
     * Text is the chosen industry label and the tag is its code; the field is optional, and its
     * text (not the tag) is also forwarded to the delivery screen.
     */
    @BindView(R.id.tv_goal_industry)
    ClearTextView tvGoalIndustry;
    /**
     * 选择购买类型
     **/
    @BindArray(R.array.buy_type)
    String[] buy_type;
    /**
     * One field serves both car and trailer: getAllParams sends its tag as trailer_buy_type for
     * buy content 3 or 4 and as buy_type for anything other than 3, so content 4 sends the same
     * tag under both keys.
     */
    @BindView(R.id.tv_buy_type)
    ClearTextView tvBuyType;
    /**
     * Buy way labels; replaced from server config in getConfig when available.
     */
    @BindArray(R.array.buy_way)
    String[] buy_way;
    /**
     * Same dual role as tvBuyType: the tag goes to trailer_buy_way for content 3 or 4 and to
     * buy_way for any content other than 3.
     */
    @BindView(R.id.tv_buy_way)
    ClearTextView tvBuyWay;
    /**
     * Single quantity field for car and trailer; empty or "0" is rejected in getAllParams, and its
     * value ("1" or empty versus anything else) chooses a single or multi color picker.
     */
    @BindView(R.id.et_buy_num)
    ClearEditText etBuyNum;
    /**
     * Quoted car price, submitted trimmed as offer_price; myTextWatcher warns when it exceeds 100.
     */
    @BindView(R.id.et_buy_price)
    ClearEditText etBuyPrice;
    /**
     * Same-class comparison text for the main car, fillable by voice via iv_info_voice_88.
     */
    @BindView(R.id.et_differentiation)
    EditText etDifferentiation;

    /**
     * Brand entries parsed with MenuUtil.getArraysValue/getArraysKey in showPwd, and used by
     * getSplit to turn brand and competitor codes into labels.
     */
    @BindArray(R.array.goal_brands)
    String[] goal_brands;
    /**
     * Text holds comma-joined competitor names and the tag holds the matching comma-joined ids,
     * both built by showPwd.
     */
    @BindView(R.id.tv_competitor)
    ClearTextView tvCompetitor;

    /**
     * Shows SpareList (alternative cars) through adapter.
     */
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    /**
     * Only used in updata to label CurrCar's goal_up for the delivery screen.
     */
    @BindArray(R.array.goal_up)
    String[] goal_up;
    /**
     * Shows list_car (main-sale car) through adapter_car.
     */
    @BindView(R.id.recycleView_car)
    RecyclerView recycleView_car;
    /**
     * Header bound to tv_car_base; tapping it makes onViewClicked toggle the ll_car_base section.
     */
    @BindView(R.id.tv_car_base)
    TextView tvCarBase;
    /**
     * Assembly suggestion text, filled from the car detail or from the bean's carinfo and
     * submitted as choice_equip when non-empty.
     */
    @BindView(R.id.et_choice_equip)
    EditText etChoiceEquip;
    /**
     * Holds one color or a comma-joined color list; its click listener is replaced whenever a car
     * is loaded, and its text and tag are cleared whenever the main car is removed or re-picked.
     */
    @BindView(R.id.tv_car_color)
    ClearTextView tvCarColor;

    /**
     * Strain labels; replaced from server config in getConfig when available.
     */
    @BindArray(R.array.goal_strain)
    String[] goal_strain;
    /**
     * Binds SpareList; created in initSpareList, which must run before initbean or
     * onActivityResult notify it.
     */
    private CommonAdapter adapter;
    /**
     * 参选车型:主销车型
     **/
    private CommonAdapter adapter_car;
    /**
     * Binds list_bgcar using the same row layout as the two car adapters.
     */
    private CommonAdapter adapter_bgcar;
    /**
     * Used only by showPopupWindow, which keeps at most one such popup open by dismissing the
     * previous one in popWnd first.
     */
    private PupWndList pupWndList;
    private PopupWindow popWnd;
    /**
     * Existing demand set by initBase; null means create mode, non-null means edit mode and
     * supplies the id that updata sends.
     */
    private DemandDetailEntity.DataBean bean;
    /**
     * Customer id sent as customer_id by doSubmit; comes from setUserId, or from the bean in edit
     * mode.
     */
    private String userId;

    @SuppressLint("NewApi")
    @Override
    protected void initView() {
        // Runs first so the label arrays read by initbean and the adapters already hold the server
        // config values.
        getConfig();

        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAllParams shows its own prompt before returning null, so a null map only
                // means the submit stops; the presence of bean chooses between creating and
                // updating.
                Map<String, String> map = getAllParams();
                if (null != map) {
                    if (null == bean) doSubmit(map);
                    else updata(map);
                }
            }
        });

        // The adapters must exist before initbean fills the lists and calls notifyDataSetChanged
        // on them.
        initSpareList();

        if (null != bean) {
            // In edit mode the customer id comes from the existing demand, overriding anything set
            // through setUserId.
            userId = bean.getCustomer_id();
            initbean(bean);

            // The delivery layout only applies in edit mode: it swaps which required markers show,
            // reveals ll_deliver and turns the button into a next step; updata then opens the
            // delivery screen instead of closing.
            if (isDeliver) {//要交付
                textView(R.id.care_1).setVisibility(View.VISIBLE);textView(R.id.care_2).setVisibility(View.GONE);
                textView(R.id.care_3).setVisibility(View.VISIBLE);textView(R.id.care_4).setVisibility(View.GONE);
                linearLayout(R.id.ll_deliver).setVisibility(View.VISIBLE);
                textView(R.id.tv_ok).setText("下一步");
            }

        } else {
            // In create mode all three detail sections stay collapsed until something is picked.
            setVisibility(linearLayout(R.id.ll_bg_base),false);
            setVisibility(linearLayout(R.id.ll_car_base),false);
            setVisibility(linearLayout(R.id.ll_bx_base),false);
        }

        // Both amount fields share one watcher class and one isAlert flag, so one warning covers
        // both fields until a value drops back to 100 or below.
        bgPrice.addTextChangedListener(new myTextWatcher());
        etBuyPrice.addTextChangedListener(new myTextWatcher());
    }

    @Override
    public void onResume() {
        // Adds nothing beyond the superclass behaviour.
        super.onResume();

    }

    /**
     * 备选车型:备选车型
     **/
    List<CarModel.DataBean> SpareList = new ArrayList<>();
    /**
     * Full detail of the chosen main car; null means no main car. getBuyContent and the trailer
     * picker gate both read its goal_strain, and it is set by initCar or initbean and cleared when
     * the car row is removed.
     */
    private CarEntity.DataBean CurrCar = null;
    /**
     * Stored by isDeliver(String) and forwarded by updata to NewRecordDeliverActivity.
     */
    private String intention_id = "";
    private void initSpareList() {
        // Alternative rows: the remove action deletes the item by object from SpareList and
        // redraws the whole list.
        adapter = new CommonAdapter<CarModel.DataBean>(mContext, R.layout.item_pup_car_spare2, SpareList) {
            @Override
            protected void convert(final ViewHolder holder, final CarModel.DataBean item, final int position) {
                holder.setText(R.id.tv_name, item.getCar_name());
                holder.setText(R.id.tv_detail, item.getGoal_brands());
                holder.getView(R.id.tv_remark).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SpareList.remove(item);
                        notifyDataSetChanged();

                        // When the last alternative goes, the section collapses and the prompt
                        // returns to its gray "点击选择" state.
                        if(SpareList.size()==0){
                            setVisibility(linearLayout(R.id.ll_bx_base),false);
                            textView(R.id.select_beixun_name).setText("点击选择");
                            textView(R.id.select_beixun_name).setTextColor(ContextCompat.getColor(getActivity(), R.color.text_gray));
                        }
                    }
                });

                holder.getView(R.id.tv_s_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id is passed as a String extra built by concatenation, e.g. id 42
                        // becomes "42".
                        startActivity(new Intent(mContext, StoreHomeActivity.class)
                                .putExtra("id", "" + item.getId()));
                    }
                });
            }
        };

        // Main car rows; getAllParams reads only index 0 of list_car as intention_car_id.
        adapter_car = new CommonAdapter<CarModel.DataBean>(mContext, R.layout.item_pup_car_spare2, list_car) {
            @Override
            protected void convert(final ViewHolder holder, final CarModel.DataBean item, final int position) {
                holder.setText(R.id.tv_name, item.getCar_name());
                holder.setText(R.id.tv_detail, item.getGoal_brands());
                holder.getView(R.id.tv_remark).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removing the main car also clears the chosen colors and CurrCar, so
                        // getBuyContent sees no car and the trailer picker gate in onPupOnClick no
                        // longer applies.
                        tvCarColor.setText("");//切车时初始颜色为空
                        tvCarColor.setTag("");//切车时初始颜色为空
                        CurrCar = null;
                        list_car.remove(item);
                        notifyItemRemoved(position);

                        setVisibility(linearLayout(R.id.ll_car_base),false);
                        textView(R.id.select_car_name).setText("点击选择");
                        textView(R.id.select_car_name).setTextColor(ContextCompat.getColor(getActivity(), R.color.text_gray));
                    }
                });
                holder.getView(R.id.tv_s_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(mContext, StoreHomeActivity.class)
                                .putExtra("id", "" + item.getId()));
                    }
                });
            }
        };

        // Trailer rows show version_no as the name and the trailer type label from bg_type as the
        // detail.
        adapter_bgcar = new CommonAdapter<TrailerVO>(mContext, R.layout.item_pup_car_spare2, list_bgcar) {
            @Override
            protected void convert(final ViewHolder holder, final TrailerVO item, final int position) {
                holder.setText(R.id.tv_name, item.getVersion_no());
                holder.setText(R.id.tv_detail, MenuUtil.getSplit(bg_type, item.getTrailer_type()));
                holder.getView(R.id.tv_remark).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removing a trailer collapses its section and restores the gray prompt
                        // before the item leaves list_bgcar.
                        setVisibility(linearLayout(R.id.ll_bg_base),false);
                        textView(R.id.select_bg_name).setText("点击选择");
                        textView(R.id.select_bg_name).setTextColor(ContextCompat.getColor(getActivity(), R.color.text_gray));
                        list_bgcar.remove(item);
                        notifyItemRemoved(position);
                    }
                });
                holder.getView(R.id.tv_s_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The detail screen receives the whole TrailerVO under the "Trailer" extra
                        // rather than an id.
                        startActivity(new Intent(mContext, HalfCarDetailInfoActivity.class)
                                .putExtra("Trailer", item));
                    }
                });
            }
        };

        // Each list gets its own vertical LinearLayoutManager, since a RecyclerView cannot draw
        // without one.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recycleView_car.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView_car.setAdapter(adapter_car);
        recycleView_bgcar.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView_bgcar.setAdapter(adapter_bgcar);
    }

    /**
     * Optional position; when set, doSubmit posts an EventMapUpdate with it after a successful
     * create.
     */
    private LatLng currLatlng;
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setCurrLatlng(LatLng currLatlng){
        this.currLatlng = currLatlng;
    }

    /**
     * Must be called before initView runs, because initView reads bean and isDeliver only once;
     * isDeliver also changes validation in getAllParams and the success path of updata.
     */
    public void initBase(DemandDetailEntity.DataBean bean,boolean isDeliver) {
        this.bean = bean;
        this.isDeliver = isDeliver;
    }

    /**
     * Only stores the intention id that updata forwards to the delivery screen.
     */
    public void isDeliver(String intention_id) {
        this.intention_id = intention_id;
    }

    @SuppressLint("NewApi")
    private void initbean(DemandDetailEntity.DataBean bean) {
        // A null bean leaves the form untouched.
        if (null == bean) return;

        //意向要素补录
        if (TextUtils.isEmpty(bean.getIntention_levelname())){
            // With no level name from the server, the label is looked up from the config array by
            // code; either way the tag keeps the code for submission.
            tvIntentionLevel.setText(MenuUtil.getSplit(intention_level, bean.getIntention_level()));
            tvIntentionLevel.setTag(bean.getIntention_level());
        }else{//用String
            tvIntentionLevel.setText(bean.getIntention_levelname());
            tvIntentionLevel.setTag(bean.getIntention_level());
        }

        tvGoalIndustry.setText(MenuUtil.getSplit(goal_industry, bean.getGoal_industry()));
        tvGoalIndustry.setTag(bean.getGoal_industry());

        // Buy content "0" fills every section it has data for, trailer and car alike, while the
        // other branch fills sections according to the content code.
        if("0".equals(bean.getBuy_content())){
            //  补录挂车型号
            DemandDetailEntity.DataBean.Trailerinfo trailerinfo = bean.getTrailerinfo();

            if (null != trailerinfo) {
                // The trailer info is copied into a TrailerVO so the row uses the same type as
                // trailers returned by the picker.
                TrailerVO model = new TrailerVO();
                model.setId(trailerinfo.getId());
                model.setOutline(trailerinfo.getOutline());
                model.setTrailer_type(trailerinfo.getTrailer_type());
                model.setVender_name(trailerinfo.getVender_name());
                model.setWeight(trailerinfo.getWeight());
                model.setVersion_no(trailerinfo.getVersion_no());
                list_bgcar.add(model);
                adapter_bgcar.notifyDataSetChanged();
                textView(R.id.select_bg_name).setText("点击添加");
                textView(R.id.select_bg_name).setTextColor(ContextCompat.getColor(getActivity(), R.color.text_blue));
                setVisibility(linearLayout(R.id.ll_bg_base),true);
            }
            bgPrice.setText(bean.getTrailer_buy_money());
            etBgCarNum.setText(bean.getTrailer_buy_num());
            bgDifferentiation.setText(bean.getTrailer_differentiation());
            // A value of "0" counts as unset. The car value is applied after the trailer value, so
            // when both are set the car value wins: trailer_buy_type "2" and buy_type "1" leave
            // the label for "1" with tag "1".
            if(!"0".equals(bean.getTrailer_buy_type())){
                tvBuyType.setText(MenuUtil.getSplit(buy_type, bean.getTrailer_buy_type()));
                tvBuyType.setTag(bean.getTrailer_buy_type());
            }
            if(!"0".equals(bean.getBuy_type())){
                tvBuyType.setText(MenuUtil.getSplit(buy_type, bean.getBuy_type()));
                tvBuyType.setTag(bean.getBuy_type());
            }
            // Same rule for buy way: car buy_way, when not "0", overrides trailer_buy_way.
            if(!"0".equals(bean.getTrailer_buy_way())){
                tvBuyWay.setText(MenuUtil.getSplit(buy_way, bean.getTrailer_buy_way()));
                tvBuyWay.setTag(bean.getTrailer_buy_way());
            }
            if(!"0".equals(bean.getBuy_way())){
                tvBuyWay.setText(MenuUtil.getSplit(buy_way, bean.getBuy_way()));
                tvBuyWay.setTag(bean.getBuy_way());
            }
            etBuyNum.setText(bean.getIntention_car_num());
            etBuyPrice.setText(bean.getOffer_price());
            etDifferentiation.setText(bean.getDifferentiation());
            // Competitor codes are turned into labels through goal_brands; the tag keeps the raw
            // codes for resubmission.
            tvCompetitor.setTextClearable(MenuUtil.getSplit(goal_brands, bean.getCompetitor_id()));
            tvCompetitor.setTag(bean.getCompetitor_id());

            tvCarColor.setText(bean.getCar_color());

            //备选车型:备选车型
            List<DemandDetailEntity.DataBean.AlternativeCarBean> alternative_car = bean.getAlternative_car();
            if (null != alternative_car) {
                // The list is cleared before refilling so prefill does not duplicate earlier
                // entries; Integer.valueOf throws NumberFormatException if a server id is not
                // numeric.
                SpareList.clear();
                for (int i = 0; i < alternative_car.size(); i++) {
                    CarModel.DataBean model = new CarModel.DataBean();
                    model.setCar_name(alternative_car.get(i).getCar_name());
                    model.setId(Integer.valueOf(alternative_car.get(i).getId()));
                    model.setGoal_brands(alternative_car.get(i).getGoal_brands());
                    SpareList.add(model);
                }
                adapter.notifyDataSetChanged();
                textView(R.id.select_beixun_name).setText("点击添加");
                textView(R.id.select_beixun_name).setTextColor(ContextCompat.getColor(getActivity(), R.color.text_blue));
                setVisibility(linearLayout(R.id.ll_bx_base),true);
            }

            // 参选车型:主销车型
            DemandDetailEntity.DataBean.CarinfoBean carinfo = bean.getCarinfo();
            // Both a display row and CurrCar are built from carinfo, so getBuyContent works on an
            // edited demand without a car detail request.
            if (null != carinfo) {
                etChoiceEquip.setText(carinfo.getChoice_equip());
                CarModel.DataBean model = new CarModel.DataBean();
                model.setId(Integer.valueOf(carinfo.getId()));
                model.setCar_name(carinfo.getCar_name());
                model.setGoal_brands(MenuUtil.getSplit(goal_brands, carinfo.getGoal_brands()));
                list_car.add(model);

                CurrCar = new CarEntity.DataBean();
                CurrCar.setId(carinfo.getId());
                CurrCar.setCar_name(carinfo.getCar_name());
                CurrCar.setGoal_up(carinfo.getGoal_up());
                CurrCar.setGoal_strain(carinfo.getGoal_strain());
                CurrCar.setGoal_brands(MenuUtil.getSplit(goal_brands, carinfo.getGoal_brands()));
                CurrCar.setCar_color(carinfo.getCar_color());
                adapter_car.notifyDataSetChanged();
                textView(R.id.select_car_name).setText("点击修改");
                textView(R.id.select_car_name).setTextColor(ContextCompat.getColor(getActivity(), R.color.text_blue));
                setVisibility(linearLayout(R.id.ll_car_base),true);

                // The color picker is only wired when the car has configured colors, given as a
                // comma-separated list.
                if (!TextUtils.isEmpty(carinfo.getCar_color())) {
                    //把颜色分割成数组
                    final String[] colors = carinfo.getCar_color().split(",");
                    tvCarColor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Guards against the car being removed after the listener was set,
                            // since removal nulls CurrCar but keeps this listener.
                            if(CurrCar==null) return;

                            final String buyNum = etBuyNum.getText().toString();
                            // Quantity empty or exactly "1" gives a single choice; anything else,
                            // e.g. "3", opens a multi-select so several colors can be picked.
                            if (TextUtils.isEmpty(buyNum) || "1".equals(buyNum)) {
                                //单选
                                PupWndList wndList = new PupWndList(mContext, Arrays.asList(colors));
                                final PopupWindow pwd = PopupWindowUtils.showPopupWindow(tvCarColor, wndList);
                                wndList.setPopWndListListener(new PopWndListListener() {
                                    @Override
                                    public void SelectSingle(int position) {
                                        tvCarColor.setTextClearable(colors[position]);
                                    }
                                    @Override
                                    public void Cancel() {
                                        pwd.dismiss();
                                    }
                                });
                                // Returns so the multi-select popup is not also shown.
                                return;
                            }
                            //多选
                            List<ModelVO> cars = new ArrayList<>();
                            for (String color : colors) {
                                // Each color becomes a ModelVO with the fixed id "1"; only the
                                // positions returned by Select are used to find the chosen colors.
                                cars.add(new ModelVO("1", color));
                            }
                            PupWndStaff staff = new PupWndStaff(mContext, cars);
                            final PopupWindow pwd2 = PopupWindowUtils.showPopupWindow(tvCarColor, staff);
                            staff.setPopWndListListener(new PopWndListListener() {
                                @Override
                                public void Select(List<Integer> positions) {
                                    StringBuffer buffer = new StringBuffer();
                                    for (Integer p : positions) {
                                        // Colors are appended with a leading comma that
                                        // substring(1) drops: choosing positions 0 and 2 of
                                        // [A,B,C] gives ",A,C" and then "A,C".
                                        buffer.append("," + colors[p]);
                                    }
                                    // An empty selection leaves the previous color text unchanged.
                                    if (!TextUtils.isEmpty(buffer.toString())) {
                                        tvCarColor.setTextClearable(buffer.substring(1));
                                    }
                                }
                                @Override
                                public void Cancel() {
                                    pwd2.dismiss();
                                }
                            });
                        }
                    });
                }else{
                    tvCarColor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With no configured colors, a tap only shows a toast.
                            ToastUtils.shortToast(mContext, "暂无数据");
                        }
                    });
                }
            }

        } else {
            DemandDetailEntity.DataBean.Trailerinfo trailerinfo = bean.getTrailerinfo();
            // The trailer section is collapsed first and reopened only when the content includes a
            // trailer (3 or 4) and trailer data exists.
            setVisibility(linearLayout(R.id.ll_bg_base),false);
            // 挂车型号
            if (("3".equals(bean.getBuy_content())||"4".equals(bean.getBuy_content())) && null != trailerinfo) {
                setVisibility(linearLayout(R.id.ll_bg_base),true);
                TrailerVO model = new TrailerVO();
                model.setId(trailerinfo.getId());
                model.setOutline(trailerinfo.getOutline());
                model.setTrailer_type(trailerinfo.getTrailer_type());
                model.setVender_name(trailerinfo.getVender_name());
                model.setWeight(trailerinfo.getWeight());
                model.setVersion_no(trailerinfo.getVersion_no());
                list_bgcar.add(model);
                adapter_bgcar.notifyDataSetChanged();
                textView(R.id.select_bg_name).setText("点击添加");
                textView(R.id.select_bg_name).setTextColor(ContextCompat.getColor(getActivity(), R.color.text_blue));
                setVisibility(linearLayout(R.id.ll_bg_base),true);

            }
            //挂车购买相关
            if (!"3".equals(bean.getBuy_content()) && !"4".equals(bean.getBuy_content())) {
                if (!"0".equals(bean.getBuy_type())) {
                    tvBuyType.setText(MenuUtil.getSplit(buy_type, bean.getBuy_type()));
                    tvBuyType.setTag(bean.getBuy_type());
                }
            } else {
                if (!"0".equals(bean.getTrailer_buy_type())) {
                    tvBuyType.setText(MenuUtil.getSplit(buy_type, bean.getTrailer_buy_type()));
                    tvBuyType.setTag(bean.getTrailer_buy_type());
                }
            }

            if (!"3".equals(bean.getBuy_content()) && !"4".equals(bean.getBuy_content())) {
                if (!"0".equals(bean.getBuy_way())) {
                    tvBuyWay.setText(MenuUtil.getSplit(buy_way, bean.getBuy_way()));
                    tvBuyWay.setTag(bean.getBuy_way());
                }
            } else {

                if (!"0".equals(bean.getTrailer_buy_way())) {
                    tvBuyWay.setText(MenuUtil.getSplit(buy_way, bean.getTrailer_buy_way()));
                    tvBuyWay.setTag(bean.getTrailer_buy_way());
                }

            }

            // Trailer amounts, counts and comparison text are only restored when the content
            // includes a trailer.
            if ("3".equals(bean.getBuy_content())||"4".equals(bean.getBuy_content())) {
                bgPrice.setText(bean.getTrailer_buy_money());
                etBgCarNum.setText(bean.getTrailer_buy_num());
                bgDifferentiation.setText(bean.getTrailer_differentiation());
            }

            DemandDetailEntity.DataBean.CarinfoBean carinfo = bean.getCarinfo();

            // The car section stays collapsed only for code 3 (trailer only); every other code
            // reopens it and restores car quantity, price and competitors.
            setVisibility(linearLayout(R.id.ll_car_base),false);
            //是否选择了主销车型
            if (!"3".equals(bean.getBuy_content())) {
                setVisibility(linearLayout(R.id.ll_car_base),true);
                //购买数量 价格
                etBuyNum.setText(bean.getIntention_car_num());
                etBuyPrice.setText(bean.getOffer_price());
                //同级对比优势
                etDifferentiation.setText(bean.getDifferentiation());
                //竞争对手
                tvCompetitor.setTextClearable(MenuUtil.getSplit(goal_brands, bean.getCompetitor_id()));
                tvCompetitor.setTag(bean.getCompetitor_id());

                //备选车型:备选车型
                List<DemandDetailEntity.DataBean.AlternativeCarBean> alternative_car = bean.getAlternative_car();
                // The alternative section is shown only when the server returned an alternative
                // list, even an empty one.
                setVisibility(linearLayout(R.id.ll_bx_base),false);
                if (null != alternative_car) {
                    setVisibility(linearLayout(R.id.ll_bx_base),true);
                    SpareList.clear();
                    for (int i = 0; i < alternative_car.size(); i++) {
                        CarModel.DataBean model = new CarModel.DataBean();
                        model.setCar_name(alternative_car.get(i).getCar_name());
                        model.setId(Integer.valueOf(alternative_car.get(i).getId()));
                        model.setGoal_brands(alternative_car.get(i).getGoal_brands());
                        SpareList.add(model);
                    }
                    adapter.notifyDataSetChanged();
                    textView(R.id.select_beixun_name).setText("点击添加");
                    textView(R.id.select_beixun_name).setTextColor(ContextCompat.getColor(getActivity(), R.color.text_blue));
                    setVisibility(linearLayout(R.id.ll_bx_base),true);
                }
            }
            // 主销车型
            if (!"3".equals(bean.getBuy_content())) {
                if (null != carinfo) {
                    etChoiceEquip.setText(carinfo.getChoice_equip());
                    CarModel.DataBean model = new CarModel.DataBean();
                    model.setId(Integer.valueOf(carinfo.getId()));
                    model.setCar_name(carinfo.getCar_name());
                    model.setGoal_brands(MenuUtil.getSplit(goal_brands, carinfo.getGoal_brands()));
                    list_car.add(model);

                    CurrCar = new CarEntity.DataBean();
                    CurrCar.setId(carinfo.getId());
                    CurrCar.setCar_name(carinfo.getCar_name());
                    CurrCar.setGoal_up(carinfo.getGoal_up());
                    CurrCar.setGoal_strain(carinfo.getGoal_strain());
                    CurrCar.setGoal_brands(MenuUtil.getSplit(goal_brands, carinfo.getGoal_brands()));
                    CurrCar.setCar_color(carinfo.getCar_color());
                    adapter_car.notifyDataSetChanged();
                    textView(R.id.select_car_name).setText("点击修改");
                    textView(R.id.select_car_name).setTextColor(ContextCompat.getColor(getActivity(), R.color.text_blue));
                    setVisibility(linearLayout(R.id.ll_car_base),true);

                    // The text shows the colors saved on the demand, while the picker options come
                    // from the car's configured colors in carinfo.
                    tvCarColor.setText(bean.getCar_color());
                    if (!TextUtils.isEmpty(carinfo.getCar_color())) {
                        //把颜色分割成数组
                        final String[] colors = carinfo.getCar_color().split(",");
                        tvCarColor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(CurrCar==null) return;
                                final String buyNum = etBuyNum.getText().toString();
                                if (TextUtils.isEmpty(buyNum) || "1".equals(buyNum)) {
                                    //单选
                                    PupWndList wndList = new PupWndList(mContext, Arrays.asList(colors));
                                    final PopupWindow pwd = PopupWindowUtils.showPopupWindow(tvCarColor, wndList);
                                    wndList.setPopWndListListener(new PopWndListListener() {
                                        @Override
                                        public void SelectSingle(int position) {
                                            tvCarColor.setTextClearable(colors[position]);
                                        }
                                        @Override
                                        public void Cancel() {
                                            pwd.dismiss();
                                        }
                                    });
                                    return;
                                }
                                //多选
                                List<ModelVO> cars = new ArrayList<>();
                                for (String color : colors) {
                                    cars.add(new ModelVO("1", color));
                                }
                                PupWndStaff staff = new PupWndStaff(mContext, cars);
                                final PopupWindow pwd2 = PopupWindowUtils.showPopupWindow(tvCarColor, staff);
                                staff.setPopWndListListener(new PopWndListListener() {
                                    @Override
                                    public void Select(List<Integer> positions) {
                                        StringBuffer buffer = new StringBuffer();
                                        for (Integer p : positions) {
                                            buffer.append("," + colors[p]);
                                        }
                                        if (!TextUtils.isEmpty(buffer.toString())) {
                                            tvCarColor.setTextClearable(buffer.substring(1));
                                        }
                                    }
                                    @Override
                                    public void Cancel() {
                                        pwd2.dismiss();
                                    }
                                });
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 修改提交
     */
    private void updata(Map<String, String> map) {
        // The demand id is added so the server updates that record rather than creating one.
        ProgressUtils.showProgress(mContext,"提交中...");
        map.put("id", bean.getId());
        // The request runs on the IO scheduler and its callbacks run on the Android main thread,
        // so they can touch views.
        RetrofitUtils.getInstance().getCarService().updataDemand(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                        // The progress dialog is hidden on completion, on error and on each
                        // response, so any terminal path closes it.
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        // Network errors are only logged; the user sees the dialog close and no
                        // message.
                        LogUtils.error("http", "sale/customer/mycusadd错误" + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        ProgressUtils.disShowProgress();
                        // Status 1 marks success; any other status shows the server's detail text
                        // as a toast.
                        if (entity.getStatus() == 1) {
                            if(isDeliver){//要交付

                               ToastUtils.shortToast(mContext,entity.getDetail());
                                // The delivery screen gets the intention id, an add flag, the
                                // goal_up label (empty without a main car), a recomputed buy
                                // content code and the industry label text.
                                startActivity(new Intent(mContext, NewRecordDeliverActivity.class)
                                        .putExtra("intention_id", intention_id)
                                        .putExtra("isAdd", true)
                                        .putExtra("goal_up", CurrCar==null?"":MenuUtil.getSplit(goal_up,CurrCar.getGoal_up()))
                                        .putExtra("buy_content",""+getBuyContent())
                                        .putExtra("goal_industry",tvGoalIndustry.getText().toString())
                                );
                                
                            }else{
                                // After a normal edit, confirming the dialog posts a "ribaojike"
                                // MessageEvent and then leaves through the activity's back
                                // handling.
                                AlertUtils.alertConfirm(mContext, entity.getDetail(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        EventBus.getDefault().post(new MessageEvent("ribaojike"));
                                        ((BaseActivity) mContext).onBackPressed();
                                    }
                                });
                            }
                        } else {
                            ToastUtils.shortToast(mContext, entity.getDetail());
                        }
                    }
                });
    }

    private void doSubmit(Map<String, String> map) {
        ProgressUtils.showProgress(mContext,"提交中...");
        // The customer id is attached here, so userId must be set before a new demand is created.
        map.put("customer_id", userId);
        RetrofitUtils.getInstance().getCarService().addDemand(map)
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
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        // On status 1 the response data is parsed as a JSON object; if that fails,
                        // the exception is caught and printed and no dialog or event follows.
                        if (entity.getStatus() == 1) {

                            try{
                                final JSONObject obj = new JSONObject("" + entity.getData());
                                AlertUtils.alertConfirm(mContext, entity.getDetail(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        // The map update event is posted only when a location was
                                        // supplied through setCurrLatlng.
                                        if (currLatlng != null) {
                                            EventBus.getDefault().post(new EventMapUpdate(1,currLatlng));
                                        }
                                        EventBus.getDefault().post(new MessageEvent("ribaojike"));
                                        // Carries the response's "no" field; optInt yields 0 when
                                        // the key is absent.
                                        EventBus.getDefault().post(new EventCustomerAdd(1111,""+obj.optInt("no")));
                                        ((BaseActivity) mContext).onBackPressed();
                                    }
                                });

                            }catch (Exception e){
                                e.printStackTrace();
                            }


                        } else {
                            // A failed create shows the server's detail text as a long toast and
                            // leaves the form as it is.
                            ToastUtils.longToast(mContext, entity.getDetail());
                        }
                    }
                });
    }
    
    /**
     * Checks run in a fixed order, and the first failure shows a prompt and returns null; map keys
     * depend on the buy content code.
     */
    private Map<String,String> getAllParams(){
        Map<String, String> map = new HashMap<>();

        //意向要素补录
        if (!TextUtils.isEmpty(tvIntentionLevel.getText().toString().trim())) {

            // The tag, not the label, is submitted, so every path that sets the text must also set
            // the tag.
            map.put("intention_level", ""+tvIntentionLevel.getTag());
        } else {
            ToastUtils.shortToast(mContext, "请选择意向级别");
            return null;
        }
        
        // In delivery mode, buy type and buy way become required; ValidateUtil shows the given
        // prompt when one is missing.
        if(isDeliver){//要交付
            if(!ValidateUtil.verifyTextView(tvBuyType,mContext,"请选择购买类型")) return null;
            if(!ValidateUtil.verifyTextView(tvBuyWay,mContext,"请选择购买方式")) return null;
        }

        if (!TextUtils.isEmpty(tvGoalIndustry.getText().toString())) {
            // Industry is optional; the tag may be an Integer position, which toString turns into
            // a string.
            map.put("goal_industry", tvGoalIndustry.getTag().toString());
        }
        
        String buyContent = getBuyContent();
        // "-1" means getBuyContent has already shown its own toast, so nothing else is shown here.
        if("-1".equals(buyContent)) return null;
        // "0" is left when a car's strain is outside 1 to 5 and no trailer is chosen, e.g. strain
        // "6" without a trailer.
        if("0".equals(buyContent)){
            ToastUtils.longToast(mContext, "请选择购买主销车型或半挂车型");
            return null;
        }
        //挂车购买信息
        map.put("buy_content", buyContent);

        // Codes 3 and 4 include a trailer, so the shared type and way fields are also sent under
        // the trailer keys.
        if ("3".equals(buyContent)||"4".equals(buyContent)) {///购买类型-3仅购买挂车//4主销车+挂车'
            if (!TextUtils.isEmpty(tvBuyType.getText().toString().trim())) {
                map.put("trailer_buy_type", tvBuyType.getTag().toString());
            }
            if (!TextUtils.isEmpty(tvBuyWay.getText().toString().trim())) {
                map.put("trailer_buy_way", tvBuyWay.getTag().toString());
            }
        }

        if ("3".equals(buyContent)||"4".equals(buyContent)) {
            if (list_bgcar.size()<=0) {
                ToastUtils.shortToast(mContext, "请选择半挂车型");
                return null;
            }
            // Only the first trailer in list_bgcar is submitted.
            map.put("trailer_id", list_bgcar.get(0).getId() + "");

            if (!TextUtils.isEmpty(bgPrice.getText().toString().trim())) {
                map.put("trailer_buy_money", bgPrice.getText().toString());
            }
            if (!TextUtils.isEmpty(bgDifferentiation.getText().toString().trim())) {
                map.put("trailer_differentiation", bgDifferentiation.getText().toString());
            }
            // The shared quantity field must be non-empty and not "0"; on failure it gets focus,
            // the cursor moves to its end and an inline error shows.
            if (TextUtils.isEmpty(etBuyNum.getText().toString()) || "0".equals(etBuyNum.getText().toString().trim())) {

                etBuyNum.requestFocus();
                etBuyNum.setSelection(etBuyNum.getText().toString().length());
                etBuyNum.setError("购买数量最少为1台");
                return null;
            } else {
                map.put("trailer_buy_num", etBuyNum.getText().toString());
            }
        }

        // For every code except 3 the same quantity is also sent as intention_car_num, so code 4
        // sends it under both quantity keys.
        if (!"3".equals(buyContent)) {

            if (TextUtils.isEmpty(etBuyNum.getText().toString()) || "0".equals(etBuyNum.getText().toString().trim())) {

                etBuyNum.requestFocus();
                etBuyNum.setSelection(etBuyNum.getText().toString().length());
                etBuyNum.setError("购买数量最少为1台");
                return null;
            } else {
                map.put("intention_car_num", etBuyNum.getText().toString());
            }
        }

        if (!"3".equals(buyContent)) {
            // A main car is required for every code except 3; only list_car's first entry is sent
            // as intention_car_id.
            if (list_car.size() <= 0) {
                ToastUtils.shortToast(mContext, "请选择意主销车型");
                return null;
            }

            if (list_car.size() <= 0) {
                ToastUtils.shortToast(mContext, "请选择意向车型");
                return null;
            }
            map.put("intention_car_id", list_car.get(0).getId() + "");

            if (!TextUtils.isEmpty(etBuyPrice.getText().toString().trim())) {
                map.put("offer_price", etBuyPrice.getText().toString().trim());
            }

            if (!TextUtils.isEmpty(tvBuyType.getText().toString().trim())) {
                map.put("buy_type", tvBuyType.getTag().toString());
            }
            if (!TextUtils.isEmpty(tvBuyWay.getText().toString().trim())) {
                map.put("buy_way", tvBuyWay.getTag().toString());
            }

            if (!TextUtils.isEmpty(tvCompetitor.getText().toString().trim())) {
                map.put("competitor_id", tvCompetitor.getTag().toString());
            }

            // Alternative ids are joined with commas, e.g. 12 and 15 become ",12,15" and then
            // "12,15"; an empty list still sends the key with an empty value.
            StringBuffer buffer = new StringBuffer();
            for (CarModel.DataBean data : SpareList) {
                buffer.append("," + data.getId());
            }
            if (!TextUtils.isEmpty(buffer)) {
                map.put("alternative_car_ids", buffer.substring(1));
            } else {
                map.put("alternative_car_ids", "");
            }

            if (!TextUtils.isEmpty(etDifferentiation.getText().toString())) {
                map.put("differentiation", etDifferentiation.getText().toString());
            }

            // The color text is sent as shown, so a multi-select sends a comma-joined list.
            if (!TextUtils.isEmpty(tvCarColor.getText().toString())) {
                map.put("car_color", tvCarColor.getText().toString());
            }

            if (!TextUtils.isEmpty(etChoiceEquip.getText().toString())) {
                map.put("choice_equip", etChoiceEquip.getText().toString());
            }

        }

        return map;
    }

    /**
     * Maps CurrCar's strain and the trailer list to a buy content code, or returns "-1" after a
     * toast when the combination is not allowed.
     */
    private String getBuyContent(){
        // 添加需求:是否有选有车型。
        String buyContent = "0";
        // A chosen car with an empty or "0" strain blocks submission before any other rule is
        // checked.
        if(CurrCar!=null && ( TextUtils.isEmpty(CurrCar.getGoal_strain()) || "0".equals(CurrCar.getGoal_strain()) )){
            ToastUtils.shortToast(mContext, "此意向车型'品系'缺失，请联系贵司客服补录");
            return "-1";
        }

        // At least one main car or trailer must be chosen.
        if(CurrCar == null && list_bgcar.size()==0 ) {
            ToastUtils.shortToast(mContext, "请选择购买主销车型或半挂车型");
            return "-1";
        }

        boolean isBetter=false,hasCar = false,hasBgcar=false;
        isBetter = (CurrCar==null)?false: "1".equals(CurrCar.getGoal_strain());
        hasCar = CurrCar==null?false:true;
        hasBgcar = list_bgcar.size()>0;

        // 品系不为1时，按品系换算购买内容
        if(CurrCar!=null && !"1".equals(CurrCar.getGoal_strain()) ){

            if("2".equals(CurrCar.getGoal_strain()))
                buyContent = "1";
            if("3".equals(CurrCar.getGoal_strain()))
                buyContent = "5";
            if("4".equals(CurrCar.getGoal_strain()))
                buyContent = "6";
            if("5".equals(CurrCar.getGoal_strain()))
                buyContent = "7";
        }

        // Strain 1 with a trailer gives 4 and without one gives 2; any other strain with a trailer
        // gives "-1"; a trailer with no car gives 3, e.g. strain "3" alone stays "5".
        if(isBetter&&hasBgcar&&hasCar){
            buyContent = "4";//购买内容-4.主销车+挂车
        }else if(isBetter&&!hasBgcar&&hasCar){
            buyContent = "2";//购买内容-2.仅购买主销车'
        }else if(!isBetter&&hasBgcar&&hasCar){
            ToastUtils.shortToast(mContext, "该主销车型不支持与半挂匹配");
            return "-1";
        }
        else if(!isBetter&&hasBgcar&&!hasCar){
            buyContent = "3";//购买内容-3仅购买挂车
        }
        return buyContent;
    }

    @OnClick({R.id.ll_bg_car_name, R.id.ll_car_name,R.id.ll_beixuan})
    public void onPupOnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bg_car_name://挂车
                //已选主销车型时，品系须为牵引（1）才可选择半挂车型
                if(CurrCar!=null && !"1".equals(CurrCar.getGoal_strain())) {
                    ToastUtils.shortToast(mContext, "该主销车型不支持与半挂匹配");
                    return;
                }
                startActivityForResult(new Intent(mContext, HalfCarListActivity.class), requestCode_BgCar);
                break;
            case R.id.ll_car_name://意向车型
                // The main car picker runs in single-select mode and the alternatives picker in
                // multi-select mode; results come back by request code.
                startActivityForResult(new Intent(mContext, CarListActivity.class).putExtra("SingleSelect", true), requestCode_Car);
                break;
            case R.id.ll_beixuan://备选
                startActivityForResult(new Intent(mContext, CarListActivity.class).putExtra("SingleSelect", false), requestCode_Beixuan);
                break;

        }
    }

    /**
     * Distinct request codes that route picker results in onActivityResult.
     */
    private static final int requestCode_BgCar = 4113;
    private static final int requestCode_Car = 4097;
    private static final int requestCode_Beixuan = 4104;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK; a cancelled picker or missing data leaves the form unchanged.
        if (resultCode == -1 && requestCode == requestCode_Car && null != data) {
            List<CarModel.DataBean> list = (List<CarModel.DataBean>) data.getSerializableExtra("list");
            if (null != list && list.size() > 0) {
                // The main car is replaced rather than appended; CurrCar is only replaced when
                // getCarDetail's response reaches initCar.
                list_car.clear();
                list_car.addAll(list);
                adapter_car.notifyDataSetChanged();

                CarModel.DataBean bean = list.get(0);
                // Colors are cleared because the previous car's colors do not belong to the new
                // car.
                tvCarColor.setText("");//切车时初始颜色为空
                tvCarColor.setTag("");//切车时初始颜色为空
                getCarDetail("" + bean.getId());
                setVisibility(linearLayout(R.id.ll_car_base),true);
                textView(R.id.select_car_name).setText("点击修改");
                textView(R.id.select_car_name).setTextColor(ContextCompat.getColor(getActivity(), R.color.text_blue));

            }
        } else if (resultCode == -1 && requestCode == requestCode_Beixuan && null != data) {
            List<CarModel.DataBean> list = (List<CarModel.DataBean>) data.getSerializableExtra("list");
            if (null != list && list.size() > 0) {
                // Alternatives are appended to the existing list rather than replacing it.
                SpareList.addAll(list);
                adapter.notifyDataSetChanged();
                setVisibility(linearLayout(R.id.ll_bx_base),true);
                textView(R.id.select_beixun_name).setText("点击修改");
                textView(R.id.select_beixun_name).setTextColor(ContextCompat.getColor(getActivity(), R.color.text_blue));
            }
        }
        else if (resultCode == -1 && requestCode == requestCode_BgCar && null != data) {
            List<TrailerVO> list = (List<TrailerVO>) data.getSerializableExtra("list_half");
            if (null != list && list.size() > 0) {
                // The trailer list is replaced wholesale with the picker's "list_half" result.
                list_bgcar.clear();
                list_bgcar.addAll(list);
                adapter_bgcar.notifyDataSetChanged();
                textView(R.id.select_bg_name).setText("点击添加");
                textView(R.id.select_bg_name).setTextColor(ContextCompat.getColor(getActivity(), R.color.text_blue));
                setVisibility(linearLayout(R.id.ll_bg_base),true);
            }
        }
    }

    /**
     * 查询车型详情信息
     **/
    private void getCarDetail(String id) {
        // Fetches the chosen car's detail; on status 1, initCar stores it as CurrCar and rewires
        // the color picker.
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
                        // Failures are only logged, so CurrCar keeps its previous value.
                        LogUtils.error("http", "getDemandDetail错误" + e.getMessage());
                    }

                    @Override
                    public void onNext(CarEntity entity) {
                        if (entity.getStatus() == 1) {
                            initCar(entity.getData());
                        } else {
                            ToastUtils.longToast(mContext, entity.getDetail());
                        }
                    }
                });
    }

    @OnClick({R.id.tv_intention_level, R.id.tv_buy_type, R.id.tv_buy_way, R.id.tv_competitor, R.id.tv_goal_industry})
    public void onPupClick(final View v) {
        switch (v.getId()) {
            case R.id.tv_intention_level:
                //选择意向级别
                PopupWindowUtils.showPWLIstT(mContext, v, Arrays.asList(intention_level));
                break;
            case R.id.tv_buy_type:
                //选择购买类型
                PopupWindowUtils.showPWLIstC(mContext, v, Arrays.asList(buy_type));
                break;
            case R.id.tv_buy_way:
                //选择购买方式
                PopupWindowUtils.showPWLIstC(mContext, v, Arrays.asList(buy_way));
                break;
            case R.id.tv_goal_industry:
                // Copies the array into a list so positions from the popup can be looked up.
                final List<String> list2 = new ArrayList<>(Arrays.asList(goal_industry));
                final PupWndHang hang = new PupWndHang(mContext, list2);
                // The popup is full screen and shown at the bottom of the root view; the
                // background together with outside-touchable lets a tap outside close it.
                final PopupWindow popWnd = new PopupWindow(hang, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                popWnd.setBackgroundDrawable(new BitmapDrawable());
                popWnd.setOutsideTouchable(true);
                popWnd.setFocusable(true);
                popWnd.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popWnd.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
                hang.setPopWndListListener(new PopWndListListener() {
                    @Override
                    public void SelectSingle(int position) {
                        // An entry "label|7" sets text "label" and tag "7"; an entry without a
                        // pipe at position 2 gets the Integer tag 3 (position plus one).
                        String[] data = list2.get(position).split("\\|");
                        ((ClearTextView) v).setTextClearable(data[0]);
                        v.setTag((data.length > 1) ? data[1] : (position + 1));
                    }

                    @Override
                    public void Cancel() {
                        popWnd.dismiss();
                    }
                });

                break;
            case R.id.tv_competitor:
                //竞争对手
                showPwd();
                break;

        }
    }

    private void showPwd() {
        final List<ModelVO> mList = new ArrayList<>();
        for (int i = 0; i < goal_brands.length; i++) {
            // Each brand entry is parsed into a value and a key so names and ids can be joined
            // separately on selection.
            mList.add(new ModelVO(MenuUtil.getArraysValue(goal_brands[i]), MenuUtil.getArraysKey(goal_brands[i])));
        }

        final PupWndStaff staff = new PupWndStaff(mContext, mList);
        final PopupWindow pwd = PopupWindowUtils.showPopupWindow(tvCompetitor, staff);
        staff.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Select(List<Integer> positions) {
                StringBuffer buffer = new StringBuffer();
                StringBuffer buffer2 = new StringBuffer();
                for (Integer p : positions) {
                    buffer.append("," + mList.get(p).getName());
                    buffer2.append("," + mList.get(p).getId());
                }
                // An empty selection clears both text and tag, which removes competitor_id from
                // the next submit.
                if (TextUtils.isEmpty(buffer) || TextUtils.isEmpty(buffer2)) {
                    tvCompetitor.setTextClearable("");
                    tvCompetitor.setTag("");
                } else {
                    tvCompetitor.setTextClearable(buffer.substring(1));
                    tvCompetitor.setTag(buffer2.substring(1));
                }
            }

            @Override
            public void Cancel() {
                pwd.dismiss();
            }
        });
    }

    private void initCar(CarEntity.DataBean bean) {
        if (bean == null) return;

        // The car is stored even when its strain is missing; the toast warns now, and
        // getBuyContent blocks the submit later.
        CurrCar = bean;

        if(CurrCar!=null && ( TextUtils.isEmpty(CurrCar.getGoal_strain()) || "0".equals(CurrCar.getGoal_strain()) )){
            ToastUtils.longToast(mContext, "此意向车型'品系'缺失，请联系贵司客服补录");
        }

        if (!TextUtils.isEmpty(bean.getCar_color())) {
            //把颜色分割成数组
            final String[] colors = bean.getCar_color().split(",");
            tvCarColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A color string made only of commas, e.g. ",,", splits into an empty array
                    // because String.split drops trailing empty strings.
                    if(colors.length==0){
                        ToastUtils.shortToast(mContext, "尚未配置该车型的颜色");
                        return;
                    }
                    final String buyNum = etBuyNum.getText().toString();
                    if (TextUtils.isEmpty(buyNum) || "1".equals(buyNum)) {
                        //单选
                        PupWndList wndList = new PupWndList(mContext, Arrays.asList(colors));
                        final PopupWindow pwd = PopupWindowUtils.showPopupWindow(tvCarColor, wndList);
                        wndList.setPopWndListListener(new PopWndListListener() {
                            @Override
                            public void SelectSingle(int position) {
                                tvCarColor.setTextClearable(colors[position]);
                            }

                            @Override
                            public void Cancel() {
                                pwd.dismiss();
                            }
                        });
                        return;
                    }

                    //多选
                    List<ModelVO> cars = new ArrayList<>();
                    for (String color : colors) {
                        cars.add(new ModelVO("1", color));
                    }
                    PupWndStaff staff = new PupWndStaff(mContext, cars);
                    final PopupWindow pwd2 = PopupWindowUtils.showPopupWindow(tvCarColor, staff);
                    staff.setPopWndListListener(new PopWndListListener() {
                        @Override
                        public void Select(List<Integer> positions) {
                            StringBuffer buffer = new StringBuffer();
                            for (Integer p : positions) {
                                buffer.append("," + colors[p]);
                            }
                            if (!TextUtils.isEmpty(buffer.toString())) {
                                tvCarColor.setTextClearable(buffer.substring(1));
                            }
                        }

                        @Override
                        public void Cancel() {
                            pwd2.dismiss();
                        }
                    });
                }
            });
        }
        else{
            // With no colors the listener is removed and the hint explains why the field cannot be
            // set.
            tvCarColor.setOnClickListener(null);
            tvCarColor.setHint("尚未配置该车型颜色");
        }
        // Assembly text is only overwritten when the car detail provides some, so earlier text
        // survives otherwise.
        if (!TextUtils.isEmpty(bean.getChoice_equip())) {
            etChoiceEquip.setText(bean.getChoice_equip());
        }
    }

    @OnClick({R.id.iv_info_voice_bg, R.id.iv_info_voice_87, R.id.iv_info_voice_88})
    public void onVoiceClick(View view) {
        switch (view.getId()) {
            case R.id.iv_info_voice_bg://语音对比优势
                // Each voice icon feeds one specific text field through showVoice.
                showVoice(bgDifferentiation);
                break;
            case R.id.iv_info_voice_87://语音参选装配建议
                showVoice(etChoiceEquip);
                break;
            case R.id.iv_info_voice_88://语音同级对比优势
                showVoice(etDifferentiation);
                break;
        }
    }

    /**
     * Recognized speech replaces the field's whole content rather than being appended.
     */
    private void showVoice(final EditText views) {
        PupWndVoice voice = new PupWndVoice(mContext);
        final PopupWindow popWnd = PopupWindowUtils.showPopupWindow(views, voice);
        voice.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Voice(String content) {
                views.setText(content);
            }

            @Override
            public void Cancel() {
                popWnd.dismiss();
            }
        });
    }

    /**
     * Casts the found view to ClearEditText, so a different view type at that id throws
     * ClassCastException.
     */
    private void clearEditTextNot(int id, String data) {
        ((ClearEditText) view.findViewById(id)).setText(data);
    }

    /**
     * Sets text through setTextClearable on the ClearTextView with the given id.
     */
    private void clearTextViewNot(int v, String data) {
        ((ClearTextView) view.findViewById(v)).setTextClearable(data);
    }

    private void showPopupWindow(final View v, final List<String> list) {
        pupWndList = new PupWndList(mContext, list);
        // Any popup still open from an earlier call is dismissed first, so only one stays on
        // screen.
        if (null != popWnd) {
            popWnd.dismiss();
            popWnd = null;
        }
        popWnd = new PopupWindow(pupWndList, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.setFocusable(true);
        popWnd.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
        pupWndList.setPopWndListListener(new PopWndListListener() {
            @Override
            public void SelectSingle(int position) {
                // Uses the same "label|code" tag rule as the industry picker: no pipe means a
                // 1-based position tag.
                String[] data = list.get(position).split("\\|");
                ((ClearTextView) v).setTextClearable(data[0]);
                v.setTag((data.length > 1) ? data[1] : (position + 1));
            }

            @Override
            public void Cancel() {
                popWnd.dismiss();
            }
        });
    }

    /**
     * 是否要交付
     **/
    private boolean isDeliver = false;
    /**
     * 金额超限提示是否可弹出
     **/
    private boolean isAlert = true;
    /**
     * 意向款车型
     **/
    private List<CarModel.DataBean> list_car = new ArrayList<>();
    /**
     * 挂车型号
     **/
    private List<TrailerVO> list_bgcar = new ArrayList<>();


    private void getConfig() {
        // Without a config or its data the resource arrays stay as bound; otherwise each label
        // array is replaced by getStrModelVO's conversion of the matching config list.
        MenuConfigEntity configEntity = MenuConfig.getInstance(mContext).getConfig();
        if (null == configEntity || null == configEntity.getData()) return;
        bg_type = configEntity.getStrModelVO(configEntity.getData().getTrailer_type());
        intention_level = configEntity.getStrModelVO(configEntity.getData().getIntention_level());
        buy_type = configEntity.getStrModelVO(configEntity.getData().getBuy_type());
        buy_way = configEntity.getStrModelVO(configEntity.getData().getBuy_way());
        goal_strain = configEntity.getStrModelVO(configEntity.getData().getGoal_strain());
        goal_brands = configEntity.getStrModelVO(configEntity.getData().getGoal_brands());
        goal_industry = configEntity.getStrModelVO(configEntity.getData().getGoal_industry());
        goal_up = configEntity.getStrModelVO(configEntity.getData().getGoal_up());
    }


    /**
     * Toggles between GONE and VISIBLE; INVISIBLE counts as shown and becomes GONE.
     */
    private void setVisibility(View view) {
        if (view.getVisibility() == View.GONE) view.setVisibility(View.VISIBLE);
        else view.setVisibility(View.GONE);
    }

    /**
     * Sets visibility explicitly, so repeated calls are idempotent, unlike the toggle above.
     */
    private void setVisibility(View view,boolean isShow) {
        if (isShow) view.setVisibility(View.VISIBLE);
        else view.setVisibility(View.GONE);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_add_demand2;
    }

    /**
     * Section headers only show or hide their detail sections and never change the chosen data.
     */
    @OnClick({R.id.tv_bg_base, R.id.tv_bx_base, R.id.tv_car_base})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bg_base:
                setVisibility(linearLayout(R.id.ll_bg_base));
                break;
            case R.id.tv_bx_base:
                setVisibility(linearLayout(R.id.ll_bx_base));
                break;
            case R.id.tv_car_base:
                setVisibility(linearLayout(R.id.ll_car_base));
                break;
        }
    }
    
    /**
     * Warns that amounts are in units of ten thousand yuan when a value above 100 is typed, at
     * most once until a value drops back.
     */
    class myTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Typing "150" shows the dialog once; "180" stays silent; "50" or clearing the
                // field rearms it. Non-numeric text such as "." throws inside Double.valueOf, the
                // catch swallows it, and isAlert keeps its value.
                if (s.toString().length() > 0 && Double.valueOf(s.toString()) > 100) {

                    if (isAlert) {
                        isAlert = false;
                        AlertUtils.alertConfirm(mContext, "当前金额的单位为万元，请确认", null);
                    }
                }
                else isAlert= true;
            } catch (Exception e) {}

        }
    }
}

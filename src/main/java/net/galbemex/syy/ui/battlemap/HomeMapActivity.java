/*
 * Drives a map screen that draws the area boundaries for either the company scope or the current
 * user, places customer and market markers, and fills a bottom statistics panel and a slide-in
 * filter panel. initView builds the map and the filter option lists, then initData fires
 * independent RxJava requests whose results are applied on the main thread through MapViewUI. The
 * isScope flag is shared by getAreaBounds and initBottomDetail, so switching summary rebuilds both
 * from the same choice. Filter selections live in ModelVO lists and are turned into comma-joined
 * request values only when the panel is confirmed. An EventMapUpdate received while registered is
 * kept and applied at the next onResume.
 */
package net.galbemex.syy.ui.battlemap;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.help.Tip;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.Adviser;
import net.galbemex.syy.bean.AreaEntity;
import net.galbemex.syy.bean.AreaVO;
import net.galbemex.syy.bean.MapCountEntity;
import net.galbemex.syy.bean.MapUserEntity;
import net.galbemex.syy.bean.MarketListEntity;
import net.galbemex.syy.bean.MarketVO;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.bean.ModelVO;
import net.galbemex.syy.eventbus.EventMapUpdate;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.MapServiceListener;
import net.galbemex.syy.ui.customer.AddHomeActivity;
import net.galbemex.syy.ui.customer.FilterAdapter;
import net.galbemex.syy.ui.work.AdviserListActivity;
import net.galbemex.syy.ui.work.GoalInsturyListActivity;
import net.galbemex.syy.utils.LocationUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.MapViewService;
import net.galbemex.syy.utils.MapViewUI;
import net.galbemex.syy.utils.MenuConfig;
import net.galbemex.syy.utils.MenuUtil;
import net.galbemex.syy.utils.NetWorkUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements View.OnClickListener so the toolbar views and the buttons inside the two reusable
 * popups can all be routed through the single onClick switch.
 */
public class HomeMapActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayout() {
        return R.layout.activity_map_home;
    }

    /**
     * These resource arrays are the starting filter options. getConfig may replace the first four
     * with server values before setRecyclerView reads them. Entries of those four are split into
     * id and text by MenuUtil, while the three market arrays are used as plain display text.
     */
    @BindArray(R.array.customer_type) String[] customer_type;
    @BindArray(R.array.intention_level) String[] intention_level;
    @BindArray(R.array.goal_strain) String[] goal_strain;
    @BindArray(R.array.goal_industry) String[] goal_industry;
    @BindArray(R.array.market_msg) String[] market_msg;
    @BindArray(R.array.market_type) String[] market_type;
    @BindArray(R.array.market_act) String[] market_act;
    /**
     * Index 0 shows sales progress against target, and indexes 1 to 5 show the new, old,
     * strategic, model and normal customer shares, in the order initBottomDetail fills them.
     */
    @BindViews({R.id.progressbar_1, R.id.progressbar_2, R.id.progressbar_3, R.id.progressbar_4, R.id.progressbar_5, R.id.progressbar_6})
    List<ProgressBar> ProgressBarList;

    /**
     * Must run before setRecyclerView, because the filter lists are built from these arrays. When
     * no config or no config data is available it returns early and the resource arrays stay in
     * use.
     */
    private void getConfig() {
        MenuConfigEntity configEntity = MenuConfig.getInstance(mActivity).getConfig();
        if (configEntity == null || configEntity.getData() == null) return;
        goal_industry = configEntity.getStrModelVO(configEntity.getData().getGoal_industry());
        intention_level = configEntity.getStrModelVO(configEntity.getData().getIntention_level());
        customer_type = configEntity.getStrModelVO(configEntity.getData().getCustomer_type());
        goal_strain = configEntity.getStrModelVO(configEntity.getData().getGoal_strain());
    }

    /**
     * Looked up by id in initView rather than bound. tv_right toggles it, and ClickOK hides it.
     */
    private LinearLayout view_map_filter;
    private LinearLayout ll_map_detail;
    @BindView(R.id.tv_summary_all) TextView summary_all;
    @BindView(R.id.tv_wc) TextView tv_wc;
    @BindView(R.id.tv_year_count) TextView tv_year_count;
    @BindView(R.id.tv_new_count) TextView tv_new_count;
    @BindView(R.id.tv_old_count) TextView tv_old_count;
    @BindView(R.id.tv_zhanlue_count) TextView tv_zhanlue_count;
    @BindView(R.id.tv_biaogan_count) TextView tv_biaogan_count;
    @BindView(R.id.tv_normal_count) TextView tv_normal_count;
    /**
     * hqLatlng is set only when the area response carries non-zero company coordinates. meLatlng
     * is set by the location callback and used by the my-position button.
     */
    private LatLng hqLatlng, meLatlng;
    private MapViewService mapService;
    private MapViewUI mapViewUI;
    private PopupWindow popWnd, popWnd2;

    /**
     * Starting value for the offline download. getAreaBounds overwrites it with the concerned area
     * id before it calls initDownLoad.
     */
    private String cityCode = "440300";
    private OfflineMapManager offlinemap;
    private MapView mMapView;
    private AMap mAMap;
    /**
     * isMapClick arms the next map tap. isAddMarket picks its target: 1 opens AddHomeActivity and
     * 2 opens AddMapCBActivity. The map click handler resets both after one tap.
     */
    private boolean isMapClick = false;
    private int isAddMarket = 0;
    /**
     * Customer and market marker visibility, toggled by the two checkboxes and passed to
     * mapViewUI.setShow.
     */
    private boolean showKeHu = true;
    private boolean showShiChang = true;
    /**
     * marker is the search-result pin, reused across searches and set to null whenever
     * mAMap.clear() has removed it. MyMarker is the current-location marker, replaced on each fix.
     */
    private Marker marker, MyMarker;

    /**
     * Filled in place by getUserList through clear and addAll, so the list object handed to
     * mapViewUI stays the same one.
     */
    List<MapUserEntity.DataBean.ListBean> UserList = new ArrayList<>();
    /**
     * true selects the company scope data and false selects the user's own, in both getAreaBounds
     * and initBottomDetail. getMapCount sets it back to true.
     */
    private boolean isScope = true;     //区域范围

    /**
     * Set by onMessageEvent and consumed and cleared in onResume, so each event is acted on once.
     */
    private EventMapUpdate eventMapUpdate;

    /**
     * Replaced on each successful market fetch. It is also sent whole to MapMarketListActivity.
     */
    private List<MarketVO> MarketVOList = new ArrayList<>();

    /**
     * For each section, list_N is the visible list bound to its adapter: the first three options
     * when collapsed, all of them when expanded. list_N_all holds every option. Both hold the same
     * ModelVO objects, so a selection made through the adapter is also seen in list_N_all. list_4
     * is instead filled from the industry picker result.
     */
    List<ModelVO> list_1, list_1_all = new ArrayList<>();
    List<ModelVO> list_2, list_2_all = new ArrayList<>();
    List<ModelVO> list_3, list_3_all = new ArrayList<>();
    List<ModelVO> list_4, list_4_all = new ArrayList<>();
    List<ModelVO> list_5, list_5_all = new ArrayList<>();
    List<ModelVO> list_6, list_6_all = new ArrayList<>();
    /**
     * Market action options have no collapse toggle, so list_7 always holds every option.
     */
    List<ModelVO> list_7;

    /**
     * The request builders read these flags: when a section is collapsed, its hidden selections
     * are read from the matching _all list from index 3 on.
     */
    private boolean expandCustomerType = false;
    private boolean expandIntentionLevel = false;
    private boolean expandGoalStrain = false;
    private boolean expandGoalIndustry = false;
    private boolean expandMarketMsg = false;
    private boolean expandMarketType = false;
    private boolean expandAdviser = false;

    /**
     * The two request codes differ so onActivityResult can tell the adviser picker's reply from
     * the industry picker's reply.
     */
    private static final int requestCode_adviser = 4097;
    private static final int requestCode_Hang = 927 + 4530;

    /**
     * Index 0 is a placeholder entry with an empty user id that opens the adviser picker. Real
     * advisers follow it. getUserParams skips the empty id, so the placeholder is never sent.
     */
    private List<Adviser.DataBean> AdviserList = new ArrayList<>();

    /**
     * mMapView.onCreate must receive the saved state before getMap and before any overlay work.
     * tv_add and tv_right start hidden, and only the zoom listener set in initListener shows them
     * again.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must come before setRecyclerView, which copies these arrays into the filter lists.
        getConfig();
        mMapView = (MapView) findViewById(R.id.map);//获取地图控件引用
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
        mAMap.setTrafficEnabled(false);

        mapService = new MapViewService();
        mapViewUI = new MapViewUI(mActivity, mAMap);

        view_map_filter = linearLayout(R.id.view_map_filter);
        ll_map_detail = linearLayout(R.id.ll_map_detail);

        setRecyclerView();
        findViewById(R.id.tv_add).setVisibility(View.GONE);
        textView(R.id.tv_right).setVisibility(View.GONE);
        EventBus.getDefault().register(this);
        // ClickSelect has no case for iv_ry_4, so this section stays expanded. getUserParams
        // therefore reads list_4 alone, and that list holds whatever the industry picker returned.
        expandGoalIndustry = true;
        iv_ry_4.setImageDrawable(getResources().getDrawable(expandGoalIndustry ? R.mipmap.item_up : R.mipmap.item_down));
    }

    @Override
    protected void initData() {
        initTitle("作战地图");
        textView(R.id.tv_right).setText("筛选");

        // Listeners are wired before the requests, so the district-search callback is already in
        // place when getAreaBounds asks mapService for a boundary.
        initListener();
        // The four loads run independently, and their responses can arrive in any order. Each one
        // dismisses the shared progress dialog when it ends.
        getAreaBounds();
        getMarketList(false);
        getUserList(false);
        getMapCount();
        initLocation();
    }

    /**
     * 获取地图边界
     */
    private void getAreaBounds() {
        // Draws the boundaries for the side chosen by isScope: the company marker, the concerned
        // area centred, then every other area. A cached boundary from getDistrictLocal is drawn
        // directly. A cache miss starts a district search, and the listener in initListener draws
        // and saves the result once it arrives.
        RetrofitUtils.getInstance().getMapService().getAreaBound()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AreaEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("map", "******画边界出错getAreaBounds" + e.getMessage() + "*****");
                    }

                    @Override
                    public void onNext(AreaEntity entity) {
                        // Any status other than 1 is reported through a toast showing the server's
                        // detail text, and nothing is drawn.
                        if (entity.getStatus() == 1) {
                            AreaEntity.DataBean.ScopeBean bean = null;
                            if (isScope)
                                bean = entity.getData().getScope();
                            else bean = entity.getData().getUser();
                            AreaEntity.DataBean.Corpinfos corpinfos = entity.getData().getCorpinfos();
                            // Coordinates of 0,0 are treated as missing. A company at, for
                            // example, latitude 22.5 and longitude 0 still gets a marker, because
                            // only one value must be non-zero.
                            if (corpinfos != null && (corpinfos.getLatitude() != 0
                                    || corpinfos.getLongitude() != 0)) {
                                hqLatlng = new LatLng(
                                        corpinfos.getLatitude(),
                                        corpinfos.getLongitude());
                                //公司位置----标记
                                Marker marker = mapViewUI.addMarker(hqLatlng, R.mipmap.map_poi_hq);
                                marker.setPeriod(100);
                                marker.setZIndex(1.1f);
                            }
                            if (bean != null) {
                                AreaVO areaVO = bean.getConcerned_area();
                                // An empty id or the id "0" counts as having no concerned area.
                                // The camera then centres on the company at zoom 13, and the
                                // method returns before the other areas are drawn and before any
                                // offline download starts.
                                if (TextUtils.isEmpty(areaVO.getArea_id()) || "0".equals(areaVO.getArea_id())) {
                                    LogUtils.error("map", "*******没有默认区域*********");
                                    if (corpinfos != null && (corpinfos.getLatitude() != 0
                                            || corpinfos.getLongitude() != 0))
                                        //公司位置----移动到相应位置
                                        mapViewUI.moveToLatlng(hqLatlng, 13f);
                                    return;
                                }
                                // Returns the cached boundary for this area id, or null when none
                                // is stored. Null leads to a network search.
                                String[] districtLocal = mapViewUI.getDistrictLocal(areaVO.getArea_id(), mActivity);

                                if (districtLocal == null) {
                                    //默认区域重新获取
                                    mapService.doDistrictSearchs(mActivity, areaVO.getArea_id(), true);
                                } else {
                                    //默认区域直接绘制
                                    mapViewUI.DrawDistrictCenterNotSave(
                                            new LatLng(areaVO.getLatitude(), areaVO.getLongitude()),
                                            districtLocal);
                                }
                                // Updated only after a valid concerned area id is known, so
                                // initDownLoad fetches that area's city.
                                cityCode = areaVO.getArea_id();
                                initDownLoad();
                                // Other areas follow the same cache-or-search rule. They pass
                                // false so the callback saves them with DrawDistrictOnlySave.
                                // Entries with an empty or "0" id are logged and skipped.
                                for (AreaVO areaVO1 : bean.getAreas()) {
                                    if (!TextUtils.isEmpty(areaVO1.getArea_id()) && !"0".equals(areaVO1.getArea_id())) {
                                        String[] districtLocal1 = mapViewUI.getDistrictLocal(areaVO1.getArea_id(), mActivity);
                                        if (districtLocal1 == null) {
                                            mapService.doDistrictSearchs(mActivity, areaVO1.getArea_id(), false);
                                        } else {
                                            mapViewUI.DrawDistrictOnlyNotSave(
                                                    new LatLng(areaVO1.getLatitude(), areaVO1.getLongitude()),
                                                    districtLocal1);
                                        }
                                    } else {
                                        LogUtils.error("map", "*******其他区域 数据空一个*********");
                                    }
                                }
                            }
                        } else ToastUtils.longToast(mActivity, entity.getDetail());
                    }
                });
    }

    /**
     * 客户地图
     * 用户列表地图
     */
    private void getUserList(boolean isZoom) {
        // Loads customer markers filtered by getUserParams. With isZoom true, it also asks for a
        // zoom 0.001 below the current level once the new list has been handed to mapViewUI. That
        // step is too small to notice, but it gives the map a camera change right after the data
        // update.
        Map<String, String> map = getUserParams();
        RetrofitUtils.getInstance().getMapService().getUserList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MapUserEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("map", "******出错用户列表getUserList" + e.getMessage() + "*****");
                    }

                    @Override
                    public void onNext(MapUserEntity entity) {
                        if (entity.getStatus() == 1) {
                            List<MapUserEntity.DataBean.ListBean> dataList = entity.getData().getList();
                            UserList.clear();
                            UserList.addAll(dataList);
                            LogUtils.error("map", "******用户图标绘制开始*****");
                            mapViewUI.setUserList(UserList);

                            if (isZoom)
                                mapViewUI.moveZoom(mAMap.getCameraPosition().zoom - 0.001f);
                            LogUtils.error("map", "******用户图标绘制完毕*****");

                        } else ToastUtils.longToast(mActivity, entity.getDetail());
                    }
                });
    }

    /**
     * Builds the customer query map. Inside this method the StringBuffers shadow the option-array
     * fields of the same names. Each buffer collects ",id" per selected option, and substring(1)
     * drops the leading comma: selected ids 2 and 5 give ",2,5" and then "2,5". A category with
     * nothing selected is left out of the map.
     */
    private Map<String, String> getUserParams() {
        Map<String, String> map = new HashMap<>();
        StringBuffer user_id = new StringBuffer();
        StringBuffer goal_strain = new StringBuffer();
        StringBuffer goal_industry = new StringBuffer();
        StringBuffer intention_level = new StringBuffer();
        StringBuffer customer_type = new StringBuffer();

        // Expanded means list_1 already holds every option. Collapsed means list_1 holds only the
        // first three, so indexes 3 and up of list_1_all are also checked. With five options and
        // item 4 selected before collapsing, the loop over i = 3, 4 still picks it.
        if (expandCustomerType) {
            for (ModelVO vo : list_1)
                if (vo.isSelect()) customer_type.append("," + vo.getId());
        } else {
            for (ModelVO vo : list_1)
                if (vo.isSelect()) customer_type.append("," + vo.getId());
            for (int i = 3; i < list_1_all.size(); i++)
                if (list_1_all.get(i).isSelect()) customer_type.append("," + list_1_all.get(i).getId());
        }
        if (!TextUtils.isEmpty(customer_type.toString())) map.put("customer_type", customer_type.substring(1));

        if (expandIntentionLevel) {
            for (ModelVO vo : list_2)
                if (vo.isSelect()) intention_level.append("," + vo.getId());
        } else {
            for (ModelVO vo : list_2)
                if (vo.isSelect()) intention_level.append("," + vo.getId());
            for (int i = 3; i < list_2_all.size(); i++)
                if (list_2_all.get(i).isSelect()) intention_level.append("," + list_2_all.get(i).getId());
        }
        if (!TextUtils.isEmpty(intention_level.toString())) map.put("intention_level", intention_level.substring(1));

        if (expandGoalStrain) {
            for (ModelVO vo : list_3)
                if (vo.isSelect()) goal_strain.append("," + vo.getId());
        } else {
            for (ModelVO vo : list_3)
                if (vo.isSelect()) goal_strain.append("," + vo.getId());
            for (int i = 3; i < list_3_all.size(); i++)
                if (list_3_all.get(i).isSelect()) goal_strain.append("," + list_3_all.get(i).getId());
        }
        if (!TextUtils.isEmpty(goal_strain.toString())) map.put("goal_strain", goal_strain.substring(1));

        if (expandGoalIndustry) {
            for (ModelVO vo : list_4)
                if (vo.isSelect()) goal_industry.append("," + vo.getId());
        } else {
            for (ModelVO vo : list_4)
                if (vo.isSelect()) goal_industry.append("," + vo.getId());
            for (int i = 3; i < list_4_all.size(); i++)
                if (list_4_all.get(i).isSelect()) goal_industry.append("," + list_4_all.get(i).getId());
        }
        if (!TextUtils.isEmpty(goal_industry.toString())) map.put("goal_industry", goal_industry.substring(1));

        // The placeholder adviser has an empty id and is skipped. Any real id yields at least
        // ",x", so a length above 1 means at least one adviser was added.
        for (Adviser.DataBean dataBean : AdviserList)
            if (!TextUtils.isEmpty(dataBean.getUser_id()))
                user_id.append("," + dataBean.getUser_id());
        if (user_id.toString().length() > 1)
            map.put("user_id", user_id.substring(1));

        return map;
    }

    /**
     * 底部统计数据
     */
    private void getMapCount() {
        // Fetches the bottom statistics once and caches both the company and the user beans. The
        // pup_1 and pup_2 popup choices later re-render from this cache without another request. A
        // fresh response always shows the company side first.
        RetrofitUtils.getInstance().getMapService().getMapCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MapCountEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("map", "******出错统计信息getMapCount" + e.getMessage() + "*****");
                    }

                    @Override
                    public void onNext(MapCountEntity entity) {
                        if (entity.getStatus() == 1) {
                            LogUtils.error("map", "******底部数据填充正常*****");
                            LogUtils.error("map", "******统计信息图标绘制开始*****");
                            scopeBean = entity.getData().getScope();
                            userBean = entity.getData().getUser();
                            isScope = true;
                            initBottomDetail();
                            LogUtils.error("map", "******统计信息图标绘制完毕*****");
                        } else ToastUtils.longToast(mActivity, entity.getDetail());
                    }
                });
    }

    /**
     * Both sides share the ScopeBean type, so initBottomDetail runs the same steps on either of
     * them.
     */
    private MapCountEntity.DataBean.ScopeBean scopeBean;
    private MapCountEntity.DataBean.ScopeBean userBean;
    @BindView(R.id.iv_bottom) ImageView iv_bottom;
    @BindView(R.id.tv_bottom) TextView tv_bottom;

    /**
     * The icon and the label open the same summary chooser.
     */
    @OnClick({R.id.iv_bottom, R.id.tv_bottom})
    public void onClickBottom(View view) {
        switch (view.getId()) {
            case R.id.iv_bottom:
            case R.id.tv_bottom:
                showPopupBottom(view);
                break;
        }
    }

    private TextView tv, tv2;

    /**
     * Creates the summary-choice popup once and reuses it. tv and tv2 are taken from it on first
     * build, and their clicks go to onClick as pup_1 and pup_2. It is shown only when it is not
     * already on screen.
     */
    private void showPopupBottom(View view) {
        if (popWnd2 == null) {
            View contentView = LayoutInflater.from(mActivity).inflate(R.layout.pup_customer_list, null);
            popWnd2 = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            popWnd2.setBackgroundDrawable(new BitmapDrawable());
            popWnd2.setOutsideTouchable(true);

            tv = (TextView) contentView.findViewById(R.id.pup_1);
            tv2 = (TextView) contentView.findViewById(R.id.pup_2);

            contentView.findViewById(R.id.pup_1).setOnClickListener(this);
            contentView.findViewById(R.id.pup_2).setOnClickListener(this);
        }
        tv.setText(("公司概要"));
        tv2.setText(("个人概要"));

        if (!popWnd2.isShowing())
            popWnd2.showAsDropDown(view);
    }

    /**
     * Fills the bottom panel and the map's bar-chart areas from the cached bean chosen by isScope.
     * The bean's counts arrive as strings and must parse as integers. Each bar is its count times
     * 100 over new plus old, using integer division: 30 new and 70 old give 30 and 70. If the bean
     * for the chosen side is null, nothing changes.
     */
    private void initBottomDetail() {
        if (isScope) {
            if (scopeBean != null) {
                tv_bottom.setText("公司概要");
                int totalCount = Integer.valueOf(scopeBean.getNewcus_no()) + Integer.valueOf(scopeBean.getOldcus_no());
                //汇总
                summary_all.setText("客户总量：" + totalCount);
                //完成率
                tv_wc.setText("(台)  完成率" + scopeBean.getCompletion());
                //销售额
                tv_year_count.setText(scopeBean.getSaleNum() + "/" + scopeBean.getTarget());

                // Keeps the divisions below from dividing by zero. With a zero total, new and old
                // are both 0, so those two bars come out as 0.
                if (totalCount == 0) totalCount = 1000;

                //新客户
                tv_new_count.setText(scopeBean.getNewcus_no());
                ProgressBarList.get(1).setProgress(Integer.valueOf(scopeBean.getNewcus_no()) * 100 / totalCount);
                //老客户
                tv_old_count.setText(scopeBean.getOldcus_no());
                ProgressBarList.get(2).setProgress(Integer.valueOf(scopeBean.getOldcus_no()) * 100 / totalCount);
                //战略客户
                tv_zhanlue_count.setText(scopeBean.getStrategycus_no());
                ProgressBarList.get(3).setProgress(Integer.valueOf(scopeBean.getStrategycus_no()) * 100 / totalCount);
                //标杆客户
                tv_biaogan_count.setText(scopeBean.getModelcus_no());
                ProgressBarList.get(4).setProgress(Integer.valueOf(scopeBean.getModelcus_no()) * 100 / totalCount);
                //一般客户
                tv_normal_count.setText(scopeBean.getNormalcus_no());
                ProgressBarList.get(5).setProgress(Integer.valueOf(scopeBean.getNormalcus_no()) * 100 / totalCount);

                // A zero target shows a full bar rather than dividing by zero. Otherwise 45 sales
                // against a target of 60 gives 45 * 100 / 60 = 75.
                if (scopeBean.getTarget() == 0)
                    ProgressBarList.get(0).setProgress(100);
                else ProgressBarList.get(0).setProgress(scopeBean.getSaleNum() * 100 / scopeBean.getTarget());

                LogUtils.error("map", "******底部数据填充正常*****");
                //所有辖区区域
                List<AreaVO> areaVOs;
                List<AreaVO> areaVOs_qu;

                areaVOs = scopeBean.getAreas().getArea_scope();
                areaVOs_qu = scopeBean.getAreas().getAreas();
                if (areaVOs == null) areaVOs = new ArrayList<>();
                // Copied into a new list so that adding the level-3 entries below does not change
                // the list inside the cached bean. The next re-render then starts again from the
                // server's original areas.
                areaVOs_qu = areaVOs_qu == null ? new ArrayList<AreaVO>() : new ArrayList<>(areaVOs_qu);
                mapViewUI.setIsScope(true);

                // Every area_scope entry at level 3 is also added to the sub list. The sup list
                // receives the whole area_scope list.
                for (AreaVO areaVO : areaVOs)
                    if (areaVO.getLevel() == 3) areaVOs_qu.add(areaVO);
                //所有柱状图区域列表
                mapViewUI.setCountListSub(areaVOs_qu);
                mapViewUI.setCountListSup(areaVOs);
            }
        }
        // A separate if rather than an else. isScope does not change in between, so at most one
        // branch runs.
        if (!isScope) {
            if (userBean != null) {
                tv_bottom.setText("个人概要");
                int totalCount = Integer.valueOf(userBean.getNewcus_no()) + Integer.valueOf(userBean.getOldcus_no());
                //汇总
                summary_all.setText("客户总量：" + totalCount);
                //完成率
                tv_wc.setText("(台)  完成率" + userBean.getCompletion());
                //销售额
                tv_year_count.setText(userBean.getSaleNum() + "/" + userBean.getTarget());

                // Keeps the divisions below from dividing by zero. If the user has no new or old
                // customers, those two bars are 0.
                if (totalCount == 0) totalCount = 1;
                //新客户
                tv_new_count.setText(userBean.getNewcus_no());
                ProgressBarList.get(1).setProgress(Integer.valueOf(userBean.getNewcus_no()) * 100 / totalCount);
                //老客户
                tv_old_count.setText(userBean.getOldcus_no());
                ProgressBarList.get(2).setProgress(Integer.valueOf(userBean.getOldcus_no()) * 100 / totalCount);
                //战略客户
                tv_zhanlue_count.setText(userBean.getStrategycus_no());
                ProgressBarList.get(3).setProgress(Integer.valueOf(userBean.getStrategycus_no()) * 100 / totalCount);
                //标杆客户
                tv_biaogan_count.setText(userBean.getModelcus_no());
                ProgressBarList.get(4).setProgress(Integer.valueOf(userBean.getModelcus_no()) * 100 / totalCount);
                //一般客户
                tv_normal_count.setText(userBean.getNormalcus_no());
                ProgressBarList.get(5).setProgress(Integer.valueOf(userBean.getNormalcus_no()) * 100 / totalCount);

                // Same rule as the company branch: a zero target fills the bar, and otherwise the
                // bar shows sales as a percentage of the target.
                if (userBean.getTarget() == 0)
                    ProgressBarList.get(0).setProgress(100);
                else
                    ProgressBarList.get(0).setProgress(userBean.getSaleNum() * 100 / userBean.getTarget());

                LogUtils.error("map", "******底部数据填充正常*****");
                //所有辖区区域
                List<AreaVO> areaVOs;
                List<AreaVO> areaVOs_qu;

                areaVOs = userBean.getAreas().getArea_scope();
                areaVOs_qu = userBean.getAreas().getAreas();

                if (areaVOs == null) areaVOs = new ArrayList<>();
                // Copied so the level-3 additions below leave the cached user bean unchanged.
                areaVOs_qu = areaVOs_qu == null ? new ArrayList<AreaVO>() : new ArrayList<>(areaVOs_qu);
                mapViewUI.setIsScope(false);
                for (AreaVO areaVO : areaVOs)
                    if (areaVO.getLevel() == 3) areaVOs_qu.add(areaVO);

                //初始化所有柱状图区域列表
                mapViewUI.setCountListSub(areaVOs_qu);
                mapViewUI.setCountListSup(areaVOs);
            }
        }
    }

    /**
     * 市场地图
     * 周边市场数据
     */
    private void getMarketList(boolean isZoom) {
        // Loads market markers filtered by getMarketParams. It mirrors getUserList: the list is
        // replaced in place, and with isZoom true the zoom is nudged by 0.0001 after mapViewUI
        // receives it.
        String args = getMarketParams();
        RetrofitUtils.getInstance().getMapService().getMarketList(args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MarketListEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("map", "******出错市场信息列表getMarketList" + e.getMessage() + "*****");
                    }

                    @Override
                    public void onNext(MarketListEntity entity) {
                        if (entity.getStatus() == 1) {
                            List<MarketVO> list = entity.getData().getList();
                            MarketVOList.clear();
                            MarketVOList.addAll(list);
                            LogUtils.error("map", "******市场图标绘制开始*****");
                            mapViewUI.setMarketList(MarketVOList);

                            if (isZoom)
                                mapViewUI.moveZoom(mAMap.getCameraPosition().zoom - 0.0001f);
                            LogUtils.error("map", "******市场图标绘制完毕*****");
                        } else ToastUtils.longToast(mActivity, entity.getDetail());
                    }
                });
    }

    /**
     * Joins the selected market message, market type and market action ids into one comma string.
     * Selecting id "11" in list_5 and id "31" in list_7 gives ",11,31", returned as "11,31". With
     * nothing selected it returns an empty string.
     */
    private String getMarketParams() {
        StringBuffer buffer = new StringBuffer();
        // When expanded, list_5 and list_5_all hold the same options, so the _all list is read.
        // When collapsed, the visible three are read plus the hidden tail from index 3.
        if (expandMarketMsg) {
            for (ModelVO vo : list_5_all)
                if (vo.isSelect()) buffer.append("," + vo.getId());
        } else {
            for (ModelVO vo : list_5)
                if (vo.isSelect()) buffer.append("," + vo.getId());
            for (int i = 3; i < list_5_all.size(); i++)
                if (list_5_all.get(i).isSelect()) buffer.append("," + list_5_all.get(i).getId());
        }

        if (expandMarketType) {
            for (ModelVO vo : list_6_all)
                if (vo.isSelect()) buffer.append("," + vo.getId());
        } else {
            for (ModelVO vo : list_6)
                if (vo.isSelect()) buffer.append("," + vo.getId());
            for (int i = 3; i < list_6_all.size(); i++)
                if (list_6_all.get(i).isSelect()) buffer.append("," + list_6_all.get(i).getId());
        }

        for (int i = 0; i < list_7.size(); i++)
            if (list_7.get(i).isSelect()) buffer.append("," + list_7.get(i).getId());

        String market = "";
        if (!TextUtils.isEmpty(buffer)) market = buffer.substring(1);
        return market;
    }

    /**
     * 下载缓存地图
     */
    private void initDownLoad() {
        // Only on Wi-Fi. The manager is created once and reused, and each call starts a new thread
        // that downloads the current cityCode. getAreaBounds calls this again on every successful
        // redraw. Exceptions from the download call are printed and otherwise ignored. onDestroy
        // stops the manager.
        boolean checkWifi = NetWorkUtils.checkWifi(mActivity);
        if (checkWifi) {
            if (offlinemap == null)
                offlinemap = new OfflineMapManager(getApplicationContext(), null);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        offlinemap.downloadByCityCode(cityCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * 自己位置
     */
    private void initLocation() {
        LocationUtils.getInstance(getApplicationContext()).startLocation(false);
        LocationUtils.getInstance(getApplicationContext()).setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The old marker is destroyed before the new one is added, so only one location
                // marker is present after each fix.
                meLatlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                if (MyMarker != null) MyMarker.destroy();
                MyMarker = mapViewUI.addMarker(meLatlng, R.mipmap.gps_point);
                MyMarker.setPeriod(90);
                MyMarker.setZIndex(1.1f);
            }
        });
    }

    /**
     * Wires the listeners. This must run before getAreaBounds, because district search results
     * come back only through the MapServiceListener set here.
     */
    private void initListener() {
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.iv_myposition).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);

        mapService.setMapServiceListener(new MapServiceListener() {
            @Override
            public void Inputtips(List<Tip> tipList) throws Exception {
                // Tips without a point cannot be placed on the map, so they are dropped. If none
                // remain, a toast is shown instead of the list.
                if (tipList != null && tipList.size() > 0) {
                    List<Tip> list = new ArrayList<>();
                    for (Tip tip : tipList)
                        if (tip.getPoint() != null) list.add(tip);
                    if (list.size() > 0)
                        showTipsList(list);
                    else ToastUtils.shortToast(mActivity, "请详细搜索条件");
                } else ToastUtils.shortToast(mActivity, "请详细搜索条件");
            }

            @Override
            public void DistrictSearch(DistrictResult districtResult, boolean isHead) throws Exception {
                DistrictItem districtItem = districtResult.getDistrict().get(0);
                LogUtils.error("wlb", "ssss" + districtItem.getName());
                if (districtItem == null) return;
                if (isHead) {
                    //保存默认区域缓存
                    mapViewUI.DrawDistrictCenterSave(districtResult.getQuery().getKeywords(),
                            districtItem.districtBoundary(), mActivity);
                } else {
                    //保存其他区域缓存
                    mapViewUI.DrawDistrictOnlySave(districtResult.getQuery().getKeywords(),
                            districtItem.districtBoundary(), mActivity);
                }
            }
        });

        mapViewUI.setZoomListener(new MapViewUI.MapZoomListener() {
            @Override
            public void zoomstatus(float zoom, int zoomResult) {
                // The add button and the filter button are shown only while the map reports a zoom
                // result of 1.
                findViewById(R.id.tv_add).setVisibility(zoomResult == 1 ? View.VISIBLE : View.GONE);
                textView(R.id.tv_right).setVisibility(zoomResult == 1 ? View.VISIBLE : View.GONE);
            }
        });

        editText(R.id.et_search2).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the IME search action is consumed. An empty key is ignored, but true is
                // still returned so the keyboard action is not passed on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = editText(R.id.et_search2).getText().toString();
                    if (!TextUtils.isEmpty(key))
                        mapService.doInputSearch(mActivity, key, "");
                    return true;
                }
                return false;
            }
        });

        mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap does nothing until pup1_1 or pup1_2 arms it. The tapped coordinates go to
                // the add screen as extras. The hint layer is then hidden, the add button is shown
                // again and the mode is disarmed.
                if (isMapClick) {
                    if (isAddMarket == 1) {
                        startActivity(new Intent(mActivity, AddHomeActivity.class)
                                .putExtra("latitude", latLng.latitude)
                                .putExtra("longitude", latLng.longitude));
                    } else if (isAddMarket == 2) {
                        startActivity(new Intent(mActivity, AddMapCBActivity.class)
                                .putExtra("latitude", latLng.latitude)
                                .putExtra("longitude", latLng.longitude));
                    }
                    findViewById(R.id.rl_click).setVisibility(View.GONE);
                    findViewById(R.id.tv_add).setVisibility(View.VISIBLE);
                    isAddMarket = 0;
                    isMapClick = false;
                }
            }
        });
        mapViewUI.setOnCameraChangeListener();
        mapViewUI.addMarketMarkerClick();
    }

    /**
     * Applies the two visibility flags, then nudges the zoom by 0.0001 so the map gets a camera
     * change after the flags are updated.
     */
    private void setShow() {
        mapViewUI.setShow(showKeHu, showShiChang);
        mapViewUI.moveZoom(mAMap.getCameraPosition().zoom - 0.0001f);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                showPopupWindow(view);
                break;
            case R.id.iv_myposition:
                // Before the first location fix, meLatlng is still unset when this is called.
                mapViewUI.moveToLatlng(meLatlng, 15f);
                break;
            case R.id.pup_close:
                if (popWnd != null) {
                    popWnd.dismiss();
                }
                break;
            case R.id.pup_1:
                // Switching to the company summary: isScope must be set before initBottomDetail
                // and getAreaBounds, because both read it. mAMap.clear() removes every overlay,
                // including the search pin, so its reference is dropped and a later search adds a
                // new pin.
                mapViewUI.moveZoom(mAMap.getCameraPosition().zoom - 0.1f);
                isScope = true;
                mapViewUI.setIsScope(isScope);
                mAMap.clear();
                marker = null;
                mapViewUI.cleanupMarker();
                initBottomDetail();
                getAreaBounds();
                popWnd2.dismiss();
                break;
            case R.id.pup_2:
                // Same as pup_1, but selects the user side. The bottom panel re-renders from the
                // cached userBean, and the boundaries are fetched again for the user.
                mapViewUI.moveZoom(mAMap.getCameraPosition().zoom - 0.1f);
                isScope = false;
                mapViewUI.setIsScope(isScope);
                mAMap.clear();
                marker = null;
                mapViewUI.cleanupMarker();
                initBottomDetail();
                getAreaBounds();
                popWnd2.dismiss();
                break;
            case R.id.pup1_1:
                // Arms the map for one tap that opens AddHomeActivity, and shows the rl_click hint
                // in place of the add button.
                isMapClick = true;
                isAddMarket = 1;
                findViewById(R.id.rl_click).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_add).setVisibility(View.GONE);
                if (popWnd != null) popWnd.dismiss();
                break;
            case R.id.pup1_2:
                isMapClick = true;
                isAddMarket = 2;
                findViewById(R.id.rl_click).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_add).setVisibility(View.GONE);
                if (popWnd != null) {
                    popWnd.dismiss();
                }
                break;
            case R.id.tv_right:
                // Toggles the filter panel between visible and gone, and plays the slide-in
                // animation on either change.
                view_map_filter.setVisibility(view_map_filter.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                view_map_filter.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.push_right_in));
                break;
        }
    }

    /**
     * 查询tip集合
     */
    private void showTipsList(final List<Tip> list) {
        // Builds a new popup for each search, stored in a local that shadows the popWnd field.
        // Picking a tip moves the existing search pin or creates it, zooms to 17 on the point, and
        // closes the popup. The keyboard is hidden once the list is shown under the search bar.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.view_list, null);
        final PopupWindow popWnd = new PopupWindow(contentView,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        RecyclerView recycleView = (RecyclerView) contentView.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        recycleView.setAdapter(new CommonAdapter<Tip>(mActivity, R.layout.item_search_tips, list) {
            @Override
            protected void convert(ViewHolder holder, Tip item, int position) {
                holder.setText(R.id.item_tv, item.getName());
                holder.setText(R.id.item_detail, item.getAddress());
            }
        });
        ((CommonAdapter) recycleView.getAdapter()).setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                editText(R.id.et_search2).setText(list.get(position).getName());
                LatLonPoint point = list.get(position).getPoint();
                double latitude = point.getLatitude();
                double longitude = point.getLongitude();

                if (marker != null)
                    marker.setPosition(new LatLng(latitude, longitude));
                else
                    marker = mapViewUI.addMarker(new LatLng(latitude, longitude), R.mipmap.purple_pin);

                mapViewUI.moveToLatlng(new LatLng(latitude, longitude), 17f);
                popWnd.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        if (!popWnd.isShowing()) {
            popWnd.showAsDropDown(findViewById(R.id.rl_search));
            SystemUtils.hideKeyboard(mActivity);
        }
    }

    /**
     * The add-type popup is created once, fills the screen and is centred on the root view. Its
     * three buttons go to onClick.
     */
    private void showPopupWindow(View view) {
        if (popWnd == null) {
            View contentView = LayoutInflater.from(mActivity).inflate(R.layout.pup_map_add, null);
            popWnd = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            popWnd.setBackgroundDrawable(new BitmapDrawable());
            popWnd.setOutsideTouchable(true);

            contentView.findViewById(R.id.pup1_1).setOnClickListener(this);
            contentView.findViewById(R.id.pup1_2).setOnClickListener(this);
            contentView.findViewById(R.id.pup_close).setOnClickListener(this);
        }
        if (!popWnd.isShowing()) {
            popWnd.showAtLocation(view.getRootView(),
                    Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Forwards the resume to MapView. A pending update with status 1 reloads customers and status
     * 2 reloads markets, and either one centres on the event's position at zoom 17.5. Any other
     * status is ignored. The event is cleared in every case.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) mMapView.onResume();

        if (eventMapUpdate != null) {
            if (eventMapUpdate.getStatus() == 1) {
                //客户回到显示界面
                getUserList(true);
                mapViewUI.moveToLatlng(eventMapUpdate.getLatlong(), 17.5f);
            } else if (eventMapUpdate.getStatus() == 2) {
                //市场回到显示界面
                getMarketList(true);
                mapViewUI.moveToLatlng(eventMapUpdate.getLatlong(), 17.5f);
            }
        }
        eventMapUpdate = null;
    }

    /**
     * Only stores the event, so the reload waits until this screen is resumed. Priority 100 orders
     * this subscriber among others receiving the same event type.
     */
    @Subscribe(priority = 100)
    public void onMessageEvent(EventMapUpdate eventMapUpdate) {
        this.eventMapUpdate = eventMapUpdate;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null)
            mMapView.onPause();
    }

    /**
     * Unregisters from EventBus first so no event is stored during teardown, then stops the
     * offline download and releases the map helpers and location updates before the superclass
     * runs.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (offlinemap != null)
            offlinemap.stop();
        if (mapService != null)
            mapService.onDestroy();
        if (mapViewUI != null)
            mapViewUI.onDestroy();
        if (mMapView != null)
            mMapView.onDestroy();
        LocationUtils.getInstance(mActivity).destroyLocation();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView needs its own saved state to restore through the onCreate call in initView.
        mMapView.onSaveInstanceState(outState);
    }

    @BindView(R.id.iv_cb_1) ImageView iv_cb_1;
    @BindView(R.id.iv_cb_2) ImageView iv_cb_2;

    /**
     * The two checkboxes flip their flag, swap the icon and reapply visibility through setShow.
     * tv_sc_look sends the current market list, which is an ArrayList and so Serializable, to
     * MapMarketListActivity.
     */
    @OnClick({R.id.iv_cb_1, R.id.iv_cb_2, R.id.tv_sc_look})
    public void ClickCbSelect(View view) {
        switch (view.getId()) {
            case R.id.iv_cb_1:
                showKeHu = !showKeHu;
                iv_cb_1.setImageDrawable(getResources().getDrawable(
                        showKeHu ? R.mipmap.map_cb_on : R.mipmap.map_cb_off));
                setShow();
                break;
            case R.id.iv_cb_2:
                showShiChang = !showShiChang;
                iv_cb_2.setImageDrawable(getResources().getDrawable(
                        showShiChang ? R.mipmap.map_cb_on : R.mipmap.map_cb_off));
                setShow();
                break;
            case R.id.tv_sc_look:
                startActivity(new Intent(mActivity, MapMarketListActivity.class)
                        .putExtra("PolymerMarketVO", (Serializable) MarketVOList));
                break;
        }
    }

    @BindView(R.id.recycleView1) RecyclerView recyclerView1;
    @BindView(R.id.recycleView2) RecyclerView recyclerView2;
    @BindView(R.id.recycleView3) RecyclerView recyclerView3;
    @BindView(R.id.recycleView4) RecyclerView recyclerView4;
    @BindView(R.id.recycleView5) RecyclerView recyclerView5;
    @BindView(R.id.recycleView6) RecyclerView recyclerView6;
    @BindView(R.id.recycleView7) RecyclerView recyclerView7;
    @BindView(R.id.recycleView8) RecyclerView recyclerView8;

    @BindView(R.id.iv_ry_1) ImageView iv_ry_1;
    @BindView(R.id.iv_ry_2) ImageView iv_ry_2;
    @BindView(R.id.iv_ry_3) ImageView iv_ry_3;
    @BindView(R.id.iv_ry_4) ImageView iv_ry_4;
    @BindView(R.id.iv_ry_5) ImageView iv_ry_5;
    @BindView(R.id.iv_ry_6) ImageView iv_ry_6;

    @BindView(R.id.iv_ry_8) ImageView iv_ry_8;

    /**
     * Builds every filter section. Sections 1 to 3 split each entry into id and text with
     * MenuUtil, keep every option in the _all list and show the first three. The grid of three
     * columns fits those three collapsed items in one row. Section 4 starts empty and is filled by
     * the industry picker.
     */
    private void setRecyclerView() {

        //---------------------------------------------------------客户类型
        list_1 = new ArrayList<>();
        for (int i = 0; i < customer_type.length; i++) {
            String id = MenuUtil.getArraysKey(customer_type[i]);
            String text = MenuUtil.getArraysValue(customer_type[i]);
            ModelVO vo = new ModelVO(text, id);
            list_1_all.add(vo);
            if (i < 3) {
                list_1.add(vo);
            }
        }
        recyclerView1.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView1.setAdapter(new FilterAdapter(mActivity, R.layout.filter_text, list_1));
        recyclerView1.setNestedScrollingEnabled(false);

        //---------------------------------------------------------意向等级
        list_2 = new ArrayList<>();
        for (int i = 0; i < intention_level.length; i++) {
            String id = MenuUtil.getArraysKey(intention_level[i]);
            String text = MenuUtil.getArraysValue(intention_level[i]);
            ModelVO vo = new ModelVO(text, id);
            list_2_all.add(vo);
            if (i < 3) {
                list_2.add(vo);
            }
        }
        recyclerView2.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView2.setAdapter(new FilterAdapter(mActivity, R.layout.filter_text, list_2));
        recyclerView2.setNestedScrollingEnabled(false);
        //---------------------------------------------------------goal_strain
        list_3 = new ArrayList<>();
        for (int i = 0; i < goal_strain.length; i++) {
            String id = MenuUtil.getArraysKey(goal_strain[i]);
            String text = MenuUtil.getArraysValue(goal_strain[i]);
            ModelVO vo = new ModelVO(text, id);
            list_3_all.add(vo);
            if (i < 3) {
                list_3.add(vo);
            }
        }
        recyclerView3.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView3.setAdapter(new FilterAdapter(mActivity, R.layout.filter_text, list_3));
        recyclerView3.setNestedScrollingEnabled(false);
        iv_ry_3.setVisibility(View.VISIBLE);
        //---------------------------------------------------------行业类型
        list_4 = new ArrayList<>();
        recyclerView4.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView4.setAdapter(new FilterAdapter(mActivity, R.layout.filter_text, list_4));
        recyclerView4.setNestedScrollingEnabled(false);
        //---------------------------------------------------------Market Message
        list_5 = new ArrayList<>();
        for (int i = 0; i < market_msg.length; i++) {
            // Market message ids are generated from the position: indexes 0 to 5 become 11 to 16,
            // and from index 6 on the offset is 28, so index 6 becomes "34". These ids are what
            // getMarketParams sends.
            String id;
            if (i <= 5)
                id = 11 + i + "";
            else
                id = 28 + i + "";
            String text = market_msg[i];
            ModelVO vo = new ModelVO(id, text);
            list_5_all.add(vo);
            if (i < 3) {
                list_5.add(vo);
            }
        }
        recyclerView5.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView5.setAdapter(new FilterAdapter(mActivity, R.layout.filter_text, list_5, false));
        recyclerView5.setNestedScrollingEnabled(false);
        //---------------------------------------------------------Market Type    ----地点类型
        list_6 = new ArrayList<>();
        for (int i = 0; i < market_type.length; i++) {
            // Market type ids run from 21 upward by position, so the third entry becomes "23".
            String id = "" + (21 + i);
            String text = market_type[i];
            ModelVO vo = new ModelVO(id, text);
            list_6_all.add(vo);
            if (i < 3) {
                list_6.add(vo);
            }
        }
        recyclerView6.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView6.setAdapter(new FilterAdapter(mActivity, R.layout.filter_text, list_6, false));
        recyclerView6.setNestedScrollingEnabled(false);
        //---------------------------------------------------------Market 动销行动
        list_7 = new ArrayList<>();
        for (int i = 0; i < market_act.length; i++) {
            // Market action ids run from 31 upward by position. This list shows every option from
            // the start.
            String id = "" + (31 + i);
            String text = market_act[i];
            list_7.add(new ModelVO(id, text));
        }
        recyclerView7.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView7.setAdapter(new FilterAdapter(mActivity, R.layout.filter_text, list_7, false));
        recyclerView7.setNestedScrollingEnabled(false);

        //指导人
        Adviser.DataBean bean = new Adviser.DataBean("", "选择 >");
        AdviserList.add(bean);
        recyclerView8.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView8.setAdapter(new CommonAdapter<Adviser.DataBean>(mActivity, R.layout.filter_text, AdviserList) {
            @Override
            protected void convert(ViewHolder holder, Adviser.DataBean item, final int position) {
                holder.setText(R.id.tv_filter_text, item.getRealname());
                // The placeholder at position 0 is drawn grey, and chosen advisers are drawn blue.
                if (position != 0) {
                    holder.setBackgroundRes(R.id.tv_filter_text, R.drawable.rect_blue_border);
                    holder.setTextColorRes(R.id.tv_filter_text, R.color.text_blue);
                } else {
                    holder.setBackgroundRes(R.id.tv_filter_text, R.drawable.rect_gray_border);
                    holder.setTextColorRes(R.id.tv_filter_text, R.color.text_black);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (position) {
                            case 0:
                                // The current list, placeholder included, goes to the picker. Its
                                // reply is handled in onActivityResult under requestCode_adviser.
                                // Clicks on chosen advisers do nothing.
                                startActivityForResult(new Intent(mActivity, AdviserListActivity.class)
                                        .putExtra("AdviserList", (Serializable) AdviserList), requestCode_adviser);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
        recyclerView8.setNestedScrollingEnabled(false);
    }

    /**
     * Toggles a section between its first three options and all of them. The visible list is
     * rebuilt from the _all list, so selections are kept across toggles: seven options expanded
     * give seven rows, and collapsed give rows 0 to 2.
     */
    @OnClick({R.id.iv_ry_1, R.id.iv_ry_2, R.id.iv_ry_3, R.id.iv_ry_4, R.id.iv_ry_5, R.id.iv_ry_6, R.id.iv_ry_8})
    public void ClickSelect(View view) {
        switch (view.getId()) {
            case R.id.iv_ry_1:
                expandCustomerType = !expandCustomerType;
                iv_ry_1.setImageDrawable(getResources().getDrawable(expandCustomerType ? R.mipmap.item_up : R.mipmap.item_down));
                int size_1 = (expandCustomerType ? customer_type.length : 3);
                list_1.clear();
                for (int i = 0; i < size_1; i++)
                    list_1.add(list_1_all.get(i));
                recyclerView1.getAdapter().notifyDataSetChanged();
                break;
            case R.id.iv_ry_2:
                expandIntentionLevel = !expandIntentionLevel;
                iv_ry_2.setImageDrawable(getResources().getDrawable(expandIntentionLevel ? R.mipmap.item_up : R.mipmap.item_down));
                int size_2 = (expandIntentionLevel ? intention_level.length : 3);
                list_2.clear();
                for (int i = 0; i < size_2; i++)
                    list_2.add(list_2_all.get(i));
                recyclerView2.getAdapter().notifyDataSetChanged();
                break;
            case R.id.iv_ry_3:
                expandGoalStrain = !expandGoalStrain;
                iv_ry_3.setImageDrawable(getResources().getDrawable(expandGoalStrain ? R.mipmap.item_up : R.mipmap.item_down));
                int size_3 = (expandGoalStrain ? goal_strain.length : 3);
                list_3.clear();
                for (int i = 0; i < size_3; i++)
                    list_3.add(list_3_all.get(i));
                recyclerView3.getAdapter().notifyDataSetChanged();
                break;
            case R.id.iv_ry_5:
                expandMarketMsg = !expandMarketMsg;
                iv_ry_5.setImageDrawable(getResources().getDrawable(expandMarketMsg ? R.mipmap.item_up : R.mipmap.item_down));
                int size_5 = (expandMarketMsg ? market_msg.length : 3);
                list_5.clear();
                for (int i = 0; i < size_5; i++)
                    list_5.add(list_5_all.get(i));
                recyclerView5.getAdapter().notifyDataSetChanged();
                break;
            case R.id.iv_ry_6:
                expandMarketType = !expandMarketType;
                iv_ry_6.setImageDrawable(getResources().getDrawable(expandMarketType ? R.mipmap.item_up : R.mipmap.item_down));
                int size_6 = (expandMarketType ? market_type.length : 3);
                list_6.clear();
                for (int i = 0; i < size_6; i++)
                    list_6.add(list_6_all.get(i));
                recyclerView6.getAdapter().notifyDataSetChanged();
                break;
        }
    }

    /**
     * tv_hang_ye opens the industry picker. Reset reapplies marker visibility and clears the
     * selections without reloading. Confirming, or tapping the backdrop, closes the panel and
     * reloads both marker sets with the new filters.
     */
    @OnClick({R.id.tv_hang_ye, R.id.tv_reset, R.id.tv_ok, R.id.view_filter_view})
    public void ClickOK(View view) {
        switch (view.getId()) {
            case R.id.tv_hang_ye:
                startActivityForResult(new Intent(mActivity, GoalInsturyListActivity.class), requestCode_Hang);
                break;
            case R.id.tv_reset:
                setShow();
                reSet();
                break;
            case R.id.view_filter_view:
            case R.id.tv_ok:
                setShow();
                view_map_filter.setVisibility(View.GONE);
                view_map_filter.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.push_right_out));
                getUserList(true);
                getMarketList(true);
                break;
        }
    }

    /**
     * Clears the visible selections in every section, empties the industry list entirely and puts
     * the advisers back to the placeholder alone.
     */
    private void reSet() {
        resetList(recyclerView1, list_1);
        resetList(recyclerView2, list_2);
        resetList(recyclerView3, list_3);
        list_4.clear();
        recyclerView4.getAdapter().notifyDataSetChanged();
        resetList(recyclerView5, list_5);
        resetList(recyclerView6, list_6);
        resetList(recyclerView7, list_7);

        AdviserList.clear();
        AdviserList.add(new Adviser.DataBean("", "选择 >"));
        recyclerView8.getAdapter().notifyDataSetChanged();
    }

    /**
     * Unselects every item in the given list, then redraws its adapter.
     */
    private void resetList(RecyclerView recyclerView, List<ModelVO> list) {
        for (ModelVO vo : list)
            vo.setSelect(false);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies without RESULT_OK or without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case requestCode_Hang:
                    List<ModelVO> list_4_add = (List<ModelVO>) data.getSerializableExtra("mList");
                    // An empty or missing industry result leaves the previous industry list in
                    // place.
                    if (list_4_add != null && list_4_add.size() > 0) {
                        list_4.clear();
                        list_4.addAll(list_4_add);
                        recyclerView4.getAdapter().notifyDataSetChanged();
                    }
                    break;
                case requestCode_adviser:
                    AdviserList.clear();
                    // The returned list replaces every adviser, then the placeholder is put back
                    // at index 0 so the first grid cell still opens the picker.
                    AdviserList.addAll((List<Adviser.DataBean>) data.getSerializableExtra("list_filter"));
                    AdviserList.add(0, new Adviser.DataBean("", "选择 >"));
                    recyclerView8.getAdapter().notifyDataSetChanged();
                    break;
            }
        }
    }
}

/*
 * Shows a paged, searchable list of car models with a slide-out filter panel and lets the caller
 * pick one or more models. initView wires things up in a fixed order: it takes the filter option
 * arrays from the cached menu config, sets up the refresh layout, the list adapter and the search
 * box, fills the filter grids, and then requests the first page. Every reload or load-more goes
 * through loadData, which combines the filter picks from getParams_2 with the page number and
 * search text and appends the server's rows to list. Picked rows collect in list_select, which the
 * confirm button returns to the caller.
 */
package net.galbemex.syy.ui.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.CarModel;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.bean.ModelVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.customer.FilterAdapter;
import net.galbemex.syy.ui.stock.StoreHomeActivity;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.MenuConfig;
import net.galbemex.syy.utils.MenuUtil;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.utils.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//车型
public class CarListActivity extends BaseActivity {

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CommonAdapter adapter;
    /**
     * Rows shown by the adapter. The adapter was given this list object, so reassigning the field
     * would leave the adapter on the old one; the code only clears and appends.
     */
    private List<CarModel.DataBean> list = new ArrayList<>();
    /**
     * Next page to request; loadData sends it and increments it only after a status-1 response.
     */
    private int page = 1;
    /**
     * Read from the SingleSelect extra. True makes a checkbox tap replace any earlier pick; false
     * toggles picks.
     */
    private boolean SingleSelect = true;//单选
    /**
     * Overwritten in initView from the isSearch extra, which defaults to false. When true the list
     * is for browsing only, so the checkboxes and the confirm button are hidden.
     */
    private boolean isSearch = true;

    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * Cars the user picked, returned on confirm. In multi-select, removeSelected runs before each
     * add, so this list keeps at most one entry per id.
     */
    private List<CarModel.DataBean> list_select = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_car_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before setRecyclerView, which builds the filter grids from the arrays this
        // replaces.
        getConfig();
        initTitle("车型选择");
        SingleSelect = getIntent().getBooleanExtra("SingleSelect", true);
        isSearch = getIntent().getBooleanExtra("isSearch", false);
        textView(R.id.tv_right).setText("筛选");
        textView(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int visibility = layout_filer_5.getVisibility();
                layout_filer_5.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        textView(R.id.tv_ok_b).setVisibility(isSearch ? View.GONE : View.VISIBLE);
        textView(R.id.tv_ok_b).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The caller reads the picks under the key list.
                intent.putExtra("list", (Serializable) list_select);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });

        // Order matters here. reLoadData calls adapter.notifyDataSetChanged, so initRecycleView
        // must run first, and setRecyclerView fills the filter lists that getParams_2 reads for
        // the first request.
        initRefreshLayout();
        initRecycleView();
        initSearch();
        setRecyclerView();
        reLoadData();
    }

    /**
     * Replaces the resource-bound option arrays with the lists from the cached menu config. The
     * resource arrays stay when no config or no data is cached, and is_air is never replaced.
     */
    private void getConfig(){
        MenuConfigEntity config = MenuConfig.getInstance(mActivity).getConfig();
        if(config!=null&&config.getData()!=null){
            goal_brands=config.getStrModelVO(config.getData().getGoal_brands());
            engine_brand=config.getStrModelVO(config.getData().getEngine_brand());
            goal_industry=config.getStrModelVO(config.getData().getGoal_industry());
            goal_strain=config.getStrModelVO(config.getData().getGoal_strain());
            car_drive=config.getStrModelVO(config.getData().getCar_drive());
            discharge=config.getStrModelVO(config.getData().getDischarge());
            transmission=config.getStrModelVO(config.getData().getTransmission());
            goal_up=config.getStrModelVO(config.getData().getGoal_up());
            rear_axle=config.getStrModelVO(config.getData().getRear_axle());

        }
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        BallPulseFooter footer = new BallPulseFooter(mActivity);
        footer.setAnimatingColor(ContextCompat.getColor(mActivity, R.color.ball_color));
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(1000) only ends the pull animation after a delay; reLoadData
                // rebuilds the list, and its request completes on its own schedule.
                refreshLayout.finishRefresh(1000);
                reLoadData();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The footer animation is closed on a timer, not when the response arrives, and
                // loadMore shows no progress dialog.
                refreshLayout.finishLoadmore(1000);
                loadMore();
            }
        });

    }

    /**
     * Each row shows the name, the goal_brands text and a count, plus a checkbox for picking and a
     * left area that opens the store page for that car.
     */
    private void initRecycleView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        LogUtils.info("dev", "加载CustomerFragment");
        adapter = new CommonAdapter<CarModel.DataBean>(mActivity, R.layout.item_list_car, list) {
            @Override
            protected void convert(ViewHolder holder, final CarModel.DataBean o, final int position) {

                // The checkbox image comes from the bean's own select flag, so a recycled row is
                // always redrawn from its data.
                if (o.isSelect()){
                    holder.setImageDrawable(R.id.iv_select, getResources().getDrawable(R.mipmap.cb_on)); 
                }else{
                    holder.setImageDrawable(R.id.iv_select, getResources().getDrawable(R.mipmap.cb_off));
                }
                holder.setText(R.id.tv_name, o.getCar_name());
                holder.setText(R.id.tv_detail, o.getGoal_brands());
                holder.setText(R.id.tv_count, o.getKucun_con() + "");
                // In browse mode the checkbox is hidden, so no picks can be made.
                holder.setVisible(R.id.iv_select,isSearch?false:true);

                holder.getView(R.id.iv_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears the flag on every loaded bean and replaces list_select with just
                        // this one. A full refresh is needed because the previously checked row
                        // may be anywhere in the list.
                        if (SingleSelect) {//单选

                            for (CarModel.DataBean bean : list) {
                                bean.setSelect(false);
                            }
                            list_select.clear();
                            list_select.add(o);
                            o.setSelect(true);
                            notifyDataSetChanged();// 刷新
                        } else {//多选
                            // Toggles first, then adds or drops. Before adding, removeSelected
                            // drops any entry with the same id, for example a bean picked before a
                            // reload whose new copy is now picked again, so that id is not
                            // returned twice.
                            o.setSelect(!o.isSelect());

                            if (o.isSelect()) {
                                removeSelected(o);
                                list_select.add(o);
                            } else {
                                // List.remove(Object) matches through the bean's equals.
                                list_select.remove(o);
                            }
                            // In multi-select only this row changes, so only it is redrawn.
                            notifyItemChanged(position);
                        }
                    }
                });
                holder.getView(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The car id is passed as a String extra under the key id.
                        startActivity(new Intent(mActivity, StoreHomeActivity.class).putExtra("id", o.getId() + ""));

                    }
                });

            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Three triggers call reLoadData, and loadData then reads et_search: the keyboard search
     * action, the tv_r_search button, and clearing the text.
     */
    private void initSearch() {
        // The cursor stays hidden until the box is tapped.
        et_search.setCursorVisible(false);
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                et_search.setCursorVisible(true);

            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    SystemUtils.hideKeyboard(mActivity);//隐藏键盘
                    reLoadData();
                    return true;
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box hides the search button and divider and reloads the unfiltered
                // list at once. Typing text only reveals the button; nothing is searched until the
                // user asks.
                if (s.toString().length() == 0) {
                    findViewById(R.id.tv_r_search).setVisibility(View.GONE);
                    findViewById(R.id.r_line).setVisibility(View.GONE);
                    reLoadData();
                } else {
                    findViewById(R.id.tv_r_search).setVisibility(View.VISIBLE);
                    findViewById(R.id.r_line).setVisibility(View.VISIBLE);
                }

            }
        });

        findViewById(R.id.tv_r_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(mActivity.getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                reLoadData();
            }
        });
    }

    /**
     * Walks backwards so that removing an entry does not shift the next one into an index already
     * passed. Every entry whose id matches the bean's id is removed.
     */
    private void removeSelected(CarModel.DataBean bean) {
        for (int i = list_select.size() - 1; i >= 0; i--) {
            if (list_select.get(i).getId() == bean.getId()) {
                list_select.remove(i);
            }
        }
    }

    /**
     * Requests the current page, which a successful response has already advanced, and appends it
     * without the progress dialog.
     */
    private void loadMore() {
        loadData(false);
    }

    /**
     * Starts over from page 1. Clearing and notifying first empties the screen before the request,
     * so rows from the old query never mix with the new ones.
     */
    private void reLoadData() {
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        loadData(true);
    }

    private void loadData(boolean progress) {
        et_search.setVisibility(View.VISIBLE);
        if (progress)
            ProgressUtils.showProgress(mActivity, "");

        // Filter values come first; page, and keywords when the box is not empty, are added to the
        // same map.
        Map<String, String> params_2 = getParams_2();
        // page starts at 1 and is reset by reLoadData.
        params_2.put("page", page + "");
        //如果输入框有内容
        if (!TextUtils.isEmpty(et_search.getText().toString())) {
            params_2.put("keywords", et_search.getText().toString());
        }

        // The request runs on the io scheduler and its callbacks arrive on the main thread, where
        // the views and list are touched.
        RetrofitUtils.getInstance().getCarService().getCarInfoList(params_2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<CarModel>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only dismisses the progress dialog; list and page stay as they
                        // were and no message is shown.
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onNext(CarModel entity) {
                        try {
                            int status = entity.getStatus();
                            int total = entity.getTotalcon();
                            // A total of 0 shows the empty view in place of the list.
                            findViewById(R.id.view_dnodata).setVisibility(total == 0 ? View.VISIBLE : View.GONE);
                            recyclerView.setVisibility(total == 0 ? View.GONE : View.VISIBLE);
                            tv_filter_msg.setText("总共：" + total + "条");
                            // When every row is already held and this is a later page, the
                            // server's detail message is shown. For example, with total 20, 20
                            // rows held and page 3 requested, the message appears and the response
                            // is still processed below.
                            if (total == list.size() && page != 1) {
                                ToastUtils.shortToast(mActivity, entity.getDetail());
                            }
                            // Only status 1 appends rows and advances page. Any other status shows
                            // detail and leaves page unchanged, so the next load-more asks for the
                            // same page again.
                            if (status == 1) {
                                List<CarModel.DataBean> data = entity.getData();
                                list.addAll(data);

                                adapter.notifyDataSetChanged();
                                page++;
                            } else {
                                ToastUtils.shortToast(mActivity, entity.getDetail());
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("aaa", "错误" + e.getMessage());

                        }

                    }
                });
    }


    /////////////////////////////////////////筛选////////////////////////////////////////////

    @BindView(R.id.layout_filer_5)
    LinearLayout layout_filer_5;


    /**
     * Each recyclerViewN shows group N as paired in setRecyclerView: 1 goal_strain, 2 goal_up, 3
     * car_drive, 4 goal_brands, 5 engine_brand, 6 discharge, 7 transmission, 8 rear_axle, 9
     * is_air, 10 goal_industry.
     */
    @BindView(R.id.recycleView1)
    RecyclerView recyclerView1;

    @BindView(R.id.recycleView2)
    RecyclerView recyclerView2;

    @BindView(R.id.recycleView3)
    RecyclerView recyclerView3;

    @BindView(R.id.recycleView4)
    RecyclerView recyclerView4;

    @BindView(R.id.recycleView5)
    RecyclerView recyclerView5;


    @BindView(R.id.recycleView6)
    RecyclerView recyclerView6;

    @BindView(R.id.recycleView7)
    RecyclerView recyclerView7;


    @BindView(R.id.recycleView8)
    RecyclerView recyclerView8;


    @BindView(R.id.recycleView9)
    RecyclerView recyclerView9;

    @BindView(R.id.recycleView10)
    RecyclerView recyclerView10;
    /**
     * Shows the server's total after each response.
     */
    @BindView(R.id.tv_filter_msg)
    TextView tv_filter_msg;

    /**
     * Option arrays bound from resources; getConfig replaces every one except is_air with the menu
     * config's lists. setRecycler splits each entry into a key and a value through MenuUtil.
     */
    @BindArray(R.array.goal_brands)
    String[] goal_brands;

    @BindArray(R.array.is_air)
    String[] is_air;

    @BindArray(R.array.engine_brand)
    String[] engine_brand;

    @BindArray(R.array.goal_industry)
    String[] goal_industry;

    @BindArray(R.array.goal_strain)
    String[] goal_strain;

    @BindArray(R.array.car_drive)
    String[] car_drive;

    @BindArray(R.array.discharge)
    String[] discharge;

    @BindArray(R.array.transmission)
    String[] transmission;

    @BindArray(R.array.goal_up)
    String[] goal_up;

    @BindArray(R.array.rear_axle)
    String[] rear_axle;


    /**
     * For each group N, list_N is what the grid shows and list_N_all holds every option.
     * Collapsed, list_N has its own copies of the first three options, so their picks live only in
     * list_N until ivrySelect copies them over. Expanded, list_N holds the very objects of
     * list_N_all. list_9 always holds every is_air option and has no _all partner.
     */
    List<ModelVO> list_1 = new ArrayList<>();
    List<ModelVO> list_1_all = new ArrayList<>();
    List<ModelVO> list_2 = new ArrayList<>();
    List<ModelVO> list_2_all = new ArrayList<>();
    List<ModelVO> list_3 = new ArrayList<>();
    List<ModelVO> list_3_all = new ArrayList<>();
    List<ModelVO> list_4 = new ArrayList<>();
    List<ModelVO> list_4_all = new ArrayList<>();
    List<ModelVO> list_5 = new ArrayList<>();
    List<ModelVO> list_5_all = new ArrayList<>();
    List<ModelVO> list_6 = new ArrayList<>();
    List<ModelVO> list_6_all = new ArrayList<>();
    List<ModelVO> list_7 = new ArrayList<>();
    List<ModelVO> list_7_all = new ArrayList<>();
    List<ModelVO> list_8 = new ArrayList<>();
    List<ModelVO> list_8_all = new ArrayList<>();
    List<ModelVO> list_9 = new ArrayList<>();
    List<ModelVO> list_10 = new ArrayList<>();
    List<ModelVO> list_10_all = new ArrayList<>();

    /**
     * One expanded flag per collapsible group, and all start collapsed. ClickSelect flips them,
     * and strParams reads them to know where each group's picks are stored.
     */
    private boolean isStrainExpanded = false;
    private boolean isUpExpanded = false;
    private boolean isDriveExpanded = false;
    private boolean isBrandsExpanded = false;
    private boolean isEngineExpanded = false;
    private boolean isDischargeExpanded = false;
    private boolean isTransmissionExpanded = false;
    private boolean isRearAxleExpanded = false;
    private boolean isIndustryExpanded = false;

    /**
     * Builds the filter part of the request. Each of the first eight groups becomes a comma-joined
     * id string under its field name, empty when nothing is picked. is_air is sent as a single id
     * and only when an option is picked; goal_industry picks are not added here.
     */
    private Map<String, String> getParams_2() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("goal_strain", strParams(isStrainExpanded, list_1, list_1_all));
        map.put("goal_up", strParams(isUpExpanded, list_2, list_2_all));
        map.put("car_drive",strParams(isDriveExpanded, list_3, list_3_all));
        map.put("goal_brands", strParams(isBrandsExpanded, list_4, list_4_all));
        map.put("engine_brand", strParams(isEngineExpanded, list_5, list_5_all));
        map.put("discharge", strParams(isDischargeExpanded, list_6, list_6_all));
        map.put("transmission", strParams(isTransmissionExpanded, list_7, list_7_all));
        map.put("rear_axle", strParams(isRearAxleExpanded, list_8, list_8_all));
        // If several is_air options are selected, map.put keeps the last one in list order.
        for (ModelVO vo : list_9) {
            if (vo.isSelect()) {
                map.put("is_air", vo.getId());
            }
        }
        return map;
    }

    /**
     * Joins the ids of the selected options. Expanded, list already holds the full set. Collapsed,
     * list supplies the first three (its own copies) and all supplies indexes 3 and up, so no
     * option is counted twice.
     */
    private String strParams(boolean isExpanded, List<ModelVO> list, List<ModelVO> all) {
        StringBuffer sb = new StringBuffer();
        if (isExpanded) {
            for (ModelVO bean : list) {
                if (bean.isSelect()) {
                    sb.append("," + bean.getId());
                }
            }
        } else {
            for (ModelVO bean : list) {
                if (bean.isSelect()) {
                    sb.append("," + bean.getId());
                }
            }
            // collapsed: the hidden items past the first three still count
            for (int i = 3; i < all.size(); i++) {
                if (all.get(i).isSelect()) {
                    sb.append("," + all.get(i).getId());
                }
            }

        }

        // Each id gets a leading comma and the first one is cut off. Picks 2 and 5 build ,2,5 and
        // yield 2,5; no picks yield an empty string.
        return sb.length() == 0 ? "" : sb.toString().substring(1);
    }


    /**
     * Meant to run once: setRecycler and the is_air loop append to the lists, so a second call
     * would duplicate options.
     */
    private void setRecyclerView() {
        setRecycler(list_1, list_1_all, goal_strain, recyclerView1);
        setRecycler(list_2, list_2_all, goal_up, recyclerView2);
        setRecycler(list_3, list_3_all, car_drive, recyclerView3);
        setRecycler(list_4, list_4_all, goal_brands, recyclerView4);
        setRecycler(list_5, list_5_all, engine_brand, recyclerView5);
        setRecycler(list_6, list_6_all, discharge, recyclerView6);
        setRecycler(list_7, list_7_all, transmission, recyclerView7);
        setRecycler(list_8, list_8_all, rear_axle, recyclerView8);
        setRecycler(list_10, list_10_all, goal_industry, recyclerView10);

        // is_air options get sequential ids starting at 1 in array order; for example, the third
        // entry gets id 3.
        for (int i = 0; i < is_air.length; i++) {
            ModelVO model = new ModelVO(i + 1 + "", is_air[i]);
            list_9.add(model);
        }
        recyclerView9.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView9.setAdapter(new FilterAdapter(mActivity, R.layout.filter_text, list_9, true));
        recyclerView9.setNestedScrollingEnabled(false);
    }

    /**
     * Builds ModelVO(value, key) in all for every entry. The first three entries also get a
     * second, separate object in list, which is why picks on a collapsed grid must be copied into
     * all before the grid switches. A group with fewer than three options shows all of them.
     */
    private void setRecycler(List<ModelVO> list, List<ModelVO> all, String[] array, RecyclerView recycleView) {
        for (int i = 0; i < array.length; i++) {
            String key = MenuUtil.getArraysKey(array[i]);
            String value = MenuUtil.getArraysValue(array[i]);
            all.add(new ModelVO(value, key));
            if (i < 3) {
                list.add(new ModelVO(value, key));
            }
        }


        // Three columns, with nested scrolling off so the grid does not scroll on its own inside
        // the panel.
        recycleView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recycleView.setAdapter(new FilterAdapter(mActivity, R.layout.filter_text, list, true));

        recycleView.setNestedScrollingEnabled(false);

    }

    /**
     * Switches a group between collapsed (first three options) and expanded (all options). Picks
     * shown in list are first copied by index onto the matching all entries, then list is refilled
     * from all, so both states end up sharing all's objects.
     */
    private void ivrySelect(boolean isUp, ImageView iv, List<ModelVO> list, List<ModelVO> all, String[] array, RecyclerView recycleView) {
        // Without this guard, the refill loop would index past all for a group with fewer than
        // three options. The caller's flag has already flipped when this returns.
        if (all.size() < 3) {
            return;
        }
        iv.setImageDrawable(getResources().getDrawable(isUp ? R.mipmap.item_up : R.mipmap.item_down));
        // Expanding uses array.length, which equals all.size() because all was built from array.
        int count = isUp ? array.length : 3;
        for (int i = 0; i < list.size(); i++) {
            all.get(i).setSelect(list.get(i).isSelect());
        }
        list.clear();
        for (int i = 0; i < count; i++) {
            list.add(all.get(i));
        }
        recycleView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Each arrow flips its group's flag and then lets ivrySelect swap the icon and the shown
     * options; the cast assumes these views are ImageViews.
     */
    @OnClick({R.id.iv_ry_1, R.id.iv_ry_2, R.id.iv_ry_3, R.id.iv_ry_4, R.id.iv_ry_5, R.id.iv_ry_6, R.id.iv_ry_7, R.id.iv_ry_8, R.id.iv_ry_10})
    public void ClickSelect(View v) {
        ImageView iv = (ImageView) v;
        switch (v.getId()) {
            case R.id.iv_ry_1:
                isStrainExpanded = !isStrainExpanded;
                ivrySelect(isStrainExpanded, iv, list_1, list_1_all, goal_strain, recyclerView1);
                break;
            case R.id.iv_ry_2:
                isUpExpanded = !isUpExpanded;
                ivrySelect(isUpExpanded, iv, list_2, list_2_all, goal_up, recyclerView2);
                break;
            case R.id.iv_ry_3:
                isDriveExpanded = !isDriveExpanded;
                ivrySelect(isDriveExpanded, iv, list_3, list_3_all, car_drive, recyclerView3);
                break;
            case R.id.iv_ry_4:
                isBrandsExpanded = !isBrandsExpanded;
                ivrySelect(isBrandsExpanded, iv, list_4, list_4_all, goal_brands, recyclerView4);
                break;
            case R.id.iv_ry_5:
                isEngineExpanded = !isEngineExpanded;
                ivrySelect(isEngineExpanded, iv, list_5, list_5_all, engine_brand, recyclerView5);
                break;

            case R.id.iv_ry_6:
                isDischargeExpanded = !isDischargeExpanded;
                ivrySelect(isDischargeExpanded, iv, list_6, list_6_all, discharge, recyclerView6);
                break;

            case R.id.iv_ry_7:
                isTransmissionExpanded = !isTransmissionExpanded;
                ivrySelect(isTransmissionExpanded, iv, list_7, list_7_all, transmission, recyclerView7);
                break;
            case R.id.iv_ry_8:
                isRearAxleExpanded = !isRearAxleExpanded;
                ivrySelect(isRearAxleExpanded, iv, list_8, list_8_all, rear_axle, recyclerView8);
                break;
            case R.id.iv_ry_10:
                isIndustryExpanded = !isIndustryExpanded;
                ivrySelect(isIndustryExpanded, iv, list_10, list_10_all, goal_industry, recyclerView10);
                break;
        }
    }

    /**
     * Tapping outside the panel just closes it. Reset only clears picks without reloading, and ok
     * applies the picks with a reload from page 1.
     */
    @OnClick({R.id.view_filter_view, R.id.tv_reset, R.id.tv_ok})
    public void ClickOK(View v) {
        switch (v.getId()) {
            case R.id.view_filter_view:
                layout_filer_5.setVisibility(View.GONE);
                break;
            case R.id.tv_reset:
                reSet();
                break;
            case R.id.tv_ok:
                reLoadData();
                layout_filer_5.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Clears picks in both halves: the shown lists with a redraw, then the _all lists, because
     * collapsed groups keep their hidden picks only there.
     */
    private void reSet() {
        resetList(recyclerView1, list_1);
        resetList(recyclerView2, list_2);
        resetList(recyclerView3, list_3);
        resetList(recyclerView4, list_4);
        resetList(recyclerView5, list_5);
        resetList(recyclerView6, list_6);
        resetList(recyclerView7, list_7);
        resetList(recyclerView8, list_8);
        resetList(recyclerView9, list_9);
        resetList(recyclerView10, list_10);

        resetList(list_1_all);
        resetList(list_2_all);
        resetList(list_3_all);
        resetList(list_4_all);
        resetList(list_5_all);
        resetList(list_6_all);
        resetList(list_7_all);
        resetList(list_8_all);
        resetList(list_10_all);
    }

    private void resetList(RecyclerView recyclerView, List<ModelVO> list) {
        for (ModelVO vo : list) {
            vo.setSelect(false);
        }
        recyclerView.getAdapter().notifyDataSetChanged();

    }

    /**
     * The _all lists back no adapter directly, so no redraw is needed.
     */
    private void resetList(List<ModelVO> list) {
        for (ModelVO vo : list) {
            vo.setSelect(false);
        }
    }

}

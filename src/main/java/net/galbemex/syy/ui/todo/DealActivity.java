/*
 * Shows a paged list of records in one of three modes, picked by the title extra: "成交", "战败" or
 * "跟进". Each mode has its own data list, adapter, server call and filter panel. initView reads the
 * extras, then sets up the refresh layout, the list adapter, the filter grids for the current mode
 * and the search box. Every fresh load goes through reLoadData, which sets page back to 1 and
 * empties the list before the mode's request; loadMore only raises page and appends. addParams
 * turns the shared filter state (selected option ids, picked date tags, chosen advisers) into
 * request parameters.
 */
package net.galbemex.syy.ui.todo;

import android.annotation.SuppressLint;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.base.GlobalField;
import net.galbemex.syy.bean.Adviser;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.bean.ModelVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.customer.FilterAdapter;
import net.galbemex.syy.ui.home.ReportDefeatListEntity;
import net.galbemex.syy.ui.home.ReportFollowListEntity;
import net.galbemex.syy.ui.home.ReportReserveListEntity;
import net.galbemex.syy.ui.record.DefeatAddOrEditActivity;
import net.galbemex.syy.ui.record.DefeatDetailActivity;
import net.galbemex.syy.ui.record.DeliverAllDetailActivity;
import net.galbemex.syy.ui.record.DeliverEditActivity;
import net.galbemex.syy.ui.record.FollowUpAddOrEditActivity;
import net.galbemex.syy.ui.record.FollowUpDetailActivity;
import net.galbemex.syy.ui.work.AdviserListActivity;
import net.galbemex.syy.utils.GsonUtil;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.MenuConfig;
import net.galbemex.syy.utils.MenuUtil;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.StringUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.wheelview.ChangeDatePopwindow;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description: 成交   我的待办
 */
public class DealActivity extends BaseActivity {
    /**
     * Page number sent with each request. reLoadData sets it back to 1 and loadMore adds one, so
     * page 3 means two load-more pulls since the last full reload.
     */
    private int page = 1;
    /**
     * Fixed page size sent as pagesize; nothing in this class changes it.
     */
    private int pagesize = 10;
    /**
     * Read from the intent extra "customer_id". Only the "跟进" request sends it, and when it is
     * non-empty it is sent in place of intention_id.
     */
    private String customer_id;
    /**
     * Extra under GlobalField.INTENTION_ID. The "跟进" request sends it only when customer_id is
     * empty. In "成交" mode a non-empty value skips drawing the avatar and the adviser line.
     */
    private String intention_id;
    private RefreshLayout refreshLayout;
    /**
     * Mode selector from GlobalField.TYPE. Every mode branch in this class compares it with
     * exactly the strings "成交", "战败" and "跟进".
     */
    private String title;
    /**
     * Extra under GlobalField.WAITING, sent to the server when non-empty. The item click handlers
     * also compare it with "1", "2" and "3" to choose between the edit and detail screens.
     */
    private String waiting;

    /**
     * Main record list. Each response hides it when totalcon is 0 and shows the empty view
     * instead.
     */
    private RecyclerView recyclerView;

    /**
     * The one adapter, built for the current mode in setRecycleViewAdapter. reLoadData and the
     * response handlers call notifyDataSetChanged on it, so it must exist before the first load.
     */
    private CommonAdapter adapter;
    /**
     * Backing list for the "成交" adapter. It is cleared by reLoadData and appended to by each page
     * response; the list object itself is never replaced, so the adapter keeps seeing it.
     */
    private List<ReportReserveListEntity.DataBean> report3ReserveList = new ArrayList<>();

    /**
     * Backing list for the "战败" adapter, cleared and appended the same way.
     */
    private List<ReportDefeatListEntity.DataBean> report4DefeatList = new ArrayList<>();

    /**
     * Backing list for the "跟进" adapter, cleared and appended the same way.
     */
    private List<ReportFollowListEntity.DataBean> report5FollowList = new ArrayList<>();



    /**
     * Option arrays for the filter grids. getConfig replaces them when a MenuConfig config is
     * present. setCommonRV splits each entry with MenuUtil.getArraysKey and getArraysValue.
     */
    @BindArray(R.array.show_type)
    String[] show_type;
    @BindArray(R.array.cusdeal_status)
    String[] cusdeal_status;
    /**
     * Shared by the three yes/no grids of the "成交" panel. Each setCommonRV call builds its own
     * ModelVO objects from it, so the three grids keep separate selections. getConfig never
     * replaces it.
     */
    @BindArray(R.array.is_or_not1)
    String[] is_or_not;
    @BindArray(R.array.buy_way)
    String[] buy_way;
    @BindArray(R.array.visit_type)
    String[] visit_type;
    /**
     * Has no bound array, so only getConfig fills it. While it is null, setCommonRV builds no
     * options for the follow-status grid and clears list1_2_all.
     */
    private String[] follow_status; //筛选：跟进情况
    @BindArray(R.array.fail_reason)
    String[] fail_reason;


    @BindView(R.id.recycleView1_1)
    RecyclerView recyclerView1_1;
    @BindView(R.id.recycleView1_2)
    RecyclerView recyclerView1_2;
    @BindView(R.id.recycleView1_3)
    RecyclerView recyclerView1_3; //筛选：销售顾问
    /**
     * For each expandable grid, the plain list is what the adapter shows and the _all list holds
     * every option. Both hold the same ModelVO objects, so a selection made in the visible list is
     * also seen in the full list.
     */
    List<ModelVO> list1_1 = new ArrayList<>();
    List<ModelVO> list1_1_all = new ArrayList<>();
    List<ModelVO> list1_2 = new ArrayList<>();
    List<ModelVO> list1_2_all = new ArrayList<>();



    @BindView(R.id.recycleView2_1)
    RecyclerView recyclerView2_1; //筛选：展示类型
    @BindView(R.id.recycleView2_2)
    RecyclerView recyclerView2_2; //筛选：成交状态
    @BindView(R.id.recycleView2_3)
    RecyclerView recyclerView2_3; //筛选：销售顾问
    /**
     * Request code used to launch AdviserListActivity and matched again in onActivityResult.
     */
    private static final int requestCode_adviser = 4097;
    /**
     * Adviser chips shared by all three modes. After setup, index 0 holds the "选择 >" placeholder
     * with an empty user id: tapping it opens the picker, and addParams skips it.
     */
    private List<Adviser.DataBean> AdviserList = new ArrayList<>();
    @BindView(R.id.recycleView2_6)
    RecyclerView recyclerView2_4; //筛选：买车方式
    @BindView(R.id.recycleView2_7)
    RecyclerView recyclerView2_5; //筛选：刷卡
    @BindView(R.id.recycleView2_8)
    RecyclerView recyclerView2_6; //筛选：是否保险
    @BindView(R.id.recycleView2_9)
    RecyclerView recyclerView2_7; //筛选：是否挂靠
    /**
     * list2_1 and list2_4 to list2_7 have no full list and are always read as expanded.
     * setCommonRV puts only the first three options into them, so only those three can be shown or
     * sent.
     */
    List<ModelVO> list2_1 = new ArrayList<>();
    List<ModelVO> list2_2 = new ArrayList<>();
    List<ModelVO> list2_2_all = new ArrayList<>();
    List<ModelVO> list2_4 = new ArrayList<>();
    List<ModelVO> list2_5 = new ArrayList<>();
    List<ModelVO> list2_6 = new ArrayList<>();
    List<ModelVO> list2_7 = new ArrayList<>();


    @BindView(R.id.recycleView3_1)
    RecyclerView recyclerView3_1;
    @BindView(R.id.recycleView3_2)
    RecyclerView recyclerView3_2;
    List<ModelVO> list3_1 = new ArrayList<>();
    List<ModelVO> list3_1_all = new ArrayList<>();


    /**
     * Search box. Its text is sent as keywords when non-empty, and emptying it triggers a reload.
     */
    private EditText et_search;

    /**
     * Date range labels for the "跟进" panel. Each label shows the picked date with "/" separators
     * and keeps the dash form in its tag. addParams sends a range only when both labels contain
     * "/".
     */
    @BindView(R.id.create_start_time1)
    TextView create_start_time1;
    @BindView(R.id.create_end_time1)
    TextView create_end_time1;
    @BindView(R.id.buy_start_time1)
    TextView buy_start_time1;
    @BindView(R.id.buy_end_time1)
    TextView buy_end_time1;

    /**
     * The three start/end date pairs of the "成交" panel, read by addParams and filled by doTimePop.
     */
    @BindView(R.id.create_start_time2)
    TextView create_start_time2;
    @BindView(R.id.create_end_time2)
    TextView create_end_time2;
    @BindView(R.id.buy_start_time2)
    TextView buy_start_time2;
    @BindView(R.id.buy_end_time2)
    TextView buy_end_time2;
    @BindView(R.id.jc_start_time2) //筛选：离厂开始时间
    TextView jc_start_time2;
    @BindView(R.id.jc_end_time2)  //筛选：离厂结束时间
    TextView jc_end_time2;


    /**
     * The single date range of the "战败" panel.
     */
    @BindView(R.id.create_start_time3)
    TextView create_start_time3;
    @BindView(R.id.create_end_time3)
    TextView create_end_time3;

    /**
     * Expand/collapse arrows. ClickSelect toggles the matching flag, and setIvRy swaps the icon
     * and refills the visible list.
     */
    @BindView(R.id.iv_ry1_1)
    ImageView iv_ry1_1;
    @BindView(R.id.iv_ry1_2)
    ImageView iv_ry1_2;
    @BindView(R.id.iv_ry2_1)
    ImageView iv_ry2_1;
    @BindView(R.id.iv_ry2_2)
    ImageView iv_ry2_2;
    @BindView(R.id.iv_ry3_1)
    ImageView iv_ry3_1;

    /**
     * Expanded flags for the four grids that have a full list. strParams reads them to know
     * whether the visible list already holds every option. The filter reset and pull-to-refresh
     * leave them as they are.
     */
    private boolean visitTypeExpanded = false;
    private boolean followStatusExpanded = false;
    private boolean dealStatusExpanded = false;
    private boolean failReasonExpanded = false;


    /**
     * Replaces the option arrays with those from MenuConfig, each converted by getStrModelVO, but
     * only when both the config and its data are non-null; otherwise the fields keep their current
     * values. It runs first in initView, before setRecyclerView1, 2 or 3 turn the arrays into
     * grids.
     */
    private void getConfig() {
        MenuConfigEntity configEntity = MenuConfig.getInstance(mActivity).getConfig();
        if (configEntity != null && configEntity.getData() != null) {
            follow_status = configEntity.getStrModelVO(configEntity.getData().getFollow_status());
            visit_type = configEntity.getStrModelVO(configEntity.getData().getVisit_type());
            show_type = configEntity.getStrModelVO(configEntity.getData().getShow_type());
            cusdeal_status = configEntity.getStrModelVO(configEntity.getData().getCusdeal_status());
            buy_way = configEntity.getStrModelVO(configEntity.getData().getBuy_way());
            fail_reason = configEntity.getStrModelVO(configEntity.getData().getFail_reason());
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_deal;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Config must be in place before the setRecyclerView call below reads the arrays.
        getConfig();
        title = getIntent().getStringExtra(GlobalField.TYPE);
        waiting = getIntent().getStringExtra(GlobalField.WAITING);
        intention_id = getIntent().getStringExtra(GlobalField.INTENTION_ID);
        customer_id = getIntent().getStringExtra("customer_id");
        // The title starts as the mode plus "记录". Each response later rewrites it with the total
        // count in brackets.
        initTitle(title + "记录");
        textView(R.id.tv_right).setText("筛选");
        // The "筛选" button toggles only the current mode's panel: view_filter_8 for "成交",
        // view_filter_9 for "战败" and view_filter_7 for "跟进".
        textView(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (title.equals("成交")) {
                    linearLayout(R.id.view_filter_8).setVisibility(linearLayout(R.id.view_filter_8).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else if (title.equals("战败")) {
                    linearLayout(R.id.view_filter_9).setVisibility(linearLayout(R.id.view_filter_9).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else if (title.equals("跟进")) {
                    linearLayout(R.id.view_filter_7).setVisibility(linearLayout(R.id.view_filter_7).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            }
        });
        // The refresh layout and the list adapter are set up here; the adapter depends on title,
        // which was read above.
        initRefreshLayout();
        initRecycleView();
        //搜索功能 init
        et_search = (EditText) findViewById(R.id.et_search);
        // Only the current mode's filter grids get adapters, and the search hint names the fields
        // the keywords are matched against for that mode.
        if (title.equals("成交")) {
            setRecyclerView2();
            et_search.setHint("搜索关键字（底盘号、车牌号、车型）");
        } else if (title.equals("战败")) {
            setRecyclerView3();
            et_search.setHint("搜索关键字（客户名称、车型）");
        } else if (title.equals("跟进")) {
            setRecyclerView1();
            et_search.setHint("搜索关键字（客户名称、拜访目的、拜访总结）");
        }
        // Releasing Enter hides the soft keyboard and reloads with the current text. Returning
        // false lets the key event carry on to the default handling.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    LogUtils.error("aaa", "setOnKeyListener");
                    reLoadData();
                }
                return false;
            }
        });
        // Adds the text watcher and the search button, which are the other two ways a keyword
        // search reloads the list.
        initSearch();

    }

    //筛选：item点击事件
    @OnClick(value = {R.id.tv_ok1, R.id.tv_ok2, R.id.tv_ok3, R.id.tv_reset1, R.id.tv_reset2, R.id.tv_reset3, R.id.view_filter_view1, R.id.view_filter_view2, R.id.view_filter_view3})
    public void onClickFilter(View view) {
        // Tapping the dim area outside the panel or OK hides all three panels, and OK also
        // reloads. Reset clears the current mode's selections and dates but keeps the panel open
        // and does not reload, so the list changes only after OK.
        switch (view.getId()) {
            case R.id.view_filter_view1:
            case R.id.view_filter_view2:
            case R.id.view_filter_view3:
                linearLayout(R.id.view_filter_7).setVisibility(View.GONE);
                linearLayout(R.id.view_filter_8).setVisibility(View.GONE);
                linearLayout(R.id.view_filter_9).setVisibility(View.GONE);
                break;
            case R.id.tv_reset1:
            case R.id.tv_reset2:
            case R.id.tv_reset3:
                if (title.equals("成交")) {
                    //1.展示类型
                    resetList(recyclerView2_1, list2_1);
                    //2.成交状态
                    resetList(recyclerView2_2, list2_2);
                    // The full list is cleared too, because strParams reads hidden options
                    // from the full list.
                    resetList(list2_2_all);
                    //3.销售顾问
                    AdviserList.clear();
                    // The placeholder goes back to index 0, so the grid keeps its picker chip and
                    // addParams finds no adviser id.
                    AdviserList.add(0, new Adviser.DataBean("", "选择 >"));
                    recyclerView2_3.getAdapter().notifyDataSetChanged();
                    //4.买车方式
                    resetList(recyclerView2_4, list2_4);
                    //5.是否刷卡
                    resetList(recyclerView2_5, list2_5);
                    //6.是否购买保险
                    resetList(recyclerView2_6, list2_6);
                    // 7.是否挂靠
                    resetList(recyclerView2_7, list2_7);
                    //8.订车时间
                    resetTime(create_start_time2, "开始日期 >", false);
                    resetTime(create_end_time2, "结束日期 >", false);
                    //9.提车时间
                    resetTime(buy_start_time2, "开始日期 >", false);
                    resetTime(buy_end_time2, "结束日期 >", false);
                    //10.离厂时间
                    resetTime(jc_start_time2, "开始日期 >", false);
                    resetTime(jc_end_time2, "结束日期 >", false);
                } else if (title.equals("战败")) {
                    //1.战败原因
                    resetList(recyclerView3_1, list3_1);
                    resetList(list3_1_all);
                    //2.销售顾问
                    AdviserList.clear();
                    AdviserList.add(0, new Adviser.DataBean("", "选择 >"));
                    recyclerView3_2.getAdapter().notifyDataSetChanged();
                    //3.战败时间
                    resetTime(create_start_time3, "开始日期 >", false);
                    resetTime(create_end_time3, "结束日期 >", false);
                } else if (title.equals("跟进")) {
                    //1.拜访分类
                    resetList(recyclerView1_1, list1_1);
                    resetList(list1_1_all);
                    //2.跟进情况
                    resetList(recyclerView1_2, list1_2);
                    resetList(list1_2_all);
                    //3.销售顾问
                    AdviserList.clear();
                    AdviserList.add(0, new Adviser.DataBean("", "选择 >"));
                    recyclerView1_3.getAdapter().notifyDataSetChanged();
                    //4.跟进时间
                    resetTime(create_start_time1, "开始日期 >", false);
                    resetTime(create_end_time1, "结束日期 >", false);
                    //5.下次跟进时间
                    resetTime(buy_start_time1, "开始日期 >", false);
                    resetTime(buy_end_time1, "结束日期 >", false);
                }
                break;
            case R.id.tv_ok1:
            case R.id.tv_ok2:
            case R.id.tv_ok3:
                linearLayout(R.id.view_filter_7).setVisibility(View.GONE);
                linearLayout(R.id.view_filter_8).setVisibility(View.GONE);
                linearLayout(R.id.view_filter_9).setVisibility(View.GONE);
                reLoadData();
                break;
        }
    }

    //重置时间
    @SuppressLint("NewApi")
    private void resetTime(TextView text, String time, boolean b) {
        // b true gives the picked style, false the gray placeholder style; callers here pass only
        // false. Label and style change, and false also clears the stored date. The label then has
        // no "/", which is what makes addParams ignore the range.
        if (b) {
            text.setText(time);
            text.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
            text.setTextColor(getResources().getColor(R.color.text_blue));
        } else {
            text.setText(time);
            // An empty tag is what doTimePop treats as "no bound", so after a reset the other end
            // of the range accepts any date.
            text.setTag("");
            text.setBackground(getResources().getDrawable(R.drawable.rect_gray_border));
            text.setTextColor(getResources().getColor(R.color.text_black));
        }
    }

    //搜索功能
    private void initSearch() {
        // afterTextChanged fires on every edit, including setText("") from the refresh handler. An
        // empty box hides the search button and its divider and reloads without keywords. Any text
        // only shows the button; there is no reload until the button is tapped or Enter is
        // pressed.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 0) {
                    findViewById(R.id.tv_r_search).setVisibility(View.GONE);
                    findViewById(R.id.r_line).setVisibility(View.GONE);
                    // 清除数据后，搜索框文字也被清除，进行数据刷新
                    reLoadData();
                } else {
                    findViewById(R.id.tv_r_search).setVisibility(View.VISIBLE);
                    findViewById(R.id.r_line).setVisibility(View.VISIBLE);
                }
            }
        });
        // The search button hides the soft keyboard and reloads page 1 with the current text and
        // filters.
        findViewById(R.id.tv_r_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                reLoadData();
            }
        });
    }

    private boolean isActivityForResult = false; //是否是onActivityForResult第一次调用，来防止onResume多次回调刷新

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the reload when returning from the adviser picker, so picked advisers do not
        // change the list until a later reload. Any other return, such as from a detail or edit
        // screen, reloads from page 1. onActivityResult runs before onResume, and the flag stays
        // true until the next reLoadData.
        if (!isActivityForResult)
            reLoadData();
    }

    /**
     * Fetches the current page for the mode without clearing, so the next page from loadMore is
     * appended after the rows already shown.
     */
    private void LoadData() {
        if (title.equals("成交")) {
            reLoadData3();
        } else if (title.equals("战败")) {
            reLoadData4();
        } else if (title.equals("跟进")) {
            reLoadData5();
        }
    }

    /**
     * Full reload. Page goes back to 1, and the mode's list is emptied and the adapter notified
     * before the request, so old rows disappear even if the request fails. Clearing
     * isActivityForResult turns the onResume reload back on.
     */
    private void reLoadData() {
        page = 1;
        isActivityForResult = false;
        if (title.equals("成交")) {
            report3ReserveList.clear();
            adapter.notifyDataSetChanged();
            reLoadData3();
        } else if (title.equals("战败")) {
            report4DefeatList.clear();
            adapter.notifyDataSetChanged();
            reLoadData4();
        } else if (title.equals("跟进")) {
            report5FollowList.clear();
            adapter.notifyDataSetChanged();
            reLoadData5();
        }
    }

    /**
     * Builds the "跟进" request: paging, then customer_id or else intention_id, then waiting and
     * keywords, then the filters from addParams. Rows from the response are appended, so the
     * caller decides whether the list was cleared first.
     */
    private void reLoadData5() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("page", page + "");
        paramMap.put("pagesize", pagesize + "");
        // If both ids are set, only customer_id is sent.
        if (!TextUtils.isEmpty(customer_id)){
            paramMap.put("customer_id",customer_id);
        }else if (!TextUtils.isEmpty(intention_id)){
            paramMap.put("intention_id", intention_id + "");
        }
        if (!TextUtils.isEmpty(waiting)) {
            paramMap.put("waiting", waiting);
        }
        String searchText = et_search.getText().toString();
        if (!TextUtils.isEmpty(searchText)) {
            paramMap.put("keywords", searchText);
        }
        paramMap = addParams(paramMap);

        // The progress dialog appears only for the first page; load-more pages rely on the refresh
        // footer. onCompleted and onError both dismiss it.
        if (page == 1) {
            ProgressUtils.showProgress(mActivity, "加载中...");
        }
        // The request runs on the io scheduler and the result is delivered on the main thread,
        // where the views below are touched.
        RetrofitUtils.getInstance().getMineService()
                .getReportFollowList(paramMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("TAG", e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read once as a string and used both for the JSONObject
                            // checks and for the Gson parse below.
                            String str = responseBody.string().trim();
                            JSONObject json = new JSONObject(str);
                            // A totalcon of 0, or a missing one since optInt then gives 0, shows
                            // the empty view and hides the list. This runs before the status
                            // check, so it applies to failed responses as well.
                            findViewById(R.id.view_dnodata).setVisibility(json.optInt("totalcon") == 0 ? View.VISIBLE : View.GONE);
                            recyclerView.setVisibility(json.optInt("totalcon") == 0 ? View.GONE : View.VISIBLE);
                            // The title shows the server's total, not the number of rows loaded.
                            // For example, totalcon 25 gives the mode plus "记录（25）" even when only
                            // the first 10 rows are on screen.
                            initTitleText(title + "记录（" + json.optInt("totalcon",0) + "）");
                            // Status 0 is a failure: its detail text is toasted and nothing is
                            // appended. Any other status is parsed with Gson and its data
                            // appended.
                            if (json.optInt("status") == 0) {
                                ToastUtils.shortToast(mActivity, json.optString("detail"));
                            } else {
                                ReportFollowListEntity entity = GsonUtil.GsonToObject(str, ReportFollowListEntity.class);
                                if (entity != null && entity.getData() != null) {
                                    report5FollowList.addAll(entity.getData());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (IOException e) {
                            // IO and JSON errors are only printed, and the list stays as it was.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //所有参数
    private Map<String, String> addParams(Map<String, String> paramMap) {
        // Adds the current mode's filters to paramMap and returns the same map. Option grids send
        // comma-joined ids only when something is selected. Date ranges are sent only when both
        // ends have a picked label. Advisers from AdviserList are added below for every mode as
        // user_id.
        if (title.equals("成交")) {
            // These grids have no full list and are read as expanded, so only their visible
            // options count.
            if (!TextUtils.isEmpty(strParams(true, list2_1, null))) {
                paramMap.put("show_type", strParams(true, list2_1, null));
            }
            // How status is read depends on the expand flag: when collapsed, the hidden options
            // are read from list2_2_all as well.
            if (!TextUtils.isEmpty(strParams(dealStatusExpanded, list2_2, list2_2_all))) {
                paramMap.put("status", strParams(dealStatusExpanded, list2_2, list2_2_all));
            }
            if (!TextUtils.isEmpty(strParams(true, list2_4, null))) {
                paramMap.put("buy_way", strParams(true, list2_4, null));
            }
            if (!TextUtils.isEmpty(strParams(true, list2_5, null))) {
                paramMap.put("is_cards", strParams(true, list2_5, null));
            }
            if (!TextUtils.isEmpty(strParams(true, list2_6, null))) {
                paramMap.put("is_buy_insurance", strParams(true, list2_6, null));
            }
            if (!TextUtils.isEmpty(strParams(true, list2_7, null))) {
                paramMap.put("is_anchored_company", strParams(true, list2_7, null));
            }
            String create_time1 = create_start_time2.getText().toString();//订车开始时间
            String create_time2 = create_end_time2.getText().toString();//订车结束时间
            // A range is sent only when both labels contain "/", which only a picked date
            // produces; the dash-form tags are sent, not the labels. If only one end is picked,
            // nothing is sent for that range.
            if (create_time1.contains("/") && create_time2.contains("/")) {
                paramMap.put("destine_time_begin", create_start_time2.getTag() + "");
                paramMap.put("destine_time_end", create_end_time2.getTag() + "");
            }
            String l_time1 = jc_start_time2.getText().toString();//离厂开始时间
            String l_time2 = jc_end_time2.getText().toString();//离厂结束时间
            if (l_time1.contains("/") && l_time2.contains("/")) {
                paramMap.put("leave_car_time_begin", jc_start_time2.getTag() + "");
                paramMap.put("leave_car_time_end", jc_end_time2.getTag() + "");
            }
            String time1 = buy_start_time2.getText().toString();//提车开始时间
            String time2 = buy_end_time2.getText().toString();//提车结束时间
            if (time1.contains("/") && time2.contains("/")) {
                paramMap.put("getcar_time_begin", buy_start_time2.getTag() + "");
                paramMap.put("getcar_time_end", buy_end_time2.getTag() + "");
            }
        } else if (title.equals("战败")) {
            if (!TextUtils.isEmpty(strParams(failReasonExpanded, list3_1, list3_1_all))) {
                paramMap.put("fail_reason", strParams(failReasonExpanded, list3_1, list3_1_all));
            }
            String time3 = create_start_time3.getText().toString();//战败开始时间
            String time4 = create_end_time3.getText().toString();//战败结束时间
            if (time3.contains("/") && time4.contains("/")) {
                paramMap.put("fail_time_begin", create_start_time3.getTag() + "");
                paramMap.put("fail_time_end", create_end_time3.getTag() + "");
            }
        } else if (title.equals("跟进")) {
            if (!TextUtils.isEmpty(strParams(visitTypeExpanded, list1_1 ,list1_1_all))) {
                paramMap.put("visit_type", strParams(visitTypeExpanded, list1_1, list1_1_all));
            }
            if (!TextUtils.isEmpty(strParams(followStatusExpanded, list1_2, list1_2_all))) {
                paramMap.put("status", strParams(followStatusExpanded, list1_2, list1_2_all));
            }

            String ftime1 = create_start_time1.getText().toString();//跟进开始时间
            String ftime2 = create_end_time1.getText().toString();//跟进结束时间
            if (ftime1.contains("/") && ftime2.contains("/")) {
                paramMap.put("follow_time_begin", create_start_time1.getTag() + "");
                paramMap.put("follow_time_end", create_end_time1.getTag() + "");
            }
            String ftime3 = buy_start_time1.getText().toString();//下次跟进开始时间
            String ftime4 = buy_end_time1.getText().toString();//下次跟进结束时间
            if (ftime3.contains("/") && ftime4.contains("/")) {
                paramMap.put("next_follow_time_begin", buy_start_time1.getTag() + "");
                paramMap.put("next_follow_time_end", buy_end_time1.getTag() + "");
            }
        }
        // Adviser ids are joined, each with a leading comma, and the first character is dropped;
        // the placeholder's empty id is skipped. For example, advisers with ids 7 and 9 give
        // ",7,9", so user_id is "7,9". With only the placeholder the buffer is empty and user_id
        // is left out.
        StringBuffer buffer = new StringBuffer();
        for (Adviser.DataBean item:AdviserList) {
            if (!TextUtils.isEmpty(item.getUser_id())){
                buffer.append("," + item.getUser_id());
            }
        }
        if (buffer.toString().length() > 1) {
            paramMap.put("user_id", buffer.substring(1));
        }

        return paramMap;
    }

    /**
     * 获取选择项的数组
     *
     * @param expanded 是否展开状态
     */
    private String strParams(boolean expanded, List<ModelVO> list, List<ModelVO> list_all) {
        StringBuffer buffer = new StringBuffer();
        // When expanded, the visible list already holds every option, so it alone is read and no
        // id is counted twice.
        if (expanded) {
            for (ModelVO item : list) {
                if (item.isSelect()) {
                    buffer.append("," + item.getId());
                }
            }
        } else {
            // When collapsed, the visible list holds the first three options and indexes 3 onward
            // of the full list hold the rest, so together they cover each option once. For
            // example, with ids 1 to 5 and options 2 and 5 selected, the first loop gives ",2",
            // the tail loop adds ",5", and the result is "2,5".
            for (ModelVO item : list) {
                if (item.isSelect()) {
                    buffer.append("," + item.getId());
                }
            }
            // Starting at 3 matches the three-option limit used by setCommonRV and by setIvRy when
            // collapsing.
            for (int i = 3; i < list_all.size(); i++) {
                if (list_all.get(i).isSelect())
                    buffer.append("," + list_all.get(i).getId());
            }
        }
        // Drops the leading comma. With nothing selected the result is "", which addParams treats
        // as "no filter".
        if (!TextUtils.isEmpty(buffer))
            return buffer.substring(1);
        else
            return "";
    }

    //战败加载数据
    private void reLoadData4() {
        // Same flow as reLoadData5, for "战败" against getReportDefeat, without customer_id or
        // intention_id.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("page", page + "");
        paramMap.put("pagesize", pagesize + "");
        if (!TextUtils.isEmpty(waiting)) {
            paramMap.put("waiting", waiting);
        }
        String searchText = et_search.getText().toString();
        if (!TextUtils.isEmpty(searchText)) {
            paramMap.put("keywords", searchText);
        }
        paramMap = addParams(paramMap);

        if (page == 1) {
            ProgressUtils.showProgress(mActivity, "加载中...");
        }
        RetrofitUtils.getInstance().getMineService()
                .getReportDefeat(paramMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("TAG", e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String str = responseBody.string().trim();
                            JSONObject json = new JSONObject(str);
                            findViewById(R.id.view_dnodata).setVisibility(json.optInt("totalcon") == 0 ? View.VISIBLE : View.GONE);
                            recyclerView.setVisibility(json.optInt("totalcon") == 0 ? View.GONE : View.VISIBLE);
                            initTitleText(title + "记录（" + json.optInt("totalcon") + "）");
                            if (json.optInt("status") == 0) {
                                ToastUtils.shortToast(mActivity, json.optString("detail"));
                            } else {
                                // Rows are appended to report4DefeatList, the list the "战败"
                                // adapter was built on.
                                ReportDefeatListEntity entity = GsonUtil.GsonToObject(str, ReportDefeatListEntity.class);
                                if (entity != null && entity.getData() != null) {
                                    report4DefeatList.addAll(entity.getData());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //成交加载数据
    private void reLoadData3() {
        // Same flow for "成交" against getReportDetail, without customer_id or intention_id.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("page", page + "");
        paramMap.put("pagesize", pagesize + "");
        if (!TextUtils.isEmpty(waiting)) {
            paramMap.put("waiting", waiting);
        }
        String searchText = et_search.getText().toString();
        if (!TextUtils.isEmpty(searchText)) {
            paramMap.put("keywords", searchText);
        }
        paramMap = addParams(paramMap);

        if (page == 1) {
            ProgressUtils.showProgress(mActivity, "加载中...");
        }
        RetrofitUtils.getInstance().getMineService()
                .getReportDetail(paramMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("TAG", e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String str = responseBody.string().trim();
                            JSONObject json = new JSONObject(str);
                            findViewById(R.id.view_dnodata).setVisibility(json.optInt("totalcon") == 0 ? View.VISIBLE : View.GONE);
                            recyclerView.setVisibility(json.optInt("totalcon") == 0 ? View.GONE : View.VISIBLE);
                            initTitleText(title + "记录（" + json.optInt("totalcon") + "）");
                            if (json.optInt("status") == 0) {
                                ToastUtils.shortToast(mActivity, json.optString("detail"));
                            } else {
                                ReportReserveListEntity entity = GsonUtil.GsonToObject(str, ReportReserveListEntity.class);
                                if (entity != null && entity.getData() != null) {
                                    // Rows are appended to report3ReserveList, the list the "成交"
                                    // adapter was built on.
                                    report3ReserveList.addAll(entity.getData());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //刷新
    private void initRefreshLayout() {
        // Sets the pull-down header and the load-more footer; the footer's ball colour comes from
        // R.color.ball_color.
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        ClassicsHeader classicsHeader = new ClassicsHeader(mActivity);
        refreshLayout.setRefreshHeader(classicsHeader);
        BallPulseFooter footer = new BallPulseFooter(mActivity);
        footer.setAnimatingColor(ContextCompat.getColor(mActivity, R.color.ball_color));
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(1000) ends the header animation after a 1000 ms delay, whatever
                // the request does. The reload itself comes from clearing the search box at the
                // end of this handler: setText("") fires afterTextChanged with empty text, and
                // that handler calls reLoadData.
                refreshLayout.finishRefresh(1000);
                // Clears every filter of the current mode in the same way as the reset button, but
                // unlike reset it is followed by a reload through the cleared search box.
                if (title.equals("成交")) {
                    //1.展示类型
                    resetList(recyclerView2_1, list2_1);
                    //2.成交状态
                    resetList(recyclerView2_2, list2_2);
                    resetList(list2_2_all);
                    //3.销售顾问
                    AdviserList.clear();
                    AdviserList.add(0, new Adviser.DataBean("", "选择 >"));
                    recyclerView2_3.getAdapter().notifyDataSetChanged();
                    //4.买车方式
                    resetList(recyclerView2_4, list2_4);
                    //5.是否刷卡
                    resetList(recyclerView2_5, list2_5);
                    //6.是否购买保险
                    resetList(recyclerView2_6, list2_6);
                    // 7.是否挂靠
                    resetList(recyclerView2_7, list2_7);
                    //8.订车时间
                    resetTime(create_start_time2, "开始日期 >", false);
                    resetTime(create_end_time2, "结束日期 >", false);
                    //9.提车时间
                    resetTime(buy_start_time2, "开始日期 >", false);
                    resetTime(buy_end_time2, "结束日期 >", false);
                    //10.离厂时间
                    resetTime(jc_start_time2, "开始日期 >", false);
                    resetTime(jc_end_time2, "结束日期 >", false);
                } else if (title.equals("战败")) {
                    //1.战败原因
                    resetList(recyclerView3_1, list3_1);
                    resetList(list3_1_all);
                    //2.销售顾问
                    AdviserList.clear();
                    AdviserList.add(0, new Adviser.DataBean("", "选择 >"));
                    recyclerView3_2.getAdapter().notifyDataSetChanged();

                    //3.战败时间
                    resetTime(create_start_time3, "开始日期 >", false);
                    resetTime(create_end_time3, "结束日期 >", false);
                } else if (title.equals("跟进")) {
                    //1.拜访分类
                    resetList(recyclerView1_1, list1_1);
                    resetList(list1_1_all);
                    //2.跟进情况
                    resetList(recyclerView1_2, list1_2);
                    resetList(list1_2_all);
                    //3.销售顾问
                    AdviserList.clear();
                    AdviserList.add(0, new Adviser.DataBean("", "选择 >"));
                    recyclerView1_3.getAdapter().notifyDataSetChanged();
                    //4.跟进时间
                    resetTime(create_start_time1, "开始日期 >", false);
                    resetTime(create_end_time1, "结束日期 >", false);
                    //5.下次跟进时间
                    resetTime(buy_start_time1, "开始日期 >", false);
                    resetTime(buy_end_time1, "结束日期 >", false);
                }
                //清空搜索
                et_search.setText("");
            }
        });
        // Pulling past the bottom asks for the next page.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The footer finishes after 1000 ms; loadMore requests the next page and appends
                // it.
                refreshLayout.finishLoadmore(1000);
                loadMore();
            }
        });
    }

    //加载更多
    private void loadMore() {
        // Increment first so the request asks for the following page; LoadData keeps the rows
        // already shown.
        page++;
        LoadData();
    }

    // 加载界面
    private void initRecycleView() {
        // Vertical list. setHasFixedSize tells RecyclerView that changes to its items do not
        // change the size of the RecyclerView itself.
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        LogUtils.info("wlb", "加载DealActivity");

        // The adapter choice depends on title, so the extras must be read before this runs.
        setRecycleViewAdapter();
    }

    // 设置界面
    private void setRecycleViewAdapter() {
        // Builds an adapter bound to the mode's backing list, all three using item_todo_list. Each
        // item view sets its texts and status icon, and a click handler chooses between an edit
        // screen and a detail screen, passing the record id as "id".
        if (title.equals("成交")) {
            adapter = new CommonAdapter<ReportReserveListEntity.DataBean>(this, R.layout.item_todo_list, report3ReserveList) {
                @Override
                protected void convert(ViewHolder holder, final ReportReserveListEntity.DataBean item, int position) {
                    // With an intention_id, the avatar and adviser text are not set here and keep
                    // whatever the item layout holds.
                    if (TextUtils.isEmpty(intention_id)) {
                        ImageView view = holder.getView(R.id.iv_header);
                        Glide.with(mContext)
                                .load(item.getCustomer_img())
                                .error(R.mipmap.header_img)
                                .bitmapTransform(new CropCircleTransformation(mContext))
                                .crossFade()
                                .into(view);
                        holder.setText(R.id.tv_adviser, "销售顾问：" + item.getReal_name());
                    }
                    holder.setText(R.id.tv_name, item.getCustomer_name());

                    // The status shows only through tv_check's background; its text is blanked.
                    // "待审核" is tested first, then "驳回", and any other status gets record_status3.
                    holder.setText(R.id.tv_check, "");
                    if (item.getStatus().contains("待审核")) {
                        holder.setBackgroundRes(R.id.tv_check, R.mipmap.record_status4);
                    } else if (item.getStatus().contains("驳回")) {
                        holder.setBackgroundRes(R.id.tv_check, R.mipmap.record_status2);
                    } else {
                        holder.setBackgroundRes(R.id.tv_check, R.mipmap.record_status3);
                    }

                    // "定车" is tested before "交车", so a status containing both shows "定车".
                    if (item.getStatus().contains("定车")) {
                        holder.setText(R.id.label_2, "定车");
                        holder.setVisible(R.id.label_2, true);
                    } else if (item.getStatus().contains("交车")) {
                        holder.setText(R.id.label_2, "交车");
                        holder.setVisible(R.id.label_2, true);
                    } else {
                        holder.setVisible(R.id.label_2, false);
                    }


                    // label_1 is hidden when the show type is empty, otherwise it shows that type.
                    holder.setVisible(R.id.label_1, !TextUtils.isEmpty(item.getShow_type()));
                    holder.setText(R.id.label_1, item.getShow_type());
                    holder.setText(R.id.tv_time, item.getDate_time());
                    holder.setText(R.id.tv_number, item.getCar_name());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Routing order: waiting "1" or "2" always opens the detail. Next, a
                            // status containing "已交车" opens the detail, even under waiting "3".
                            // Then waiting "3" opens the edit screen. Otherwise a non-zero is_edit
                            // opens edit and zero opens the detail.
                            if ("1".equals(waiting) || "2".equals(waiting)) {
                                startActivity(new Intent(mActivity, DeliverAllDetailActivity.class)
                                        .putExtra("id", item.getId()));
                            } else if (item.getStatus().contains("已交车")) {
                                startActivity(new Intent(mActivity, DeliverAllDetailActivity.class)
                                        .putExtra("id", item.getId()));
                            } else if ("3".equals(waiting)) {
                                startActivity(new Intent(mActivity, DeliverEditActivity.class)
                                        .putExtra("id", item.getId()));
                            } else if (item.getIs_edit() != 0) { // 1编辑；0查看详情
                                startActivity(new Intent(mActivity, DeliverEditActivity.class)
                                        .putExtra("id", item.getId()));
                            } else {
                                startActivity(new Intent(mActivity, DeliverAllDetailActivity.class)
                                        .putExtra("id", item.getId()));
                            }
                        }
                    });
                }
            };
        } else if (title.equals("战败")) {
            // The "战败" adapter shows the avatar, the fail time, the analysis and the reason, with
            // both labels hidden.
            adapter = new CommonAdapter<ReportDefeatListEntity.DataBean>(this, R.layout.item_todo_list, report4DefeatList) {
                @Override
                protected void convert(ViewHolder holder, final ReportDefeatListEntity.DataBean item, int position) {
                    ImageView view = holder.getView(R.id.iv_header);
                    Glide.with(mContext)
                            .load(item.getCustomer_img())
                            .error(R.mipmap.header_img)
                            .bitmapTransform(new CropCircleTransformation(mContext))
                            .crossFade()
                            .into(view);
                    holder.setText(R.id.tv_name, item.getCustomer_name());

                    holder.setText(R.id.tv_check, "");
                    // "通过" and the fallback both get record_status3; "待审核" and "驳回" get their own
                    // icons.
                    if (item.getStatus().contains("待审核")) {
                        holder.setBackgroundRes(R.id.tv_check, R.mipmap.record_status4);
                    } else if (item.getStatus().contains("通过")) {
                        holder.setBackgroundRes(R.id.tv_check, R.mipmap.record_status3);
                    } else if (item.getStatus().contains("驳回")) {
                        holder.setBackgroundRes(R.id.tv_check, R.mipmap.record_status2);
                    } else {
                        holder.setBackgroundRes(R.id.tv_check, R.mipmap.record_status3);
                    }

                    holder.setVisible(R.id.label_2, false);
                    holder.setVisible(R.id.label_1, false);

                    holder.setText(R.id.tv_time, item.getFail_time());
                    holder.setText(R.id.tv_number, "战败分析：" + item.getFail_analysis());
                    holder.setText(R.id.tv_adviser, "战败原因：" + item.getFail_reason());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Waiting "1" or "2" opens the detail. Under waiting "3", or with a
                            // non-zero is_edit, a status containing "待" or "驳回" opens the edit
                            // screen and one containing "通过" opens the detail. With is_edit 0 the
                            // detail opens.
                            if ("1".equals(waiting) || "2".equals(waiting)) {
                                startActivity(new Intent(mActivity, DefeatDetailActivity.class)
                                        .putExtra("id", item.getId()));
                            } else if ("3".equals(waiting)) {
                                if (item.getStatus().contains("待") || item.getStatus().contains("驳回")) {
                                    startActivity(new Intent(mActivity, DefeatAddOrEditActivity.class)
                                            .putExtra("id", item.getId()));
                                } else if (item.getStatus().contains("通过")) {
                                    startActivity(new Intent(mActivity, DefeatDetailActivity.class)
                                            .putExtra("id", item.getId()));
                                }
                            } else if (item.getIs_edit() != 0) { // 1编辑；0查看详情
                                if (item.getStatus().contains("待") || item.getStatus().contains("驳回")) {
                                    startActivity(new Intent(mActivity, DefeatAddOrEditActivity.class)
                                            .putExtra("id", item.getId()));
                                } else if (item.getStatus().contains("通过")) {
                                    startActivity(new Intent(mActivity, DefeatDetailActivity.class)
                                            .putExtra("id", item.getId()));
                                }
                            } else {
                                startActivity(new Intent(mActivity, DefeatDetailActivity.class)
                                        .putExtra("id", item.getId()));
                            }
                        }
                    });
                }
            };
        } else if (title.equals("跟进")) {
            // The "跟进" adapter shows the visit type as label_1 when present, the follow time, the
            // visit summary and the adviser.
            adapter = new CommonAdapter<ReportFollowListEntity.DataBean>(this, R.layout.item_todo_list, report5FollowList) {
                @Override
                protected void convert(ViewHolder holder, final ReportFollowListEntity.DataBean item, int position) {
                    ImageView view = holder.getView(R.id.iv_header);
                    Glide.with(mContext)
                            .load(item.getCustomer_img())
                            .error(R.mipmap.header_img)
                            .bitmapTransform(new CropCircleTransformation(mContext))
                            .crossFade()
                            .into(view);
                    holder.setText(R.id.tv_name, item.getCustomer_name());

                    holder.setText(R.id.tv_check, "");
                    // Tested in order: "待审核", "通过", "驳回", "超期", and any other status falls back to
                    // record_status1.
                    if (item.getStatus().contains("待审核")) {
                        holder.setBackgroundRes(R.id.tv_check, R.mipmap.record_status4);
                    } else if (item.getStatus().contains("通过")) {
                        holder.setBackgroundRes(R.id.tv_check, R.mipmap.record_status3);
                    } else if (item.getStatus().contains("驳回")) {
                        holder.setBackgroundRes(R.id.tv_check, R.mipmap.record_status2);
                    } else if (item.getStatus().contains("超期")) {
                        holder.setBackgroundRes(R.id.tv_check, R.mipmap.record_status5);
                    } else {
                        holder.setBackgroundRes(R.id.tv_check, R.mipmap.record_status1);
                    }

                    holder.setVisible(R.id.label_2, false);
                    holder.setVisible(R.id.label_1, !TextUtils.isEmpty(item.getVisit_type()));
                    holder.setText(R.id.label_1, item.getVisit_type());

                    holder.setText(R.id.tv_time, item.getFollow_time());

                    // The red marker is always hidden in this list.
                    holder.setVisible(R.id.iv_red, false);
                    holder.setText(R.id.tv_number, "拜访总结：" + item.getVisit_summary());
                    holder.setText(R.id.tv_adviser, "销售顾问：" + item.getReal_name());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Under waiting "1", a status containing "待执行" opens the edit screen;
                            // every other waiting "1" or "2" case opens the detail. Under waiting
                            // "3", or with a non-zero is_edit, "待执行" or "待审核" opens edit, while
                            // "通过", "驳回" or any status containing "期" opens the detail. With
                            // is_edit 0 the detail opens.
                            if ("1".equals(waiting) || "2".equals(waiting)) {
                                if (item.getStatus().contains("待执行") && "1".equals(waiting)) {
                                    startActivity(new Intent(mActivity, FollowUpAddOrEditActivity.class)
                                            .putExtra("id", item.getId()));
                                } else {
                                    startActivity(new Intent(mActivity, FollowUpDetailActivity.class)
                                            .putExtra("id", item.getId()));
                                }
                            } else if ("3".equals(waiting)) {
                                if (item.getStatus().contains("待执行") || item.getStatus().contains("待审核")) {
                                    startActivity(new Intent(mActivity, FollowUpAddOrEditActivity.class)
                                            .putExtra("id", item.getId()));
                                } else if (item.getStatus().contains("通过") || item.getStatus().contains("期") || item.getStatus().contains("驳回")) {
                                    startActivity(new Intent(mActivity, FollowUpDetailActivity.class)
                                            .putExtra("id", item.getId()));
                                }
                            } else if (item.getIs_edit() != 0) { // 1编辑；0查看详情
                                if (item.getStatus().contains("待执行") || item.getStatus().contains("待审核")) {
                                    startActivity(new Intent(mActivity, FollowUpAddOrEditActivity.class)
                                            .putExtra("id", item.getId()));
                                } else if (item.getStatus().contains("通过") || item.getStatus().contains("期") || item.getStatus().contains("驳回")) {
                                    startActivity(new Intent(mActivity, FollowUpDetailActivity.class)
                                            .putExtra("id", item.getId()));
                                }
                            } else {
                                startActivity(new Intent(mActivity, FollowUpDetailActivity.class)
                                        .putExtra("id", item.getId()));
                            }
                        }
                    });
                }
            };
        }
        // Attaches whichever adapter the mode branch built.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Turns an option array into ModelVO chips. Each entry is split into key and value by
     * MenuUtil, and every ModelVO goes into the full list when one is given. Only the first three
     * also go into the visible list. The grid has three columns and uses FilterAdapter, with
     * narrow passed through, and nested scrolling is turned off.
     */
    private void setCommonRV(List<ModelVO> list, List<ModelVO> list1, String[] arr, RecyclerView recyclerView, boolean narrow) {
        if (arr != null) {
            for (int i = 0; i < arr.length; i++) {
                String key = MenuUtil.getArraysKey(arr[i]);
                String value = MenuUtil.getArraysValue(arr[i]);
                ModelVO vo = new ModelVO(value, key);
                if (list1 != null)
                    list1.add(vo);
                // Only the first three options go into the visible list, one row of the
                // three-column grid. The full list, when given, gets every option, sharing the
                // same objects as the visible list.
                if (i < 3)
                    list.add(vo);
            }
        } else {
            // With no array, for example follow_status when getConfig found no config, the full
            // list is cleared and the visible list stays empty.
            list1.clear();
        }
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView.setAdapter(new FilterAdapter(mActivity, R.layout.filter_text, list, narrow));
        recyclerView.setNestedScrollingEnabled(false);
    }


    //筛选 跟进记录：1.拜访类型,2.跟进情况
    private void setRecyclerView1() {
        // Builds the "跟进" grids: visit type and follow status, both expandable through their full
        // lists, plus the adviser chip row.
        setCommonRV(list1_1, list1_1_all, visit_type, recyclerView1_1, false);
        setCommonRV(list1_2, list1_2_all, follow_status, recyclerView1_2, false);
        //销售顾问
        Adviser.DataBean dataBean1 = new Adviser.DataBean("", "选择 >");
        // The placeholder becomes the first chip, and it is the only chip that reacts to taps.
        AdviserList.add(dataBean1);
        recyclerView1_3.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView1_3.setAdapter(new CommonAdapter<Adviser.DataBean>(mActivity, R.layout.filter_text, AdviserList) {
            @Override
            protected void convert(ViewHolder holder, Adviser.DataBean item, final int position) {
                // The chip at position 0 is the gray placeholder; each picked adviser after it is
                // drawn with the blue selected style.
                holder.setText(R.id.tv_filter_text, item.getRealname());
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
                        // Only the placeholder opens AdviserListActivity, passing the current
                        // AdviserList, placeholder included, as "AdviserList". Setting the flag
                        // first stops onResume from reloading when the picker closes.
                        if (position == 0) {
                            isActivityForResult = true;
                            startActivityForResult(new Intent(mActivity, AdviserListActivity.class)
                                            .putExtra("AdviserList", (Serializable) AdviserList),requestCode_adviser);
                        }
                    }
                });
            }
        });
        recyclerView1_3.setNestedScrollingEnabled(false);
    }

    //筛选：成交记录：1.展示类型,2.成交状态,3.销售顾问,4.买车方式,5.是否刷卡,6.是否保险,7.是否挂靠
    private void setRecyclerView2() {
        // list2_1 and list2_4 to list2_7 get no full list, so they never expand. The three yes/no
        // grids are built with narrow set to true.
        setCommonRV(list2_1, null, show_type, recyclerView2_1, false);
        setCommonRV(list2_2, list2_2_all, cusdeal_status, recyclerView2_2, false);

        setCommonRV(list2_4, null, buy_way, recyclerView2_4, false);
        setCommonRV(list2_5, null, is_or_not, recyclerView2_5, true);
        setCommonRV(list2_6, null, is_or_not, recyclerView2_6, true);
        setCommonRV(list2_7, null, is_or_not, recyclerView2_7, true);
        //销售顾问
        Adviser.DataBean dataBean2 = new Adviser.DataBean("", "选择 >");
        // Same placeholder-first adviser row as the "跟进" panel, bound to recyclerView2_3.
        AdviserList.add(dataBean2);
        recyclerView2_3.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView2_3.setAdapter(new CommonAdapter<Adviser.DataBean>(mActivity, R.layout.filter_text, AdviserList) {
            @Override
            protected void convert(ViewHolder holder, Adviser.DataBean item, final int position) {
                holder.setText(R.id.tv_filter_text, item.getRealname());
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
                        if (position == 0) {
                            isActivityForResult = true;
                            startActivityForResult(new Intent(mActivity, AdviserListActivity.class)
                                    .putExtra("AdviserList", (Serializable) AdviserList),requestCode_adviser);
                        }
                    }
                });
            }
        });
        recyclerView2_3.setNestedScrollingEnabled(false);
    }

    //筛选：战败记录：1.战败原因,2.销售顾问
    private void setRecyclerView3() {
        // Fail reason is the only expandable grid in the "战败" panel.
        setCommonRV(list3_1, list3_1_all, fail_reason, recyclerView3_1, false);
        //销售顾问
        Adviser.DataBean dataBean3 = new Adviser.DataBean("", "选择 >");
        // Same placeholder-first adviser row, bound to recyclerView3_2.
        AdviserList.add(dataBean3);
        recyclerView3_2.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView3_2.setAdapter(new CommonAdapter<Adviser.DataBean>(mActivity, R.layout.filter_text, AdviserList) {
            @Override
            protected void convert(ViewHolder holder, Adviser.DataBean item, final int position) {
                holder.setText(R.id.tv_filter_text, item.getRealname());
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
                        if (position == 0) {
                            isActivityForResult = true;
                            startActivityForResult(new Intent(mActivity, AdviserListActivity.class)
                                    .putExtra("AdviserList", (Serializable) AdviserList),requestCode_adviser);
                        }
                    }
                });
            }
        });
        recyclerView3_2.setNestedScrollingEnabled(false);
    }

    @OnClick(value = {R.id.iv_ry1_1, R.id.iv_ry1_2, R.id.iv_ry2_1, R.id.iv_ry2_2, R.id.iv_ry3_1})
    public void ClickSelect(View view) {
        // Flips an expand flag and redraws its grid. The flag is flipped before setIvRy reads it,
        // and the next addParams uses it to decide how strParams reads the lists.
        switch (view.getId()) {
            case R.id.iv_ry1_1:
                visitTypeExpanded = !visitTypeExpanded;
                setIvRy(visitTypeExpanded, iv_ry1_1, list1_1, list1_1_all, recyclerView1_1);
                break;
            case R.id.iv_ry1_2:
                followStatusExpanded = !followStatusExpanded;
                setIvRy(followStatusExpanded, iv_ry1_2, list1_2, list1_2_all, recyclerView1_2);
                break;
            case R.id.iv_ry2_2:
                dealStatusExpanded = !dealStatusExpanded;
                setIvRy(dealStatusExpanded, iv_ry2_2, list2_2, list2_2_all, recyclerView2_2);
                break;
            case R.id.iv_ry3_1:
                failReasonExpanded = !failReasonExpanded;
                setIvRy(failReasonExpanded, iv_ry3_1, list3_1, list3_1_all, recyclerView3_1);
                break;
            default:
                break;
        }
    }

    /**
     * 筛选条目设置
     *
     * @param expanded  展开状态
     * @param imageView 图标
     * @param newList   新集合（3）
     * @param oldList   旧集合（full）
     */
    private void setIvRy(boolean expanded, ImageView imageView, List<ModelVO> newList, List<ModelVO> oldList, RecyclerView recyclerView) {
        // Refills newList with all of oldList when expanded, or with its first min(3, size) items
        // when collapsed, then redraws. For example, with 5 options, expanding shows 5 and
        // collapsing shows 3; with 2 options both states show 2. The items are the same objects,
        // so selections survive the toggle.
        imageView.setImageDrawable(getResources().getDrawable(expanded ? R.mipmap.item_up : R.mipmap.item_down));
        int size = expanded ? oldList.size() : Math.min(3, oldList.size());
        // Clearing before refilling keeps duplicates out of the visible list.
        newList.clear();
        for (int i = 0; i < size; i++) {
            newList.add(oldList.get(i));
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }


    @SuppressLint("NewApi")
    @OnClick(value = {R.id.create_end_time1, R.id.create_start_time1, R.id.buy_end_time1, R.id.buy_start_time1, R.id.create_end_time2, R.id.create_start_time2, R.id.buy_end_time2, R.id.buy_start_time2, R.id.create_end_time3, R.id.create_start_time3,R.id.jc_start_time2,R.id.jc_end_time2})
    public void ClickTime(View view) {
        // Start labels call doTimePop with isAfter true and end labels with false. Each call
        // passes the same start/end pair that addParams reads for that range.
        switch (view.getId()) {
            case R.id.create_start_time1:// 跟进开始时间
                doTimePop(create_start_time1, create_end_time1, true);
                break;
            case R.id.create_end_time1:// 跟进结束时间
                doTimePop(create_start_time1, create_end_time1, false);
                break;
            case R.id.buy_start_time1:// 下次跟进开始时间
                doTimePop(buy_start_time1, buy_end_time1, true);
                break;
            case R.id.buy_end_time1:// 下次跟进结束时间
                doTimePop(buy_start_time1, buy_end_time1, false);
                break;
            case R.id.create_start_time2:// 订车开始时间
                doTimePop(create_start_time2, create_end_time2, true);
                break;
            case R.id.create_end_time2:// 订车结束时间
                doTimePop(create_start_time2, create_end_time2, false);
                break;
            case R.id.buy_start_time2:// 提车开始时间
                doTimePop(buy_start_time2, buy_end_time2, true);
                break;
            case R.id.buy_end_time2:// 提车结束时间
                doTimePop(buy_start_time2, buy_end_time2, false);
                break;
            case R.id.jc_start_time2:// 离厂开始时间
                doTimePop(jc_start_time2, jc_end_time2, true);
                break;
            case R.id.jc_end_time2:// 离厂结束时间
                doTimePop(jc_start_time2,jc_end_time2, false);
                break;
            case R.id.create_start_time3:// 战败开始时间
                doTimePop(create_start_time3, create_end_time3, true);
                break;
            case R.id.create_end_time3:// 战败结束时间
                doTimePop(create_start_time3, create_end_time3, false);
                break;
        }
    }


    //timePop
    @SuppressLint("NewApi")
    private void doTimePop(TextView tvTimeStart, TextView tvTimeEnd, boolean isAfter) {
        // Shows a date popup at the bottom of the screen. When a date is picked, it writes the
        // start label (isAfter true) or the end label (false). A pick is kept only if the other
        // end's tag is empty or the range passes the compareDate check; a rejected pick shows a
        // toast and leaves the label and tag as they were.
        ChangeDatePopwindow pwBir = new ChangeDatePopwindow(mActivity);
        pwBir.showAtLocation(tvTimeStart, Gravity.BOTTOM, 0, 0);
        pwBir.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day) {
                if (isAfter) {
                    // Month and day go through StringUtils.getZero before both the shown "/" label
                    // and the "-" tag are built from them.
                    String m = StringUtils.getZero(month);
                    String d = StringUtils.getZero(day);

                    String endTime = tvTimeEnd.getTag() + "";
                    String ableTime = year + "-" + m + "-" + d;
                    // An empty end tag means no end date has been picked, or the range was reset,
                    // so any start date is accepted.
                    if (TextUtils.isEmpty(endTime) || StringUtils.compareDate(endTime, ableTime) >= 0) {
                        // The "/" in the label is what addParams checks for; the tag holds the
                        // value that is sent.
                        tvTimeStart.setText(year + "/" + m + "/" + d + " >");
                        tvTimeStart.setTag(year + "-" + m + "-" + d);
                        tvTimeStart.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
                        tvTimeStart.setTextColor(getResources().getColor(R.color.text_blue));
                    } else {
                        ToastUtils.shortToast(mActivity, "日期不能晚于结束时间");
                    }
                } else {
                    String m = StringUtils.getZero(month);
                    String d = StringUtils.getZero(day);

                    String startTime = tvTimeStart.getTag() + "";
                    String ableTime = year + "-" + m + "-" + d;
                    // Mirror of the start check with the arguments swapped: the picked date is
                    // compared against the stored start tag.
                    if (TextUtils.isEmpty(startTime) || StringUtils.compareDate(ableTime, startTime) >= 0) {
                        tvTimeEnd.setText(year + "/" + m + "/" + d + " >");
                        tvTimeEnd.setTag(year + "-" + m + "-" + d);
                        tvTimeEnd.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
                        tvTimeEnd.setTextColor(getResources().getColor(R.color.text_blue));
                    } else {
                        ToastUtils.shortToast(mActivity, "日期不能早于开始时间");
                    }
                }


            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored, and AdviserList keeps its chips.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case requestCode_adviser: // 销售顾问
                    // The returned list replaces the current advisers, and the placeholder goes
                    // back to index 0 so the first chip still opens the picker. No reload starts
                    // here; the new advisers apply on the next OK, search or refresh.
                    AdviserList.clear();
                    List<Adviser.DataBean> list = (List<Adviser.DataBean>) data.getSerializableExtra("list_filter");
                    AdviserList.addAll(list);
                    AdviserList.add(0, new Adviser.DataBean("", "选择 >"));
                    if (title.equals("成交")) {
                        recyclerView2_3.getAdapter().notifyDataSetChanged();
                    } else if (title.equals("战败")) {
                        recyclerView3_2.getAdapter().notifyDataSetChanged();
                    } else if (title.equals("跟进")) {
                        recyclerView1_3.getAdapter().notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Clears the selection on every item and redraws the grid; it is used for the visible lists.
     */
    private void resetList(RecyclerView v, List<ModelVO> list) {
        for (ModelVO vo : list) {
            vo.setSelect(false);
        }
        v.getAdapter().notifyDataSetChanged();
    }

    /**
     * Same, but without a redraw, for the full lists that have no adapter of their own. It is
     * needed because strParams reads their hidden items from index 3 onward.
     */
    private void resetList(List<ModelVO> list) {
        for (ModelVO vo : list) {
            vo.setSelect(false);
        }
    }
}

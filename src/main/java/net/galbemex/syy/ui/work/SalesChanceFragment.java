/*
 * Shows a paged list of sales-opportunity customers fetched from the customer service, with tabbed
 * filter panels, sort options, keyword search, adviser, car and industry pickers, and date-range
 * selectors. initView builds everything in a fixed order: the menu config, the refresh layout, the
 * list adapter and the filter chip grids, and then the first load. Filter state lives in the views
 * and models themselves: ModelVO select flags, TextView text and tags, AdviserList, and three int
 * codes. getParams reads all of it again on every request. reLoadData resets the page and clears
 * the rows, loadMore keeps them, and loadData appends the rows of each successful page and
 * advances the page counter. Picker activities report back through onActivityResult, which updates
 * the adviser list, the car field or the industry chips.
 */
package net.galbemex.syy.ui.work;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.BindViews;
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

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseFragment;
import net.galbemex.syy.bean.Adviser;
import net.galbemex.syy.bean.CarModel;
import net.galbemex.syy.bean.CustomerVO;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.bean.ModelVO;
import net.galbemex.syy.eventbus.MessageEvent;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.ui.customer.CustomerInfoActivity;
import net.galbemex.syy.ui.customer.FilterAdapter;
import net.galbemex.syy.ui.record.CarListActivity;
import net.galbemex.syy.utils.GsonUtil;
import net.galbemex.syy.utils.MenuConfig;
import net.galbemex.syy.utils.MenuUtil;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.RoleUtils;
import net.galbemex.syy.utils.StringUtils;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.PupWndCar;
import net.galbemex.syy.widget.wheelview.ChangeAddressPopwindow2;
import net.galbemex.syy.widget.wheelview.ChangeDatePopwindow;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 销售机会
 */
public class SalesChanceFragment extends BaseFragment {

    /**
     * Holds the popup built by showPopupWindowCar, so that the popup's Cancel callback can dismiss
     * it.
     */
    private PopupWindow popWnd;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;

    /**
     * Backing list for the customer adapter. The adapter wraps this same instance, so reLoadData
     * clears it, loadData appends to it, and notifyDataSetChanged redraws from it.
     */
    private List<CustomerVO> list = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * The most recent list request. reLoadData unsubscribes it before clearing the rows, so a late
     * response from the previous filters is not delivered into the new list.
     */
    private Subscription loadSubscription;
    /**
     * 1-based page number sent as the "page" parameter. reLoadData resets it to 1 and loadData
     * increments it after each page with status 1.
     */
    private int page = 1;

    //选择的负责人列表
    private List<Adviser.DataBean> AdviserList = new ArrayList<>();

    /**
     * Keyword box. Its text is read on every loadData call and is sent as "keywords" only when it
     * is non-empty.
     */
    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * The three tab titles. click11 rewrites the text of index 0 to match the scope, and
     * setFilterVisibility swaps their triangle icons.
     */
    @BindViews({R.id.tv_filter_1, R.id.tv_filter_2, R.id.tv_filter_3})
    List<TextView> filterTitle;

    /**
     * The five sort options. The index of each view equals the code_filter_order value that
     * setOrder stores.
     */
    @BindViews({R.id.order_filter_1, R.id.order_filter_2, R.id.order_filter_3, R.id.order_filter_4, R.id.order_filter_5})
    List<TextView> orderFList;

    //排序的view
    @BindViews({R.id.line_1, R.id.line_2, R.id.line_3})
    List<View> viewList;

    //筛选的view
    @BindViews({R.id.layout_filer_1, R.id.layout_filer_2, R.id.layout_filer_3})
    List<View> view_filters;
    /**
     * Scope options. The position passed to click11 becomes code_filter_1 and selects which of
     * these views is highlighted.
     */
    @BindViews({R.id.c_filter_1, R.id.c_filter_2, R.id.c_filter_3})
    List<TextView> textViewList_c1;
    /**
     * Sub-options within the chosen scope. The position passed to click12 becomes code_filter_2,
     * and getParams maps values 1 and 2 to customer_status.
     */
    @BindViews({R.id.c_filter_11, R.id.c_filter_22, R.id.c_filter_33})
    List<TextView> textViewList_c2;
    //车型
    @BindView(R.id.tv_car_num)
    TextView tv_car_num;

    //购车地点
    @BindView(R.id.filter_address)
    TextView filter_address;

    /**
     * Adviser picker button. It shows the number of chosen advisers, turns red when the count is
     * above zero, and is visible only when the scope is 2.
     */
    @BindView(R.id.tv_filter_adviser)
    TextView tv_filter_adviser;
    /**
     * The three request codes are distinct, and onActivityResult uses them to route the adviser,
     * industry and car picker results.
     */
    private static final int requestCode_adviser = 0x1001;
    private static final int requestCode_Hang = 0x1551;
    private static final int requestCode_Car = 0x1031;
    /**
     * Shows the total count returned by the server with each page response.
     */
    @BindView(R.id.tv_filter_msg)
    TextView tv_filter_msg;

    /**
     * Starts as the resource array, and getConfig may replace it. MenuUtil splits each entry into
     * the key used as the id and the value shown as the label.
     */
    @BindArray(R.array.intention_level)
    String[] intention_level;
    //意向等级的view list
    @BindView(R.id.recycleView1)
    RecyclerView recyclerView1;
    //渠道来源
    @BindView(R.id.recycleView2)
    RecyclerView recyclerView2;
    //购买行业
    @BindView(R.id.recycleView3)
    RecyclerView recyclerView3;
    //客户状态
    @BindView(R.id.recycleView4)
    RecyclerView recyclerView4;
    //跟进方式
    @BindView(R.id.recycleView5)
    RecyclerView recyclerView5;
    //是否定点
    @BindView(R.id.recycleView6)
    RecyclerView recyclerView6;
    //是否购买保险
    @BindView(R.id.recycleView7)
    RecyclerView recyclerView7;
    //购买方式
    @BindView(R.id.recycleView8)
    RecyclerView recyclerView8;


    /**
     * Intention-level chips currently shown. When collapsed it holds the first four objects of
     * list_1_all; when expanded it holds all of them.
     */
    List<ModelVO> list_1;
    List<ModelVO> list_2;
    /**
     * Industry chips. The list starts empty and is filled only from the industry picker result.
     */
    List<ModelVO> list_3;
    List<ModelVO> list_4;
    /**
     * Follow-up chips. getParams sends only the index of the first selected entry.
     */
    List<ModelVO> list_5;
    List<ModelVO> list_6;
    List<ModelVO> list_7;
    List<ModelVO> list_8;
    /**
     * getConfig may replace this array, but the industry chips in list_3 are not built from it.
     */
    @BindArray(R.array.goal_industry)
    String[] goal_industry;
    @BindArray(R.array.buy_chanl)
    String[] buy_chanl;
    @BindArray(R.array.buy_way)
    String[] buy_way;

    @BindArray(R.array.follow_up)
    String[] follow_up;

    @BindArray(R.array.cus_status)
    String[] cus_status;

    /**
     * Replaces the industry, level, channel and buy-way arrays with server menu config when that
     * config and its data are present; otherwise the resource arrays stay. It must run before
     * setRecyclerView, which builds the chip lists from these arrays. The follow-up, status and
     * yes/no arrays always come from resources.
     */
    private void getConfig() {
        MenuConfigEntity config = MenuConfig.getInstance(mContext).getConfig();
        if (config != null && config.getData() != null) {
            goal_industry = config.getStrModelVO(config.getData().getGoal_industry());
            intention_level = config.getStrModelVO(config.getData().getIntention_level());
            buy_chanl = config.getStrModelVO(config.getData().getBuy_channel());
            buy_way = config.getStrModelVO(config.getData().getBuy_way());
        }
    }

    @BindArray(R.array.is_or_not)
    String[] is_or_not;
    //购买时间
    @BindView(R.id.create_start_time)
    TextView create_start_time;
    @BindView(R.id.create_end_time)
    TextView create_end_time;
    @BindView(R.id.buy_start_time)
    TextView buy_start_time;
    @BindView(R.id.buy_end_time)
    TextView buy_end_time;

    @Override
    protected int getLayout() {
        // Layout inflated by BaseFragment; every view bound in this class must exist in it.
        return R.layout.fragment_work_salechance;
    }

    /**
     * Order matters. The config must be loaded before the chip lists are built, and the chip lists
     * must exist before the first reLoadData, because getParams iterates list_1 through list_8.
     */
    @Override
    protected void initView() {
        // Loads the menu config first, because setRecyclerView reads the arrays it may replace.
        getConfig();
        initRefreshLayout();
        initRecycleView();
        //设置筛选里的 各个标签
        setRecyclerView();
        //负责人
        view.findViewById(R.id.tv_filter_adviser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current selection and the user id to the adviser picker. The chosen
                // list comes back through onActivityResult under requestCode_adviser.
                startActivityForResult(new Intent(mContext, AdviserListActivity.class)
                        .putExtra("AdviserList", (Serializable) AdviserList).putExtra("userId", App.getUser_2().getUid()), requestCode_adviser);
            }
        });
//        此处注释掉公海客户
        view.findViewById(R.id.line_filter_1).setVisibility(View.GONE);
        // Sort option 0 is hidden here, so the "intention" sort branch in getParams cannot be
        // chosen from the UI.
        view.findViewById(R.id.order_filter_1).setVisibility(View.GONE);
        // Non-employees start on scope 2, which getParams sends as status 4; employees keep the
        // default scope 1, sent as status 2.
        if (!RoleUtils.checkIsEmployee()) {
            code_filter_1 = 2;
        }
        // Applying the scope and the default sort before the first load sets the tab label and
        // resets the sub-filter to 0, so the first request matches what the screen shows.
        click11(code_filter_1);
        // Sort 4 is the default, and getParams adds no "sort" parameter for it.
        setOrder(code_filter_order);

        //搜索
        et_search.setCursorVisible(false);
        // The cursor stays hidden until the box is first tapped.
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search.setCursorVisible(true);
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action triggers a reload. Returning false for other
                // actions lets the system handle them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SystemUtils.hideKeyboard(getActivity());
                    reLoadData();
                    return true;
                }
                return false;
            }
        });
        // Also wires the inline search button and the reload that runs when the text is cleared.
        initSearch();
        //        负责人 筛选
        view.findViewById(R.id.c_filter_3).setVisibility(RoleUtils.checkIsEmployee() == false ? View.VISIBLE : View.GONE);
        // First load. It runs after setRecyclerView, because getParams dereferences every chip
        // list.
        reLoadData();

        // Industry selections are sent only while this flag is true, and nothing in this class
        // sets it back to false. The icon is updated to match the expanded state.
        industryExpanded = true;
        iv_ry_3.setImageDrawable(getResources().getDrawable(industryExpanded == false ? R.mipmap.item_down : R.mipmap.item_up));
    }

    /**
     * The inline search button and its divider are shown only while there is text. Clearing the
     * box reloads at once, so the list returns to the unfiltered keyword state without a confirm.
     */
    private void initSearch() {

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text means the keyword filter is removed, so the list is reloaded without
                // "keywords".
                if (s.toString().length() == 0) {
                    view.findViewById(R.id.tv_r_search).setVisibility(View.GONE);
                    view.findViewById(R.id.r_line).setVisibility(View.GONE);
                    reLoadData();
                } else {
                    view.findViewById(R.id.tv_r_search).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.r_line).setVisibility(View.VISIBLE);
                }
            }
        });
        // Inline search button: hides the keyboard and then reloads with the current keyword.
        view.findViewById(R.id.tv_r_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
                // Uses the hosting activity's focused view to get the window token the input
                // manager needs to hide the keyboard.
                imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                reLoadData();
            }
        });
    }

    @Override
    public void onResume() {
        // No extra work on resume; reloads come from user actions, pull-to-refresh and the bus
        // event.
        super.onResume();
    }

    /**
     * Classic header for pull-to-refresh and a ball-pulse footer for load-more, with the footer
     * animation colour taken from resources.
     */
    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        BallPulseFooter ballPulseFooter = new BallPulseFooter(mContext);
        ballPulseFooter.setAnimatingColor(ContextCompat.getColor(mContext, R.color.ball_color));
        refreshLayout.setRefreshFooter(ballPulseFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header animation ends after 2000 ms, whether or not the request has finished
                // by then.
                refreshLayout.finishRefresh(2000);
                // Pull-to-refresh clears the adviser selection and all panel filters before
                // reloading. Scope, sort and keyword are kept.
                AdviserList.clear();
                tv_filter_adviser.setText("责任人");
                tv_filter_adviser.setTextColor(getResources().getColor(R.color.text_black));
                reSet();
                reLoadData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The footer closes after 2000 ms. loadMore keeps the current rows and requests
                // the next page.
                refreshLayout.finishLoadmore(2000);
                loadMore();
            }
        });
    }


    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //        负责人列表
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == requestCode_adviser) {
            // The returned list replaces AdviserList entirely. For example, three chosen advisers
            // give the label "责任人(3)" in red, and an empty list restores the plain black label.
            List<Adviser.DataBean> list = (List<Adviser.DataBean>) data.getSerializableExtra("list_filter");
            AdviserList.clear();
            AdviserList.addAll(list);
            if (list.size() == 0) {
                tv_filter_adviser.setText("责任人");
                tv_filter_adviser.setTextColor(getResources().getColor(R.color.text_black));
            } else {
                tv_filter_adviser.setText("责任人(" + list.size() + ")");
                tv_filter_adviser.setTextColor(getResources().getColor(R.color.text_red));
            }
            // getParams sends the new selection as comma-joined user_ids.
            reLoadData();
        } else if (resultCode == Activity.RESULT_OK && requestCode == requestCode_Car && data != null) {
            // Only the first car in the returned list is used. Its id goes into the tag, and
            // getParams sends that tag as intention_car_id, because the text no longer contains
            // the all-models label.
            List<CarModel.DataBean> carlist = (List<CarModel.DataBean>) data.getSerializableExtra("list");
            if (carlist != null && carlist.size() > 0) {
                CarModel.DataBean carModel = carlist.get(0);
                tv_car_num.setText(carModel.getCar_name());
                tv_car_num.setTag(carModel.getId());
                tv_car_num.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
                tv_car_num.setTextColor(getResources().getColor(R.color.text_blue));
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == requestCode_Hang && data != null) {

            // A non-empty result replaces the contents of list_3 in place, keeping the adapter's
            // list reference. An empty or missing result leaves the earlier chips.
            List<ModelVO> industry_list = (List<ModelVO>) data.getSerializableExtra("mList");

            if (industry_list != null && industry_list.size() > 0) {
                list_3.clear();
                list_3.addAll(industry_list);
                recyclerView3.getAdapter().notifyDataSetChanged();
            }


        }
    }

    private void initRecycleView() {
        // Main customer list, backed by the shared list field.
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        // 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        recyclerView.setHasFixedSize(true);
        // Binds each CustomerVO row from the shared list. The tags for buy way, intention level,
        // buy type and goal strain are shown only when their text is non-empty.
        adapter = new CommonAdapter<CustomerVO>(mContext, R.layout.item_work_chance, list) {
            @Override
            protected void convert(ViewHolder holder, final CustomerVO customerVO, final int position) {
                holder.setText(R.id.tv_name, customerVO.getCustomer_name());
                holder.setText(R.id.tv_adviser, customerVO.getUsername());
                holder.setText(R.id.tv_item_carname, customerVO.getCarname());
                // Row number is 1-based. For example, position 0 shows "1".
                holder.setText(R.id.tv_count, "" + (position + 1));
                holder.setText(R.id.label_1, customerVO.getBuy_way());
                // setVisible hides an empty tag instead of leaving a blank chip.
                holder.setVisible(R.id.label_1, TextUtils.isEmpty(customerVO.getBuy_way()) == false);
                holder.setText(R.id.label_2, customerVO.getIntention_level());
                holder.setVisible(R.id.label_2, TextUtils.isEmpty(customerVO.getIntention_level()) == false);
                holder.setText(R.id.label_3, customerVO.getBuy_type());
                holder.setVisible(R.id.label_3, TextUtils.isEmpty(customerVO.getBuy_type()) == false);
                holder.setText(R.id.label_4, customerVO.getGoal_strain());
                holder.setVisible(R.id.label_4, TextUtils.isEmpty(customerVO.getGoal_strain()) == false);
                //                设置点击事件
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen with the customer, the current scope code, and
                        // the customer's own number under the "position" key.
                        startActivity(new Intent(mContext, CustomerInfoActivity.class).putExtra("CustomerVO", customerVO).
                                putExtra("code_filter_1", code_filter_1).
                                putExtra("position", customerVO.getNo()));
                    }
                });
            }
        };

        recyclerView.setAdapter(adapter);

    }

    /**
     * Load-more shows no progress dialog and keeps the page counter and the rows already loaded.
     */
    private void loadMore() {
        loadData(false);
    }

    private void reLoadData() {
        // page restarts at 1 and the list is emptied first,
        // so rows from older filters never mix with new ones.
        page = 1;
        // Stops any request still in flight, so its response cannot append rows after the list is
        // cleared.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        // The adapter is not notified here; the view updates when the new response arrives and
        // notifyDataSetChanged runs.
        list.clear();
        loadData(true);
    }

    /**
     * 加载数据
     */
    private void loadData(boolean showdisdialog) {
        // The blocking progress dialog appears only for full reloads. onCompleted or onError
        // dismisses it.
        if (showdisdialog) {
            ProgressUtils.showProgress(mContext, "");
        }
        // The parameters are rebuilt from the current view state on each call, so filter changes
        // apply to the next page as well.
        Map<String, String> params = getParams();
        // page advances only after a page with status 1, so a failed page is requested again
        // on the next load-more.
        params.put("page", "" + page);

        // The keyword is read at request time, so load-more keeps the keyword used on the first
        // page.
        if (!TextUtils.isEmpty(et_search.getText().toString())) {
            params.put("keywords", et_search.getText().toString());
        }
        // The request runs on the io scheduler, and the results are delivered on the main thread,
        // because onNext touches views.
        loadSubscription = RetrofitUtils.getInstance().getCustomerService()
                .getIntentionList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // Dismisses the dialog even when loadMore did not show it.
                        ProgressUtils.disShowProgress();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error only dismisses the dialog. No toast is shown and the
                        // list and page stay as they were.
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read once as a string. Missing "status" or "totalcon"
                            // keys throw, and the catch below handles that.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            int status = jsonObject.getInt("status");
                            String totalcon = jsonObject.getString("totalcon");
                            // The empty-state view is chosen by the literal string "0" in
                            // totalcon, not by the list size.
                            view.findViewById(R.id.view_dnodata).setVisibility("0".equals(totalcon) ? View.VISIBLE : View.GONE);
                            recyclerView.setVisibility("0".equals(totalcon) ? View.GONE : View.VISIBLE);
                            tv_filter_msg.setText("总共：" + totalcon + "条");
                            // The check runs before this page's rows are appended. For example,
                            // with totalcon "20", 20 rows already loaded and page 3, the server's
                            // detail message is shown as a toast.
                            if (totalcon.equals("" + list.size()) && page != 1) {
                                ToastUtils.shortToast(mContext, jsonObject.optString("detail"));
                            }
                            if (status == 1) {
                                String datastr = jsonObject.getString("data");
                                // Serves as a type check: if "data" is not a JSON array this
                                // throws, the catch below runs, and nothing is appended.
                                jsonObject.getJSONArray("data");
                                List<CustomerVO> list0 = GsonUtil.GsonToList(datastr, CustomerVO.class);
                                list.addAll(list0);
                                adapter.notifyDataSetChanged();
                                // The page advances only after rows are appended, so the next
                                // loadMore asks for the following page.
                                page++;
                            } else {
                                ToastUtils.shortToast(mContext, jsonObject.optString("detail"));
                                // On a non-1 status the detail message is shown and the list is
                                // redrawn, which also shows a list cleared by reLoadData.
                                adapter.notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            // A parse failure is only logged; list and page stay unchanged.
                            e.printStackTrace();
                            // The parse error is logged with the tag "aaa".
                            Log.e("aaa", "错误" + e.getMessage());
                        }
                    }
                });
    }

    //筛选的标签
    //公海客户、我的客户、下级客户
    private int code_filter_1 = 1;
    //客户列表、流失客户
    private int code_filter_2 = 0;
    /**
     * Sort code, ranging from 0 to 4. getParams maps 0 to 3 to sort keys, and 4 sends no sort
     * parameter.
     */
    private int code_filter_order = 4;


    //获取筛选的参数
    private Map<String, String> getParams() {
        // A new map is built on each call, so parameters from an earlier request never carry over.
        Map<String, String> params = new HashMap<>();
        // The scope maps to status as follows: 0 gives 1, 1 gives 2, and 2 gives 4 rather than 3.
        int status = code_filter_1 + 1;

        if (code_filter_1 == 2) {
            status = 4;
        }

        params.put("status", status + "");

        // The sub-filter 0 means all and is omitted. For example, code_filter_2 = 1 sends
        // customer_status "0", and 2 sends "1".
        if (code_filter_2 == 1 || code_filter_2 == 2) {
            params.put("customer_status", (code_filter_2 - 1) + "");
        }

        // The sort codes map to four server keys. Code 4, the default, falls through with no
        // "sort" entry.
        if (code_filter_order == 0) {
            params.put("sort", "intention");
        } else if (code_filter_order == 2) {
            params.put("sort", "level");
        } else if (code_filter_order == 3) {
            params.put("sort", "is_follow");
        } else if (code_filter_order == 1) {
            params.put("sort", "follow");
        }

        //意向等级
        StringBuffer intentionLevel = new StringBuffer();
        // Expanded, list_1 holds every level. Collapsed, it holds only the first four, so levels
        // from index 4 onward are read from list_1_all. The first four objects are shared, so each
        // level is counted once. For example, with six levels collapsed and levels 1 and 5
        // selected, the ids are joined as ",id1,id5".
        if (levelExpanded) {
            for (int i = 0; i < list_1.size(); i++) {
                ModelVO modelVO = list_1.get(i);
                if (modelVO.isSelect()) {
                    intentionLevel.append("," + list_1.get(i).getId());
                }
            }
        } else {
            for (int i = 0; i < list_1.size(); i++) {
                ModelVO modelVO = list_1.get(i);
                if (modelVO.isSelect()) {
                    intentionLevel.append("," + list_1.get(i).getId());
                }
            }
            for (int i = 4; i < list_1_all.size(); i++) {
                ModelVO modelVO = list_1_all.get(i);
                if (modelVO.isSelect()) {
                    intentionLevel.append("," + list_1_all.get(i).getId());
                }
            }
        }

        // Tracks whether any panel filter is active and drives the red dot on the filter tab.
        // Scope, sort, keyword, follow-up and advisers never set it.
        boolean flag = false;
        if (!TextUtils.isEmpty(intentionLevel)) {
            // substring(1) drops the leading comma left by the join. For example, ",a,b" becomes
            // "a,b".
            params.put("intention_level", intentionLevel.substring(1));
            flag = true;
        }
        //意向车型
        if (!tv_car_num.getText().toString().contains("全部车型")) {

            // The tag set by the car picker or the popup is sent. After reSet the label contains
            // the all-models text, so this branch is skipped.
            params.put("intention_car_id", "" + tv_car_num.getTag());
            flag = true;
        }
        //渠道来源
        StringBuffer channel_id = new StringBuffer();
        // Channel selections are joined by id in grid order. There is no collapsed view, so list_2
        // always holds every channel.
        for (int i = 0; i < list_2.size(); i++) {
            ModelVO modelVO = list_2.get(i);
            if (modelVO.isSelect()) {
                channel_id.append("," + list_2.get(i).getId());
            }
        }
        if (!TextUtils.isEmpty(channel_id)) {
            params.put("channel_id", channel_id.substring(1));
            flag = true;
        }
        //购买行业
        StringBuffer goal_industry = new StringBuffer();
        // Industry ids are sent only while industryExpanded is true. initView sets it to true, so
        // in practice every selected chip in list_3 is included.
        if (industryExpanded) {
            for (int i = 0; i < list_3.size(); i++) {
                ModelVO modelVO = list_3.get(i);
                if (modelVO.isSelect()) {
                    goal_industry.append("," + list_3.get(i).getId());
                }
            }
        }
        if (!TextUtils.isEmpty(goal_industry)) {
            params.put("goal_industry", goal_industry.substring(1));
            flag = true;
        }
        //客户状态
        StringBuffer cus_status = new StringBuffer();

        // Same collapsed and expanded handling as the intention levels. Entries from index 4 of
        // list_4_all are added when the grid shows only the first four.
        if (statusExpanded) {
            for (int i = 0; i < list_4.size(); i++) {
                ModelVO modelVO = list_4.get(i);
                if (modelVO.isSelect()) {
                    cus_status.append("," + list_4.get(i).getId());
                }
            }
        } else {
            for (int i = 0; i < list_4.size(); i++) {
                ModelVO modelVO = list_4.get(i);
                if (modelVO.isSelect()) {
                    cus_status.append("," + list_4.get(i).getId());
                }
            }
            for (int i = 4; i < list_4_all.size(); i++) {
                ModelVO modelVO = list_4_all.get(i);
                if (modelVO.isSelect()) {
                    cus_status.append("," + list_4_all.get(i).getId());
                }
            }
        }
        if (!TextUtils.isEmpty(cus_status)) {
            params.put("cus_status", cus_status.substring(1));
            flag = true;
        }
        //  跟进方式
        for (int i = 0; i < list_5.size(); i++) {
            // Sends the zero-based index of the first selected follow-up option, not its id, and
            // does not set flag.
            ModelVO modelVO = list_5.get(i);
            if (modelVO.isSelect()) {
                params.put("is_follow", "" + i);
                break;
            }
        }
        //        保程时间
        String startTime = create_start_time.getText().toString();
        // A range is sent only when both labels contain "/". Labels reset by reSet have none, and
        // a pick writes a slash date into the text. These tags hold the date in "yyyy-MM-dd" form.
        String endTime = create_end_time.getText().toString();
        if (startTime.contains("/") && endTime.contains("/")) {
            String startTime_value = "" + create_start_time.getTag();
            String endTime_value = "" + create_end_time.getTag();
            params.put("destine_car_time_s", startTime_value);
            params.put("destine_car_time_e", endTime_value);
            flag = true;
        }
        //        购买时间
        String buy_startTime = buy_start_time.getText().toString();
        String buy_endTime = buy_end_time.getText().toString();
        // Same both-ends rule as the other range. The buy-date tags are written with slashes, so
        // the values are sent as "yyyy/MM/dd".
        if (buy_startTime.contains("/") && buy_endTime.contains("/")) {
            String buy_startTime_value = "" + buy_start_time.getTag();
            String buy_endTime_value = "" + buy_end_time.getTag();
            params.put("get_car_time_s", buy_startTime_value);
            params.put("get_car_time_e", buy_endTime_value);
            flag = true;
        }
        //        购买方式
        for (int i = 0; i < list_8.size(); i++) {
            // Only the first selected buy way is sent, by id. The loop breaks as soon as one is
            // found.
            ModelVO modelVO = list_8.get(i);
            if (modelVO.isSelect()) {
                params.put("buy_way", modelVO.getId());
                flag = true;
                break;
            }

        }
        //        是否定点
        for (int i = 0; i < list_6.size(); i++) {
            // Only the first selected yes/no entry is sent, by id.
            ModelVO modelVO = list_6.get(i);
            if (modelVO.isSelect()) {
                params.put("is_anchored_company", modelVO.getId());
                flag = true;
                break;
            }

        }
        //        是否购买保险
        for (int i = 0; i < list_7.size(); i++) {
            // Reads list_7, which is built from the same yes/no array as list_6 but holds separate
            // objects, so the two selections are independent.
            ModelVO modelVO = list_7.get(i);
            if (modelVO.isSelect()) {
                params.put("is_buy_insurance", modelVO.getId());
                flag = true;
                break;
            }

        }


        // The red dot is refreshed on every request, so it reflects the filters actually sent.
        if (flag) {
            view.findViewById(R.id.tf_red).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.tf_red).setVisibility(View.GONE);
        }
        //负责人
        StringBuffer user_ids = new StringBuffer();
        // Every chosen adviser id is joined, whatever the current scope. Adviser selection does
        // not affect the red dot.
        for (Adviser.DataBean item_user : AdviserList) {
            user_ids.append("," + item_user.getUser_id());
        }
        if (!TextUtils.isEmpty(user_ids)) {

            params.put("user_ids", user_ids.substring(1));

        }
        // The caller adds "page" and "keywords" to this map before sending it.
        return params;
    }

    //筛选的逻辑
    private int filter_isshowing = -1;


    /**
     * Each tab toggles its own panel. Both cancel overlays close every panel and reload, so chip
     * choices already made are applied as if confirmed.
     */
    @OnClick({R.id.ll_tf_1, R.id.ll_tf_2, R.id.ll_tf_3, R.id.view_cancel_1, R.id.view_cancel_2})
    public void onFilterTitle(View view) {

        switch (view.getId()) {

            case R.id.ll_tf_1:
                setFilter(0);
                break;
            case R.id.ll_tf_2:
                setFilter(1);
                break;
            case R.id.ll_tf_3:
                setFilter(2);
                break;
            case R.id.view_cancel_1:
            case R.id.view_cancel_2:
                setFilterVisibility(-1, false);
                reLoadData();
                break;

        }


    }

    //根据点击设置内容的显示
    @SuppressLint("NewApi")
    private void setFilterVisibility(int type, boolean visible) {
        // Type -1 hides every panel. Calling with visible false also clears filter_isshowing, so
        // the next tab tap opens instead of closing.
        if (!visible) filter_isshowing = -1;
        for (int i = 0; i < view_filters.size(); i++) {
            if (type == -1) {
                view_filters.get(i).setVisibility(View.GONE);
            } else if (type == i) {
                view_filters.get(i).setVisibility(visible ? View.VISIBLE : View.GONE);
            } else {
                view_filters.get(i).setVisibility(View.GONE);
            }
        }
        for (int i = 0; i < viewList.size(); i++) {
            // INVISIBLE keeps the underline's layout space, so the tab row does not shift when the
            // active tab changes.
            viewList.get(i).setVisibility(visible && i == type ? View.VISIBLE : View.INVISIBLE);
        }
        for (int i = 0; i < filterTitle.size(); i++) {
            if (visible && i == type) {
                // The active tab gets the selected triangle icon; the others get the plain one.
                filterTitle.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.triangle_s), null);

            } else {
                filterTitle.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.triangle), null);
            }
        }

    }


    //设置筛选的 模块是显示还是隐藏
    private void setFilter(int type) {

        // Tapping the tab that is already open closes it; tapping a different tab switches to it.
        // For example, with tab 1 open, tapping 1 closes all panels and tapping 2 shows panel 2.
        if (filter_isshowing != -1 && filter_isshowing == type) {
            //隐藏
            setFilterVisibility(-1, false);
            filter_isshowing = -1;
        } else {
            setFilterVisibility(type, true);
            filter_isshowing = type;
        }


    }

    @OnClick({R.id.c_filter_1, R.id.c_filter_11, R.id.c_filter_2, R.id.c_filter_22, R.id.c_filter_3, R.id.c_filter_33})
    public void onFilterOne(View view) {

        switch (view.getId()) {
            case R.id.c_filter_1:
                click11(0);
                break;
            case R.id.c_filter_2:
                click11(1);
                break;
            case R.id.c_filter_3:
                click11(2);
                break;

            case R.id.c_filter_11:
                click12(0);
                setFilterVisibility(-1, false);
                reLoadData();
                break;
            case R.id.c_filter_22:
                click12(1);
                setFilterVisibility(-1, false);
                reLoadData();
                break;
            case R.id.c_filter_33:
                click12(2);
                setFilterVisibility(-1, false);
                reLoadData();
                break;

        }

    }

    private void click12(int position) {
        // Stores the sub-filter and highlights only the chosen option in blue.
        code_filter_2 = position;
        for (int i = 0; i < textViewList_c2.size(); i++) {
            if (i == position) {
                textViewList_c2.get(i).setTextColor(getResources().getColor(R.color.text_blue));
            } else {
                textViewList_c2.get(i).setTextColor(getResources().getColor(R.color.text_black));
            }
        }
    }

    //筛选的单选逻辑
    private void click11(int position) {
        // Sets the tab label for the scope. Positions outside 0 to 2 leave the label unchanged.
        if (position == 0) {
            filterTitle.get(0).setText("公海客户");
        } else if (position == 1) {
            filterTitle.get(0).setText("我的客户");
        } else if (position == 2) {
            filterTitle.get(0).setText("下属客户");

        }
        // The adviser button is shown only for scope 2. INVISIBLE keeps its space. The chosen
        // advisers are not cleared here, so getParams still sends them.
        tv_filter_adviser.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
        if (position == 0) {
            textViewList_c2.get(0).setText("全部公海客户");
        } else if (position == 1 || position == 2) {
            textViewList_c2.get(0).setText(position == 1 ? "全部我的客户" : "全部下属客户");
        }
        // Any scope change resets the sub-filter to "all", so customer_status is dropped.
        click12(0);
        code_filter_1 = position;
        // The bound is taken from textViewList_c2. Both lists bind three views, so every scope
        // option is restyled: the chosen one in blue on white, the rest in black on the background
        // colour.
        for (int i = 0; i < textViewList_c2.size(); i++) {
            if (i == position) {
                textViewList_c1.get(i).setTextColor(getResources().getColor(R.color.text_blue));
                textViewList_c1.get(i).setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                textViewList_c1.get(i).setTextColor(getResources().getColor(R.color.text_black));
                textViewList_c1.get(i).setBackgroundColor(getResources().getColor(R.color.bg_color));
            }
        }

    }


    @OnClick({R.id.order_filter_1, R.id.order_filter_2, R.id.order_filter_3, R.id.order_filter_4, R.id.order_filter_5})
    public void clickOrder(View view) {
        // Each sort option applies at once: setOrder stores the code and closes the panels, then
        // the list reloads from page 1.
        switch (view.getId()) {
            case R.id.order_filter_1:
                setOrder(0);
                reLoadData();
                break;
            case R.id.order_filter_2:
                setOrder(1);
                reLoadData();
                break;
            case R.id.order_filter_3:

                setOrder(2);
                reLoadData();
                break;
            case R.id.order_filter_4:

                setOrder(3);
                reLoadData();
                break;
            case R.id.order_filter_5:

                setOrder(4);
                reLoadData();
                break;
        }
    }

    /**
     * Stores the sort code, highlights the chosen option, and closes every panel.
     */
    private void setOrder(int type) {
        code_filter_order = type;
        for (int i = 0; i < orderFList.size(); i++) {
            if (i == type) {
                orderFList.get(i).setTextColor(getResources().getColor(R.color.text_blue));

            } else {
                orderFList.get(i).setTextColor(getResources().getColor(R.color.text_black));
            }
        }
        setFilterVisibility(-1, false);

    }

    /**
     * Full lists for the collapsible grids. The collapsed list shares its first four objects, so a
     * chip's select flag exists in exactly one place.
     */
    List<ModelVO> list_1_all = new ArrayList<>();
    List<ModelVO> list_3_all = new ArrayList<>();
    List<ModelVO> list_4_all = new ArrayList<>();

    /**
     * Builds all eight chip lists and their four-column grids from the arrays. Lists 1, 2, 4 and 8
     * split entries into key and value with MenuUtil; lists 5, 6 and 7 number their entries from
     * 1.
     */
    private void setRecyclerView() {

        //设置筛选里的 各个标签
        list_1 = new ArrayList<>();
        for (int i = 0; i < intention_level.length; i++) {
            String id = MenuUtil.getArraysKey(intention_level[i]);
            String value = MenuUtil.getArraysValue(intention_level[i]);
            // The collapsed grid shows one row of four, while list_1_all keeps every level. These
            // first four are the same objects as those in list_1_all.
            ModelVO levelVO = new ModelVO(value, id);
            if (i < 4) {
                list_1.add(levelVO);

            }
            list_1_all.add(levelVO);
        }
        // Four columns, so the collapsed list of four fills exactly one row.
        recyclerView1.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The adapter keeps this list instance. ClickSelect and reSet change it in place and then
        // notify.
        recyclerView1.setAdapter(new FilterAdapter(mContext, R.layout.filter_text, list_1));
        recyclerView1.setNestedScrollingEnabled(false);

        // Shows the expand toggle for the level grid.
        iv_ry_1.setVisibility(View.VISIBLE);
//        渠道来源
        list_2 = new ArrayList<>();
        for (int i = 0; i < buy_chanl.length; i++) {
            String id = MenuUtil.getArraysKey(buy_chanl[i]);
            String value = MenuUtil.getArraysValue(buy_chanl[i]);
            list_2.add(new ModelVO(value, id));
        }
        recyclerView2.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView2.setAdapter(new FilterAdapter(mContext, R.layout.filter_text, list_2));
        recyclerView2.setNestedScrollingEnabled(false);
//        购买行业
        list_3 = new ArrayList<>();
        // The industry grid starts empty and is filled only by the industry picker result.
        recyclerView3.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView3.setAdapter(new FilterAdapter(mContext, R.layout.filter_text, list_3));
        recyclerView3.setNestedScrollingEnabled(false);
        iv_ry_3.setVisibility(View.VISIBLE);

//        客户状态
        list_4 = new ArrayList<>();
        // Same split as the levels. The first four statuses go into list_4, and every status goes
        // into list_4_all.
        for (int i = 0; i < cus_status.length; i++) {
            String id = MenuUtil.getArraysKey(cus_status[i]);
            String value = MenuUtil.getArraysValue(cus_status[i]);
            ModelVO statusVO = new ModelVO(value, id);
            if (i < 4) {
                list_4.add(statusVO);

            }
            list_4_all.add(statusVO);
        }
        recyclerView4.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView4.setAdapter(new FilterAdapter(mContext, R.layout.filter_text, list_4));
        recyclerView4.setNestedScrollingEnabled(false);

        // Shows the expand toggle for the status grid.
        iv_ry_4.setVisibility(View.VISIBLE);
        //        跟进方式
        list_5 = new ArrayList<>();
        // Follow-up entries pair a 1-based number with the array text. getParams sends only the
        // index of the selected entry.
        for (int i = 0; i < follow_up.length; i++) {
            list_5.add(new ModelVO((i + 1) + "", follow_up[i]));
        }
        recyclerView5.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Grids 5 to 8 are built with the extra true argument, unlike grids 1 to 4. getParams
        // reads at most one selected entry from each of these lists.
        recyclerView5.setAdapter(new FilterAdapter(mContext, R.layout.filter_text, list_5, true));
        recyclerView5.setNestedScrollingEnabled(false);
        //        是否定点
        list_6 = new ArrayList<>();
        for (int i = 0; i < is_or_not.length; i++) {
            // list_6 and list_7 each create their own ModelVO objects from is_or_not, so selecting
            // in one grid does not mark the other.
            list_6.add(new ModelVO((i + 1) + "", is_or_not[i]));
        }
        recyclerView6.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView6.setAdapter(new FilterAdapter(mContext, R.layout.filter_text, list_6, true));
        recyclerView6.setNestedScrollingEnabled(false);

        //        是否购买保险
        list_7 = new ArrayList<>();
        for (int i = 0; i < is_or_not.length; i++) {
            list_7.add(new ModelVO((i + 1) + "", is_or_not[i]));
        }
        recyclerView7.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView7.setAdapter(new FilterAdapter(mContext, R.layout.filter_text, list_7, true));
        recyclerView7.setNestedScrollingEnabled(false);

        //        购买方式
        list_8 = new ArrayList<>();
        // Buy-way entries are split into key and value like the levels. The key is what getParams
        // sends as buy_way.
        for (int i = 0; i < buy_way.length; i++) {
            String id = MenuUtil.getArraysKey(buy_way[i]);
            String value = MenuUtil.getArraysValue(buy_way[i]);
            list_8.add(new ModelVO(value, id));
        }
        recyclerView8.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView8.setAdapter(new FilterAdapter(mContext, R.layout.filter_text, list_8, true));
        recyclerView8.setNestedScrollingEnabled(false);

    }

    //        展开收起
    private boolean levelExpanded = false;
    /**
     * The industry selections reach the request only while this is true.
     */
    private boolean industryExpanded = false;
    private boolean statusExpanded = false;
    @BindView(R.id.iv_ry_1)
    ImageView iv_ry_1;
    @BindView(R.id.iv_ry_3)
    ImageView iv_ry_3;
    @BindView(R.id.iv_ry_4)
    ImageView iv_ry_4;
    @BindView(R.id.iv_ry_5)
    ImageView iv_ry_5;

    @OnClick({R.id.iv_ry_1, R.id.iv_ry_4, R.id.iv_ry_5})
    public void ClickSelect(View view) {
        switch (view.getId()) {
            case R.id.iv_ry_1:

                // Flips the flag, and the icon follows it: down when collapsed, up when expanded.
                levelExpanded = levelExpanded == false;
                iv_ry_1.setImageDrawable(getResources().getDrawable(levelExpanded == false ? R.mipmap.item_down : R.mipmap.item_up));
                // Expanded shows every level; collapsed shows the first four, so at least four
                // levels must exist. The list is refilled with the same objects, so selections
                // survive. For example, with six levels, collapsing keeps levels 4 and 5 selected
                // in list_1_all, and getParams still sends them.
                int size = levelExpanded ? intention_level.length : 4;
                list_1.clear();
                for (int i = 0; i < size; i++) {
                    list_1.add(list_1_all.get(i));
                }
                recyclerView1.getAdapter().notifyDataSetChanged();
                break;
            case R.id.iv_ry_4:
                statusExpanded = statusExpanded == false;
                iv_ry_4.setImageDrawable(getResources().getDrawable(statusExpanded == false ? R.mipmap.item_down : R.mipmap.item_up));
                // cus_status.length equals the size of list_4_all, because that list is built from
                // the same array.
                int size4 = statusExpanded ? cus_status.length : 4;
                list_4.clear();
                for (int i = 0; i < size4; i++) {
                    list_4.add(list_4_all.get(i));
                }
                recyclerView4.getAdapter().notifyDataSetChanged();
                break;

        }
    }


    @SuppressLint("NewApi")
    @OnClick({R.id.create_start_time, R.id.create_end_time, R.id.buy_start_time, R.id.buy_end_time})
    public void ClickTime(View view) {

        switch (view.getId()) {
            case R.id.create_start_time:
                ChangeDatePopwindow mChangeBirthDialog_1 = new ChangeDatePopwindow(mContext);
                mChangeBirthDialog_1.showAtLocation(create_start_time, Gravity.BOTTOM, 0, 0);
                mChangeBirthDialog_1.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        String month_1 = StringUtils.getZero(month);
                        String day_1 = StringUtils.getZero(day);
                        // After reSet the end tag is "", which skips the order check, so a start
                        // date can be chosen first.
                        String end = create_end_time.getTag() + "";
                        String star = year + "-" + month_1 + "-" + day_1;
                        // A negative compareDate result rejects the pick with a toast and leaves
                        // the field unchanged.
                        if (!TextUtils.isEmpty(end) && StringUtils.compareDate(end, star) < 0) {
                            ToastUtils.shortToast(mContext, "日期不能晚于结束时间");
                        } else {
                            // The slash in the label is what getParams checks; the tag keeps the
                            // dash form that is sent.
                            create_start_time.setText(year + "/" + month_1 + "/" + day_1 + " >");
                            create_start_time.setTag(year + "-" + month_1 + "-" + day_1);
                            create_start_time.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
                            create_start_time.setTextColor(getResources().getColor(R.color.text_blue));
                        }
                    }
                });

                break;
            case R.id.create_end_time:
                ChangeDatePopwindow mChangeBirthDialog = new ChangeDatePopwindow(mContext);
                mChangeBirthDialog.showAtLocation(create_end_time, Gravity.BOTTOM, 0, 0);
                mChangeBirthDialog.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        String month_1 = StringUtils.getZero(month);
                        String day_1 = StringUtils.getZero(day);
                        String star = create_start_time.getTag() + "";
                        String end = year + "-" + month_1 + "-" + day_1;
                        // Mirrors the start-date check from the other side, using the start tag as
                        // the bound.
                        if (!TextUtils.isEmpty(star) && StringUtils.compareDate(end, star) < 0) {
                            ToastUtils.shortToast(mContext, "日期不能早于开始时间");
                        } else {
                            create_end_time.setText(year + "/" + month_1 + "/" + day_1 + " >");
                            create_end_time.setTag(year + "-" + month_1 + "-" + day_1);
                            create_end_time.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
                            create_end_time.setTextColor(getResources().getColor(R.color.text_blue));
                        }
                    }
                });

                break;
            case R.id.buy_start_time:
                ChangeDatePopwindow mChangeBirthDialog_3 = new ChangeDatePopwindow(mContext);
                // The anchor view only supplies the window; Gravity.BOTTOM decides where the popup
                // appears.
                mChangeBirthDialog_3.showAtLocation(create_start_time, Gravity.BOTTOM, 0, 0);
                mChangeBirthDialog_3.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        String month_1 = StringUtils.getZero(month);
                        String day_1 = StringUtils.getZero(day);
                        // The buy-date tags store slashes, so they are converted to dashes before
                        // being compared with the dash-built date.
                        String end = (buy_end_time.getTag() + "").replace("/", "-");
                        String star = year + "-" + month_1 + "-" + day_1;
                        if (!TextUtils.isEmpty(end) && StringUtils.compareDate(end, star) < 0) {
                            ToastUtils.shortToast(mContext, "日期不能晚于结束时间");
                        } else {
                            buy_start_time.setText(year + "/" + month_1 + "/" + day_1 + " >");
                            // The tag keeps slashes, and getParams sends this form unchanged as
                            // get_car_time_s.
                            buy_start_time.setTag(year + "/" + month_1 + "/" + day_1);
                            buy_start_time.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
                            buy_start_time.setTextColor(getResources().getColor(R.color.text_blue));
                        }
                    }
                });

                break;
            case R.id.buy_end_time:
                ChangeDatePopwindow mChangeBirthDialog_4 = new ChangeDatePopwindow(mContext);
                mChangeBirthDialog_4.showAtLocation(create_end_time, Gravity.BOTTOM, 0, 0);
                mChangeBirthDialog_4.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        String month_1 = StringUtils.getZero(month);
                        String day_1 = StringUtils.getZero(day);
                        String star = (buy_start_time.getTag() + "").replace("/", "-");
                        String end = year + "-" + month_1 + "-" + day_1;
                        if (!TextUtils.isEmpty(star) && StringUtils.compareDate(end, star) < 0) {
                            ToastUtils.shortToast(mContext, "日期不能早于开始时间");
                        } else {
                            buy_end_time.setText(year + "/" + month_1 + "/" + day_1 + " >");
                            // Stores the end date in the same slash form as the start tag, so the
                            // start picker's replace call can compare it.
                            buy_end_time.setTag(year + "/" + month_1 + "/" + day_1);
                            buy_end_time.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
                            buy_end_time.setTextColor(getResources().getColor(R.color.text_blue));
                        }
                    }
                });

                break;

        }

    }

    @OnClick(R.id.tv_car_num)
    public void ClickCarNum(View view) {
        //        选择车型
        startActivityForResult(new Intent(mContext, CarListActivity.class).putExtra("SingleSelect", true), requestCode_Car);

    }

    @SuppressLint("NewApi")
    private void showPopupWindowCar(final View v) {

        // The popup is created with an empty map. CheckSingle writes the car name and key into
        // tv_car_num, the same way the car picker result does.
        final Map<String, String> listData = new HashMap<String, String>();
        final PupWndCar pwcar = new PupWndCar(mContext, listData);
        popWnd = new PopupWindow(pwcar, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable together with focusable and outside-touchable settings lets a tap
        // outside or the back key dismiss the popup.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.setFocusable(true);
        popWnd.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);

        pwcar.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                // Cancel dismisses the popup held in popWnd. CheckSingle only updates the car
                // field.
                popWnd.dismiss();
            }

            @Override
            public void CheckSingle(String key, String value) {

                tv_car_num.setText(value);
                tv_car_num.setTag(key);
                tv_car_num.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
                tv_car_num.setTextColor(getResources().getColor(R.color.text_blue));

            }
        });
    }

    @SuppressLint("NewApi")
    @OnClick(R.id.filter_address)
    public void ClickAddress(View view) {
        // Address popup. The chosen province, city and area ids are stored under separate tag keys
        // on filter_address; getParams does not read them.
        ChangeAddressPopwindow2 mChangeAddressDialog = new ChangeAddressPopwindow2(mContext);
        // Sets the initial selection of the wheels before the popup is shown.
        mChangeAddressDialog.setAddress("广东省", "深圳市", "南山区");
        mChangeAddressDialog.showAtLocation(filter_address, Gravity.BOTTOM, 0, 0);

        mChangeAddressDialog.setAddresskListener(new ChangeAddressPopwindow2.OnAddressCListener() {
            @Override
            public void onClick(String province, String city, String area, String p_id, String c_id, String a_id) {

                // The label joins the names as province "/" city+area "/ >". For example, province
                // P, city C and area A give "P/CA/ >".
                filter_address.setText(province + "/" + city + area + "/ >");
                filter_address.setTag(R.id.id_province, p_id);
                filter_address.setTag(R.id.id_city, c_id);
                filter_address.setTag(R.id.id_area, a_id);
            }
        });
    }

    @SuppressLint("NewApi")
    @OnClick({R.id.tv_hang_ye, R.id.tv_ok, R.id.tv_reset})
    public void ClickOK(View view) {
        // The industry button opens the picker for requestCode_Hang, OK closes the panels and
        // reloads, and reset clears the filters without reloading.
        switch (view.getId()) {
            case R.id.tv_hang_ye:
                //                to 行业选择
                startActivityForResult(new Intent(mContext, GoalInsturyListActivity.class), requestCode_Hang);
                break;
            case R.id.tv_ok:
                setFilterVisibility(-1, false);
                reLoadData();
                break;
            case R.id.tv_reset:
                reSet();
                // Reset only clears the panel; the list changes after OK, cancel or another
                // reload.
                break;
        }


    }

    /**
     * Clears every chip selection, the industry chips, both date ranges and the car, and hides the
     * red dot. Scope, sort, keyword and advisers are left as they are; pull-to-refresh clears the
     * advisers separately.
     */
    @SuppressLint("NewApi")
    private void reSet() {
        //        意向等级
        resetList(recyclerView1, list_1);
        // The full list also has to be cleared, because a collapsed grid holds only the first four
        // levels, and selections beyond them would still be sent.
        resetList(list_1_all);
        //        渠道来源
        resetList(recyclerView2, list_2);
        //        购买行业
        list_3.clear();
        // Industry chips come only from the picker, so they are emptied rather than unselected.
        recyclerView3.getAdapter().notifyDataSetChanged();
        //        客户状态
        resetList(recyclerView4, list_4);
        resetList(list_4_all);
        //        跟进方式
        resetList(recyclerView5, list_5);
        //        是否定点
        resetList(recyclerView6, list_6);
        //        是否购买保险
        resetList(recyclerView7, list_7);
        //        购买方式
        resetList(recyclerView8, list_8);
        //        保乘- -购车
        resetTime(create_end_time, "结束日期 >", false);
        // The reset labels contain no slash, so getParams skips both date ranges.
        resetTime(create_start_time, "开始日期 >", false);
        resetTime(buy_end_time, "结束日期 >", false);
        resetTime(buy_start_time, "开始日期 >", false);
        // Empty tags make the date pickers skip the order check against the other end.
        create_end_time.setTag("");
        create_start_time.setTag("");
        buy_end_time.setTag("");
        buy_start_time.setTag("");
        //        购车车型
        resetTime(tv_car_num, "全部车型 >", false);
        // The all-models label makes getParams skip intention_car_id, and the tag is emptied as
        // well.
        tv_car_num.setTag("");
        view.findViewById(R.id.tf_red).setVisibility(View.GONE);


    }

    //重置
    private void resetList(RecyclerView recyclerView, List<ModelVO> list) {
        // Clears the flags on the shared model objects and then redraws the grid that shows them.
        for (ModelVO modelVO : list) {
            modelVO.setSelect(false);
        }
        recyclerView.getAdapter().notifyDataSetChanged();

    }

    /**
     * For full lists that have no adapter of their own. Their hidden entries are not in any grid,
     * so nothing needs to be redrawn.
     */
    private void resetList(List<ModelVO> list) {
        for (ModelVO modelVO : list) {
            modelVO.setSelect(false);
        }
    }

    @SuppressLint("NewApi")
    private void resetTime(TextView textView, String title, boolean b) {
        // b true styles the field as chosen (blue border and text) and false as empty (gray
        // border, black text). Every call in reSet passes false.
        if (b) {

            textView.setText(title);
            textView.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
            textView.setTextColor(getResources().getColor(R.color.text_blue));
        } else {

            textView.setText(title);
            textView.setBackground(getResources().getDrawable(R.drawable.rect_gray_border));
            textView.setTextColor(getResources().getColor(R.color.text_black));

        }
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Reloads from page 1 only when the event message equals this exact string; any other
        // message is ignored.
        if ("ribaojike".equals(event.getMessage())) {
            reLoadData();
        }
    }

}

/*
 * Shows a paged, searchable list of customer records from the customer service, with a filter
 * panel that builds each request's query map. Every filter, sort, search, refresh and event action
 * ends in reLoadData. reLoadData cancels any request in flight, sets page back to 1, empties the
 * shared list and calls loadData; the load-more footer calls loadData without clearing. Each time
 * a page is requested, getParams reads the fragment's filter state: scope code, second-row code,
 * sort code, selected option items, tagged date and address views, and chosen advisers. initView
 * has to build the option lists before its first reLoadData, because getParams iterates them.
 */
package net.galbemex.syy.ui.work;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseFragment;
import net.galbemex.syy.bean.Adviser;
import net.galbemex.syy.bean.CustomerVO;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.bean.ModelVO;
import net.galbemex.syy.eventbus.EventCustomerAdd;
import net.galbemex.syy.eventbus.MessageEvent;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.customer.CustomerInfoActivity;
import net.galbemex.syy.ui.customer.FilterAdapter;
import net.galbemex.syy.utils.GsonUtil;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.MenuConfig;
import net.galbemex.syy.utils.MenuUtil;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.RoleUtils;
import net.galbemex.syy.utils.StringUtils;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.wheelview.ChangeAddressPopwindow2;
import net.galbemex.syy.widget.wheelview.ChangeDatePopwindow;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Extends BaseFragment, which supplies view, mContext and the initView and getLayout hooks
 * overridden here.
 */
public class CustomerFragment extends BaseFragment {
    private RecyclerView recyclerView;
    /**
     * Built over list, so loadData and reLoadData change list in place and then call
     * notifyDataSetChanged instead of giving the adapter a new list.
     */
    private CommonAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * reLoadData empties this list and each successful page appends to it, so its size is the
     * count of rows loaded so far; loadData compares that count with totalcon.
     */
    private List<CustomerVO> list = new ArrayList<>();
    /**
     * The next page number to request. reLoadData sets it to 1, and it
     * goes up by one only after a page with status 1 arrives.
     */
    private int page = 1;
    /**
     * Handle of the latest getCustomerList request; cancelLoad uses it to drop a request that is
     * still in flight.
     */
    private Subscription subscription;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling first keeps a late response from reaching the list and views after the
        // fragment is gone; the EventBus registration made at the end of initView is then undone.
        cancelLoad();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // Runs before setRecyclerView, which builds the filter option lists from customer_type,
        // customer_level and source_id.
        getConfig();
        initRefreshLayout();
        initRecycleView();

        // Must also come before reLoadData below: getParams iterates list_1 to list_5 and
        // list_3_all and list_4_all, which this call fills.
        setRecyclerView();

        view.findViewById(R.id.tv_filter_adviser).setOnClickListener(v -> {
            // The picker receives the current adviser selection and the user id; its answer comes
            // back in onActivityResult under requestCode_adviser.
            startActivityForResult(new Intent(mContext, AdviserListActivity.class)
                    .putExtra("AdviserList", (Serializable) AdviserList)
                    .putExtra("userId", App.getUser_2().getUid()), requestCode_adviser);
        });

        // Non-employees start in scope 2 instead of the field default 1. click11 then sets the
        // titles, resets the second row to 0 and shows the adviser button only for scope 2.
        if (!RoleUtils.checkIsEmployee()) {
            code_filter_1 = 2;
        }
        click11(code_filter_1);
        setOrder(code_filter_order);

        // The cursor stays hidden until the field is tapped.
        et_search.setCursorVisible(false);
        et_search.setOnClickListener(v -> {
            et_search.setCursorVisible(true);
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; any other action returns false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SystemUtils.hideKeyboard(getActivity());
                    reLoadData();
                    return true;
                }
                return false;
            }
        });

        initSearch();

        // The third scope button is shown only to non-employees, the same group that starts in
        // scope 2 above.
        boolean isVisible = !RoleUtils.checkIsEmployee();
        view.findViewById(R.id.c_filter_3).setVisibility(isVisible ? View.VISIBLE : View.GONE);

        // First load of page 1. EventBus is registered right after it, and onDestroy unregisters
        // it.
        reLoadData();

        EventBus.getDefault().register(this);
    }

    /**
     * Shows the search button only while the field has text. The list reloads when the text is
     * cleared or the button is tapped; typing alone does not reload.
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
                // Deleting the last character reloads right away, so the list goes back to the
                // unfiltered result without a tap.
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

        view.findViewById(R.id.tv_r_search).setOnClickListener(v -> {
            // Hides the keyboard through the window token of the activity's focused view before
            // reloading; loadData reads the keyword straight from et_search.
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            reLoadData();
        });
    }

    /**
     * Replaces the three option arrays with the cached menu config's values when both the config
     * and its data exist; otherwise the arrays are left as they are.
     */
    private void getConfig() {
        MenuConfigEntity config = MenuConfig.getInstance(mContext).getConfig();
        if (config != null) {
            if (config.getData() != null) {
                customer_level = config.getStrModelVO(config.getData().getCustomer_level());
                customer_type = config.getStrModelVO(config.getData().getCustomer_type());
                source_id = config.getStrModelVO(config.getData().getSource_id());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Two message strings are handled. The first resets the panel, clears the chosen advisers,
        // switches to scope 0 with order 4 (no sort key) and reloads; the adviser label needs no
        // reset because click11(0) hides it. The second only reloads with the current filters, and
        // any other message is ignored.
        if ("gonghaikehu".equals(event.message)) {
            LogUtils.error("TAG", "公海客户");
            reSet();
            AdviserList.clear();
            click11(0);
            setOrder(4);
            reLoadData();
        } else if ("ribaojike".equals(event.getMessage())) {
            reLoadData();
        }
    }

    @Subscribe
    public void onMessageEvent(EventCustomerAdd event) {
        // Only status 111 triggers a reload; other statuses of this event are ignored.
        if (event.getStatus() == 111) {
            reLoadData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored unless the picker returned RESULT_OK with data.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == requestCode_adviser) {
                // The returned list replaces AdviserList entirely; getParams later joins its user
                // ids into user_ids.
                List<Adviser.DataBean> list_filter = (List<Adviser.DataBean>) data.getSerializableExtra("list_filter");
                AdviserList.clear();
                AdviserList.addAll(list_filter);
                // An empty choice restores the plain black label. Otherwise the count is shown in
                // red, e.g. three advisers give 责任人(3).
                if (list_filter.size() == 0) {
                    tv_filter_adviser.setText("责任人");
                    tv_filter_adviser.setTextColor(getResources().getColor(R.color.text_black));
                } else {
                    tv_filter_adviser.setText("责任人(" + list_filter.size() + ")");
                    tv_filter_adviser.setTextColor(getResources().getColor(R.color.text_red));
                }
                reLoadData();
            }
        }
    }

//==========================
//===========   CUSTOMER
//==========================

    private void initRefreshLayout() {
        // Pull to refresh resets every filter, including the chosen advisers, before reloading.
        // Load more keeps all filters and the rows already loaded.
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        //setRefreshHeader 设置Header
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        //setRefreshFooter 设置Footer
        BallPulseFooter ballPulseFooter = new BallPulseFooter(mContext);
        ballPulseFooter.setAnimatingColor(ContextCompat.getColor(mContext, R.color.ball_color));
        refreshLayout.setRefreshFooter(ballPulseFooter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after a fixed 2000 ms, whenever the request actually finishes;
                // reLoadData shows its own progress dialog.
                refreshLayout.finishRefresh(2000);
                // Advisers are cleared here directly because reSet covers only the filter panel,
                // not AdviserList or its label.
                AdviserList.clear();
                tv_filter_adviser.setText("责任人");
                tv_filter_adviser.setTextColor(getResources().getColor(R.color.text_black));
                reSet();
                reLoadData();
            }
        });
        //2.点击加载更多
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The footer closes after the same 2000 ms. loadMore requests the page in page
                // without clearing the list.
                refreshlayout.finishLoadmore(2000);
                loadMore();
            }
        });
    }

    private void initRecycleView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        LogUtils.info("wlb", "加载CustomerFragment");
        // convert reads list through the adapter and reads the live code_filter_1, so rows rebound
        // after a scope change reflect the new scope.
        adapter = new CommonAdapter<CustomerVO>(mContext, R.layout.item_work_customer, list) {
            @Override
            protected void convert(ViewHolder holder, final CustomerVO customerVO, final int position) {

                // The follow marker shows only when is_follow is "1" and the scope is not 0. Every
                // other case hides it, which also clears a marker left on a recycled row.
                if("1".equals(customerVO.getIs_follow())){
                    if(code_filter_1 == 0){//公海
                        holder.setVisible(R.id.iv_followup, false);
                    }else {
                        holder.setVisible(R.id.iv_followup, true);
                    }
                }else {
                    holder.setVisible(R.id.iv_followup, false);
                }

                ImageView imageView = holder.getView(R.id.iv_header);
                Glide.with(mContext).load(customerVO.getCustomer_img()).error(R.mipmap.header_img)
                        .bitmapTransform(new CropCircleTransformation(mContext)).crossFade().into(imageView);

                holder.setText(R.id.tv_name, customerVO.getCustomer_name());
                holder.setText(R.id.tv_company, customerVO.getCompany_name());
                // In scope 0 the adviser line gets a 原 prefix and shows old_user_name; in the
                // other scopes it shows username.
                holder.setText(R.id.tv_adviser,(code_filter_1 == 0 ? "原" : "")+ "销售顾问：" + (code_filter_1 == 0 ? customerVO.getOld_user_name() : customerVO.getUsername()));

                holder.setText(R.id.tv_item_1, customerVO.getCarname());
                // City and area are joined with no separator.
                holder.setText(R.id.tv_item_21, customerVO.getCity_id() + customerVO.getArea_id());
                holder.setText(R.id.tv_item_22, customerVO.getIntention_level());
                // Any 无 in these dates is swapped for a dash placeholder shaped like a date. These
                // three getters are expected to return non-null strings here.
                holder.setText(R.id.tv_item_31, customerVO.getNew_follow_time().replace("无", "------/----/----"));
                holder.setText(R.id.tv_item_32, customerVO.getNext_follow_time().replace("无", "------/----/----"));
                holder.setText(R.id.tv_item_add_time, customerVO.getAdd_time().replace("无", "------/----/----"));

                holder.setText(R.id.label_1, customerVO.getCustomer_level());
                // Each label is hidden when its source text is empty; label_2 depends on
                // intention_times, not on the composed "个机会" text.
                holder.setVisible(R.id.label_1, !TextUtils.isEmpty(customerVO.getCustomer_level()));
                holder.setText(R.id.label_2, customerVO.getIntention_times() + "个机会");
                holder.setVisible(R.id.label_2, !TextUtils.isEmpty(customerVO.getIntention_times()));
                holder.setText(R.id.label_3, customerVO.getCustomer_status());
                holder.setVisible(R.id.label_3, !TextUtils.isEmpty(customerVO.getCustomer_status()));
                holder.setText(R.id.label_4, customerVO.getCus_status());
                holder.setVisible(R.id.label_4, !TextUtils.isEmpty(customerVO.getCus_status()));
                // isShow lives on the CustomerVO, so an expanded row stays expanded when it
                // scrolls away and is rebound.
                holder.setVisible(R.id.ll_detail, customerVO.isShow());
                holder.setText(R.id.tv_show, customerVO.isShow() ? "收起" : "展开");
                holder.setImageDrawable(R.id.iv_show, getResources().getDrawable(customerVO.isShow() ? R.mipmap.item_up : R.mipmap.item_down));

                //展开/收起
                holder.setOnClickListener(R.id.ll_show, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flipping the flag and redrawing only this position makes convert rebind
                        // the row with the new state; position is the one captured at bind time.
                        customerVO.setShow(!customerVO.isShow());
                        notifyItemChanged(position);
                    }
                });
                //客户详情
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives the whole record and the current scope code.
                        startActivity(new Intent(mContext, CustomerInfoActivity.class)
                                .putExtra("CustomerVO", customerVO)
                                .putExtra("code_filter_1", code_filter_1)
                        );
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void loadMore() {
        // Requests the page held in page without clearing list or showing the progress dialog, so
        // new rows are appended after the existing ones.
        loadData(false);
    }

    private void cancelLoad() {
        // Unsubscribing drops a response still on its way, so an earlier request can neither
        // append to a freshly cleared list nor advance page. The dialog is dismissed here because
        // onCompleted will no longer run.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            ProgressUtils.disShowProgress();
        }
    }

    private void reLoadData() {
        // The order matters: cancel first, then set page to 1 and empty list, then request with
        // the progress dialog shown.
        cancelLoad();
        page = 1;
        list.clear();
        loadData(true);
    }

    private void loadData(boolean isShow) {
        // et_search is made visible on every load.
        et_search.setVisibility(View.VISIBLE);

        if (isShow) {
            // Only reLoadData passes true; onCompleted or onError dismisses the dialog.
            ProgressUtils.showProgress(mContext, "");
        }

        // The map is rebuilt from the current filters on every page. Filters changed without a
        // reload therefore still apply to the next load more.
        Map<String, String> map = getParams();
        map.put("page", page + "");
        // The keyword is sent only when it is non-empty.
        if (!TextUtils.isEmpty(et_search.getText().toString()))
            map.put("keywords", et_search.getText().toString());

        // The request runs on the io scheduler and the observer on the main thread, so onNext may
        // update views directly.
        subscription = RetrofitUtils.getInstance().getCustomerService()
                .getCustomerList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        // The adapter is refreshed even on failure because reLoadData may already
                        // have emptied list; without this the old rows would stay on screen.
                        adapter.notifyDataSetChanged();
                        ToastUtils.shortToast(mContext, "加载失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read as JSON with status, totalcon, data and detail. A
                            // missing status or totalcon throws and is only logged below.
                            JSONObject obj = new JSONObject(responseBody.string());
                            int status = obj.getInt("status");

                            String totalcon = obj.getString("totalcon");
                            // totalcon is compared as a string. "0" shows the empty view and hides
                            // the list, any other value does the reverse, and the value is also
                            // shown as the total.
                            view.findViewById(R.id.view_dnodata).setVisibility(totalcon.equals("0") ? View.VISIBLE : View.GONE);
                            recyclerView.setVisibility(totalcon.equals("0") ? View.GONE : View.VISIBLE);
                            tv_filter_msg.setText("总共：" + totalcon + "条");

                            // This is checked before the new page is added. With totalcon "20", 20
                            // rows already loaded and page above 1, the server's detail text is
                            // shown as a toast.
                            if (totalcon.equals("" + list.size()) && page != 1) {
                                ToastUtils.shortToast(mContext, obj.optString("detail"));
                            }
                            // Only status 1 appends data and advances page. Any other status keeps
                            // page, so the next load more asks for the same page again.
                            if (status == 1) {
                                List<CustomerVO> dataList = GsonUtil.GsonToList(obj.getString("data"), CustomerVO.class);
                                list.addAll(dataList);
                                adapter.notifyDataSetChanged();
                                page++;
                            } else {
                                ToastUtils.shortToast(mContext, obj.optString("detail"));
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // A parse failure is only logged; list and page stay as they were.
                            e.printStackTrace();
                            Log.e("aaa", "错误" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Index of the open filter panel, 0 to 2, or -1 when all are closed. setFilter reads it to
     * choose between opening a panel and closing the open one.
     */
    private int filter_isshowing = -1;

    /**
     * Builds the query map from the filter state. As a side effect it shows the red marker tf_red
     * when any panel filter is set: type, level, source, chance status, follow, either date range
     * or area. Chosen advisers are sent but do not light the marker.
     */
    private Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        int a1 = code_filter_1;
        // Scope codes map to status as 0 → "1", 1 → "2" and 2 → "4", because 2 is first bumped to
        // 3 and then one is added.
        if (a1 == 2) {
            a1 = 3;
        }
        params.put("status", (a1 + 1) + "");

        int a2 = code_filter_2;
        // Second-row code 0 sends nothing; 1 sends customer_status "0" and 2 sends "1".
        if (a2 == 1 || a2 == 2) params.put("customer_status", (a2 - 1) + "");

        // Orders 0 to 3 pick a sort key; order 4, the default, sends none.
        if (code_filter_order == 0) {
            params.put("sort", "intention");
        } else if (code_filter_order == 2) {
            params.put("sort", "level");//客户等级
        } else if (code_filter_order == 3) {
            params.put("sort", "is_follow");//是否关注
        } else if (code_filter_order == 1) {
            params.put("sort", "follow");
        }

        boolean isSelect = false;
        StringBuffer m1 = new StringBuffer();
        // Selected ids are joined with a leading comma that substring(1) drops. With ids 3 and 5
        // selected, the buffer holds ",3,5" and the value sent is "3,5".
        for (ModelVO vo : list_1) {
            if (vo.isSelect()) {
                m1.append("," + vo.getId());
            }
        }
        if (!TextUtils.isEmpty(m1)) {
            isSelect = true;
            params.put("customer_type", m1.substring(1));//客户类别
        }


        StringBuffer m2 = new StringBuffer();
        for (ModelVO vo : list_2) {
            if (vo.isSelect()) {
                m2.append("," + vo.getId());
            }
        }
        if (!TextUtils.isEmpty(m2)) {
            isSelect = true;
            params.put("customer_level", m2.substring(1));//客户等级
        }

        StringBuffer m3 = new StringBuffer();
        // When expanded, list_3 already holds every option. When collapsed it holds only the first
        // four, so the rest are read from list_3_all from index 4 on. Both lists share the same
        // objects, so each selected option is sent once either way.
        if (b3) {//展开选项的selected
            for (ModelVO vo : list_3) {
                if (vo.isSelect()) {
                    m3.append("," + vo.getId());
                }
            }
        } else {
            for (ModelVO vo : list_3) {//前4条的selected
                if (vo.isSelect()) {
                    m3.append("," + vo.getId());
                }
            }
            for (int i = 4; i < list_3_all.size(); i++) {//收起选项的selected
                if (list_3_all.get(i).isSelect()) {
                    m3.append("," + list_3_all.get(i).getId());
                }
            }
        }
        if (!TextUtils.isEmpty(m3)) {
            isSelect = true;
            params.put("source_id", m3.substring(1));//客户来源
        }

        StringBuffer m4 = new StringBuffer();
        // Same expanded or collapsed handling as the source filter, over list_4 and list_4_all.
        if (b4) {//展开选项的selected
            for (ModelVO vo : list_4) {
                if (vo.isSelect()) {
                    m4.append("," + vo.getId());
                }
            }
        } else {
            for (ModelVO vo : list_4) {//前4条的selected
                if (vo.isSelect()) {
                    m4.append("," + vo.getId());
                }
            }
            for (int i = 4; i < list_4_all.size(); i++) {//收起选项的selected
                if (list_4_all.get(i).isSelect()) {
                    m4.append("," + list_4_all.get(i).getId());
                }
            }
        }
        if (!TextUtils.isEmpty(m4)) {
            isSelect = true;
            params.put("chance_status", m4.substring(1));
        }

        // Only the first selected follow option counts, and the value sent is its 0-based index,
        // e.g. selecting the second option sends "1".
        String m5 = "";
        for (int i = 0; i < list_5.size(); i++) {
            if (list_5.get(i).isSelect()) {
                m5 = (i) + "";
                break;
            }
        }
        if (!TextUtils.isEmpty(m5)) {
            isSelect = true;
            params.put("is_follow", m5);//是否关注
        }

        String create_start_timeStr = create_start_time.getText().toString();
        String create_end_timeStr = create_end_time.getText().toString();
        // A range is sent only when both labels contain "/". A picked date puts one there and the
        // reset text has none. The values sent are the dashed tags set by the pickers.
        if (create_start_timeStr.contains("/") && create_end_timeStr.contains("/")) {
            isSelect = true;
            params.put("add_time_s", create_start_time.getTag() + "");//添加时间开始
            params.put("add_time_e", create_end_time.getTag() + "");//添加时间结束
        }

        String followup_start_timeStr = followup_start_time.getText().toString();
        String followup_end_timeStr = followup_end_time.getText().toString();
        if (followup_start_timeStr.contains("/") && followup_end_timeStr.contains("/")) {
            isSelect = true;
            params.put("next_follow_time_s", followup_start_time.getTag() + "");//下次跟进时间开始
            params.put("next_follow_time_e", followup_end_time.getTag() + "");//下次跟进时间结束
        }

        String filter_addressStr = filter_address.getText().toString();
        // Any label without 全部区域 counts as a chosen area; the three ids come from the keyed tags
        // set in ClickAddress.
        if (!filter_addressStr.contains("全部区域")) {
            isSelect = true;
            params.put("province_id", filter_address.getTag(R.id.id_province) + "");//省
            params.put("city_id", filter_address.getTag(R.id.id_city) + "");//市
            params.put("area_id", filter_address.getTag(R.id.id_area) + "");//区
        }

        if (isSelect) view.findViewById(R.id.tf_red).setVisibility(View.VISIBLE);
        else view.findViewById(R.id.tf_red).setVisibility(View.GONE);

        // Advisers are joined into comma-separated user ids the same way but do not count towards
        // the red marker.
        StringBuffer m6 = new StringBuffer();//多个责任人
        for (Adviser.DataBean vo : AdviserList) {
            m6.append("," + vo.getUser_id());
        }
        if (!TextUtils.isEmpty(m6)) {
            params.put("user_ids", m6.substring(1));//责任人ids
        }

        return params;
    }


    //单项筛选
    @OnClick({R.id.ll_tf_1, R.id.ll_tf_2, R.id.ll_tf_3, R.id.view_cancel_1, R.id.view_cancel_2})
    public void onFilterTitle(View view) {
        // The three title bars open or close their panel through setFilter; the two cancel views
        // close every panel and reload.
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

    /**
     * The three filter panels, indexed in the same order as the positions used by setFilter and
     * setFilterVisibility.
     */
    @BindViews({R.id.layout_filer_1, R.id.layout_filer_2, R.id.layout_filer_3})
    List<View> view_filters;
    /**
     * Underline under each title. Only the open panel's underline is visible; the others stay
     * INVISIBLE so they keep their space.
     */
    @BindViews({R.id.line_1, R.id.line_2, R.id.line_3})
    List<View> viewList;
    @BindViews({R.id.tv_filter_1, R.id.tv_filter_2, R.id.tv_filter_3})
    List<TextView> filterTitle;

    /**
     * Shows at most one panel. Position -1, or isVisibility false, hides every panel and underline
     * and gives every title the plain arrow. Otherwise only the panel, underline and highlighted
     * arrow at position are shown. Closing also resets filter_isshowing; opening leaves that to
     * setFilter.
     */
    @SuppressLint("NewApi")
    private void setFilterVisibility(int position, boolean isVisibility) {
        if (!isVisibility) {
            filter_isshowing = -1;
        }
        for (int i = 0; i < view_filters.size(); i++) {
            if (position == -1) {
                view_filters.get(i).setVisibility(View.GONE);
            } else {
                if (position == i) {
                    view_filters.get(i).setVisibility(isVisibility ? View.VISIBLE : View.GONE);
                } else {
                    view_filters.get(i).setVisibility(View.GONE);
                }
            }
        }
        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).setVisibility(isVisibility ? (i == position ? View.VISIBLE : View.INVISIBLE) : View.INVISIBLE);
        }
        for (int i = 0; i < filterTitle.size(); i++) {
            if (isVisibility && i == position) {
                filterTitle.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.triangle_s), null);
            } else {
                filterTitle.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.triangle), null);
            }
        }
    }

    /**
     * Tapping the title of the open panel closes it, and any other title opens its own panel and
     * hides the rest. With panel 1 open, tapping panel 1 closes all, while tapping panel 2 opens
     * panel 2.
     */
    private void setFilter(int filter_isshowing) {
        if (this.filter_isshowing == -1 || this.filter_isshowing != filter_isshowing) {
            setFilterVisibility(filter_isshowing, true);
            this.filter_isshowing = filter_isshowing;
        } else {
            setFilterVisibility(-1, false);
            this.filter_isshowing = -1;
        }
    }

    /**
     * Customer scope, 0 to 2, matching the three c_filter buttons. getParams turns it into status,
     * and convert and the detail screen read it when drawing rows.
     */
    private int code_filter_1 = 1;//筛选的客户
    /**
     * Second-row choice, 0 to 2, set through click12.
     */
    private int code_filter_2 = 0;
    /**
     * Sort choice, 0 to 4; the default 4 sends no sort key.
     */
    private int code_filter_order = 4;

    @BindViews({R.id.c_filter_1, R.id.c_filter_2, R.id.c_filter_3})
    List<TextView> textViewList_c1;
    @BindViews({R.id.c_filter_11, R.id.c_filter_22, R.id.c_filter_33})
    List<TextView> textViewList_c2;

    /**
     * The scope buttons only switch state and titles, leaving the panel open without reloading.
     * The second-row buttons also close the panels and reload at once.
     */
    @OnClick({R.id.c_filter_1, R.id.c_filter_2, R.id.c_filter_3,
            R.id.c_filter_11, R.id.c_filter_22, R.id.c_filter_33})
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

    /**
     * Sets the title and the first second-row label to the scope's text, shows the adviser button
     * only for scope 2, and resets the second row to 0 before storing the scope. A position
     * outside 0 to 2 leaves the texts alone but is still stored.
     */
    private void click11(int position) {
        if (position == 0) {
            filterTitle.get(0).setText("公海客户");
        } else if (position == 1) {
            filterTitle.get(0).setText("我的客户");
        } else if (position == 2) {
            filterTitle.get(0).setText("下属客户");
        }

        if (position == 0) {
            textViewList_c2.get(0).setText("全部公海客户");
        } else if (position == 1 || position == 2) {
            textViewList_c2.get(0).setText(position == 1 ? "全部我的客户" : "全部下属客户");
        }

        tv_filter_adviser.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
        click12(0);
        code_filter_1 = position;
        // The loop bound comes from textViewList_c2 while it colours textViewList_c1; both hold
        // three views.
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

    /**
     * Stores the second-row choice and marks only that button blue; it neither closes panels nor
     * reloads.
     */
    private void click12(int position) {
        code_filter_2 = position;
        for (int i = 0; i < textViewList_c2.size(); i++) {
            if (i == position) {
                textViewList_c2.get(i).setTextColor(getResources().getColor(R.color.text_blue));
            } else {
                textViewList_c2.get(i).setTextColor(getResources().getColor(R.color.text_black));
            }
        }
    }

    /**
     * Five sort buttons; the button at index i sets sort code i for getParams.
     */
    @BindViews({R.id.order_filter_1, R.id.order_filter_2, R.id.order_filter_3, R.id.order_filter_4, R.id.order_filter_5})
    List<TextView> orderFList;

    @OnClick({R.id.order_filter_1, R.id.order_filter_2, R.id.order_filter_3, R.id.order_filter_4, R.id.order_filter_5})
    public void clickOrder(View view) {
        // Each sort button stores its code, which also closes the panels, and reloads at once.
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
     * Also closes every panel, so the call in initView leaves all panels hidden.
     */
    private void setOrder(int position) {
        code_filter_order = position;
        for (int i = 0; i < orderFList.size(); i++) {
            if (i == position) {
                orderFList.get(i).setTextColor(getResources().getColor(R.color.text_blue));
            } else {
                orderFList.get(i).setTextColor(getResources().getColor(R.color.text_black));
            }
        }

        setFilterVisibility(-1, false);
    }


    //多项筛选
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
    @BindView(R.id.iv_ry_3)
    ImageView iv_ry_3;
    @BindView(R.id.iv_ry_4)
    ImageView iv_ry_4;


    /**
     * Option source arrays. getConfig may replace the first three, and setRecyclerView reads all
     * five once to build the filter lists.
     */
    @BindArray(R.array.customer_type)
    String[] customer_type;
    @BindArray(R.array.customer_level)
    String[] customer_level;
    @BindArray(R.array.source_id)
    String[] source_id;
    @BindArray(R.array.cus_status)
    String[] cus_status;
    @BindArray(R.array.follow_up)
    String[] follow_up;

    /**
     * Lists shown by the five option grids. getParams reads their select flags, and resetList
     * clears them and redraws the grid.
     */
    List<ModelVO> list_1, list_2, list_3, list_4, list_5;
    /**
     * Every source and chance-status option. list_3 and list_4 hold the first four or all of these
     * same objects, depending on b3 and b4.
     */
    List<ModelVO> list_3_all = new ArrayList<>();
    List<ModelVO> list_4_all = new ArrayList<>();

    /**
     * Whether the source grid (b3) and the chance-status grid (b4) are expanded; both start
     * collapsed.
     */
    private boolean b3 = false, b4 = false;

    /**
     * Builds each option list, puts it in a four-column grid and turns off nested scrolling so the
     * grids move with the panel. list_3_all and list_4_all are not recreated here, so each call
     * appends a full set of options to them.
     */
    private void setRecyclerView() {
        list_1 = new ArrayList<>();
        for (int i = 0; i < customer_type.length; i++) {
            // Each entry is split by MenuUtil into an id key and a display value.
            String id = MenuUtil.getArraysKey(customer_type[i]);
            String name = MenuUtil.getArraysValue(customer_type[i]);
            ModelVO ModelVO = new ModelVO(name, id);
            list_1.add(ModelVO);
        }
        recyclerView1.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView1.setAdapter(new FilterAdapter(mContext, R.layout.filter_text, list_1));
        recyclerView1.setNestedScrollingEnabled(false);

        list_2 = new ArrayList<>();
        for (int i = 0; i < customer_level.length; i++) {
            String id = MenuUtil.getArraysKey(customer_level[i]);
            String name = MenuUtil.getArraysValue(customer_level[i]);
            ModelVO ModelVO = new ModelVO(name, id);
            list_2.add(ModelVO);
        }
        recyclerView2.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView2.setAdapter(new FilterAdapter(mContext, R.layout.filter_text, list_2));
        recyclerView2.setNestedScrollingEnabled(false);

        list_3 = new ArrayList<>();
        for (int i = 0; i < source_id.length; i++) {
            // Entries are split on a literal bar, so the pattern escapes it. list_3 shares
            // list_3_all's objects for the first four options.
            String[] strs = source_id[i].split("\\|");
            // strs[1] is passed first and strs[0] second, the same name-then-id order list_1 uses.
            list_3_all.add(new ModelVO(strs[1], strs[0]));
            if (i < 4) list_3.add(list_3_all.get(i));
        }
        recyclerView3.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView3.setAdapter(new FilterAdapter(mContext, R.layout.filter_text, list_3));
        recyclerView3.setNestedScrollingEnabled(false);
        iv_ry_3.setVisibility(View.VISIBLE);

        list_4 = new ArrayList<>();
        for (int i = 0; i < cus_status.length; i++) {
            // Chance-status items get "-1" for the first entry and the index for the rest as their
            // first argument, with the array key as the second.
            list_4_all.add(new ModelVO((i == 0 ? -1 : i) + "", MenuUtil.getArraysKey(cus_status[i])));
            if (i < 4)
                list_4.add(list_4_all.get(i));
        }
        recyclerView4.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView4.setAdapter(new FilterAdapter(mContext, R.layout.filter_text, list_4));
        recyclerView4.setNestedScrollingEnabled(false);
        iv_ry_4.setVisibility(View.VISIBLE);

        list_5 = new ArrayList<>();
        for (int i = 0; i < follow_up.length; i++) {
            // Follow items get the 1-based index and the array text. getParams uses neither and
            // sends the 0-based index of the first selected item.
            ModelVO m = new ModelVO((i + 1) + "", follow_up[i]);
            list_5.add(m);
        }
        recyclerView5.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView5.setAdapter(new FilterAdapter(mContext, R.layout.filter_text, list_5, true));
        recyclerView5.setNestedScrollingEnabled(false);
    }


    /**
     * Toggles expansion by rebuilding list_3 or list_4 from the shared master items, so selections
     * survive. Collapsing takes entries 0 to 3, which needs at least four options; expanding takes
     * as many entries as the resource array has.
     */
    @OnClick({R.id.iv_ry_3, R.id.iv_ry_4})
    public void ClickSelect(View view) {
        switch (view.getId()) {
            case R.id.iv_ry_3:
                b3 = !b3;
                iv_ry_3.setImageDrawable(getResources().getDrawable(!b3 ? R.mipmap.item_down : R.mipmap.item_up));
                int a3 = b3 ? source_id.length : 4;
                list_3.clear();
                for (int i = 0; i < a3; i++) {
                    list_3.add(list_3_all.get(i));
                }
                recyclerView3.getAdapter().notifyDataSetChanged();
                break;
            case R.id.iv_ry_4:
                b4 = !b4;
                iv_ry_4.setImageDrawable(getResources().getDrawable(!b4 ? R.mipmap.item_down : R.mipmap.item_up));
                int a4 = b4 ? cus_status.length : 4;
                list_4.clear();
                for (int i = 0; i < a4; i++) {
                    list_4.add(list_4_all.get(i));
                }
                recyclerView4.getAdapter().notifyDataSetChanged();
                break;
        }
    }

    /**
     * Each picked date is stored twice: the text as y/m/d followed by " >" for display, and the
     * tag as y-m-d, which getParams sends.
     */
    @BindView(R.id.create_start_time)
    TextView create_start_time;
    @BindView(R.id.create_end_time)
    TextView create_end_time;

    @BindView(R.id.followup_start_time)
    TextView followup_start_time;
    @BindView(R.id.followup_end_time)
    TextView followup_end_time;

    @BindView(R.id.kehu_start_time)
    TextView kehu_start_time;
    @BindView(R.id.kehu_end_time)
    TextView kehu_end_time;

    /**
     * Each case opens a date picker. On a pick it passes month and day through StringUtils.getZero
     * and checks the result against the partner field's tag. An empty partner tag accepts the pick
     * outright; otherwise a refused pick only shows a toast and leaves the field unchanged. An
     * accepted pick sets the text, the tag and the blue style.
     */
    @SuppressLint("NewApi")
    @OnClick({R.id.kehu_start_time, R.id.kehu_end_time, R.id.create_start_time,
            R.id.create_end_time, R.id.followup_start_time, R.id.followup_end_time})
    public void ClickTime(View view) {
        ChangeDatePopwindow popwindow;
        switch (view.getId()) {
            case R.id.kehu_end_time:
                popwindow = new ChangeDatePopwindow(mContext);
                popwindow.showAtLocation(followup_end_time, Gravity.BOTTOM, 0, 0);
                popwindow.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        month = StringUtils.getZero(month);
                        day = StringUtils.getZero(day);
                        String create_start_times = kehu_start_time.getTag() + "";
                        String create_end_times = year + "-" + month + "-" + day;//实际取得时间
                        if (TextUtils.isEmpty(create_start_times)) {
                            kehu_end_time.setText(year + "/" + month + "/" + day + " >");
                            kehu_end_time.setTag(year + "-" + month + "-" + day);
                            kehu_end_time.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
                            kehu_end_time.setTextColor(getResources().getColor(R.color.text_blue));
                        } else {
                            // The end pick is refused when compareDate(end, start) is negative,
                            // the case the toast describes as earlier than the start.
                            if (StringUtils.compareDate(create_end_times, create_start_times) < 0) {
                                ToastUtils.shortToast(mContext, "日期不能早于开始时间");
                            } else {
                                kehu_end_time.setText(year + "/" + month + "/" + day + " >");
                                kehu_end_time.setTag(year + "-" + month + "-" + day);
                                kehu_end_time.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
                                kehu_end_time.setTextColor(getResources().getColor(R.color.text_blue));
                            }
                        }
                    }
                });
                break;
            case R.id.kehu_start_time:
                popwindow = new ChangeDatePopwindow(mContext);
                popwindow.showAtLocation(followup_start_time, Gravity.BOTTOM, 0, 0);
                popwindow.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        month = StringUtils.getZero(month);
                        day = StringUtils.getZero(day);
                        String create_end_times = kehu_end_time.getTag() + "";
                        String create_start_times = year + "-" + month + "-" + day;//实际取得时间
                        if (TextUtils.isEmpty(create_end_times)) {
                            kehu_start_time.setText(year + "/" + month + "/" + day + " >");
                            kehu_start_time.setTag(year + "-" + month + "-" + day);
                            kehu_start_time.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
                            kehu_start_time.setTextColor(getResources().getColor(R.color.text_blue));
                        } else {
                            // Same argument order as the end case, with the end tag first and the
                            // new start second, and the pick is refused when the result is
                            // negative.
                            if (StringUtils.compareDate(create_end_times, create_start_times) < 0) {
                                ToastUtils.shortToast(mContext, "日期不能晚于结束时间");
                            } else {
                                kehu_start_time.setText(year + "/" + month + "/" + day + " >");
                                kehu_start_time.setTag(year + "-" + month + "-" + day);
                                kehu_start_time.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
                                kehu_start_time.setTextColor(getResources().getColor(R.color.text_blue));
                            }
                        }
                    }
                });
                break;
            case R.id.create_end_time:
                popwindow = new ChangeDatePopwindow(mContext);
                popwindow.showAtLocation(create_end_time, Gravity.BOTTOM, 0, 0);
                popwindow.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        month = StringUtils.getZero(month);
                        day = StringUtils.getZero(day);
                        String create_start_times = create_start_time.getTag() + "";
                        String create_end_times = year + "-" + month + "-" + day;//实际取得时间
                        if (TextUtils.isEmpty(create_start_times)) {
                            create_end_time.setText(year + "/" + month + "/" + day + " >");
                            create_end_time.setTag(year + "-" + month + "-" + day);
                            create_end_time.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
                            create_end_time.setTextColor(getResources().getColor(R.color.text_blue));
                        } else {
                            if (StringUtils.compareDate(create_end_times, create_start_times) < 0) {
                                ToastUtils.shortToast(mContext, "日期不能早于开始时间");
                            } else {
                                create_end_time.setText(year + "/" + month + "/" + day + " >");
                                create_end_time.setTag(year + "-" + month + "-" + day);
                                create_end_time.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
                                create_end_time.setTextColor(getResources().getColor(R.color.text_blue));
                            }
                        }
                    }
                });
                break;
            case R.id.create_start_time:
                popwindow = new ChangeDatePopwindow(mContext);
                popwindow.showAtLocation(create_start_time, Gravity.BOTTOM, 0, 0);
                popwindow.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        month = StringUtils.getZero(month);
                        day = StringUtils.getZero(day);
                        String create_end_times = create_end_time.getTag() + "";
                        String create_start_times = year + "-" + month + "-" + day;//实际取得时间
                        if (TextUtils.isEmpty(create_end_times)) {
                            create_start_time.setText(year + "/" + month + "/" + day + " >");
                            create_start_time.setTag(year + "-" + month + "-" + day);
                            create_start_time.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
                            create_start_time.setTextColor(getResources().getColor(R.color.text_blue));
                        } else {
                            if (StringUtils.compareDate(create_end_times, create_start_times) < 0) {
                                ToastUtils.shortToast(mContext, "日期不能晚于结束时间");
                            } else {
                                create_start_time.setText(year + "/" + month + "/" + day + " >");
                                create_start_time.setTag(year + "-" + month + "-" + day);
                                create_start_time.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
                                create_start_time.setTextColor(getResources().getColor(R.color.text_blue));
                            }
                        }
                    }
                });
                break;
            case R.id.followup_end_time:
                popwindow = new ChangeDatePopwindow(mContext);
                popwindow.showAtLocation(followup_end_time, Gravity.BOTTOM, 0, 0);
                popwindow.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        month = StringUtils.getZero(month);
                        day = StringUtils.getZero(day);
                        String create_start_times = followup_start_time.getTag() + "";
                        String create_end_times = year + "-" + month + "-" + day;//实际取得时间
                        if (TextUtils.isEmpty(create_start_times)) {
                            followup_end_time.setText(year + "/" + month + "/" + day + " >");
                            followup_end_time.setTag(year + "-" + month + "-" + day);
                            followup_end_time.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
                            followup_end_time.setTextColor(getResources().getColor(R.color.text_blue));
                        } else {
                            if (StringUtils.compareDate(create_end_times, create_start_times) < 0) {
                                ToastUtils.shortToast(mContext, "日期不能早于开始时间");
                            } else {
                                followup_end_time.setText(year + "/" + month + "/" + day + " >");
                                followup_end_time.setTag(year + "-" + month + "-" + day);
                                followup_end_time.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
                                followup_end_time.setTextColor(getResources().getColor(R.color.text_blue));
                            }
                        }
                    }
                });
                break;
            case R.id.followup_start_time:
                popwindow = new ChangeDatePopwindow(mContext);
                popwindow.showAtLocation(followup_start_time, Gravity.BOTTOM, 0, 0);
                popwindow.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        month = StringUtils.getZero(month);
                        day = StringUtils.getZero(day);
                        String create_end_times = followup_end_time.getTag() + "";
                        String create_start_times = year + "-" + month + "-" + day;//实际取得时间
                        if (TextUtils.isEmpty(create_end_times)) {
                            followup_start_time.setText(year + "/" + month + "/" + day + " >");
                            followup_start_time.setTag(year + "-" + month + "-" + day);
                            followup_start_time.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
                            followup_start_time.setTextColor(getResources().getColor(R.color.text_blue));
                        } else {
                            if (StringUtils.compareDate(create_end_times, create_start_times) < 0) {
                                ToastUtils.shortToast(mContext, "日期不能晚于结束时间");
                            } else {
                                followup_start_time.setText(year + "/" + month + "/" + day + " >");
                                followup_start_time.setTag(year + "-" + month + "-" + day);
                                followup_start_time.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
                                followup_start_time.setTextColor(getResources().getColor(R.color.text_blue));
                            }
                        }
                    }
                });
                break;
        }
    }

    @BindView(R.id.filter_address)
    TextView filter_address;

    @SuppressLint("NewApi")
    @OnClick({R.id.filter_address})
    public void ClickAddress(View view) {
        // The picker opens preset to a fixed province, city and area. A pick writes the names into
        // the label, which then lacks 全部区域, and the three ids into keyed tags that getParams
        // reads.
        ChangeAddressPopwindow2 popwindow = new ChangeAddressPopwindow2(mContext);
        popwindow.setAddress("广东省", "深圳市", "南山区");
        popwindow.showAtLocation(filter_address, Gravity.BOTTOM, 0, 0);
        popwindow.setAddresskListener(new ChangeAddressPopwindow2.OnAddressCListener() {
            @Override
            public void onClick(String province, String city, String area, String provinceId, String cityId, String areaId) {
                filter_address.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
                filter_address.setTextColor(getResources().getColor(R.color.text_blue));
                filter_address.setText(province + "/" + city + "/" + area + " >");
                LogUtils.error("wlb", provinceId + "   " + cityId + "   " + areaId);
                filter_address.setTag(R.id.id_province, provinceId);
                filter_address.setTag(R.id.id_city, cityId);
                filter_address.setTag(R.id.id_area, areaId);
            }
        });
    }

    @SuppressLint("NewApi")
    @OnClick({R.id.tv_reset, R.id.tv_ok})
    public void ClickOK(View view) {
        // Reset only clears the panel's state and leaves it open without reloading; confirm closes
        // the panels and reloads with the current choices.
        switch (view.getId()) {
            case R.id.tv_reset://重置
                reSet();
                break;
            case R.id.tv_ok://确定
                setFilterVisibility(-1, false);
                reLoadData();
                break;
        }
    }

    /**
     * Clears the panel's selections, dates, area and red marker. The scope, second-row, sort and
     * adviser choices are left alone; callers reset those themselves where needed.
     */
    @SuppressLint("NewApi")
    private void reSet() {
        resetList(recyclerView1, list_1);
        resetList(recyclerView2, list_2);
        // While collapsed, list_3 holds only some of list_3_all's items, so the master list is
        // cleared too. It has no grid of its own, hence the overload without a RecyclerView.
        resetList(recyclerView3, list_3);
        resetList(list_3_all);
        resetList(recyclerView4, list_4);
        resetList(list_4_all);
        resetList(recyclerView5, list_5);

        // Date tags are cleared. The reset text has no "/", which is enough to stop
        // getParams sending the range.
        resetTime(create_end_time, "结束日期 >", false);
        resetTime(create_start_time, "开始日期 >", false);
        resetTime(followup_end_time, "结束日期 >", false);
        resetTime(followup_start_time, "开始日期 >", false);
        resetTime(kehu_end_time, "结束日期 >", false);
        resetTime(kehu_start_time, "开始日期 >", false);

        // Restoring 全部区域 in the text is what stops getParams sending area ids; the old id tags
        // stay but are not read.
        filter_address.setText("全部区域 >");
        filter_address.setBackground(getResources().getDrawable(R.drawable.rect_gray_border));
        filter_address.setTextColor(getResources().getColor(R.color.text_black));
        view.findViewById(R.id.tf_red).setVisibility(View.GONE);
    }

    /**
     * Clears every select flag and redraws the grid that shows the list.
     */
    private void resetList(RecyclerView recyclerView, List<ModelVO> list) {
        for (ModelVO vo : list) {
            vo.setSelect(false);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void resetList(List<ModelVO> list) {
        for (ModelVO vo : list) {
            vo.setSelect(false);
        }
    }

    /**
     * With isString false, as every call here passes, the tag becomes empty and the style gray.
     * With true, the text is set and the blue style applied while the tag is kept.
     */
    @SuppressLint("NewApi")
    private void resetTime(TextView textView, String time, boolean isString) {
        if (isString) {
            textView.setText(time);
            textView.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
            textView.setTextColor(getResources().getColor(R.color.text_blue));
        } else {
            textView.setText(time);
            textView.setTag("");
            textView.setBackground(getResources().getDrawable(R.drawable.rect_gray_border));
            textView.setTextColor(getResources().getColor(R.color.text_black));
        }
    }

    @BindView(R.id.tv_filter_adviser)
    TextView tv_filter_adviser;
    @BindView(R.id.tv_filter_msg)
    TextView tv_filter_msg;

    /**
     * Advisers chosen in the picker. They are handed back to the picker as its starting selection
     * and sent by getParams as user_ids. Pull to refresh and the reset message clear them.
     */
    private List<Adviser.DataBean> AdviserList = new ArrayList<>();

    /**
     * Request code that marks the adviser picker's result in onActivityResult.
     */
    private static final int requestCode_adviser = 4097;


    /**
     * loadData reads this text on every page, so a keyword typed without pressing search still
     * applies to the next load more.
     */
    @BindView(R.id.et_search)
    EditText et_search;


    @Override
    protected int getLayout() {
        // Layout that holds every view id this fragment binds or looks up.
        return R.layout.fragment_work_customer;
    }
}

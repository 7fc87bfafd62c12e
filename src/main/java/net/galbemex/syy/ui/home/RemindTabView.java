/*
 * Shows one reminder list for a home-screen tab, with its filter and adviser pickers and
 * pull-to-refresh paging. The constructor picks one of five list kinds by looking for a keyword in
 * `type`, sets the column headers and fires the first request. Each `getRemindN...` method builds
 * a query map from that kind's filter and paging fields plus the optional `adviser`, fetches on
 * the io scheduler and handles the reply on the main thread. A reply either replaces the list
 * (page 1) or appends to it (later pages). The filter popup, the adviser popup, pull-down, pull-up
 * and `reloadData` all update the shared fields first and then call the same fetch method, so the
 * current fields always define the next request.
 */
package net.galbemex.syy.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.bean.Adviser;
import net.galbemex.syy.bean.CustomerVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.ui.customer.CustomerInfoActivity;
import net.galbemex.syy.utils.GsonUtil;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.PupWndAdviser;
import net.galbemex.syy.widget.PupWndList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功    能: 提醒中心  下拉刷新列表，点击跳转
 */

public class RemindTabView extends LinearLayout {

    /**
     * Context used to inflate the layout, build popups and intents, and show toasts and the
     * progress dialog.
     */
    private Context mContext;
    /**
     * Pull-to-refresh container set up in `initRefreshLayout`; its listeners drive page resets and
     * page increments.
     */
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Rebuilt by `setRemindAdapter` on every first-page reply, so an older reference goes stale
     * after a refresh.
     */
    private RemindAdapter adapter;
    /**
     * Starts true and is set false by any refresh, load-more or `reloadData`; while true, an
     * empty-result toast shows only if this view's tab index matches its list kind.
     */
    private boolean isFirst = true;
    /**
     * `remind_list_tv_time` serves as the filter button and the count label, and holds the
     * selected filter value in its tag.
     */
    private TextView remind_list_tv_filter, remind_list_tv_time;
    /**
     * Shows the chosen adviser as "name（con）"; it is cleared whenever the adviser is reset to
     * null.
     */
    private TextView remind_list_tv_adviser;
    /**
     * Column header cells; `tab4` is made visible only for the birthday and car-change lists.
     */
    private TextView tab1, tab2, tab3, tab4, tab5;
    /**
     * Filter entries from a string-array resource, each split on "|" into display text and request
     * value; it stays null when `type` matches no known keyword.
     */
    private List<String> list_filter;//筛选指标数组
    /**
     * Logged-in user's id, compared with each row's `user_id` to choose the `code_filter_1` value
     * passed on item click.
     */
    private String uid;
    /**
     * Label that selects the list kind by substring: "跟进", "到期", "生日", "交车" or "换车", tested in
     * that order, so the first match wins.
     */
    private String type;
    //********  1.待跟进列表数据  ********
    private String list1Follow1_type0 = "1";//跟进类型
    /**
     * Page number for the follow-up list; reset to 1 on refresh or filter change and incremented
     * by load-more.
     */
    private int list1Follow3_page = 1;
    /**
     * Rows requested per page; the same value of 20 is used by all five lists.
     */
    private int list1Follow4_pageSize = 20;
    /**
     * Holds the list object taken from the first-page reply; later pages are appended to that same
     * object.
     */
    private List<RemindFollowListEntity.DataBean.ListBean> list1Follow;
    //********  2.首保到期数据  ********
    private int list2Expire1_start_line = 0;
    /**
     * Selected expiry window; 10, 60 and 30 map to request `type` values "1", "2" and "3", so the
     * default of 10 sends "1".
     */
    private int list2Expire2_end_line = 10;
    /**
     * Page number for the expiry list, reset and incremented the same way as the other lists.
     */
    private int list2Expire3_page = 1;
    private int list2Expire4_pageSize = 20;
    /**
     * Rows of the first-service expiry list, replaced on page 1 and appended on later pages.
     */
    private List<RemindExpireListEntity.DataBean.ListBean> list2Expire;
    //********  3.客户生日提醒  ********
    private int list3Birthday1_type = 1;
    /**
     * Page number for the birthday list.
     */
    private int list3Birthday2_page = 1;
    private int list3Birthday3_pageSize = 20;
    /**
     * Rows of the birthday list.
     */
    private List<RemindBirthdayListEntity.DataBean.ListBean> list3Birthday;
    //********  4.预交车列表数据  ********
    private int list4GetCar1_period = 3;//天数
    /**
     * Page number for the delivery list.
     */
    private int list4GetCar2_page = 1;
    private int list4GetCar3_pageSize = 20;
    /**
     * Rows of the upcoming-delivery list.
     */
    private List<RemindGetCarListEntity.DataBean.ListBean> list4GetCar;
    //********  5.换车列表数据  ********
    private int list5Change1_page = 1;
    private int list5Change2_pageSize = 20;
    /**
     * Car age sent as `car_age`; kept as a string because it is copied directly from the filter
     * tag.
     */
    private String list5Change3_car_age = "1";//车龄
    /**
     * Always sent as `period` in both the car-change list and adviser queries; the filter popup
     * does not change it.
     */
    private int list5Change4_period = 30;
    /**
     * Rows of the car-change list.
     */
    private List<RemindChangeListEntity.DataBean.ListBean> list5Change;
    //当前tab序号，首次加载时决定是否提示
    private int currIndex;
    //顾问选择框
    private PopupWindow popWnd;
    // 顾问选择
    private List<Adviser.DataBean> TrailerList = new ArrayList<>();
    /**
     * Selected adviser, or null for none; when set, every list request adds its `user_id`, and
     * filter changes or pull-down refresh reset it to null.
     */
    private Adviser.DataBean adviser;

    /**
     * Requires a logged-in user because `App.getUser_2()` is read at once. `currIndex` is compared
     * with 0–4 (follow, expiry, birthday, delivery, change) to decide whether the first load may
     * show an empty-result toast.
     */
    public RemindTabView(Context context, String type, int currIndex) {
        super(context);
        mContext = context;
        this.type = type;
        this.currIndex = currIndex;
        // Captured once, so the user id stays fixed for the life of this view.
        uid = App.getUser_2().getUid();
        // Inflated without a parent and attached at the end via `addView`, so the views can be
        // wired before they join the hierarchy.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.view_remind_list, null);
        remind_list_tv_filter = (TextView) mView.findViewById(R.id.remind_list_tv_filter);
        remind_list_tv_time = (TextView) mView.findViewById(R.id.remind_list_tv_time);
        tab1 = (TextView) mView.findViewById(R.id.remind_list_tab1);
        tab2 = (TextView) mView.findViewById(R.id.remind_list_tab2);
        tab3 = (TextView) mView.findViewById(R.id.remind_list_tab3);
        tab4 = (TextView) mView.findViewById(R.id.remind_list_tab4);
        tab5 = (TextView) mView.findViewById(R.id.remind_list_tab5);
        // 顾问选择
        remind_list_tv_adviser = (TextView) mView.findViewById(R.id.remind_list_tv_time2);
        // Hidden by default; only a scope value other than "1" shows the adviser row and gives it
        // a click handler.
        mView.findViewById(R.id.remind_list_tv_lin2).setVisibility(View.GONE);
        // A null or missing scope also differs from "1", so it also shows the adviser picker.
        String scoe = SharePreferenceUtils.getUserInfoScope();
        if (!"1".equals(scoe)) {
            mView.findViewById(R.id.remind_list_tv_lin2).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.remind_list_tv_lin2).setOnClickListener(new OnClickListener() {
                             @Override
                             public void onClick(View view) {
                                 getAdviser();
                             }
                         }
            );
        }
        // Must run before any fetch, because the refresh listeners it installs read the paging
        // fields that the fetch methods use.
        initRefreshLayout(mView);
        recyclerView = (RecyclerView) mView.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);//RecyclerView大小固定
        // Default headers; the branches below override `tab2`, `tab3` and `tab4` for each list
        // kind.
        tab1.setText("客户姓名");
        tab2.setText("客户属性");
        tab3.setText("提醒次数");
        tab5.setText("操作");
        // Each branch loads the matching filter array, sets the starting label to fit the default
        // filter fields, and fires the first page request.
        if (type.contains("跟进")) {
            list_filter = Arrays.asList(mContext.getResources().getStringArray(R.array.remind_1follow_filter));
            remind_list_tv_time.setText("今天跟进");
            getRemind1FollowData(list1Follow1_type0, list1Follow3_page, list1Follow4_pageSize);
        } else if (type.contains("到期")) {
            list_filter = Arrays.asList(mContext.getResources().getStringArray(R.array.remind_2expire_filter));
            remind_list_tv_time.setText("近期内首保到期");
            tab2.setText("车牌号码");
            tab3.setText("距离天数");
            getRemind2ExpireData(list2Expire1_start_line, list2Expire2_end_line, list2Expire3_page, list2Expire4_pageSize);
        } else if (type.contains("生日")) {
            list_filter = Arrays.asList(mContext.getResources().getStringArray(R.array.remind_3birthday_filter));
            remind_list_tv_time.setText("今天生日");
            tab3.setText("日期");
            tab4.setText("年龄");
            tab4.setVisibility(VISIBLE);
            getRemind3BirthdayData(list3Birthday1_type, list3Birthday2_page, list3Birthday3_pageSize);
        } else if (type.contains("交车")) {
            list_filter = Arrays.asList(mContext.getResources().getStringArray(R.array.remind_4getcar_filter));
            // The only initial tag set here; other kinds get a tag only when a filter entry with a
            // "|" value is picked.
            remind_list_tv_time.setText("3天内");
            remind_list_tv_time.setTag("3");
            tab2.setText("预交车时间");
            tab3.setText("距离天数");
            getRemind4GetCarData(list4GetCar1_period, list4GetCar2_page, list4GetCar3_pageSize);
        } else if (type.contains("换车")) {
            remind_list_tv_filter.setText("车龄");
            list_filter = Arrays.asList(mContext.getResources().getStringArray(R.array.remind_5change_filter));
            remind_list_tv_time.setText("已买车1年");
            tab2.setText("车型");
            tab3.setText("车龄（年）");
            tab4.setText("区域");
            tab4.setVisibility(VISIBLE);
            // Right-aligns the region column that only this list kind shows.
            tab4.setGravity(Gravity.RIGHT);
            getRemind5ChangeData(list5Change1_page, list5Change2_pageSize, list5Change3_car_age, list5Change4_period);
        }
        // Uses whichever `list_filter` was set above; if none matched, `showType` shows a toast
        // instead of a popup.
        remind_list_tv_time.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showType(mContext, remind_list_tv_time, list_filter);
            }
        });
        addView(mView);
    }

    /*
 * 功能：设置适配器，封装数据，设置监听
 * 参数：data 不同页面，集合对象
 */
    private <T> void setRemindAdapter(final List<T> data) {
        // The adapter gets the `type` label, so it can use it to pick a row layout for the list
        // kind.
        adapter = new RemindAdapter(mContext, type, data);
        recyclerView.setAdapter(adapter);
        // The click handler checks `type` with the same keyword order as the constructor and casts
        // each row to that kind's entity class, so `data` must hold that entity type.
        adapter.setOnItemClickListener(new RemindAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Follow-up rows pass `getId()` and an empty string; the other kinds pass "销售顾问",
                // and all except birthday use `getCustomer_id()`.
                if (type.contains("跟进")) {
                    // `code_filter_1` is 1 when the row's `user_id` equals the logged-in `uid` and
                    // 2 otherwise; for example, a row owned by another adviser gives 2.
                    RemindFollowListEntity.DataBean.ListBean entity = (RemindFollowListEntity.DataBean.ListBean) data.get(position);
                    mContext.startActivity(new Intent(mContext, CustomerInfoActivity.class)
                            .putExtra("CustomerVO", new CustomerVO(entity.getId(), ""))
                            .putExtra("code_filter_1", uid.equals(entity.getUser_id()) ? 1 : 2)
                    );
                } else if (type.contains("到期")) {
                    RemindExpireListEntity.DataBean.ListBean entity = (RemindExpireListEntity.DataBean.ListBean) data.get(position);
                    mContext.startActivity(new Intent(mContext, CustomerInfoActivity.class)
                            .putExtra("CustomerVO", new CustomerVO(entity.getCustomer_id(), "销售顾问"))
                            .putExtra("code_filter_1", uid.equals(entity.getUser_id()) ? 1 : 2)
                    );
                } else if (type.contains("生日")) {
                    RemindBirthdayListEntity.DataBean.ListBean entity = (RemindBirthdayListEntity.DataBean.ListBean) data.get(position);
                    mContext.startActivity(new Intent(mContext, CustomerInfoActivity.class)
                            .putExtra("CustomerVO", new CustomerVO(entity.getId(), "销售顾问"))
                            .putExtra("code_filter_1", uid.equals(entity.getUser_id()) ? 1 : 2)
                    );
                } else if (type.contains("交车")) {
                    RemindGetCarListEntity.DataBean.ListBean entity = (RemindGetCarListEntity.DataBean.ListBean) data.get(position);
                    mContext.startActivity(new Intent(mContext, CustomerInfoActivity.class)
                            .putExtra("CustomerVO", new CustomerVO(entity.getCustomer_id(), "销售顾问"))
                            .putExtra("code_filter_1", uid.equals(entity.getUser_id()) ? 1 : 2)
                    );
                } else if (type.contains("换车")) {
                    RemindChangeListEntity.DataBean.ListBean entity = (RemindChangeListEntity.DataBean.ListBean) data.get(position);
                    mContext.startActivity(new Intent(mContext, CustomerInfoActivity.class)
                            .putExtra("CustomerVO", new CustomerVO(entity.getCustomer_id(), "销售顾问"))
                            .putExtra("code_filter_1", uid.equals(entity.getUser_id()) ? 1 : 2)
                    );
                }
            }
        });
    }

    /*
      * 功能：显示筛选列表对话框
      * 参数：v 选中后的按钮
      */
    private void showType(final Context mContext, final View v, final List<String> list) {
        // Null covers a `type` that matched no keyword in the constructor; an empty array gives
        // the same toast.
        if (list == null || list.size() == 0) {
            ToastUtils.shortToast(mContext, "显示列表不能为空");
            return;
        }
        PupWndList pupWndList = new PupWndList(mContext, list);
        // A full-screen, focusable window with a background drawable, so a touch outside it closes
        // it and the back key reaches it.
        final PopupWindow typeWindow = new PopupWindow(pupWndList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        typeWindow.setBackgroundDrawable(new BitmapDrawable());
        typeWindow.setOutsideTouchable(true);
        typeWindow.setFocusable(true);
        typeWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to the root view at the bottom, so its position does not depend on where the
        // filter button sits.
        typeWindow.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
        pupWndList.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                typeWindow.dismiss();
            }

            @Override
            public void SelectSingle(int pos) {
                // An entry like "A|10" yields ["A", "10"]: "A" becomes the label and "10" the tag,
                // which later becomes the request value.
                String[] splits = (list.get(pos)).split("\\|");
                //切换筛选条件时 顾问还原
                adviser = null;
                remind_list_tv_adviser.setText("");
                if (type.contains("换车")) {
                    ((TextView) v).setText("已买车" + splits[0] + "年");
                } else {
                    ((TextView) v).setText(splits[0]);
                }
                //split只有一位，有几率数组越界
                if (splits.length > 1) {
                    // The tag keeps the value from the last entry that had one; the fetch branches
                    // below read it back from the tag.
                    v.setTag(splits.length > 1 ? splits[1] : pos + 1);
                }
                // Each branch stores the new filter value, resets that list's page to 1 so the
                // reply replaces the rows, and fetches again.
                if (type.contains("跟进")) {
                    list1Follow1_type0 = splits[1];
                    list1Follow3_page = 1;
                    getRemind1FollowData(list1Follow1_type0, list1Follow3_page, list1Follow4_pageSize);
                } else if (type.contains("到期")) {
                    // For example, a tag of "60" sets `end_line` to 60, and `getRemind2ExpireData`
                    // then sends `type` "2".
                    list2Expire2_end_line = Integer.parseInt(v.getTag().toString());
                    list2Expire3_page = 1;
                    getRemind2ExpireData(list2Expire1_start_line, list2Expire2_end_line, list2Expire3_page, list2Expire4_pageSize);
                } else if (type.contains("生日")) {
                    list3Birthday1_type = Integer.parseInt(v.getTag().toString());
                    list3Birthday2_page = 1;
                    getRemind3BirthdayData(list3Birthday1_type, list3Birthday2_page, list3Birthday3_pageSize);
                } else if (type.contains("交车")) {
                    list4GetCar1_period = Integer.parseInt(v.getTag().toString());
                    list4GetCar2_page = 1;
                    getRemind4GetCarData(list4GetCar1_period, list4GetCar2_page, list4GetCar3_pageSize);
                } else if (type.contains("换车")) {
                    // Stored as text, with no numeric parsing, and sent unchanged as `car_age`.
                    list5Change3_car_age = v.getTag().toString();
                    list5Change1_page = 1;
                    getRemind5ChangeData(list5Change1_page, list5Change2_pageSize, list5Change3_car_age, list5Change4_period);
                }
            }
        });
    }

    /*
   * 功能：显示按类型筛选的数量
   * 参数：
   */
    private void setRemindFilterNum(TextView tv_time, String content, String num) {
        // Strips any earlier count: "今天跟进（5）" with num 8 becomes "今天跟进（8）", while plain "今天跟进"
        // just gets "（8）" appended.
        if (tv_time.getText().toString().contains("（")) {
            tv_time.setText(tv_time.getText().toString().split("（")[0] + "（" + num + "）");
        } else {
            tv_time.setText(tv_time.getText() + "（" + num + "）");
        }
    }

    /*
    * 路径：提醒列表-待跟进
    * 功能：根据 type 获取列表数据
    * 参数：type
    */
    private void getRemind1FollowData(String type, int page, int pageSize) {
        // Builds query parameters as strings; `user_id` is added only while an adviser is
        // selected.
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("pageSize", pageSize + "");
        map.put("type", type);
        if (adviser != null) {
            map.put("user_id", adviser.getUser_id());
        }
        // The progress dialog is closed in `onCompleted` or `onError`.
        ProgressUtils.showProgress(mContext, "加载中...");
        // The request runs on the io scheduler and its callbacks run on the Android main thread,
        // so the handlers below may touch views.
        RetrofitUtils.getInstance().getHomeService().getRemind1FollowList(map)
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
                            // Reads the raw body once; it is parsed first as a plain `JSONObject`
                            // to check `status`, then again with Gson into the typed entity.
                            String str = responseBody.string().trim();
                            JSONObject jsonObject = new JSONObject(str);
                            // Status "0" is the empty or failure reply with a `detail` message;
                            // any other status is parsed, but only status 1 updates the list.
                            if (!jsonObject.get("status").toString().equals("0")) {
                                RemindFollowListEntity entity = GsonUtil.GsonToObject(str, RemindFollowListEntity.class);
                                if (entity.getStatus() == 1) {
                                    //tab类型数量
                                    RemindFollowListEntity.DataBean data = entity.getData();
                                    // Puts the server's total `count` into the filter label, not
                                    // the number of rows loaded so far.
                                    setRemindFilterNum(remind_list_tv_time, "", data.getCount() + "");

                                    // A first page, or the first reply ever, swaps in the server's
                                    // list object and builds a new adapter; later pages append to
                                    // that same object and notify the adapter.
                                    if (page == 1 || list1Follow == null) {//下拉刷新，重新设置adapter
                                        list1Follow = data.getList();
                                        setRemindAdapter(list1Follow);
                                    } else {//加载更多，追加数据并刷新adapter
                                        list1Follow.addAll(data.getList());
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            } else {
                                // On the initial load only the tab whose index is 0 shows the
                                // message, so tabs built in the background stay silent; after any
                                // refresh, every tab does.
                                if (!isFirst || currIndex == 0) {
                                    ToastUtils.shortToast(mContext, jsonObject.get("detail").toString());
                                }
                                // Sets the label count to 0 so it does not keep an earlier total.
                                setRemindFilterNum(remind_list_tv_time, "", 0 + "");
                                // Clears the rows in place; the adapter was created on the reply
                                // that first set this list, so it wraps this same object.
                                if(list1Follow!=null){
                                    list1Follow.clear();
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

    /*
    * 路径：提醒列表-首保到期
    * 功能：根据 end 天数获取列表数据
    * 参数：start 数据区块小值 end 数据区块大值
    */
    private void getRemind2ExpireData(int start, int end, int page, int pageSize) {
        Map<String, String> map = new HashMap<>();
        // Maps the expiry window in days to the server's type code: 10 gives "1", 60 gives "2", 30
        // gives "3", and any other value sends no `type`.
        if ("10".equals(end + "")) {
            map.put("type", "1");
        } else if ("60".equals(end + "")) {
            map.put("type", "2");
        } else if ("30".equals(end + "")) {
            map.put("type", "3");
        }
        map.put("page", page + "");
        map.put("pageSize", pageSize + "");
        if (adviser != null) {
            map.put("user_id", adviser.getUser_id());
        }
        ProgressUtils.showProgress(mContext, "加载中...");
        RetrofitUtils.getInstance().getHomeService().getRemind2ExpireList(map)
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
                            JSONObject jsonObject = new JSONObject(str);
                            // Same flow as the follow-up list, except that an empty reply clears
                            // the rows here without resetting the label count.
                            if (!jsonObject.get("status").toString().equals("0")) {
                                RemindExpireListEntity entity = GsonUtil.GsonToObject(str, RemindExpireListEntity.class);
                                if (entity.getStatus() == 1) {
                                    //tab类型数量
                                    RemindExpireListEntity.DataBean data = entity.getData();
                                    setRemindFilterNum(remind_list_tv_time, "", data.getCount() + "");

                                    if (page == 1 || list2Expire == null) {//下拉刷新，重新设置adapter
                                        list2Expire = data.getList();
                                        setRemindAdapter(list2Expire);
                                    } else {//加载更多，追加数据并刷新adapter
                                        list2Expire.addAll(data.getList());
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            } else {
                                // Index 1 is the expiry tab's position for the first-load toast
                                // rule.
                                if (!isFirst || currIndex == 1) {
                                    ToastUtils.shortToast(mContext, jsonObject.get("detail").toString());
                                }
                                if(list2Expire!=null){
                                    list2Expire.clear();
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

    /*
    * 路径：提醒列表-生日提醒
    * 功能：根据 日期类型 获取列表数据
    * 参数：type 日期类型
    */
    private void getRemind3BirthdayData(int type, int page, int pageSize) {
        Map<String, String> map = new HashMap<>();
        // The birthday range arrives as an int and is sent as its decimal string.
        map.put("type", type + "");
        map.put("page", page + "");
        map.put("pageSize", pageSize + "");
        if (adviser != null) {
            map.put("user_id", adviser.getUser_id());
        }
        ProgressUtils.showProgress(mContext, "加载中...");
        RetrofitUtils.getInstance().getHomeService().getRemind3cbrList(map)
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
                            JSONObject jsonObject = new JSONObject(str);
                            if (!jsonObject.get("status").toString().equals("0")) {
                                RemindBirthdayListEntity entity = GsonUtil.GsonToObject(str, RemindBirthdayListEntity.class);
                                if (entity.getStatus() == 1) {
                                    //tab类型数量
                                    RemindBirthdayListEntity.DataBean data = entity.getData();
                                    setRemindFilterNum(remind_list_tv_time, "", data.getCount() + "");

                                    if (page == 1 || list3Birthday == null) {//下拉刷新，重新设置adapter
                                        list3Birthday = data.getList();
                                        setRemindAdapter(list3Birthday);
                                    } else {//加载更多，追加数据并刷新adapter
                                        list3Birthday.addAll(data.getList());
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            } else {
                                // Index 2 is the birthday tab's position for the first-load toast
                                // rule.
                                if (!isFirst || currIndex == 2) {
                                    ToastUtils.shortToast(mContext, jsonObject.get("detail").toString());
                                }
                                if(list3Birthday!=null){
                                    list3Birthday.clear();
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

    /*
    * 路径：提醒列表-预计交车
    * 功能：根据 period 获取列表数据
    * 参数：period 天数
    */
    private void getRemind4GetCarData(int period, int page, int pageSize) {
        Map<String, String> map = new HashMap<>();
        // Day window for upcoming deliveries, taken from the filter tag (3 by default).
        map.put("period", period + "");
        map.put("page", page + "");
        map.put("pageSize", pageSize + "");
        if (adviser != null) {
            map.put("user_id", adviser.getUser_id());
        }
        ProgressUtils.showProgress(mContext, "加载中...");
        RetrofitUtils.getInstance().getHomeService().getRemind4topickupList(map)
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
                            JSONObject jsonObject = new JSONObject(str);
                            if (!jsonObject.get("status").toString().equals("0")) {
                                RemindGetCarListEntity entity = GsonUtil.GsonToObject(str, RemindGetCarListEntity.class);
                                if (entity.getStatus() == 1) {
                                    //tab类型数量
                                    RemindGetCarListEntity.DataBean data = entity.getData();
                                    setRemindFilterNum(remind_list_tv_time, "", data.getCount() + "");

                                    if (page == 1 || list4GetCar == null) {//下拉刷新，重新设置adapter
                                        list4GetCar = data.getList();
                                        setRemindAdapter(list4GetCar);
                                    } else {//加载更多，追加数据并刷新adapter
                                        list4GetCar.addAll(data.getList());
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            } else {
                                // Index 3 is the delivery tab's position for the first-load toast
                                // rule.
                                if (!isFirst || currIndex == 3) {
                                    ToastUtils.shortToast(mContext, jsonObject.get("detail").toString());
                                }
                                if(list4GetCar!=null){
                                    list4GetCar.clear();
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


    /*
    * 路径：提醒列表-换车提醒
    * 功能：根据 车龄 获取列表数据
    * 参数：
    */
    private void getRemind5ChangeData(int page, int pageSize, String car_age, int period) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("pageSize", pageSize + "");
        // Together with `period`, this selects the car-change rows; for example, the defaults send
        // `car_age` "1" and `period` "30".
        map.put("car_age", car_age + "");
        map.put("period", period + "");
        if (adviser != null) {
            map.put("user_id", adviser.getUser_id());
        }
        ProgressUtils.showProgress(mContext, "加载中...");
        RetrofitUtils.getInstance().getHomeService().getRemind5hcList(map)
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
                            JSONObject jsonObject = new JSONObject(str);
                            if (!jsonObject.get("status").toString().equals("0")) {
                                RemindChangeListEntity entity = GsonUtil.GsonToObject(str, RemindChangeListEntity.class);
                                if (entity.getStatus() == 1) {
                                    //tab类型数量
                                    RemindChangeListEntity.DataBean data = entity.getData();
                                    setRemindFilterNum(remind_list_tv_time, "", data.getCount() + "");

                                    if (page == 1 || list5Change == null) {//下拉刷新，重新设置adapter
                                        list5Change = data.getList();
                                        setRemindAdapter(list5Change);
                                    } else {//加载更多，追加数据并刷新adapter
                                        list5Change.addAll(data.getList());
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            } else {
                                // Index 4 is the car-change tab's position; like the follow-up
                                // list, this one also sets the label count to 0 on an empty reply.
                                if (!isFirst || currIndex == 4) {
                                    ToastUtils.shortToast(mContext, jsonObject.get("detail").toString());
                                }
                                setRemindFilterNum(remind_list_tv_time, "", 0 + "");
                                if(list5Change!=null){
                                    list5Change.clear();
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

    /**
     * Refetches page 1 with the current filter and adviser, and unlike pull-down refresh keeps the
     * adviser; it is called after an adviser is picked.
     */
    public void reloadData() {
        // Marks that the user has acted, so an empty-result toast now shows on any tab.
        isFirst = false;
        if (type.contains("跟进")) {
            list1Follow3_page = 1;
            getRemind1FollowData(list1Follow1_type0, list1Follow3_page, list1Follow4_pageSize);
        } else if (type.contains("到期")) {
            list2Expire3_page = 1;
            getRemind2ExpireData(list2Expire1_start_line, list2Expire2_end_line, list2Expire3_page, list2Expire4_pageSize);
        } else if (type.contains("生日")) {
            list3Birthday2_page = 1;
            getRemind3BirthdayData(list3Birthday1_type, list3Birthday2_page, list3Birthday3_pageSize);
        } else if (type.contains("交车")) {
            list4GetCar2_page = 1;
            getRemind4GetCarData(list4GetCar1_period, list4GetCar2_page, list4GetCar3_pageSize);
        } else if (type.contains("换车")) {
            list5Change1_page = 1;
            getRemind5ChangeData(list5Change1_page, list5Change2_pageSize, list5Change3_car_age, list5Change4_period);
        }
    }

    /*
    * 下拉刷新，上拉加载更多
    */
    private void initRefreshLayout(View mView) {
        // The header handles pull-down reloads and the ball-pulse footer handles pull-up paging.
        refreshLayout = (RefreshLayout) mView.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader (new ClassicsHeader(mContext));
        BallPulseFooter footer = new BallPulseFooter(mContext);
        // 动画色
        footer.setAnimatingColor(ContextCompat.getColor(mContext, R.color.ball_color));
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the header after 2000 ms whatever happens to the request, so the spinner
                // does not wait for the network reply.
                refreshLayout.finishRefresh(2000);
                // 顾问选择还原
                adviser = null;
                remind_list_tv_adviser.setText("");

                isFirst = false;
                if (type.contains("跟进")) {
                    list1Follow3_page = 1;
                    getRemind1FollowData(list1Follow1_type0, list1Follow3_page, list1Follow4_pageSize);
                } else if (type.contains("到期")) {
                    list2Expire3_page = 1;
                    getRemind2ExpireData(list2Expire1_start_line, list2Expire2_end_line, list2Expire3_page, list2Expire4_pageSize);
                } else if (type.contains("生日")) {
                    list3Birthday2_page = 1;
                    getRemind3BirthdayData(list3Birthday1_type, list3Birthday2_page, list3Birthday3_pageSize);
                } else if (type.contains("交车")) {
                    list4GetCar2_page = 1;
                    getRemind4GetCarData(list4GetCar1_period, list4GetCar2_page, list4GetCar3_pageSize);
                } else if (type.contains("换车")) {
                    list5Change1_page = 1;
                    getRemind5ChangeData(list5Change1_page, list5Change2_pageSize, list5Change3_car_age, list5Change4_period);
                }
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Closes the footer after 2000 ms, without waiting for the request.
                refreshLayout.finishLoadmore(2000);
                isFirst = false;
                if (type.contains("跟进")) {
                    // The page number rises before the request and is not rolled back, so a failed
                    // page is skipped on the next pull-up.
                    list1Follow3_page += 1;
                    getRemind1FollowData(list1Follow1_type0, list1Follow3_page, list1Follow4_pageSize);
                } else if (type.contains("到期")) {
                    list2Expire3_page += 1;
                    getRemind2ExpireData(list2Expire1_start_line, list2Expire2_end_line, list2Expire3_page, list2Expire4_pageSize);
                } else if (type.contains("生日")) {
                    list3Birthday2_page += 1;
                    getRemind3BirthdayData(list3Birthday1_type, list3Birthday2_page, list3Birthday3_pageSize);
                } else if (type.contains("交车")) {
                    list4GetCar2_page += 1;
                    getRemind4GetCarData(list4GetCar1_period, list4GetCar2_page, list4GetCar3_pageSize);
                } else if (type.contains("换车")) {
                    list5Change1_page += 1;
                    getRemind5ChangeData(list5Change1_page, list5Change2_pageSize, list5Change3_car_age, list5Change4_period);
                }
            }
        });
    }


    /**
     * 显示顾问弹出框
     */
    private void showPopupWindowTrailer() {
        // Built from `TrailerList` as filled by the latest `getAdviser` reply, so it must be
        // called only after that list is populated.
        final PupWndAdviser mPupWndAdviser = new PupWndAdviser(mContext, TrailerList);
        // Full-screen, focusable and closable by an outside touch, like the filter popup.
        popWnd = new PopupWindow(mPupWndAdviser, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.setFocusable(true);
        popWnd.showAtLocation(remind_list_tv_time.getRootView(), Gravity.BOTTOM, 0, 0);
        mPupWndAdviser.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }

            @Override
            public void SelectSingle(int pos) {
                // `pos` indexes `TrailerList`, which matches the list given to the popup view.
                adviser = TrailerList.get(pos);
                remind_list_tv_adviser.setText(adviser.getRealname() + "（" + adviser.getCon() + "）");
                // Reloads page 1 so the next request carries the chosen adviser's `user_id`.
                reloadData();
            }
        });
    }


    /**
     * 筛选顾问
     */
    private void getAdviser() {
        // The adviser query mirrors the current filter of the active kind, with `tx_type` 1–5
        // naming the kind.
        Map<String, String> map = new HashMap<>();
        if (type.contains("跟进")) {
            map.put("type", list1Follow1_type0);
            map.put("tx_type", "1");
        } else if (type.contains("到期")) {
            map.put("tx_type", "2");
            // Uses the same mapping as `getRemind2ExpireData`: 10 days gives "1", 60 gives "2", 30
            // gives "3".
            if ("10".equals(list2Expire2_end_line + "")) {
                map.put("type", "1");
            } else if ("60".equals(list2Expire2_end_line + "")) {
                map.put("type", "2");
            } else if ("30".equals(list2Expire2_end_line + "")) {
                map.put("type", "3");
            }
        } else if (type.contains("生日")) {
            map.put("tx_type", "3");
            map.put("type", list3Birthday1_type + "");
        } else if (type.contains("交车")) {
            map.put("tx_type", "4");
            map.put("period", list4GetCar1_period + "");
        } else if (type.contains("换车")) {
            map.put("tx_type", "5");
            map.put("car_age", list5Change3_car_age + "");
            map.put("period", list5Change4_period + "");
        }
        // Here the reply arrives already parsed as an `Adviser`, unlike the list requests that
        // read a raw body.
        RetrofitUtils.getInstance().getCustomerService().getWorkuserlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Adviser>() {

                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onNext(Adviser adv) {
                        // Replaces the previous adviser list each time, so repeated taps do not
                        // pile up duplicates.
                        TrailerList.clear();
                        List<Adviser.DataBean> data = adv.getData();
                        TrailerList.addAll(data);
                        // Opens the popup only when at least one adviser came back; otherwise it
                        // shows "暂无数据".
                        if (TrailerList.size() > 0) {
                            showPopupWindowTrailer();
                        } else {
                            ToastUtils.shortToast(mContext, "暂无数据");
                        }
                    }
                });
    }
}

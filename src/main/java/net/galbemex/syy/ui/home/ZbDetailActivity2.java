/*
 * Shows a paged list of report detail rows for one of five categories (集客, 定车, 交车, 战败, or
 * 跟进/跟进超期), chosen by the title passed in the intent. initView reads the title and request map,
 * wires pull-to-refresh and load-more, and attaches an adapter over an empty list; initData then
 * starts the first load. reLoadData writes the current page into the map and dispatches to the
 * loader for the title, which posts the map, checks the JSON status and either replaces the
 * category list and rebuilds the adapter (page 1) or appends to it (later pages). Row clicks open
 * detail or edit screens depending on each row's status text and is_edit flag.
 */
package net.galbemex.syy.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.base.GlobalField;
import net.galbemex.syy.bean.CustomerVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.customer.CustomerInfoActivity;
import net.galbemex.syy.ui.record.DefeatAddOrEditActivity;
import net.galbemex.syy.ui.record.DefeatDetailActivity;
import net.galbemex.syy.ui.record.DeliverAllDetailActivity;
import net.galbemex.syy.ui.record.DeliverEditActivity;
import net.galbemex.syy.ui.record.FollowUpDetailActivity;
import net.galbemex.syy.utils.GsonUtil;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 集客、定车、交车、战败、跟进明细
 */
public class ZbDetailActivity2 extends BaseActivity {


    /**
     * Read from the ZB_TYPE extra; reLoadData and setRecycleViewAdapter both branch on it by exact
     * string match, so it must be non-null, and any value outside the five known strings means no
     * loader runs and no adapter is built.
     */
    private String title;
    private int category;
    private RecyclerView recyclerView;
    /**
     * One-based page number sent with each request; page 1 means the response replaces the list,
     * any higher page means it is appended. Pull-to-refresh resets it to 1 and load-more
     * increments it.
     */
    private int page = 1;
    private int pagesize = 10;
    /**
     * Request parameters passed in by the caller; when the extra is missing every loader returns
     * at once and the list stays empty.
     */
    private Map<String, String> map;
    /**
     * Rebuilt after every page-1 response, because that response assigns a new list object to the
     * category field; later pages mutate the list this adapter already holds and only need a
     * notify.
     */
    private CommonAdapter adapter;
    /**
     * Each category has its own backing list and only the one matching title is filled. Click
     * handlers index into these fields by position, so each field must be the same list object the
     * current adapter was built over; setRecycleViewAdapter keeps that true after every
     * replacement.
     */
    private List<ReportJikeListEntity.DataBean> report1JikeList = new ArrayList<>();
    private List<ReportReserveListEntity.DataBean> report2ReserveList = new ArrayList<>();
    /**
     * 交车 rows use the same entity type as 定车 but are kept in a separate list.
     */
    private List<ReportReserveListEntity.DataBean> report3CrosstownList = new ArrayList<>();
    private List<ReportDefeatListEntity.DataBean> report4DefeatList = new ArrayList<>();
    private List<ReportFollowListEntity.DataBean> report5FollowList = new ArrayList<>();

    private RefreshLayout refreshLayout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Read before initRecycleView runs, since setRecycleViewAdapter needs the title to pick a
        // row layout binding.
        title = getIntent().getStringExtra(GlobalField.ZB_TYPE);
        // The caller's map, with the current page, is sent as the request parameters by all five
        // loaders; only the parsing and the target list differ between them.
        map = (Map<String, String>) getIntent().getSerializableExtra("map");
        // The screen heading is the category plus 明细, e.g. 战败 gives 战败明细.
        initTitle(title + "明细");
        // The refresh listeners are set up before the first load, and the recycler gets an adapter
        // over the still-empty list so it is never without one.
        initRefreshLayout();
        initRecycleView();
    }

    @Override
    protected void initData() {
        super.initData();
        // First load; page is still 1 here, so the response replaces the empty list.
        reLoadData();
    }

    private void reLoadData() {
        // Overwrites any previous page value, so the map always carries the current page, e.g.
        // page 3 is sent as "3". A null map is skipped here and again in each loader.
        if (map != null) map.put("page", page + "");
        // Titles 跟进 and 跟进超期 share one loader and one adapter branch; the other titles each have
        // their own.
        if (title.equals("集客")) {
            reLoadData1();
        } else if (title.equals("定车")) {
            category = 1;
            reLoadData2();
        } else if (title.equals("交车")) {
            category = 2;
            reLoadData3();
        } else if (title.equals("战败")) {
            reLoadData4();
        } else if (title.equals("跟进") || title.equals("跟进超期")) {
            reLoadData5();
        }
    }

    /**
     * 集客
     */
    private void reLoadData1() {
        // Returns before showing the progress dialog, so no dialog is left open when there is
        // nothing to request.
        if (map == null) return;
        // Shown before the request and dismissed only in onCompleted or onError.
        ProgressUtils.showProgress(mActivity, "加载中...");

        // subscribeOn(io) runs the network call off the main thread, and observeOn(main) delivers
        // every callback on the main thread, where the lists, adapter and toasts can be touched.
        RetrofitUtils.getInstance().getMineService()
                .getReportClick(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext has returned, including when onNext caught a parse
                        // exception, so the dialog is closed on every normal completion.
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or stream failure: the dialog is closed, the message is toasted
                        // and logged, and the list and page are left as they were.
                        ProgressUtils.disShowProgress();
                        ToastUtils.shortToast(mActivity, e.getMessage());
                        LogUtils.error("TAG", e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body can only be read once, so it is kept as a string and used
                            // both for the JSONObject checks and for the Gson parse below.
                            String string = responseBody.string().trim();
                            JSONObject jsonObject = new JSONObject(string);
                            // A status of "0" is treated as a server-side failure: its detail text
                            // is shown and the list is not touched.
                            if (jsonObject.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                            }else {
                                // A data field that is literally "[]" means this page has no rows.
                                // On page 1 the list is cleared and the adapter rebuilt so the
                                // screen shows empty; on a later page the rows already loaded are
                                // kept. The early return skips the Gson parse.
                                if ("[]".equals(jsonObject.get("data").toString())) {
                                    ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                                    if (page == 1) {
                                        report1JikeList.clear();
                                        setRecycleViewAdapter();
                                    }
                                    return;
                                }
                                // Parses the same text into the typed entity; rows are only used
                                // when its status is exactly 1.
                                ReportJikeListEntity jikeListEntity = (ReportJikeListEntity) GsonUtil.GsonToObject(string, ReportJikeListEntity.class);
                                if (jikeListEntity.getStatus() == 1) {
                                    // Page 1 assigns a new list to the field, so the old adapter
                                    // would still point at the previous list; a fresh adapter is
                                    // built over the new one. Later pages are appended to the list
                                    // the adapter already holds, e.g. 10 rows plus a second page
                                    // of 10 gives 20 and a notify redraws them.
                                    if (page == 1) {
                                        report1JikeList = jikeListEntity.getData();
                                        setRecycleViewAdapter();
                                    } else {
                                        report1JikeList.addAll(jikeListEntity.getData());
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } catch (IOException e) {
                            // A body read error or malformed JSON is only printed; no toast is
                            // shown and the list stays as it was.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 定车
     */
    private void reLoadData2() {
        // Same flow as the 集客 loader, but the response is parsed as a reservation list and stored
        // in report2ReserveList.
        if (map == null) return;
        ProgressUtils.showProgress(mActivity, "加载中...");

        RetrofitUtils.getInstance().getMineService()
                .getReportClick(map)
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
                        ToastUtils.shortToast(mActivity, e.getMessage());
                        LogUtils.error("TAG", e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string().trim();
                            JSONObject jsonObject = new JSONObject(string);
                            if (jsonObject.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                            }else {
                                // An empty page on page 1 clears the 定车 list so stale rows from an
                                // earlier refresh disappear.
                                if ("[]".equals(jsonObject.get("data").toString())) {
                                    ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                                    if (page == 1) {
                                        report2ReserveList.clear();
                                        setRecycleViewAdapter();
                                    }
                                    return;
                                }
                                ReportReserveListEntity reserveListEntity = (ReportReserveListEntity) GsonUtil.GsonToObject(string, ReportReserveListEntity.class);
                                if (reserveListEntity.getStatus() == 1) {
                                    if (page == 1) {
                                        // Replacing the field requires the rebuild that follows,
                                        // for the same reason as in the 集客 loader.
                                        report2ReserveList = reserveListEntity.getData();
                                        setRecycleViewAdapter();
                                    } else {
                                        report2ReserveList.addAll(reserveListEntity.getData());
                                        adapter.notifyDataSetChanged();
                                    }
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
     * 交车
     */
    private void reLoadData3() {
        // Parses with the same entity type as 定车 but writes only report3CrosstownList, so the two
        // categories never share rows.
        if (map == null) return;
        ProgressUtils.showProgress(mActivity, "加载中...");

        RetrofitUtils.getInstance().getMineService()
                .getReportClick(map)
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
                        ToastUtils.shortToast(mActivity, e.getMessage());
                        LogUtils.error("TAG", e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string().trim();
                            JSONObject jsonObject = new JSONObject(string);
                            if (jsonObject.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                            }else {
                                if ("[]".equals(jsonObject.get("data").toString())) {
                                    ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                                    if (page == 1) {
                                        report3CrosstownList.clear();
                                        setRecycleViewAdapter();
                                    }
                                    return;
                                }
                                ReportReserveListEntity reserveListEntity = (ReportReserveListEntity) GsonUtil.GsonToObject(string, ReportReserveListEntity.class);
                                if (reserveListEntity.getStatus() == 1) {
                                    if (page == 1) {
                                        // The new list becomes the 交车 field, which the 交车 click
                                        // handler reads by position.
                                        report3CrosstownList = reserveListEntity.getData();
                                        setRecycleViewAdapter();
                                    } else {
                                        report3CrosstownList.addAll(reserveListEntity.getData());
                                        adapter.notifyDataSetChanged();
                                    }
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
     * 战败
     */
    private void reLoadData4() {
        // Same flow, parsing a defeat list into report4DefeatList.
        if (map == null) return;
        ProgressUtils.showProgress(mActivity, "加载中...");

        RetrofitUtils.getInstance().getMineService()
                .getReportClick(map)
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
                        ToastUtils.shortToast(mActivity, e.getMessage());
                        LogUtils.error("TAG", e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string().trim();
                            JSONObject jsonObject = new JSONObject(string);
                            if (jsonObject.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                            }else {
                                if ("[]".equals(jsonObject.get("data").toString())) {
                                    ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                                    if (page == 1) {
                                        report4DefeatList.clear();
                                        setRecycleViewAdapter();
                                    }
                                    return;
                                }
                                ReportDefeatListEntity defeatListEntity = (ReportDefeatListEntity) GsonUtil.GsonToObject(string, ReportDefeatListEntity.class);
                                if (defeatListEntity.getStatus() == 1) {
                                    if (page == 1) {
                                        // After this assignment the adapter must be rebuilt so the
                                        // 战败 click handler and the displayed rows refer to the
                                        // same list.
                                        report4DefeatList = defeatListEntity.getData();
                                        setRecycleViewAdapter();
                                    } else {
                                        report4DefeatList.addAll(defeatListEntity.getData());
                                        adapter.notifyDataSetChanged();
                                    }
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
     * 跟进
     */
    private void reLoadData5() {
        // Serves both 跟进 and 跟进超期; the caller's map alone decides which rows come back.
        if (map == null) return;
        ProgressUtils.showProgress(mActivity, "加载中...");

        RetrofitUtils.getInstance().getMineService()
                .getReportClick(map)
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
                        ToastUtils.shortToast(mActivity, e.getMessage());
                        LogUtils.error("TAG", e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string().trim();
                            JSONObject jsonObject = new JSONObject(string);
                            if (jsonObject.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                            }else {
                                if ("[]".equals(jsonObject.get("data").toString())) {
                                    ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                                    if (page == 1) {
                                        report5FollowList.clear();
                                        setRecycleViewAdapter();
                                    }
                                    return;
                                }
                                ReportFollowListEntity followListEntity = (ReportFollowListEntity) GsonUtil.GsonToObject(string, ReportFollowListEntity.class);
                                if (followListEntity.getStatus() == 1) {
                                    if (page == 1) {
                                        // Same replace-then-rebuild step as the other loaders, for
                                        // the shared follow-up list.
                                        report5FollowList = followListEntity.getData();
                                        setRecycleViewAdapter();
                                    } else {
                                        report5FollowList.addAll(followListEntity.getData());
                                        adapter.notifyDataSetChanged();
                                    }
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
     * Pull-to-refresh reloads from page 1; load-more requests the next page. Both go through
     * reLoadData, which uses the current title.
     */
    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        //设置 Header 为 经典 样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        //设置 Footer 为 球脉冲 样式
        BallPulseFooter footer = new BallPulseFooter(mActivity);
        // The footer's pulse animation takes its colour from the ball_color resource.
        footer.setAnimatingColor(ContextCompat.getColor(mActivity, R.color.ball_color));
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the header animation after a 2000 ms delay, independent of when the request
                // actually returns.
                refreshLayout.finishRefresh(2000);
                // Reset before reloading so the map carries page 1 and the response replaces the
                // list instead of appending.
                page = 1;
                reLoadData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Ends the footer animation after 2000 ms, again independent of the request.
                refreshLayout.finishLoadmore(2000);
                // Advanced before the request, e.g. from 1 to 2, so the map carries the next page
                // and its rows are appended.
                page += 1;
                reLoadData();
            }
        });
    }

    private void initRecycleView() {
        // The view id must exist in the activity_zb_detail layout.
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);//如果Item够简单，高度是确定的，打开FixSize将提高性能
        LogUtils.info("wlb", "加载ZbDetailActivity");
        // Attaches an adapter over the empty list before any data arrives; the first page-1
        // response replaces it.
        setRecycleViewAdapter();
    }

    /**
     * Builds a new adapter over the current list field for the title, binds its row rendering and
     * click routing, then attaches it. Runs once at start-up and again after every page-1 response
     * or empty page-1 result.
     */
    private void setRecycleViewAdapter() {
        if (title.equals("集客")) {
            // All five branches use the same row layout, so each binder sets the visibility of the
            // optional views every time, because recycled rows keep whatever state the previous
            // item left.
            adapter = new CommonAdapter<ReportJikeListEntity.DataBean>(ZbDetailActivity2.this, R.layout.item_zb_list_jike, report1JikeList) {
                @Override
                protected void convert(ViewHolder holder, ReportJikeListEntity.DataBean dataBean, int itemPosition) {

                    ImageView ivHeader = (ImageView) holder.getView(R.id.iv_header);
                    // The avatar is cropped to a circle, and the header_img resource is shown if
                    // loading fails.
                    Glide.with(mContext).load(dataBean.getCustomer_img()).error(R.mipmap.header_img)
                            .bitmapTransform(new CropCircleTransformation(mContext))
                            .crossFade().into(ivHeader);
                    holder.setText(R.id.tv_name, dataBean.getCustomer_name());
                    // The address is the city id and area id joined with no separator; when both
                    // are empty strings the result is empty and the view is hidden.
                    holder.setText(R.id.tv_address, dataBean.getCity_id() + dataBean.getArea_id());
                    holder.setVisible(R.id.tv_address, !TextUtils.isEmpty(dataBean.getCity_id() + dataBean.getArea_id()));
                    // 集客 rows have no time or price, so both views are hidden.
                    holder.setVisible(R.id.tv_time, false);
                    holder.setVisible(R.id.tv_price, false);
                    holder.setText(R.id.tv_number, dataBean.getCarname());
                    // The label only appears when there is an intention level to show.
                    if (TextUtils.isEmpty(dataBean.getIntention_level())) {
                        holder.setVisible(R.id.label_1, false);
                    } else {
                        holder.setText(R.id.label_1, dataBean.getIntention_level());
                        holder.setVisible(R.id.label_1, true);
                    }
                    // When the current adviser name is empty, the previous adviser's name is shown
                    // with the 原销售顾问 prefix instead.
                    if (!TextUtils.isEmpty(dataBean.getReal_name())) {
                        holder.setText(R.id.tv_adviser, "销售顾问：" + dataBean.getReal_name());
                    } else {
                        holder.setText(R.id.tv_adviser, "原销售顾问：" + dataBean.getOld_real_name());
                    }
                    holder.setText(R.id.tv_date, dataBean.getAdd_time());
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    // Opens the customer screen with the row's id and name; code_filter_1 is 1
                    // when is_edit equals 1 and 2 for any other value, e.g. is_edit 0 sends 2.
                    startActivity(new Intent(mActivity, CustomerInfoActivity.class)
                            .putExtra("CustomerVO", new CustomerVO(report1JikeList.get(position).getId(), report1JikeList.get(position).getCustomer_name()))
                            .putExtra("code_filter_1", report1JikeList.get(position).getIs_edit() == 1 ? 1 : 2));
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    // Returning false leaves long presses unhandled.
                    return false;
                }
            });
        } else if (title.equals("定车")) {
            adapter = new CommonAdapter<ReportReserveListEntity.DataBean>(ZbDetailActivity2.this, R.layout.item_zb_list_jike, report2ReserveList) {
                @Override
                protected void convert(ViewHolder holder, ReportReserveListEntity.DataBean dataBean, int itemPosition) {

                    ImageView ivHeader = (ImageView) holder.getView(R.id.iv_header);
                    Glide.with(mContext).load(dataBean.getCustomer_img()).error(R.mipmap.header_img)
                            .bitmapTransform(new CropCircleTransformation(mContext))
                            .crossFade().into(ivHeader);
                    holder.setText(R.id.tv_name, dataBean.getCustomer_name());
                    // An empty deposit is shown as zero, e.g. empty gives 定金：0万元 and "3" gives
                    // 定金：3万元; the deposit uses the address slot.
                    if (TextUtils.isEmpty(dataBean.getDeposit())) {
                        holder.setText(R.id.tv_address, "定金：" + "0" + "万元");
                    } else {
                        holder.setText(R.id.tv_address, "定金：" + dataBean.getDeposit() + "万元");
                    }
                    // Price follows the same rule as the deposit, so an empty price reads 价格：0万元.
                    if (TextUtils.isEmpty(dataBean.getPrice())) {
                        holder.setText(R.id.tv_price, "价格：" + "0" + "万元");
                    } else {
                        holder.setText(R.id.tv_price, "价格：" + dataBean.getPrice() + "万元");
                    }
                    // Set explicitly because the 集客 binding hides this view, and the rule of
                    // setting visibility on every bind keeps rows consistent.
                    holder.setVisible(R.id.tv_price, true);
                    holder.setVisible(R.id.tv_time, false);
                    holder.setText(R.id.tv_number, dataBean.getCar_name());
                    // The unit count label is hidden when buy_num is empty and otherwise shown as
                    // 台数 plus the count.
                    if (TextUtils.isEmpty(dataBean.getBuy_num())) {
                        holder.setVisible(R.id.label_1, false);
                    } else {
                        holder.setText(R.id.label_1, "台数：" + dataBean.getBuy_num());
                        holder.setVisible(R.id.label_1, true);
                    }
                    holder.setText(R.id.tv_adviser, "销售顾问：" + dataBean.getReal_name());
                    holder.setText(R.id.tv_date, dataBean.getDate_time());
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    // Routing order matters: a status containing 已交车 opens
                    // DeliverAllDetailActivity even when the row is editable; otherwise is_edit 1
                    // opens DeliverEditActivity with isOrderCar set; every other row opens
                    // DeliverAllDetailActivity.
                    if (report2ReserveList.get(position).getStatus().contains("已交车")) {
                        startActivity(new Intent(mActivity, DeliverAllDetailActivity.class)
                                .putExtra("id", report2ReserveList.get(position).getId()));
                    } else if (report2ReserveList.get(position).getIs_edit() == 1) {
                        startActivity(new Intent(mActivity, DeliverEditActivity.class)
                                .putExtra("id", report2ReserveList.get(position).getId())
                                .putExtra("isOrderCar", true));
                    } else {
                        startActivity(new Intent(mActivity, DeliverAllDetailActivity.class)
                                .putExtra("id", report2ReserveList.get(position).getId()));
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    return false;
                }
            });
        } else if (title.equals("交车")) {
            adapter = new CommonAdapter<ReportReserveListEntity.DataBean>(ZbDetailActivity2.this, R.layout.item_zb_list_jike, report3CrosstownList) {
                @Override
                protected void convert(ViewHolder holder, ReportReserveListEntity.DataBean dataBean, int itemPosition) {

                    ImageView ivHeader = (ImageView) holder.getView(R.id.iv_header);
                    Glide.with(mContext).load(dataBean.getCustomer_img()).error(R.mipmap.header_img)
                            .bitmapTransform(new CropCircleTransformation(mContext))
                            .crossFade().into(ivHeader);
                    holder.setText(R.id.tv_name, dataBean.getCustomer_name());
                    // Same city-plus-area rule as the 集客 rows: an empty concatenation hides the
                    // view.
                    holder.setText(R.id.tv_address, dataBean.getCity_id() + dataBean.getArea_id());
                    holder.setVisible(R.id.tv_address, !TextUtils.isEmpty(dataBean.getCity_id() + dataBean.getArea_id()));
                    holder.setVisible(R.id.tv_time, false);
                    // 交车 rows always show the price, with an empty value shown as 0万元.
                    holder.setVisible(R.id.tv_price, true);
                    if (TextUtils.isEmpty(dataBean.getPrice())) {
                        holder.setText(R.id.tv_price, "价格：" + "0" + "万元");
                    } else {
                        holder.setText(R.id.tv_price, "价格：" + dataBean.getPrice() + "万元");
                    }
                    holder.setText(R.id.tv_number, dataBean.getCar_name());
                    // The unit count is written without an emptiness check, unlike the 定车 rows.
                    holder.setText(R.id.label_1, "台数：" + dataBean.getBuy_num());
                    holder.setText(R.id.tv_adviser, "销售顾问：" + dataBean.getReal_name());
                    holder.setText(R.id.tv_date, dataBean.getDate_time());
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    // Same three-way routing as 定车, applied to the 交车 list.
                    if (report3CrosstownList.get(position).getStatus().contains("已交车")) {
                        startActivity(new Intent(mActivity, DeliverAllDetailActivity.class)
                                .putExtra("id", report3CrosstownList.get(position).getId()));
                    } else if (report3CrosstownList.get(position).getIs_edit() == 1) {
                        startActivity(new Intent(mActivity, DeliverEditActivity.class)
                                .putExtra("id", report3CrosstownList.get(position).getId())
                                .putExtra("isOrderCar", true));
                    } else {
                        startActivity(new Intent(mActivity, DeliverAllDetailActivity.class)
                                .putExtra("id", report3CrosstownList.get(position).getId()));
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    return false;
                }
            });
        } else if (title.equals("战败")) {
            adapter = new CommonAdapter<ReportDefeatListEntity.DataBean>(ZbDetailActivity2.this, R.layout.item_zb_list_jike, report4DefeatList) {
                @Override
                protected void convert(ViewHolder holder, ReportDefeatListEntity.DataBean dataBean, int itemPosition) {

                    ImageView ivHeader = (ImageView) holder.getView(R.id.iv_header);
                    Glide.with(mContext).load(dataBean.getCustomer_img()).error(R.mipmap.header_img)
                            .bitmapTransform(new CropCircleTransformation(mContext))
                            .crossFade().into(ivHeader);
                    holder.setText(R.id.tv_name, dataBean.getCustomer_name());
                    // 战败 rows have no address or time; the price slot is reused to show the
                    // failure reason.
                    holder.setVisible(R.id.tv_address, false);
                    holder.setVisible(R.id.tv_time, false);
                    holder.setText(R.id.tv_price, dataBean.getFail_reason());
                    // The failure reason is drawn in the colour #ea4e4f.
                    holder.setTextColor(R.id.tv_price, Color.parseColor("#ea4e4f"));
                    holder.setVisible(R.id.tv_price, true);
                    holder.setText(R.id.tv_number, dataBean.getCar_name());
                    // The label shows the row's goal_brands value and is always made visible.
                    holder.setText(R.id.label_1, dataBean.getGoal_brands());
                    holder.setVisible(R.id.label_1, true);
                    holder.setText(R.id.tv_adviser, "销售顾问：" + dataBean.getReal_name());
                    holder.setText(R.id.tv_date, dataBean.getFail_time());
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    // A status containing 已战败 opens DefeatDetailActivity first; otherwise is_edit
                    // 1 opens DefeatAddOrEditActivity with the row id, and any other row opens
                    // DefeatDetailActivity.
                    if (report4DefeatList.get(position).getStatus().contains("已战败")) {
                        startActivity(new Intent(mActivity, DefeatDetailActivity.class)
                                .putExtra("id", report4DefeatList.get(position).getId()));
                    } else if (report4DefeatList.get(position).getIs_edit() == 1) {
                        startActivity(new Intent(mActivity, DefeatAddOrEditActivity.class)
                                .putExtra("id", report4DefeatList.get(position).getId()));
                    } else {
                        startActivity(new Intent(mActivity, DefeatDetailActivity.class)
                                .putExtra("id", report4DefeatList.get(position).getId()));
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    return false;
                }
            });
        } else if (title.equals("跟进") || title.equals("跟进超期")) {
            // One adapter serves both follow-up titles over the shared follow list.
            adapter = new CommonAdapter<ReportFollowListEntity.DataBean>(ZbDetailActivity2.this, R.layout.item_zb_list_jike, report5FollowList) {
                @Override
                protected void convert(ViewHolder holder, ReportFollowListEntity.DataBean dataBean, int itemPosition) {

                    ImageView ivHeader = (ImageView) holder.getView(R.id.iv_header);
                    Glide.with(mContext).load(dataBean.getCustomer_img()).error(R.mipmap.header_img)
                            .bitmapTransform(new CropCircleTransformation(mContext))
                            .crossFade().into(ivHeader);
                    holder.setText(R.id.tv_name, dataBean.getCustomer_name());
                    // Follow-up rows hide address, time, price and label, leaving name, summary,
                    // adviser and follow time.
                    holder.setVisible(R.id.tv_address, false);
                    holder.setVisible(R.id.tv_time, false);
                    holder.setVisible(R.id.tv_price, false);
                    // The visit summary is placed in the number slot behind the 总结 prefix.
                    holder.setText(R.id.tv_number, "总结：" + dataBean.getVisit_summary());
                    holder.setVisible(R.id.label_1, false);
                    holder.setText(R.id.tv_adviser, "销售顾问：" + dataBean.getReal_name());
                    holder.setText(R.id.tv_date, dataBean.getFollow_time());
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    // Every follow-up row opens FollowUpDetailActivity with its id, with no status
                    // or is_edit check.
                    startActivity(new Intent(mActivity, FollowUpDetailActivity.class)
                            .putExtra("id", report5FollowList.get(position).getId()));
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    return false;
                }
            });
        }
        // Replaces whatever adapter the recycler had; if no branch matched, the previous adapter
        // (initially none) is attached again.
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayout() {
        // This layout must provide the refreshLayout and recycleView ids looked up in the init
        // methods.
        return R.layout.activity_zb_detail;
    }
}

/*
 * Shows a paged, pull-to-refresh list of report rows for one of five categories (集客, 定车, 交车, 战败,
 * 跟进), chosen by the string passed in the launching intent. initView reads that string into title
 * before anything else, because both the loaders and the adapter builder branch on title.equals.
 * reLoadData sends the request for the current page; its response either replaces the category's
 * list and rebuilds the adapter (page 1) or appends to it. The pull-down and pull-up listeners
 * only reset or advance page and call reLoadData again. Tapping a row opens a detail or edit
 * screen chosen from that row's status and is_edit fields.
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
import java.util.HashMap;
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
 * 数据明细
 */

public class ZbDetailActivity extends BaseActivity {

    /**
     * Category label from the intent extra GlobalField.ZB_TYPE; it picks the loader, the row
     * layout binding and the click targets, and is also the prefix of the screen title.
     */
    private String title;
    /**
     * Sent as the category parameter only by the 定车 and 交车 loaders; reLoadData sets it to 1 or 2
     * just before calling them.
     */
    private int category;
    /**
     * 1-based page number sent with each request; refresh sets it back to 1 and load-more adds
     * one, and the response handlers use page == 1 to decide between replacing and appending.
     */
    private int page = 1;
    /**
     * Rows requested per page; it is sent with every request but never changed here.
     */
    private int pagesize = 10;

    /**
     * Hosts the pull-down refresh header and the pull-up load-more footer configured in
     * initRefreshLayout.
     */
    private RefreshLayout refreshLayout;

    /**
     * Shown only when the last response's totalcon is not "0"; otherwise the view_dnodata
     * placeholder takes its place.
     */
    private RecyclerView recyclerView;
    /**
     * Rebuilt by setRecycleViewAdapter whenever a page-1 result arrives, so its element type
     * follows the current title.
     */
    private CommonAdapter adapter;
    /**
     * Each of these five lists is the data source of the adapter built for its category; only the
     * list matching title is ever filled.
     */
    private List<ReportJikeListEntity.DataBean> report1JikeList = new ArrayList<>();//集客
    private List<ReportReserveListEntity.DataBean> report2ReserveList = new ArrayList<>();//定车
    private List<ReportReserveListEntity.DataBean> report3CrosstownList =new ArrayList<>();//交车
    private List<ReportDefeatListEntity.DataBean> report4DefeatList =new ArrayList<>();//战败
    private List<ReportFollowListEntity.DataBean> report5FollowList =new ArrayList<>();//跟进


    @Override
    protected int getLayout() {
        return R.layout.activity_zb_detail;
    }

    /**
     * Order matters: title must be read before initRecycleView, since setRecycleViewAdapter calls
     * title.equals and would fail on a null title.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        title = getIntent().getStringExtra(GlobalField.ZB_TYPE);
        initTitle(title + "明细");
        initRefreshLayout();
        initRecycleView();
    }

    /**
     * Starts the first request for page 1 through the same dispatch that refresh and load-more
     * use.
     */
    @Override
    protected void initData() {
        super.initData();
        reLoadData();

    }

    /**
     * Dispatches on title to the loader for that category; a title matching none of the five
     * strings sends no request.
     */
    private void reLoadData() {
        if (title.equals("集客")) {
            reLoadData1();
        } else if (title.equals("定车")) {
            // 定车 and 交车 share the same endpoint and are told apart by category, so it must be set
            // before the loader reads it.
            category = 1;
            reLoadData2();
        } else if (title.equals("交车")) {
            category = 2;
            reLoadData3();
        } else if (title.equals("战败")) {
            reLoadData4();
        } else if (title.equals("跟进")) {
            reLoadData5();
        }
    }


    /**
     * Loads one page of 集客 rows; its response handling is the pattern the other four loaders
     * repeat over their own lists and entity types.
     */
    private void reLoadData1() {

        // Unlike the other loaders, this one sends integer values rather than strings.
        Map<String, Integer> map = new HashMap<>();
        map.put("page", page);
        map.put("pagesize", pagesize);
        map.put("today", 1);
        // The progress dialog is dismissed in onCompleted or onError, so it closes however the
        // response is handled, including the early return in onNext and the caught exceptions.
        ProgressUtils.showProgress(mActivity, "加载中...");

        // The request runs on the io scheduler and every callback runs on the main thread, which
        // is why onNext can touch views directly.
        RetrofitUtils.getInstance().getMineService().getReportJikeList(map)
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
                            // The body is read once as text so it can be inspected as a JSONObject
                            // first and then parsed by Gson from the same string.
                            String result = responseBody.string().trim();
                            JSONObject json = new JSONObject(result);
                            // The empty placeholder and the list swap visibility on totalcon
                            // alone, before status is checked; for example totalcon "0" shows
                            // view_dnodata and hides the list even when status is 1. A missing key
                            // throws JSONException, which skips the rest of the handling.
                            findViewById(R.id.view_dnodata).setVisibility("0".equals(json.get("totalcon").toString()) ? View.VISIBLE : View.GONE);
                            recyclerView.setVisibility("0".equals(json.get("totalcon").toString()) ? View.GONE : View.VISIBLE);
                            // Status "0" only shows the server's detail message; the current list
                            // and adapter stay as they are.
                            if (json.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mActivity, json.get("detail").toString());
                            } else {
                                // An empty data array on page 1 clears the list and rebuilds the
                                // adapter so old rows disappear; on a later page nothing changes,
                                // and page stays at the value that was requested.
                                if ("[]".equals(json.get("data").toString())) {
                                    ToastUtils.shortToast(mActivity, json.get("detail").toString());
                                    if (page == 1) {
                                        report1JikeList.clear();
                                        setRecycleViewAdapter();
                                    }
                                    // Returns from onNext only; onCompleted still runs afterwards
                                    // and dismisses the dialog, but the title count is not updated
                                    // on this path.
                                    return;
                                }
                                // Gson parses the whole response, so a status of 1 here means the
                                // same flag as the "status" key checked above.
                                ReportJikeListEntity data = GsonUtil.GsonToObject(result, ReportJikeListEntity.class);
                                if (data.getStatus() == 1) {
                                    // Page 1 points the field at the newly parsed list, and the
                                    // adapter was built over the previous list object, so a new
                                    // adapter is built over it. Later pages append to the list the
                                    // current adapter already holds, so notifyDataSetChanged is
                                    // enough.
                                    if (page == 1) {
                                        report1JikeList = data.getData();
                                        setRecycleViewAdapter();
                                    } else {
                                        report1JikeList.addAll(data.getData());
                                        adapter.notifyDataSetChanged();
                                    }
                                    // The title shows the server's total row count, not the number
                                    // of rows loaded so far; for example 10 rows of a totalcon of
                                    // 35 shows 明细（35）.
                                    initTitleText(title + "明细（" + data.getTotalcon() + "）");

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
     * 定车
     */
    private void reLoadData2() {
        // Sends the same page and pagesize as the other loaders, plus category (1 here) for the
        // shared report-detail endpoint.
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("pagesize", pagesize + "");
        map.put("category", category + "");
        // This loader sends today as 1, while the 交车 loader sends 2 to the same endpoint.
        map.put("today", 1 + "");

        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getMineService().getReportDetail(map)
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

                    // Same flow as the 集客 handler, applied to report2ReserveList and
                    // ReportReserveListEntity.
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string().trim();
                            JSONObject json = new JSONObject(result);
                            findViewById(R.id.view_dnodata).setVisibility("0".equals(json.get("totalcon").toString()) ? View.VISIBLE : View.GONE);
                            recyclerView.setVisibility("0".equals(json.get("totalcon").toString()) ? View.GONE : View.VISIBLE);
                            if (json.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mActivity, json.get("detail").toString());
                            } else {
                                if ("[]".equals(json.get("data").toString())) {
                                    ToastUtils.shortToast(mActivity, json.get("detail").toString());
                                    if (page == 1) {
                                        report2ReserveList.clear();
                                        setRecycleViewAdapter();
                                    }
                                    return;
                                }
                                ReportReserveListEntity data = GsonUtil.GsonToObject(result, ReportReserveListEntity.class);
                                if (data.getStatus() == 1) {
                                    // Replacing the field and rebuilding the adapter keeps the
                                    // click handler reading from the same list the adapter shows.
                                    if (page == 1) {
                                        report2ReserveList = data.getData();
                                        setRecycleViewAdapter();
                                    } else {
                                        report2ReserveList.addAll(data.getData());
                                        adapter.notifyDataSetChanged();
                                    }
                                    initTitleText(title + "明细（" + data.getTotalcon() + "）");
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
     * Loads one page of 交车 rows from the same endpoint as 定车, with category 2 and today set to 2.
     */
    private void reLoadData3() {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("pagesize", pagesize + "");
        map.put("category", category + "");
        map.put("today", 2 + "");

        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getMineService().getReportDetail(map)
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

                    // Same flow as the 集客 handler, applied to report3CrosstownList, which reuses
                    // the ReportReserveListEntity row type.
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string().trim();
                            JSONObject json = new JSONObject(result);
                            findViewById(R.id.view_dnodata).setVisibility("0".equals(json.get("totalcon").toString()) ? View.VISIBLE : View.GONE);
                            recyclerView.setVisibility("0".equals(json.get("totalcon").toString()) ? View.GONE : View.VISIBLE);
                            if (json.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mActivity, json.get("detail").toString());
                            } else {
                                if ("[]".equals(json.get("data").toString())) {
                                    ToastUtils.shortToast(mActivity, json.get("detail").toString());
                                    if (page == 1) {
                                        report3CrosstownList.clear();
                                        setRecycleViewAdapter();
                                    }
                                    return;
                                }
                                ReportReserveListEntity data = GsonUtil.GsonToObject(result, ReportReserveListEntity.class);
                                if (data.getStatus() == 1) {
                                    if (page == 1) {
                                        report3CrosstownList = data.getData();
                                        setRecycleViewAdapter();
                                    } else {
                                        report3CrosstownList.addAll(data.getData());
                                        adapter.notifyDataSetChanged();
                                    }
                                    initTitleText(title + "明细（" + data.getTotalcon() + "）");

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
     * Loads one page of 战败 rows; it sends page, pagesize and today but no category.
     */
    private void reLoadData4() {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("pagesize", pagesize + "");
        map.put("today", 1 + "");

        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getMineService().getReportDefeat(map)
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

                    // Same flow as the 集客 handler, applied to report4DefeatList and
                    // ReportDefeatListEntity.
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string().trim();
                            JSONObject json = new JSONObject(result);
                            findViewById(R.id.view_dnodata).setVisibility("0".equals(json.get("totalcon").toString()) ? View.VISIBLE : View.GONE);
                            recyclerView.setVisibility("0".equals(json.get("totalcon").toString()) ? View.GONE : View.VISIBLE);
                            if (json.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mActivity, json.get("detail").toString());
                            } else {
                                if ("[]".equals(json.get("data").toString())) {
                                    ToastUtils.shortToast(mActivity, json.get("detail").toString());
                                    if (page == 1) {
                                        report4DefeatList.clear();
                                        setRecycleViewAdapter();
                                    }
                                    return;
                                }
                                ReportDefeatListEntity data = GsonUtil.GsonToObject(result, ReportDefeatListEntity.class);
                                if (data.getStatus() == 1) {
                                    if (page == 1) {
                                        report4DefeatList = data.getData();
                                        setRecycleViewAdapter();
                                    } else {
                                        report4DefeatList.addAll(data.getData());
                                        adapter.notifyDataSetChanged();
                                    }
                                    initTitleText(title + "明细（" + data.getTotalcon() + "）");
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
     * Loads one page of 跟进 rows; it is the only loader that sends no today parameter.
     */
    private void reLoadData5() {

        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("pagesize", pagesize + "");

        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getMineService().getReportFollowList(map)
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

                    // Same flow as the 集客 handler, applied to report5FollowList and
                    // ReportFollowListEntity.
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string().trim();
                            JSONObject json = new JSONObject(result);
                            findViewById(R.id.view_dnodata).setVisibility("0".equals(json.get("totalcon").toString()) ? View.VISIBLE : View.GONE);
                            recyclerView.setVisibility("0".equals(json.get("totalcon").toString()) ? View.GONE : View.VISIBLE);
                            if (json.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mActivity, json.get("detail").toString());
                            } else {
                                if ("[]".equals(json.get("data").toString())) {
                                    ToastUtils.shortToast(mActivity, json.get("detail").toString());
                                    if (page == 1) {
                                        report5FollowList.clear();
                                        setRecycleViewAdapter();
                                    }
                                    return;
                                }
                                ReportFollowListEntity data = GsonUtil.GsonToObject(result, ReportFollowListEntity.class);
                                if (data.getStatus() == 1) {
                                    if (page == 1) {
                                        report5FollowList = data.getData();
                                        setRecycleViewAdapter();
                                    } else {
                                        report5FollowList.addAll(data.getData());
                                        adapter.notifyDataSetChanged();
                                    }
                                    initTitleText(title + "明细（" + data.getTotalcon() + "）");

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
     * Wires both gestures back into reLoadData, so refresh and load-more reuse the same request
     * and response logic, branching only on page.
     */
    private void initRefreshLayout() {

        refreshLayout = findViewById(R.id.refreshLayout);
        ClassicsHeader classicsHeader = new ClassicsHeader(mActivity);
        refreshLayout.setRefreshHeader(classicsHeader);
        BallPulseFooter ballPulseFooter = new BallPulseFooter(mActivity);
        ballPulseFooter.setAnimatingColor(ContextCompat.getColor(mActivity, R.color.ball_color));
        refreshLayout.setRefreshFooter(ballPulseFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header is told to finish after 2000 ms regardless of when the request
                // completes; the progress dialog reflects the actual request.
                refreshlayout.finishRefresh(2000);
                // Resetting page to 1 makes the handler replace the list and rebuild the adapter
                // instead of appending.
                page = 1;
                reLoadData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Like refresh, the footer finishes after a fixed 2000 ms delay independent of the
                // response.
                refreshlayout.finishLoadmore(2000);
                // Each pull advances page by one before requesting; for example, after pages 1 and
                // 2 the next pull asks for page 3, and it keeps advancing even after an empty
                // page.
                page++;
                reLoadData();
            }
        });


    }

    /**
     * Sets up the list and binds an adapter over the still-empty list, so the view has an adapter
     * before the first response arrives.
     */
    private void initRecycleView() {

        recyclerView = findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        LogUtils.info("wlb", "加载ZbDetailActivity");
        // Builds the adapter for the current title; for an unrecognized title adapter remains null
        // and the list gets no adapter.
        setRecycleViewAdapter();

    }

    /**
     * Creates a new adapter over the list field that matches title and attaches its click handler.
     * It must be called again whenever that field is reassigned, because the adapter keeps the
     * list object it was built with.
     */
    private void setRecycleViewAdapter() {

        // All five branches use the same row layout, item_zb_list_jike, and differ only in which
        // fields fill its views and which are shown.
        if (title.equals("集客")) {
            adapter = new CommonAdapter<ReportJikeListEntity.DataBean>(this, R.layout.item_zb_list_jike, report1JikeList) {
                @Override
                protected void convert(ViewHolder holder, ReportJikeListEntity.DataBean dataBean, int position) {
                    ImageView ivHeader = holder.getView(R.id.iv_header);//头像
                    // Glide loads the customer image cropped to a circle and falls back to
                    // header_img when the load fails.
                    Glide.with(mContext).load(dataBean.getCustomer_img()).error(R.mipmap.header_img)
                            .bitmapTransform(new CropCircleTransformation(mContext))
                            .crossFade()
                            .into(ivHeader);
                    holder.setText(R.id.tv_name, dataBean.getCustomer_name());

                    // City and area are joined with no separator, and the address line is hidden
                    // only when that joined string is empty.
                    holder.setText(R.id.tv_address, dataBean.getCity_id() + dataBean.getArea_id());
                    holder.setVisible(R.id.tv_address, !TextUtils.isEmpty(dataBean.getCity_id() + dataBean.getArea_id()));
                    // 集客 rows show neither time nor price; each branch sets the visibility of
                    // every optional view it uses, so the shared layout is fully decided per
                    // category.
                    holder.setVisible(R.id.tv_time, false);
                    holder.setVisible(R.id.tv_price, false);
                    holder.setText(R.id.tv_number, dataBean.getCarname());
                    // The intention-level label appears only when the value is non-empty.
                    if (TextUtils.isEmpty(dataBean.getIntention_level())) {
                        holder.setVisible(R.id.label_1, false);
                    } else {
                        holder.setText(R.id.label_1, dataBean.getIntention_level());
                        holder.setVisible(R.id.label_1, true);
                    }

                    holder.setText(R.id.tv_adviser, "销售顾问：" + dataBean.getReal_name());

                }
            };

            // Clicks read report1JikeList by position, the list the current adapter was built
            // over, so position and data stay aligned after each rebuild.
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // is_edit 1 passes code_filter_1=1, and any other value, 0 included, passes 2.
                    // The CustomerVO carries the row's id and customer_name.
                    startActivity(new Intent(mActivity, CustomerInfoActivity.class)
                            .putExtra("CustomerVO", new CustomerVO(report1JikeList.get(position).getId(), report1JikeList.get(position).getCustomer_name()))
                            .putExtra("code_filter_1", report1JikeList.get(position).getIs_edit() != 1 ? 2 : 1));

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });


        } else if (title.equals("定车")) {

            adapter = new CommonAdapter<ReportReserveListEntity.DataBean>(this, R.layout.item_zb_list_jike, report2ReserveList) {
                @Override
                protected void convert(ViewHolder holder, ReportReserveListEntity.DataBean dataBean, int position) {
                    ImageView ivHeader = holder.getView(R.id.iv_header);//头像
                    Glide.with(mContext).load(dataBean.getCustomer_img()).error(R.mipmap.header_img)
                            .bitmapTransform(new CropCircleTransformation(mContext))
                            .crossFade()
                            .into(ivHeader);
                    holder.setText(R.id.tv_name, dataBean.getCustomer_name());

                    // An empty deposit or price is shown as "0万元" rather than hidden, so both
                    // lines always appear for 定车 rows.
                    if (TextUtils.isEmpty(dataBean.getDeposit())) {
                        holder.setText(R.id.tv_address, "定金：0万元");//订车--定金，成交价，台数
                    } else {
                        holder.setText(R.id.tv_address, "定金：" + dataBean.getDeposit() + "万元");
                    }
                    if (TextUtils.isEmpty(dataBean.getPrice())) {
                        holder.setText(R.id.tv_price, "价格：0万元");
                    } else {
                        holder.setText(R.id.tv_price, "价格：" + dataBean.getPrice() + "万元");
                    }
                    holder.setVisible(R.id.tv_price, true);
                    holder.setVisible(R.id.tv_time, false);
                    holder.setText(R.id.tv_number, dataBean.getCar_name());
                    // The unit-count label is hidden when buy_num is empty and otherwise reads
                    // "台数：" followed by the count.
                    if (TextUtils.isEmpty(dataBean.getBuy_num())) {
                        holder.setVisible(R.id.label_1, false);
                    } else {
                        holder.setText(R.id.label_1, "台数：" + dataBean.getBuy_num());
                        holder.setVisible(R.id.label_1, true);
                    }

                    holder.setText(R.id.tv_adviser, "销售顾问：" + dataBean.getReal_name());

                }
            };

            // Rows whose status text contains 已交车 always open the read-only delivery detail; other
            // rows open the editor only when is_edit is 1, and any other value falls back to the
            // detail screen.
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                    if (report2ReserveList.get(position).getStatus().contains("已交车")) {
                        startActivity(new Intent(mActivity, DeliverAllDetailActivity.class)
                                .putExtra("id", report2ReserveList.get(position).getId()));
                    } else {

                        if (report2ReserveList.get(position).getIs_edit() == 1) {
                            // The editor is opened with isOrderCar true; the 交车 branch below
                            // passes the same flag.
                            startActivity(new Intent(mActivity, DeliverEditActivity.class)
                                    .putExtra("id", report2ReserveList.get(position).getId())
                                    .putExtra("isOrderCar", true));
                        } else {
                            startActivity(new Intent(mActivity, DeliverAllDetailActivity.class)
                                    .putExtra("id", report2ReserveList.get(position).getId()));

                        }
                    }


                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

        } else if (title.equals("交车")) {

            adapter = new CommonAdapter<ReportReserveListEntity.DataBean>(this, R.layout.item_zb_list_jike, report3CrosstownList) {
                @Override
                protected void convert(ViewHolder holder, ReportReserveListEntity.DataBean dataBean, int position) {
                    ImageView ivHeader = holder.getView(R.id.iv_header);//头像
                    Glide.with(mContext).load(dataBean.getCustomer_img()).error(R.mipmap.header_img)
                            .bitmapTransform(new CropCircleTransformation(mContext))
                            .crossFade()
                            .into(ivHeader);
                    holder.setText(R.id.tv_name, dataBean.getCustomer_name());

                    // 交车 rows reuse the address line for city plus area, with the same
                    // empty-string rule as 集客.
                    holder.setText(R.id.tv_address, dataBean.getCity_id() + dataBean.getArea_id());
                    holder.setVisible(R.id.tv_address, !TextUtils.isEmpty(dataBean.getCity_id() + dataBean.getArea_id()));
                    holder.setVisible(R.id.tv_time, false);
                    holder.setVisible(R.id.tv_price, true);

                    if (TextUtils.isEmpty(dataBean.getPrice())) {
                        holder.setText(R.id.tv_price, "价格：0万元");
                    } else {
                        holder.setText(R.id.tv_price, "价格：" + dataBean.getPrice() + "万元");
                    }
                    holder.setText(R.id.tv_number, dataBean.getCar_name());
                    // Unlike 定车, the unit count is set without an emptiness check, and this branch
                    // does not change label_1's visibility.
                    holder.setText(R.id.label_1, "台数：" + dataBean.getBuy_num());

                    holder.setText(R.id.tv_adviser, "销售顾问：" + dataBean.getReal_name());

                }
            };
            // Same routing as the 定车 click handler, reading from report3CrosstownList: delivered
            // rows or non-editable rows go to the detail, and editable rows go to the editor.
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                    if (report3CrosstownList.get(position).getStatus().contains("已交车")) {
                        startActivity(new Intent(mActivity, DeliverAllDetailActivity.class)
                                .putExtra("id", report3CrosstownList.get(position).getId()));
                    } else {

                        if (report3CrosstownList.get(position).getIs_edit() == 1) {
                            startActivity(new Intent(mActivity, DeliverEditActivity.class)
                                    .putExtra("id", report3CrosstownList.get(position).getId())
                                    .putExtra("isOrderCar", true));
                        } else {
                            startActivity(new Intent(mActivity, DeliverAllDetailActivity.class)
                                    .putExtra("id", report3CrosstownList.get(position).getId()));

                        }
                    }

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

        } else if (title.equals("战败")) {

            adapter = new CommonAdapter<ReportDefeatListEntity.DataBean>(this, R.layout.item_zb_list_jike, report4DefeatList) {
                @Override
                protected void convert(ViewHolder holder, ReportDefeatListEntity.DataBean dataBean, int position) {
                    ImageView ivHeader = holder.getView(R.id.iv_header);//头像
                    Glide.with(mContext).load(dataBean.getCustomer_img()).error(R.mipmap.header_img)
                            .bitmapTransform(new CropCircleTransformation(mContext))
                            .crossFade()
                            .into(ivHeader);
                    holder.setText(R.id.tv_name, dataBean.getCustomer_name());

                    // 战败 rows reuse the price line for the failure reason, drawn in a fixed red
                    // hex color, and the label for goal_brands, which is always shown.
                    holder.setVisible(R.id.tv_address, false);
                    holder.setVisible(R.id.tv_time, false);
                    holder.setText(R.id.tv_price, dataBean.getFail_reason());
                    holder.setTextColor(R.id.tv_price, Color.parseColor("#ea4e4f"));
                    holder.setVisible(R.id.tv_price, true);
                    holder.setText(R.id.tv_number, dataBean.getCar_name());
                    holder.setText(R.id.label_1, dataBean.getGoal_brands());

                    holder.setVisible(R.id.label_1, true);
                    holder.setText(R.id.tv_adviser, "销售顾问：" + dataBean.getReal_name());

                }
            };

            // A status containing 已战败 always opens the read-only defeat detail; other rows open
            // the add-or-edit screen only when is_edit is 1, and otherwise also open the detail.
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // getStatus() must be non-null here, since contains is called on it directly;
                    // the same holds for the 定车 and 交车 handlers.
                    if (report4DefeatList.get(position).getStatus().contains("已战败")) {
                        startActivity(new Intent(mActivity, DefeatDetailActivity.class)
                                .putExtra("id", report4DefeatList.get(position).getId()));
                    } else {
                        if (report4DefeatList.get(position).getIs_edit() == 1) {
                            startActivity(new Intent(mActivity, DefeatAddOrEditActivity.class)
                                    .putExtra("id", report4DefeatList.get(position).getId()));
                        } else {
                            startActivity(new Intent(mActivity, DefeatDetailActivity.class)
                                    .putExtra("id", report4DefeatList.get(position).getId()));
                        }
                    }

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });


        } else if (title.equals("跟进")) {

            adapter = new CommonAdapter<ReportFollowListEntity.DataBean>(this, R.layout.item_zb_list_jike, report5FollowList) {
                @Override
                protected void convert(ViewHolder holder, ReportFollowListEntity.DataBean dataBean, int position) {
                    ImageView ivHeader = holder.getView(R.id.iv_header);//头像
                    Glide.with(mContext).load(dataBean.getCustomer_img()).error(R.mipmap.header_img)
                            .bitmapTransform(new CropCircleTransformation(mContext))
                            .crossFade()
                            .into(ivHeader);
                    holder.setText(R.id.tv_name, dataBean.getCustomer_name());

                    // 跟进 rows hide address, time, price and label, and show only the visit summary
                    // and the adviser.
                    holder.setVisible(R.id.tv_address, false);
                    holder.setVisible(R.id.tv_time, false);
                    holder.setVisible(R.id.tv_price, false);
                    // The summary is string-concatenated, so a missing value is printed as text
                    // instead of leaving the line blank.
                    holder.setText(R.id.tv_number, "总结：" + dataBean.getVisit_summary() + "");

                    holder.setVisible(R.id.label_1, false);
                    holder.setText(R.id.tv_adviser, "销售顾问：" + dataBean.getReal_name());

                }
            };

            // Every 跟进 row opens the follow-up detail by id, with no status or is_edit check.
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    startActivity(new Intent(mActivity, FollowUpDetailActivity.class)
                            .putExtra("id", report5FollowList.get(position).getId()));
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

        }
        // Attaching the new adapter replaces the previous one, so the list redraws from the
        // adapter's list instead of needing a notify call.
        recyclerView.setAdapter(adapter);
    }
}

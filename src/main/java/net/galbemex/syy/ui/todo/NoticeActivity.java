/*
 * Shows a paged, pull-to-refresh list of notice records, filtered by the state and verify_user
 * extras passed in the launching intent. initView reads those extras and builds the refresh layout
 * and list. onResume then loads page 1; pulling down resets to page 1, while pulling up increments
 * page, and both then call reLoadData. reLoadData sends page, pagesize, state and verify_user to
 * the mine service, and its handler either replaces or extends the shared noticeList, toggles the
 * empty view and puts the total count in the title. Tapping a row opens an editor when the title
 * extra is the drafts label, otherwise a detail screen, and passes the row id either way.
 */
package net.galbemex.syy.ui.todo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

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

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.base.GlobalField;
import net.galbemex.syy.http.RetrofitUtils;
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

public class NoticeActivity extends BaseActivity {
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private String title;
    /**
     * One-based page number. Refresh and onResume reset it to 1, and load-more increments it
     * before the request, so it always names the page being requested when the response arrives.
     */
    private int page = 1;
    /**
     * Fixed number of rows asked for in each request.
     */
    private int pagesize = 10;
    private String state;
    private String verify_user;

    /**
     * Backing list shared with the adapter, which is built over this same instance, so the click
     * handler can index it with the adapter position.
     */
    private List<NoticeListEntity.DataBean> noticeList = new ArrayList<>();
    private CommonAdapter adapter;


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title extra feeds the heading (a null title would show as "null" through string
        // concatenation) and also decides which screen a row tap opens.
        title = getIntent().getStringExtra(GlobalField.TYPE);
        state = getIntent().getStringExtra(GlobalField.NOTICE_STATE);
        verify_user = getIntent().getStringExtra(GlobalField.NOTICE_VERIFY_USER);
        initTitle(title + "记录");
        initRefreshLayout();
        initRecycleView();
    }

    private void initRefreshLayout() {
        //加载刷新布局
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        BallPulseFooter ballPulseFooter = new BallPulseFooter(mActivity);
        int largeArc = ContextCompat.getColor(mActivity, R.color.ball_color);
        ballPulseFooter.setAnimatingColor(largeArc);
        refreshLayout.setRefreshFooter(ballPulseFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(2000) closes the header animation after a fixed 2000 ms delay,
                // regardless of when the request finishes.
                refreshlayout.finishRefresh(2000);
                page = 1;
                reLoadData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                refreshlayout.finishLoadmore(2000);
                page++;
                reLoadData();
            }
        });
    }

    private void initRecycleView() {
        recyclerView = findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        LogUtils.info("wlb", "加载DealActivity");
        setRecycleViewAdapter();

    }

    private void setRecycleViewAdapter() {
        // Binds each record to item_message_list. This method runs again on every page-1 load,
        // which installs a fresh adapter over noticeList.
        adapter = new CommonAdapter<NoticeListEntity.DataBean>(NoticeActivity.this, R.layout.item_message_list, noticeList) {
            @Override
            protected void convert(ViewHolder holder, NoticeListEntity.DataBean dataBean, int position) {
                holder.setText(R.id.item_msg_time, dataBean.getCreate_time());
                holder.setText(R.id.item_msg_title, dataBean.getTitle());
                // An empty state name leaves the label untouched. The four known names (waiting to
                // submit, waiting for review, approved, rejected) get green, orange, blue and red
                // backgrounds; any other name gets its text but no background change.
                if (!TextUtils.isEmpty(dataBean.getState_name())) {
                    holder.setText(R.id.item_msg_label, dataBean.getState_name());
                    if ("待提交".equals(dataBean.getState_name())) {
                        holder.setBackgroundRes(R.id.item_msg_label, R.color.text_green);
                    } else if ("待审核".equals(dataBean.getState_name())) {
                        holder.setBackgroundRes(R.id.item_msg_label, R.color.text_orange);

                    } else if ("审核通过".equals(dataBean.getState_name())) {
                        holder.setBackgroundRes(R.id.item_msg_label, R.color.text_blue);

                    } else if ("已驳回".equals(dataBean.getState_name())) {
                        holder.setBackgroundRes(R.id.item_msg_label, R.color.text_red);
                    }
                }
                holder.setText(R.id.item_msg_info, dataBean.getDes());
                // The unread marker is hidden on every row of this list.
                holder.setVisible(R.id.item_msg_is_read, false);


            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The drafts title opens NoticeAddActivity in publish mode; any other title opens
                // the read-only detail screen. Both receive the record id.
                if ("草稿箱".equals(title)) {
                    startActivity(new Intent(mActivity, NoticeAddActivity.class).putExtra("title","发布").putExtra("id", noticeList.get(position).getId()));

                }else {
                    startActivity(new Intent(NoticeActivity.this, NoticeInfoActivity.class).putExtra("title","详情").putExtra("id", noticeList.get(position).getId()));

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);


    }

    /**
     * Loading is done in onResume instead, so the list also refreshes after returning from the add
     * or detail screens.
     */
    @Override
    protected void initData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only on first show, and starts again from
        // page 1 so that the list is rebuilt instead of appended to.
        page = 1;
        reLoadData();
    }

    private void reLoadData() {


        // Every value is sent as a string. state and verify_user go in as-is, even if the extras
        // were absent.
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("pagesize", pagesize + "");
        map.put("state", state);
        map.put("verify_user", verify_user);
        // The progress dialog shown here is dismissed in onCompleted or onError.
        ProgressUtils.showProgress(mActivity, "加载中...");
        // subscribeOn(io) runs the network call off the main thread, and observeOn(mainThread)
        // lets the callbacks below touch views directly.
        RetrofitUtils.getInstance().getMineService().getMessageListn(map)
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
                        String result;
                        try {
                            result = responseBody.string().trim();
                            JSONObject jsonObject = new JSONObject(result);

                            // The total count alone picks the visible view. For example, totalcon
                            // "0" shows view_dnodata and hides the list, and this happens before
                            // status is checked.
                            findViewById(R.id.view_dnodata).setVisibility("0".equals(jsonObject.get("totalcon").toString()) ? View.VISIBLE : View.GONE);
                            recyclerView.setVisibility("0".equals(jsonObject.get("totalcon").toString()) ? View.GONE : View.VISIBLE);
                            if (jsonObject.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                            } else {

                                // The count is checked before this page's rows are appended. With
                                // totalcon 25 and 10 rows per page, page 3 sees 20 rows and stays
                                // silent, while page 4 sees 25 and shows the no-more-data toast;
                                // its rows are still appended.
                                if (page != 1 && noticeList.size() >= jsonObject.optInt("totalcon")) {
                                    ToastUtils.shortToast(mActivity, "暂无更多数据");
                                }
                                // The same body is parsed a second time with Gson to get typed
                                // rows. If that parse returns null, the list is left alone but the
                                // title is still updated.
                                NoticeListEntity noticeListEntity = GsonUtil.GsonToObject(result, NoticeListEntity.class);
                                if (noticeListEntity != null) {
                                    if (page == 1) {
                                        noticeList.clear();
                                        noticeList.addAll(noticeListEntity.getData());
                                        // Page 1 clears the list and rebuilds the adapter, while
                                        // later pages append and call notifyDataSetChanged on the
                                        // existing adapter.
                                        setRecycleViewAdapter();

                                    } else {
                                        noticeList.addAll(noticeListEntity.getData());
                                        adapter.notifyDataSetChanged();
                                    }

                                }
                                // Puts the server's total in the heading. For example, the title
                                // "审核" with totalcon 12 becomes "审核记录（12）".
                                initTitleText(title + "记录（" + jsonObject.get("totalcon").toString() + "）");
                            }

                        } catch (IOException e) {
                            // Read and parse failures are only printed, so the list and views keep
                            // whatever they showed before.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    @Override
    protected int getLayout() {
        // This layout must contain the refreshLayout, recycleView and view_dnodata ids that are
        // looked up above.
        return R.layout.activity_notice;
    }


}

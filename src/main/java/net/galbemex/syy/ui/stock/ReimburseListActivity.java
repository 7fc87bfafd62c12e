/*
 * Shows a paged list of reimbursement records fetched from the stock service. The "waiting" intent
 * extra is sent with every request, and together with each record's is_edit flag it decides
 * whether a tapped row opens the edit screen or the detail screen. onResume and pull-to-refresh
 * call reLoadData, which resets page to 1 and replaces the list; load-more calls loadData(false),
 * which appends the next page. The filter returned by the filter screen is kept in a field, turned
 * into request parameters by getParams_2 on each request, and cleared by pull-to-refresh.
 * Responses arrive on the main thread, where initDailyListEntity merges them into the list that
 * the adapter shares.
 */
package net.galbemex.syy.ui.stock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.DailyFilter;
import net.galbemex.syy.bean.ReimburseListEntity;
import net.galbemex.syy.bean.ReimburseVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReimburseListActivity extends BaseActivity {

    /**
     * The adapter holds this same list by reference, so it is only ever cleared or appended in
     * place and never reassigned; notifyDataSetChanged then makes the changes visible.
     */
    private List<ReimburseVO> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private CommonAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * When null, getParams_2 sends no filter parameters, so the unfiltered list is requested.
     */
    private DailyFilter filter;
    private String waiting;
    /**
     * Identifies the filter screen's result in onActivityResult.
     */
    private final static int requestCode_adviser = 4897;
    /**
     * The next page number to request. It starts at 1 and only advances
     * after a successful page.
     */
    private int page = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("报销列表");
        // Sent as the "waiting" request parameter. It also decides which screen a tapped row opens.
        waiting = getIntent().getStringExtra("waiting");

        // For waiting "2" or "3" the filter icon and the add button are hidden, so those lists can
        // be neither filtered nor added to from here.
        if ("3".equals(waiting) || "2".equals(waiting)) {
            imageView(R.id.iv_right).setVisibility(View.GONE);
            textView(R.id.tv_ok).setVisibility(View.GONE);
        }
        imageView(R.id.iv_right).setImageDrawable(getResources().getDrawable(R.mipmap.daily_filter));
        imageView(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mActivity, ReimburseFilterActivity.class), requestCode_adviser);
            }
        });
        textView(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, AddReimburseActivity.class));
            }
        });
        initRefreshLayout();
        initRecycleView();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_reimburse_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and each time the user returns from the add, detail or filter
        // screens, so edits and a newly chosen filter show up as a fresh first page.
        reLoadData();
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        BallPulseFooter ballPulseFooter = new BallPulseFooter(mActivity);
        ballPulseFooter.setAnimatingColor(ContextCompat.getColor(mActivity, R.color.ball_color));
        refreshLayout.setRefreshFooter(ballPulseFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header animation ends on a fixed delay that is not tied to the request,
                // which runs on its own.
                refreshLayout.finishRefresh(2000);
                // A pull-to-refresh therefore always drops the current filter and shows unfiltered
                // results.
                filter = null;
                reLoadData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Appends the page held in page without the blocking progress dialog.
                refreshLayout.finishLoadmore(2000);
                loadMore();
            }
        });
    }

    private void initRecycleView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        // Binds one ReimburseVO per row; the latest time has every "-" replaced by "/", so
        // "yyyy-MM-dd" is shown as "yyyy/MM/dd".
        adapter = new CommonAdapter<ReimburseVO>(this, R.layout.item_reimburse_detail, list) {
            @Override
            protected void convert(final ViewHolder holder, ReimburseVO reimburse, int postion) {
                holder.setText(R.id.tv_item_name, reimburse.getRefund_uname());
                holder.setText(R.id.tv_item_money, "报销费用：¥" + reimburse.getAmount());
                holder.setText(R.id.tv_item_content, "报销主题：" + reimburse.getTitle());
                holder.setText(R.id.tv_s_time, reimburse.getLatest_time().replace("-", "/"));
                holder.setText(R.id.tv_item_status, reimburse.getReview_state_name());
                holder.setText(R.id.tv_item_status2, "报销类型：" + reimburse.getReason_name());
                holder.setText(R.id.tv_item_type, "处理人：" + reimburse.getLast_reviewer_name());

            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Waiting "2" and "3" always open the detail screen; "1" and "5" open the edit
                // screen when is_edit is 1 and the detail screen otherwise; any other value
                // ignores the tap. Both screens receive the record id as a string.
                ReimburseVO reimburseVO = list.get(position);
                if ("2".equals(waiting)) {
                    startActivity(new Intent(mActivity, ReimburseDetailActivity.class).putExtra("id", list.get(position).getId() + ""));
                } else if ("3".equals(waiting)) {
                    startActivity(new Intent(mActivity, ReimburseDetailActivity.class).putExtra("id", list.get(position).getId() + ""));
                } else if ("1".equals(waiting)) {
                    if (reimburseVO.getIs_edit() == 1) {
                        startActivity(new Intent(mActivity, AddReimburseActivity.class).putExtra("id", list.get(position).getId() + ""));
                    } else {
                        startActivity(new Intent(mActivity, ReimburseDetailActivity.class).putExtra("id", list.get(position).getId() + ""));
                    }
                } else if ("5".equals(waiting)) {
                    if (reimburseVO.getIs_edit() == 1) {
                        startActivity(new Intent(mActivity, AddReimburseActivity.class).putExtra("id", list.get(position).getId() + ""));
                    } else {
                        startActivity(new Intent(mActivity, ReimburseDetailActivity.class).putExtra("id", list.get(position).getId() + ""));
                    }
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns the index of the first record whose create_date equals firstName. As soon as a
     * record with a null create_date is met before a match, or when firstName is null and the list
     * is non-empty, it returns 0. It returns -1 when nothing matches, including for an empty list.
     */
    public int getPositionForList(String firstName) {
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).getCreate_date();
            if (name == null) {
                return 0;
            }
            if (firstName == null) {
                return 0;
            }
            if (firstName.equals(name)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * isLoader true means a first-page load, which shows the progress dialog and later clears the
     * list; false appends. Parameters are the filter fields plus page and waiting.
     */
    private void loadData(boolean isLoader) {

        Map<String, String> map = getParams_2();
        map.put("page", page + "");
        map.put("waiting", waiting);
        if (isLoader) {
            ProgressUtils.showProgress(mActivity, "");
        }
        // The request runs on an IO thread, and the callbacks run on the main thread, so they can
        // touch the list and views directly.
        RetrofitUtils.getInstance().getStockService()
                .getReimburseList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ReimburseListEntity>() {
                    @Override
                    public void onCompleted() {
                        // The dismiss also runs after load-more, when no dialog was shown.
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        ToastUtils.shortToast(mActivity, "加载失败，请稍后重试");
                    }

                    @Override
                    public void onNext(ReimburseListEntity entity) {
                        initDailyListEntity(entity, isLoader);
                    }
                });

    }

    /**
     * The list is cleared only when the response arrives, so old rows stay visible while a reload
     * is in flight. Clearing comes before the status check, so a failed first page leaves the list
     * empty and shows the no-data view. page advances only on status 1: reLoadData requests page 1
     * and success sets it to 2; loadMore then requests 2 and success sets it to 3; a failed
     * load-more retries the same page.
     */
    private void initDailyListEntity(ReimburseListEntity entity, boolean isLoader) {
        try {
            int status = entity.getStatus();
            if (isLoader) {
                list.clear();
            }
            if (status == 1) {
                List<ReimburseVO> idDataList = entity.getData().getList();
                list.addAll(idDataList);
                page++;

            } else {
                ToastUtils.shortToast(mActivity, entity.getDetail());
            }
            adapter.notifyDataSetChanged();
            findViewById(R.id.view_dnodata).setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("aaa", "错误" + e.getMessage());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new mutable map each time, so loadData can add page and waiting. The dates are sent
     * only as a pair, when both are non-empty; each other filter field is sent only when it is
     * non-empty.
     */
    private Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<>();
        if (filter != null) {
            if (!TextUtils.isEmpty(filter.getStart_date()) && !TextUtils.isEmpty(filter.getEnd_date())) {
                params.put("start_date", filter.getStart_date());
                params.put("end_date", filter.getEnd_date());
            }
            if (!TextUtils.isEmpty(filter.getType())) {
                params.put("type", filter.getType());
            }
            if (!TextUtils.isEmpty(filter.getUser_id())) {
                params.put("user_id", filter.getUser_id());
            }
            if (!TextUtils.isEmpty(filter.getCheck_uid())) {
                params.put("check_uid", filter.getCheck_uid());
            }
            if (!TextUtils.isEmpty(filter.getStatus())) {
                params.put("status", filter.getStatus());
            }
        }
        return params;
    }


    private void loadMore() {
        loadData(false);
    }

    private void reLoadData() {
        // Starting again from page 1 is paired with loadData(true) clearing the list, so earlier
        // pages are not repeated.
        page = 1;
        loadData(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen, or one that returns no data, leaves the current filter as it
        // was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        switch (requestCode) {
            case requestCode_adviser:
                // Android delivers this before onResume, so the reload in onResume already uses
                // the new filter.
                filter = (DailyFilter) data.getSerializableExtra("list_filter");
                break;
        }
    }
}

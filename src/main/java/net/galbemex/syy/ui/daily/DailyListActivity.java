/*
 * Shows a paged, pull-to-refresh list of daily log entries fetched from a remote service, with an
 * optional filter picked on a separate screen. onResume and pull-to-refresh reset the page to 1
 * and reload with a progress dialog, replacing the list. Load-more requests the current page and
 * appends to the list. A "waiting" extra of 1, 2 or 3 switches to the by-type request and hides
 * the filter and add buttons. Both requests build their parameters from the same filter and pass
 * responses to one handler, which updates the list, the empty view and the page counter.
 */
package net.galbemex.syy.ui.daily;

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
import net.galbemex.syy.bean.DailyListEntity;
import net.galbemex.syy.bean.DailyVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 日志记录
 */
public class DailyListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private CommonAdapter adapter;
    /**
     * Intent extra read once in initView; the values "1", "2" and "3" select the to-do mode, and
     * any other value, including null, uses the plain list request.
     */
    private String waiting;
    private RefreshLayout refreshLayout;
    /**
     * Null means no filtering. onActivityResult sets it and pull-to-refresh clears it, and
     * getParams_2 reads it on every request, including load-more.
     */
    private DailyFilter filter;//筛选条件
    /**
     * Backing list shared with the adapter. It is only changed in initDailyListEntity, which then
     * calls notifyDataSetChanged.
     */
    private List<DailyVO>list = new ArrayList<>();
    private static final int requestCode_adviser = 0X1321;
    /**
     * Next page to request. reLoadData resets it to 1, and the response handler advances it.
     */
    private  int page = 1;


    @Override
    protected int getLayout() { return R.layout.activity_daily_list;}


    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("日志记录");

        waiting = getIntent().getStringExtra("waiting");
        // In to-do mode the filter icon and the add button are hidden, but their image and click
        // listeners are still set below.
        if("1".equals(waiting)||"2".equals(waiting)||"3".equals(waiting)) {
            imageView(R.id.iv_right).setVisibility(View.GONE);
            textView(R.id.tv_ok).setVisibility(View.GONE);
        }

        imageView(R.id.iv_right).setImageDrawable(getResources().getDrawable(R.mipmap.daily_filter));
        imageView(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(mActivity,DailyFilterActivity.class),requestCode_adviser);
            }
        });
        textView(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity,DailyAddOrEditActivity.class));
            }
        });
        initRefreshLayout();
        initRecycleView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again whenever the screen returns, for example after adding or
        // editing an entry. onActivityResult runs before onResume, so a newly chosen filter is
        // already in place for this reload.
        reLoadData();
    }
    private void initRefreshLayout() {
        refreshLayout =(com.scwang.smartrefresh.layout.api.RefreshLayout)findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));

        BallPulseFooter mRefreshFooter = new BallPulseFooter(mActivity);
        mRefreshFooter.setAnimatingColor(ContextCompat.getColor(mActivity, R.color.ball_color));
        refreshLayout.setRefreshFooter(mRefreshFooter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the header after a fixed two-second delay, which does not depend on when
                // the request finishes.
                refreshlayout.finishRefresh(2000);
                filter =null;//列表刷新清空筛选条件
                reLoadData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Like the header, the footer closes after a fixed delay. loadMore then requests
                // the current page with the current filter.
                refreshlayout.finishLoadmore(2000);
                loadMore();
            }
        });

    }

    private void initRecycleView() {
        recyclerView = (RecyclerView)findViewById(R.id.recycleView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);


        adapter = new CommonAdapter<DailyVO>(this, R.layout.item_daily_detail,list) {
            @Override
            protected void convert(ViewHolder holder, final DailyVO detailVo, final int i) {
                holder.setText(R.id.tv_item_name,detailVo.getRealname());
                holder.setText(R.id.tv_item_content,detailVo.getContent());
                holder.setText(R.id.tv_item_type,detailVo.getTypename());
                holder.setText(R.id.tv_item_time,detailVo.getWork_time());
                if (detailVo.getStatus() == 1) {
                    holder.setImageResource(R.id.iv_item_status, R.mipmap.record_status6);
                }else if(detailVo.getStatus() == 2){
                    holder.setImageResource(R.id.iv_item_status, R.mipmap.record_status4);
                }else {
                    holder.setImageResource(R.id.iv_item_status, R.mipmap.record_sh);
                }
                // 同一日期只在第一条显示时间
                holder.setVisible(R.id.tv_item_time,i <= getPositionForList(detailVo.getWork_time()));

            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // The id is sent as a string extra; starting the same editor without an id, as the
                // add button does, is the other way it is opened.
                startActivity(new Intent(mActivity,DailyAddOrEditActivity.class).putExtra("id",""+list.get(position).getId()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }


    /**
     * Linear scan for the index of the first entry whose work_time equals the argument. convert
     * shows a time only when its position is at or before that index. Example: times A, A, B give
     * first indexes 0, 0, 2, so positions 0 and 2 show a time and position 1 hides it.
     */
    public int getPositionForList(String work_time) {
        for (int i = 0; i < list.size(); i++) {
            String orderDate = list.get(i).getWork_time();
            // A null time, either on a scanned entry or as the argument, returns 0 at once. Then
            // only position 0 would show its time.
            if(orderDate == null){
                return 0;
            }else {
                if( work_time == null) {
                    return 0;
                }
                else {
                    if(work_time.equals(orderDate)){
                        return i;
                    }
                }
            }
        }
        // Reached only when no entry matches, so the time stays hidden at every position.
        return -1;

    }
    /**
     * show is true only for a reload from page 1. It shows the progress dialog, and the response
     * handler uses it to clear the list.
     */
    private void loadData(boolean show) {
        if(show)
        {
            ProgressUtils.showProgress(mActivity,"");
        }
        if("1".equals(waiting)||"2".equals(waiting)||"3".equals(waiting)) {//待办
            getDailyListByType(show);
        }else {
            getDailyList(show);
        }

    }

    private void getDailyList(final boolean show) {
        Map<String, String> params_2 = getParams_2();
        params_2.put("page", ""+page);
        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // handler can update the list and views directly.
        RetrofitUtils.getInstance().getDailyService().getDailyList(params_2).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<DailyListEntity>() {
            @Override
            public void onCompleted() {
                ProgressUtils.disShowProgress();
            }

            @Override
            public void onError(Throwable throwable) {
                // On error onNext never runs, so the list and page stay as they were.
                ProgressUtils.disShowProgress();
            }


            @Override
            public void onNext(DailyListEntity entity) {
                initDailyListEntity(entity,show);

            }
        });
    }
    private void getDailyListByType(final boolean show) {
        Map<String, String> params_2 = getParams_2();
        params_2.put("page", ""+page);
        // Sends the to-do type along with the page and filter parameters.
        params_2.put("waiting", ""+waiting);
        RetrofitUtils.getInstance().getDailyService().getDailyListByType(params_2).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<DailyListEntity>() {
            @Override
            public void onCompleted() {
                ProgressUtils.disShowProgress();
            }

            @Override
            public void onError(Throwable throwable) {
                ProgressUtils.disShowProgress();
            }


            @Override
            public void onNext(DailyListEntity entity) {
                initDailyListEntity(entity,show);

            }
        });
    }

    private void initDailyListEntity(DailyListEntity entity,boolean show){
        try {
            int status = entity.getStatus();
            int totalCount = entity.getTotalcon();
            // A total count of 0 swaps the list for the empty view, whatever the status.
            findViewById(R.id.view_dnodata).setVisibility(totalCount==0?View.VISIBLE:View.GONE);
            recyclerView.setVisibility(totalCount==0?View.GONE:View.VISIBLE);
            // Compares the previous list size with the server total before anything is cleared or
            // added. On a load-more, if everything is already shown, the server's detail message
            // is toasted.
            if(list.size() == totalCount){
                if(page == 1){
                }else{
                    ToastUtils.shortToast(mActivity,entity.getDetail());
                }
            }
            // The list is cleared only once the reload response arrives, so the old entries stay
            // on screen while the request is pending.
            if(show){
                list.clear();
            }
            // Only status 1 adds data. Any other status toasts the detail message and leaves the
            // list as it is, which is empty after a reload.
            if (status == 1) {
                List<DailyVO> lastList = entity.getData();
                list.addAll(lastList);
                // page is sent as "page". It advances only on a successful
                // response. After page 1 loads it becomes 2, so the next load-more asks for page
                // 2.
                page =page+1;
            } else {
                ToastUtils.shortToast(mActivity,entity.getDetail());
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("aaa","错误"+e.getMessage());
        }

    }
    /**
     * 筛选条件转为请求参数
     */
    private Map<String, String> getParams_2() {
        // Only non-empty filter fields are sent. The dates are sent only as a pair: a start date
        // without an end date sends neither.
        Map<String, String> params = new HashMap<>();
        if(filter !=null){
            if(!TextUtils.isEmpty(filter.getStart_date()) && !TextUtils.isEmpty(filter.getEnd_date())){
                params.put("start_date",filter.getStart_date());
                params.put("end_date",filter.getEnd_date());
            }
            if(!TextUtils.isEmpty(filter.getType())){
                params.put("type",filter.getType());
            }
            if(!TextUtils.isEmpty(filter.getUser_id())){
                params.put("user_id",filter.getUser_id());
            }
            if(!TextUtils.isEmpty(filter.getCheck_uid())){
                params.put("check_uid",filter.getCheck_uid());
            }
            if(!TextUtils.isEmpty(filter.getStatus())){
                params.put("status",filter.getStatus());
            }
        }
        return params;
    }

    private void loadMore() {

        loadData(false);
    }
    private void reLoadData() {
        // The page must be reset before loadData, because the request reads page when it builds
        // its parameters.
        page=1;
        loadData(true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a missing intent leaves the current filter unchanged.
        if (resultCode ==RESULT_OK && data!= null) {
            switch (requestCode) {
                case requestCode_adviser: // 查看DailyFilterActivity.class 界面筛选条件
                    // The filter screen returns its result under the key "list_filter". The reload
                    // in onResume that follows picks it up from page 1.
                    filter = (DailyFilter)data.getSerializableExtra("list_filter");
                    break;
                default:
                    break;
            }
        }
    }

}

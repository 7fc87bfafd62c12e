/*
 * Shows a paged list of messages of one kind: official, company or system. The kind comes from the
 * intent's GlobalField.TYPE extra, which picks both the request's actype and the row layout.
 * Pull-to-refresh, load-more and onResume all feed getMessageList, which appends each response's
 * rows to list1. list1 is the list the attached adapter draws from. Each path resets or advances
 * page first, so the order is always: change page or clear list1, then fetch, then notify the
 * adapter.
 */
package net.galbemex.syy.ui.mine;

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

/**
 * 功    能：消息列表
 */
public class MessageListActivity extends BaseActivity{

    /**
     * Backing list handed to whichever CommonAdapter is created, so rows change only by clearing
     * or appending here and then calling notifyDataSetChanged on the recycler's adapter.
     */
    private List<MessageListEntity.DataBean> list1 = new ArrayList<>();
    private CommonAdapter adapter1;
    private CommonAdapter systemAdapter1;

    private RefreshLayout refreshLayout;
    /**
     * One-based page number sent with each request; reset to 1 on refresh and onResume,
     * incremented before each load-more fetch.
     */
    private int page=1;
    private RecyclerView recyclerView;
    /**
     * Display name of the message kind from the intent; matched by substring against 官方, 公司 and 系统
     * to choose the request actype and the row layout.
     */
    private String type;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must be read before initRecycleView, because setRecycleViewAdapter decides the layout
        // from it.
        type = getIntent().getStringExtra(GlobalField.TYPE);
        initTitle(type + " ");
        initRefreshLayout();
        initRecycleView();
    }

    private void initRefreshLayout(){
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        BallPulseFooter footer = new BallPulseFooter(mActivity);
        footer.setAnimatingColor(ContextCompat.getColor(mActivity, R.color.ball_color));
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the header animation after a 2000 ms delay, independent of when the
                // request actually returns.
                refreshlayout.finishRefresh(2000);
                // Resetting the page and clearing list1 before the fetch makes page 1 replace the
                // rows instead of being appended; the adapter is told, so no stale row is bound.
                page=1;
                list1.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
                getMessageList(true);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Same fixed 2000 ms close for the footer. page is then advanced so the next fetch
                // asks for the following page, and rows are appended to list1 without a progress
                // dialog.
                refreshlayout.finishLoadmore(2000);
                page++;
                getMessageList(false);

            }
        });
    }

    private void initRecycleView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        //设置LinearLayoutManager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        setRecycleViewAdapter();
    }

    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    protected void onResume() {
        // Runs after initView on first start and again each time the screen returns to the
        // foreground. The list is rebuilt from page 1 every time, so coming back from a detail
        // screen reloads current data instead of keeping old rows.
        super.onResume();
        list1.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        page=1;
        getMessageList(true);
    }

    private void getMessageList(boolean isNeedLoading) {
        Map<String,String> params = new HashMap<>();
        // Checked in this order, so a type containing both 官方 and 公司 sends actype 1. A type
        // matching none sends only the page number.
        if(type.contains("官方")){
            params.put("actype", "1");
        }else if(type.contains("公司")) {
            params.put("actype", "2");
        }else if(type.contains("系统")) {
            params.put("actype", "3");
        }
        params.put("page", page + "");
        if (isNeedLoading){
            ProgressUtils.showProgress(mActivity,"加载中...");
        }
        // subscribeOn acts on the whole upstream wherever it is placed, so the request runs on the
        // io scheduler while every callback below runs on the main thread and may touch views.
        RetrofitUtils.getInstance().getMineService().getMessageList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // Dismissed on both completion and error, so a shown dialog does not stay
                        // up after the call ends.
                        ProgressUtils.disShowProgress();
                    }
                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("TAG", e.toString());
                    }
                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String msg = body.string().trim();
                            JSONObject jsonObject = new JSONObject(msg);
                            // A totalcon of "0" swaps the list for the empty view. Any other value
                            // shows the list again, so a later non-empty page undoes an earlier
                            // empty one.
                            findViewById(R.id.view_dnodata).setVisibility("0".equals(jsonObject.get("totalcon").toString())? View.VISIBLE : View.GONE);
                            recyclerView.setVisibility("0".equals(jsonObject.get("totalcon").toString())? View.GONE : View.VISIBLE);
                            if(jsonObject.get("status").toString().equals("0"))
                                ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                            else{
                                // Compared before this page is appended. Example: totalcon 20 with
                                // 20 rows already loaded shows the server's detail text as a
                                // notice, and any rows in the response are still appended.
                                if(jsonObject.optInt("totalcon") <= list1.size()){
                                    ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                                }
                                // Parsed a second time with Gson into the entity; a null result
                                // leaves the list unchanged.
                                MessageListEntity messageListEntity = GsonUtil.GsonToObject(msg,MessageListEntity.class);
                                if(messageListEntity != null){
                                    list1.addAll(messageListEntity.getData());
                                    recyclerView.getAdapter().notifyDataSetChanged();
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

    private void setRecycleViewAdapter(){
        // 系统 wins over the other words. If type contains none of the three, no adapter is
        // attached.
        if(type.contains("系统")){
            systemAdapter1 = new CommonAdapter<MessageListEntity.DataBean>(this, R.layout.item_message_list_system,list1) {
                @Override
                protected void convert(ViewHolder holder, final MessageListEntity.DataBean dataBean, int position) {
                    holder.setText(R.id.item_msg_sys_tv0_time, dataBean.getCreate_time());
                    holder.setText(R.id.item_msg_sys_tv1_title, dataBean.getTitle());
                    holder.setVisible(R.id.item_msg_sys_tv2_time,false);
                    holder.setText(R.id.item_msg_sys_tv3_info, dataBean.getContent());
                    holder.setText(R.id.item_msg_sys_tv4_from, "来自系统实时数据");
                    // Message type "1" gets one icon; any other value, including empty, gets the
                    // cloud icon. System rows have no click handling.
                    if(!TextUtils.isEmpty(dataBean.getType()) && "1".equals(dataBean.getType())){
                        holder.setImageResource(R.id.item_msg_sys_tv5_iv, R.mipmap.icon_msg_1);
                    }else{
                        holder.setImageResource(R.id.item_msg_sys_tv5_iv, R.mipmap.icon_msg_4cloud);
                    }
                }
            };
            recyclerView.setAdapter(systemAdapter1);
        }else
        if(type.contains("官方") || type.contains("公司")) {
            adapter1 = new CommonAdapter<MessageListEntity.DataBean>(this, R.layout.item_message_list,list1) {
                @Override
                protected void convert(ViewHolder holder, final MessageListEntity.DataBean dataBean, int position) {
                    holder.setText(R.id.item_msg_time, dataBean.getCreate_time());
                    holder.setText(R.id.item_msg_title, dataBean.getTitle());
                    holder.setVisible(R.id.item_msg_label,false);
                    holder.setText(R.id.item_msg_info, dataBean.getContent());
                    // Is-read "0" shows the unread marker. Any other value hides it, which also
                    // clears a marker left on a recycled view.
                    if (dataBean.getIs_read().equals("0")) {
                        holder.setVisible(R.id.item_msg_is_read,true);
                    } else {
                        holder.setVisible(R.id.item_msg_is_read,false);
                    }
                    // Set on every bind so a recycled view opens the row it now shows. The detail
                    // screen receives the message id and the same type string.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(
                                    new Intent(mActivity, MessageDetailsActivity.class).putExtra("id", dataBean.getId())
                                            .putExtra("type", type));
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter1);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_message_list;
    }

}

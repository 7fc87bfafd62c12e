/*
 * Every load goes through getFeedbackList, which sends the current page number. On the main thread
 * it either replaces the shared list (page 1) or appends to it, then redraws the adapter and
 * toggles the empty view. onResume and pull-to-refresh set page to 1 first, while load-more
 * increments it first. A failed or empty later page moves page back by one, so the next load-more
 * asks for the same number again.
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
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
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
 * 意见反馈：自己提交过的反馈及回复，右上角进入提交反馈。
 * 列表分页取自 mobile/system/feedback/list-reply（page），应答 {"status":1,"detail":"","data":[FeedbackVO…]}，
 * status "0" 时提示 detail。
 */
public class FeedbackActivity extends BaseActivity {

    /**
     * The adapter holds this same list instance, so the list is only changed in place and then
     * followed by notifyDataSetChanged; assigning a new list would leave the adapter showing the
     * old one.
     */
    private final List<FeedbackVO> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private int page = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("意见反馈");
        textView(R.id.tv_right).setText("我要反馈");
        textView(R.id.tv_right).setOnClickListener(v -> startActivity(new Intent(mActivity, FeedbackSubmitActivity.class)));

        RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        BallPulseFooter footer = new BallPulseFooter(mActivity);
        footer.setAnimatingColor(ContextCompat.getColor(mActivity, R.color.ball_color));
        refreshLayout.setRefreshFooter(footer);
        // finishRefresh(2000) closes the header after a fixed 2000 ms, whenever the request
        // returns; refresh loads without the progress dialog.
        refreshLayout.setOnRefreshListener(refresh -> {
            refresh.finishRefresh(2000);
            page = 1;
            getFeedbackList(false);
        });
        refreshLayout.setOnLoadmoreListener(refresh -> {
            refresh.finishLoadmore(2000);
            // page is raised before the request is sent, so a response for page 3 arrives with
            // page already at 3; the rollback paths below undo this when that page yields nothing.
            page++;
            getFeedbackList(false);
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(new CommonAdapter<FeedbackVO>(mActivity, R.layout.item_feedback, list) {
            @Override
            protected void convert(ViewHolder holder, FeedbackVO vo, int position) {
                holder.setText(R.id.item_feedback_tv_time, vo.create_time);
                holder.setText(R.id.item_feedback_tv_content, vo.content);
                // An item counts as replied only when reply is non-empty, and that one flag picks
                // the status text, its color and whether the reply row is visible.
                boolean replied = !TextUtils.isEmpty(vo.reply);
                holder.setText(R.id.item_feedback_tv_status, replied ? "已回复" : "待回复");
                holder.setTextColorRes(R.id.item_feedback_tv_status, replied ? R.color.text_green : R.color.text_orange);
                holder.setVisible(R.id.item_feedback_ll_reply, replied);
                holder.setText(R.id.item_feedback_tv_reply, "回复：" + vo.reply);
                holder.setText(R.id.item_feedback_tv_reply_time, vo.reply_time);
            }
        });
    }

    /**
     * 提交反馈返回后也会经过这里，第一页重新加载
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only this entry point shows the progress dialog; refresh and load-more pass false.
        page = 1;
        getFeedbackList(true);
    }

    /**
     * 第 1 页替换列表，之后的页追加；加载更多没有新条目时页码退回
     */
    private void getFeedbackList(boolean isNeedLoading) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        if (isNeedLoading) {
            ProgressUtils.showProgress(mActivity, "加载中...");
        }
        // The page is captured now because page can change before the response arrives, and every
        // later decision uses requestPage. Example: load-more from page 2 sends 3; if page 3 is
        // empty, page drops back to 2 and the next load-more sends 3 again.
        final int requestPage = page;
        // The request runs on the io scheduler and every callback runs on the main thread, so the
        // list, the adapter and the views are only touched from the UI thread.
        RetrofitUtils.getInstance().getMineService().getFeedbackList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava does not call onCompleted after onError, so the dialog has to be
                        // dismissed here as well.
                        ProgressUtils.disShowProgress();
                        ToastUtils.showE404(mActivity);
                        LogUtils.error("TAG", e.toString());
                        if (requestPage > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            JSONObject jsonObject = new JSONObject(body.string().trim());
                            // status is compared as text, so both a numeric 0 and the string "0"
                            // count as failure; a missing status becomes "null" and is treated as
                            // success.
                            if ("0".equals(jsonObject.opt("status") + "")) {
                                ToastUtils.shortToast(mActivity, jsonObject.optString("detail"));
                                if (requestPage > 1) {
                                    page--;
                                }
                                return;
                            }
                            List<FeedbackVO> feedbacks = GsonUtil.GsonToList(jsonObject.optString("data"), FeedbackVO.class);
                            // On page 1 the old items are cleared so a refresh replaces them; an
                            // empty later page adds nothing and only rolls page back.
                            if (requestPage == 1) {
                                list.clear();
                            } else if (feedbacks.isEmpty()) {
                                page--;
                                ToastUtils.shortToast(mActivity, "没有更多了");
                            }
                            list.addAll(feedbacks);
                            recyclerView.getAdapter().notifyDataSetChanged();
                            findViewById(R.id.view_dnodata).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        } catch (IOException | JSONException | RuntimeException e) {
                            e.printStackTrace();
                            ToastUtils.showE404(mActivity);
                            if (requestPage > 1) {
                                page--;
                            }
                        }
                    }
                });
    }

    /**
     * 一条反馈；reply 为空表示还没有回复
     */
    static class FeedbackVO {
        /**
         * Fields are package-private and read directly by the adapter; reply_time is only visible
         * when reply is non-empty.
         */
        String id;
        String content;
        String create_time;
        String reply;
        String reply_time;
    }
}

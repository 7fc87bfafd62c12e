/*
 * Shows the operation log for the record whose id arrives in the intent, as a vertical timeline.
 * All entries are fetched in one request of up to 999 items and replace the contents of the list
 * the adapter reads. Entries that share a letter value form a group: only the first row of each
 * group shows its date header, and the first row overall is highlighted in blue. Without an id the
 * screen shows a toast and backs out before loading anything.
 */
package net.galbemex.syy.ui.stock;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.ReimburseLogs;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecordStockActivity extends BaseActivity {

    /**
     * Shared with the adapter; getBaseMessage replaces its contents in place.
     */
    private List<ReimburseLogs.DataBean> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private String id;

    @Override
    protected int getLayout() {
        return R.layout.activity_manipluated_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("操作记录");
        id = getIntent().getStringExtra("id");
        // Returns before any request or adapter setup, so a null or empty id never reaches the
        // service.
        if (TextUtils.isEmpty(id)) {
            ToastUtils.longToast(mActivity, "缺少必要参数");
            onBackPressed();
            return;
        }
        // Starting the request before the adapter exists works because results are delivered on
        // the main thread after initView returns, and by then recyclerView has its adapter.
        getBaseMessage();
        initRecycleView();
    }

    private void initRecycleView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new CommonAdapter<ReimburseLogs.DataBean>(mActivity, R.layout.item_manipulated3, list) {
            @Override
            protected void convert(ViewHolder holder, ReimburseLogs.DataBean item, int position) {
                holder.setText(R.id.tv_ri, item.getTimeRi());
                holder.setText(R.id.tv_yue, item.getTimeYue());
                holder.setText(R.id.tv_hhmm, item.getHHmm());
                holder.setText(R.id.tv_content, item.getLog());
                //同一天:隐藏时间   ,反之:显示时间

                if (position > getPositionForList(item.getLetter())) {
                    holder.setVisible(R.id.ll_top, false);
                    holder.setVisible(R.id.ll_text, false);
                    holder.setVisible(R.id.empty, false);
                } else {
                    holder.setVisible(R.id.ll_top, true);
                    holder.setVisible(R.id.ll_text, true);
                    // No spacer above the very first row.
                    holder.setVisible(R.id.empty, position != 0);
                }
                // The timeline's top cap shows on the first row only and the bottom cap on the
                // last, so a one-row list shows both.
                holder.setVisible(R.id.top, position == 0);
                holder.setVisible(R.id.bottom, position == list.size() - 1);
                // Row 0 gets the cb_p icon, blue text and the iv_content image; every other row
                // gets cb_b and black text. Both branches set every property because holders are
                // recycled.
                if (position == 0) {
                    holder.setImageResource(R.id.iv_cb, R.mipmap.cb_p);
                    holder.setTextColorRes(R.id.tv_ri, R.color.text_blue);
                    holder.setTextColorRes(R.id.tv_yue, R.color.text_blue);
                    holder.setTextColorRes(R.id.tv_hhmm, R.color.text_blue);
                    holder.setTextColorRes(R.id.tv_content, R.color.text_blue);
                    holder.setVisible(R.id.iv_content,true);
                } else {
                    holder.setImageResource(R.id.iv_cb, R.mipmap.cb_b);
                    holder.setTextColorRes(R.id.tv_ri, R.color.text_black);
                    holder.setTextColorRes(R.id.tv_yue, R.color.text_black);
                    holder.setTextColorRes(R.id.tv_hhmm, R.color.text_black);
                    holder.setTextColorRes(R.id.tv_content, R.color.text_black);
                    holder.setVisible(R.id.iv_content,false);
                }
            }
        });
    }


    /**
     * 获取该首字母第一次出现的位置
     */
    public int getPositionForList(String letter) {
        // Linear scan that returns the first index whose letter equals the argument. A null letter
        // on either side returns 0 at the first entry reached, which makes every later row hide
        // its header. An empty list or no match gives -1.
        for (int i = 0; i < list.size(); i++) {
            String sortStr = list.get(i).getLetter();
            if (sortStr == null)
                return 0;
            if (letter == null)
                return 0;
            if (letter.equals(sortStr)) {
                return i;
            }
        }
        return -1;
    }


    private void getBaseMessage() {
        ProgressUtils.showProgress(mActivity, "加载中...");
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // No paging: one request asks for up to 999 entries.
        map.put("pagesize", "999");
        RetrofitUtils.getInstance().getStockService()
                .getReimburseLogs(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReimburseLogs>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        // On failure the list keeps what it held; only the toast and the log line
                        // report the error.
                        LogUtils.error("wlb", "getBaseMessage" + e.getMessage());
                        ToastUtils.longToast(mActivity, "加载失败，请稍后重试");
                    }

                    @Override
                    public void onNext(ReimburseLogs bean) {
                        // A status other than 1 is ignored without a message, leaving the list as
                        // it was.
                        if (bean.getStatus() == 1) {
                            List<ReimburseLogs.DataBean> dataBeanList = bean.getData();
                            // Clearing and then adding keeps the same list instance the adapter
                            // holds.
                            list.clear();
                            list.addAll(dataBeanList);
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                });
    }

}

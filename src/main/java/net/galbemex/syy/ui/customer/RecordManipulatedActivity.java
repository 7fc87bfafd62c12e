/*
 * Shows a timeline of operation records for the id given in the "id" intent extra, and closes the
 * screen when that extra is empty. getBaseMessage fetches the records through Retrofit on an io
 * thread and, when the reply has status 1, refills the shared list that the adapter built in
 * initRecycleView displays. Each row shows day, month, time and content. A date header appears
 * only on the first row of each letter group, which getPositionForList finds. Row 0 is drawn in
 * blue with its marker image, and the dashed connector ends show only on the first and last rows.
 */
package net.galbemex.syy.ui.customer;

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
import net.galbemex.syy.bean.ReCordEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecordManipulatedActivity extends BaseActivity {
    private List<ReCordEntity.DataBean> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private String id;

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("操作记录");
        id = getIntent().getStringExtra("id");
        if(TextUtils.isEmpty(id)){
            ToastUtils.longToast(mActivity,"缺少必要参数");
            // The return stops initView here, so neither the request nor the list setup runs for a
            // screen that is already leaving.
            onBackPressed();
            return;
        }

        getBaseMessage();//载入数据

        initRecycleView();//初始化列表
    }

    private void initRecycleView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter keeps this same list object, which getBaseMessage later clears and refills,
        // so notifyDataSetChanged is enough to show new data.
        recyclerView.setAdapter(new CommonAdapter<ReCordEntity.DataBean>(mActivity, R.layout.item_manipulated3, list) {
            @Override
            protected void convert(ViewHolder holder, final ReCordEntity.DataBean o, final int position) {
                //日期标签 年月日

                holder.setText(R.id.tv_ri, o.getTimeRi());
                holder.setText(R.id.tv_yue, o.getTimeYue());
                holder.setText(R.id.tv_hhmm, o.getHHmm());
                holder.setText(R.id.tv_content, o.getContent());

                // Rows are expected to arrive grouped by letter; for letters A, A, B the first
                // positions are 0, 0, 2, so rows 0 and 2 show the header and row 1 hides it.
                int sectionForSection = getPositionForList(o.getLetter());
                // A letter that is not found gives -1, which every position exceeds, so the header
                // is hidden; a lookup result of 0 shows the header only on row 0.
                if (position > sectionForSection) {//显示日期标签处理
                    holder.setVisible(R.id.ll_top, false);
                    holder.setVisible(R.id.ll_text, false);
                    // Visibility is set in both branches because a recycled holder keeps the
                    // previous row's settings.
                    holder.setVisible(R.id.empty, false);
                } else {
                    holder.setVisible(R.id.ll_top, true);
                    holder.setVisible(R.id.ll_text, true);
                    // The spacer above a header is hidden on row 0 so the timeline starts without
                    // a gap.
                    holder.setVisible(R.id.empty, position != 0); //第一个空白不显示

                }

                //上下虚线处理
                holder.setVisible(R.id.top, position == 0);
                // For a one-row list both the top and bottom ends show on the same row.
                holder.setVisible(R.id.bottom, position == list.size() - 1);

                //第一个特殊处理
                if (position == 0) {
                    // Row 0 gets the cb_p marker, blue text and the visible iv_content image; the
                    // else branch resets all of these for recycled holders.
                    holder.setImageResource(R.id.iv_cb, R.mipmap.cb_p);
                    holder.setTextColorRes(R.id.tv_ri,R.color.text_blue);
                    holder.setTextColorRes(R.id.tv_yue,R.color.text_blue);
                    holder.setTextColorRes(R.id.tv_hhmm,R.color.text_blue);
                    holder.setTextColorRes(R.id.tv_content,R.color.text_blue);
                    holder.setVisible(R.id.iv_content,true);
                } else {
                    holder.setImageResource(R.id.iv_cb, R.mipmap.cb_b);
                    holder.setTextColorRes(R.id.tv_ri,R.color.text_black);
                    holder.setTextColorRes(R.id.tv_yue,R.color.text_black);
                    holder.setTextColorRes(R.id.tv_hhmm,R.color.text_black);
                    holder.setTextColorRes(R.id.tv_content,R.color.text_black);
                    holder.setVisible(R.id.iv_content,false);

                }
            }

        });
    }

    /**
     * 根据分类标记获取其第一次出现的位置
     */
    public int getPositionForList(String section) {
        // Scans from the start and returns the first index whose letter equals section, or -1 when
        // none does. If section is null, or the entry being checked has a null letter, the scan
        // returns 0 at once, so a null letter on row 0 makes every lookup return 0.
        for (int i = 0; i < list.size(); i++) {
            String sortStr = list.get(i).getLetter();
            if (sortStr == null) {
                return 0;
            }
            if (section == null) {
                return 0;
            }

            if (section.equals(sortStr)) {
                return i;
            }
        }
        return -1;
    }


    private void getBaseMessage() {

        // The dialog is dismissed in both onCompleted and onError, so it closes whether or not the
        // request succeeds.
        ProgressUtils.showProgress(mActivity, "加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // One request with no paging is made, so this page size caps how many records can be
        // shown.
        params.put("pagesize", "999");
        RetrofitUtils.getInstance().getRecordService().getRecordList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReCordEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        // A failure is only logged; the list keeps its previous contents and the
                        // user sees no message.
                        LogUtils.error("wlb", "getBaseMessage" + e.getMessage());

                    }

                    @Override
                    public void onNext(ReCordEntity reCordEntity) {
                        // Any other status leaves the list and the screen unchanged.
                        if (reCordEntity.getStatus() == 1) {
                            List<ReCordEntity.DataBean> data = reCordEntity.getData();
                            // Clearing and refilling keeps the list reference the adapter holds,
                            // instead of replacing it with the reply's list.
                            list.clear();
                            list.addAll(data);
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                });
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_manipluated_list;
    }
}

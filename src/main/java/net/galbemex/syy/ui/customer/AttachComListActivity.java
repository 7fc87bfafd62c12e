/*
 * Shows a list of names fetched from the record service and hands the tapped entry's id and name
 * back to the activity that started it. initView builds the adapter over the shared list before
 * loading, so the response callback can refresh it. The request can be narrowed by an optional
 * is_owned extra, runs on an I/O thread, and delivers its result on the main thread. A successful
 * response replaces the list contents; a failure or a non-success status shows a message and the
 * no-data view instead of the list.
 */
package net.galbemex.syy.ui.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.AttachComEntity;
import net.galbemex.syy.bean.CustomerEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AttachComListActivity extends BaseActivity {

    private RecyclerView recyclerView;

    /**
     * The same list instance is the adapter's data and the source for item clicks, so positions in
     * both always match; it is changed only in onNext, on the main thread.
     */
    private List<AttachComEntity.DataBean> list = new ArrayList<>();

    private CustomerEntity.DataBean bean;

    @Override
    protected int getLayout() {
        return R.layout.activity_attachcom_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("挂靠公司");
        // Must run before loadData, because the response callbacks call recyclerView.getAdapter()
        // and would find no view or adapter otherwise.
        initRecycleView();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    private void loadData() {

        // The dialog is dismissed in onCompleted on success or in onError on failure; Rx calls at
        // most one of these.
        ProgressUtils.showProgress(mActivity, "加载中...");

        Map<String, String> map = new HashMap<>();
        String is_owned = getIntent().getStringExtra("is_owned");
        // TextUtils.isEmpty is true for both null and "", so when the extra is missing the map
        // stays empty and the request goes out with no is_owned filter.
        if (!TextUtils.isEmpty(is_owned)) {
            map.put("is_owned", is_owned);
        }

        RetrofitUtils.getInstance().getRecordService().getAttcahComList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AttachComEntity>() {
                    // Runs after onNext on a successful stream, never after onError.
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides the progress dialog, shows a message and the
                        // no-data view.
                        ProgressUtils.disShowProgress();
                        ToastUtils.longToast(mActivity, "加载失败");
                        findViewById(R.id.tv_not_data).setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(AttachComEntity entity) {
                        // Only status 1 counts as success; any other value shows the detail text
                        // from the response.
                        if (entity.getStatus() == 1) {

                            List<AttachComEntity.DataBean> dataBeen = entity.getData();
                            // Clearing before adding makes a repeat load replace the rows rather
                            // than append to them, and notifyDataSetChanged then redraws from the
                            // same list.
                            list.clear();
                            list.addAll(dataBeen);
                            recyclerView.getAdapter().notifyDataSetChanged();
                            findViewById(R.id.tv_not_data).setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.longToast(mActivity, entity.getDetail());
                            findViewById(R.id.tv_not_data).setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                });

    }


    private void initRecycleView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Lets the RecyclerView skip resizing itself when its items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new CommonAdapter<AttachComEntity.DataBean>(mActivity, R.layout.item_attach_com, list) {

            @Override
            protected void convert(ViewHolder holder, AttachComEntity.DataBean bean, int position) {
                // Each row shows only the company name; the row's other views keep their layout
                // defaults.
                holder.setText(R.id.item_tv, bean.getCom_name());
            }
        });

        ((CommonAdapter) recyclerView.getAdapter()).setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The result carries "id" and "name" and is returned with RESULT_OK, so a caller
                // that used startActivityForResult can read both from the returned intent.
                Intent intent = new Intent();
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("name", list.get(position).getCom_name());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves a long press unconsumed, so it does nothing here.
                return false;
            }
        });
    }
}

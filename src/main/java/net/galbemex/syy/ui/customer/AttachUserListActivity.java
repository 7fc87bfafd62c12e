/*
 * Shows a list of customer names fetched from the user service and returns the tapped entry's id
 * and name to the activity that started it. It reuses the same layout, row layout and response
 * type as the company picker, but sends no request parameters and shows customer_name instead of
 * com_name. The adapter is built before the load so the callback can refresh it. On success the
 * shared list is replaced; on a failure or a non-success status a message and the no-data view
 * take the list's place.
 */
package net.galbemex.syy.ui.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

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

public class AttachUserListActivity extends BaseActivity {

    private RecyclerView recyclerView;

    /**
     * Shared between the adapter and the click handler, so a row's position indexes this list
     * directly; it is replaced only in onNext on the main thread.
     */
    private List<AttachComEntity.DataBean> list = new ArrayList<>();

    private CustomerEntity.DataBean bean;

    @Override
    protected int getLayout() {
        return R.layout.activity_attachcom_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("客户");
        // Ordered ahead of loadData, since the callbacks use recyclerView and its adapter.
        initRecycleView();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    private void loadData() {

        // Whichever terminal callback runs, onCompleted or onError, dismisses this dialog.
        ProgressUtils.showProgress(mActivity, "加载中...");

        // The request takes no arguments, so every call asks for the same unfiltered list.
        RetrofitUtils.getInstance().getUserService().getUserListName()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AttachComEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the progress dialog is dismissed, a message is shown and
                        // the no-data view replaces the list.
                        ProgressUtils.disShowProgress();
                        ToastUtils.longToast(mActivity, "加载失败");
                        findViewById(R.id.tv_not_data).setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(AttachComEntity entity) {
                        // Status 1 is the only success case; any other status shows the server's
                        // detail text and hides the list.
                        if (entity.getStatus() == 1) {

                            List<AttachComEntity.DataBean> dataBeen = entity.getData();
                            // Clear, then add, so a reload replaces the rows instead of
                            // duplicating them.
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

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new CommonAdapter<AttachComEntity.DataBean>(mActivity, R.layout.item_attach_com, list) {

            @Override
            protected void convert(ViewHolder holder, AttachComEntity.DataBean bean, int position) {
                // Reads customer_name from the shared entity type, unlike the company list, which
                // reads com_name.
                holder.setText(R.id.item_tv, bean.getCustomer_name());
                // The row layout is shared with the company picker, and its iv_select view is
                // hidden for every row here.
                holder.setVisible(R.id.iv_select, false);
            }
        });

        ((CommonAdapter) recyclerView.getAdapter()).setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // The tapped customer's id and name go back under the keys "id" and "name" with
                // RESULT_OK, and the activity then closes.
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("name", list.get(position).getCustomer_name());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A long press is left unconsumed and triggers nothing.
                return false;
            }
        });
    }
}

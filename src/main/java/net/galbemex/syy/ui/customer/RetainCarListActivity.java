/*
 * Lists the retained vehicles of one customer, given by the "id" and serialized "bean" intent
 * extras. Tapping a row opens either an editor or a deal detail screen. loadData runs on every
 * onResume, so the list is fetched again each time the screen comes back into view, for example
 * after the add screen closes. Each load replaces the contents of the shared list that
 * RetainCarAdapter displays and switches between the no-data view and the list. code_filter_1 acts
 * as a permission flag: only the value 1 shows the add button and opens records as editable.
 */
package net.galbemex.syy.ui.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.CustomerEntity;
import net.galbemex.syy.bean.RetainCarEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.record.DeliverAllDetailActivity;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RetainCarListActivity extends BaseActivity {

    private boolean isEdit = false;
    private RecyclerView recyclerView;
    private List<RetainCarEntity.DataBean> list = new ArrayList<>();
    private RetainCarAdapter adapter;
    private String id;
    private CustomerEntity.DataBean bean;
    /**
     * Defaults to 0 when the extra is absent, which hides the add button and opens manual records
     * as read-only.
     */
    private int code_filter_1;
    private TextView tv_right;
    private TextView tv_ok;


    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("保有车辆");
        tv_right = textView(R.id.tv_right);
        tv_ok = textView(R.id.tv_ok);
        tv_ok.setText("新增");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The customer bean from the intent is passed on, so the add screen knows which
                // customer the new vehicle belongs to.
                startActivity(new Intent(mActivity,AddRetainCarActivity.class).putExtra("bean",bean));
            }
        });
        id = getIntent().getStringExtra("id");
        bean = (CustomerEntity.DataBean) getIntent().getSerializableExtra("bean");
        code_filter_1 = getIntent().getIntExtra("code_filter_1", 0);

        if(bean==null||TextUtils.isEmpty(id)){
            ToastUtils.longToast(mActivity,"缺少必要参数");
            onBackPressed();
        }
//      验证权限
        if (code_filter_1 != 1) {
            // GONE rather than INVISIBLE, so the hidden button takes no space in the title bar.
            tv_ok.setVisibility(View.GONE);
        }


        // The adapter is created here, before the first onResume, because loadData's callback
        // calls adapter.notifyDataSetChanged.
        initRecycleView();

    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs after initView when the screen first appears and again on every return, so each
        // visit sends a new request.
        loadData();
    }



    private void loadData() {
        ProgressUtils.showProgress(mActivity, "");
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // A single request with no paging is sent, so at most this many vehicles are listed.
        params.put("pagesize", "99");
        RetrofitUtils.getInstance().getCarService().getRetainCar(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RetainCarEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        ToastUtils.longToast(mActivity,"加载失败，请稍后重试");
                        // The no-data view replaces the list only if nothing was loaded before;
                        // after an earlier success, a failed reload keeps the old rows visible.
                        if(list.isEmpty()){
                            findViewById(R.id.view_dnodata).setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNext(RetainCarEntity bean) {
                        // Inside this callback the parameter bean hides the customer field. The
                        // empty state depends only on the total being the string "0", not on the
                        // status, so a non-1 status with a non-zero total keeps the old rows and
                        // shows the getDetail message.
                        if("0".equals(bean.getTotalcon())){
                            findViewById(R.id.view_dnodata).setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }else {
                            findViewById(R.id.view_dnodata).setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        if(bean.getStatus()==1){
                            List<RetainCarEntity.DataBean> data = bean.getData();
                            list.clear();
                            // The list is refilled in place, so the adapter, which holds this same
                            // list, sees the new rows.
                            list.addAll(data);
                            adapter.notifyDataSetChanged();
                        }else{
                            ToastUtils.longToast(mActivity,bean.getDetail());
                        }

                    }
                });
    }

    private void initRecycleView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new RetainCarAdapter(mActivity, R.layout.item_retaincar, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                RetainCarEntity.DataBean bean = list.get(position);
                // Vehicles with deal id "0" open the editor by their own id, editable only when
                // code_filter_1 is 1; every other vehicle opens the deal detail screen keyed by
                // its deal id.
                if("0".equals(bean.getDeal_id())){
                    startActivity(new Intent(mActivity,AddRetainCarActivity.class)
                            .putExtra("isEdit",code_filter_1==1)
                            .putExtra("id",bean.getId()));

                }else {
                    startActivity(new Intent(mActivity,DeliverAllDetailActivity.class).putExtra("id",bean.getDeal_id()));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed, so it has no effect of its own
                // here.
                return false;
            }
        });

    }


    @Override
    protected int getLayout() {
        return R.layout.activity_retaincar_list;
    }
}

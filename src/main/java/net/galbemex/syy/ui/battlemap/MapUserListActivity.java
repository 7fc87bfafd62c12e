/*
 * Lists the customers passed in the "PolymerUserVO" extra, with the same flow as the market list.
 * initView validates the extra, shows the count and builds the RecyclerView. Tapping a row opens
 * CustomerInfoActivity with a CustomerVO built from the row. It also passes a flag telling whether
 * the row's user is the current user.
 */
package net.galbemex.syy.ui.battlemap;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.CustomerVO;
import net.galbemex.syy.bean.MapUserEntity;
import net.galbemex.syy.ui.customer.CustomerInfoActivity;
import net.galbemex.syy.utils.ToastUtils;

public class MapUserListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private List<MapUserEntity.DataBean.ListBean> list = null;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("详情信息");
        // Unchecked cast: the extra must be a serialized List of MapUserEntity.DataBean.ListBean;
        // a missing extra yields null.
        list = (List<MapUserEntity.DataBean.ListBean>) getIntent().getSerializableExtra("PolymerUserVO");
        if (list == null) {
            ToastUtils.shortToast(mActivity, "数据有误");
            onBackPressed();
            // The return stops setup after onBackPressed, because the list is null at this point.
            return;
        }
        // The header shows the count followed by the unit text, for example 5 customers give
        // "5位客户".
        textView(R.id.tv_filter_msg).setText(list.size() + "位客户");
        initRecycleView();
    }

    private void initRecycleView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new CommonAdapter<MapUserEntity.DataBean.ListBean>(mActivity, R.layout.item_user_list, list) {
            @Override
            protected void convert(ViewHolder holder, MapUserEntity.DataBean.ListBean bean, int position) {
                // Unlike the market list, no icon is set, so iv_title keeps whatever image the row
                // layout gives it.
                holder.setText(R.id.tv_name, bean.getCustomer_name());
                holder.setText(R.id.tv_content, "销售顾问：" + bean.getRealname());
                holder.setText(R.id.type, bean.getCustomer_type());
            }
        });
        ((CommonAdapter<MapUserEntity.DataBean.ListBean>) recyclerView.getAdapter())
                .setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // The CustomerVO carries only the row's id and customer name; the detail
                        // screen receives nothing else about the customer.
                        CustomerVO vo = new CustomerVO(list.get(position).getId(), list.get(position).getCustomer_name());
                        startActivity(new Intent(mActivity, CustomerInfoActivity.class)
                                .putExtra("CustomerVO", vo)
                                .putExtra("code_filter_1", list.get(position).getUser_id().equals(App.getUser_2().getUid())?1:0));
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Long clicks are not handled, and false leaves them unconsumed.
                        return false;
                    }
                });
    }
}

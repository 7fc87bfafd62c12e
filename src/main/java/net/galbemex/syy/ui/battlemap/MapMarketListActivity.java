/*
 * Lists the markets passed in the "PolymerMarketVO" extra. initView reads the list, closes the
 * screen when it is absent, shows the count in the header and then builds the RecyclerView.
 * Tapping a row opens AddMapCBActivity with that market's id.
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

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.MarketVO;
import net.galbemex.syy.utils.ToastUtils;

public class MapMarketListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private List<MarketVO> list = null;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("详情信息");
        // Unchecked cast: the extra must be a serialized List of MarketVO, and an absent extra
        // gives null.
        list = (List<MarketVO>) getIntent().getSerializableExtra("PolymerMarketVO");
        if (list == null) {
            ToastUtils.shortToast(mActivity, "数据有误");
            // onBackPressed does not stop initView, so the return is needed to skip list setup
            // when the list is null.
            onBackPressed();
            return;
        }
        // The header shows the list size followed by the unit text, for example 3 items give
        // "3个市场点".
        textView(R.id.tv_filter_msg).setText(list.size() + "个市场点");
        initRecycleView();
    }

    private void initRecycleView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Fixed size is fine because the list is set once and never changed here.
        recyclerView.setHasFixedSize(true);
        // The adapter uses the same list instance, so a clicked position indexes straight into
        // list.
        recyclerView.setAdapter(new CommonAdapter<MarketVO>(mActivity, R.layout.item_user_list, list) {
            @Override
            protected void convert(ViewHolder holder, MarketVO bean, int position) {
                // Every row gets the same market icon, whatever the market's type.
                holder.setImageResource(R.id.iv_title, R.mipmap.map_icon_market);
                holder.setText(R.id.tv_name, bean.getName());
                holder.setText(R.id.tv_content, "销售顾问：" + bean.getRealname());
                holder.setText(R.id.type, bean.getType_name());
            }
        });
        ((CommonAdapter<MarketVO>) recyclerView.getAdapter())
                .setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        startActivity(new Intent(mActivity, AddMapCBActivity.class)
                                .putExtra("id", list.get(position).getId()));
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Returning false leaves the long click unconsumed.
                        return false;
                    }
                });
    }
}

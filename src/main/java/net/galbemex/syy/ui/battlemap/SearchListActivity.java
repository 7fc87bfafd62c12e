/*
 * Address search screen. Each non-empty edit of the search box asks MapViewService for input tips.
 * The listener it calls back keeps only the tips that carry a point and puts them into the list
 * shared with SearchTipAdapter. Picking a row is handled by that adapter, which sends the location
 * back as this screen's result.
 */
package net.galbemex.syy.ui.battlemap;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.listener.MapServiceListener;
import net.galbemex.syy.utils.MapViewService;

/**
 * 类说明：搜索地址列表
 */
public class SearchListActivity extends BaseActivity {

    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private List<Tip> list =new ArrayList<>();
    private SearchTipAdapter adapter;
    private RecyclerView recyclerView;

    private MapViewService mapService;

    @Override
    protected void initView(Bundle savedInstanceState) {

        initTitle("地址搜索");

        // The adapter must exist before the map service can call back, since Inputtips notifies
        // it.
        initRecycleView();//初始化recycleView

        mapService = new MapViewService();
        mapService.setMapServiceListener(new MapServiceListener() {
            @Override
            public void Inputtips(List<Tip> tipList) throws Exception {
                list.clear();
                // Tips without a point are dropped because a row click reads the point's latitude
                // and longitude.
                for(Tip tip : tipList){
                    if(tip.getPoint()!=null)
                        list.add(tip);
                }
                adapter.notifyDataSetChanged();
            }
        });

        editText(R.id.et_search).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text sends no search, so the list keeps the last results.
                if(!TextUtils.isEmpty(s.toString()))
                mapService.doInputSearch(mActivity,s.toString(),"");
            }
        });
    }

    private void initRecycleView(){
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);//定义横向或竖向
        recyclerView.setHasFixedSize(true);
        adapter = new SearchTipAdapter(mActivity,list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // The map service is released before the activity's own teardown.
        mapService.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search_list;
    }



}

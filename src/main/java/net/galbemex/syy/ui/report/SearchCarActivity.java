/*
 * Lets the user search car models by keyword, tick several, and hand the ticked ones back to the
 * screen that opened it. Every load sends the search box text as "key" to getallcarlist, empties
 * the shared list, refills it from the response and rebinds it. Ticking flips the select flag on
 * the entry itself. On confirm, the ticked entries are gathered into list_sel, stored as JSON
 * under "car_list", announced with a "carlist" event, and the screen closes. The enter key, the
 * side search button, clearing the box and pull-to-refresh all lead to the same reload.
 */
package net.galbemex.syy.ui.report;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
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
import net.galbemex.syy.eventbus.MessageEvent;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.GsonUtil;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.utils.ToastUtils;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchCarActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_search;
    private int page = 1;
    private int pagesize = 10;
    private RecyclerView recyclerView;
    private CommonAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Backing list shared with the adapter. Each successful load clears it and refills it with new
     * entries, so ticks from an earlier search do not carry over.
     */
    private List<GetAllCarListEntity.DataBean> list = new ArrayList<>();
    /**
     * Rebuilt from scratch on every confirm tap. Only entries still in list can end up here.
     */
    private List<GetAllCarListEntity.DataBean> list_sel = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_search_car2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("搜索车型");
        textView(R.id.tv_ok).setOnClickListener(this);
        textView(R.id.tv_ok).setText("确定添加");
        et_search = ((EditText) findViewById(R.id.et_search));
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release triggers a search, so one enter press does not search
                // twice. Returning false at the end still lets the EditText handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    search();
                }
                return false;
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        // Binds the adapter to the still-empty list before the first load arrives.
        setRecycleViewAdapter();

        initRefreshLayout();
        initSearch();

        // Runs the first load at startup with an empty key.
        reLoadData();
    }

    private void initSearch() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the box hides the side search button and its divider and reloads at
                // once. Typing text only shows the button; the search then waits for enter or a
                // tap.
                if (editable.toString().length() == 0) {
                    findViewById(R.id.tv_r_search).setVisibility(View.GONE);
                    findViewById(R.id.r_line).setVisibility(View.GONE);
                    search();
                } else {
                    findViewById(R.id.tv_r_search).setVisibility(View.VISIBLE);
                    findViewById(R.id.r_line).setVisibility(View.VISIBLE);
                }
            }
        });
        findViewById(R.id.tv_r_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                search();
            }
        });
    }

    private void search() {
        page = 1;
        reLoadData();
    }

    private void setRecycleViewAdapter() {
        // The adapter wraps the list field itself, so notifyDataSetChanged picks up in-place
        // changes. reLoadData calls this method again after each non-empty response, which
        // replaces the adapter.
        adapter = new CommonAdapter<GetAllCarListEntity.DataBean>(SearchCarActivity.this, R.layout.item_search_car_list, list) {
            @Override
            protected void convert(ViewHolder holder, final GetAllCarListEntity.DataBean listBean, int position) {
                // The name view is hidden, so each row shows only car_name in tv_detail.
                holder.setVisible(R.id.tv_name, false);
                holder.setText(R.id.tv_detail, listBean.getCar_name());
                if (listBean.isSelect()) {
                    holder.setImageDrawable(R.id.iv_select, getResources().getDrawable(R.mipmap.cb_on));
                } else {
                    holder.setImageDrawable(R.id.iv_select, getResources().getDrawable(R.mipmap.cb_off));
                }
                //item点击事件
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the flag on the bound entry, then rebinds every row so the
                        // checkbox image matches it. The flag is what onClick later reads.
                        if (listBean.isSelect()) {
                            listBean.setSelect(false);
                        } else {
                            listBean.setSelect(true);
                        }
                        notifyDataSetChanged();

                    }
                });
            }
        };

        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void reLoadData() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("key", et_search.getText().toString());
        // The progress dialog opens here and is dismissed in onCompleted or onError.
        ProgressUtils.showProgress(mActivity, "加载中...");
        // The request runs on the io scheduler and results come back on the main thread, which is
        // why onNext can touch views.
        RetrofitUtils.getInstance().getMineService()
                .getallcarlist(paramsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("TAG", e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string().trim();
                            JSONObject jsonObject = new JSONObject(result);
                            // When status reads "0", the server's detail text is shown as a toast
                            // and the list and views stay as they were.
                            if (jsonObject.get("status").toString().equals("0")) {

                                ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                            } else {
                                // An empty result is recognised by the JSON text "[]" and swaps
                                // the list for the no-data view. In that case list is emptied
                                // too.
                                if ("[]".equals(jsonObject.get("data").toString())) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                    // An empty result hides the refresh layout, with the list
                                    // inside it, and shows the no-data view. The non-empty branch
                                    // reverses this.
                                    findViewById(R.id.refreshLayout).setVisibility(View.GONE);
                                    findViewById(R.id.view_dnodata).setVisibility(View.VISIBLE);
                                } else {
                                    findViewById(R.id.refreshLayout).setVisibility(View.VISIBLE);
                                    findViewById(R.id.view_dnodata).setVisibility(View.GONE);
                                    // Parses the whole body a second time with Gson. If the result
                                    // is null, the list keeps its old entries.
                                    GetAllCarListEntity entity = GsonUtil.GsonToObject(result, GetAllCarListEntity.class);
                                    if (null != entity) {
                                        list.clear();
                                        list.addAll(entity.getData());
                                        setRecycleViewAdapter();
                                    }
                                }

                            }


                        } catch (IOException e) {
                            // A read or parse failure is only printed; the list and views keep
                            // their previous state.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initRefreshLayout() {

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh header after a fixed 2000 ms, whether or not the request has
                // finished.
                refreshlayout.finishRefresh(2000);
                page = 1;
                // Setting empty text also runs the text watcher, whose empty branch calls
                // search(), which reloads as well.
                et_search.setText("");
                reLoadData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:

                list_sel.clear();
                for(int i=0;i<list.size();i++){
                    if(list.get(i).isSelect()){
                        list_sel.add(list.get(i));
                    }
                }
                // At least one ticked entry is required; otherwise a toast is shown and the screen
                // stays open.
                if(list_sel.size()>0){
                    // Saves the ticked entries as a JSON array first, then posts the event, so a
                    // subscriber reading "car_list" on "carlist" sees the new value before this
                    // screen closes.
                    SharePreferenceUtils.saveString("car_list",new Gson().toJson(list_sel));
                    EventBus.getDefault().post(new MessageEvent("carlist"));
                    onBackPressed();
                }else{
                    ToastUtils.shortToast(mActivity,"请通过搜索选择您要对比分析的车型");
                }
                break;
        }
    }

}

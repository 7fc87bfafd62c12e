/*
 * Shows a paged, searchable list of stock vehicles for the id passed in through the arguments, and
 * opens a detail screen when a row is tapped. initView reads the id, wires the pull-to-refresh
 * layout, the list adapter and the search box, then starts the first load. Every load goes through
 * loadData. A refresh (reLoadData) resets page to 1, shows a progress dialog and replaces the
 * rows, while a load-more appends to them. Refresh, load-more and search share the list, the page
 * counter and the search text, and each response ends with notifyDataSetChanged so the rows follow
 * the list.
 */
package net.galbemex.syy.ui.stock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseFragment;
import net.galbemex.syy.bean.StoreEntity;
import net.galbemex.syy.bean.StoreVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.utils.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description: 库存
 */
public class StoreListFragment extends BaseFragment {

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Backing rows for the adapter. It is handed to the adapter once and afterwards only cleared
     * or appended to in place, and each change is followed by notifyDataSetChanged.
     */
    private List<StoreVO> list = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * The page number sent as "page". It starts at 1, reLoadData resets it
     * to 1, and it only advances after a response with status 1.
     */
    private int page = 1;

    /**
     * Stores the id under "id" in the arguments; initView reads it back and loadData sends it as
     * car_id.
     */
    public static StoreListFragment newInstance(String id) {
        StoreListFragment fragment = new StoreListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set in initView from the arguments; it stays null when the fragment has no arguments.
     */
    private String id;
    @BindView(R.id.et_search)
    EditText et_search;//搜索框

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id");
        }
        // The views must be wired before reLoadData, because loadData reads et_search and the
        // response handlers update the adapter.
        initRefreshLayout();
        initRecycleView();
        initSearch();
        reLoadData();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_store_list;
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        BallPulseFooter ballPulseFooter = new BallPulseFooter(mContext);
        ballPulseFooter.setAnimatingColor(ContextCompat.getColor(mContext, R.color.ball_color));
        refreshLayout.setRefreshFooter(ballPulseFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header closes after a fixed 1000 ms, not when the request returns; the
                // progress dialog shown by reLoadData covers the real wait.
                refreshlayout.finishRefresh(1000);
                reLoadData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The footer also closes after 1000 ms. loadMore requests the current page value,
                // which after each successful response is the next page not yet read.
                refreshlayout.finishLoadmore(1000);
                loadMore();
            }
        });
    }

    private void initRecycleView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        LogUtils.info("wlb", "加载CustomerFragment");
        // Each row shows chassis number, warehousing time, price and address. The price is wrapped
        // in a yuan sign and the 万 unit, so a price of 12.5 shows as ¥12.5万.
        adapter = new CommonAdapter<StoreVO>(mContext, R.layout.item_list_store, list) {
            @Override
            protected void convert(ViewHolder holder, final StoreVO item, int position) {
                holder.setText(R.id.tv_name, item.getChassis_num());//车架号
                holder.setText(R.id.tv_time, item.getWarehousing_time());//入库时间
                holder.setText(R.id.tv_price, "¥" + item.getPrice() + "万");//价格
                holder.setText(R.id.tv_store_address, item.getAddress_id());//库存地址
                // The two icons are set independently and on every bind, so a recycled row never
                // keeps an old icon: iv_status1 shows only when is_yujing is 1, and iv_status2
                // only when warning is 2.
                holder.setVisible(R.id.iv_status1, item.getIs_yujing() == 1);//是否是预警车
                holder.setVisible(R.id.iv_status2, item.getWarning() == 2);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The numeric id is turned into a string before it is put under "id".
                        startActivity(new Intent(mContext, StoreDetailActivity.class).putExtra("id", item.getId() + ""));//去库存详情页面
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * 搜索框
     */
    private void initSearch() {
        // The cursor stays hidden until the box is tapped.
        et_search.setCursorVisible(false);
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search.setCursorVisible(true);
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads; returning true consumes it, and any
                // other action is left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SystemUtils.hideKeyboard((Activity) mContext);
                    reLoadData();
                    return true;
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box hides the search button and divider and reloads at once, so the
                // unfiltered list returns without pressing search. Typing only shows them and
                // sends no query.
                if (s.toString().length() == 0) {
                    view.findViewById(R.id.tv_r_search).setVisibility(View.GONE);
                    view.findViewById(R.id.r_line).setVisibility(View.GONE);
                    reLoadData();
                } else {
                    view.findViewById(R.id.tv_r_search).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.r_line).setVisibility(View.VISIBLE);
                }
            }
        });

        // The search button hides the soft keyboard through the window token of the currently
        // focused view, then reloads page 1 with the current text.
        view.findViewById(R.id.tv_r_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        ((Activity) mContext).getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                reLoadData();
            }
        });
    }

    private void loadMore() {
        loadData(false);
    }

    private void reLoadData() {
        // A refresh always starts from page 1. The list is not cleared here but when the response
        // arrives, via the isRefresh flag.
        page = 1;
        loadData(true);
    }

    private void loadData(final boolean isRefresh) {
        et_search.setVisibility(View.VISIBLE);
        if (isRefresh) {
            // Only a refresh shows the blocking dialog, while load-more relies on the footer
            // animation; onCompleted and onError dismiss it on both paths.
            ProgressUtils.showProgress(mContext, "");
        }
        Map map = new HashMap();
        map.put("page", page + "");
        map.put("car_id", id + "");
        // keywords is sent only for non-empty text, so an empty box asks for the whole list.
        if (!TextUtils.isEmpty(et_search.getText().toString())) {
            map.put("keywords", et_search.getText().toString());//搜索
        }
        // The request runs on an IO thread and the callbacks arrive on the main thread, where the
        // list and adapter can be changed.
        RetrofitUtils.getInstance().getCarService().getCarStoreList(map).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<StoreEntity>() {
            @Override
            public void onCompleted() {
                ProgressUtils.disShowProgress();
            }

            @Override
            public void onError(Throwable e) {
                // On error the dialog is closed and the error message is shown. A refresh also
                // empties the list, so rows from an earlier search are not left on screen.
                ProgressUtils.disShowProgress();
                if (isRefresh) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                ToastUtils.shortToast(mContext, e.getMessage());
            }

            @Override
            public void onNext(StoreEntity bannerResult) {
                // On a refresh the old rows are dropped before the status check. A refresh
                // answered with a status other than 1 therefore leaves an empty list and shows the
                // server's detail as a toast.
                if (isRefresh) {
                    list.clear();
                }
                if (bannerResult.getStatus() == 1) {
                    List<StoreVO> list1 = bannerResult.getData();
                    list.addAll(list1);
                    // Example: reLoadData requests page 1; on success page becomes 2, which the
                    // next load-more requests.
                    page++;
                } else {
                    ToastUtils.shortToast(mContext, bannerResult.getDetail());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


}

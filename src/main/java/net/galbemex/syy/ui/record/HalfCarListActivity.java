/*
 * Shows a pageable, searchable list of semi-trailers and lets the user pick one to return to the
 * calling screen. Every load goes through reLoadData or loadMore into loadData, which builds the
 * request from the filter grid (getParams_2), the page counter and the search text, then appends
 * the rows into the shared list that backs the adapter. The filter grid is filled once from
 * bg_type into list_1 and list_1_all. Its selections are read on each request and cleared by
 * reSet. Tapping a row's checkbox keeps exactly one trailer in list_select, and the confirm button
 * hands that list back under "list_half" with RESULT_OK.
 */
package net.galbemex.syy.ui.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.bean.ModelVO;
import net.galbemex.syy.bean.TrailerListEntity;
import net.galbemex.syy.bean.TrailerVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.customer.FilterAdapter;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.MenuConfig;
import net.galbemex.syy.utils.MenuUtil;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.utils.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 类说明：选择半挂车
 */

public class HalfCarListActivity extends BaseActivity {

    /**
     * Search box bound by the view binding; its text is sent as "keywords" on every load while it
     * is non-empty.
     */
    @BindView(R.id.et_search)
    EditText et_search;

    @Override
    protected int getLayout() {
        return R.layout.activity_car_list;
    }

    /**
     * Views and adapter created in initView; reLoadData touches adapter, so it must not run before
     * initRecycleView.
     */
    private RecyclerView recyclerView;
    private CommonAdapter adapter;
    private RefreshLayout refreshLayout;

    /**
     * Rows shown by the adapter. The list is only cleared and appended in place, so the adapter
     * built over this same object stays in sync.
     */
    private List<TrailerVO> list = new ArrayList<>();
    /**
     * Next page to request: reset to 1 on reload and incremented only after a response with status
     * 1.
     */
    private int page = 1;

    /**
     * Holds at most one trailer, the last checked row; reloads do not clear it, so an earlier pick
     * is still returned after a new search.
     */
    private List<TrailerVO> list_select = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Runs before setRecyclerView so that any bg_type taken from the menu config is the one
        // used to build the filter grid.
        getConfig();
        initTitle("半挂选择");
        textView(R.id.tv_right).setText("筛选");
        textView(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int vis = layout_filer_5.getVisibility();
                // Toggles the filter panel: visible becomes GONE and anything else becomes
                // VISIBLE.
                int vChange = vis == View.VISIBLE ? View.GONE : View.VISIBLE;
                layout_filer_5.setVisibility(vChange);
            }
        });
        textView(R.id.tv_ok_b).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Sends the selection back even when it is empty, so the caller gets RESULT_OK
                // with an empty list if no row was checked.
                intent.putExtra("list_half", (Serializable) list_select);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
        // Order matters: the adapter must exist before reLoadData calls notifyDataSetChanged on
        // it.
        initRefreshLayout();
        initRecycleView();
        initSearch();
        setRecyclerView();
        reLoadData();

    }

    private void getConfig() {
        MenuConfigEntity config = MenuConfig.getInstance(mActivity).getConfig();
        // Only when the menu config and its data are present is bg_type replaced; otherwise the
        // string array bound from resources stays in use.
        if (config != null && config.getData() != null)
            bg_type = config.getStrModelVO(config.getData().getTrailer_type());
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        BallPulseFooter blackBall = new BallPulseFooter(mActivity);
        blackBall.setAnimatingColor(ContextCompat.getColor(mActivity, R.color.ball_color));
        refreshLayout.setRefreshFooter(blackBall);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The pull animation is ended after a fixed 1000 ms rather than when the request
                // finishes.
                refreshlayout.finishRefresh(1000);
                reLoadData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(1000);
                // Load-more reuses the current page value, which loadData advanced after the last
                // successful page.
                loadMore();
            }
        });
    }

    private void initRecycleView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        LogUtils.info("devlog", "加载CustomerFragment");
        // Each row shows a checkbox icon from isSelect, the version number, and a detail line
        // built from vendor name and trailer type.
        adapter = new CommonAdapter<TrailerVO>(mActivity, R.layout.item_list_car, list) {
            @Override
            protected void convert(ViewHolder holder, final TrailerVO o, int position) {
                if (o.isSelect()) {
                    holder.setImageDrawable(R.id.iv_select, getResources().getDrawable(R.mipmap.cb_on));
                } else {
                    holder.setImageDrawable(R.id.iv_select, getResources().getDrawable(R.mipmap.cb_off));
                }

                holder.setText(R.id.tv_name, o.getVersion_no());
                // Trailer type "0" shows the vendor name alone; any other type appends the text
                // MenuUtil.getSplit gives for that type from bg_type.
                if ("0".equals(o.getTrailer_type())) {
                    holder.setText(R.id.tv_detail, o.getVender_name());
                } else {
                    holder.setText(R.id.tv_detail, o.getVender_name() + MenuUtil.getSplit(bg_type, o.getTrailer_type()));
                }

                holder.getView(R.id.iv_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing every row's flag before setting this one keeps the choice
                        // single; rows on pages not yet loaded are unaffected.
                        for (TrailerVO a : list) {
                            a.setSelect(false);
                        }
                        list_select.clear();
                        list_select.add(o);
                        o.setSelect(true);
                        // Full refresh so the previously checked row redraws with the off icon.
                        notifyDataSetChanged();
                    }
                });

                holder.getView(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row body opens the detail screen for this trailer instead of
                        // selecting it.
                        startActivity(new Intent(mActivity, HalfCarDetailInfoActivity.class).putExtra("Trailer", o));
                    }
                });

            }
        };
        recyclerView.setAdapter(adapter);
    }


    private void initSearch() {
        // The cursor stays hidden until the field is tapped.
        et_search.setCursorVisible(false);
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_search.setCursorVisible(true);
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action triggers a reload; returning true consumes it,
                // and other actions fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SystemUtils.hideKeyboard(mActivity);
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
            public void afterTextChanged(Editable editable) {
                // Emptying the field hides the search button and reloads at once without keywords;
                // typing only shows the button and waits for search to be pressed.
                if (editable.toString().length() == 0) {
                    findViewById(R.id.tv_r_search).setVisibility(View.GONE);
                    findViewById(R.id.r_line).setVisibility(View.GONE);
                    reLoadData();
                } else {
                    findViewById(R.id.tv_r_search).setVisibility(View.VISIBLE);
                    findViewById(R.id.r_line).setVisibility(View.VISIBLE);
                }
            }
        });

        findViewById(R.id.tv_r_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard for the focused view before reloading with the current text.
                imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                reLoadData();
            }
        });
    }

    /**
     * Loads the next page without the blocking progress dialog.
     */
    private void loadMore() {
        loadData(false);
    }

    /**
     * A reload restarts at page 1 and empties the rows
     * before the request.
     */
    private void reLoadData() {
        page = 1;
        list.clear();
        // Notifying before the request lets the empty list show while the first page loads.
        adapter.notifyDataSetChanged();
        loadData(true);
    }

    private void loadData(boolean progress) {
        // Keeps the search box visible after every load request.
        et_search.setVisibility(View.VISIBLE);
        if (progress)
            ProgressUtils.showProgress(mActivity, "");
        Map<String, String> maps = getParams_2();
        // Filter values from getParams_2 go first; the page number and, if any, the search
        // keywords are then added to the same map.
        maps.put("page", "" + page);
        if (!TextUtils.isEmpty(et_search.getText().toString()))
            maps.put("keywords", et_search.getText().toString());

        // The request runs on an IO thread and its callbacks arrive on the main thread, where the
        // views are updated.
        RetrofitUtils.getInstance()
                .getCarService()
                .getTrailerlist2(maps)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<TrailerListEntity>() {
                    @Override
                    public void onCompleted() {
                        // The progress dialog is dismissed on completion or error, including for
                        // load-more calls that never showed it.
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        ToastUtils.shortToast(mActivity, "加载失败");
                    }

                    @Override
                    public void onNext(TrailerListEntity carListEntity) {
                        try {
                            int status = carListEntity.getStatus();
                            int number = carListEntity.getTotalcon();
                            // Totalcon drives the empty state: 0 shows the no-data view and hides
                            // the list; any other count shows the list.
                            findViewById(R.id.view_dnodata).setVisibility(number == 0 ? View.VISIBLE : View.GONE);
                            recyclerView.setVisibility(number == 0 ? View.GONE : View.VISIBLE);
                            tv_filter_msg.setText("总共：" + number + "条");
                            // When the server total equals the rows already held on a later page,
                            // the server's detail text is shown; for example total 20, 20 rows
                            // loaded and page 3.
                            if (number == list.size() && page != 1) {
                                ToastUtils.shortToast(mActivity, carListEntity.getDetail());
                            }
                            // Only status 1 appends and advances the page. Any other status leaves
                            // page unchanged, so the next load-more asks for the same page
                            // again.
                            if (status == 1) {
                                List<TrailerVO> list_car = carListEntity.getData();
                                list.addAll(list_car);
                                adapter.notifyDataSetChanged();
                                page++;
                            } else {
                                ToastUtils.shortToast(mActivity, "没有更多数据");
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("aaa", "错误" + e.getMessage());
                        }
                    }
                });
    }


    /**
     * 筛选条件
     */

    private boolean trailerTypeFilter = false;


    /**
     * Joins the ids of selected entries in mlist with commas. Selected ids 2 and 5 build ",2,5",
     * and substring(1) returns "2,5"; with none selected it returns "".
     */
    private String strParams(boolean isSelect, List<ModelVO> mlist, List<ModelVO> list) {
        StringBuffer sb = new StringBuffer();
        for (ModelVO a : mlist)
            if (a.isSelect()) {
                sb.append("," + a.getId());
            }
        if (!TextUtils.isEmpty(sb)) {
            String key = sb.substring(1);
            return key;
        }
        return "";
    }

    // 获取筛选信息
    private Map<String, String> getParams_2() {
        // Trailer_type is always present in the request, as an empty string when no filter entry
        // is selected.
        Map<String, String> map = new HashMap<>();
        map.put("trailer_type", strParams(trailerTypeFilter, list_1, list_1_all));
        return map;
    }

    /**
     * Two separate ModelVO sets built from the same array: list_1 feeds the grid adapter and
     * list_1_all keeps the full set.
     */
    List<ModelVO> list_1 = new ArrayList<>();
    List<ModelVO> list_1_all = new ArrayList<>();

    /**
     * Filter option strings; each one is split by MenuUtil into a key and a value when the grid is
     * built.
     */
    @BindArray(R.array.bg_type)
    String[] bg_type;

    /**
     * Appends one new ModelVO per title to each list, so the two lists hold distinct objects with
     * the same key and value. Calling it again would add duplicate entries.
     */
    private void setRecycler(List<ModelVO> list, List<ModelVO> list_all, String[] titleArray, RecyclerView recyclerView) {
        for (int i = 0; i < titleArray.length; i++) {
            String s = titleArray[i];
            String key = MenuUtil.getArraysKey(s);
            String value = MenuUtil.getArraysValue(s);
            list_all.add(new ModelVO(value, key));
            list.add(new ModelVO(value, key));
        }

        //设置布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        recyclerView.setLayoutManager(layoutManager);
        FilterAdapter adapter = new FilterAdapter(mActivity, R.layout.filter_text, list, true);
        recyclerView.setAdapter(adapter);
        // Turning off nested scrolling lets the grid scroll with its enclosing panel instead of on
        // its own.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void setRecyclerView() {
        setRecycler(list_1, list_1_all, bg_type, recyclerView1);
    }

    /**
     * Shows every entry when isSelect is true or only the first three when false, and flips the
     * arrow icon. List_all must hold at least that many entries, or get throws
     * IndexOutOfBoundsException.
     */
    private void ivrySelect(boolean isSelect, ImageView iv, List<ModelVO> list, List<ModelVO> list_all, String[] titleArray, RecyclerView recyclerView) {
        int iv_bg = isSelect ? R.mipmap.item_up : R.mipmap.item_down;
        iv.setImageDrawable(getResources().getDrawable(iv_bg));
        int i = isSelect ? titleArray.length : 3;
        list.clear();
        for (int t = 0; t < i; t++) {
            list.add(list_all.get(t));
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @BindView(R.id.tv_filter_msg)
    TextView tv_filter_msg;

    /**
     * Filter panel toggled by the title's right button and hidden by the confirm and backdrop
     * clicks.
     */
    @BindView(R.id.layout_filer_6)
    LinearLayout layout_filer_5;

    @BindView(R.id.recycleViewbg1)
    RecyclerView recyclerView1;


    @OnClick({R.id.iv_rybg_1})
    public void ClickSelect(View view) {
        ImageView imageView = (ImageView) view;
        int id = view.getId();
    }


    @OnClick({R.id.tv_okbg, R.id.tv_resetbg, R.id.view_filter_viewbg})
    public void ClickOK(View view) {
        // Handles three bound views by id, so a new button must also get a case here.
        int id = view.getId();
        switch (id) {
            // No break here: confirming reloads with the chosen filters and then falls through to
            // hide the panel.
            case R.id.tv_okbg:
                reLoadData();
            case R.id.view_filter_viewbg:
                layout_filer_5.setVisibility(View.GONE);
                break;
            case R.id.tv_resetbg:
                reSet();
                break;
        }
    }

    /**
     * Only clears selections; the list is not reloaded until the user confirms.
     */
    private void reSet() {
        resetList(recyclerView1, list_1);
        resetList(list_1_all);
    }

    /**
     * Clears every flag in list and redraws the grid through its adapter.
     */
    private void resetList(RecyclerView recyclerView, List<ModelVO> list) {
        for (ModelVO a : list) {
            a.setSelect(false);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Clears flags only; nothing is redrawn, since this list is not shown by any adapter.
     */
    private void resetList(List<ModelVO> list) {
        for (ModelVO a : list) {
            a.setSelect(false);
        }
    }


}

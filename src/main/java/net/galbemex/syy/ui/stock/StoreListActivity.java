/*
 * Lets the user pick stock entries by chassis number for one vehicle id and send the choice back.
 * Pages of entries load from the server into list, which the adapter shows. Pull-to-refresh, the
 * search actions, or clearing the search text start again at page 1, while pulling up appends the
 * next page. After each reply, an entry is marked selected when its chassis number appears in
 * curr_chassis_num, a "*"-joined string passed in. On confirm, the selected numbers are merged
 * with whatever passed-in numbers are not among the loaded entries, and the result is returned as
 * the "StoreVO" extra.
 */
package net.galbemex.syy.ui.stock;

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
import net.galbemex.syy.base.BaseActivity;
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
 * Description:<用来选择库存> <br>
 */
public class StoreListActivity extends BaseActivity {


  private RefreshLayout refreshLayout;
  private RecyclerView recyclerView;
  private CommonAdapter adapter;
  /**
   * Entries shown by the adapter, which holds this same list, so loads clear and refill it in
   * place. The selection flag lives on each StoreVO.
   */
  private List<StoreVO> list = new ArrayList<>();

  /**
   * The next page number to request. It starts at 1, is reset to 1 by
   * reLoadData, and goes up by one after each successful page.
   */
  private int page = 1;

  //车型id
  private String id;
  /**
   * Sent with every request as the chassis_num parameter.
   */
  private String chassis_num;
  //当前选择的值
  private String curr_chassis_num;
  /**
   * Its text becomes the keywords parameter of every request while it is non-empty.
   */
  @BindView(R.id.et_search)
  EditText et_search;

  @Override
  protected void initView(Bundle savedInstanceState) {
    initTitle("底盘号选择");
    //当前车型
    id = getIntent().getStringExtra("id");
    chassis_num = getIntent().getStringExtra("chassis_num");
    curr_chassis_num = getIntent().getStringExtra("curr_chassis_num");


    initRefreshLayout();
    initRecycleView();

    initSearch();

    // The first load runs only after the adapter and et_search are set up, because loadData reads
    // both.
    reLoadData();
  }

  /**
   * 初始化控件
   */
  private void initRefreshLayout() {
    refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
    //header
    refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
    //footer
    BallPulseFooter footer = new BallPulseFooter(mActivity);
    footer.setAnimatingColor(ContextCompat.getColor(mActivity, R.color.ball_color));
    refreshLayout.setRefreshFooter(footer);
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        // finishRefresh(1000) ends the header animation after a fixed delay, not when the reply
        // arrives.
        refreshlayout.finishRefresh(1000);
        reLoadData();
      }
    });
    refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
      @Override
      public void onLoadmore(RefreshLayout refreshlayout) {
        // Like the refresh header, the footer animation stops after a fixed delay, whatever the
        // request does.
        refreshlayout.finishLoadmore(1000);
        loadMore();
      }
    });
  }

  /**
   * 初始化数据
   */
  private void initRecycleView() {
    recyclerView = (RecyclerView) findViewById(R.id.recycleView);
    LinearLayoutManager llm = new LinearLayoutManager(mActivity);
    recyclerView.setLayoutManager(llm);
    recyclerView.setHasFixedSize(true);

    LogUtils.info("wlb", "加载CustomerFragment");

    //适配器
    adapter = new CommonAdapter<StoreVO>(mActivity, R.layout.item_list_store_select, list) {
      @Override
      protected void convert(ViewHolder holder, final StoreVO store, final int position) {
        //底盘号
        holder.setText(R.id.tv_name, store.getChassis_num());
        //入库时间
        holder.setText(R.id.tv_time, store.getWarehousing_time());
        //价格
        holder.setText(R.id.tv_price, "¥" + store.getPrice() + "万");
        // The address cell shows address_id exactly as the server returned it.
        holder.setText(R.id.tv_store_address, store.getAddress_id());

        //小图标1
        holder.setVisible(R.id.iv_status1, store.getIs_yujing() == 1);
        //小图标2
        holder.setVisible(R.id.iv_status2, store.getWarning() == 2);

        //选择状态
        holder.setImageResource(R.id.iv_select, store.isSelect() ? R.mipmap.cb_fu_on : R.mipmap.cb_fu_off);
        // Tapping the row flips the entry's flag and redraws only that row; the confirm button
        // later reads this flag.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            store.setSelect(!store.isSelect());
            adapter.notifyItemChanged(position);
          }
        });

        // Tapping ll_item opens the detail screen for this entry, with its id passed as a string.
        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            startActivity(new Intent(mContext, net.galbemex.syy.ui.stock.StoreDetailActivity.class)
                    .putExtra("id", store.getId() + ""));
          }
        });
      }
    };

    recyclerView.setAdapter(adapter);
  }


  /**
   * 搜索配置
   */
  private void initSearch() {


    // The cursor stays hidden until the box is tapped.
    et_search.setCursorVisible(false);
    //edittext点击获得焦点
    et_search.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        et_search.setCursorVisible(true);
      }
    });

    //软键盘回车搜索监听
    et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action reloads; returning false for other actions leaves them
        // to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          //隐藏软键盘
          SystemUtils.hideKeyboard(mActivity);
          //刷新列表
          reLoadData();
          return true;
        }
        return false;
      }
    });

    //输入框监听，输入字符
    et_search.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Clearing the text hides the search button and divider and reloads the unfiltered list.
        // Typing only shows the button; no request is sent until the user searches.
        if (s.toString().length() == 0) {
          findViewById(R.id.tv_r_search).setVisibility(View.GONE);
          findViewById(R.id.r_line).setVisibility(View.GONE);
          //刷新列表
          reLoadData();
        } else {
          findViewById(R.id.tv_r_search).setVisibility(View.VISIBLE);
          findViewById(R.id.r_line).setVisibility(View.VISIBLE);
        }
      }
    });

    //搜索按钮
    findViewById(R.id.tv_r_search).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 隐藏软键盘
        ((InputMethodManager) (mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)))
                .hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        //刷新列表
        reLoadData();
      }
    });

    findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //遍历结果：
        StringBuffer resultStr = new StringBuffer();
        // Builds "A*B*C" from the selected loaded entries in list order, with no leading "*"; for
        // example, selecting A and C gives "A*C".
        boolean isfrist = true;
        for (StoreVO vo : list) {
          if (vo.isSelect()) {
            if (isfrist) {
              isfrist = false;
              resultStr.append(vo.getChassis_num());
            } else {
              resultStr.append("*" + vo.getChassis_num());
            }
          }
        }

        // Joins the remaining passed-in numbers and the new picks with "*" only when both are
        // non-empty. For example, passed "X*A", loaded A and B, A deselected and B selected:
        // isRelace gives "X", resultStr is "B", and the result is "X*B".
        String reLace = isRelace();
        if (!TextUtils.isEmpty(reLace) && !TextUtils.isEmpty(resultStr.toString())) {
          reLace = reLace + "*" + resultStr.toString();
        } else {
          reLace = reLace + resultStr.toString();
        }

        Intent intent = new Intent();
        intent.putExtra("StoreVO", reLace);
        //回传
        setResult(RESULT_OK, intent);
        // Closes the screen once the result is set, so the caller gets it in its result callback.
        onBackPressed();
      }
    });


  }

  /**
   * 上拉加载更多
   */
  private void loadMore() {
    // Uses the current page, which already points past the last page that loaded.
    loadData(false);
  }

  /**
   * 重新加载
   */
  private void reLoadData() {
    // Resets to page 1 so the reply replaces the list instead of being appended.
    page = 1;
    loadData(true);
  }

  /**
   * @param isreload true 刷新界面，false 加载更多
   */
  private void loadData(final boolean isreload) {
    et_search.setVisibility(View.VISIBLE);
    // The progress dialog appears only for reloads; onCompleted or onError dismisses it.
    if (isreload) ProgressUtils.showProgress(mActivity, "");

    // page, car_id and chassis_num go with every request; keywords is added only when the search
    // box is not empty.
    Map map = new HashMap<>();
    map.put("page", "" + page);
    map.put("car_id", id + "");
    map.put("chassis_num", chassis_num + "");
    if (!TextUtils.isEmpty(et_search.getText().toString())) {
      map.put("keywords", et_search.getText().toString());
    }

    //网络请求
    RetrofitUtils.getInstance().getCarService()
            .getCarStoreList(map)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Observer<StoreEntity>() {
              @Override
              public void onCompleted() {
                ProgressUtils.disShowProgress();
              }

              // A failed reload empties the list so results from an earlier query don't stay on
              // screen; a failed load-more keeps the rows already loaded.
              @Override
              public void onError(Throwable e) {
                ProgressUtils.disShowProgress();
                if (isreload) {
                  list.clear();
                  adapter.notifyDataSetChanged();
                }
                ToastUtils.shortToast(mActivity, e.getMessage());
              }

              @Override
              public void onNext(StoreEntity templateData) {

                // A reload clears the list even when status is not 1, so a rejected reload shows
                // an empty list and a toast.
                if (isreload == true) list.clear();
                if (templateData.getStatus() == 1) {
                  List<StoreVO> data = templateData.getData();
                  list.addAll(data);
                  // page advances only after a successful page, so a failed load-more asks for the
                  // same page again.
                  page += 1;
                } else {
                  ToastUtils.shortToast(mActivity, templateData.getDetail());
                }

                // Every entry's flag is recomputed from curr_chassis_num after each reply, so taps
                // made before a load are replaced by the passed-in state.
                for (StoreVO vo : list) {
                  vo.setSelect(isHava(vo));
                }
                adapter.notifyDataSetChanged();
              }
            });


  }

  /**
   * 判断是否选中 true 选中
   */
  private boolean isHava(StoreVO vo) {
    // With no passed-in value, nothing starts selected.
    if (TextUtils.isEmpty(curr_chassis_num)) {
      return false;
    }
    // In a "*"-joined string, a number matches when "*" directly follows or precedes it; "A*B"
    // matches both A and B.
    if (curr_chassis_num.contains("*")) {
      return curr_chassis_num.contains(vo.getChassis_num() + "*") || curr_chassis_num.contains("*" + vo.getChassis_num());
    }

    // A single passed-in number must equal the chassis number exactly.
    return curr_chassis_num.equals(vo.getChassis_num());
  }

  // 得到删除后的字符串
  private String isRelace() {
    //现存
    String rtnCurCar = curr_chassis_num;
    // Each loaded entry found in the passed-in string is removed with one adjoining "*". For
    // "X*A*B" with A and B loaded, "*A" goes first, giving "X*B", then "*B", giving "X". A lone
    // "A" with A loaded becomes empty.
    for (StoreVO vo : list) {
      if (isHava(vo)) {
        if (rtnCurCar.contains("*")) {
          rtnCurCar = rtnCurCar.replace("*" + vo.getChassis_num(), "");
          rtnCurCar = rtnCurCar.replace(vo.getChassis_num() + "*", "");
        } else {
          rtnCurCar = rtnCurCar.replace(vo.getChassis_num(), "");
        }
      }
    }
    //删除在当前列表中当前有的字符串
    return rtnCurCar;
  }

  /**
   * Layout inflated by BaseActivity for this screen.
   */
  @Override
  protected int getLayout() {
    return R.layout.activity_store_list;
  }
}

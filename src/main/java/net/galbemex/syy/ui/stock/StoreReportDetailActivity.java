/*
 * Shows the vehicles behind one stock figure as a table that scrolls both ways, with chassis
 * numbers down the left and vehicle fields across the top. The intent's type selects both the
 * query and the column set: types "3" and "4" also send d_type and date and add out-of-stock
 * columns. loadData fetches a page into the shared list, and every response calls setData. setData
 * rebuilds the header, the left column and the full cell grid from the whole accumulated list,
 * then sets the adapter on the panel again. reLoadData resets page to 1 and replaces the list,
 * while loadMore appends the next page.
 */
package net.galbemex.syy.ui.stock;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.StockEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.report.OrderInfo;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.scrollablepanel.library.ScrollablePanel;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description: 库存详情
 */
public class StoreReportDetailActivity extends BaseActivity {
    private RefreshLayout refreshLayout;
    private List<StockEntity.DataBean> list = new ArrayList<>();

    private int page = 1;
    /**
     * Read from the intent in initView. The summary screen sends type "1" for a total count and
     * "2" for a warning count; d_type and date are only sent when type is "3" or "4".
     */
    private String car_id, type, d_type, date;

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("库存详情");
        car_id = getIntent().getStringExtra("car_id");
        type = getIntent().getStringExtra("type");
        d_type = getIntent().getStringExtra("d_type");
        date = getIntent().getStringExtra("date");
        initRefreshLayout();
        // The panel and its adapter must exist before the first response, because onNext calls
        // setData, which uses both.
        scrollablePanel = (ScrollablePanel) findViewById(R.id.scrollable_panel);
        reportStockPanelAdapter = new ReportStockPanelAdapter(mActivity);

        reLoadData();
    }


    /**
     * Refills the adapter from the current list, then hands it to the panel again so the panel
     * draws the new data.
     */
    private void setData() {
        generateTestData(reportStockPanelAdapter);
        scrollablePanel.setPanelAdapter(reportStockPanelAdapter);
    }

    /**
     * Header for types other than "3" and "4": 14 columns ending in vehicle model.
     */
    private String[] report_work_top2 = new String[]{"库存地址", "库存状态", "预警", "库龄\n(天)", "发动机号", "颜色", "生产日期", "入库时间", "入库单号",
            "入库方式", "指导价\n(万)", "差异化", "照片", "车辆型号"};
    /**
     * Header for types "3" and "4": the same first 13 columns, then out-of-stock category,
     * out-of-stock time and vehicle model, 16 in all.
     */
    private String[] report_work_top = new String[]{"库存地址", "库存状态", "预警", "库龄\n(天)", "发动机号", "颜色", "生产日期", "入库时间", "入库单号",
            "入库方式", "指导价\n(万)", "差异化", "照片", "出库类别", "出库时间", "车辆型号"};

    /**
     * Builds the panel's three inputs from list: row titles, column titles and one list of cells
     * per row. Row i of the cell grid matches row title i because both loops walk list in the same
     * order.
     */
    private void generateTestData(ReportStockPanelAdapter adapter) {
        List<String> roomLeftInfoList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            roomLeftInfoList.add(list.get(i).getChassis_num());
        }

        adapter.setRoomLeftInfoListStr(roomLeftInfoList);

        // The header choice and the cell mapping below test type the same way, so each header
        // lines up with its cells.
        if (!"3".equals(type) && !"4".equals(type)) {
            adapter.setDateInfoList(Arrays.asList(report_work_top2));
        } else {
            adapter.setDateInfoList(Arrays.asList(report_work_top));
        }

        List<List<OrderInfo>> projectInfoList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            List<OrderInfo> roomInfoList = new ArrayList<>();
            // Every row gets 16 cells, each carrying the item id and marked as a begin cell. Cells
            // 0 to 12 hold the same fields for every type, each turned into text by joining it
            // with an empty string.
            for (int j = 0; j < 16; j++) {
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setId(list.get(i).getId());

                if (j == 0) {
                    orderInfo.setGuestName(list.get(i).getAddress_id() + "");//库存地址
                } else if (j == 1) {
                    orderInfo.setGuestName(list.get(i).getStatus() + "");//状态
                } else if (j == 2) {
                    orderInfo.setGuestName(list.get(i).getIs_yujing() + "");//预警
                } else if (j == 3) {
                    orderInfo.setGuestName(list.get(i).getWarehousing_age() + "");//库龄
                } else if (j == 4) {
                    orderInfo.setGuestName(list.get(i).getEngine_number() + "");//发动机号
                } else if (j == 5) {
                    orderInfo.setGuestName(list.get(i).getColor() + "");//颜色
                } else if (j == 6) {
                    orderInfo.setGuestName(list.get(i).getProduction_time() + "");//生产日期
                } else if (j == 7) {
                    orderInfo.setGuestName(list.get(i).getWarehousing_time() + "");//入库时间
                } else if (j == 8) {
                    orderInfo.setGuestName(list.get(i).getWarehousing_number() + "");//入库单号
                } else if (j == 9) {
                    orderInfo.setGuestName(list.get(i).getType() + "");//入库方式
                } else if (j == 10) {
                    orderInfo.setGuestName(list.get(i).getPrice() + "");//指导价
                } else if (j == 11) {
                    orderInfo.setGuestName(list.get(i).getDifferentiation() + "");//差异化
                } else if (j == 12) {
                    orderInfo.setGuestName(list.get(i).getImgarrStr() + "");//照片
                } else if (j == 13) {
                    // For ordinary types cell 13 is the vehicle model, matching the 14th header;
                    // for types 3 and 4 it is the out-of-stock category.
                    if (!"3".equals(type) && !"4".equals(type)) {
                        orderInfo.setGuestName(list.get(i).getCar_name() + "");//车辆型号
                    } else {
                        orderInfo.setGuestName(list.get(i).getChuru_type() + "");//出库类别
                    }


                } else if (j == 14) {
                    // Cells 14 and 15 get a guest name only for types 3 and 4, whose header has
                    // those two columns.
                    if ("3".equals(type) || "4".equals(type)) {
                        orderInfo.setGuestName(list.get(i).getOutof_time() + "");//出库时间
                    }

                } else if (j == 15) {
                    if ("3".equals(type) || "4".equals(type)) {
                        orderInfo.setGuestName(list.get(i).getCar_name() + "");//车辆型号
                    }

                }
                orderInfo.setBegin(true);
                roomInfoList.add(orderInfo);
            }
            projectInfoList.add(roomInfoList);
        }
        adapter.setOrdersList(projectInfoList);
    }

    private ScrollablePanel scrollablePanel;
    private ReportStockPanelAdapter reportStockPanelAdapter;
    private RecyclerView recyclerView, recyclerView2;

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        BallPulseFooter ballPulseFooter = new BallPulseFooter(mActivity);
        ballPulseFooter.setAnimatingColor(ContextCompat.getColor(mActivity, R.color.ball_color));
        refreshLayout.setRefreshFooter(ballPulseFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header and footer close after a fixed 1000 ms rather than when the request
                // returns.
                refreshlayout.finishRefresh(1000);
                reLoadData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(1000);
                loadMore();
            }
        });
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_store_report_detail;
    }

    private void loadMore() {
        loadData(false);
    }

    private void reLoadData() {
        page = 1;
        loadData(true);
    }

    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            ProgressUtils.showProgress(mActivity, "");
        }
        Map map = new HashMap();
        map.put("page", page + "");
        map.put("car_id", car_id + "");
        map.put("type", type + "");//类型，1总库存，2预警车
        // Types 3 and 4 narrow the query with d_type and date; other types send only page, car_id
        // and type.
        if ("3".equals(type) || "4".equals(type)) {
            map.put("d_type", d_type + "");
            map.put("date", date + "");
        }

        RetrofitUtils.getInstance().getCarService().getKucunCar(map).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<StockEntity>() {
            @Override
            public void onCompleted() {
                ProgressUtils.disShowProgress();
            }

            @Override
            public void onError(Throwable e) {
                ProgressUtils.disShowProgress();
                // A failed request only shows a fixed failure text; the table keeps what it showed
                // before.
                ToastUtils.shortToast(mActivity, "加载失败");
            }

            @Override
            public void onNext(StockEntity bannerResult) {
                // On a refresh the old rows are cleared before the status check, so a status other
                // than 1 on a refresh leaves an empty table.
                if (isRefresh) {
                    list.clear();
                }
                if (bannerResult.getStatus() == 1) {
                    List<StockEntity.DataBean> list1 = bannerResult.getData();
                    list.addAll(list1);
                    page++;
                } else {
                    ToastUtils.shortToast(mActivity, bannerResult.getDetail());
                }
                // setData runs after every response, including those with a status other than 1,
                // and rebuilds the panel from the whole accumulated list rather than adding only
                // the new page.
                setData();
            }
        });
    }
}

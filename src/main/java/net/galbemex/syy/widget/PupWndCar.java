/*
 * A car model picker that pages through a server list using the caller's filter parameters,
 * appends each page, and loads the next page when the list is scrolled to its end. The scroll
 * listener and the request callbacks share page, total and loading. The loading flag stops
 * overlapping requests, and total stops paging once every row is loaded or a page comes back
 * empty. Picking a row reports its id and name, then the full loaded list.
 */
package net.galbemex.syy.widget;

import android.content.Context;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.bean.CarModel;
import net.galbemex.syy.bean.ModelVO;
import net.galbemex.syy.http.RetrofitUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述: 车型单选。按调用方给的筛选条件分页加载车型列表，滚到底部加载下一页。
 * 选中后回报 CheckSingle(车型id, 车型名)，再以 ModelVOs 回报已加载的全部车型（供选替代车型）
 */
public class PupWndCar extends PupWndList {

    private final Map<String, String> params;
    private final List<CarModel.DataBean> cars = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it advances only after a successful, non-empty page.
     */
    private int page = 1;
    /**
     * Server's total row count; paging continues while fewer rows than this are loaded.
     */
    private int total;
    /**
     * True while a request is in flight; cleared in onCompleted or onError.
     */
    private boolean loading;

    public PupWndCar(Context context, Map<String, String> params) {
        super(context, "选择车型", false);
        // 复制一份，翻页参数不写回调用方的 Map
        this.params = new HashMap<>(params);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires while the last row is visible and more rows remain. onScroll runs often,
                // so the loading check in loadData blocks duplicate requests, and while total is
                // still 0 nothing loads from scrolling.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && cars.size() < total) {
                    loadData();
                }
            }
        });
        // The first page loads at once; the scroll listener stays idle until its reply sets total.
        loadData();
    }

    private void loadData() {
        if (loading) {
            return;
        }
        loading = true;
        // Shows placeholder text only while nothing is loaded, so later pages keep the loaded rows
        // on screen.
        if (cars.isEmpty()) {
            setEmptyText("加载中...");
        }
        // The page number is written into the copied map on each call, replacing the previous
        // value.
        params.put("page", page + "");
        RetrofitUtils.getInstance().getCarService().getCarInfoList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CarModel>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (cars.isEmpty()) {
                            setEmptyText("加载失败");
                        }
                    }

                    @Override
                    public void onNext(CarModel entity) {
                        List<CarModel.DataBean> data = entity.getData();
                        if (entity.getStatus() == 1 && data != null && !data.isEmpty()) {
                            // Example: totalcon 45 with 20 rows per page; after pages 1 and 2, 40
                            // rows is below 45, so page 3 is requested, and after it 45 rows stop
                            // the paging.
                            total = entity.getTotalcon();
                            cars.addAll(data);
                            page++;
                        } else {
                            // 出错或没有更多时停止翻页
                            total = cars.size();
                            setEmptyText(entity.getStatus() == 1 ? "无符合条件的车型" : entity.getDetail());
                        }
                        List<String> names = new ArrayList<>();
                        for (CarModel.DataBean car : cars) {
                            names.add(car.getCar_name());
                        }
                        // The whole name list is rebuilt each time, which also clears any
                        // selection in the base class.
                        setItems(names);
                    }
                });
    }

    @Override
    protected void onSelect(int position) {
        // position indexes cars directly because the labels were built from cars in the same
        // order.
        CarModel.DataBean car = cars.get(position);
        popWndListListener.CheckSingle(String.valueOf(car.getId()), car.getCar_name());
        // 每次新建列表，调用方可以直接从中删除选中项
        List<ModelVO> mList = new ArrayList<>();
        for (CarModel.DataBean bean : cars) {
            mList.add(new ModelVO(String.valueOf(bean.getId()), bean.getCar_name()));
        }
        popWndListListener.ModelVOs(position, mList);
    }
}

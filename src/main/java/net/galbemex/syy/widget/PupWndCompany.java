/*
 * A company picker that loads its list once from the server in the constructor, optionally limited
 * to owned companies, and reports the picked company's id and name.
 */
package net.galbemex.syy.widget;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.bean.AttachComEntity;
import net.galbemex.syy.http.RetrofitUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述: 挂靠/业务公司单选，列表从服务器加载，选中后回报 CheckSingle(公司id, 公司名)
 */
public class PupWndCompany extends PupWndList {

    private final List<AttachComEntity.DataBean> companies = new ArrayList<>();

    /**
     * @param isOwned "1" 只列本公司名下的公司（挂靠本公司时），空串列出全部
     */
    public PupWndCompany(Context context, String isOwned) {
        super(context, "选择公司", false);
        Map<String, String> map = new HashMap<>();
        // A null or empty value sends no filter.
        if (!TextUtils.isEmpty(isOwned)) {
            map.put("is_owned", isOwned);
        }
        // Shown through the list's empty view until the reply arrives.
        setEmptyText("加载中...");
        RetrofitUtils.getInstance().getRecordService().getAttcahComList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AttachComEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        setEmptyText("加载失败");
                    }

                    @Override
                    public void onNext(AttachComEntity entity) {
                        // A failed status or missing data shows the server's detail message and
                        // leaves the list empty.
                        if (entity.getStatus() != 1 || entity.getData() == null) {
                            setEmptyText(entity.getDetail());
                            return;
                        }
                        // companies and the labels are rebuilt together, so a tapped position maps
                        // to the same entry.
                        companies.clear();
                        companies.addAll(entity.getData());
                        List<String> names = new ArrayList<>();
                        for (AttachComEntity.DataBean bean : companies) {
                            names.add(bean.getCom_name());
                        }
                        // The empty-view text becomes a no-data hint, which is visible only when
                        // the returned list is empty.
                        setEmptyText("暂无数据");
                        setItems(names);
                    }
                });
    }

    @Override
    protected void onSelect(int position) {
        AttachComEntity.DataBean bean = companies.get(position);
        popWndListListener.CheckSingle(String.valueOf(bean.getId()), bean.getCom_name());
    }
}

/*
 * Hosts the sales-opportunity form in a single fragment container, either empty for a new record
 * or filled from the server for an existing one. initView reads the launch extras, stops early
 * when no user id is given, and then picks one path by isAdd. The add path attaches the form at
 * once. The view path first requests the record's detail in the background and attaches the form
 * only when the reply reports status 1. The pending request is kept in detailSubscription so that
 * onDestroy can cancel it and dismiss the loading dialog.
 */
package net.galbemex.syy.ui.customer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.DemandDetailEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新增/查看销售机会
 */
public class AddDemandActivity extends BaseActivity {

    /**
     * Required launch extra; every path below passes it to the form fragment.
     */
    private String userId;
    private String intention_id;
    /**
     * Defaults to true, so an intent without the extra opens the empty add form.
     */
    private boolean isAdd = true;
    /**
     * Only picks the title and is passed on to initBase; it has no effect when isAdd is true.
     */
    private boolean isDeliver = false;
    private AddDemandFragment2 addDemandFragment;
    /**
     * Set only on the view path; it stays null in add mode, which the null check in onDestroy
     * allows for.
     */
    private Subscription detailSubscription;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_demand;
    }

    @Override
    protected void initView(Bundle savedInstalceState) {
        userId = getIntent().getStringExtra("userId");
        isAdd = getIntent().getBooleanExtra("isAdd", true);
        isDeliver = getIntent().getBooleanExtra("isDeliver", false);
        intention_id = getIntent().getStringExtra("intention_id");
        // With no user id the activity shows a toast and sets no title or fragment, so it stays
        // open with an empty container.
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.longToast(mActivity, "缺少必要参数");
            return;
        }
        // Example: isAdd=false with isDeliver=true gives the title 完善销售机会 and loads the detail for
        // intention_id.
        if (isAdd) {
            initTitle("新增销售机会");
            setDefaultFragment();
        } else {
            initTitle(isDeliver ? "完善销售机会" : "销售机会");
            getDemandDetail(intention_id);
        }
    }

    /**
     * 设置添加Fragment
     */
    @SuppressLint("NewApi")
    private void setDefaultFragment() {
        // A plain commit is allowed here because it runs inside initView, before any state can
        // have been saved.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        addDemandFragment = new AddDemandFragment2();
        addDemandFragment.setUserId(userId);
        transaction.add(R.id.add_fragment, addDemandFragment);
        transaction.commit();
    }

    /**
     * 获取信息详情
     * @param Id
     */
    private void getDemandDetail(String Id) {
        ProgressUtils.showProgress(mActivity, "加载中...");
        // subscribeOn(io) moves the network call off the UI thread, and observeOn(mainThread)
        // delivers every callback on the UI thread, where the fragment transaction and toasts must
        // run.
        detailSubscription = RetrofitUtils.getInstance().getCarService()
                .getDemandDetail(Id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DemandDetailEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog is dismissed and the error is only logged, so the
                        // container stays empty and the user sees no message.
                        ProgressUtils.disShowProgress();
                        LogUtils.error("http", "错误" + e.getMessage());
                    }

                    @Override
                    public void onNext(DemandDetailEntity demandDetailEntity) {
                        // Only status 1 attaches the form; any other status shows the server's
                        // detail text instead.
                        if (demandDetailEntity.getStatus() == 1) {
                            FragmentManager fm = getSupportFragmentManager();
                            FragmentTransaction transaction = fm.beginTransaction();
                            addDemandFragment = new AddDemandFragment2();
                            addDemandFragment.setUserId(userId);
                            // These values are handed over before the transaction, so the fragment
                            // already holds the record and flag when it is attached.
                            addDemandFragment.isDeliver(intention_id);
                            addDemandFragment.initBase(demandDetailEntity.getData(), isDeliver);
                            transaction.add(R.id.add_fragment, addDemandFragment);
                            // The reply can arrive after the activity has saved its state, where a
                            // plain commit would throw; this variant avoids that.
                            transaction.commitAllowingStateLoss();
                        } else {
                            ToastUtils.longToast(mActivity, demandDetailEntity.getDetail());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed only while the request is still pending, because onCompleted and
        // onError have already dismissed it otherwise.
        if (detailSubscription != null && !detailSubscription.isUnsubscribed()) {
            detailSubscription.unsubscribe();
            ProgressUtils.disShowProgress();
        }
        super.onDestroy();
    }

}

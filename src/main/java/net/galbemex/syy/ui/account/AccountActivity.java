/*
 * Paged account list shown in a RecyclerView: pull-down refreshes it, load-more extends it, and it
 * reloads after returning from the add screen. Every load goes through getUserList, which reads
 * the shared page field: page 1 replaces the list and later pages append. Each failure path steps
 * page back so that the next load-more retries the same page. The raw body is parsed by hand, the
 * empty-state view follows the list size, and each row opens AddAccountActivity with the account
 * id.
 */
package net.galbemex.syy.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.GsonUtil;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 账号管理：公司的用户账号列表。右上角“添加”打开添加账号，点击条目打开该账号的详情（带 "id"）。
 * 列表分页取自 mobile/user/list（page、pagesize），应答 {"status":1,"detail":"","data":[AccountVO…]}，
 * status "0" 时提示 detail。
 */
public class AccountActivity extends BaseActivity {

    /**
     * Only this request code triggers the reload in onActivityResult.
     */
    private static final int REQUEST_ADD = 1;
    /**
     * Rows requested per page, sent as pagesize.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * The adapter is built on this same instance; it is changed in place and the adapter is then
     * notified.
     */
    private final List<AccountVO> list = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * 1-based number of the last requested page; it is changed before a request and rolled back on
     * failure.
     */
    private int page = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_account;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("账号管理");
        textView(R.id.tv_right).setText("添加");
        // 添加账号界面不回传结果，返回时无论结果码都重新加载第一页
        textView(R.id.tv_right).setOnClickListener(v ->
                startActivityForResult(new Intent(mActivity, AddAccountActivity.class), REQUEST_ADD));

        RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        BallPulseFooter footer = new BallPulseFooter(mActivity);
        footer.setAnimatingColor(ContextCompat.getColor(mActivity, R.color.ball_color));
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(refresh -> {
            // finishRefresh(2000) closes the header after a fixed delay, not when the request
            // returns.
            refresh.finishRefresh(2000);
            page = 1;
            // false skips the progress dialog while the pull-down header is showing.
            getUserList(false);
        });
        refreshLayout.setOnLoadmoreListener(refresh -> {
            refresh.finishLoadmore(2000);
            // The page is advanced before the request; getUserList restores it if that page fails
            // or comes back empty.
            page++;
            getUserList(false);
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(new CommonAdapter<AccountVO>(mActivity, R.layout.item_account, list) {
            @Override
            protected void convert(ViewHolder holder, final AccountVO vo, int position) {
                // A failed or missing avatar falls back to default_header, and the image is
                // cropped to a circle.
                Glide.with(mContext).load(vo.avatar).error(R.mipmap.default_header)
                        .bitmapTransform(new CropCircleTransformation(mContext)).crossFade()
                        .into((ImageView) holder.getView(R.id.item_account_iv_avatar));
                holder.setText(R.id.item_account_tv_name, vo.realname);
                holder.setText(R.id.item_account_tv_username, vo.username);
                // Shows department and duty joined by " · ", or whichever one is present.
                holder.setText(R.id.item_account_tv_dept, join(vo.dept_id_name, vo.duties_name));
                holder.setText(R.id.item_account_tv_phone, vo.phone);
                // Each bind sets a new listener bound to this row's vo, so a recycled row opens
                // the right account.
                holder.itemView.setOnClickListener(v ->
                        startActivity(new Intent(mActivity, AddAccountActivity.class).putExtra("id", vo.id)));
            }
        });
    }

    @Override
    protected void initData() {
        // The first load shows the progress dialog.
        getUserList(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD) {
            page = 1;
            getUserList(true);
        }
    }

    /**
     * 第 1 页替换列表，之后的页追加；加载更多没有新条目时页码退回
     */
    private void getUserList(boolean isNeedLoading) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pagesize", PAGE_SIZE + "");
        if (isNeedLoading) {
            ProgressUtils.showProgress(mActivity, "加载中...");
        }
        // Captured so the callbacks judge by the page this request asked for, even if page changes
        // in the meantime.
        final int requestPage = page;
        // observeOn puts onNext and onError on the main thread so they can touch views;
        // subscribeOn runs the request on the io scheduler.
        RetrofitUtils.getInstance().getUserService().getUserList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the stream without onCompleted, so the dialog is dismissed
                        // here as well.
                        ProgressUtils.disShowProgress();
                        ToastUtils.showE404(mActivity);
                        LogUtils.error("TAG", e.toString());
                        // Page 1 is never decremented; for later pages the rollback lets the next
                        // load-more ask for the same page again.
                        if (requestPage > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            JSONObject jsonObject = new JSONObject(body.string().trim());
                            // status is compared as text, so both the number 0 and the string "0"
                            // count as failure; a missing status becomes "null" and is treated as
                            // success.
                            if ("0".equals(jsonObject.opt("status") + "")) {
                                ToastUtils.shortToast(mActivity, jsonObject.optString("detail"));
                                if (requestPage > 1) {
                                    page--;
                                }
                                return;
                            }
                            List<AccountVO> accounts = GsonUtil.GsonToList(jsonObject.optString("data"), AccountVO.class);
                            // Page 1 clears even when empty, so an empty first page shows the
                            // no-data view. An empty later page marks the end: page goes back, for
                            // example from 4 to 3, so the next load-more asks for 4 again.
                            if (requestPage == 1) {
                                list.clear();
                            } else if (accounts.isEmpty()) {
                                page--;
                                ToastUtils.shortToast(mActivity, "没有更多了");
                            }
                            list.addAll(accounts);
                            recyclerView.getAdapter().notifyDataSetChanged();
                            // The empty-state view shows only when nothing is listed after this
                            // response.
                            findViewById(R.id.view_dnodata).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        } catch (IOException | JSONException | RuntimeException e) {
                            e.printStackTrace();
                            ToastUtils.showE404(mActivity);
                            if (requestPage > 1) {
                                page--;
                            }
                        }
                    }
                });
    }

    /**
     * Returns an empty string only when both values are null or empty; for example, "Sales" with
     * null gives "Sales", and null with "Manager" gives "Manager".
     */
    private static String join(String dept, String duty) {
        if (dept == null || dept.isEmpty()) {
            return duty == null ? "" : duty;
        }
        return duty == null || duty.isEmpty() ? dept : dept + " · " + duty;
    }

    /**
     * 列表中的一个账号；id 为十进制整数文本（详情界面按整数解析）
     */
    static class AccountVO {
        /**
         * Field names mirror the JSON keys of each item in data, including the underscored ones.
         */
        String id;
        String avatar;
        String realname;
        String username;
        String phone;
        String dept_id_name;
        String duties_name;
    }
}

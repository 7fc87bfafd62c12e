/*
 * Loads a department tree from the server, shows it as a checkable tree and, on confirm, reports
 * the checked departments to a PopWndListListener. The constructor starts the request. The
 * response is parsed, flattened into mDatas1 by initTreeDatas1Valus and wrapped in a
 * SimpleTreeRecyclerAdapter, so the tree stays empty until the response arrives. clickShow reads
 * the checked nodes back from that adapter, passes their joined names and the last checked id to
 * CheckSingle, and then calls Cancel.
 */
package net.galbemex.syy.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.ui.report.ListTree;
import net.galbemex.syy.ui.report.MyItemDecoration;
import net.galbemex.syy.utils.GsonUtil;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.treelist.SimpleTreeRecyclerAdapter;
import net.galbemex.syy.widget.treelist.library.Node1;
import net.galbemex.syy.widget.treelist.library.TreeRecyclerAdapter;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述: 部门树形选择框
 */
public class PupWndListTree extends LinearLayout implements View.OnClickListener {

    private PopWndListListener popWndListListener;
    private Context mActivity;
    private TreeRecyclerAdapter mAdapter1;
    private RecyclerView mTree;

    /**
     * A flat list of department nodes with each parent before its children, rebuilt on each
     * successful response.
     */
    private List<Node1> mDatas1 = new ArrayList<>();


    public PupWndListTree(Context activity) {
        super(activity);
        this.mActivity = activity;
        View view = LayoutInflater.from(mActivity).inflate(R.layout.view_report_work_filter1_zgs,null);
        view.findViewById(R.id.view_cancel_1).setOnClickListener(this);
        view.findViewById(R.id.tv_ok1).setOnClickListener(this);
        mTree = (RecyclerView) view.findViewById(R.id.recyclerview);
        mTree.addItemDecoration(new MyItemDecoration(mActivity));
        initTreeDatas1();
        mTree.setLayoutManager(new LinearLayoutManager(mActivity));
        addView(view);
    }

    /**
     * 设置监听
     *
     * @param popWndListListener 监听
     */
    public void setPopWndListListener(PopWndListListener popWndListListener) {
        this.popWndListListener = popWndListListener;
    }


    private void initTreeDatas1() {
        // This progress indicator is hidden again in onCompleted or onError.
        ProgressUtils.showProgress(mActivity, "加载中...");
        // The request runs on the io scheduler, and the callbacks below run on the main thread,
        // where views may be changed.
        RetrofitUtils.getInstance().getMineService().getDepartmentListtree()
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
                        ToastUtils.shortToast(mActivity, e.getMessage());
                        LogUtils.error("TAG", e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            String strJson = s.trim();
                            JSONObject json = new JSONObject(strJson);
                            // A missing status yields an empty string, which is not "0", so such a
                            // response goes on to the Gson branch.
                            String status = json.optString("status", "").toString();
                            // Status "0" counts as a failure: its detail is shown as a toast and
                            // the tree is left unchanged.
                            if (status.equals("0")) {
                                Object detail = json.get("detail");
                                ToastUtils.shortToast(mActivity, detail.toString());
                            } else {
                                ListTree data = GsonUtil.GsonToObject(strJson, ListTree.class);
                                // Any status other than 1 leaves the tree unchanged and shows no
                                // message.
                                if (data.getStatus() == 1) {
                                    // Cleared first so that a repeated load does not duplicate
                                    // nodes.
                                    mDatas1.clear();
                                    initTreeDatas1Valus(data.getData());
                                    LogUtils.info("TAG", mDatas1.size() + "");
                                    mAdapter1 = new SimpleTreeRecyclerAdapter(mTree, mActivity, mDatas1, 1, R.mipmap.item_up, R.mipmap.item_down);
                                    mTree.setAdapter(mAdapter1);
                                }
                            }
                        } catch (IOException e) {
                            // Read or parse failures are only printed, with no toast, and the tree
                            // stays as it was.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initTreeDatas1Valus(List<ListTree.DataBean> data) {
        // Walks depth-first and adds each node before its children, giving for example A, A's
        // children, then B; a null child list ends that branch.
        for (final ListTree.DataBean valus : data) {
            mDatas1.add(new Node1(valus.getId(), valus.getPid(), valus.getName()));
            if (valus.getChild() != null) {
                initTreeDatas1Valus(valus.getChild());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok1:
                clickShow(view);
                break;
            case R.id.view_cancel_1:
                if (popWndListListener != null) {
                    popWndListListener.Cancel();
                }
                break;
            default:
                break;
        }
    }


    public void clickShow(View view) {
        StringBuilder sb1 = new StringBuilder();
        // Before the tree has loaded there is no adapter, so the confirm tap is ignored.
        if (mAdapter1 == null || mAdapter1.getAllNodes() == null) {
            return;
        }
        List<Node1> nodes = mAdapter1.getAllNodes();
        List<Node1> nodeList = new ArrayList<>();
        String selectedId = "";
        // Scans all nodes in adapter order, appends each checked name with a trailing comma and
        // overwrites selectedId each time. With "Sales" and then "Ops" checked, s1 becomes
        // "Sales,Ops," and selectedId is the id of Ops.
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i).isChecked()) {
                sb1.append(nodes.get(i).getName() + ",");
                nodeList.add(nodes.get(i));
                selectedId = nodes.get(i).getId() + "";
            }
        }
        String s1 = sb1.toString();
        // With nothing checked the method returns before Cancel, so the tree stays on screen.
        if (TextUtils.isEmpty(s1)) {
            return;
        }
        if (popWndListListener != null && s1.length() > 0) {
            // Cutting off the trailing comma turns "Sales,Ops," into "Sales,Ops".
            popWndListListener.CheckSingle(selectedId, s1.substring(0, s1.length() - 1));
            popWndListListener.Cancel();
        }
    }
}

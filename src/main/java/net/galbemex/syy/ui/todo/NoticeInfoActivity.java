/*
 * Shows one notice, looked up by the "id" extra, and lets the user act on it. Every onResume calls
 * getMessageNoticeedit, which refetches the notice and refills the text views. The response's
 * state field decides which action buttons appear. The response also replaces the attachment rows
 * held in list, which backs the RecyclerView adapter. Tapping an attachment downloads it into an
 * "syy" folder on external storage, or opens the copy already there. Approving posts the review
 * directly, rejecting goes through NoticeTurnDownActivity, and re-editing opens NoticeAddActivity.
 */
package net.galbemex.syy.ui.todo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.Adviser;
import net.galbemex.syy.bean.FJBean;
import net.galbemex.syy.downloadapk.DownloadUtil;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.Arith;
import net.galbemex.syy.utils.GsonUtil;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.utils.ToastUtils;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 公告/通知 详情
 */
public class NoticeInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_type;
    private TextView tv_issuer;
    private TextView tv_time;
    private TextView tv_info;
    private TextView tv_approval;
    private TextView tv_copy_to;
    private TextView tv_reject;
    private LinearLayout ll_reject;
    private RecyclerView recyclerView;
    /**
     * Built in initRecycleView during initView, so it exists before the first onResume fetch calls
     * notifyDataSetChanged on it.
     */
    private CommonAdapter adapter;

    private static final int requestCode_adviser = 4097;
    private static final int requestCode_noticeturn = 4099;
    private static final int requestCode_noticeadd = 4100;
    private List<Adviser.DataBean> AdviserList = new ArrayList<>();

    private TextView tv_no;
    private TextView tv_ok;
    private TextView tv_right;
    private String id;
    /**
     * Comma-joined names of the cc recipients; rebuilt from scratch on every fetch.
     */
    private String ccid = "";
    /**
     * The same instance is handed to the adapter and read by the item click listener, so it is
     * only ever cleared and refilled, never reassigned.
     */
    private List<FJBean> list = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_notice_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // An empty id starts leaving the screen, but the rest of setup still runs;
        // getMessageNoticeedit then returns early on the empty id, so no request is sent.
        id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            onBackPressed();
        }
        initTitle("公告" + getIntent().getStringExtra("title"));
        tv_right = textView(R.id.tv_right);
        tv_right.setOnClickListener(this);
        tv_right.setText("再次编辑");
        // The re-edit, reject and approve controls start hidden, and only the fetched state can
        // reveal them.
        tv_right.setVisibility(View.GONE);
        tv_title = textView(R.id.et_title);
        tv_type = textView(R.id.tv_type);
        tv_issuer = textView(R.id.tv_issuer);
        tv_time = textView(R.id.tv_time);
        tv_info = textView(R.id.tv_info);
        tv_approval = textView(R.id.tv_approval);
        tv_copy_to = textView(R.id.tv_copy_to);
        tv_reject = textView(R.id.tv_reject);
        ll_reject = linearLayout(R.id.ll_reject);
        ll_reject.setVisibility(View.GONE);
        tv_no = textView(R.id.tv_no);
        tv_ok = textView(R.id.tv_ok);
        tv_no.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_no.setVisibility(View.GONE);
        tv_ok.setVisibility(View.GONE);
        initRecycleView();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initView means the notice is reloaded whenever this screen
        // comes back into view, for example after NoticeAddActivity closes.
        getMessageNoticeedit();
    }

    private void getMessageNoticeedit() {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getMineService().getMessageNoticeedit(id).observeOn(AndroidSchedulers.mainThread())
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
                            String json = responseBody.string().trim();
                            JSONObject jsonObject = new JSONObject(json);
                            String status = jsonObject.get("status").toString();
                            if (status.equals("0")) {
                                ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                            } else {
                                NoticeInfoEntity noticeInfoEntity = GsonUtil.GsonToObject(json, NoticeInfoEntity.class);
                                if (noticeInfoEntity.getStatus() == 1) {
                                    tv_title.setText(noticeInfoEntity.getData().getTitle());
                                    textView(R.id.tv_type).setText(noticeInfoEntity.getData().getState_name());
                                    textView(R.id.tv_issuer).setText(noticeInfoEntity.getData().getCreate_user());
                                    textView(R.id.tv_time).setText(noticeInfoEntity.getData().getCreate_time());
                                    textView(R.id.tv_info).setText(noticeInfoEntity.getData().getContent());
                                    textView(R.id.tv_approval).setText(noticeInfoEntity.getData().getPid_name());
                                    // The reset is needed because this field outlives each fetch;
                                    // without it the names would pile up across resumes.
                                    ccid = "";
                                    for (NoticeInfoEntity.DataBean.CcidBean list : noticeInfoEntity.getData().getCcid()) {
                                        ccid += list.getRealname() + ",";
                                    }
                                    // Drops the trailing comma: names A and B build "A,B," and
                                    // become "A,B". An empty cc list leaves "", which falls
                                    // through to the whole-company label below.
                                    if (ccid.length() > 1) {
                                        ccid = ccid.substring(0, ccid.length() - 1);
                                    }

                                    if (TextUtils.isEmpty(ccid)) {
                                        ccid = "全公司";
                                    }
                                    textView(R.id.tv_copy_to).setText(ccid);

                                    // The state is compared as a string. "3" colours the type red,
                                    // always shows the verify comment and the re-edit button, and
                                    // hides approve and reject. "1" colours it orange and shows
                                    // approve and reject only when is_check is 1. "2" colours it
                                    // blue and hides every action. Any other value changes no
                                    // visibility, so the views keep whatever an earlier fetch set.
                                    if ("3".equals(noticeInfoEntity.getData().getState())) {
                                        tv_type.setBackgroundColor(getResources().getColor(R.color.text_red));
                                        tv_reject.setText(noticeInfoEntity.getData().getVerify_comment());
                                        ll_reject.setVisibility(View.VISIBLE);
                                        tv_right.setVisibility(View.VISIBLE);
                                        tv_no.setVisibility(View.GONE);
                                        tv_ok.setVisibility(View.GONE);
                                    } else if ("1".equals(noticeInfoEntity.getData().getState())) {
                                        tv_type.setBackgroundColor(getResources().getColor(R.color.text_orange));
                                        // In states "1" and "2" an empty comment leaves the
                                        // comment row's visibility as it was.
                                        if (!TextUtils.isEmpty(noticeInfoEntity.getData().getVerify_comment())) {
                                            tv_reject.setText(noticeInfoEntity.getData().getVerify_comment());
                                            ll_reject.setVisibility(View.VISIBLE);
                                        }
                                        tv_right.setVisibility(View.GONE);
                                        if (noticeInfoEntity.getData().getIs_check() == 1) {
                                            tv_no.setVisibility(View.VISIBLE);
                                            tv_ok.setVisibility(View.VISIBLE);
                                        }
                                    } else if ("2".equals(noticeInfoEntity.getData().getState())) {
                                        tv_type.setBackgroundColor(getResources().getColor(R.color.text_blue));
                                        if (!TextUtils.isEmpty(noticeInfoEntity.getData().getVerify_comment())) {
                                            tv_reject.setText(noticeInfoEntity.getData().getVerify_comment());
                                            ll_reject.setVisibility(View.VISIBLE);
                                        }
                                        tv_right.setVisibility(View.GONE);
                                        tv_no.setVisibility(View.GONE);
                                        tv_ok.setVisibility(View.GONE);
                                    }

                                    // The adapter's list is refilled in place. A null attachment
                                    // array leaves the previous rows untouched.
                                    if (noticeInfoEntity.getData().getFj_arr() != null) {
                                        List<FJBean> fj_arr = noticeInfoEntity.getData().getFj_arr();
                                        list.clear();
                                        list.addAll(fj_arr);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The argument is sent as verify_comment, and state is always "2". Only the approve button
     * calls this, passing the approval text.
     */
    private void postMessageCheck(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("state", "2");
        map.put("verify_comment", type);

        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getMineService().postMessageCheck(map).observeOn(AndroidSchedulers.mainThread())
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
                            String json = responseBody.string().trim();
                            JSONObject jsonObject = new JSONObject(json);
                            // The server's detail message is toasted whatever the outcome. Any
                            // status other than "0" closes this screen.
                            ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                            String status = jsonObject.get("status").toString();
                            if (!status.equals("0")) {
                                finish();
                            }


                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK. Only a completed reject closes this screen; a result from
        // NoticeAddActivity is ignored here, because onResume reloads the notice anyway.
        if (resultCode == -1) {
            if (requestCode == requestCode_noticeturn) {
                onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // The "title" extra tells NoticeAddActivity to open in publish mode with this
                // notice's id.
                startActivityForResult(
                        new Intent(this, NoticeAddActivity.class)
                                .putExtra("id", id).putExtra("title", "发布"),
                        requestCode_noticeadd);
                break;
            case R.id.tv_no:
                startActivityForResult(new Intent(this, NoticeTurnDownActivity.class)
                                .putExtra("id", id),
                        requestCode_noticeturn);
                break;
            case R.id.tv_ok:
                postMessageCheck("通过");
                break;
        }
    }

    private void initRecycleView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(NoticeInfoActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new CommonAdapter<FJBean>(this, R.layout.item_fj, list) {
            // The file name is whatever follows the last "/" in the URL: ".../docs/a.pdf" gives
            // "a.pdf", and a URL with no slash is used whole. The local path built from it must
            // match the one in onItemClick, or rows and clicks would disagree about whether the
            // file is present.
            @Override
            protected void convert(ViewHolder holder, FJBean fjBean, int position) {
                holder.setText(R.id.tv_name, fjBean.getName());
                String url = fjBean.getUrl();
                if (TextUtils.isEmpty(url)) {
                    holder.setText(R.id.tv_detail, "链接失败");
                } else {
                    String filename = url.substring(url.lastIndexOf("/") + 1, url.length());
                    LogUtils.error("zzz", "filename" + filename);
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "syy" + File.separator + filename);
                    //转换文件大小
                    if (file.exists()) {
                        String fileSize;
                        // The test uses integer division, so "more than 1024" means more than
                        // 1024 whole KB: anything from 1,049,600 bytes counts as MB. The MB value
                        // keeps two decimals. For example, 3,500,000 bytes gives 3417 KB, then
                        // 3.34 MB. Smaller files show truncated KB, so a file under 1024 bytes
                        // shows 0KB.
                        if ((file.length() / 1024) > 1024) {
                            fileSize = Arith.doubleToString(file.length() / 1024.0 / 1024) + "MB";
                        } else {
                            fileSize = Long.valueOf(file.length() / 1024).intValue() + "KB";
                        }
                        // A non-empty item text holds the download status set by the click
                        // listener, and it replaces the size label for that row.
                        holder.setText(R.id.tv_detail, TextUtils.isEmpty(fjBean.getText()) ? "点击查看(" + fileSize + ")" : fjBean.getText());
                    } else {
                        holder.setText(R.id.tv_detail, "点击下载");
                    }
                }
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // The file is located by the same external-storage path rule as in convert.
                String url = list.get(position).getUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                String filename = url.substring(url.lastIndexOf("/") + 1, url.length());
                LogUtils.error("zzz", "filename" + filename);

                final File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "syy" + File.separator + filename);//用来保存下载的资源
                // While a download runs, the row text starts with the in-progress label written by
                // onDownloading, and further taps only show a wait message.
                if (list.get(position).getText().contains("下载中")) {
                    ToastUtils.shortToast(mActivity, "正在下载，请稍后！");
                } else {
                    if (file.exists()) {
                        // A file left behind by a failed download is deleted rather than opened.
                        // The next tap finds no file and starts a fresh download.
                        if ("下载失败".equals(list.get(position).getText())) {
                            file.delete();
                        } else {
                            SystemUtils.openFile(mActivity, file);
                        }
                    } else {
                        // The listener's callbacks post their changes to the main thread through
                        // runOnUiThread before touching list or the adapter. Each callback
                        // rewrites the text of the row at the position captured when it was
                        // clicked.
                        DownloadUtil.get().download(url, "", new DownloadUtil.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess() {
                                LogUtils.error("zzz", "下载完成");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Once this text is set, convert shows it in place of the
                                        // size label.
                                        list.get(position).setText("下载完成");
                                        adapter.notifyItemChanged(position);
                                    }
                                });
                            }

                            @Override
                            public void onDownloading(final int progress) {
                                LogUtils.error("zzz", "下载完成度" + progress);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // For example, progress 40 writes the in-progress label
                                        // with "(40%)". That label is what the click guard above
                                        // matches.
                                        list.get(position).setText("下载中(" + progress + "%)");
                                        adapter.notifyItemChanged(position);
                                    }
                                });
                            }

                            @Override
                            public void onDownloadFailed() {
                                LogUtils.error("zzz", "下载失败");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // This exact text is what the click handler compares
                                        // against to delete the file left behind.
                                        list.get(position).setText("下载失败");
                                        adapter.notifyItemChanged(position);
                                    }
                                });
                            }
                        });
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }
}

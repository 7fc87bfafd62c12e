/*
 * Lets the user write a new notice or edit an existing one, and chooses the mode from the "id"
 * intent extra: when it is empty the screen creates a notice, otherwise it edits, deletes and
 * lists attachments. In add mode initData loads the default approver name and posts go through
 * postMessageNoticeadd; in edit mode it loads the full notice, fills the form, and posts go
 * through postMessageNoticeedit or getMessageDel. The copy-to selection lives in two fields kept
 * in step, AdviserList (the chosen users) and ccid (their ids joined by commas), which the picker
 * result and the detail load both rewrite. Attachments sit in list, shown by an adapter that is
 * only built in edit mode, and each entry's text field doubles as its download status.
 */
package net.galbemex.syy.ui.todo;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.Adviser;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.FJBean;
import net.galbemex.syy.downloadapk.DownloadUtil;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.ui.work.AdviserListActivity;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.Arith;
import net.galbemex.syy.utils.GsonUtil;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.PupWndVoice;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 类描述:新建或编辑公告
 */

public class NoticeAddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Copy-to users currently chosen; it is sent to the picker so the picker opens with them
     * preselected, and it is replaced wholesale by the picker's result.
     */
    private List<Adviser.DataBean> AdviserList = new ArrayList<>();
    /**
     * Request code that onActivityResult matches to know a result came from the copy-to picker.
     */
    private static final int requestCode_adviser = 0x1001;//选择抄送人
    /**
     * Only created by initRecycleView, which runs in edit mode only; getMessageNoticeedit, the one
     * other user, also runs only in edit mode, so the two stay paired.
     */
    private CommonAdapter adapter;
    /**
     * Copy-to user ids joined by commas with no trailing comma, e.g. users 12 and 34 give "12,34";
     * empty means nobody is chosen, and then the key is left out of the request.
     */
    private String ccid = "";
    private EditText et_info, et_title;
    private TextView tv_approval, tv_copy_to, tv_info, tv_ok, tv_right, tv_issuer, tv_reject;
    private LinearLayout ll_reject;
    /**
     * Attachment rows backing the adapter; the list object is never replaced, only cleared and
     * refilled, so the adapter keeps seeing the same list.
     */
    private List<FJBean> list = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Notice id from the intent; empty or null selects add mode everywhere in this class, a value
     * selects edit mode.
     */
    private String id;

    /**
     * The caller's "title" extra is used as a prefix to the header text, so a missing extra would
     * show "null" in front of it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        initTitleText(title + "公告");

        findViewById(R.id.img_left).setOnClickListener(this);
        tv_right = textView(R.id.tv_right);
        // The right-hand button doubles as "save draft" in add mode and "delete" in edit mode;
        // onClick repeats the same id test to pick the action.
        if (TextUtils.isEmpty(id)) {
            tv_right.setText("存草稿");
        } else {
            tv_right.setText("删除");
            // The attachment list is only wired up when editing, because a new notice has no
            // attachments to show.
            initRecycleView();
        }
        tv_right.setVisibility(View.VISIBLE);
        tv_reject = textView(R.id.tv_reject);
        ll_reject = linearLayout(R.id.ll_reject);
        // The rejection row starts hidden and is only shown by the detail load when the server
        // returns a verify comment.
        ll_reject.setVisibility(View.GONE);
        tv_issuer = textView(R.id.tv_issuer);
        // Defaults the issuer to the logged-in user's real name; in edit mode the detail load
        // overwrites it with the notice's creator.
        tv_issuer.setText(App.getUser_2().getRealname());
        et_title = editText(R.id.et_title);

        et_info = editText(R.id.et_info);

        tv_approval = textView(R.id.tv_approval);
        tv_copy_to = textView(R.id.tv_copy_to);

        tv_approval.setOnClickListener(this);
        tv_copy_to.setOnClickListener(this);
        tv_right.setOnClickListener(this);

        textView(R.id.tv_info).setOnClickListener(this);
        textView(R.id.tv_ok).setOnClickListener(this);

    }

    /**
     * Picks which form data to load, using the same empty-id rule as initView.
     */
    @Override
    protected void initData() {
        super.initData();
        // An empty id means a new notice, so only the default approver is fetched; otherwise the
        // whole notice is loaded.
        if (TextUtils.isEmpty(id)) {
            getMessageNoticeadd();
        } else {
            getMessageNoticeedit();
        }

    }

    /**
     * 添加公告时初始化数据
     */
    private void getMessageNoticeadd() {
        // Uses the current user's pid, not the notice id field, which this local name shadows
        // inside the method.
        String id = App.getUser_2().getPid();
        TextUtils.isEmpty(id);
        ProgressUtils.showProgress(mActivity, "加载中...");
        // Work is subscribed on the IO scheduler and observed on the main thread, so onNext can
        // change views directly; the progress dialog is hidden in onCompleted or onError,
        // whichever ends the stream.
        RetrofitUtils.getInstance().getMineService().getMessageNoticeadd(id)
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
                        LogUtils.error("TAG", e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String body = responseBody.string().trim();
                            JSONObject object = new JSONObject(body);
                            // Status "0" means the server refused, and its "detail" text is shown
                            // as a toast; any other status goes on to the typed parse below.
                            if (object.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mActivity, object.get("detail").toString());
                            } else {
                                BaseEntity entity = GsonUtil.GsonToObject(body, BaseEntity.class);
                                if (entity.getStatus() == 1) {
                                    String data = entity.getData().toString();
                                    // The data object is turned back into text and parsed again to
                                    // read pid_name; getString throws JSONException if the key is
                                    // missing, which the catch below only logs.
                                    String pid_name = new JSONObject(data).getString("pid_name");
                                    // The server may send an empty value or the literal text
                                    // "null", and in both cases the approver view keeps its
                                    // current text.
                                    if (!TextUtils.isEmpty(pid_name) && !"null".equals(pid_name)) {
                                        tv_approval.setText(pid_name);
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
     * 获取详情数据
     */
    private void getMessageNoticeedit() {
        // Guards direct calls; initData only calls this when id is non-empty.
        if (TextUtils.isEmpty(id)) return;
        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getMineService().getMessageNoticeedit(id)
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
                        LogUtils.error("TAG", e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            String body = responseBody.string().trim();
                            JSONObject object = new JSONObject(body);
                            if (object.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mActivity, object.get("detail").toString());
                            } else {
                                // Parsed into the typed detail entity only after the raw status
                                // check has passed.
                                final NoticeInfoEntity entity = GsonUtil.GsonToObject(body, NoticeInfoEntity.class);
                                if (entity.getStatus() == 1) {
                                    tv_issuer.setText(entity.getData().getCreate_user());
                                    textView(R.id.et_title).setText(entity.getData().getTitle());
                                    textView(R.id.et_info).setText(entity.getData().getContent());
                                    textView(R.id.tv_approval).setText(entity.getData().getPid_name());
                                    // Both copy-to fields are reset before the loop so that a
                                    // repeated load cannot append to stale values.
                                    ccid = "";
                                    String realname = "";
                                    // AdviserList is rebuilt from the server's cc users so the
                                    // picker opens with them already ticked.
                                    AdviserList.clear();
                                    // Each cc user adds its id and name with a trailing comma,
                                    // e.g. users 12 Li and 34 Wang give "12,34," and "Li,Wang,",
                                    // which are trimmed below.
                                    for (NoticeInfoEntity.DataBean.CcidBean bean : entity.getData().getCcid()) {
                                        ccid += bean.getUser_id() + ",";
                                        realname += bean.getRealname() + ",";
                                        AdviserList.add(new Adviser.DataBean(bean.getUser_id(), bean.getRealname()));

                                    }
                                    // Only trims when at least one cc user was added; with none,
                                    // ccid stays empty and the copy-to text is left as it was.
                                    if (!TextUtils.isEmpty(ccid)) {
                                        ccid = ccid.substring(0, ccid.length() - 1);
                                        textView(R.id.tv_copy_to).setText(realname.substring(0, realname.length() - 1));
                                    }
                                    // A non-empty verify comment shows the rejection reason row
                                    // that initView hid.
                                    if (!TextUtils.isEmpty(entity.getData().getVerify_comment())) {
                                        tv_reject.setText(entity.getData().getVerify_comment());
                                        ll_reject.setVisibility(View.VISIBLE);
                                    }
                                    // Attachments replace the list contents and the whole adapter
                                    // is refreshed; with a null array the list keeps what it had.
                                    if (entity.getData().getFj_arr() != null) {
                                        List<FJBean> list_fj = entity.getData().getFj_arr();
                                        list.clear();
                                        list.addAll(list_fj);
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
     * Only handles a successful result from the copy-to picker; other codes, a cancel, or a null
     * intent leave the selection unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (null == data) return;
            if (requestCode == requestCode_adviser) {
                // The picker returns its selection as a serializable list under "list_filter".
                List<Adviser.DataBean> list_adviser = (List<Adviser.DataBean>) data.getSerializableExtra("list_filter");
                AdviserList.clear();
                AdviserList.addAll(list_adviser);
                // The text and ccid are both cleared first, so an empty selection leaves no
                // copy-to users and ccid is not sent.
                String user_name = "";
                tv_copy_to.setText(user_name);
                ccid = "";
                // Joins names and ids the same way as the detail load, e.g. picks 5 and 9 give
                // "5,9" after the trailing comma is cut.
                if (list_adviser != null && list_adviser.size() > 0) {
                    for (Adviser.DataBean bean : AdviserList) {
                        user_name += bean.getRealname() + ",";
                        ccid += bean.getUser_id() + ",";
                    }
                    tv_copy_to.setText(user_name.substring(0, user_name.length() - 1));
                    ccid = ccid.substring(0, ccid.length() - 1);
                }
            }
        }
    }

    /**
     * @param state ""存草稿，"1"发布
     */
    private void postMessageNoticeadd(String state) {
        // Validates before any request: the title must be present and 4 to 40 characters, and the
        // content present; each failure shows a toast and sends nothing.
        if (TextUtils.isEmpty(textView(R.id.et_title).getText())) {
            ToastUtils.shortToast(mActivity, "标题不能为空");
            return;
        }
        // Length is checked on the raw text, while the value sent below is trimmed, so spaces
        // count toward the 4 to 40 limit.
        if (textView(R.id.et_title).getText().length() < 4 || textView(R.id.et_title).getText().length() > 40) {
            ToastUtils.shortToast(mActivity, "标题长度为4~40字");
            return;
        }
        if (TextUtils.isEmpty(textView(R.id.et_info).getText())) {
            ToastUtils.shortToast(mActivity, "内容不能为空");
            return;
        }
        // Title and content are sent trimmed; ccid and state are only added when non-empty, so a
        // draft is a request with no state key.
        Map<String, String> map = new HashMap<>();
        map.put("title", textView(R.id.et_title).getText().toString().trim());
        map.put("content", textView(R.id.et_info).getText().toString().trim());
        if (!TextUtils.isEmpty(ccid)) {
            map.put("ccid", ccid);
        }
        // state "1" publishes, and the empty string leaves the key out, which saves a draft.
        if (!TextUtils.isEmpty(state)) {
            map.put("state", state);
        }
        ProgressUtils.showProgress(mActivity, "加载中...");
        // Unlike the load calls, the server's detail message is shown for success and failure
        // alike, and the screen closes on any status other than "0".
        RetrofitUtils.getInstance().getMineService().postMessageNoticeadd(map)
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
                        LogUtils.error("TAG", e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String body = responseBody.string().trim();
                            JSONObject object = new JSONObject(body);
                            ToastUtils.shortToast(mActivity, object.get("detail").toString());
                            // Any status except "0" is taken as success and leaves the screen; a
                            // failure keeps the form open so the user can retry.
                            if (!object.get("status").toString().equals("0")) {
                                onBackPressed();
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
     * Same as postMessageNoticeadd but also sends the notice id; it checks only that the title and
     * content are present, with no title length check.
     */
    private void postMessageNoticeedit(String state) {
        if (TextUtils.isEmpty(textView(R.id.et_title).getText())) {
            ToastUtils.shortToast(mActivity, "标题不能为空");
            return;
        }

        if (TextUtils.isEmpty(textView(R.id.et_info).getText())) {
            ToastUtils.shortToast(mActivity, "内容不能为空");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The id tells the server which notice to update; this method is only reached in edit
        // mode, where id is non-empty.
        map.put("id", id);
        map.put("title", textView(R.id.et_title).getText().toString().trim());
        map.put("content", textView(R.id.et_info).getText().toString().trim());
        if (!TextUtils.isEmpty(ccid)) {
            map.put("ccid", ccid);
        }
        if (!TextUtils.isEmpty(state)) {
            map.put("state", state);
        }
        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getMineService().postMessageNoticeedit(map)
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
                        LogUtils.error("TAG", e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String body = responseBody.string().trim();
                            JSONObject object = new JSONObject(body);
                            ToastUtils.shortToast(mActivity, object.get("detail").toString());
                            if (!object.get("status").toString().equals("0")) {
                                onBackPressed();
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
     * 删除公告
     */
    private void getMessageDel(String id) {
        // Deletes by the id passed in; the only caller passes the notice id after the user
        // confirms.
        if (TextUtils.isEmpty(id)) return;
        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getMineService().getMessageDel(id)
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
                        LogUtils.error("TAG", e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String body = responseBody.string().trim();
                            JSONObject object = new JSONObject(body);
                            // As with saving, the detail text is always shown, and a non-"0"
                            // status closes the screen.
                            ToastUtils.shortToast(mActivity, object.get("detail").toString());
                            if (!object.get("status").toString().equals("0")) {
                                onBackPressed();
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
     * Dispatches all clickable views registered in initView; several buttons act differently
     * depending on whether id is empty.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                // Leaves at once in add mode or when title or content is empty; only in edit mode
                // with both filled does it offer to save a draft, discard, or cancel.
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(et_title.getText()) || TextUtils.isEmpty(et_info.getText())) {
                    onBackPressed();
                } else {
                    // Three buttons: cancel does nothing, save calls postMessageNoticeedit with an
                    // empty state (a draft), and discard leaves without saving.
                    AlertUtils.alertMsg3(mActivity, "温馨提示",
                            "已填写的内容将丢失，或保存至草稿箱？", "取消", "保存草稿", "放弃保存", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    postMessageNoticeedit("");
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onBackPressed();
                                }
                            }, true, true);
                }

                break;

            case R.id.tv_info:
                // Opens voice input for the content field, which first requires the microphone
                // permission.
                showVoice(v);
                break;
            case R.id.tv_copy_to:
                // Passes the current selection so the picker can preselect it; the result comes
                // back through onActivityResult under requestCode_adviser.
                startActivityForResult(new Intent(mActivity, AdviserListActivity.class)
                        .putExtra("AdviserList", (Serializable) AdviserList), requestCode_adviser);
                break;
            case R.id.tv_ok:
                // In add mode, publish sends state "1" with no confirmation; in edit mode a dialog
                // lets the user cancel, save as draft, or publish.
                if (TextUtils.isEmpty(id)) {
                    postMessageNoticeadd("1");//发布
                } else {
                    AlertUtils.alertMsg3(mActivity, "温馨提示",
                            "确认发布？", "取消", "保存草稿", "确定发布", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    postMessageNoticeedit("");
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    postMessageNoticeedit("1");
                                }
                            }, true, true);
                }
                break;
            // In add mode this button saves a draft; in edit mode it deletes, and only after the
            // user confirms.
            case R.id.tv_right:
                if (TextUtils.isEmpty(id)) {
                    postMessageNoticeadd("");
                } else {
                    // Confirm calls getMessageDel with the current id; cancel does nothing.
                    AlertUtils.alertMsg(this, "温馨提示", "确认删除",
                            "确定", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getMessageDel(id);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }, true, true);
                }
                break;

        }
    }

    /**
     * Voice input needs RECORD_AUDIO; when it is not granted the permission is requested and the
     * method returns, so the user has to tap again after granting.
     */
    private void showVoice(View v) {
        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        if (!PermissionCheckUtil.checkPermissions(mActivity, permissions)) {
            PermissionCheckUtil.requestPermissions(mActivity, permissions, "麦克风权限");
            return;
        }
        // The popup is anchored to the tapped view; its listener closes the popup on cancel and
        // passes recognised text on success.
        PupWndVoice v_voice = new PupWndVoice(mActivity);
        final PopupWindow popWnd = PopupWindowUtils.showPopupWindow(v, v_voice);
        v_voice.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }

            @Override
            public void Voice(String voice) {
                // Recognised text replaces the whole content field rather than being added to it.
                editText(R.id.et_info).setText(voice);
            }
        });
    }

    /**
     * 初始化 查看附件的列表
     */
    private void initRecycleView() {
        // Sets up a vertical list of attachments over the list field; each row shows the file name
        // and a status or size line.
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        //使用自定义的简单对象Adapter
        adapter = new CommonAdapter<FJBean>(this, R.layout.item_fj, list) {
            // The status line depends on the attachment URL and on whether a file with the same
            // name already exists in the "syy" folder on external storage.
            @Override
            protected void convert(ViewHolder holder, FJBean bean, final int position) {
                holder.setText(R.id.tv_name, bean.getName());
                String url = bean.getUrl();
                // An attachment with no URL can be neither downloaded nor opened, so the row shows
                // a link-failed message.
                if (TextUtils.isEmpty(url)) {
                    holder.setText(R.id.tv_detail, "链接失败");
                } else {
                    // The file name is the text after the last slash, e.g. "docs/2/report.pdf"
                    // gives "report.pdf"; with no slash lastIndexOf gives -1 and the whole URL is
                    // used.
                    String filename = url.substring(url.lastIndexOf("/") + 1, url.length());
                    LogUtils.error("zzz", "filename" + filename);
                    // Downloads are expected under external storage in "syy" by file name, so two
                    // attachments with the same name map to the same local file.
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "syy" + File.separator + filename);
                    if (file.exists()) {
                        String size;
                        // The size is whole kilobytes from long division, and above 1024 KB it
                        // switches to megabytes with two decimals. For example, 500,000 bytes
                        // gives 488 KB, while 3,500,000 bytes gives 3417 KB and so 3.34 MB.
                        if (file.length() / 1024 > 1024) {
                            // The megabyte value is the byte count divided by 1024 twice and
                            // formatted by Arith.doubleToString.
                            size = Arith.doubleToString(file.length() / 1024.0 / 1024) + "MB";
                        } else {
                            size = (int) (file.length() / 1024) + "KB";
                        }
                        // The download status text, when set, takes priority over the size line,
                        // so "download done" or "failed" messages show instead of "tap to view".
                        holder.setText(R.id.tv_detail, TextUtils.isEmpty(bean.getText()) ? "点击查看(" + size + ")" : bean.getText());
                    } else {
                        holder.setText(R.id.tv_detail, "点击下载");
                    }

                }
            }
        };
        // A tap is handled by status: a download in progress is refused, an existing file either
        // is deleted (if the last download failed) or opened, and a missing file starts a
        // download.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // The attachment's URL; with none the tap does nothing.
                String urlpath = list.get(position).getUrl();//文件url链接
                if (TextUtils.isEmpty(urlpath)) return;
                String filename = urlpath.substring(urlpath.lastIndexOf("/") + 1, urlpath.length());
                LogUtils.error("zzz", "filename" + filename);
                final File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "syy" + File.separator + filename);
                String text = list.get(position).getText();
                // The status text written by onDownloading contains "下载中", so a row showing it is
                // still downloading and a second download is not started.
                if (!TextUtils.isEmpty(text) && text.contains("下载中")) {
                    ToastUtils.shortToast(mActivity, "正在下载，请稍后！");
                    return;
                }
                if (file.exists()) {
                    // A failed download may leave a partial file, so it is deleted and the tap
                    // ends; the next tap finds no file and downloads again.
                    if ("下载失败".equals(list.get(position).getText())) {
                        file.delete();
                        return;
                    } else {
                        SystemUtils.openFile(mActivity, file);
                    }

                } else {
                    /**
                     * 下载附件
                     */
                    DownloadUtil.get().download(urlpath, "",
                            new DownloadUtil.OnDownloadListener() {
                                // Download callbacks post their changes to the UI thread with
                                // runOnUiThread, because the adapter and its rows may only be
                                // changed there; each one writes the row's status text and redraws
                                // that row.
                                @Override
                                public void onDownloadSuccess() {
                                    LogUtils.error("zzz", "下载完成");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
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
                                            list.get(position).setText("下载失败");
                                            adapter.notifyItemChanged(position);
                                        }
                                    });
                                }
                            });
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Layout used by BaseActivity for this screen; it must contain every view id looked up in this
     * class.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_notice_add;
    }

}

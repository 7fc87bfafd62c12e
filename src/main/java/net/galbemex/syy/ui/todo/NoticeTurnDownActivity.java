/*
 * Collects a review comment for the notice whose "id" came in the intent, either typed or dictated
 * through a voice popup. The comment is submitted with state "3". A successful response returns
 * RESULT_OK to NoticeInfoActivity, which then closes as well.
 */
package net.galbemex.syy.ui.todo;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.PupWndVoice;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 驳回
 * 审核
 */
public class NoticeTurnDownActivity extends BaseActivity implements View.OnClickListener {
    private String id;
    /**
     * Always "3", which is the state NoticeInfoActivity treats as rejected; its own approval sends
     * "2".
     */
    private String state = "3";

    @Override
    protected int getLayout() {
        return R.layout.activity_notice_return;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        initTitle("驳回审核");
        textView(R.id.tv_ok).setOnClickListener(this);
        textView(R.id.tv_info).setOnClickListener(this);

    }

    /**
     * Posts the id, the state and the comment as verify_comment.
     */
    private void postMessageCheck(String info) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("state", state);
        map.put("verify_comment", info);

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
                            ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                            String status = jsonObject.get("status").toString();
                            if (!status.equals("0")) {
                                // The result is set before leaving, so the caller's
                                // onActivityResult receives RESULT_OK and closes itself too. A "0"
                                // status keeps the user here, with the server's message shown as a
                                // toast.
                                setResult(RESULT_OK, new Intent());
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_info:
                showVoice(v);
                break;
            case R.id.tv_ok:
                // A blank comment is refused with a toast, and nothing is sent.
                if (TextUtils.isEmpty(textView(R.id.et_info).getText())) {
                    ToastUtils.shortToast(mActivity, "请输入审核意见");
                } else {
                    postMessageCheck(textView(R.id.et_info).getText().toString());
                }

                break;
        }
    }

    /**
     * 弹出语音输入窗口
     */
    private void showVoice(View v) {
//      权限判断
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        // Without microphone permission the request is made and the method returns, so the user
        // has to tap again once permission is granted.
        boolean flag = PermissionCheckUtil.checkPermissions(mActivity, permissions);
        if (!flag) {
//          权限处理
            PermissionCheckUtil.requestPermissions(mActivity, permissions, "麦克风权限");
            return;
        }

        PupWndVoice popView = new PupWndVoice(mActivity);
        final PopupWindow popWnd = PopupWindowUtils.showPopupWindow(v, popView);
        popView.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                // Only Cancel closes the popup.
                popWnd.dismiss();
            }

            @Override
            public void Voice(String info) {
                // Each dictation replaces the whole comment rather than appending to it.
                editText(R.id.et_info).setText(info);
            }
        });

    }
}

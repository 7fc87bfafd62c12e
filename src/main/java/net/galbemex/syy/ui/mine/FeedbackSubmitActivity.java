/*
 * Collects a feedback text and an optional phone number, validates them and posts them to the mine
 * service's feedback endpoint. A click on the submit button runs submitCheck, which calls submit
 * only when every check passes. A click on the info label instead asks for microphone permission
 * and opens a voice popup, whose recognized text replaces the feedback field. A TextWatcher keeps
 * a live character counter in step with the 500-character limit that submitCheck enforces. A
 * response with status "1" closes the screen through onBackPressed.
 */
package net.galbemex.syy.ui.mine;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import net.galbemex.syy.utils.ValidateUtil;
import net.galbemex.syy.widget.PupWndVoice;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackSubmitActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Phone and feedback inputs; both are read again at submit time, so their contents at that
     * moment are what gets sent.
     */
    private EditText et_tel,et_info;
    private TextView feeback_submit_tv_info;


    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("提交反馈");
        feeback_submit_tv_info = (TextView) getView(R.id.feeback_submit_tv_info);
        et_info = (EditText) getView(R.id.feeback_submit_et_info);
        et_tel = (EditText) getView(R.id.feeback_submit_et_tel);
        getView(R.id.tv_ok).setOnClickListener(this);
        feeback_submit_tv_info.setOnClickListener(this);

        et_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recounts after every edit, including text put in by the voice popup, so for
                // example 12 characters show "(12/500)".
                textView(R.id.tv_num).setText("("+editable.toString().length()+"/500)");
            }
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_feedback_submit;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.feeback_submit_tv_info:
                showVoice(view);
                break;
            case R.id.tv_ok:
                submitCheck();
                break;
        }
    }
    /**
     * 语音输入
     */
    private void showVoice(View view) {
        String[] permissions = { Manifest.permission.RECORD_AUDIO};
        // Without RECORD_AUDIO the method requests it and returns, so the user has to tap again
        // after granting it before the popup opens.
        if (!PermissionCheckUtil.checkPermissions(mActivity, permissions)){
            PermissionCheckUtil.requestPermissions(mActivity,permissions,"麦克风权限");
            return;
        }

        PupWndVoice pupWndVoice=new PupWndVoice(mActivity);
        final PopupWindow popupWindowVoice = PopupWindowUtils.showPopupWindow(view,pupWndVoice);
        pupWndVoice.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popupWindowVoice.dismiss();

            }

            @Override
            public void Voice(String text) {
                // Voice text replaces whatever was typed rather than appending to it, and the
                // cursor is moved to its end.
                et_info.setText(text);
                et_info.setSelection(text.length());
            }
        });
    }
    private void submitCheck(){
        // Checks run in order and stop at the first failure: empty feedback, then more than 500
        // characters (501 fails, 500 passes), then phone format.
        if(TextUtils.isEmpty(et_info.getText().toString())){
            ToastUtils.shortToast(mActivity, "意见反馈不能为空！");
            return;
        }
        if(et_info.getText().toString().length()>500){
            ToastUtils.shortToast(mActivity, "反馈字数超出了限定范围！");
            return;
        }
        // An empty phone field is allowed; a non-empty one is trimmed before it is validated.
        if(!TextUtils.isEmpty(et_tel.getText().toString()) && !ValidateUtil.isCellPhone(et_tel.getText().toString().trim())){
            ToastUtils.shortToast(mActivity, "手机号格式有误");
            return;
        }
        submit();
    }

    private void submit(){
        Map<String, String> params = new HashMap<>();
        // The phone number is sent as typed in the "title" field, and the feedback body goes in
        // "content".
        params.put("title", et_tel.getText().toString());
        params.put("content", et_info.getText().toString());
        params.put("type", "1");

        ProgressUtils.showProgress(mActivity, "加载中...");
        // subscribeOn moves the request onto the IO scheduler wherever it sits in the chain, and
        // observeOn delivers results on the main thread so the callbacks can touch views.
        RetrofitUtils.getInstance().getMineService()
                .getFeedbackAdd(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // The progress dialog is closed both here and in onError, so whichever of
                        // the two ends the stream dismisses it.
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("TAG", e.toString());
                        ToastUtils.shortToast(mActivity, "提交失败，请稍后重试");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string().trim();
                            JSONObject jObject = new JSONObject(result);
                            // The server's detail message is shown for success and failure alike;
                            // only status "1" closes the screen, and any other status leaves the
                            // input in place for another attempt.
                            ToastUtils.shortToast(mActivity,jObject.get("detail")+"");
                            if (jObject.get("status").toString().equals("1")) {
                                onBackPressed();
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            ToastUtils.shortToast(mActivity, "提交失败，请稍后重试");
                        }
                    }
                });
    }

}

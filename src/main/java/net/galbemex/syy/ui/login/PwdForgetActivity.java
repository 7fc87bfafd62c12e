/*
 * Runs the first step of two account flows chosen by the boolean extra "isLock": recovering a
 * password or unlocking an account. Both flows collect a company name and phone number, ask the
 * server to send an SMS code, then submit that code. getMapParams validates the two fields and
 * builds the shared request map for both requests, and each request adds its own "r" route. In
 * recovery mode a passed check opens PwdModifyActivity with phone, code and company name and
 * leaves this screen. In unlock mode a passed check shows the server message and goes back. The
 * countdown field blocks new code requests for 60 seconds after one succeeds.
 */
package net.galbemex.syy.ui.login;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.utils.ValidateUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PwdForgetActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_company, et_phone, et_code;
    private TextView tv_count_time, tv_ok;
    /**
     * Read once in initView and then fixed. It picks the title, the button label, both "r" routes
     * and what happens after a passed check.
     */
    private boolean isLock = false;

    protected int getLayout() {
        return R.layout.activity_pwd_forget;
    }

    protected void initView(Bundle savedInstanceState) {

        // getExtras() is null when the caller sent no extras, and then isLock stays false, which
        // means the recovery flow.
        if (getIntent().getExtras() != null)
            isLock = getIntent().getExtras().getBoolean("isLock", false);

        initTitle(isLock ? "解锁账号" : "找回密码");

        et_company = editText(R.id.et_company);
        et_phone = editText(R.id.et_phone);
        et_code = editText(R.id.et_code);
        tv_count_time = textView(R.id.tv_count_time);
        tv_count_time.setOnClickListener(this);

        // The caller may prefill these fields so the user only has to enter the code.
        et_company.setText(getIntent().getStringExtra("company"));
        et_phone.setText(getIntent().getStringExtra("phone"));

        tv_ok = textView(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        tv_ok.setText(isLock ? "完成" : "下一步");

        // Only changes to the code field recompute the button state. The company and phone values
        // are read at that moment, so the button turns on only once all three fields are
        // non-empty.
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {

                String name = et_company.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();

                if (name.length() > 0 && phone.length() > 0 && editable.toString().length() > 0) {
                    tv_ok.setEnabled(true);
                    tv_ok.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv_ok.setEnabled(false);
                    tv_ok.setTextColor(getResources().getColor(R.color.btn_tv_gray));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_count_time:
                getValidCode();
                break;
            case R.id.tv_ok:
                doSubmit();
                break;
        }
    }

    /**
     * Non-null only while a countdown runs. onFinish sets it back to null, which lets a later
     * successful request create a new timer.
     */
    private CountDownTimer countDowntimer;

    @SuppressLint("NewApi")
    private void getValidCode() {

        // A null map means validation failed and the user has already been shown why, so no
        // progress dialog or request happens.
        Map<String, String> map = getMapParams();
        if (map == null)
            return;
        map.put("r", isLock ? "site/locksend" : "getpass/send");
        ProgressUtils.showProgress(mActivity, "");

        RetrofitUtils.getInstance().getLoginService().getVerifySMS(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {

                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        ToastUtils.showE404(mActivity);
                    }

                    @Override
                    public void onNext(BaseEntity mEntity) {
                        // Status 1 means the server accepted the request. The server's detail text
                        // is toasted in both branches, and only success starts the countdown.
                        if (mEntity.getStatus() == 1) {

                            // The null check stops a second success from starting a second timer
                            // while one is still counting.
                            if (countDowntimer == null) {
                                // 60000 ms total with a 1000 ms tick. For example,
                                // millisUntilFinished = 59400 gives 59400 / 1000 = 59, so the
                                // label shows "59s", because integer division truncates.
                                countDowntimer = new CountDownTimer(60000, 1000) {

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // The timer keeps firing after the activity starts
                                        // finishing, so view updates are skipped then.
                                        if (!mActivity.isFinishing()) {
                                            tv_count_time.setText((int) (millisUntilFinished / 1000) + "s");
                                            tv_count_time.setTextColor(getResources().getColor(R.color.btn_tv_gray));
                                            tv_count_time.setBackground(getResources().getDrawable(R.drawable.btn_half_gray));
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        countDowntimer = null;
                                        if (!mActivity.isFinishing()) {
                                            tv_count_time.setText("获取验证码");
                                            tv_count_time.setTextColor(getResources().getColor(R.color.white));
                                            tv_count_time.setBackground(getResources().getDrawable(R.drawable.btn_half_blue));
                                            tv_count_time.setEnabled(true);
                                        }
                                    }
                                };
                                countDowntimer.start();
                                // The button stays disabled until onFinish enables it again.
                                tv_count_time.setEnabled(false);
                            }

                            ToastUtils.shortToast(mActivity, mEntity.getDetail());

                        } else {
                            ToastUtils.shortToast(mActivity, mEntity.getDetail());
                        }
                    }
                });
    }

    /**
     * Returns null and stops both requests when verifyEditText rejects the company or phone field.
     * It also returns null when isCellPhone rejects the trimmed phone, after focusing that field
     * and setting an error on it. Otherwise the map holds the trimmed phone and company values.
     */
    private Map<String, String> getMapParams() {

        String phone = et_phone.getText().toString().trim();

        Map<String, String> map = new HashMap<>();
        if (ValidateUtil.verifyEditText(et_company) &&
                ValidateUtil.verifyEditText(et_phone)) {
            if (!ValidateUtil.isCellPhone(phone)) {
                et_phone.requestFocus();
                et_phone.setError("手机号格式有误");
                return null;
            }

            map.put("phone", phone);
            map.put("companyname", et_company.getText().toString().trim());
        } else {
            return null;
        }
        return map;
    }

    /**
     * Uses the same validation as the code request and also requires the code field. The route
     * decides whether the server checks the code for recovery or unlocks the account.
     */
    private void doSubmit() {

        Map<String, String> map = getMapParams();
        if (map == null)
            return;

        if (!ValidateUtil.verifyEditText(et_code))
            return;
        map.put("code", et_code.getText().toString().trim());
        map.put("r", isLock ? "site/unlock" : "getpass/checkcode");

        // The progress dialog opens only after every local check has passed, so the early returns
        // never leave it showing.
        ProgressUtils.showProgress(mActivity, "提交中...");

        RetrofitUtils.getInstance().getLoginService().getCheckCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {

                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    // In RxJava 1, onError and onCompleted are mutually exclusive terminal events,
                    // so each one has to hide the progress dialog itself.
                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        ToastUtils.showE404(mActivity);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.getStatus() == 1) {

                            // In unlock mode nothing else needs doing, so pressing OK on the alert
                            // dismisses it and closes the screen.
                            if (isLock) {
                                AlertUtils.alert(mActivity, entity.getDetail(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        onBackPressed();
                                    }
                                }, null);
                            } else {
                                // These values are read from the views again when the response
                                // arrives, and the reset screen sends them back to the server with
                                // the new password.
                                startActivity(new Intent(mActivity, PwdModifyActivity.class)
                                        .putExtra("phone", et_phone.getText().toString().trim())
                                        .putExtra("code", et_code.getText().toString().trim())
                                        .putExtra("companyname", et_company.getText().toString().trim()));
                                // Leaves this screen once the reset screen has been started.
                                onBackPressed();
                            }
                        } else {
                            ToastUtils.longToast(mActivity, entity.getDetail());
                        }
                    }
                });
    }
}

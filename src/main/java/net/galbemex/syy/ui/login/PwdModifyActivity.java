/*
 * Runs the last step of password recovery. Two fields collect the new password, and the button is
 * enabled only while both are non-empty. The password is checked locally for length and for a
 * match, then sent together with the phone, code and company name that PwdForgetActivity passed as
 * extras. On success the server message is shown in an alert, and pressing OK leaves the screen.
 */
package net.galbemex.syy.ui.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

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

public class PwdModifyActivity extends BaseActivity implements View.OnClickListener {

    protected int getLayout() {
        return R.layout.activity_pwd_modify;
    }

    protected void initView(Bundle savedInstanceState) {

        initTitle("重置密码");

        findViewById(R.id.tv_ok).setOnClickListener(this);

        // Each watcher reads the other field, so the button state reflects both fields whichever
        // one was edited. The edited field's own text is checked untrimmed, and the other field's
        // text is trimmed.
        editText(R.id.et_new_pwd).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {

                String confirm_pwd = editText(R.id.et_confirm_pwd).getText().toString().trim();

                if (confirm_pwd.length() > 0 && editable.toString().length() > 0) {
                    textView(R.id.tv_ok).setEnabled(true);
                    textView(R.id.tv_ok).setTextColor(getResources().getColor(R.color.white));
                } else {
                    textView(R.id.tv_ok).setEnabled(false);
                    textView(R.id.tv_ok).setTextColor(getResources().getColor(R.color.btn_tv_gray));
                }
            }
        });
        editText(R.id.et_confirm_pwd).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {

                String new_pwd = editText(R.id.et_new_pwd).getText().toString().trim();

                if (new_pwd.length() > 0 && editable.toString().length() > 0) {
                    textView(R.id.tv_ok).setEnabled(true);
                    textView(R.id.tv_ok).setTextColor(getResources().getColor(R.color.white));
                } else {
                    textView(R.id.tv_ok).setEnabled(false);
                    textView(R.id.tv_ok).setTextColor(getResources().getColor(R.color.btn_tv_gray));
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                doSubmit();
                break;
        }
    }

    private void doSubmit() {

        EditText et_new_pwd = editText(R.id.et_new_pwd);
        EditText et_confirm_pwd = editText(R.id.et_confirm_pwd);

        // The confirm field is checked only when the new-password field passes, so the user gets
        // one rejection at a time.
        if (!ValidateUtil.verifyEditText(et_new_pwd)) {
            return;
        } else if (!ValidateUtil.verifyEditText(et_confirm_pwd)) {
            return;
        }

        String new_pwd = et_new_pwd.getText().toString().trim();
        String confirm_pwd = et_confirm_pwd.getText().toString().trim();

        // Length is measured after trimming. For example, "  abc123  " trims to 6 characters and
        // passes, and the trimmed value is the one sent.
        if (new_pwd.length() < 6 || new_pwd.length() > 16) {
            ToastUtils.shortToast(mActivity, "请输入长度6~16位的新密码");
            return;
        } else if (!new_pwd.equals(confirm_pwd)) {
            ToastUtils.shortToast(mActivity, "两次密码输入不一致");
            return;
        }

        ProgressUtils.showProgress(mActivity, "提交中...");

        Map<String, String> map = new HashMap<>();
        map.put("r", "getpass/resetpass");
        // Needs the extras "phone", "code" and "companyname" that PwdForgetActivity puts in the
        // Intent. The code was already accepted on that screen and is sent again with the reset.
        map.put("phone", getIntent().getExtras().getString("phone"));
        map.put("code", getIntent().getExtras().getString("code"));
        map.put("companyname", getIntent().getExtras().getString("companyname"));
        map.put("newpass", new_pwd);
        // Both copies are sent even though they were already checked to be equal.
        map.put("newpass2", confirm_pwd);

        RetrofitUtils.getInstance().getLoginService().getResetPwd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {

                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    // The same failure message appears for any network or parsing error. The
                    // progress dialog is hidden here because onCompleted does not follow an error.
                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        ToastUtils.showE404(mActivity);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            // Success is shown in an alert rather than a toast, so the screen
                            // stays open until the user presses OK and goes back.
                            AlertUtils.alert(mActivity, entity.getDetail(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    onBackPressed();
                                }
                            }, null);
                        } else {
                            ToastUtils.longToast(mActivity, entity.getDetail());
                        }
                    }
                });
    }
}

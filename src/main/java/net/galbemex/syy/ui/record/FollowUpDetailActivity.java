/*
 * Shows one follow-up record read-only, and lets the user approve or reject it when the record is
 * pending review and the review flag allows it. initView reads the record id from the intent.
 * getBaseMessage then loads the record on an IO thread and hands it to initData on the main
 * thread. initData fills the text views and decides which sections and buttons to show from the
 * status code and the review flag. Click toggles sections, opens the linked customer, fills the
 * review comment from voice input or calls doCheck, which posts the decision and leaves the screen
 * once the server accepts it.
 */
package net.galbemex.syy.ui.record;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.Adviser;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.CustomerVO;
import net.galbemex.syy.bean.FollowUpEditEntity;
import net.galbemex.syy.bean.ModelVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.ui.customer.CustomerInfoActivity;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.utils.ValidateUtil;
import net.galbemex.syy.widget.PupWndVoice;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 跟进详情
 */

public class FollowUpDetailActivity extends BaseActivity {
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_fu_0)
    TextView tvFu0;
    @BindView(R.id.tv_fu_1)
    TextView tvFu1;
    @BindView(R.id.tv_fu_2)
    TextView tvFu2;
    @BindView(R.id.tv_fu_3)
    TextView tvFu3;
    @BindView(R.id.tv_fu_4)
    TextView tvFu4;
    @BindView(R.id.tv_fu_5)
    TextView tvFu5;
    @BindView(R.id.tv_fu_6)
    TextView tvFu6;
    @BindView(R.id.tv_fu_7)
    TextView tvFu7;
    @BindView(R.id.tv_fu_8)
    TextView tvFu8;
    @BindView(R.id.tv_fu_9)
    TextView tvFu9;
    @BindView(R.id.tv_fu_10)
    TextView tvFu10;
    @BindView(R.id.tv_fu_11)
    TextView tvFu11;
    /**
     * tvP1, tvP2 and tvP3 are bound to tv_fu_12, tv_fu_13 and tv_fu_14. initData fills them with
     * the parent name, the joined cc names and the SMS flag text.
     */
    @BindView(R.id.tv_fu_12)
    TextView tvP1;
    @BindView(R.id.tv_fu_13)
    TextView tvP2;
    @BindView(R.id.tv_fu_14)
    TextView tvP3;

    @BindView(R.id.et_sh_content)
    EditText et_sh_content;

    @BindView(R.id.ll_model_0)
    LinearLayout ll_model_0;
    @BindView(R.id.ll_model_1)
    LinearLayout llModel1;
    @BindView(R.id.model_2)
    TextView model2;


    /**
     * Indexed by the record's is_sms value minus one, so is_sms "1" selects the first entry and
     * "2" the second.
     */
    @BindArray(R.array.is_or_not)
    String[] is_or_not;


    /**
     * Set only when the load succeeds with status 1. initData and the customer link return early
     * while it is null.
     */
    private FollowUpEditEntity.DataBean bean;
    private ScrollView scrollView;
    /**
     * The record id from the intent, used both to load the record and as the "id" sent with a
     * review decision.
     */
    private String id;

    @Override
    protected int getLayout() {
        return R.layout.activity_followup_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("跟进记录");

        // Without an id there is nothing to load, so the screen toasts and goes back. The return
        // stops getBaseMessage from running with an empty id.
        id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            ToastUtils.longToast(mActivity, "缺少必要参数！");
            onBackPressed();
            return;
        }

        // The approve/reject buttons start hidden. Only initData shows them, for a pending record
        // with is_check 1.
        linearLayout(R.id.ll_btn).setVisibility(View.GONE);
        initScrollView();
        getBaseMessage(id);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void initScrollView() {
        // View.setOnScrollChangeListener exists only from API 23, so older devices get no keyboard
        // hiding on scroll.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView = (ScrollView) findViewById(R.id.scrollView);
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Scrolling more than 20 px in one step hides the keyboard. For example,
                    // scrollY 150 with oldScrollY 120 gives 30 and hides it, while a move from 120
                    // to 135 does not.
                    if (Math.abs(scrollY - oldScrollY) > 20) {
                        SystemUtils.hideKeyboard(mActivity);
                    }
                }
            });
        }
    }

    private void getBaseMessage(String followUpId) {
        // The request runs on an IO thread and its callbacks on the main thread, so initData can
        // set view text directly.
        RetrofitUtils.getInstance().getRecordService().getFollwoUpMessage(followUpId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FollowUpEditEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("dev", "getBaseMessage" + e.getMessage());
                        // On failure the fields stay empty and the user only gets a toast. There
                        // is no retry.
                        ToastUtils.longToast(mActivity, "加载失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(FollowUpEditEntity entity) {
                        // Only status 1 counts as success. Any other status leaves bean null and
                        // the views unfilled.
                        if (entity.getStatus() == 1) {
                            bean = entity.getData();
                            initData(entity.getData());
                        }
                    }
                });
    }


    private void initData(FollowUpEditEntity.DataBean bean) {
        if (this.bean == null) return;
        tvFu0.setText(bean.getReal_name());
        // Each name is prefixed with a comma, and substring(1) drops the first one: names A and B
        // give ",A,B" and then "A,B". With an empty list the buffer stays empty and tvFu1 keeps
        // its previous text.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bean.getIntention_name().size(); i++) {
            buffer.append("," + ((ModelVO) bean.getIntention_name().get(i)).getName());
        }
        if (!TextUtils.isEmpty(buffer))
            tvFu1.setText(buffer.substring(1));

        tvFu2.setText(bean.getFollow_time());
        tvFu3.setText(bean.getCustomer_name());
        tvFu4.setText(bean.getVisit_type());
        tvFu5.setText(bean.getNext_follow_time());
        tvFu6.setText(bean.getComapny_contact());
        tvFu7.setText(bean.getTelephone());
        tvFu8.setText(bean.getPhone());

        tvFu9.setText(bean.getVisit_purpose());
        tvFu10.setText(bean.getVisit_summary());
        tvFu11.setText(bean.getAddress());


        tvP1.setText(this.bean.getPid_name());

        List<Adviser.DataBean> cc_ids = this.bean.getCc_ids();
        if (cc_ids != null) {
            StringBuffer sb = new StringBuffer();
            for (Adviser.DataBean cc_id : cc_ids) {
                sb.append("," + cc_id.getRealname());
            }
            if (!TextUtils.isEmpty(sb)) {
                tvP2.setText(sb.substring(1));
            }
        }


        // is_sms "0" leaves tvP3 unchanged. Any other value is parsed as an integer and maps to
        // is_or_not at that value minus one.
        if (!"0".equals(this.bean.getIs_sms())) {
            tvP3.setText(is_or_not[Integer.valueOf(this.bean.getIs_sms()) - 1]);
        }

        String status = this.bean.getStatus();
        boolean is_check = this.bean.getIs_check() == 1;
        // Status "3" (pending review) disables the result section header. It shows the review
        // input and the buttons only when is_check is 1. The 0 passed for ll_btn equals
        // View.VISIBLE.
        if ("3".equals(status)) { // 待审核
            tv_status.setText("[待审核]");
            linearLayout(R.id.ll_result_model).setEnabled(false);
            linearLayout(R.id.ll_model_0).setVisibility(is_check ? View.VISIBLE : View.GONE);
            linearLayout(R.id.ll_btn).setVisibility(is_check ? 0 : View.GONE);
        } else {
            // "5" shows approved and "1" shows expired. "4" is rejected and "2" is awaiting
            // execution. Any other status leaves the label text untouched.
            if ("5".equals(status) || "1".equals(status)) {
                tv_status.setText("[" + ("5".equals(status) ? "审核通过" : "跟进过期") + "]");
            } else if ("4".equals(status)) {
                tv_status.setText("[被驳回]");
            } else if ("2".equals(status)) {
                tv_status.setText("[待执行]");
            }
            // An existing review comment is shown read-only, with the voice button disabled.
            // Without one, the review section stays hidden.
            if (!TextUtils.isEmpty(this.bean.getCheck_con())) {
                linearLayout(R.id.ll_model_0).setVisibility(View.VISIBLE);
                et_sh_content.setText(this.bean.getCheck_con());
                et_sh_content.setEnabled(false);
                imageView(R.id.iv_voice).setEnabled(false);
            } else {
                linearLayout(R.id.ll_model_0).setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.model_1, R.id.model_2, R.id.btn_ok1, R.id.btn_ok2, 2131296713})
    public void Click(View view) {

        switch (view.getId()) {
            // btn_ok1 approves with status 5 and btn_ok2 rejects with status 4, matching the
            // labels initData shows for those codes.
            case R.id.btn_ok1:
                doCheck(5);
                break;
            case R.id.btn_ok2:
                doCheck(4);
                break;
            case R.id.model_2:
                if (this.bean == null) break;
                CustomerVO customerVO = new CustomerVO(this.bean.getCustomer_id(), this.bean.getCustomer_name());
                startActivity(new Intent(mActivity, CustomerInfoActivity.class)
                        .putExtra("CustomerVO", customerVO)
                        .putExtra("code_filter_1", bean.getUser_id().equals(App.getUser_2().getUid()) ? 1 : 0
                        ));
                break;
            case R.id.ll_result_model:
                // Each tap flips the section between VISIBLE and GONE, reading the current state
                // each time.
                findViewById(R.id.ll_model_0).setVisibility(findViewById(R.id.ll_model_0).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.model_1:
                findViewById(R.id.ll_model_1).setVisibility(findViewById(R.id.ll_model_1).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.iv_voice:
                String[] permissions = {Manifest.permission.RECORD_AUDIO};
                // Without RECORD_AUDIO the permission is requested and the tap ends. The user must
                // tap again after granting it to open the voice popup.
                if (!PermissionCheckUtil.checkPermissions(mActivity, permissions)) {
                    PermissionCheckUtil.requestPermissions(mActivity, permissions, "麦克风权限");
                    return;
                }
                PupWndVoice pupWndVoice = new PupWndVoice(mActivity);
                final PopupWindow popupWindow = PopupWindowUtils.showPopupWindow(view, pupWndVoice);
                pupWndVoice.setPopWndListListener(new PopWndListListener() {
                    @Override
                    public void Cancel() {
                        popupWindow.dismiss();
                    }

                    @Override
                    public void Voice(String str) {
                        // Recognised text replaces the whole review comment rather than being
                        // appended to it.
                        et_sh_content.setText(str);
                    }
                });
                break;
        }
    }

    /**
     * Builds the form map with keys "status", "id" and "check_con" and posts it. A rejection needs
     * a comment that passes validation. An approval with an empty comment is filled with the
     * default text "同意" (agree).
     */
    private void doCheck(int status) {
        Map<String, String> map = new HashMap<>();
        map.put("status", status + "");
        map.put("id", id);
        if (status == 4) {
            if (!ValidateUtil.verifyEditText(et_sh_content)) {
                return;
            }
        } else if (TextUtils.isEmpty(et_sh_content.getText().toString())) {
            // The default is written into the field itself, so it is both what gets sent and what
            // stays shown.
            et_sh_content.setText("同意");
        }
        map.put("check_con", et_sh_content.getText().toString());
        // The progress dialog shown here is dismissed in onCompleted or onError.
        ProgressUtils.showProgress(mActivity, "提交中...");
        RetrofitUtils.getInstance().getRecordService().checkFollowUp(map)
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
                        ToastUtils.longToast(mActivity, "提交失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(final BaseEntity baseEntity) {
                        // The server's detail message is always shown. Only status 1 leaves the
                        // screen after the dialog is confirmed, so on any other status the user
                        // stays and can submit again.
                        AlertUtils.alertConfirm(mActivity, baseEntity.getDetail(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (baseEntity.getStatus() == 1) {
                                    onBackPressed();
                                }
                            }
                        });
                    }
                });

    }

}

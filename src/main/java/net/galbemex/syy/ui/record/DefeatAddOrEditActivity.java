/*
 * Shows a form for adding a new defeat record or editing an existing one, chosen by which intent
 * extra arrives: "intention_id" starts add mode and "id" starts edit mode. initView first swaps
 * the resource option arrays for the cached menu config, then fetches a DefeatEditEntity; the
 * result is stored in the shared bean field and drawn by initBaseData. Picked values live as view
 * tags, such as reason codes, adviser ids and the SMS flag, while the view text holds the display
 * labels. Tapping OK builds a parameter map with getParams, then sends it through doSubmit when no
 * id is set, or through updata otherwise. In add mode the fetched bean must arrive before
 * submitting, because getParams reads the customer id from it.
 */
package net.galbemex.syy.ui.record;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.Adviser;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.CustomerVO;
import net.galbemex.syy.bean.DefeatEditEntity;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.ui.customer.CustomerInfoActivity;
import net.galbemex.syy.ui.work.AdviserListActivity;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.MenuConfig;
import net.galbemex.syy.utils.MenuUtil;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.StringUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.utils.ValidateUtil;
import net.galbemex.syy.widget.PupWndVoice;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DefeatAddOrEditActivity extends BaseActivity {

    @BindView(R.id.tv_zb_0)
    TextView tvZb0;
    @BindView(R.id.tv_zb_1)
    TextView tvZb1;
    @BindView(R.id.tv_zb_2)
    TextView tvZb2;
    @BindView(R.id.tv_zb_3)
    TextView tvZb3;
    @BindView(R.id.tv_zb_4)
    TextView tvZb4;
    @BindView(R.id.tv_zb_5)
    TextView tvZb5;
    @BindView(R.id.tv_zb_6)
    TextView tvZb6;
    @BindView(R.id.tv_zb_7)
    TextView tvZb7;
    @BindView(R.id.et_zb_8)
    EditText etZb8;
    @BindView(R.id.iv_zb_8)
    ImageView ivZb8;
    @BindView(R.id.tv_fu_12)
    TextView tv_fu_12;
    @BindView(R.id.tv_fu_13)
    TextView tv_fu_13;
    @BindView(R.id.tv_fu_14)
    TextView tv_fu_14;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.model_2)
    TextView                 model2;
    @BindView(R.id.ll_model_1)
    LinearLayout             llModel1;
    @BindView(R.id.et_sh_content)   
    EditText                 et_sh_content;
    @BindView(R.id.tv_zb_num)
    TextView                 tvZbNum;
    /**
     * Selected copy recipients, shared by three places: initBaseData fills it from the record, the
     * adviser picker receives it, and onActivityResult replaces it with the picker's choice.
     */
    private List<Adviser.DataBean> AdviserList = new ArrayList<>();
    /**
     * Filled from resources at bind time and overwritten by getConfig when a menu config is
     * cached. MenuUtil.getSplit turns a stored reason code into its label using this array.
     */
    @BindArray(R.array.fail_reason)
    String[] fail_reason;
    /**
     * Yes/no labels. The SMS flag is a 1-based code for this array, so tag "1" is index 0 and tag
     * "2" is index 1.
     */
    @BindArray(R.array.is_or_not)
    String[] is_or_not;
    /**
     * The popup currently shown by showPopupWindow, kept so the voice popup's Cancel callback and
     * the next showPopupWindow call can dismiss it.
     */
    private              PopupWindow popWnd;
    /**
     * The record last loaded by getAutoFill or getBaseMessage. It stays null until one succeeds,
     * and both model_2 and add-mode getParams check for that.
     */
    private              DefeatEditEntity.DataBean   bean;
    private static final int         requestCode_adviser  = 0x1001;
    @BindArray(R.array.goal_strain)
    String[]    goal_strain;
    @BindArray(R.array.goal_brands)
    String[]    goal_brands;
    /**
     * Set only when adding. It is sent as customer_intention_id on submit.
     */
    private String intention_id;
    /**
     * Set only when editing. Its emptiness decides add versus edit when OK is tapped, so it
     * overrides intention_id if both extras are present.
     */
    private String id;

    @Override
    protected int getLayout() {
        return R.layout.activity_defeat_add;
    }

    /**
     * Replaces the brand, reason and strain arrays only when a config with data is cached;
     * otherwise the resource arrays stay. The yes/no array is never replaced.
     */
    private void getConfig(){
        MenuConfig util = MenuConfig.getInstance(mActivity);
        MenuConfigEntity entity = util.getConfig();
        if (entity!=null&& entity.getData()!=null){
            goal_brands = entity.getData().getStrGoal_brands();
            fail_reason       =    entity.getStrModelVO(entity.getData().getFail_reason());
            goal_strain       =    entity.getStrModelVO(entity.getData().getGoal_strain());
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        intention_id = getIntent().getStringExtra("intention_id");
        id = getIntent().getStringExtra("id");
        // Runs before either fetch starts, so initBaseData maps codes against the configured
        // arrays rather than the resource defaults.
        getConfig();
        if (!TextUtils.isEmpty(intention_id)){
            initTitle("新增战败记录");
            getAutoFill(intention_id);
        }
        if (!TextUtils.isEmpty(id)){
            initTitle("修改战败记录");
            getBaseMessage(id);
        }

        // Both sections start hidden. Edit mode reveals ll_result_model later in initBaseData,
        // after the record arrives.
        linearLayout(R.id.ll_result_model).setVisibility(View.GONE);
        linearLayout(R.id.ll_model_0).setVisibility(View.GONE);
    }

    /**
     * Fetches prefilled data for a new record from the intention id. A response with status 1 is
     * stored in bean and drawn in add mode; any other status shows the server's detail text. A
     * network error is only logged, which leaves bean null, so a later submit stops at the
     * "数据加载失败" toast.
     */
    private void getAutoFill(String id){
        ProgressUtils.showProgress(mActivity,"加载中...");
        RetrofitUtils.getInstance().getRecordService().getAutoFillDefeat(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DefeatEditEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("wlb", "getBaseMessage" + e.getMessage());
                    }

                    @Override
                    public void onNext(DefeatEditEntity entity) {
                        if (entity.getStatus() == 1) {
                            bean = entity.getData();
                            initBaseData(bean,false);
                        } else {
                            ToastUtils.longToast(mActivity, entity.getDetail());
                        }
                    }
                });
    }

    /**
     * Fetches the existing record by id and draws it in edit mode. Its error and status handling
     * match getAutoFill.
     */
    private void getBaseMessage(String id){
        ProgressUtils.showProgress(mActivity,"加载中...");
        RetrofitUtils.getInstance().getRecordService().getDefeatMessage(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DefeatEditEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("wlb", "getBaseMessage" + e.getMessage());
                    }

                    @Override
                    public void onNext(DefeatEditEntity entity) {
                        if (entity.getStatus() == 1) {
                            bean = entity.getData();
                            initBaseData(bean,true);
                        } else {
                            ToastUtils.longToast(mActivity, entity.getDetail());
                        }
                    }
                });
    }
    /**
     * Fills the shared header fields in both modes, then branches. Add mode defaults the date to
     * today and SMS to the second option. Edit mode restores the saved date, reason, analysis,
     * copy list and SMS choice, and then adjusts the layout by the review status.
     */
    private void initBaseData(DefeatEditEntity.DataBean b ,boolean isEdit) {
        if (b == null)
            return;
        tvZb0.setText(b.getReal_name());
        tvZb1.setText(b.getIntention_name());
        tvZb3.setText(b.getCustomer_name());

        tvZb4.setText(b.getCar_name());
        tvZb5.setText(b.getGoal_brands());
        tvZb6.setText(b.getGoal_strain());// 意向品牌、意向车系...
        tvZbNum.setText(b.getIntention_car_num());// 意向车辆数量
        tv_fu_12.setText(b.getPid_name());
        if (!isEdit) {
            tvZb2.setText(StringUtils.getCurrentDate());
            linearLayout(R.id.ll_result_model).setVisibility(View.GONE);
            linearLayout(R.id.ll_model_0).setVisibility(View.GONE);
            // Sets text and tag together, because getParams sends the tag and not the label. Here
            // "2" pairs with is_or_not[1].
            tv_fu_14.setText(is_or_not[1]);
            tv_fu_14.setTag("2");
        } else {
            tvZb2.setText(b.getFail_time());// 战败时间

            linearLayout(R.id.ll_result_model).setVisibility(View.VISIBLE);
            linearLayout(R.id.ll_model_0).setVisibility(View.GONE);
            // A reason code of "0" means none is set, so the text and tag stay empty and the
            // reason check in getParams then asks the user to pick one.
            if (!"0".equals(b.getFail_reason())) {
                tvZb7.setText(MenuUtil.getSplit(fail_reason, b.getFail_reason()));// 战败原因
                tvZb7.setTag(b.getFail_reason());
            }
            etZb8.setText(b.getFail_analysis());

            List<Adviser.DataBean> list = b.getCc_ids();
            AdviserList.clear();
            if (list!=null) {
                AdviserList.addAll(list);
                // Each entry is prefixed with a comma and substring(1) drops the first one. For
                // example, advisers A (id 5) and B (id 7) give the text "A,B" and the tag "5,7".
                // An empty list leaves the field untouched.
                StringBuffer realnames = new StringBuffer();
                StringBuffer userIds = new StringBuffer();
                for (Adviser.DataBean bean : list) {
                    realnames.append("," + bean.getRealname());
                    userIds.append("," + bean.getUser_id());
                }
                if (!TextUtils.isEmpty(realnames)) {
                    tv_fu_13.setText(realnames.substring(1));
                    tv_fu_13.setTag(userIds.substring(1));
                }
            }

            if (!"0".equals(b.getIs_sms())) {
                // Maps the 1-based SMS code to an array index: "1" becomes index 0 and "2" becomes
                // index 1. A "0" code falls back to the first option with tag "1".
                tv_fu_14.setText(is_or_not[Integer.valueOf(b.getIs_sms()) - 1]);
                tv_fu_14.setTag(b.getIs_sms());
            }else{
                tv_fu_14.setText(is_or_not[0]);
                tv_fu_14.setTag("1");
            }
            String status=b.getStatus();
            // Status "1" is pending review. The result section is disabled, and the review text
            // appears read-only only when a review comment exists.
            if ("1".equals(status)){// 待审核
                tv_status.setText(b.getPid_name()+"[待审核]");
                linearLayout(R.id.ll_result_model).setEnabled(false);
                linearLayout(R.id.ll_model_0).setVisibility(View.GONE);
                if (!TextUtils.isEmpty(b.getCheck_con())){
                    et_sh_content.setText(b.getCheck_con());
                    et_sh_content.setEnabled(false);
                    et_sh_content.setVisibility(View.VISIBLE);
                    findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                    linearLayout(R.id.ll_model_0).setVisibility(View.VISIBLE);
                }
            }else if ("3".equals(status)){// 被驳回
                linearLayout(R.id.ll_model_0).setVisibility(View.VISIBLE);
                linearLayout(R.id.ll_result_model).setVisibility(View.VISIBLE);
                findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                tv_status.setText(b.getPid_name()+"[被驳回]");
                et_sh_content.setText(b.getCheck_con());
                et_sh_content.setEnabled(false);
                imageView(R.id.iv_voice).setEnabled(false);

                if (!TextUtils.isEmpty(b.getOld_fail_reason())){
                    textView(R.id.tv_bh_content).setText(b.getOld_fail_reason());
                    linearLayout(R.id.ll_result_old_record).setVisibility(View.VISIBLE);
                }else{
                    linearLayout(R.id.ll_result_old_record).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Routes every clickable control by view id. Pickers write into their anchor view, while
     * model_2 and tv_fu_13 start other screens.
     */
    @OnClick({R.id.tv_zb_7, R.id.iv_zb_8, R.id.tv_fu_13, R.id.tv_fu_14, R.id.model_1, R.id.model_2, R.id.tv_zb_2, R.id.tv_ok})
    public void ClickSelect(View v) {
        switch (v.getId()) {
            case R.id.iv_zb_8:// 语音
                // Without microphone permission it requests it and returns without opening the
                // popup, so the user must tap again after granting.
                final String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
                if (!PermissionCheckUtil.checkPermissions(mActivity, permissions)) {
                    PermissionCheckUtil.requestPermissions(mActivity, permissions, "麦克风权限");
                    return;
                }
                PupWndVoice pupVoice = new PupWndVoice(mActivity);
                pupVoice.setPopWndListListener(new PopWndListListener() {
                    @Override
                    public void Cancel() {
                        popWnd.dismiss();
                    }

                    @Override
                    public void Voice(String _result) {
                        // Each recognition result replaces the analysis text rather than appending
                        // to it.
                        etZb8.setText(_result);
                    }
                });
                showPopupWindow(v, pupVoice);
                break;
            case R.id.tv_fu_13:
                // Passes the current selection so the picker can show it. The answer returns
                // through onActivityResult with requestCode_adviser.
                startActivityForResult(new Intent(mActivity, AdviserListActivity.class).putExtra("AdviserList", (Serializable) AdviserList), requestCode_adviser);
                break;
            case R.id.tv_fu_14:
                PopupWindowUtils.showPWLIstT(mActivity, v, Arrays.asList(is_or_not));
                break;

            case R.id.model_1:
                // Toggles the ll_model_1 section open or closed.
                if (llModel1.getVisibility() == View.VISIBLE) {
                    llModel1.setVisibility(View.GONE);
                } else {
                    llModel1.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.model_2:// 意向客户detail
                int code_filter_1;
                // Needs bean to be loaded; a tap before the record arrives does nothing.
                if (bean == null) {
                    break;
                }
                CustomerVO vo = new CustomerVO(bean.getCustomer_id(), bean.getCustomer_name());
                // The customer screen position comes from the intention name with "销售机会" stripped,
                // then parsed as an integer. For example, a name of "销售机会3" gives 3.
                String position = bean.getIntention_name().replace("销售机会", "");
                // The filter flag is 1 when the logged-in user owns the record and 0 otherwise.
                if (App.getUser_2().getUid().equals(bean.getUser_id())){
                    code_filter_1=1;
                }else {
                    code_filter_1=0;
                }
                startActivity(new Intent(mActivity, CustomerInfoActivity.class).putExtra("CustomerVO", vo).putExtra("position", Integer.valueOf(position)).putExtra("code_filter_1",code_filter_1));
                break;
            case R.id.tv_zb_2:// 选择战败日期
                PopupWindowUtils.showDataT(mActivity,v);
                break;
            case R.id.tv_zb_7:// 战败原因
                PopupWindowUtils.showPWLIstT(mActivity, v, Arrays.asList(fail_reason));
                break;
            case R.id.tv_ok:
                // A null map means a check failed and a message was already shown, so nothing is
                // sent.
                Map<String,String> map=getParams(TextUtils.isEmpty(id));
                if (map!=null){
                    if (TextUtils.isEmpty(id)){
                        doSubmit(map);
                    }else{
                        updata(map);
                    }
                }
                break;
        }
    }

    /**
     * Only a RESULT_OK result with data changes the copy list, so cancelling the picker keeps the
     * current selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case requestCode_adviser:
                    AdviserList.clear();
                    AdviserList.addAll((List<Adviser.DataBean>) data.getSerializableExtra("list_filter"));
                    // Rebuilds the comma-joined ids (tag) and names (text) the same way
                    // initBaseData does. An empty selection clears both, so getParams leaves out
                    // cc_ids.
                    if (AdviserList.size() > 0) {
                        StringBuffer out_id = new StringBuffer();
                        StringBuffer out_name = new StringBuffer();
                        for (Adviser.DataBean bean : AdviserList) {
                            out_id.append("," + bean.getUser_id());
                            out_name.append("," + bean.getRealname());
                        }
                        tv_fu_13.setTag(out_id.substring(1));
                        tv_fu_13.setText(out_name.substring(1));
                    } else {
                        tv_fu_13.setTag("");
                        tv_fu_13.setText("");
                    }
                    break;
            }
        }
    }

    /**
     * Validates in order and returns null at the first failure, so only one message appears per
     * tap. The order is date, then loaded bean (add only), then reason, then analysis. The map
     * always holds fail_time, fail_reason, fail_analysis and is_sms. It adds customer_intention_id
     * and customer_id when adding, or id when editing, and cc_ids only when copy names are shown.
     */
    private Map<String, String> getParams(boolean isAdd) {
        Map<String, String> map = new HashMap<>();
        if (!ValidateUtil.verifyTextView(tvZb2, mActivity, "请选择战败日期")) {
            return null;
        } else {
            map.put("fail_time", tvZb2.getText().toString());
            if (isAdd){
                map.put("customer_intention_id", intention_id);
                if (bean == null) {
                    ToastUtils.longToast(mActivity, "数据加载失败");
                    return null;
                }
                map.put("customer_id", bean.getCustomer_id());
            }else{
                map.put("id", id);
            }
        }
        if ((!ValidateUtil.verifyTextView(tvZb7, mActivity, "请选择战败原因"))
                || (!ValidateUtil.verifyEditText(etZb8,"请填写战败分析"))) {
            return null;
        }
        // Sends the reason code stored in the tag, not the label shown to the user.
        map.put("fail_reason",  tvZb7.getTag().toString());
        map.put("fail_analysis", etZb8.getText().toString());

        if (!TextUtils.isEmpty(tv_fu_13.getText().toString()))
            map.put("cc_ids", tv_fu_13.getTag()+"");
        map.put("is_sms", tv_fu_14.getTag() + "");
        return map;
    }

    /**
     * Posts a new record. The server's detail message is shown in a confirm dialog whatever the
     * status, and only status 1 closes the screen once confirmed. A transport error shows "提交失败"
     * instead. The progress dialog closes on either completion or error.
     */
    private void doSubmit(Map<String, String> map){
        ProgressUtils.showProgress(mActivity,"提交中...");
        RetrofitUtils.getInstance().getRecordService().addDefeat(map)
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
                        ToastUtils.longToast(mActivity, "提交失败");
                    }

                    @Override
                    public void onNext(final BaseEntity baseEntity) {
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

    /**
     * Edit-mode counterpart of doSubmit. It sends the map containing "id" to the update endpoint
     * and handles the reply the same way.
     */
    private void updata(Map<String,String> map){
        ProgressUtils.showProgress(mActivity,"提交中...");
        RetrofitUtils.getInstance().getRecordService().updataDefeat(map)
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
                        ToastUtils.longToast(mActivity, "提交失败");
                    }

                    @Override
                    public void onNext(final BaseEntity baseEntity) {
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
    /**
     * Dismisses any earlier popup first so only one is tracked in popWnd at a time. It then shows
     * the view full screen from the bottom of the window root.
     */
    private void showPopupWindow(View anchor, View popView) {
        if (popWnd != null) {
            popWnd.dismiss();
            popWnd = null;
        }

        popWnd = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Sets a background together with outside-touchable and focusable, so touches outside the
        // popup and the back key reach it.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.setFocusable(true);
        popWnd.showAtLocation(anchor.getRootView(), Gravity.BOTTOM, 0, 0);
    }

}

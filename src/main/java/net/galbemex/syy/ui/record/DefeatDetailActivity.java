/*
 * Shows one defeat record, fetched by the id in the launching intent, and lets a reviewer approve
 * or reject it. initView loads the fail-reason labels and reads the id. getBaseMessage then
 * fetches the record off the main thread, and initBaseData fills the views on the main thread. It
 * also picks which review controls appear from the record's status and is_check flag. ClickSelect
 * handles voice input, section toggles and submission through getParams and doSubmit, and opens
 * the customer screen. It reads bean and id, which are set during loading.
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
import net.galbemex.syy.bean.DefeatEditEntity;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.ui.customer.CustomerInfoActivity;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.MenuConfig;
import net.galbemex.syy.utils.MenuUtil;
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
 * 战败记录
 */
public class DefeatDetailActivity extends BaseActivity {

    /**
     * Each field is filled from the layout by its id; the fields are not private so the view
     * binding can assign them.
     */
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
    @BindView(R.id.tv_zb_51)
    TextView tvZb51;
    @BindView(R.id.tv_zb_6)
    TextView tvZb6;
    @BindView(R.id.tv_zb_7)
    TextView tvZb7;
    @BindView(R.id.tv_zb_8)
    TextView tvZb8;

    @BindView(R.id.ll_model_0)
    LinearLayout ll_model_0;
    @BindView(R.id.tv_status)
    TextView tv_status;

    @BindView(R.id.tv_p_1)
    TextView tvP1;
    @BindView(R.id.tv_p_2)
    TextView tvP2;
    @BindView(R.id.tv_p_3)
    TextView tvP3;

    @BindView(R.id.ll_model_1)
    LinearLayout llModel1;
    @BindView(R.id.model_2)
    TextView model2;
    @BindView(R.id.et_sh_content)
    EditText et_sh_content;

    /**
     * Starts as the resource array and may be replaced by getConfig with server menu labels;
     * initBaseData uses whichever set is current.
     */
    @BindArray(R.array.fail_reason)
    String[] fail_reason;
    /**
     * Indexed by the record's is_sms value minus one in initBaseData.
     */
    @BindArray(R.array.is_or_not)
    String[] is_or_not;

    private ScrollView scrollView;

    /**
     * The resource labels are replaced only when both the config and its data are present;
     * initView calls this before any record is loaded, so the labels are ready when initBaseData
     * runs.
     */
    private void getConfig(){
        MenuConfigEntity menu = MenuConfig.getInstance(mActivity).getConfig();
        if(menu!=null&&menu.getData()!=null){
            fail_reason = menu.getStrModelVO(menu.getData().getFail_reason());
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getConfig();
        initTitle("战败记录");
        id = getIntent().getStringExtra("id");
        // Without an id no request is made: the screen shows a message, goes back and returns
        // before the fetch.
        if (TextUtils.isEmpty(id)){
            ToastUtils.longToast(mActivity,"缺少必要参数！");
            onBackPressed();
            return;
        }
        initScrollView();
        // Both sections start visible; initBaseData may hide ll_model_0 again for a pending record
        // the user cannot review.
        setViewVisible(ll_model_0, true);
        setViewVisible(llModel1, true);
        getBaseMessage(id);
    }

    @TargetApi(23)
    private void initScrollView() {
        // View.setOnScrollChangeListener exists only from API 23, so on older devices scrolling
        // never hides the keyboard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView = (ScrollView) findViewById(R.id.scrollView);
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The value is compared against a 20-pixel step: a jump from 100 to 135 hides
                    // the keyboard, while a move from 100 to 110 does not.
                    if (Math.abs(scrollY - oldScrollY) > 20) {
                        SystemUtils.hideKeyboard(mActivity);
                    }
                }
            });
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_defeat_detail;
    }

    private void getBaseMessage(String id){
        ProgressUtils.showProgress(mActivity,"加载中...");
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // may touch views; the progress dialog closes in onCompleted or onError.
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
                        // Failures are logged and a message is shown; the form stays blank.
                        ProgressUtils.disShowProgress();
                        LogUtils.error("dev","getBaseMessage"+e.getMessage());
                        ToastUtils.longToast(mActivity,"加载失败，请检查网络！");
                    }

                    @Override
                    public void onNext(DefeatEditEntity entity) {
                        // Status 1 marks success and is the only case that stores bean; otherwise
                        // bean stays null, and the model_2 click does nothing.
                        if(entity.getStatus()==1){
                            bean = entity.getData();
                            initBaseData(bean);
                        }else{
                            ToastUtils.longToast(mActivity,entity.getDetail());
                        }
                    }
                });
    }

    private DefeatEditEntity.DataBean bean;
    private void initBaseData(DefeatEditEntity.DataBean bean){
        if(bean==null){
            return;
        }
        tvZb0.setText(bean.getReal_name());
        tvZb1.setText(bean.getIntention_name());
        tvZb2.setText(bean.getFail_time());
        tvZb3.setText(bean.getCustomer_name());
        tvZb4.setText(bean.getCar_name());
        tvZb5.setText(bean.getGoal_strain());
        tvZb51.setText(bean.getGoal_brands());
        tvZb6.setText(bean.getIntention_car_num());
        // A fail_reason of "0" means none is set and leaves the label empty; any other value is
        // mapped to text by MenuUtil.getSplit using the current labels.
        if(!"0".equals(bean.getFail_reason())){
            tvZb7.setText(MenuUtil.getSplit(fail_reason, bean.getFail_reason()));
        }
        tvZb8.setText(bean.getFail_analysis());

        tvP1.setText(bean.getPid_name());
        List<Adviser.DataBean> adviserList =bean.getCc_ids();
        if (adviserList!=null) {
            // Each name is prefixed with a comma and the first character is dropped: names A and B
            // give ",A,B", then "A,B". An empty list leaves the buffer empty, so tvP2 keeps its
            // old text.
            StringBuffer sb = new StringBuffer();
            for (Adviser.DataBean item : adviserList) {
                sb.append("," + item.getRealname());
            }

            if (!TextUtils.isEmpty(sb)) {
                tvP2.setText(sb.substring(1));
            }
        }
        // "0" leaves the field blank; any other value is treated as a 1-based index, so "1" reads
        // is_or_not[0] and "2" reads is_or_not[1], and it must be a number within the array's
        // length.
        if(!"0".equals(bean.getIs_sms())){
            tvP3.setText(is_or_not[Integer.valueOf(bean.getIs_sms())-1]);
        }

        /**
         * 1-待审核  2-审核通过  3-被驳回
         */
        String status = bean.getStatus();
        int is_check = bean.getIs_check();
        // is_check equal to 1 means the current user may review this record.
        boolean isChecked = is_check == 1 ? true : false; //是否可审核
        // For a pending record, the review area and buttons appear only for a reviewer, and the
        // header that toggles the review area is disabled for everyone else.
        if("1".equals(status)) {        //待审核
            tv_status.setText("[待审核]");
            linearLayout(R.id.ll_model_0).setVisibility(isChecked?View.VISIBLE:View.GONE);
            linearLayout(R.id.ll_result_model).setEnabled(isChecked);
            linearLayout(R.id.ll_btn).setVisibility(isChecked?View.VISIBLE:View.GONE);
        }else if("2".equals(status)){   //审核通过
            tv_status.setText("[审核通过]");
            if(!TextUtils.isEmpty(bean.getCheck_con())){
                linearLayout(R.id.ll_model_0).setVisibility(View.VISIBLE);
                et_sh_content.setText(bean.getCheck_con());
                et_sh_content.setEnabled(false);
                imageView(R.id.iv_voice).setEnabled(false);
            }else{
                linearLayout(R.id.ll_model_0).setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(bean.getOld_fail_reason())){
                textView(R.id.tv_bh_content).setText(bean.getOld_fail_reason());
                linearLayout(R.id.ll_result_old_record).setVisibility(View.VISIBLE);
            }else{
                linearLayout(R.id.ll_result_old_record).setVisibility(View.GONE);
            }
        }else if("3".equals(status)){   //被驳回
            tv_status.setText("[被驳回]");
            if(!TextUtils.isEmpty(bean.getCheck_con())){
                linearLayout(R.id.ll_model_0).setVisibility(View.VISIBLE);
                et_sh_content.setText(bean.getCheck_con());
                et_sh_content.setEnabled(false);
                imageView(R.id.iv_voice).setEnabled(false);
            }else{
                linearLayout(R.id.ll_model_0).setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(bean.getOld_fail_reason())){
                textView(R.id.tv_bh_content).setText(bean.getOld_fail_reason());
                linearLayout(R.id.ll_result_old_record).setVisibility(View.VISIBLE);
            }else{
                linearLayout(R.id.ll_result_old_record).setVisibility(View.GONE);
            }
        }
    }

    private void setViewVisible(View v,boolean isVisible){
        v.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }

    /**
     * Toggles visibility: GONE becomes VISIBLE, and both VISIBLE and INVISIBLE become GONE.
     */
    private void setViewVisible(View v) {
        int current = v.getVisibility();
        current = current==View.GONE?View.VISIBLE:View.GONE;
        v.setVisibility(current);
    }

    private String id;
    @OnClick({R.id.iv_voice,R.id.ll_result_model,R.id.model_1,R.id.btn_ok1,R.id.btn_ok2,R.id.model_2})
    public void ClickSelect(View v){
        Intent it = null;
        switch (v.getId()){
            case R.id.iv_voice:
                // Without microphone permission it only requests the permission and returns, so
                // the user must tap again after granting it.
                String[] mPermissionList = new String[]{Manifest.permission.RECORD_AUDIO};
                if (!PermissionCheckUtil.checkPermissions(mActivity,mPermissionList)){
                    PermissionCheckUtil.requestPermissions(mActivity,mPermissionList,"麦克风权限");
                    return;
                }
                PupWndVoice pupWndVoice = new PupWndVoice(mActivity);
                // The popup reports back through the listener: Voice replaces the whole comment
                // with the recognised text, and Cancel closes the popup.
                final PopupWindow popWnd = PopupWindowUtils.showPopupWindow(v, pupWndVoice);
                pupWndVoice.setPopWndListListener(new PopWndListListener() {
                    @Override
                    public void Cancel() {
                        popWnd.dismiss();
                    }
                    @Override
                    public void Voice(String msg) {
                        et_sh_content.setText(msg);
                    }
                });
                break;
            case R.id.ll_result_model:
                setViewVisible(ll_model_0);
                break;
            case R.id.btn_ok1:
                // btn_ok1 submits status "2" (approve) and btn_ok2 submits status "3" (reject); a
                // null map means validation failed and nothing is sent.
                Map<String,String> params1 = getParams("2");
                if(params1!=null){
                    doSubmit(params1);
                }
                break;
            case R.id.btn_ok2:
                Map<String,String> params2 = getParams("3");
                if(params2!=null){
                    doSubmit(params2);
                }
                break;
            case R.id.model_1:
                setViewVisible(llModel1);
                break;
            case R.id.model_2:
                if (bean == null) {
                    break;
                }
                CustomerVO customerVO = new CustomerVO(bean.getCustomer_id(),bean.getCustomer_name());
                // The intention name, with that prefix removed, must parse as an integer: "销售机会3"
                // becomes "3", which gives position 3.
                String strModel = bean.getIntention_name().replace("销售机会","");
                int position = Integer.valueOf(strModel);
                // The customer screen opens as editable, passed as 1, only when the record's user
                // id equals the current user's uid; otherwise 0 is passed.
                boolean isEditable = bean.getUser_id().equals(App.getUser_2().getUid())?true:false;
                it = new Intent(mActivity, CustomerInfoActivity.class).putExtra("CustomerVO",customerVO)
                        .putExtra("position",position)
                        .putExtra("code_filter_1",isEditable?1:0);
                startActivity(it);
                break;
        }
    }

    private Map<String,String> getParams(String status){
        Map<String,String> params = new HashMap<String,String>();
        params.put("status",status);
        // A rejection requires the comment to pass ValidateUtil.verifyEditText, or null is
        // returned. An approval with an empty comment gets "同意" written into the field, and that
        // text is then sent.
        if("3".equals(status)){
            if(!ValidateUtil.verifyEditText(et_sh_content)){
                return null;
            }
        }else{
            if(TextUtils.isEmpty(et_sh_content.getText().toString()))
                et_sh_content.setText("同意");
        }
        params.put("check_con",et_sh_content.getText().toString());
        // The id is the one read from the intent in initView.
        params.put("id",id);
        return params;
    }

    /**
     * 提交审核
     */
    private void doSubmit(Map<String,String> params){
        // The server's detail text is always shown in a confirm dialog; only a response with
        // status 1 closes the screen once that dialog is confirmed, and any other result keeps the
        // form open so it can be submitted again.
        ProgressUtils.showProgress(mActivity,"提交中...");
        RetrofitUtils.getInstance().getRecordService().checkDefeat(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error the progress dialog closes and a message is shown.
                        ProgressUtils.disShowProgress();
                        ToastUtils.longToast(mActivity,"提交失败，请检查网络！");
                    }

                    @Override
                    public void onNext(final BaseEntity baseEntity) {
                        AlertUtils.alertConfirm(mActivity, baseEntity.getDetail(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if(baseEntity.getStatus()==1)
                                    onBackPressed();
                            }
                        });
                    }
                });
    }

}

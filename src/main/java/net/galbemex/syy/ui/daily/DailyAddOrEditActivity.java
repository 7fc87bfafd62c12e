/*
 * Screen for creating, editing, viewing and reviewing one daily work log. With no "id" extra it
 * opens a blank log dated today and fills the reviewer name from the server. With an id it loads
 * the log, and initBaseData picks editable or read-only controls from its status (1 editable, 2
 * pending review, anything else shown as approved) and from whether the current user is the
 * reviewer. Picker results are kept as display text plus an id string in each TextView's tag, and
 * getParams_2 reads them back to build the request for save or submit. Voice popups write
 * recognized text into the content or review box.
 */
package net.galbemex.syy.ui.daily;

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
import net.galbemex.syy.bean.DailyEntity;
import net.galbemex.syy.bean.DailyVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.ui.work.AdviserListActivity;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.StringUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.utils.ValidateUtil;
import net.galbemex.syy.widget.PupWndVoice;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//日志
public class DailyAddOrEditActivity extends BaseActivity {
    /**
     * Request codes that let onActivityResult tell the multi-select copy picker apart from the
     * single-select reviewer picker.
     */
    private static final int requestCode_adviser=0X1201;
    private static final int requestCode_person=0X1231;

    /**
     * Server id of the log; empty means a new log. It decides add versus update in ClickOk and is
     * the key sent by check.
     */
    private String id;
    /**
     * True only when the logged-in user's uid matches the log's check_uid; this unlocks the review
     * controls.
     */
    private boolean isCheck=false;
    /**
     * Starts true so a new log is editable; initBaseData resets it to status == 1, and ClickSelect
     * ignores every tap while it is false.
     */
    private boolean isEdit=true;

    @BindView(R.id.tv_daily_time)
    TextView tv_daily_time;

    @BindArray(R.array.daily_type)
    String[] daily_type;
    @BindView(R.id.tv_daily_type)
    TextView tv_daily_type;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_content_time)
    TextView tv_content_time;
    @BindView(R.id.tv_cs)
    TextView tv_cs;
    @BindView(R.id.tv_daily_person)
    TextView tv_daily_person;

    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.et_sh_content)
    EditText et_sh_content;
    /**
     * Loaded log; stays null until getDailyInfo returns status 1.
     */
    private DailyVO bean;
    /**
     * Current copy-to selection. It is passed to both pickers so they can show existing choices,
     * and it is replaced by the picker result.
     */
    private List<Adviser.DataBean> AdviserList=new ArrayList<>();

    /**
     * The single voice popup on screen; the Cancel callbacks dismiss it through this field.
     */
    private PopupWindow popWnd;
    @BindView(R.id.iv_voice1) ImageView iv_voice1;

    @Override
    protected int getLayout() {
       return R.layout.activity_daily_add;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        id=getIntent().getStringExtra("id");

        // Both button rows start hidden and are shown only by the branch that applies: the new-log
        // path or initBaseData.
        findViewById(R.id.ll_btn_1).setVisibility(View.GONE);//默认都隐藏
        findViewById(R.id.ll_btn_2).setVisibility(View.GONE);

        if(TextUtils.isEmpty(id)){
            initTitle("新增日志");
            getAutoFill();
            tv_daily_time.setText(StringUtils.getCurrentDate("yyyy-MM-dd"));
            tv_content_time.setText("创建时间："+StringUtils.getCurrentDate("yyyy-MM-dd HH:mm"));
            findViewById(R.id.ll_btn_1).setVisibility(View.VISIBLE);
        }else {
            initTitle("日志详情");
            // The request is asynchronous, and bean is only assigned in its onNext, so the
            // initBaseData call below returns at its null check; the real fill happens when the
            // response arrives.
            getBaseMessage(id);
           initBaseData();
        }

    }
    /**
     * Loads default values for a new log. On status 1 the server's pidname becomes the reviewer
     * name. Parse errors are swallowed, which leaves the field blank.
     */
    private void getAutoFill() {
        ProgressUtils.showProgress(mActivity,"加载中...");
        RetrofitUtils.getInstance().getDailyService().getBaseMsg()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("wlb","getBaseMessage"+e.getMessage());
                    }
                    @Override
                    public void onNext(ResponseBody s) {
                        try {
                            JSONObject json=new JSONObject(s.string());
                            if(json.optInt("status")==1){
                                json=json.getJSONObject("data");
                                tv_daily_person.setText(json.optString("pidname"));
                                // An empty tag makes getParams_2 send check_uid as "" rather than
                                // "null", which is what getTag()+"" would give for a null tag.
                                tv_daily_person.setTag("");
                            }
                        }catch (Exception e){}

                    }
                });
    }

    /**
     * Fetches the log by id. On status 1 it stores the log and fills the screen; otherwise it
     * shows the server's detail text as a toast.
     */
    private void getBaseMessage(String id) {
        ProgressUtils.showProgress(mActivity,"加载中...");
        RetrofitUtils.getInstance().getDailyService().getDailyInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DailyEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("wlb","getBaseMessage"+e.getMessage());
                    }
                    @Override
                    public void onNext(DailyEntity s) {
                       if(s.getStatus()==1){
                           bean=s.getData();
                           initBaseData();
                       }else {
                           ToastUtils.longToast(mActivity,s.getDetail());
                       }
                    }
                });
    }

    /**
     * Copies the loaded log into the views and decides from its status which rows and fields the
     * user may touch.
     */
    private void initBaseData() {
        if(bean==null) return;

        isEdit=bean.getStatus()==1;
        // Prefixing with "" turns check_uid into a string whatever its declared type, so equals
        // compares text with the user's uid.
        isCheck=App.getUser_2().getUid().equals(""+bean.getCheck_uid());

        if(isEdit){
            findViewById(R.id.ll_btn_1).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.tv_go).setVisibility(View.GONE);
            findViewById(R.id.tv_status).setVisibility(View.VISIBLE);
          // Status 2 reads as pending; any other non-editable status is labelled approved.
          tv_status.setText(bean.getStatus()==2?"[待审核]":"[审核通过]");

            if(isCheck){
                findViewById(R.id.ll_btn_2).setVisibility(View.VISIBLE);
              // The reviewer sees an active review button only while the log is pending; after
              // that the button just reports approval and stays disabled.
              textView(R.id.tv_ok3).setText(bean.getStatus()==2?"审核":"已通过审核");
              textView(R.id.tv_ok3).setEnabled(bean.getStatus()==2);
            }

            // Review text is writable only when the log is pending and the user is its reviewer.
            // For status 2 and another user, the review section is hidden. For status 3 it is
            // shown read-only to everyone.
            boolean isCan=bean.getStatus()==2&&isCheck;
            findViewById(R.id.view_line).setVisibility(bean.getStatus()==2&&!isCheck?View.GONE:View.VISIBLE);
            findViewById(R.id.ll_result_faceback).setVisibility(bean.getStatus()==2&&!isCheck?View.GONE:View.VISIBLE);

            iv_voice1.setEnabled(isCan);
            et_sh_content.setEnabled(isCan);
            et_sh_content.setText(bean.getCheck_con());
        }

        tv_daily_time.setText(bean.getWork_time());
        tv_daily_type.setText(bean.getTypename());
        // The tag holds the type id that getParams_2 sends as "type", while the text shows the
        // type name.
        tv_daily_type.setTag(""+bean.getType());
        et_content.setText(bean.getContent());
        tv_content_time.setText("创建时间："+bean.getAdd_time());

        tv_daily_person.setText(bean.getCheck_name());
        tv_daily_person.setTag(bean.getCheck_uid());
        et_content.setEnabled(isEdit);

        // Copies are rebuilt from the log's cc list. For people A (id 5) and B (id 9), the text
        // becomes "A,B" and the tag "5,9"; substring(1) drops the leading comma.
        List<Adviser.DataBean> adList=bean.getCc_ids();
        AdviserList.clear();
        if(adList!=null) AdviserList.addAll(adList);
        if(adList!=null){
            StringBuffer buffer = new StringBuffer();
            StringBuffer buffer1 = new StringBuffer();
            for(Adviser.DataBean b:adList){
                buffer.append("," + b.getRealname());
                buffer1.append("," + b.getUser_id());
            }
            // With an empty list the buffers stay empty, so the text and tag are left unchanged
            // and only the hint is cleared.
            if(!TextUtils.isEmpty(buffer)) {
                tv_cs.setText(buffer.substring(1));
                tv_cs.setTag(buffer1.substring(1));
            }
            tv_cs.setHint("");
        }
    }

    /**
     * Opens the pickers and the voice input for the editable fields. It does nothing once the log
     * is no longer editable.
     */
    @OnClick({R.id.tv_cs,R.id.tv_daily_time,R.id.tv_daily_type,R.id.tv_daily_person,R.id.iv_voice})
    public void ClickSelect(View v){
        if(!isEdit) return;
        switch (v.getId()){
            case R.id.tv_daily_time:
                PopupWindowUtils.showDataT(mActivity,v);
                break;
            case R.id.tv_daily_type:
                PopupWindowUtils.showPWLIstT(mActivity,v, Arrays.asList(daily_type));
                break;
            case R.id.tv_cs:
                startActivityForResult(new Intent(mActivity, AdviserListActivity.class)
                        .putExtra("AdviserList", (Serializable) AdviserList), requestCode_adviser);
                break;
            case R.id.tv_daily_person:
                // The reviewer picker reuses AdviserListActivity in single-select mode; its result
                // arrives under requestCode_person with an "Adviser" extra.
                startActivityForResult(new Intent(mActivity, AdviserListActivity.class)
                        .putExtra("AdviserList", (Serializable) AdviserList)
                        .putExtra("m","1")
                        .putExtra("action","SingleSelect"), requestCode_person);
                break;
            case R.id.iv_voice:
                // Without microphone permission it only requests it and returns, so the user must
                // tap again after granting.
                String[] permissions = {Manifest.permission.RECORD_AUDIO};
                if(!PermissionCheckUtil.checkPermissions(mActivity, permissions)){
                    PermissionCheckUtil.requestPermissions(mActivity, permissions, "麦克风权限");
                    return;
                }
                PupWndVoice pupWndVoice=new PupWndVoice(mActivity);
                pupWndVoice.setPopWndListListener(new PopWndListListener(){
                    @Override public void Cancel() {
                        popWnd.dismiss();
                    }

                    @Override public void Voice(String msg) {
                        // Recognized text replaces the whole content box, and the cursor moves to
                        // its end.
                        et_content.setText(msg);
                        et_content.setSelection(msg.length());
                    }
                });
                showPopupWindow(v,pupWndVoice);
                break;

        }
    }

    /**
     * Save, submit and review actions. No isEdit guard applies here; which buttons exist depends
     * on the rows initBaseData made visible.
     */
    @OnClick({R.id.tv_ok1,R.id.tv_ok2,R.id.tv_ok3,R.id.iv_voice1})
    public void ClickOk(View v){
        switch (v.getId()){
            case R.id.tv_ok1://保存
                Map<String,String> map=getParams_2();
                if(map!=null){
                    // Saving sends status 1, which initBaseData treats as still editable.
                    // Submitting below sends status 2, pending review. A known id picks
                    // updateDaily; otherwise addDaily creates the log.
                    map.put("status","1");
                    if(!TextUtils.isEmpty(id)){
                        map.put("id",id);
                        updata(map);
                    }else {
                        doSubmit(map);
                    }
                }
                break;
            case R.id.tv_ok2://提交
                Map<String,String> map2=getParams_2();
                if(map2!=null){
                    map2.put("status","2");
                    if(!TextUtils.isEmpty(id)){
                        map2.put("id",id);
                        updata(map2);
                    }else {
                        doSubmit(map2);
                    }
                }
                break;
            case R.id.tv_ok3://审核
                if(!TextUtils.isEmpty(id)) {
                    // An empty review is filled with the default approval text before sending, so
                    // check never sends a blank comment.
                    if (TextUtils.isEmpty(et_sh_content.getText().toString()))
                        et_sh_content.setText("同意");
                    check();
                }
                break;
            case R.id.iv_voice1:
                String[] permissions2 = {Manifest.permission.RECORD_AUDIO};
                if(!PermissionCheckUtil.checkPermissions(mActivity, permissions2)){
                    PermissionCheckUtil.requestPermissions(mActivity, permissions2, "麦克风权限");
                    return;
                }
                PupWndVoice pupWndVoice=new PupWndVoice(mActivity);
                pupWndVoice.setPopWndListListener(new PopWndListListener(){
                    @Override public void Cancel() {
                        popWnd.dismiss();
                    }

                    @Override public void Voice(String msg) {
                        // Here the recognized text goes into the review box instead of the log
                        // content.
                        et_sh_content.setText(msg);
                        et_sh_content.setSelection(msg.length());
                    }
                });
                showPopupWindow(v,pupWndVoice);
                break;
        }
    }
    /**
     * Builds the request map, or returns null when validation fails; both callers skip sending on
     * null. The && chain stops at the first failing check, so only one prompt is shown.
     */
    private Map<String,String>getParams_2(){
        Map<String, String> map = new HashMap<>();
        boolean flag=ValidateUtil.verifyTextView(tv_daily_time,mActivity,"请选择工作日期")&&
                ValidateUtil.verifyTextView(tv_daily_type,mActivity,"请选择日志类型")&&
                ValidateUtil.verifyEditText(et_content,"请填写工作描述");
        if (flag){
            map.put("work_time", tv_daily_time.getText().toString());
            map.put("type",tv_daily_type.getTag()+"");
            map.put("content", et_content.getText().toString());
            // Copy ids and reviewer id are sent only when their displayed names are non-empty. The
            // values come from the tags set by initBaseData, getAutoFill or onActivityResult.
            if(!TextUtils.isEmpty(tv_cs.getText().toString()))
            map.put("cc_ids", tv_cs.getTag()+"");
            if(!TextUtils.isEmpty(tv_daily_person.getText().toString()))
            map.put("check_uid", tv_daily_person.getTag()+"");
            return map;
        }
        return null;
    }
    /**
     * Creates a log and shows the server's detail in a confirm dialog; the screen closes only when
     * the status is 1. A network error just hides the progress with no message.
     */
    private void doSubmit(Map<String,String> params) {
        ProgressUtils.showProgress(mActivity,"提交中...");
        RetrofitUtils.getInstance().getDailyService().addDaily(params)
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
                    }
                    @Override
                    public void onNext(final BaseEntity baseEntity) {
                        AlertUtils.alertConfirm(mActivity, baseEntity.getDetail(), new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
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
     * Same flow as doSubmit, but against updateDaily; the caller has already put the log id into
     * the map.
     */
    private void updata(Map<String,String> params) {
        ProgressUtils.showProgress(mActivity,"提交中...");
        RetrofitUtils.getInstance().getDailyService().updateDaily(params)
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
                    }
                    @Override
                    public void onNext(final BaseEntity baseEntity) {
                        AlertUtils.alertConfirm(mActivity, baseEntity.getDetail(), new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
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
     * Sends the review text for this log id. On status 1 the screen switches itself to the
     * approved state locally instead of reloading the log.
     */
    private void check() {
        ProgressUtils.showProgress(mActivity,"提交中...");
        RetrofitUtils.getInstance().getDailyService().checkDaily(id,et_sh_content.getText().toString())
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
                    }
                    @Override
                    public void onNext(final BaseEntity baseEntity) {
                        ToastUtils.shortToast(mActivity,baseEntity.getDetail());
                        if (baseEntity.getStatus() == 1) {
                            tv_status.setText("[审核通过]");
                            textView(R.id.tv_ok3).setText("已通过审核");
                            textView(R.id.tv_ok3).setEnabled(false);
                            et_sh_content.setEnabled(false);
                            iv_voice1.setEnabled(false);
                        }
                    }
                });
    }
    /**
     * Only one popup exists at a time: any previous one is dismissed first. The new one fills the
     * screen from the bottom of the root view and takes focus.
     */
    private void showPopupWindow(View parent,View v) {
        if (popWnd != null) {
            popWnd.dismiss();
            popWnd = null;
        }
        popWnd = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.setFocusable(true);
        popWnd.showAtLocation(parent.getRootView(), Gravity.BOTTOM, 0, 0);
    }
    /**
     * Applies picker results only for RESULT_OK with data, so cancelling a picker keeps the
     * previous selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK&&data!=null){
            switch (requestCode){
                case requestCode_adviser:
                    AdviserList.clear();
                    AdviserList.addAll((List<Adviser.DataBean>)data.getSerializableExtra("list_filter"));
                    if (AdviserList.size() > 0) {
                        StringBuffer buffer = new StringBuffer();
                        StringBuffer buffer1 = new StringBuffer();
                        // This loop builds the id buffer first, the reverse of initBaseData, but
                        // the outcome matches: tag gets ids and text gets names.
                        for (Adviser.DataBean b :  AdviserList) {
                            buffer.append("," + b.getUser_id());
                            buffer1.append("," + b.getRealname());
                        }
                        tv_cs.setTag(buffer.substring(1));
                        tv_cs.setText(buffer1.substring(1));
                    } else {
                        // An empty selection clears both the text and the tag, so getParams_2 then
                        // omits cc_ids.
                        tv_cs.setTag("");
                        tv_cs.setText("");
                    }
                    break;
                case requestCode_person:
                    Adviser.DataBean dataBean = (Adviser.DataBean) data.getSerializableExtra("Adviser");
                    if(dataBean!=null){
                        tv_daily_person.setTag(dataBean.getUser_id());
                        tv_daily_person.setText(dataBean.getRealname());
                    }else {
                        // With no person returned the reviewer is cleared, and check_uid is left
                        // out of the next request.
                        tv_daily_person.setTag("");
                        tv_daily_person.setText("");
                    }
                    break;
            }
        }
    }
}

/*
 * Lets the user create or edit a follow-up record for a customer's intention, load it from the
 * server, and submit it back. initView reads the intent extras: a non-empty "id" loads an existing
 * record, otherwise auto-fill data is fetched and device location is started. The loaded DataBean
 * is kept in bean and spread over the form by initBaseData. Chosen values live in the view tags
 * (ids, codes), while the texts show labels; getParams_2 reads the tags back. Saving validates
 * locally, asks the server to check the next follow-up date, then adds or updates depending on
 * whether id is set.
 */
package net.galbemex.syy.ui.record;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;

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
import net.galbemex.syy.bean.CustomerDetailEntity;
import net.galbemex.syy.bean.CustomerVO;
import net.galbemex.syy.bean.FollowUpEditEntity;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.bean.ModelVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.ui.customer.CustomerInfoActivity;
import net.galbemex.syy.ui.work.AdviserListActivity;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.LocationUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.MenuConfig;
import net.galbemex.syy.utils.MenuUtil;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.StringUtils;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.utils.ValidateUtil;
import net.galbemex.syy.widget.ClearTextView;
import net.galbemex.syy.widget.PupWndStaff;
import net.galbemex.syy.widget.PupWndVoice;
import net.galbemex.syy.widget.wheelview.ChangeDatePopwindow;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FollowUpAddOrEditActivity extends BaseActivity {
    /**
     * Holds the one popup currently shown by showPopupWindow, so the popup listeners' Cancel
     * callbacks can dismiss it.
     */
    private PopupWindow popWnd;
    private List<CustomerDetailEntity.DataBean.IntenListBean> list;
    /**
     * Request code for choosing copy recipients in AdviserListActivity; handled in
     * onActivityResult.
     */
    private static final int requestCode_adviser = 0x1001;
    /**
     * Request code for the system contact picker started from iv_fu_61.
     */
    private static final int REQUEST_CONTACTS_CODE = 4355;
    // 意向
    private String intention_id;
    /**
     * Sent with the auto-fill request together with intention_id.
     */
    private String customer_id;
    /**
     * Record id from the intent extras; when it is empty the screen adds a new record, otherwise
     * it edits this one (see initView and doGETOK).
     */
    private String id;
    /**
     * When true in add mode, the visit type is preset to the phone entry and the purpose and
     * summary fields are prefilled.
     */
    private boolean form;

    /**
     * Entries are read with MenuUtil.getArraysKey for the shown text and MenuUtil.getArraysValue
     * for the tag; getConfig can replace this array.
     */
    @BindArray(R.array.visit_type)
    String[] visit_type;
    /**
     * Choices for the SMS field; is_sms "1" maps to index 0 and "2" to index 1 in initBaseData.
     */
    @BindArray(R.array.is_or_not)
    String[] is_or_not;

    /**
     * Intentions already linked to the loaded record; joined into tv_fu_1 in edit mode.
     */
    private List<ModelVO> XSList = new ArrayList<ModelVO>();
    /**
     * All intentions the user may pick from in the tv_fu_1 popup; popup positions index into this
     * list.
     */
    private List<ModelVO> AllList = new ArrayList<ModelVO>();
    /**
     * Current copy recipients; filled from the loaded record, replaced by AdviserListActivity
     * results, and passed back to that activity on the next pick.
     */
    private List<Adviser.DataBean> AdviserList = new ArrayList<>();
    private int position;

    @BindView(R.id.tv_status)
    TextView tv_status;

    /**
     * Replaces the visit types with the server menu configuration when one is cached, so the loops
     * that match visit types in initView and initBaseData use those entries.
     */
    private void getConfig() {
        MenuConfigEntity config = MenuConfig.getInstance(mActivity).getConfig();
        if (config != null && config.getData() != null) {
            visit_type = config.getStrModelVO(config.getData().getVisit_type());
        }
    }

    @BindView(R.id.tv_fu_1)
    TextView tv_fu_1;
    @BindView(R.id.et_sh_content)
    EditText et_sh_content;
    @BindView(R.id.tv_fu_14)
    TextView tv_fu_14;
    @BindView(R.id.tv_fu_13)
    TextView tv_fu_13;

    @Override
    protected int getLayout() {
        return R.layout.activity_followup_add;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The extras decide the mode: "id" picks edit versus add, "intention_id" and "customer_id"
        // feed auto-fill, "form" marks the phone-call case.
        intention_id = getIntent().getStringExtra("intention_id");
        customer_id = getIntent().getStringExtra("customer_id");
        id = getIntent().getStringExtra("id");
        form = getIntent().getBooleanExtra("form", false);
        getConfig();
        LogUtils.error("wlb", "修改跟进记录" + id);
        // Edit mode loads the stored record; add mode hides the model_2 link to customer details,
        // requests auto-fill data and starts locating.
        if (!TextUtils.isEmpty(id)) {
            // 修改跟进
            initTitle("修改跟进记录");
            // 获取数据
            getBaseMessage(id);
            textView(R.id.btn_ok).setText("保存");
        } else {
            // 新增跟进
            initTitle("新增跟进记录");
            findViewById(R.id.model_2).setVisibility(View.GONE);
            findViewById(R.id.line_model_2).setVisibility(View.GONE);
            getAutoFill(intention_id);
            initLocation();
            textView(R.id.btn_ok).setText("保存");
            // 拜访类型，类型是客户来电时
            if (form) {
                // Takes the first visit type whose key is "电话"; its value goes into the tag, which
                // is what getParams_2 submits as visit_type.
                for (String item : visit_type) {
                    String key = MenuUtil.getArraysKey(item);
                    String value = MenuUtil.getArraysValue(item);
                    if (key.equals("电话")) {
                        textView(R.id.tv_fu_4).setText(key);
                        textView(R.id.tv_fu_4).setTag(value);
                        break;
                    }
                }
                editText(R.id.et_fu_9).setText("电话跟进客户");
                // The summary starts with the current time in a Chinese
                // year-month-day-hour-minute-second format followed by a fixed phrase.
                editText(R.id.et_fu_10).setText(StringUtils.getCurrentDate("yyyy年MM月dd日HH时mm分ss秒") + "与客户通电话");
            }
        }
        // Both sections start hidden in both modes; initBaseData may show ll_model_0 again when a
        // review comment exists.
        linearLayout(R.id.ll_result_model).setVisibility(View.GONE);
        linearLayout(R.id.ll_model_0).setVisibility(View.GONE);
    }

    // 自动获取
    private void getAutoFill(String intention_id) {
        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance()
                .getRecordService()
                .getAutoFillFollwoUp(intention_id, customer_id)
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
                        // Errors only hide the progress and are logged; the form stays empty and
                        // bean stays null, so doSubmit will do nothing.
                        LogUtils.error("wlb", "getBaseMessage" + e.getMessage());
                    }

                    @Override
                    public void onNext(FollowUpEditEntity entity) {
                        if (entity.getStatus() == 1) {
                            bean = entity.getData();
                            initBaseData(bean, false);
                        } else {
                            ToastUtils.longToast(mActivity, entity.getDetail());
                        }
                    }
                });
    }

    // 获取详细信息
    private void getBaseMessage(String id) {
        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance()
                .getRecordService()
                .getFollwoUpMessage(id)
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
                        LogUtils.error("wlb", "getBaseMessage" + e.getMessage());
                    }

                    @Override
                    public void onNext(FollowUpEditEntity entity) {
                        if (entity.getStatus() == 1) {
                            bean = entity.getData();
                            initBaseData(bean, true);
                        } else {
                            ToastUtils.longToast(mActivity, entity.getDetail());
                        }
                    }
                });
    }

    // 设置基础数据
    private void initBaseData(FollowUpEditEntity.DataBean bean, boolean form_baseMessage) {
        if (bean == null) return;
        textView(R.id.tv_fu_0).setText(bean.getReal_name());
        textView(R.id.tv_fu_3).setText(bean.getCustomer_name() + "");
        // Both lists are replaced by the server's lists, so later tv_fu_1 picks index into the
        // latest AllList.
        XSList = bean.getIntention_name();
        AllList = bean.getInten_list();
        // 具体信息
        if (form_baseMessage) {
            CtextView(R.id.tv_fu_2).setTextClearable(bean.getFollow_time());
            // Names and ids are joined with a leading comma that substring(1) drops: intentions A
            // (id 3) and B (id 7) give ",A,B" and ",3,7", so the text is "A,B" and the tag "3,7".
            StringBuffer buffer = new StringBuffer();
            StringBuffer buffer2 = new StringBuffer();
            for (ModelVO item : XSList) {
                buffer.append("," + item.getName());
                buffer2.append("," + item.getId());
            }
            // With no linked intentions the buffers stay empty and tv_fu_1 keeps its previous text
            // and tag.
            if (!TextUtils.isEmpty(buffer)) {
                textView(R.id.tv_fu_1).setText(buffer.substring(1));
                textView(R.id.tv_fu_1).setTag(buffer2.substring(1));
            }
            textView(R.id.tv_fu_11).setText(bean.getAddress());
            if (!TextUtils.isEmpty(bean.getCoordinate())) {
                // The coordinate is stored as "latitude,longitude"; only exactly two parts become
                // currLatlng, which getParams_2 needs before it sends the address.
                String[] ss = bean.getCoordinate().split(",");
                if (ss.length == 2) {
                    currLatlng = new LatLng(Double.valueOf(ss[0]), Double.valueOf(ss[1]));
                }
            }
            CtextView(R.id.tv_fu_4).setTextClearable(bean.getVisit_type());
            // The stored visit type is the display key; the loop finds its value for the tag, and
            // with no match the tag stays unset.
            for (int i = 0; i < visit_type.length; i++) {
                String key = MenuUtil.getArraysKey(visit_type[i]);
                String value = MenuUtil.getArraysValue(visit_type[i]);
                if (bean.getVisit_type().equals(key)) {
                    CtextView(R.id.tv_fu_4).setTag(value);
                    break;
                }
            }
            CtextView(R.id.tv_fu_5).setTextClearable(bean.getNext_follow_time());
            editText(R.id.et_fu_9).setText(bean.getVisit_purpose());
            editText(R.id.et_fu_10).setText(bean.getVisit_summary());

            // "0" is treated as unset and shown as the first choice with tag "1"; other codes
            // index the array from one, so "2" shows is_or_not[1].
            if (!"0".equals(bean.getIs_sms())) {
                tv_fu_14.setTag(bean.getIs_sms());
                tv_fu_14.setText(is_or_not[Integer.valueOf(bean.getIs_sms()) - 1]);
            } else {
                tv_fu_14.setText(is_or_not[0]);
                tv_fu_14.setTag("1");
            }
            List<Adviser.DataBean> cc_ids = bean.getCc_ids();
            //抄送人
            if (cc_ids != null) {
                AdviserList.clear();
                AdviserList.addAll(cc_ids);
                StringBuffer buffer3 = new StringBuffer();
                StringBuffer buffer4 = new StringBuffer();
                for (Adviser.DataBean item : cc_ids) {
                    buffer3.append("," + item.getRealname());
                    buffer4.append("," + item.getUser_id());
                }
                if (!TextUtils.isEmpty(buffer3)) {
                    textView(R.id.tv_fu_13).setText(buffer3.substring(1));
                    textView(R.id.tv_fu_13).setTag(buffer4.substring(1));
                }
            }
            // 是否为审核中
            String status = bean.getStatus();
            // Only records with status "3" (awaiting review) or "2" (awaiting execution) can be
            // shown; any other status closes the screen with a toast.
            if ("3".equals(status) || "2".equals(status)) {
                tv_status.setText(bean.getPid_name() + "[" + (status.equals("3") ? "待审核" : "待执行") + "]");
                linearLayout(R.id.ll_result_model).setEnabled(false);
                linearLayout(R.id.ll_model_0).setVisibility(View.GONE);
                // A review comment, when present, is shown read-only inside ll_model_0.
                if (!TextUtils.isEmpty(bean.getCheck_con())) {
                    et_sh_content.setText(bean.getCheck_con());
                    et_sh_content.setEnabled(false);
                    et_sh_content.setVisibility(View.VISIBLE);
                    findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                    linearLayout(R.id.ll_model_0).setVisibility(View.VISIBLE);
                }
            } else {
                onBackPressed();
                ToastUtils.shortToast(mActivity, "不支持显示");
            }
        } else {
            // A new record defaults its follow time to today and its intention to the one passed
            // in; the intention tag is the intent's intention_id.
            CtextView(R.id.tv_fu_2).setTextClearable(StringUtils.getCurrentDate() + "");
            textView(R.id.tv_fu_1).setText(bean.getIntention_name2());
            textView(R.id.tv_fu_1).setTag(intention_id);
            // Starts locating again so the address and coordinate are filled for the new record.
            initLocation();
            textView(R.id.tv_fu_14).setText("否");
            // The tag is the Integer 2 here, not a String; getParams_2 concatenates it with "" so
            // "2" is sent as is_sms.
            textView(R.id.tv_fu_14).setTag(2);
        }
        textView(R.id.tv_fu_3).setText(bean.getCustomer_name());
        textView(R.id.tv_fu_7).setText(bean.getTelephone());
        textView(R.id.tv_fu_6).setText(bean.getComapny_contact());
        textView(R.id.tv_fu_8).setText(bean.getPhone());
        textView(R.id.tv_fu_12).setText(bean.getPid_name());
    }

    /**
     * Casts to the project's ClearTextView, so the id must belong to such a view or a
     * ClassCastException is thrown.
     */
    public ClearTextView CtextView(int id) {
        return (ClearTextView) findViewById(id);
    }

    @OnClick({R.id.tv_fu_2, R.id.tv_fu_4, R.id.tv_fu_5, R.id.tv_fu_13, R.id.tv_fu_14, R.id.tv_fu_1, R.id.iv_fu_9, R.id.iv_fu_10, R.id.btn_ok, R.id.iv_fu_11, R.id.model_1, R.id.model_2, R.id.iv_fu_61})
    public void onClickSelect(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Runs the local checks first; only a complete form goes on to the server date
                // check, which calls doGETOK to submit.
                Map<String, String> params = getParams_2();
                if (params != null) {
                    getFollwoUpDay();
                }
                break;
            case R.id.iv_fu_61:
                // Without the contacts permission it asks for it and returns; the user must tap
                // again after granting.
                String[] p3 = new String[]{Manifest.permission.READ_CONTACTS};
                if (!PermissionCheckUtil.checkPermissions(mActivity, p3)) {
                    PermissionCheckUtil.requestPermissions(mActivity, p3, "读取手机联系人权限");
                    return;
                }
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_CONTACTS_CODE);
                break;
            case R.id.iv_fu_9:
            case R.id.iv_fu_10:
                // Voice input needs the microphone permission; like the contacts case, it returns
                // after requesting.
                String[] p = new String[]{Manifest.permission.RECORD_AUDIO};
                if (!PermissionCheckUtil.checkPermissions(mActivity, p)) {
                    PermissionCheckUtil.requestPermissions(mActivity, p, "麦克风权限");
                    return;
                }
                PupWndVoice wndVoice = new PupWndVoice(mActivity);
                wndVoice.setPopWndListListener(new PopWndListListener() {
                    @Override
                    public void Cancel() {
                        popWnd.dismiss();
                    }

                    @Override
                    public void Voice(String content) {
                        // The same listener serves both buttons, so the clicked view's id picks
                        // which field receives the recognized text.
                        if (v.getId() == R.id.iv_fu_10) {
                            editText(R.id.et_fu_10).setText(content);
                        } else {
                            editText(R.id.et_fu_9).setText(content);
                        }
                    }
                });
                showPopupWindow(v, wndVoice);
                break;
            case R.id.iv_fu_11:
                initLocation();
                break;
            case R.id.tv_fu_1:
                PupWndStaff wndStaff = new PupWndStaff(mActivity, AllList);
                wndStaff.setPopWndListListener(new PopWndListListener() {
                    @Override
                    public void Cancel() {
                        popWnd.dismiss();
                    }

                    @Override
                    public void Select(List<Integer> position) {
                        StringBuffer buffer = new StringBuffer();
                        StringBuffer buffer2 = new StringBuffer();
                        for (int i = 0; i < position.size(); i++) {
                            buffer.append("," + AllList.get(position.get(i)).getName());
                            buffer2.append("," + AllList.get(position.get(i)).getId());
                        }
                        if (!TextUtils.isEmpty(buffer)) {
                            ((TextView) v).setText(buffer.substring(1));
                            v.setTag(buffer2.substring(1));
                        }
                    }
                });
                showPopupWindow(v, wndStaff);
                break;
            case R.id.tv_fu_2:
            case R.id.tv_fu_5:
                showData(v);
                break;
            case R.id.tv_fu_4:
                PopupWindowUtils.showPWLIstT(mActivity, v, Arrays.asList(visit_type));
                break;
            case R.id.model_1:
                // Toggles the ll_model_1 section between shown and hidden.
                boolean isVisible = findViewById(R.id.ll_model_1).getVisibility() == View.VISIBLE;
                findViewById(R.id.ll_model_1).setVisibility(isVisible ? View.GONE : View.VISIBLE);
                break;
            case R.id.model_2:
                // 下推到 详细信息页
                if (bean != null) {
                    CustomerVO vo = new CustomerVO(bean.getCustomer_id(), bean.getCustomer_name());
                    startActivity(new Intent(mActivity, CustomerInfoActivity.class)
                            .putExtra("CustomerVO", vo)
                            .putExtra("code_filter_1", bean.getUser_id().equals(App.getUser_2().getUid()) ? 1 : 0));
                }
                break;
            case R.id.tv_fu_13://抄送
                // The current recipient list is sent so the picker can show it; the chosen list
                // comes back in onActivityResult.
                startActivityForResult(new Intent(mActivity, AdviserListActivity.class).putExtra("AdviserList", (Serializable) AdviserList), requestCode_adviser);
                break;
            case R.id.tv_fu_14:
                PopupWindowUtils.showPWLIstT(mActivity, v, Arrays.asList(is_or_not));
                break;
            default:
                break;
        }
    }

    /**
     * Builds the parameters again and picks the request by id: empty id adds a new record,
     * otherwise updates the existing one.
     */
    private void doGETOK() {
        Map<String, String> params = getParams_2();
        if (TextUtils.isEmpty(id)) {
            if (params != null) {
                doSubmit(params);
            }
        } else {
            if (params != null) {
                updataFollwoUp(params);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or results without data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case requestCode_adviser:
                    AdviserList.clear();
                    // The returned "list_filter" replaces the recipients; an empty list clears
                    // both the text and the tag, so getParams_2 then sends no cc_ids.
                    List<Adviser.DataBean> list_filter = (List<Adviser.DataBean>) data.getSerializableExtra("list_filter");
                    AdviserList.addAll(list_filter);
                    if (AdviserList.size() > 0) {
                        StringBuffer buffer = new StringBuffer();
                        StringBuffer buffer2 = new StringBuffer();
                        for (Adviser.DataBean item : AdviserList) {
                            buffer.append("," + item.getUser_id());
                            buffer2.append("," + item.getRealname());
                        }
                        tv_fu_13.setTag(buffer.substring(1));
                        tv_fu_13.setText(buffer2.substring(1));
                    } else {
                        tv_fu_13.setTag("");
                        tv_fu_13.setText("");
                    }
                    break;
                case REQUEST_CONTACTS_CODE:
                    Uri contactData = data.getData();
                    // Reads the picked contact with the managed query and hands the cursor, placed
                    // on its first row, to SystemUtils.getContactPhone.
                    Cursor cursor = mActivity.managedQuery(contactData, null, null, null, null);
                    if (cursor != null && cursor.moveToPosition(0)) {
                        cursor.moveToFirst();
                        SystemUtils.getContactPhone(cursor, mActivity);
                    }
                    break;
            }
        }
    }

    /**
     * Collects the form into request parameters, or returns null as soon as any check fails.
     * Dates, visit type, then purpose and summary are checked in that order, and each failing
     * check shows its own message.
     */
    private Map<String, String> getParams_2() {
        Map<String, String> map = new HashMap<>();
        TextView tv_1 = textView(R.id.tv_fu_1);//意向
        TextView tv_2 = textView(R.id.tv_fu_2);//跟进时间
        TextView tv_4 = textView(R.id.tv_fu_4);//拜访类型
        TextView tv_5 = textView(R.id.tv_fu_5);//下次跟进时间
        if (ValidateUtil.verifyTextView(tv_2, mActivity, "请选择跟进日期")
                && ValidateUtil.verifyTextView(tv_4, mActivity, "请选择拜访类型")
                && ValidateUtil.verifyTextView(tv_5, mActivity, "请选择下次跟进日期")) {
            LogUtils.error("wlb", "intention_ids" + tv_1.getTag());
            // Intentions, visit type and SMS choice are sent from the view tags, not the visible
            // labels.
            map.put("intention_ids", tv_1.getTag() + "");//意向id
            map.put("follow_time", tv_2.getText().toString());
            map.put("visit_type", tv_4.getTag() + "");//visit_type	拜访类型
            map.put("next_follow_time", tv_5.getText().toString());
            // 拜访目的
            EditText et_9 = editText(R.id.et_fu_9);
            // 拜访总结
            EditText et_10 = editText(R.id.et_fu_10);
            if (ValidateUtil.verifyEditText(et_9, "请填写跟进目的") && ValidateUtil.verifyEditText(et_10, "请填写跟进总结")) {
                map.put("visit_purpose", et_9.getText().toString());
                map.put("visit_summary", et_10.getText().toString());
                // Address and coordinate are sent only together, when both have been set by
                // location or by the loaded record.
                if (!TextUtils.isEmpty(address) && currLatlng != null) {
                    map.put("address", address);//地址
                    map.put("coordinate", currLatlng.latitude + "," + currLatlng.longitude);//坐标
                }
                // Copy recipients are sent only when a name is shown; their ids come from the tag.
                if (!TextUtils.isEmpty(tv_fu_13.getText().toString())) {
                    map.put("cc_ids", tv_fu_13.getTag() + "");//抄送对象，多个id用逗号隔开
                }
                map.put("is_sms", tv_fu_14.getTag() + "");//1 是 2 否
                return map;
            }
        }
        return null;
    }

    /**
     * The loaded record, set by both loaders; doSubmit needs it for customer_id and model_2 needs
     * it to open the customer details.
     */
    private FollowUpEditEntity.DataBean bean;

    //提交
    private void doSubmit(Map<String, String> map) {
        if (bean == null) return;
        ProgressUtils.showProgress(mActivity, "提交中...");
        map.put("customer_id", bean.getCustomer_id());
        RetrofitUtils.getInstance()
                .getRecordService()
                .addFollowUp(map)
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
                    public void onNext(BaseEntity entity) {
                        // Status 1 closes the screen after a toast; any other status shows the
                        // server's detail text in a confirm dialog and keeps the form.
                        if (entity.getStatus() == 1) {
                            ToastUtils.shortToast(mActivity, entity.getDetail());
                            onBackPressed();
                        } else {
                            AlertUtils.alertConfirm(mActivity, entity.getDetail(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                });
    }

    // 校验下次跟进日期
    private void getFollwoUpDay() {
        ProgressUtils.showProgress(mActivity, "提交中...");
        Map<String, String> map = new HashMap<>();
        map.put("next_follow_time", textView(R.id.tv_fu_5).getText().toString());
        RetrofitUtils.getInstance()
                .getRecordService()
                .getFollwoUpDay(map)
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
                    public void onNext(BaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            // doGETOK reads the form again, so edits made while this request was
                            // running are the ones submitted.
                            doGETOK();
                        } else {
                            AlertUtils.alert(mActivity, "温馨提示", entity.getDetail(), "继续跟进", "前去修改",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            doGETOK();
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            showData(textView(R.id.tv_fu_5));
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Updates the existing record; the record id is added to the same parameters that an add would
     * send.
     */
    private void updataFollwoUp(Map<String, String> map) {
        ProgressUtils.showProgress(mActivity, "提交中...");
        map.put("id", id);
        RetrofitUtils.getInstance()
                .getRecordService()
                .updataFollwoUp(map)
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
                    public void onNext(BaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            ToastUtils.shortToast(mActivity, entity.getDetail());
                            onBackPressed();
                        } else {
                            AlertUtils.alertConfirm(mActivity, entity.getDetail(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                });
    }

    // 选择日期
    private void showData(final View v) {
        final ClearTextView tv_fu = (ClearTextView) v;
        ChangeDatePopwindow popwindow = new ChangeDatePopwindow(mActivity);
        popwindow.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
        popwindow.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
            @Override
            public void onClick(String y, String m, String d) {
                String m2 = StringUtils.getZero(m);
                String d2 = StringUtils.getZero(d);
                String time = y + "-" + m2 + "-" + d2;
                // The next follow-up date is set only when compareDate against today's date
                // returns zero or more; an earlier date shows a toast and leaves the field
                // unchanged.
                if (v.getId() == R.id.tv_fu_5) {
                    if (StringUtils.compareDate(time, StringUtils.getCurrentDate()) >= 0) {
                        tv_fu.setTextClearable(time);
                        return;
                    } else {
                        ToastUtils.longToast(mActivity, "不能早于当前日期");
                    }
                } else {
                    tv_fu.setTextClearable(y + "-" + m2 + "-" + d2);
                }
            }
        });
    }

    /**
     * Keeps at most one popup: any previous window is dismissed before a new full-screen one is
     * shown at the bottom of the root view.
     */
    private void showPopupWindow(View v, View outerView) {
        if (popWnd != null) {
            popWnd.dismiss();
            popWnd = null;
        }
        popWnd = new PopupWindow(outerView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A background drawable together with outside-touchable and focusable lets touches outside
        // the content and the back key close the window.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.setFocusable(true);
        popWnd.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Last known position; set by location updates or by the loaded record's coordinate, and sent
     * with address by getParams_2.
     */
    private LatLng currLatlng;
    private String address;

    /**
     * Starts a location request and registers a listener that stores the position and address and
     * shows the address in tv_fu_11. Each call registers a new listener on the shared
     * LocationUtils instance.
     */
    private void initLocation() {
        LocationUtils.getInstance(mActivity).startLocation(false);
        LocationUtils.getInstance(mActivity).setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A null location changes nothing, so the previous position and address stay.
                if (location != null) {
                    currLatlng = new LatLng(location.getLatitude(), location.getLongitude());
                    address = location.getAddress();
                    textView(R.id.tv_fu_11).setText(address);
                }
            }
        });
    }
}

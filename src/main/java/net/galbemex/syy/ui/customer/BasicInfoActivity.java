/*
 * Lets a user view or edit one customer's basic record, identified by the "cusid" extra, and save
 * it back to the server. initView reads the launch extras, swaps in server-configured option lists
 * and starts loadCustomer. initBean then spreads the fetched record over the bound views and keeps
 * the selected option ids and region ids in view tags. Pickers, contact lookups, the map screen
 * and device location write into those views and into the shared fields currLatlng, AdCode,
 * pathImg and the strProvince group. On save, getParams_2 validates the views and builds the form
 * map; when pathImg is non-empty, uploadImg posts the image first and then addInfo submits the map
 * with the returned image URL.
 */
package net.galbemex.syy.ui.customer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.ContactBen;
import net.galbemex.syy.bean.CustomerEntity;
import net.galbemex.syy.bean.ImageVO;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.eventbus.EventCustomerAdd;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PhoneTextWatcher;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.ui.battlemap.MapAddressActivity;
import net.galbemex.syy.ui.battlemap.WXMapAddressActivity;
import net.galbemex.syy.ui.record.PhotoviewListActivity;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.ApkUtils;
import net.galbemex.syy.utils.FileUtils;
import net.galbemex.syy.utils.ImageUtils;
import net.galbemex.syy.utils.LocationUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.MenuConfig;
import net.galbemex.syy.utils.MenuUtil;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.utils.StringUtils;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.utils.ValidateUtil;
import net.galbemex.syy.widget.ClearEditText;
import net.galbemex.syy.widget.ClearTextView;
import net.galbemex.syy.widget.PupWndList;
import net.galbemex.syy.widget.PupWndVoice;
import net.galbemex.syy.widget.wheelview.ChangeAddressPopwindow2;
import net.galbemex.syy.widget.wheelview.ChangeDatePopwindow;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BasicInfoActivity extends BaseActivity {
    @BindView(R.id.et_info_name)
    ClearEditText etInfoName;
    @BindView(R.id.et_info_tel)
    ClearEditText etInfoTel;
    @BindView(R.id.et_info_idcard)
    ClearEditText etInfoIdcard;
    @BindView(R.id.et_info_idcompany)
    ClearEditText etInfoIdcompany;
    @BindView(R.id.et_info_company)
    ClearEditText etInfoCompany;
    @BindView(R.id.et_info_contacts)
    ClearEditText etInfoContacts;
    @BindView(R.id.et_info_spare_tel)
    ClearEditText etInfoSpareTel;
    @BindView(R.id.tv_info_type)
    ClearTextView tvInfoType;
    @BindView(R.id.tv_info_level)
    ClearTextView tvInfoLevel;
    @BindView(R.id.tv_info_birthday)
    ClearTextView tvInfoBirthday;
    @BindView(R.id.tv_info_from)
    ClearTextView tvInfoFrom;
    @BindView(R.id.et_info_voice)
    EditText etInfoVoice;
    @BindView(R.id.tv_info_address)
    ClearTextView tvInfoAddress;
    /**
     * Option lists start from app resources and are replaced by server config in getConfig when it
     * is available. The pickers display the part of an entry before any "|" and store the part
     * after it, or the 1-based position, as the view's tag.
     */
    @BindArray(R.array.customer_level)
    String[] customer_level;
    @BindArray(R.array.source_id)
    String[] source_id;
    @BindArray(R.array.customer_type)
    String[] customer_type;
    @BindView(R.id.et_info_zhen)
    ClearEditText etInfoZhen;
    @BindView(R.id.tv_info_followup)
    TextView tvInfoFollowup;
    @BindView(R.id.tv_info_sales)
    TextView tvInfoSales;
    @BindView(R.id.iv_info_img)
    ImageView iv_info_img;
    @BindView(R.id.et_info_address_detail)
    TextView etInfoAddressDetail;
    @BindView(R.id.et_info_js)
    ClearEditText etInfoJS;
    @BindView(R.id.et_info_jsPhone)
    ClearEditText etInfoJSPhone;
    @BindView(R.id.ll_js)
    LinearLayout llJS;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.iv_info_voice)
    ImageView ivInfoVoice;
    /**
     * Request codes sent with startActivityForResult; onActivityResult matches them to decide
     * which fields a returned image, contact or map location fills.
     */
    private static final int REQUEST_CAMERA_CODE = 0x1101;
    private static final int REQUEST_PHONE_CODE = 0x1102;
    private static final int REQUEST_CONTACTS_CODE = 0x1103;
    private static final int REQUEST_MAP_CODE = 0x1177;
    private static final int REQUEST_PHONE_JS_CODE = 0x1134;
    private Bundle savedInstanceState;
    /**
     * Image to show and submit: a server URL after loadCustomer, or a local file path after the
     * image picker returns. Any non-empty value sends the save through uploadImg before addInfo.
     */
    private String pathImg;
    /**
     * Region code from the map screen, device location or the loaded record. When non-empty it is
     * sent as area_id ahead of the region ids held in tvInfoAddress's tags; clearing the map
     * address empties it.
     */
    private String AdCode;
    /**
     * Read from the launch intent; false makes initView call setEnable and hide the save button.
     */
    private boolean isEdit;
    private ChangeAddressPopwindow2 mChangeAddressPopwindow;
    private Context mContext;
    /**
     * Deliver mode retitles the screen, requires a map coordinate before saving, and after a
     * successful save opens AddDemandActivity instead of closing.
     */
    private boolean isDeliver;
    /**
     * Passed through unchanged to AddDemandActivity in deliver mode.
     */
    private String intention_id;
    /**
     * Customer id from the launch intent; used to load the record and sent as the id field on
     * save.
     */
    private String cusid;
    private String address;
    /**
     * Picked or located coordinate; null means no detailed address, which blocks saving in deliver
     * mode and makes the navigation button do nothing.
     */
    private LatLng currLatlng;
    /**
     * Cleared only by setEnable; while false, every click except save only allows previewing the
     * image.
     */
    private boolean isEnable = true;

    /**
     * Contacts permission checked before each of the three contact-picker buttons opens the system
     * picker.
     */
    private final String[] permissions = new String[]{Manifest.permission.READ_CONTACTS};

    @Override
    protected int getLayout() {
        return R.layout.activity_basic_info;
    }

    /**
     * Replaces the three option arrays with the server menu config only when MenuConfig has one
     * with data; otherwise the resource arrays bound by ButterKnife stay in use.
     */
    private void getConfig() {
        MenuConfigEntity mConfigEntity = MenuConfig.getInstance(mContext).getConfig();
        if (mConfigEntity != null && mConfigEntity.getData() != null) {
            source_id = mConfigEntity.getStrModelVO(mConfigEntity.getData().getSource_id());
            customer_type = mConfigEntity.getStrModelVO(mConfigEntity.getData().getCustomer_type());
            customer_level = mConfigEntity.getStrModelVO(mConfigEntity.getData().getCustomer_level());
        }
    }


    /**
     * Runs setup in a fixed order: launch extras, option config, mode-specific view changes, the
     * record load, then text watchers and region defaults.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        mContext = mActivity;
        initTitle("基本信息");

        // Without a customer id nothing can be loaded, so the screen closes straight away and the
        // rest of setup is skipped.
        cusid = getIntent().getStringExtra("cusid");
        if (TextUtils.isEmpty(cusid)) {
            ToastUtils.shortToast(mActivity, "缺少必要参数");
            onBackPressed();
            return;
        }

        // isEdit defaults to true and isDeliver to false when the extras are absent.
        isEdit = getIntent().getBooleanExtra("isEdit", true);
        isDeliver = getIntent().getBooleanExtra("isDeliver", false);
        intention_id = getIntent().getStringExtra("intention_id");

        // Must run before loadCustomer so initBean translates stored ids against the same option
        // arrays the pickers show.
        getConfig();

        // Deliver mode relabels the save button as a next step and shows the extra deliver
        // sections.
        if (isDeliver) {
            ((TextView) textView(R.id.tv_ok)).setText("下一步");
            ((TextView) textView(R.id.tv_title)).setText("完善基本信息");
            findViewById(R.id.ll_deliver).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_care_detail).setVisibility(View.VISIBLE);

        }
        // Read-only mode: inputs are disabled and the save button hidden, but the record still
        // loads below.
        if (!isEdit) {
            setEnable();
            textView(R.id.tv_ok).setVisibility(View.GONE);
        }
        loadCustomer(cusid);
        etInfoIdcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 生日为空时从身份证号中提取出生日期
                if (TextUtils.isEmpty(tvInfoBirthday.getText().toString())) {
                    try {
                        // An 18-character number holds the birth date as YYYYMMDD in characters 7
                        // to 14: substring(6) drops the first six, then ranges 0-4, 4-6 and 6-8
                        // give year, month and day, joined as YYYY-MM-DD.
                        if (editable.toString().length() == 18 && ValidateUtil.IDCardValidate(editable.toString())) {
                            String substring = editable.toString().substring(6);
                            String get1 = substring.substring(0, 4);
                            String get2 = substring.substring(4, 6);
                            String get3 = substring.substring(6, 8);
                            // The date is written only if isDate accepts it, so an impossible
                            // month or day leaves the birthday empty.
                            if (ValidateUtil.isDate(get1 + "-" + get2 + "-" + get3)) {
                                tvInfoBirthday.setTextClearable(get1 + "-" + get2 + "-" + get3);
                            }
                        } else if (editable.toString().length() == 15 && ValidateUtil.IDCardValidate(editable.toString())) {
                            String substring = editable.toString().substring(6);
                            String get1 = "19" + substring.substring(0, 2);
                            String get2 = substring.substring(2, 4);
                            String get3 = substring.substring(4, 6);
                            if (ValidateUtil.isDate(get1 + "-" + get2 + "-" + get3)) {
                                tvInfoBirthday.setTextClearable(get1 + "-" + get2 + "-" + get3);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
        // Each phone field gets its own PhoneTextWatcher instance.
        etInfoTel.addTextChangedListener(new PhoneTextWatcher(mContext));
        etInfoSpareTel.addTextChangedListener(new PhoneTextWatcher(mContext));
        etInfoJSPhone.addTextChangedListener(new PhoneTextWatcher(mContext));

        // Last saved region from preferences, with fixed defaults, seeds the region picker in
        // showAddress; these assignments replace the values the field initializers further down
        // gave.
        strProvince = SharePreferenceUtils.getStringValue("Province", "广东省");
        strCity = SharePreferenceUtils.getStringValue("City", "深圳市");
        strArea = SharePreferenceUtils.getStringValue("District", "南山区");


    }

    /**
     * Shows a progress dialog that is hidden on completion or error. Only a response with status 1
     * fills the form; any other status leaves the views empty.
     */
    private void loadCustomer(String cusId) {
        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getCustomerService().getCustomerBase(cusId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CustomerEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();

                    }

                    @Override
                    public void onNext(CustomerEntity customerEntity) {
                        if (customerEntity.getStatus() == 1) {
                            initBean(customerEntity.getData());

                        }
                    }
                });
    }

    /**
     * Copies the fetched record into the views. It also restores the ids and coordinate that
     * getParams_2 later sends back.
     */
    private void initBean(CustomerEntity.DataBean data) {


        // A value of "0" means the option is unset, so the view keeps its empty text and tag.
        // Otherwise getSplit maps the stored id to display text and the id goes into the tag read
        // by getParams_2.
        if (!"0".equals(data.getCustomer_type())) {
            tvInfoType.setText(MenuUtil.getSplit(customer_type, data.getCustomer_type()));
            tvInfoType.setTag(data.getCustomer_type() + "");
        }
        if (!"0".equals(data.getCustomer_level())) {
            tvInfoLevel.setText(MenuUtil.getSplit(customer_level, data.getCustomer_level()));
            tvInfoLevel.setTag(data.getCustomer_level() + "");
        }
        if (!"0".equals(data.getSource_id())) {
            tvInfoFrom.setText(MenuUtil.getSplit(source_id, data.getSource_id()));
            tvInfoFrom.setTag(data.getSource_id() + "");
            // Referral sources show the introducer fields; the check uses the display text, so it
            // depends on the names in the option config.
            String souceName = tvInfoFrom.getText().toString();
            if ("朋友介绍".equals(souceName) || "老客户转介绍".equals(souceName)) {
                llJS.setVisibility(View.VISIBLE);
                etInfoJS.setText(data.getIntroducer_name());
                etInfoJSPhone.setText(data.getIntroducer_phone());

            } else {
                llJS.setVisibility(View.GONE);
            }
        }
        // Type "1" shows the personal section with the ID number; any other type shows the company
        // section.
        if ("1".equals(data.getCustomer_type())) {
            findViewById(R.id.ll_company).setVisibility(View.GONE);
            findViewById(R.id.ll_person).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_company).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_person).setVisibility(View.GONE);

        }

        etInfoName.setText(data.getCustomer_name());
        etInfoTel.setText(data.getTelephone());
        // Setting the ID number fires the watcher from initView while the birthday view may still
        // be empty, so it can fill a derived birthday; the stored birthday set a few lines below
        // then overwrites it.
        etInfoIdcard.setText(data.getCustomer_card());

        etInfoIdcompany.setText(data.getCompany_code());
        etInfoCompany.setText(data.getCompany_name());
        etInfoContacts.setText(data.getComapny_contact());
        etInfoSpareTel.setText(data.getPhone());
        tvInfoBirthday.setText(data.getCustomer_birthday());
        // Assumes the record carries province, city and area objects. Their ids go into keyed tags
        // that getParams_2 uses as the area_id fallback when AdCode is empty.
        tvInfoAddress.setText(data.getProvince().getName() + " " + data.getCity().getName() + " " + data.getArea().getName());
        tvInfoAddress.setTag(R.id.id_province, data.getProvince().getId());
        tvInfoAddress.setTag(R.id.id_city, data.getCity().getId());
        tvInfoAddress.setTag(R.id.id_area, data.getArea().getId());

        etInfoZhen.setText(data.getStreet());
        tvInfoFollowup.setText(data.getNext_follow_time());
        // The follow-up time is editable only when the record's is_foll_time flag is 1.
        tvInfoFollowup.setEnabled(data.getIs_foll_time() == 1);
        // The area id doubles as AdCode, so an untouched record resubmits its own area.
        AdCode = data.getArea().getId();
        // The coordinate is stored as "lat,lon"; for example "22.5,113.9" gives latitude 22.5 and
        // longitude 113.9. A value without exactly two parts leaves currLatlng null and the
        // detailed address blank.
        if (!TextUtils.isEmpty(data.getCoordinate()) && data.getCoordinate().split(",").length == 2) {
            String[] strings = data.getCoordinate().split(",");
            currLatlng = new LatLng(Double.valueOf(strings[0]), Double.valueOf(strings[1]));
            etInfoAddressDetail.setText(data.getAddress());
        }
        etInfoVoice.setText(data.getRemarks());
        tvInfoSales.setText(data.getReal_name());

        // Also lets read-only mode open this image full size.
        pathImg = data.getCustomer_img();

        // Loads the photo as a circular, center-cropped image, falling back to the default header
        // image on error.
        Glide.with(mActivity)
                .load(data.getCustomer_img())
                .centerCrop()
                .error(R.mipmap.header_img)
                .bitmapTransform(new CropCircleTransformation(mActivity))
                .crossFade()
                .into(iv_info_img);
    }


    /**
     * Disables the main inputs and clears isEnable, which makes onViewClicked ignore every picker.
     * initView hides the save button separately.
     */
    public void setEnable() {
        isEnable = false;
        etInfoName.setEnabled(false);
        etInfoTel.setEnabled(false);
        etInfoIdcard.setEnabled(false);
        etInfoIdcompany.setEnabled(false);
        etInfoCompany.setEnabled(false);
        etInfoContacts.setEnabled(false);
        etInfoSpareTel.setEnabled(false);
        etInfoAddressDetail.setEnabled(false);
        etInfoVoice.setEnabled(false);
        tvInfoType.setEnabled(false);
        tvInfoLevel.setEnabled(false);
        tvInfoBirthday.setEnabled(false);
        tvInfoFrom.setEnabled(false);
        tvInfoAddress.setEnabled(false);
        etInfoZhen.setEnabled(false);
        tvInfoFollowup.setEnabled(false);
    }


    /**
     * Validates the form in display order and returns the map for myCusUpdata, or null after the
     * first failure. The explicit checks show a toast before returning null, and callers treat
     * null as a signal to stop.
     */
    private Map<String, String> getParams_2() {
        Map<String, String> params_2 = new HashMap<>();
        // Type, level, name and main phone are required; if any check fails the method falls
        // through to the final return null.
        if (ValidateUtil.verifyTextView(tvInfoType, mContext, "请选择客户类别")
                && ValidateUtil.verifyTextView(tvInfoLevel, mContext, "请选择客户级别")
                && ValidateUtil.verifyEditText(etInfoName)
                && ValidateUtil.verifyEditText(etInfoTel)) {
            // Besides being non-empty, the main phone must pass isCellPhone.
            if (ValidateUtil.isCellPhone(etInfoTel.getText().toString()) == false) {
                ToastUtils.shortToast(mContext, "电话号码格式有误");
                return null;
            }
            // The tags hold the option ids set by initBean or the pickers; toString also covers
            // the Integer tag that showType stores when an entry has no id part.
            params_2.put("customer_type", tvInfoType.getTag().toString());
            params_2.put("customer_level", tvInfoLevel.getTag().toString());
            params_2.put("customer_name", etInfoName.getText().toString());
            params_2.put("telephone", etInfoTel.getText().toString());


            // The personal or company branch is chosen by the displayed type text, so only the
            // exact text "个人客户" takes the personal path.
            if (tvInfoType.getText().toString().trim().equals("个人客户")) {
                // The ID number is optional, but a non-empty one must validate. An exception
                // thrown during validation is swallowed and the number is still sent.
                try {
                    if (!TextUtils.isEmpty(etInfoIdcard.getText().toString())) {
                        if (!ValidateUtil.IDCardValidate(etInfoIdcard.getText().toString())) {
                            ToastUtils.shortToast(mContext, "身份证号码有误");
                            return null;
                        }
                    }

                } catch (Exception e) {

                }
                params_2.put("customer_card", etInfoIdcard.getText().toString());
            } else {
                // Company customers need a company name; the company code may be empty and is sent
                // as-is.
                if (!ValidateUtil.verifyEditText(etInfoCompany)) {
                    return null;
                }
                params_2.put("company_name", etInfoCompany.getText().toString());
                params_2.put("company_code", etInfoIdcompany.getText().toString());
            }


            // Optional fields are added only when non-empty, so blank values for them never reach
            // the server.
            if (!TextUtils.isEmpty(etInfoContacts.getText().toString())) {
                params_2.put("comapny_contact", etInfoContacts.getText().toString());
            }
            // The spare phone is optional, but if filled it must pass the same cellphone check as
            // the main one.
            if (!TextUtils.isEmpty(etInfoSpareTel.getText().toString())) {
                if (ValidateUtil.isCellPhone(etInfoSpareTel.getText().toString()) == false) {
                    ToastUtils.shortToast(mContext, "电话号码格式有误");
                    return null;
                }
                params_2.put("phone", etInfoSpareTel.getText().toString());
            }
            String birthday = tvInfoBirthday.getText().toString();
            if (!TextUtils.isEmpty(birthday)) {
                params_2.put("customer_birthday", birthday);
            }
            // Source is required first, then region; either failure returns null.
            if (ValidateUtil.verifyTextView(tvInfoFrom, mContext, "请选择客户来源")) {
                if (!ValidateUtil.verifyTextView(tvInfoAddress, mContext, "请选择所在地")) {
                    return null;
                }

            } else {
                return null;
            }
            // The follow-up time is sent even when empty.
            params_2.put("next_follow_time", tvInfoFollowup.getText().toString());
            params_2.put("source_id", tvInfoFrom.getTag().toString());
            String souceName = tvInfoFrom.getText().toString();
            // For the two referral sources the introducer name is required, and an introducer
            // phone, if given, must be a cellphone number.
            if ("朋友介绍".equals(souceName) || "老客户转介绍".equals(souceName)) {
                if (!ValidateUtil.verifyEditText(etInfoJS, "请填写介绍人姓名")) {
                    return null;
                }
                params_2.put("introducer_name", etInfoJS.getText().toString());
                String jsPhone = etInfoJSPhone.getText().toString();
                if (!TextUtils.isEmpty(jsPhone)) {
                    if (!ValidateUtil.isCellPhone(jsPhone)) {
                        ToastUtils.shortToast(mContext, "介绍人电话格式有误");
                        return null;
                    }
                    params_2.put("introducer_phone", jsPhone);
                }
            }
            // strProvince comes from preferences, the region picker or location; an empty value
            // makes the user reselect the region.
            if (TextUtils.isEmpty(strProvince)) {
                ToastUtils.shortToast(mContext, "请重新选择正确的省市县地区");
                return null;
            }
            // area_id is AdCode when that is set. Otherwise the picker's tags are tried in the
            // order area, city, province, and the first one whose text is non-empty is used.
            if (!TextUtils.isEmpty(AdCode)) {
                params_2.put("area_id", AdCode);
            } else {
                String area_id = tvInfoAddress.getTag(R.id.id_area) + "";
                if (TextUtils.isEmpty(area_id)) {
                    area_id = tvInfoAddress.getTag(R.id.id_city) + "";
                }
                if (TextUtils.isEmpty(area_id)) {
                    area_id = tvInfoAddress.getTag(R.id.id_province) + "";
                }
                if (!TextUtils.isEmpty(area_id)) {
                    params_2.put("area_id", area_id);
                } else {
                    ToastUtils.shortToast(mContext, "请重新选择正确的省市县地区");
                    return null;
                }
            }

            // This local hides the address field and holds the street or town text.
            String address = etInfoZhen.getText().toString();
            if (!TextUtils.isEmpty(address)) {
                params_2.put("street", address);
            }
            String addressDetail = etInfoAddressDetail.getText().toString();
            if (!TextUtils.isEmpty(addressDetail)) {
                params_2.put("address", addressDetail);
            }
            // The coordinate goes out as "lat,lon", the same shape initBean parses.
            if (currLatlng != null) {
                params_2.put("coordinate", currLatlng.latitude + "," + currLatlng.longitude);
            }
            // Deliver mode needs a map-picked or located coordinate. This check runs after the
            // other fields, so their errors show first.
            if (isDeliver && currLatlng == null) {
                ToastUtils.shortToast(mContext, "请选择一个详细地址");
                return null;
            }

            String beizhu = etInfoVoice.getText().toString();
            if (!TextUtils.isEmpty(beizhu)) {
                params_2.put("remarks", beizhu);
            }
            // The customer id is part of every returned map, so the server updates the loaded
            // record.
            params_2.put("id", cusid);
            return params_2;
        }
        return null;
    }

    /**
     * Rebuilds and revalidates the form, adds customer_img only when an uploaded image URL is
     * given, and submits the update. An empty path sends no image change.
     */
    private void addInfo(String path) {
        Map<String, String> params_2 = getParams_2();
        if (params_2 == null) {
            LogUtils.error("wlb", "kong");
            return;
        }
        if (!TextUtils.isEmpty(path)) {
            params_2.put("customer_img", path);
        }
        // The progress dialog is hidden in both onCompleted and onError.
        ProgressUtils.showProgress(mContext, "提交中...");
        RetrofitUtils.getInstance().getCustomerService().myCusUpdata(params_2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("wlb", "错误" + e.getMessage());
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onNext(BaseEntity status) {
                        LogUtils.info("wlb", status.toString());
                        // Status 1 is success. Deliver mode continues to AddDemandActivity with
                        // the same customer and intention ids and leaves this screen open;
                        // otherwise the change is posted on EventBus and the screen closes. Any
                        // other status only shows the server's detail text.
                        if (status.getStatus() == 1) {
                            ToastUtils.shortToast(mContext, status.getDetail());
                            if (isDeliver) {
                                startActivity(new Intent(mActivity, AddDemandActivity.class)
                                        .putExtra("isAdd", false)
                                        .putExtra("intention_id", intention_id)
                                        .putExtra("isDeliver", true)
                                        .putExtra("userId", cusid)
                                );
                            } else {
                                EventBus.getDefault().post(new EventCustomerAdd(111));
                                onBackPressed();
                            }

                        } else {
                            ToastUtils.shortToast(mContext, status.getDetail());
                        }
                    }
                });

    }

    /**
     * One handler serves every bound clickable view and routes by view id.
     */
    @OnClick({R.id.tv_info_address, R.id.tv_info_type, R.id.tv_info_followup, R.id.tv_info_from, R.id.tv_info_level, R.id.tv_info_birthday, R.id.tv_ok
            , R.id.iv_phone
            , R.id.iv_phone_js
            , R.id.iv_fu_map
            , R.id.iv_map_clear
            , R.id.et_info_address_detail
            , R.id.iv_contacts
            , R.id.iv_info_img
            , R.id.iv_info_voice
    })
    public void onViewClicked(View view) {
        // Without an image the form is submitted directly. With one, the form is checked first so
        // invalid input does not cost an upload, and uploadImg calls addInfo after the server
        // returns the image URL.
        if (view.getId() == R.id.tv_ok) {
            if (TextUtils.isEmpty(pathImg)) {
                addInfo("");
            } else {
                if (getParams_2() == null) {
                    return;
                }
                uploadImg(pathImg);
            }

        } else {
            // Read-only mode: only the photo responds, opening a full-size preview when a path
            // exists; every other view does nothing.
            if (!isEnable) {
                if (view.getId() == R.id.iv_info_img) {
                    if (!TextUtils.isEmpty(pathImg)) {
                        List<ImageVO> paths = new ArrayList<>();
                        ImageVO o1 = new ImageVO();
                        // Remote paths drop "/thumb" to point at the full-size image, while local
                        // paths are passed as files. PhotoviewListActivity receives status 1 for
                        // the first case and 11 for the second.
                        if (pathImg.contains("http://")) {
                            o1.setWebpathL(pathImg.replace("/thumb", ""));
                            o1.setStatus(1);
                        } else {
                            o1.setPath(pathImg);
                            o1.setStatus(11);
                        }
                        paths.add(o1);
                        startActivity(new Intent(mContext, PhotoviewListActivity.class).putExtra("paths", (Serializable) paths)
                                .putExtra("isHavaDelete", false));
                    }

                }
                return;
            }
            switch (view.getId()) {
                case R.id.iv_info_img:
                    showImg(view);
                    break;
                case R.id.iv_info_voice:
                    showVoice(view);
                    break;
                case R.id.et_info_address_detail:
                    // Fine location permission is required before the map picker; without it the
                    // permission request is shown and the click ends.
                    String[] permissionsX = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                    if (!PermissionCheckUtil.checkPermissions(mContext, permissionsX)) {
                        PermissionCheckUtil.requestPermissions(mActivity, permissionsX, "定位权限");
                        return;
                    }
                    // Editable mode opens the picker for a result, starting at the current
                    // coordinate, or at 0,0 when none is set. The result arrives in
                    // onActivityResult under REQUEST_MAP_CODE.
                    if (isEdit) {
                        startActivityForResult(new Intent(mActivity, WXMapAddressActivity.class)
                                .putExtra("lat", currLatlng == null ? 0.0 : currLatlng.latitude)
                                .putExtra("lon", currLatlng == null ? 0.0 : currLatlng.longitude)
                                , REQUEST_MAP_CODE);
                    } else {
                        startActivity(new Intent(mActivity, MapAddressActivity.class)
                                .putExtra("lat", Double.valueOf(currLatlng.latitude))
                                .putExtra("lon", Double.valueOf(currLatlng.longitude)));
                    }
                    break;
                // Clearing the detailed address also clears AdCode and the coordinate, so area_id
                // falls back to the region tags and the region picker is unlocked.
                case R.id.iv_map_clear:
                    etInfoAddressDetail.setText("");
                    AdCode = "";
                    this.currLatlng = null;
                    break;
                // Navigation needs a coordinate; with none the tap is ignored.
                case R.id.iv_fu_map:
                    if (currLatlng != null) {
                        goNaviAddress();
                    }
                    break;
                // This picker fills the contact name and spare phone. The two below fill the
                // customer name with the main phone, and the introducer name with the introducer
                // phone.
                case R.id.iv_contacts:
                    if (!PermissionCheckUtil.checkPermissions(mContext, permissions)) {
                        PermissionCheckUtil.requestPermissions(mActivity, permissions, "读取手机联系人权限");

                        return;
                    }
                    startActivityForResult(new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI), REQUEST_CONTACTS_CODE);
                    break;
                case R.id.iv_phone:
                    if (!PermissionCheckUtil.checkPermissions(mContext, permissions)) {
                        PermissionCheckUtil.requestPermissions(mActivity, permissions, "读取手机联系人权限");

                        return;
                    }
                    startActivityForResult(new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI), REQUEST_PHONE_CODE);
                    break;
                case R.id.iv_phone_js:
                    if (!PermissionCheckUtil.checkPermissions(mContext, permissions)) {
                        PermissionCheckUtil.requestPermissions(mActivity, permissions, "读取手机联系人权限");

                        return;
                    }
                    startActivityForResult(new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI), REQUEST_PHONE_JS_CODE);
                    break;
                // The region can be changed by hand only while the detailed address is empty,
                // which keeps region and map address consistent. Otherwise the toast asks the user
                // to deal with the detailed address first.
                case R.id.tv_info_address:
                    if (TextUtils.isEmpty(etInfoAddressDetail.getText().toString())) {
                        showAddress(mContext, (ClearTextView) view);

                    } else {
                        ToastUtils.shortToast(mContext, "如需要修改请先选择详细地址");
                    }
                    break;
                case R.id.tv_info_type:
                    showType(view);
                    break;
                case R.id.tv_info_birthday:
                    showData(view);
                    break;
                case R.id.tv_info_followup:
                    PopupWindowUtils.showDataT(mContext, tvInfoFollowup);
                    break;
                // Source picker. An entry may be "name|id": "朋友介绍|5" shows 朋友介绍 with tag "5",
                // while a plain entry at index 2 gets tag "3". Choosing 外拓 starts device location
                // to fill the address, the referral sources show the introducer row, and the
                // others hide it.
                case R.id.tv_info_from:
                    List<String> list = Arrays.asList(source_id);
                    PupWndList mPupWndList = new PupWndList(mContext, list);
                    PopupWindow pwd = PopupWindowUtils.showPopupWindow(tvInfoFrom, mPupWndList);
                    mPupWndList.setPopWndListListener(new PopWndListListener() {
                        @Override
                        public void Cancel() {
                            pwd.dismiss();
                        }

                        @Override
                        public void SelectSingle(int position) {
                            String[] split = source_id[position].split("\\|");

                            tvInfoFrom.setTextClearable(split[0]);
                            // The "" + applies only to the fallback, so the tag is a String in
                            // both cases.
                            tvInfoFrom.setTag(split.length > 1 ? split[1] : "" + (position + 1));
                            if ("外拓".equals(split[0])) {
                                initLocation();
                                linearLayout(R.id.ll_js).setVisibility(View.GONE);
                            } else if ("朋友介绍".equals(split[0]) || "老客户转介绍".equals(split[0])) {
                                linearLayout(R.id.ll_js).setVisibility(View.VISIBLE);
                            } else {
                                linearLayout(R.id.ll_js).setVisibility(View.GONE);
                            }

                        }
                    });
                    break;
                // Selection handling for the level list happens inside
                // PopupWindowUtils.showPWLIstC.
                case R.id.tv_info_level:
                    PopupWindowUtils.showPWLIstC(mContext, view, Arrays.asList(customer_level));
                    break;
            }
        }
    }

    /**
     * Routes to the saved coordinate with an installed map app. The AMap app is tried first
     * through its amapuri route scheme, then the other map package through an intent URI. With
     * neither installed, a dialog offers a download.
     */
    private void goNaviAddress() {
        String appName = mActivity.getResources().getString(R.string.app_name);
        String name = etInfoAddressDetail.getText().toString();
        double lat = currLatlng.latitude;
        double lon = currLatlng.longitude;

        boolean isGD = ApkUtils.isAvilible(mActivity, "com.autonavi.minimap");
        boolean isBD = ApkUtils.isAvilible(mActivity, "com.baidu.BaiduMap");
        if (isGD) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory("android.intent.category.DEFAULT");
            // The destination latitude, longitude and detailed-address text go into dlat, dlon and
            // dname.
            intent.setData(Uri.parse("amapuri://route/plan/?sourceApplication=" + appName + "&dlat=" + lat + "&dlon=" + lon + "&dname=" + name + "&dev=0&t=0"));
            intent.setPackage("com.autonavi.minimap");
            mActivity.startActivity(intent);
        } else if (isBD) {
            try {
                // Intent.getIntent parses the intent: URI; if it throws URISyntaxException,
                // nothing is started.
                Intent intent = Intent.getIntent("intent://map/direction?" +
                        "destination=latlng:" + lat + "," + lon + "|name:" + name +        //终点
                        "#Intent;" +
                        "scheme=bdapp;" +
                        "package=com.baidu.BaiduMap;" +
                        "end");
                mActivity.startActivity(intent);
            } catch (URISyntaxException e) {
            }
        } else {
            // The positive button opens the download page in a new task; the negative button only
            // dismisses the dialog.
            AlertUtils.alert(mActivity, "您尚未安装高德地图，是否下载安装？", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "https://shouji.360tpcdn.com/170818/81ab90f9fb2ab3149cc59b2eb118b223/com.autonavi.minimap_6121.apk"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                }
            }, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

        }
    }

    /**
     * Full-screen list popup anchored at the bottom of the root view. A selection sets the text
     * and tag and switches between the personal and company sections.
     */
    private void showType(View views) {
        final List<String> list = Arrays.asList(customer_type);
        final PupWndList mPupWndList = new PupWndList(mContext, list);
        final PopupWindow popWnd = new PopupWindow(mPupWndList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The background drawable, together with the outside-touchable and focusable settings,
        // lets a tap outside or the back key dismiss the popup.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.setFocusable(true);
        popWnd.showAtLocation(views.getRootView(), Gravity.BOTTOM, 0, 0);
        mPupWndList.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }

            @Override
            public void SelectSingle(int position) {
                String[] split = list.get(position).split("\\|");
                ((ClearTextView) views).setTextClearable(split[0]);
                // Without an id part the tag is the Integer position+1, not a String; getParams_2
                // reads it with toString.
                views.setTag(split.length > 1 ? split[1] : (position + 1));

                // Compares the whole entry string, so the personal section shows only when the
                // entry is exactly "个人客户".
                if (list.get(position).toString().equals("个人客户")) {
                    BasicInfoActivity.this.findViewById(R.id.ll_company).setVisibility(View.GONE);
                    BasicInfoActivity.this.findViewById(R.id.ll_person).setVisibility(View.VISIBLE);
                } else {
                    BasicInfoActivity.this.findViewById(R.id.ll_company).setVisibility(View.VISIBLE);
                    BasicInfoActivity.this.findViewById(R.id.ll_person).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Needs microphone permission before opening the voice popup. Recognised text replaces the
     * remarks field rather than appending to it.
     */
    private void showVoice(View view) {
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        if (!PermissionCheckUtil.checkPermissions(mActivity, permissions)) {
            PermissionCheckUtil.requestPermissions(mActivity, permissions, "麦克风权限");
            return;
        }
        final PupWndVoice mPupWndList = new PupWndVoice(mContext);
        final PopupWindow popWnd = PopupWindowUtils.showPopupWindow(view, mPupWndList);
        mPupWndList.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }

            @Override
            public void Voice(String mVoice) {
                editText(R.id.et_info_voice).setText(mVoice);
            }
        });
    }

    private void initLocation() {
        // The listener is registered after location starts. Each callback overwrites the
        // coordinate, detailed address, AdCode and region text, then syncs the region picker
        // defaults through setDefaultAddress.
        LocationUtils.getInstance(mContext).startLocation(false);
        LocationUtils.getInstance(mContext).setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    currLatlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    address = aMapLocation.getAddress();
                    etInfoAddressDetail.setText(address);
                    AdCode = aMapLocation.getAdCode();
                    tvInfoAddress.setTextClearable(aMapLocation.getProvince() + " " + aMapLocation.getCity() + " " + aMapLocation.getDistrict());
                    setDefaultAddress(aMapLocation.getProvince(), aMapLocation.getCity(), aMapLocation.getDistrict());
                }
            }
        });

    }

    /**
     * Camera and storage permissions are needed for both capture and gallery. The third "view
     * large image" choice appears only when an image already exists.
     */
    private void showImg(View view) {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!PermissionCheckUtil.checkPermissions(mContext, permissions)) {
            PermissionCheckUtil.requestPermissions(mActivity, permissions, "相机和存储权限");
            return;
        }
        PupWndList mPupWndList;
        if (TextUtils.isEmpty(pathImg)) {
            mPupWndList = new PupWndList(mContext,
                    Arrays.asList(new String[]{"拍照", "本地图册"}));
        } else {
            mPupWndList = new PupWndList(mContext,
                    Arrays.asList(new String[]{"拍照", "本地图册", "查看大图"}));
        }
        PopupWindow p = PopupWindowUtils.showPopupWindow(view, mPupWndList);
        mPupWndList.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                p.dismiss();
            }

            @Override
            public void SelectSingle(int position) {
                // Position 0 opens the picker straight into the camera with cropping, and position
                // 1 opens the gallery limited to one image. Both return under REQUEST_CAMERA_CODE.
                if (position == 0) {
                    ImagePicker.getInstance().setCrop(true);
                    Intent intent = new Intent(mContext, ImageGridActivity.class);
                    intent.putExtra("TAKE", true); // 是否是直接打开相机
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else if (position == 1) {
                    ImagePicker.getInstance().setCrop(true);
                    ImagePicker.getInstance().setSelectLimit(1);
                    ImagePicker.getInstance().setMultiMode(false);
                    Intent intent = new Intent(mContext, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else {
                    // Position 2 previews the current image the same way read-only mode does.
                    if (TextUtils.isEmpty(pathImg)) {
                        return;
                    }
                    List<ImageVO> paths = new ArrayList<>();
                    ImageVO o1 = new ImageVO();
                    if (pathImg.contains("http://")) {
                        o1.setWebpathL(pathImg.replace("/thumb", ""));
                        o1.setStatus(1);
                    } else {
                        o1.setPath(pathImg);
                        o1.setStatus(11);
                    }
                    paths.add(o1);
                    startActivity(new Intent(mContext, PhotoviewListActivity.class).putExtra("paths", (Serializable) paths)
                            .putExtra("isHavaDelete", false));
                }

            }
        });
    }

    /**
     * Birthday picker: month and day are zero-padded, and the date must not be after today. The
     * date 18 years later must also not be after today, so the customer is at least 18.
     */
    private void showData(View view) {
        final ClearTextView tv_fu = (ClearTextView) view;

        final ChangeDatePopwindow mChangeBirthDialog = new ChangeDatePopwindow(mContext);
        mChangeBirthDialog.showAtLocation(view.getRootView(), Gravity.BOTTOM, 0, 0);
        mChangeBirthDialog.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {

            @Override
            public void onClick(String year, String month, String day) {
                month = StringUtils.getZero(month);
                day = StringUtils.getZero(day);
                String get = year + "-" + month + "-" + day;
                if (StringUtils.compareDate(get, StringUtils.getCurrentDate()) <= 0) {
                    // Adds 18 to the year and keeps month and day. A birthday picked 17 years ago
                    // gives a date about a year ahead, which is rejected with the under-18 toast.
                    String get18 = (Integer.valueOf(year) + 18) + "-" + month + "-" + day;
                    if (StringUtils.compareDate(get18, StringUtils.getCurrentDate()) <= 0) {
                        tv_fu.setTextClearable(get);
                    } else {
                        ToastUtils.shortToast(mContext, "不能小于18岁");
                    }

                } else {
                    ToastUtils.shortToast(mContext, "不能早于当前日期");
                }

            }
        });
    }

    /**
     * Last chosen region names. They seed and re-seed the region picker and feed the strProvince
     * check in getParams_2; initView overwrites them from preferences.
     */
    private String strProvince = "广东省";
    private String strCity = "深圳市";
    private String strArea = "南山区";


    /**
     * Creates the region popup once and reuses it, re-seeding it with the last selection each time
     * it opens. A choice writes the names to the fields and the text view, and the three ids to
     * the keyed tags read by the area_id fallback.
     */
    private void showAddress(Context context, final TextView tv_address) {
        if (mChangeAddressPopwindow == null) {
            mChangeAddressPopwindow = new ChangeAddressPopwindow2(context, strProvince, strCity, strArea);
            mChangeAddressPopwindow.setAddresskListener(new ChangeAddressPopwindow2.OnAddressCListener() {
                @Override
                public void onClick(String province, String city, String area, String provinceId, String cityId, String areaId) {
                    strProvince = province;
                    strCity = city;
                    strArea = area;
                    tv_address.setText(province + " " + city + " " + area);
                    tv_address.setTag(R.id.id_province, provinceId);
                    tv_address.setTag(R.id.id_city, cityId);
                    tv_address.setTag(R.id.id_area, areaId);
                }
            });
        }
        mChangeAddressPopwindow.setAddress(strProvince, strCity, strArea);
        mChangeAddressPopwindow.showAtLocation(tv_address, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Changes three traditional-form characters (門, 別, 區) in the names to their simplified forms.
     * It then hands the names to a separate picker instance, whose listener stores them into the
     * strProvince fields when that picker reports a choice. The showAddress popup is re-seeded
     * from those fields the next time it opens.
     */
    private void setDefaultAddress(String province, String city, String area) {
        province = province.replace("門", "门").replace("別", "别").replace("區", "区");
        city = city.replace("門", "门").replace("別", "别").replace("區", "区");
        area = area.replace("門", "门").replace("別", "别").replace("區", "区");
        ChangeAddressPopwindow2 mChangeAddressPopwindow = new ChangeAddressPopwindow2(mContext);
        mChangeAddressPopwindow.setAddress(province, city, area);
        mChangeAddressPopwindow.setAddresskListener(new ChangeAddressPopwindow2.OnAddressCListener() {
            @Override
            public void onClick(String province, String city, String area, String provinceId, String cityId, String areaId) {
                strProvince = province;
                strCity = city;
                strArea = area;
            }
        });
        mChangeAddressPopwindow.setDefaultAddress(province, city, area);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        // The image picker returns result code 1004 with the chosen items. The first item's local
        // path becomes pathImg and is shown as a circle.
        if (resultCode == 1004 && intent != null && REQUEST_CAMERA_CODE == requestCode) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) intent.getSerializableExtra("extra_result_items");
            pathImg = images.get(0).path;
            ImageUtils.displayImageCircle(mContext, new File(images.get(0).path), iv_info_img);
        } else if (resultCode == Activity.RESULT_OK && intent != null && REQUEST_CONTACTS_CODE == requestCode) {
            Uri uri = intent.getData();
            Cursor cursor = mActivity.managedQuery(uri, null, null, null, null);
            if (cursor != null && cursor.moveToPosition(0)) {
                cursor.moveToFirst();
                ContactBen ben = SystemUtils.getContactPhone(cursor, mContext);
                editText(R.id.et_info_contacts).setText(ben.getName());
                if (ben.getPhone() != null) {
                    editText(R.id.et_info_spare_tel).setText(ben.getPhone().replace(" ", "").replace("-", ""));
                }
            }
        } else if (resultCode == Activity.RESULT_OK && intent != null && REQUEST_PHONE_CODE == requestCode) {
            Uri uri = intent.getData();
            Cursor cursor = mActivity.managedQuery(uri, null, null, null, null);
            if (cursor != null && cursor.moveToPosition(0)) {
                cursor.moveToFirst();
                ContactBen ben = SystemUtils.getContactPhone(cursor, mContext);
                editText(R.id.et_info_name).setText(ben.getName());
                if (ben.getPhone() != null) {
                    editText(R.id.et_info_tel).setText(ben.getPhone().replace(" ", "").replace("-", ""));
                }
            }
        } else if (resultCode == Activity.RESULT_OK && intent != null && REQUEST_PHONE_JS_CODE == requestCode) {
            Uri uri = intent.getData();
            Cursor cursor = mActivity.managedQuery(uri, null, null, null, null);
            if (cursor != null && cursor.moveToPosition(0)) {
                cursor.moveToFirst();
                ContactBen ben = SystemUtils.getContactPhone(cursor, mContext);
                editText(R.id.et_info_js).setText(ben.getName());
                if (ben.getPhone() != null) {
                    editText(R.id.et_info_jsPhone).setText(ben.getPhone().replace(" ", "").replace("-", ""));
                }
            }
        } else if (resultCode == Activity.RESULT_OK && intent != null && REQUEST_MAP_CODE == requestCode) {
            // Missing latitude or longitude extras default to 0.0. The address, AdCode and region
            // text replace the current ones, and the region picker defaults follow through
            // setDefaultAddress.
            currLatlng = new LatLng(intent.getDoubleExtra("latitude", 0.00), intent.getDoubleExtra("longitude", 0.00));
            address = intent.getStringExtra("address");
            etInfoAddressDetail.setText(address);
            AdCode = intent.getStringExtra("AdCode");
            LogUtils.info("address", intent.getStringExtra("Province") + "-" + intent.getStringExtra("City") + "-" + intent.getStringExtra("District"));
            tvInfoAddress.setText(intent.getStringExtra("Province") + " " + intent.getStringExtra("City") + " " + intent.getStringExtra("District"));
            setDefaultAddress(intent.getStringExtra("Province"), intent.getStringExtra("City"), intent.getStringExtra("District"));
        }

    }

    /**
     * Uploads the image as multipart parts: a filename field, a type field of "1", and the file
     * itself under a part named after the file. The path first goes through FileUtils.fileTofile,
     * and the resulting file is what gets sent.
     */
    private void uploadImg(String path) {
        LogUtils.error("wlb", "路径" + path);
        LogUtils.error("wlb", "路径11" + new File(path).getName());
        File file = new File(FileUtils.fileTofile(mContext, path));
        ProgressUtils.showProgress(mContext, "上传中...");
        String name = file.getName();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("filename", file.getName())
                .addFormDataPart("type", "1");
        LogUtils.error("wlb", "名字" + file.getName());
        // The file part is sent with the multipart/form-data media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart(file.getName(), file.getName(), requestBody);
        // Only the built parts are passed on, because the upload service takes a list of parts
        // rather than a whole body.
        List<MultipartBody.Part> parts = builder.build().parts();
        LogUtils.error("wlb", FileUtils.getFileName() + ".jpg");
        RetrofitUtils.getInstance().getCommonService().uploadImg(parts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("wlb", "图片" + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody baseEntity) {
                        try {
                            JSONObject object = new JSONObject(baseEntity.string());
                            // Only status 1 continues, with addInfo submitting the form and
                            // data.imgurl as customer_img. Another status or a parse error just
                            // ends with the progress dialog hidden, and the customer is not saved.
                            if (object.optInt("status") == 1) {
                                addInfo(object.getJSONObject("data").optString("imgurl"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}

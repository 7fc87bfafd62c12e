/*
 * Collects a new customer's details in a form, checks them, and submits them to the server.
 * Submitting runs in a fixed chain: onViewClicked validates through getParams, getFollwoUpDay
 * sends the chosen next follow-up date to the server, uploadImg sends a picked photo when there is
 * one, and addInfo rebuilds the parameter map and posts the customer. Three sources write the
 * customer location into currLatlng, AdCode and the two address fields. They are a coordinate
 * passed to setLatlng and reverse-geocoded in onResume, a device fix when the source is "外拓", and
 * a map picker result handled in onActivityResult. A successful save locks the form and posts the
 * new customer on EventBus.
 */
package net.galbemex.syy.ui.customer;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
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
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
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

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseFragment;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.ContactBen;
import net.galbemex.syy.bean.ImageVO;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.eventbus.EventCustomerAdd;
import net.galbemex.syy.eventbus.MessageEvent;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.MapServiceListener;
import net.galbemex.syy.listener.PhoneTextWatcher;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.ui.battlemap.WXMapAddressActivity;
import net.galbemex.syy.ui.record.PhotoviewListActivity;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.ApkUtils;
import net.galbemex.syy.utils.FileUtils;
import net.galbemex.syy.utils.ImageUtils;
import net.galbemex.syy.utils.LocationUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.MapViewService;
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
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * ButterKnife binds the views below from the layout that getLayout returns. initView holds the
 * setup that fills defaults and wires listeners, and initData only stores the saved state.
 */
public class AddInfoFragment extends BaseFragment {

    /**
     * Shows the type name. Its plain tag holds the type id sent as customer_type; initView sets it
     * to "1" and showType changes it.
     */
    @BindView(R.id.tv_info_type)
    ClearTextView tvInfoType;
    /**
     * getParams sends this view's tag as customer_level, so whatever fills its text must also set
     * the tag.
     */
    @BindView(R.id.tv_info_level)
    ClearTextView tvInfoLevel;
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
    @BindView(R.id.tv_info_birthday)
    ClearTextView tvInfoBirthday;
    /**
     * Text is the source name and the tag is its id. Both are split by MenuUtil from one source_id
     * entry.
     */
    @BindView(R.id.tv_info_from)
    ClearTextView tvInfoFrom;
    /**
     * Shows province, city and district separated by spaces. The keyed tags R.id.id_province,
     * id_city and id_area hold the region codes that the address picker listeners write.
     */
    @BindView(R.id.tv_info_address)
    ClearTextView tvInfoAddress;
    /**
     * Detailed customer address, filled from location results or the map picker. While it holds
     * text, tapping the region field only shows a toast.
     */
    @BindView(R.id.et_info_address_detail)
    TextView etInfoAddressDetail;
    @BindView(R.id.iv_info_img)
    ImageView iv_info_img;
    @BindView(R.id.et_info_js)
    ClearEditText etInfoJS;
    /**
     * Sent as remarks when non-empty; the voice popup overwrites it with recognized text.
     */
    @BindView(R.id.et_info_voice)
    EditText etInfoVoice;
    @BindView(R.id.et_info_jsPhone)
    ClearEditText etInfoJSPhone;
    @BindView(R.id.et_info_zhen)
    ClearEditText etInfoZhen;
    /**
     * Required next follow-up date, sent as next_follow_time and also checked by the server in
     * getFollwoUpDay.
     */
    @BindView(R.id.tv_info_followup)
    ClearTextView tvInfoFollowup;
    /**
     * Shows the current user's real name when App has a user; it is not part of the submitted map.
     */
    @BindView(R.id.tv_info_sales)
    TextView tvInfoSales;
    private Bundle savedInstanceState;
    /**
     * Region picker. setDefaultAddress replaces it whenever a location result arrives, so each new
     * instance gets its own listener.
     */
    private ChangeAddressPopwindow2 mChangeAddressPopwindow;

    /**
     * Set by setLatlng and cleared in onResume after one reverse-geocode, so a later resume does
     * not repeat the lookup.
     */
    private boolean isInit = false;
    /**
     * Once a coordinate came through setLatlng, picking the "外拓" source no longer starts a device
     * fix that would overwrite it.
     */
    private boolean isMap = false;
    /**
     * Accepts the pair only when both values are non-zero. For example (22.5, 0) is ignored and
     * leaves currLatlng and both flags unchanged. It must be called before onResume for the
     * geocode to run.
     */
    public void setLatlng(double lat,double lon){
        if (lat!=0&&lon!=0){
            isInit = true;
            isMap = true;
            currLatlng =new LatLng(lat,lon);
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_add_info;
    }


    /**
     * Cleared after a successful save. From then on onViewClicked returns before its switch, so no
     * field popup opens.
     */
    private boolean isEnable = true;
    private MapViewService mapViewService;
    /**
     * Customer coordinate, sent as "lat,lon". Null means none, and the map-clear button resets it
     * to null.
     */
    private LatLng currLatlng;
    private String address;
    /**
     * Area code from geocoding, a device fix or the map picker. When non-empty, getParams sends it
     * as area_id in preference to the picker tags; iv_map_clear empties it.
     */
    private String AdCode;

    /**
     * Reverse-geocodes the coordinate from setLatlng once. The result fills the region text, the
     * detail address and AdCode, then rebuilds the region picker with setDefaultAddress.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isInit&&currLatlng!=null) {
            LogUtils.info("address","触发mapViewService");
            isInit =false;
            mapViewService = new MapViewService();
            mapViewService.GeoGetAddress(mContext, new LatLonPoint(currLatlng.latitude, currLatlng.longitude));
            mapViewService.setMapServiceListener(new MapServiceListener() {
                @Override
                public void GetAddress(RegeocodeResult result) throws Exception {
                    // Values stored here take precedence in getParams: AdCode beats the picker
                    // tags for area_id.
                    address = result.getRegeocodeAddress().getFormatAddress();
                    AdCode = result.getRegeocodeAddress().getAdCode();
                    tvInfoAddress.setTextClearable( result.getRegeocodeAddress().getProvince()+ " " + result.getRegeocodeAddress().getCity()+" " + result.getRegeocodeAddress().getDistrict());
                    etInfoAddressDetail.setText(address);
                    RegeocodeAddress code =result.getRegeocodeAddress();
                    // Rebuilds the picker around the geocoded names so that a later manual pick
                    // starts from them.
                    setDefaultAddress(code.getProvince(), code.getCity(), code.getDistrict());

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // mapViewService exists only if onResume ran a geocode, hence the null check.
        if(mapViewService!=null)
            mapViewService.onDestroy();

        if(mChangeAddressPopwindow!=null)
            mChangeAddressPopwindow=null;

        // Stops the location helper singleton that initLocation2 and initLocation both started.
        LocationUtils.getInstance(mContext).destroyLocation();
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        this.savedInstanceState = savedInstanceState;

    }

    /**
     * Each entry holds a display name and an id that MenuUtil splits apart. Resource defaults are
     * replaced by server config in getConfig.
     */
    @BindArray(R.array.source_id)
    String[] source_id;
    /**
     * showType splits entries on "|": the text before it is shown and the text after it becomes
     * the tag. Without a "|", the tag is the 1-based position.
     */
    @BindArray(R.array.customer_type)
    String[] customer_type;
    @BindArray(R.array.customer_level)
    String[] customer_level;

    /**
     * Replaces all three resource arrays with MenuConfig values when both the config and its data
     * are non-null; otherwise the resource arrays stay. It runs first in initView, before any list
     * popup can read the arrays.
     */
    private void getConfig() {
        MenuConfigEntity config = MenuConfig.getInstance(mContext).getConfig();
        if (config != null) {
            if (config.getData()!=null) {
                source_id = config.getStrModelVO(config.getData().getSource_id());
                customer_type = config.getStrModelVO(config.getData().getCustomer_type());
                customer_level = config.getStrModelVO(config.getData().getCustomer_level());
            }
        }
    }

    /**
     * Puts the form in its personal-customer default, wires the ID card, phone and scroll
     * listeners, and prepares the region picker. It also starts a device location that only feeds
     * add_address.
     */
    @Override
    protected void initView() {
        getConfig();
        tvInfoType.setTextClearable("个人客户");

        // Default type id sent as customer_type unless showType changes it. It goes with the
        // person field group being visible.
        tvInfoType.setTag("1");
        view.findViewById(R.id.ll_company).setVisibility(View.GONE);
        view.findViewById(R.id.ll_person).setVisibility(View.VISIBLE);

        if (App.getUser_2()!=null) {
            tvInfoSales.setText(App.getUser_2().getRealname());
        }

        initScrollView();
        etInfoIdcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A birthday that is already present is never overwritten, so a chosen date
                // survives later edits to the ID number.
                if (!TextUtils.isEmpty(tvInfoBirthday.getText().toString())) {
                    return;
                }
                try {
                    // For 18 characters, positions 6-10, 10-12 and 12-14 give year, month and day.
                    // A number whose characters 6 to 14 read 19900215 yields 1990-02-15, which is
                    // set only if isDate accepts it. Any exception thrown here is swallowed and
                    // leaves the birthday empty.
                    if (editable.toString().length() == 18 && ValidateUtil.IDCardValidate(editable.toString())) {
                        String s1 = editable.toString();
                        s1 = s1.substring(6, 10) + '-' + s1.substring(10, 12) + '-' + s1.substring(12, 14);
                        if (ValidateUtil.isDate(s1)) {
                            tvInfoBirthday.setTextClearable(s1);
                        }
                    } else if (editable.toString().length() == 15 && ValidateUtil.IDCardValidate(editable.toString())) {
                        // 15-digit cards hold the birth date as YYMMDD at positions 6-12
                        String s1 = editable.toString();
                        s1 = "19" + s1.substring(6, 8) + '-' + s1.substring(8, 10) + '-' + s1.substring(10, 12);
                        if (ValidateUtil.isDate(s1)) {
                            tvInfoBirthday.setTextClearable(s1);
                        }
                    }
                } catch (Exception e) {
                }

            }
        });

        // Each phone field gets its own PhoneTextWatcher instance.
        etInfoTel.addTextChangedListener(new PhoneTextWatcher(mContext));
        etInfoSpareTel.addTextChangedListener(new PhoneTextWatcher(mContext));
        etInfoJSPhone.addTextChangedListener(new PhoneTextWatcher(mContext));

        // initAddress must run before any showAddress call, because showAddress uses
        // mChangeAddressPopwindow without a null check.
        initAddress();
        initLocation2();

    }

    /**
     * setOnScrollChangeListener exists only from API 23, so on older devices neither the listener
     * nor the scrollView field is set.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void initScrollView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            scrollView = (ScrollView) view.findViewById(R.id.scrollView);
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // A jump of more than 15 pixels in one callback hides the keyboard. Scrolling
                    // from 100 to 120 gives 20 and hides it; from 100 to 110 it stays.
                    int offset = Math.abs(scrollY -oldScrollY);
                    if (offset>15)
                        SystemUtils.hideKeyboard(getActivity());

                }
            });


        }
    }

    private ScrollView scrollView;
    /**
     * Locks the form after a save by hiding the save button and disabling every input and selector
     * field. The image view stays enabled, but onViewClicked's isEnable check keeps its popup from
     * opening.
     */
    public void setEnable() {
        view.findViewById(R.id.tv_ok).setVisibility(View.GONE);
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

        etInfoJS.setEnabled(false);
        etInfoJSPhone.setEnabled(false);
        etInfoZhen.setEnabled(false);
        tvInfoFollowup.setEnabled(false);

    }

    /**
     * Validates the form field by field and builds the request map, returning null at the first
     * failure after a validator or toast has told the user. The check order is type, level, name,
     * phone, type-specific ID fields, spare phone, follow-up date, source, region, introducer,
     * then area. Optional values are added only when non-empty. It sets no field of this class, so
     * the two calls from onViewClicked and addInfo produce the same map.
     */
    private Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        if (!ValidateUtil.verifyTextView(tvInfoType, mContext, "请选择客户类别"))
            return null;
        if (!ValidateUtil.verifyTextView(tvInfoLevel, mContext, "请选择重要级别"))
            return null;


        // Both ids come from the views' tags, not from their shown text.
        map.put("customer_type", tvInfoType.getTag().toString());
        map.put("customer_level", tvInfoLevel.getTag().toString());


        if (!ValidateUtil.verifyEditText(etInfoName))
            return null;
        if (!ValidateUtil.verifyEditText(etInfoTel))
            return null;
        if (!ValidateUtil.isCellPhone(etInfoTel.getText().toString())) {
            ToastUtils.shortToast(mContext, "电话号码格式有误");
            return null;
        }

        map.put("customer_name", etInfoName.getText().toString());
        map.put("telephone", etInfoTel.getText().toString());

        String strType = tvInfoType.getText().toString().trim();
        // Branches on the shown text, not the tag. Only "个人客户" takes the ID-card path; any other
        // type requires a company name.
        if (strType.equals("个人客户")) {

            // An exception from IDCardValidate is swallowed and the card is sent unchecked. An
            // empty card is still sent, as an empty string.
            try {
                if (!TextUtils.isEmpty(etInfoIdcard.getText().toString())) {
                    if (!ValidateUtil.IDCardValidate(etInfoIdcard.getText().toString())) {
                        ToastUtils.shortToast(mContext, "身份证号码有误");
                        return null;
                    }
                }
            } catch (Exception e) {

            }

            map.put("customer_card", etInfoIdcard.getText().toString());

        } else {

            if (!ValidateUtil.verifyEditText(etInfoCompany))
                return null;

            map.put("company_name", etInfoCompany.getText().toString());
            map.put("company_code", etInfoIdcompany.getText().toString());

        }
        if (!TextUtils.isEmpty(etInfoContacts.getText().toString())) {
            // Keep the key as written; it is the name this request sends.
            map.put("comapny_contact", etInfoContacts.getText().toString());
        }

        if (!TextUtils.isEmpty(etInfoSpareTel.getText().toString())) {
            if (!ValidateUtil.isCellPhone(etInfoSpareTel.getText().toString())) {
                ToastUtils.shortToast(mContext, "电话号码格式有误");
                return null;
            }
            map.put("phone", etInfoSpareTel.getText().toString());
        }
        String strBirth = tvInfoBirthday.getText().toString();
        if (!TextUtils.isEmpty(strBirth)) {

            map.put("customer_birthday", strBirth);
        }

//下次跟进日期
        if (!ValidateUtil.verifyTextView(tvInfoFollowup, mContext, "请选择客户下次跟进日期"))
            return null;

        if (!ValidateUtil.verifyTextView(tvInfoFrom, mContext, "请选择客户来源"))
            return null;
        if (!ValidateUtil.verifyTextView(tvInfoAddress, mContext, "请选择所在地"))
            return null;

        map.put("next_follow_time",tvInfoFollowup.getText().toString());
        map.put("source_id", tvInfoFrom.getTag().toString());
        String sources = tvInfoFrom.getText().toString();

        // Only these two sources require an introducer name. The introducer phone stays optional
        // but must pass isCellPhone when given.
        if ("朋友介绍".equals(sources) || "老客户转介绍".equals(sources)) {
            if (!ValidateUtil.verifyEditText(etInfoJS, "请填写介绍人姓名"))
                return null;

            map.put("introducer_name", etInfoJS.getText().toString());
            String jsp = etInfoJSPhone.getText().toString();
            if (!TextUtils.isEmpty(jsp)) {
                if (!ValidateUtil.isCellPhone(jsp)) {
                    ToastUtils.shortToast(mContext, "介绍人电话格式有误");
                    return null;
                }
                map.put("introducer_phone", jsp);
            }
        }

        // strProvince starts with a default and is replaced only by preferences or picker results,
        // so it is empty only when one of those supplied an empty name.
        if (TextUtils.isEmpty(strProvince)) {
            ToastUtils.shortToast(mContext, "请重新选择正确的省市县地区");
            return null;
        }
        // Area id order is the location AdCode first, then the picker's area, city and province
        // tags. For example, with no AdCode, an empty area tag and a set city tag, the city id is
        // sent.
        if(!TextUtils.isEmpty(AdCode)){
          map.put("area_id", AdCode);
        }else {
            String area_code = tagText(tvInfoAddress, R.id.id_area);
            if (TextUtils.isEmpty(area_code))
                area_code = tagText(tvInfoAddress, R.id.id_city);
            if (TextUtils.isEmpty(area_code))
                area_code = tagText(tvInfoAddress, R.id.id_province);

            if (TextUtils.isEmpty(area_code)) {
                ToastUtils.shortToast(mContext, "请重新选择正确的省市县地区");
                return null;
            }

            map.put("area_id", area_code);
        }




        String jdAddress = etInfoZhen.getText().toString();
        if (!TextUtils.isEmpty(jdAddress)) {
            map.put("street", jdAddress);
        }
        String dnAddress = etInfoAddressDetail.getText().toString();
        if (!TextUtils.isEmpty(dnAddress)) {
            map.put("address", dnAddress);
        }

        // Uses default double formatting, for example "22.5,113.9".
        if (currLatlng!=null){
            map.put("coordinate", currLatlng.latitude+","+currLatlng.longitude);
        }

        String strContent=etInfoVoice.getText().toString();
        if(!TextUtils.isEmpty(strContent))
        {
            map.put("remarks",strContent);
        }

        // meAddress is the device's own address from initLocation2, which is separate from the
        // customer address.
        if (!TextUtils.isEmpty(meAddress)){
            map.put("add_address",meAddress);
        }

        return map;
    }

    // Tag value as text; an unset tag counts as empty
    private String tagText(View v, int key) {
        Object tag = v.getTag(key);
        return tag == null ? "" : tag.toString();
    }


    /**
     * Last step of the submit chain. It rebuilds and rechecks the map, adds customer_img when an
     * uploaded path is given, and posts the customer. The request runs on the io scheduler and its
     * results arrive on the main thread; onError and onCompleted each close the progress dialog.
     */
    private void addInfo(String path) {
        Map<String, String> params = getParams();
        if (params == null) {
            return;
        }
        if (!TextUtils.isEmpty(path)) {
            params.put("customer_img", path);
        }

        ProgressUtils.showProgress(mContext, "提交中...");
            RetrofitUtils.getInstance().getCustomerService()
                    .myCusadd(params).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(new Observer<BaseEntity>() {
                @Override
                public void onCompleted() {
                    ProgressUtils.disShowProgress();

                }

                @Override
                public void onError(Throwable throwable) {
                    ProgressUtils.disShowProgress();
                    ToastUtils.shortToast(mContext, "保存失败，请检查网络");
                }

                @Override
                public void onNext(BaseEntity baseEntity) {
                    LogUtils.info("wlb", baseEntity.toString());
                    // Status 1 means saved. Any other status only shows the server's detail text
                    // and leaves the form editable.
                    if (baseEntity.getStatus() == 1) {
                        ToastUtils.shortToast(mContext, baseEntity.getDetail());
                        // The text of data must be a JSON object holding cusid. On a JSONException
                        // the lock and the events are skipped, although the success toast has
                        // already shown.
                        String cusid = baseEntity.getData().toString();
                        try {

                            JSONObject jsb=new JSONObject(cusid);
                            String cusid2=jsb. getString("cusid");

                            isEnable = false;
                            setEnable();
                            // A save without a coordinate reports 0,0, so the event string still
                            // has three parts.
                            if (currLatlng == null) {
                                currLatlng = new LatLng(0, 0);
                            }

                            // Payload format is cusid:lat:lon, for example 123:22.5:113.9, or
                            // 123:0.0:0.0 without a coordinate.
                            EventBus.getDefault().post(new EventCustomerAdd(1,cusid2+":"+currLatlng.latitude+":"+currLatlng.longitude));

                            EventBus.getDefault().post(new MessageEvent("ribaojike"));


                        } catch (JSONException e) {
                            e.printStackTrace();


                        }

                    }
                    else{
                        ToastUtils.shortToast(mContext, baseEntity.getDetail());
                    }
                }
            });

    }


    @OnClick({R.id.tv_info_type, R.id.tv_info_level, R.id.iv_info_img, R.id.tv_info_birthday,
            R.id.iv_phone,R.id.iv_phone_js,R.id.iv_fu_map,R.id.et_info_address_detail,
            R.id.tv_info_from,R.id.tv_info_address,R.id.iv_map_clear,R.id.tv_info_followup,R.id.iv_info_voice, R.id.iv_contacts, R.id.tv_ok})
    public void onViewClicked(View view) {
        // The save button validates here, so errors show before the follow-up request; pathImg
        // decides later whether uploadImg runs. Afterwards the method falls through to the switch,
        // which has no tv_ok case.
        if (view.getId() == R.id.tv_ok) {
            if (!TextUtils.isEmpty(pathImg)) {
                if (getParams() != null)
                    getFollwoUpDay(pathImg);
            } else {
                if (getParams() == null)
                    return;
                else{

                    getFollwoUpDay("");

                }
            }

        }

        // After a save, every tap is ignored; the save button is hidden by then.
        if (!isEnable){
            return;
        }
        switch (view.getId()) {
            case R.id.tv_info_address:
                // Region can only be picked by hand while the detail address is empty. Once a
                // location or the map filled it, iv_map_clear must empty it first.
                if (TextUtils.isEmpty(etInfoAddressDetail.getText().toString())){
                    showAddress(mContext, (ClearTextView) view);
                }else{
                    ToastUtils.shortToast(mContext,"如需要修改请先选择详细地址");
                }

                break;
            case R.id.iv_fu_map:{
                    // Navigation needs a destination, so without a coordinate the tap does
                    // nothing.
                    if (currLatlng != null) {
                        goNaviAddress();
                    }
            }
            break;
            case R.id.iv_info_voice:{
                showVoice(view);
            }
            break;
            case R.id.tv_info_type: {
                showType(view);
            }
            break;
            case R.id.tv_info_followup: {
                    PopupWindowUtils.showData(mContext,tvInfoFollowup);

            }
            break;
            case R.id.tv_info_level: {
                PopupWindowUtils.showPWLIstC(mContext, view,Arrays.asList(customer_level));

            }
            break;
            case R.id.tv_info_birthday:
                showData(view);
                break;
            case R.id.tv_info_from: {
                // Rows come from source_id, and each pick is split by MenuUtil into a display name
                // and an id.
                final PupWndList list = new PupWndList(mContext, Arrays.asList(source_id));
                final PopupWindow popuwind = PopupWindowUtils.showPopupWindow(tvInfoFrom, list);

                list.setPopWndListListener(new PopWndListListener() {
                    @Override
                    public void SelectSingle(int position) {
                        String from = MenuUtil.getArraysKey(source_id[position]);
                        String id = MenuUtil.getArraysValue(source_id[position]);
                        tvInfoFrom.setTextClearable(from);
                        tvInfoFrom.setTag(id);

                        // Choosing "外拓" starts a device fix unless setLatlng already supplied the
                        // coordinate. Each fix overwrites currLatlng, AdCode and both address
                        // fields.
                        if ("外拓".equals(from)) {
                            if(!isMap){
                                initLocation();
                            }
                           linearLayout(R.id.ll_js).setVisibility(View.GONE);

                        } else if ("朋友介绍".equals(from) || "老客户转介绍".equals(from)) {
                            linearLayout(R.id.ll_js).setVisibility(View.VISIBLE);

                        } else {
                            linearLayout(R.id.ll_js).setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void Cancel() {
                        popuwind.dismiss();
                    }
                });
            }
            break;
            case R.id.et_info_address_detail: {
                    // The map picker needs fine location permission. With a coordinate, the picker
                    // receives it as lat and lon extras, and its answer is handled under
                    // REQUEST_MAP_CODE.
                    String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
                    if (PermissionCheckUtil.checkPermissions(mContext, permissions)) {
                        SystemUtils.hideKeyboard(getActivity());

                        if (currLatlng != null) {
                            startActivityForResult(new Intent(mContext, WXMapAddressActivity.class).
                                    putExtra("lat", currLatlng.latitude)
                                    .putExtra("lon", currLatlng.longitude), REQUEST_MAP_CODE);

                        } else {
                            startActivityForResult(new Intent(mContext, WXMapAddressActivity.class), REQUEST_MAP_CODE);

                        }
                    } else {
                        PermissionCheckUtil.requestPermissions(getActivity(), permissions, "定位权限");
                }

            }
            break;
            case R.id.iv_phone: {
                // The three contact buttons share the READ_CONTACTS check and the system contact
                // picker. Only the request code differs, and it decides which fields
                // onActivityResult fills.
                if (PermissionCheckUtil.checkPermissions(mContext, permissions)) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                            REQUEST_PHONE_CODE);
                } else {
                    PermissionCheckUtil.requestPermissions(getActivity(), permissions, "读取手机联系人权限");
                }
            }
            break;
            case R.id.iv_contacts: {
                if (PermissionCheckUtil.checkPermissions(mContext, permissions)) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                            REQUEST_CONTACTS_CODE);
                } else {
                    PermissionCheckUtil.requestPermissions(getActivity(), permissions, "读取手机联系人权限");
                }
            }
            break;
            case R.id.iv_phone_js: {
                if (PermissionCheckUtil.checkPermissions(mContext, permissions)) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                            REQUEST_PHONE_JS_CODE);
                } else {
                    PermissionCheckUtil.requestPermissions(getActivity(), permissions, "读取手机联系人权限");
                }
            }
            break;
            case R.id.iv_info_img:
                showImg(view);
                break;
            case R.id.iv_map_clear:
                // Clears the detail address and every location value, so area_id falls back to the
                // picker tags and no coordinate is sent. The region text is left unchanged.
                etInfoAddressDetail.setText("");
                AdCode = "";
                currLatlng = null;

                break;
        }
    }

    /**
     * Starts navigation to currLatlng. It tries the AMap app first, then a second map app by its
     * intent URI, and otherwise offers a download. Callers must ensure currLatlng is non-null.
     */
    private void goNaviAddress(){

        String mAppName = mContext.getResources().getString(R.string.app_name);
        String dCountry = etInfoAddressDetail.getText().toString();
        double dlat = currLatlng.latitude;
        double dlon = currLatlng.longitude;

        //高德APP导航
        boolean isAmapInstalled = ApkUtils.isAvilible(mContext, "com.autonavi.minimap");
        //百度APP导航
        boolean isBaiDuInstalled = ApkUtils.isAvilible(mContext, "com.baidu.BaiduMap");
        if (isAmapInstalled) {
            //高德APP导航
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The destination goes in dlat, dlon and dname, sourceApplication carries the app
            // name, and dev and t are fixed at 0.
            StringBuffer stringBuffer = new StringBuffer("amapuri://route/plan/?")
                    .append("sourceApplication=").append(mAppName)
                    .append("&dlat=").append(dlat)
                    .append("&dlon=").append(dlon)
                    .append("&dname=").append(dCountry)
                    .append("&dev=").append(0)
                    .append("&t=").append(0);
            intent.setData(Uri.parse(stringBuffer.toString()));
            intent.setPackage("com.autonavi.minimap");
            mContext.startActivity(intent);
        } else if (isBaiDuInstalled) {
            try {
                // Intent.getIntent parses an intent: URI. A parse failure is swallowed and nothing
                // opens.
                Intent intent = Intent.getIntent("intent://map/direction?" +
                        "destination=latlng:" + dlat + "," + dlon + "|name:" + dCountry +        //终点
                        "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                mContext.startActivity(intent);
            } catch (URISyntaxException e) {
            }
        } else {
            // Shown only when neither navigation app is installed. Confirming opens the download
            // link in a new task, and the other button just closes the dialog.
            AlertUtils.alert(mContext, "您尚未安装高德地图，是否下载安装？",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://shouji.360tpcdn.com/170818/81ab90f9fb2ab3149cc59b2eb118b223/com.autonavi.minimap_6121.apk"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Shows the type list across the whole window from the bottom. A pick sets the text and tag
     * and switches between the company and person field groups.
     */
    private void showType( View view) {

        final List<String> typeList = Arrays.asList(customer_type);
        final PupWndList pupWndList = new PupWndList(mContext, typeList);
        final PopupWindow popWnd = new PopupWindow(pupWndList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.setFocusable(true);
        popWnd.showAtLocation(view.getRootView(), Gravity.BOTTOM, 0, 0);
        pupWndList.setPopWndListListener(new PopWndListListener() {
            @Override
            public void SelectSingle(int position) {
                // An entry "X|2" shows X and tags 2. A plain entry at index 0 is tagged with the
                // Integer 1, which getParams turns into "1" through toString.
                String[] s = typeList.get(position).split(("\\|"));
                ClearTextView ttt = (ClearTextView) view;
                ttt.setTextClearable(s[0]);

                view.setTag(s.length > 1 ? s[1] : position+1);
                // The group switch tests the whole entry for "个人客户", the same text getParams
                // compares against.
                if (typeList.get(position).contains("个人客户")) {
                    AddInfoFragment.this.view.findViewById(R.id.ll_company).setVisibility(View.GONE);
                    AddInfoFragment.this.view.findViewById(R.id.ll_person).setVisibility(View.VISIBLE);
                } else {
                    AddInfoFragment.this.view.findViewById(R.id.ll_company).setVisibility(View.VISIBLE);
                    AddInfoFragment.this.view.findViewById(R.id.ll_person).setVisibility(View.GONE);
                }
            }

            @Override
            public void Cancel() {
                popWnd.dismiss();
            }
        });
    }

    /**
     * Requests the microphone permission through the fragment and returns when it is missing.
     * Otherwise it shows the voice popup, whose recognized text replaces the remarks field.
     */
    private void showVoice(View v1){
        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        if (!PermissionCheckUtil.checkPermissions(mContext, permissions)) {

            PermissionCheckUtil.requestPermissions(this, permissions, "麦克风权限");
            return;
        }
        PupWndVoice pupWndVoice=new PupWndVoice(mContext);
        final PopupWindow popWnd = PopupWindowUtils.showPopupWindow(v1,pupWndVoice);
        pupWndVoice.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Voice(String sv) {

                editText(R.id.et_info_voice).setText(sv);

            }

            @Override
            public void Cancel() {
               popWnd.dismiss();
            }
        });
    }
    /**
     * Starts a device fix and fills the customer location from it: coordinate, address, AdCode,
     * region text and a rebuilt region picker. Each callback with a non-null location overwrites
     * these values.
     */
    private void initLocation(){
        LocationUtils.getInstance(mContext).startLocation(false);
        LocationUtils.getInstance(mContext).setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {

                    currLatlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    address = aMapLocation.getAddress();
                    etInfoAddressDetail.setText(address);
                    AdCode =  aMapLocation.getAdCode();
                    tvInfoAddress.setTextClearable(aMapLocation.getProvince() + " " + aMapLocation.getCity() + " " + aMapLocation.getDistrict());
                    setDefaultAddress(aMapLocation.getProvince(), aMapLocation.getCity(), aMapLocation.getDistrict());
                }
            }

        });
    }
    private String meAddress;
    /**
     * Records the device's own address as meAddress, which is sent as add_address. It never
     * touches the customer location fields.
     */
    private void initLocation2(){
        LocationUtils.getInstance(mContext).startLocation(false);
        LocationUtils.getInstance(mContext).setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    meAddress = aMapLocation.getAddress();
                }
            }
        });
    }

    /**
     * Fallback region names used until initAddress reads the stored preferences.
     */
    private String strProvince= "广东省",strCity= "深圳市",strArea= "南山区";
    /**
     * This listener and the one in setDefaultAddress write the three region tags that the area_id
     * fallback reads.
     */
    private void initAddress() {
        // Stored names preset the picker; the built-in names apply when nothing is stored.
        strProvince = SharePreferenceUtils.getStringValue("Province", "广东省");
        strCity = SharePreferenceUtils.getStringValue("City", "深圳市");
        strArea = SharePreferenceUtils.getStringValue("District", "南山区");
        mChangeAddressPopwindow =
                new ChangeAddressPopwindow2(mContext, strProvince, strCity, strArea);
        mChangeAddressPopwindow.setAddresskListener(new ChangeAddressPopwindow2.OnAddressCListener() {
            @Override
            public void onClick(String province, String city, String area, String proid, String cyid, String area_code) {
                strProvince = province;
                strCity = city;
                strArea = area;
                tvInfoAddress.setText(province + " " + city + " " + area);
                tvInfoAddress.setTag(R.id.id_province, proid);
                tvInfoAddress.setTag(R.id.id_city, cyid);
                tvInfoAddress.setTag(R.id.id_area, area_code);

            }

        });
    }
    /**
     * Builds a new region picker preset to the given names, after replacing 門, 別 and 區 with 门, 别
     * and 区. For example, a district "中西區" becomes "中西区". strProvince, strCity, strArea and the
     * region tags change only when the user picks in the new picker. A null name throws at the
     * first replace.
     */
    private void setDefaultAddress(String provinceName, String cityName, String districtName) {
        provinceName = provinceName.replace("門", "门");
        provinceName = provinceName.replace("別", "别");
        provinceName = provinceName.replace("區", "区");
        cityName = cityName.replace("門", "门");
        cityName = cityName.replace("別", "别");
        cityName = cityName.replace("區", "区");
        districtName = districtName.replace("門", "门");
        districtName = districtName.replace("別", "别");
        districtName = districtName.replace("區", "区");
        mChangeAddressPopwindow = null;
        mChangeAddressPopwindow =
                new ChangeAddressPopwindow2(mContext
                        , provinceName, cityName, districtName);
        // Like the listener in initAddress, this one records the names and sets the text and the
        // tags.
        mChangeAddressPopwindow.setAddresskListener(new ChangeAddressPopwindow2.OnAddressCListener() {
            @Override
            public void onClick(String province, String city, String area, String proid, String cyid, String area_code) {
                strProvince = province;
                strCity = city;
                strArea = area;
                tvInfoAddress.setText(province + " " + city + " " + area);
                tvInfoAddress.setTag(R.id.id_province, proid);
                tvInfoAddress.setTag(R.id.id_city, cyid);
                tvInfoAddress.setTag(R.id.id_area, area_code);
            }

        });

        // Hands the cleaned names to the new picker as its defaults.
        mChangeAddressPopwindow.setDefaultAddress(provinceName, cityName, districtName);
    }

    /**
     * Needs camera and storage permissions. It offers the camera and the gallery, plus a full view
     * once pathImg is set. Both pickers return under REQUEST_CAMERA_CODE with cropping on.
     */
    private void showImg(View view) {

        String permissions[] = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        //权限检查
        if (!PermissionCheckUtil.checkPermissions(mContext, permissions)) {
            PermissionCheckUtil.requestPermissions(getActivity(), permissions, "相机和存储权限");
            return;
        }


        PupWndList pupWndList;
        if(TextUtils.isEmpty(pathImg))
            pupWndList = new PupWndList(mContext, Arrays.asList("拍照", "本地图册"));
        else{
            pupWndList = new PupWndList(mContext, Arrays.asList("拍照", "本地图册","查看大图"));
        }
        final PopupWindow popWnd = PopupWindowUtils.showPopupWindow(view, pupWndList);
        pupWndList.setPopWndListListener(new PopWndListListener() {
            @Override
            public void SelectSingle(int position) {
                // Position 0 opens the picker straight into the camera through the TAKE extra.
                // Select limit and multi mode are set only on the gallery path.
                if (position == 0) {
                    ImagePicker.getInstance().setCrop(true);
                    Intent intent = new Intent(mContext, ImageGridActivity.class);
                    intent.putExtra("TAKE", true); // 是否是直接打开相机
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else if (position == 1) {

                    //打开选择,本次允许选择的数量
                    ImagePicker.getInstance().setCrop(true);
                    ImagePicker.getInstance().setSelectLimit(1);
                    ImagePicker.getInstance().setMultiMode(false);
                    Intent intent = new Intent(mContext, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else {
                    if(TextUtils.isEmpty(pathImg)){
                        return;
                    }
                    List<ImageVO> paths= new ArrayList<>();

                    ImageVO vo = new ImageVO();

                    if (pathImg.contains("http://")){
                        vo.setWebpathL(pathImg.replace("/thumb",""));
                        vo.setStatus(1);
                    }
                    else{
                        vo.setPath(pathImg);
                        vo.setStatus(11);
                    }
                    paths.add(vo);

                    startActivity(new Intent(mContext, PhotoviewListActivity.class).putExtra("paths",
                            (Serializable) paths).putExtra("isHavaDelete", false));
                }
            }

            @Override
            public void Cancel() {
                popWnd.dismiss();
            }
        });
    }

    /**
     * Birthday picker. Month and day go through getZero, then the date is refused if it is later
     * than today or less than 18 years back, and only a passing date is written. Only the year is
     * raised by 18: 2010-03-05 is checked as 2028-03-05 against today's date.
     */
    private void showData(View v) {

        final ClearTextView tv_fu = (ClearTextView) v;
        final ChangeDatePopwindow changeBirthDialog = new ChangeDatePopwindow(mContext);
        changeBirthDialog.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
        changeBirthDialog.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day) {
                month = StringUtils.getZero(month);
                day = StringUtils.getZero(day);
                String curdate = year + "-" + month + "-" + day;
                if (StringUtils.compareDate(curdate, StringUtils.getCurrentDate()) > 0) {
                    ToastUtils.shortToast(mContext, "不能早于当前日期");
                    return;
                }
                int ye = Integer.valueOf(year);
                String last18Year = (ye + 18) + "-" + month + "-" + day;
                if (StringUtils.compareDate(last18Year, StringUtils.getCurrentDate()) > 0) {
                    ToastUtils.shortToast(mContext, "不能小于18岁");
                    return;
                }


                tv_fu.setTextClearable(curdate);
            }
        });
    }

    /**
     * Resets the picker to the last confirmed names before showing it. It needs
     * mChangeAddressPopwindow from initAddress or setDefaultAddress.
     */
    private void showAddress(Context context, TextView view) {
        mChangeAddressPopwindow.setDefaultAddress(strProvince, strCity, strArea);
        mChangeAddressPopwindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Request codes for the activities started here. They must stay distinct, because
     * onActivityResult dispatches on them.
     */
    private static final int REQUEST_CAMERA_CODE = 4353;
    private static final int REQUEST_PHONE_CODE = 4354;
    private static final int REQUEST_CONTACTS_CODE = 4355;
    private static final int REQUEST_PHONE_JS_CODE = 4403;
    private static final int REQUEST_MAP_CODE = 4471;


    /**
     * Used by the three contact buttons. The map, voice and image paths declare local arrays of
     * the same name, which shadow this field there.
     */
    private final String[] permissions = new String[]{
            Manifest.permission.READ_CONTACTS,
    };

    /**
     * Dispatches on request code. The image request is accepted only with result code 1004, and
     * its items arrive under "extra_result_items". Every other request needs RESULT_OK and
     * non-null data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 1004 && data != null && REQUEST_CAMERA_CODE == requestCode) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null) {
                // Only the first item is used. Its local path is kept in pathImg for upload at
                // save time and shown as a circle.
                pathImg = images.get(0).path;
                ImageUtils.displayImageCircle(mContext, new File(images.get(0).path), iv_info_img);
            }
        } else if (resultCode == Activity.RESULT_OK && data != null && REQUEST_CONTACTS_CODE == requestCode) {
            Uri uri = data.getData();
            // managedQuery ties the cursor to the activity's lifecycle, so it is not closed here.
            Cursor cursor = getActivity().managedQuery(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToPosition(0)) {
                    cursor.moveToFirst();
                    ContactBen contactBen = SystemUtils.getContactPhone(cursor, mContext);

                    // The contacts request fills the contact name and the spare phone, not the
                    // customer's own fields.
                    editText(R.id.et_info_contacts).setText(contactBen.getName());
                    if (contactBen.getPhone() != null) {
                        // Spaces and hyphens are stripped, so "123 4567-890" becomes "1234567890".
                        String phone = contactBen.getPhone().replace(" ", "").replace("-", "");
                        editText(R.id.et_info_spare_tel).setText(phone);
                    }
                }

            }
        } else if (resultCode == Activity.RESULT_OK && data != null && REQUEST_PHONE_CODE == requestCode) {
            Uri uri = data.getData();
            Cursor cursor = getActivity().managedQuery(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToPosition(0)) {
                    cursor.moveToFirst();
                    ContactBen contactBen = SystemUtils.getContactPhone(cursor, mContext);
                    LogUtils.error("zzz", "getPhone" + contactBen.getPhone() + "getName" + contactBen.getName());
                    if (contactBen.getPhone() != null) {
                        String phone = contactBen.getPhone().replace(" ", "").replace("-", "");
                        // The phone request fills the customer's own phone and name.
                        editText(R.id.et_info_tel).setText(phone);
                    }
                    editText(R.id.et_info_name).setText(contactBen.getName());
                }

            }
        } else if (resultCode == Activity.RESULT_OK && data != null && REQUEST_PHONE_JS_CODE == requestCode) {
            Uri uri = data.getData();
            Cursor cursor = getActivity().managedQuery(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToPosition(0)) {
                    cursor.moveToFirst();
                    ContactBen contactBen = SystemUtils.getContactPhone(cursor, mContext);
                    if (contactBen.getPhone() != null) {
                        String phone = contactBen.getPhone().replace(" ", "").replace("-", "");
                        // The introducer request fills the introducer phone and name.
                        editText(R.id.et_info_jsPhone).setText(phone);
                    }
                    editText(R.id.et_info_js).setText(contactBen.getName());
                }

            }
        }else if (resultCode == Activity.RESULT_OK && data != null && REQUEST_MAP_CODE == requestCode) {

            // A missing coordinate extra becomes 0 here, unlike setLatlng, which ignores zeros.
            // Coordinate, detail address, AdCode and region text are all replaced from this
            // result.
            currLatlng =new LatLng(data.getDoubleExtra("latitude", 0),data.getDoubleExtra("longitude", 0));
            address = data.getStringExtra("address");
            etInfoAddressDetail.setText(address);
            LogUtils.info("address",address);
            AdCode = data.getStringExtra("AdCode");
            LogUtils.info("address",data.getStringExtra("Province")+"-"+data.getStringExtra("City")+"-"+data.getStringExtra("District"));
            tvInfoAddress.setText(data.getStringExtra("Province")+ " " + data.getStringExtra("City")+" " + data.getStringExtra("District"));
            setDefaultAddress(data.getStringExtra("Province"), data.getStringExtra("City"), data.getStringExtra("District"));

        }
    }

    /**
     * Local path of the picked image. When non-empty, the save chain uploads it before addInfo.
     */
    private String pathImg;

    /**
     * Copies the picked file with FileUtils.fileTofile and uploads it as the multipart fields
     * filename, type "1" and imgfile. On status 1 it continues with addInfo using the returned
     * imgurl. Any other status or a parse error ends the chain after the progress dialog closes.
     */
    private void uploadImg(String path) {


        LogUtils.error("wlb", "路径" + path);
        String pathD = FileUtils.fileTofile(mContext, path);
        File file = new File(pathD);

        ProgressUtils.showProgress(mContext, "上传中...");

        file.getName();


        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("filename", file.getName())
                .addFormDataPart("type", "1");

        LogUtils.error("wlb", "名字" + file.getName());

        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("imgfile", file.getName(), requestBody);
        List<MultipartBody.Part> parts = builder.build().parts();
        LogUtils.error("wlb", FileUtils.getFileName() + ".jpg");
        RetrofitUtils.getInstance().getCommonService()
                .uploadImg(parts).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                ProgressUtils.disShowProgress();

            }

            @Override
            public void onError(Throwable throwable) {
                ProgressUtils.disShowProgress();
                LogUtils.error("wlb", "图片" + throwable.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body is read once as text and parsed as JSON; imgurl sits under data.
                    JSONObject json = new JSONObject(responseBody.string());
                    if (json.optInt("status") == 1) {
                        String url = json.getJSONObject("data").optString("imgurl");

                        addInfo(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Second step of the save, which sends the chosen next follow-up date to the server. Status 1
     * continues straight to the upload or to addInfo. Any other status shows the server's detail
     * with a choice to continue anyway or reopen the date picker. The pathImg parameter shadows
     * the field and decides between uploadImg and addInfo.
     */
    private void getFollwoUpDay(final String pathImg) {
        ProgressUtils.showProgress(mContext, "提交中...");
        Map<String, String> map = new HashMap<>();
        map.put("next_follow_time", tvInfoFollowup.getText().toString());


        RetrofitUtils.getInstance().getRecordService()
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
                        ToastUtils.shortToast(mContext, "提交失败，请检查网络");
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if(baseEntity.getStatus()==1){

                            if (TextUtils.isEmpty(pathImg)) {

                                addInfo("");

                            } else {
                                uploadImg(pathImg);

                            }

                        }else{
                            // Continuing runs the same upload-or-save branch as status 1. The
                            // other button reopens the date picker, after which the user must
                            // press save again.
                            AlertUtils.alert(mContext, "温馨提示", baseEntity.getDetail(), "继续跟进", "前去修改",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, final int which) {


                                            if (TextUtils.isEmpty(pathImg)) {
                                                addInfo("");
                                            } else {
                                                uploadImg(pathImg);
                                            }


                                        }

                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            PopupWindowUtils.showData(mContext,tvInfoFollowup);
                                        }
                                    });
                        }
                    }
                });
    }
}

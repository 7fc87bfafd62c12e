/*
 * Screen for creating a market point on the map or viewing and editing an existing one, chosen by
 * whether an "id" extra is present. A new point takes its position from latitude/longitude extras
 * and reverse-geocodes them into an address; an existing one is loaded from the server and written
 * into the form by initBaseData. On confirm, getParams validates the form and builds the request.
 * New local photos are uploaded first and their returned paths joined with the kept server paths
 * before doSubmit or update is called. Images removed in the viewer are collected and deleted only
 * after an update succeeds.
 */
package net.galbemex.syy.ui.battlemap;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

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
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.ContactBen;
import net.galbemex.syy.bean.ImageVO;
import net.galbemex.syy.bean.MarketEntity;
import net.galbemex.syy.bean.MarketVO;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.eventbus.EventMapUpdate;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.MapServiceListener;
import net.galbemex.syy.listener.PhoneTextWatcher;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.ui.record.PhotoviewListActivity;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.ApkUtils;
import net.galbemex.syy.utils.FileUtils;
import net.galbemex.syy.utils.ImageUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.MapViewService;
import net.galbemex.syy.utils.MenuConfig;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.RoleUtils;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.utils.ValidateUtil;
import net.galbemex.syy.widget.PupWndList;
import net.galbemex.syy.widget.PupWndVoice;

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

public class AddMapCBActivity extends BaseActivity {

    /**
     * Request codes only need to differ from each other so onActivityResult can tell the
     * camera/gallery, image viewer, map picker and contact picker results apart.
     */
    private static final int REQUEST_CAMERA_CODE = 4353;
    private static final int REQUEST_PATH_CODE1 = 4386;
    private static final int REQUEST_MAP_CODE = 4471;
    //读取联系人
    private static final int REQUEST_CONTACTS_CODE = 4418;

    @BindView(R.id.et_market_name)
    EditText etMarketName;
    @BindView(R.id.tv_market_type)
    TextView tvMarketType;
    @BindView(R.id.tv_market_msg)
    TextView tvMarketMsg;
    @BindView(R.id.tv_market_wltype)
    TextView tvMarketWltype;
    @BindView(R.id.tv_market_brands)
    TextView tvMarketBrands;
    @BindView(R.id.et_market_person)
    EditText etMarketPerson;
    @BindView(R.id.et_market_phone)
    EditText etMarketPhone;
    @BindView(R.id.iv_contacts)
    ImageView ivContacts;
    @BindView(R.id.tv_market_hd)
    TextView tvMarketHd;
    @BindView(R.id.et_info_voice)
    EditText etInfoVoice;
    @BindView(R.id.iv_info_voice)
    ImageView ivInfoVoice;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.iv_fu_map)
    ImageView ivFuMap;
    @BindView(R.id.et_info_address_detail)
    TextView etInfoAddressDetail;
    @BindView(R.id.ll_type1)
    LinearLayout llType1;
    @BindView(R.id.ll_type2)
    LinearLayout llType2;
    @BindView(R.id.ll_type3)
    LinearLayout llType3;
    /**
     * The type arrays are indexed by the 1-based numbers stored in view tags, so a tag n always
     * refers to element n-1 of its array.
     */
    @BindArray(R.array.market)
    String[] market;
    @BindArray(R.array.market_msg)
    String[] market_msg;
    @BindArray(R.array.market_type)
    String[] market_type;
    @BindArray(R.array.market_act)
    String[] market_act;
    /**
     * May be replaced in getConfig by the brand list from the menu config, so the brand popup
     * shows the configured list when one is present.
     */
    @BindArray(R.array.goal_brands)
    String[] goal_brands;
    @BindArray(R.array.market_msg_ids)
    String[] market_msg_ids;

    /**
     * Position sent as "coordinate"; it comes from the intent extras, the loaded record or the map
     * picker, and getParams refuses to submit while it is null.
     */
    private LatLng currLatlng = null;
    private Double latitude = 0d, longitude = 0d;
    /**
     * Both come from reverse geocoding, the loaded record or the map picker; getParams requires
     * both to be non-empty before it builds a request.
     */
    private String address = "", adCode = "";//当前地址
    private MapViewService mapViewService;
    /**
     * True only after initBaseData finds the user may edit a loaded record; it also decides
     * whether confirm calls update (true) or doSubmit (false).
     */
    private boolean isEdit = false;
    /**
     * Photo grid model: status 1 is a path already on the server, 4 is a picked local file, and -2
     * is the add-photo tile, which is kept as the last entry so new picks can be inserted just
     * before it.
     */
    private List<ImageVO> ImgList = new ArrayList<>();
    private String id;
    private MarketVO bean;
    private Bundle savedInstanceState;
    private boolean isDingche = false;
    /**
     * Server images the user removed in the viewer, added up across visits and cleared only after
     * a successful update has sent them for deletion.
     */
    private List<ImageVO> delpaths = new ArrayList<>();
    /**
     * Comma-joined web paths of removed images, filled by the confirm handler and consumed by
     * update's success callback.
     */
    private String pendingDelImgs = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_add_map_cb;
    }

    /**
     * Must run before any brand popup is shown, because it may swap the array bound from resources
     * for the configured one; a missing config or data leaves the resource array in place.
     */
    private void getConfig() {
        MenuConfigEntity config = MenuConfig.getInstance(mActivity).getConfig();
        if (config != null && config.getData() != null) {
            goal_brands = config.getData().getStrGoal_brands();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        getConfig();
        // An empty id means a new market; otherwise it is the server id used to load the record
        // and sent back by update.
        id = getIntent().getStringExtra("id");
        // Sets up the grid and its adapter before anything calls notifyDataSetChanged on it, since
        // initBaseData calls it on the adapter without a null check.
        initImageList();
        initTitle(TextUtils.isEmpty(id) ? "增加市场" : "市场详情");
        if (TextUtils.isEmpty(id)) {
            latitude = getIntent().getDoubleExtra("latitude", 0);
            longitude = getIntent().getDoubleExtra("longitude", 0);
            // A zero coordinate is treated as not supplied, so no position or address is set and
            // the user has to pick one on the map before getParams will pass.
            if (latitude != 0 && longitude != 0) {
                currLatlng = new LatLng(latitude, longitude);
                mapViewService = new MapViewService();
                mapViewService.GeoGetAddress(mActivity, new LatLonPoint(latitude, longitude));
                // The geocoder result fills address and adCode, which getParams needs; until it
                // arrives a submit is refused with the location error toast.
                mapViewService.setMapServiceListener(new MapServiceListener() {
                    @Override
                    public void GetAddress(RegeocodeResult result) throws Exception {
                        address = result.getRegeocodeAddress().getFormatAddress();
                        adCode = result.getRegeocodeAddress().getAdCode();
                        etInfoAddressDetail.setText(address);
                    }
                });
            }
        } else {
            // The confirm button stays hidden until initBaseData has the record and can decide
            // whether this user may edit it.
            isEdit = false;
            tvOk.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            tvOk.setText("修改");
            //获取详情数据
            getBaseMessage(id);
        }
        etMarketPhone.addTextChangedListener(new PhoneTextWatcher(mActivity));
    }

    /**
     * 获取基本信息
     */
    private void getBaseMessage(String id) {
        // The progress dialog is closed by onCompleted or onError; onNext only fills the form or
        // shows the server's detail message when status is not 1.
        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getMapService().getMarketInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MarketEntity>() {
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
                    public void onNext(MarketEntity entity) {
                        if (entity.getStatus() == 1) {
                            bean = entity.getData();
                            initBaseData(bean);
                        } else {
                            ToastUtils.longToast(mActivity, entity.getDetail());
                        }
                    }
                });
    }


    /**
     * 基本信息
     */
    private void initBaseData(MarketVO data) {
        // Editing is allowed for non-employees and for the employee whose real name matches the
        // record's; everyone else sees the form with the confirm button hidden.
        if (null == data) return;
        if (!RoleUtils.checkIsEmployee()) isEdit = true;
        if (App.getUser_2().getRealname().equals(data.getRealname())) isEdit = true;
        tvOk.setVisibility(isEdit ? View.VISIBLE : View.GONE);

        etMarketName.setText(data.getName());
        etInfoVoice.setText(data.getContent());
        etInfoAddressDetail.setText(data.getAddress());
        address = data.getAddress();
        adCode = data.getArea_id();
        // The coordinate is stored as "lat,lon"; a value that does not split into exactly two
        // parts leaves currLatlng unchanged, for example null when no position was set.
        if (!TextUtils.isEmpty(data.getCoordinate())) {
            String[] split = data.getCoordinate().split(",");
            if (split.length == 2)
                currLatlng = new LatLng(Double.valueOf(split[0]), Double.valueOf(split[1]));
        }

        // Server images are rebuilt as status-1 entries from the comma list; the add tile is
        // appended only for editable records, so read-only viewers cannot add photos.
        ImgList.clear();
        String imges = data.getImges();
        if (!TextUtils.isEmpty(imges)) {
            String[] split = imges.split(",");
            for (int i = 0; i < split.length; i++) {
                ImgList.add(new ImageVO(split[i]));
            }
        }
        if (isEdit) {
            ImageVO imageVO = new ImageVO("增加图标", -2);
            ImgList.add(imageVO);
        }
        recycleView.getAdapter().notifyDataSetChanged();

        // A record without a parent type is treated as "0", meaning its type value is itself the
        // top-level market index; e.g. type "2" shows market[1] with tag "2".
        if (TextUtils.isEmpty(data.getP_type())) {
            data.setP_type("0");
        }
        if ("0".equals(data.getP_type())) {
            tvMarketType.setText(market[Integer.valueOf(data.getType()) - 1]);
            tvMarketType.setTag(data.getType());
        } else {
            tvMarketType.setText(market[Integer.valueOf(data.getP_type()) - 1]);
            tvMarketType.setTag(data.getP_type());
        }

        // Decodes the stored type back into the sub-list position, inverse of getParams: types
        // 11–16 map to market_msg indexes 0–5 (tag type-10), larger ones to index type-28 (tag
        // type-27); e.g. type 34 gives index 6 and tag "7".
        if ("1".equals(data.getP_type())) {
            if (!"0".equals(data.getP_type())) {
                if (Integer.valueOf(data.getType()) <= 16) {
                    tvMarketMsg.setText(market_msg[Integer.valueOf(data.getType()) - 11]);
                    tvMarketMsg.setTag((Integer.valueOf(data.getType()) - 11 + 1) + "");
                } else {
                    tvMarketMsg.setText(market_msg[Integer.valueOf(data.getType()) - 34 + 6]);
                    tvMarketMsg.setTag((Integer.valueOf(data.getType()) - 34 + 6 + 1) + "");
                }
            }
            llType1.setVisibility(View.VISIBLE);
        } else if ("2".equals(data.getP_type())) {
            if (!"0".equals(data.getP_type())) {
                tvMarketWltype.setText(market_type[Integer.valueOf(data.getType()) - 21]);
                tvMarketWltype.setTag(Integer.valueOf(data.getType()) - 21 + 1 + "");
            }
            llType2.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.getBrand_show())) {
                tvMarketBrands.setText(data.getBrand_show());
                tvMarketBrands.setTag(data.getBrand());
            }
            etMarketPerson.setText(data.getContactor());
            etMarketPhone.setText(data.getPhone());
        } else if ("3".equals(data.getP_type())) {
            if (!"0".equals(data.getP_type())) {
                tvMarketHd.setText(market_act[Integer.valueOf(data.getType()) - 31]);
                tvMarketHd.setTag(Integer.valueOf(data.getType()) - 31 + 1 + "");
            }
            llType3.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_market_type, R.id.tv_market_msg, R.id.tv_market_wltype, R.id.tv_market_brands,
            R.id.iv_contacts, R.id.tv_market_hd, R.id.iv_info_voice, R.id.tv_ok, R.id.iv_fu_map, R.id.et_info_address_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Without location permission this tap only requests it; the map picker opens on a
            // later tap once granted, centred on the current position when one is known.
            case R.id.et_info_address_detail:
                String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
                if (!PermissionCheckUtil.checkPermissions(mActivity, perms)) {
                    PermissionCheckUtil.requestPermissions(mActivity, perms, "定位权限");
                } else {
                    if (currLatlng != null) {
                        startActivityForResult(new Intent(mActivity, WXMapAddressActivity.class)
                                .putExtra("lat", currLatlng.latitude).putExtra("lon", currLatlng.longitude), REQUEST_MAP_CODE);
                    } else {
                        startActivityForResult(new Intent(mActivity, WXMapAddressActivity.class), REQUEST_MAP_CODE);
                    }
                }
                break;
            // Stores the 1-based position in the tag, which getParams reads as the market kind,
            // and shows only the matching one of the three detail sections.
            case R.id.tv_market_type:
                PupWndList list = new PupWndList(mActivity, Arrays.asList(market));
                PopupWindow mPopWnd = PopupWindowUtils.showPopupWindow(tvMarketType, list);
                list.setPopWndListListener(new PopWndListListener() {
                    @Override
                    public void Cancel() {
                        mPopWnd.dismiss();
                    }

                    @Override
                    public void SelectSingle(int position) {
                        tvMarketType.setText(market[position]);
                        tvMarketType.setTag(position + 1);
                        llType1.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                        llType2.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                        llType3.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
                    }
                });
                break;
            // The remaining pickers hand the view to PopupWindowUtils.showPWLIstT, which fills its
            // text; getParams reads each tag as a 1-based number.
            case R.id.tv_market_msg:
                PopupWindowUtils.showPWLIstT(mActivity, view, Arrays.asList(market_msg));
                break;
            case R.id.tv_market_wltype:
                PopupWindowUtils.showPWLIstT(mActivity, view, Arrays.asList(market_type));
                break;
            case R.id.tv_market_brands:
                PopupWindowUtils.showPWLIstT(mActivity, view, Arrays.asList(goal_brands));
                break;
            case R.id.tv_market_hd:
                PopupWindowUtils.showPWLIstT(mActivity, view, Arrays.asList(market_act));
                break;
            // Reading contacts needs permission; once granted the system contact picker's result
            // is handled under REQUEST_CONTACTS_CODE in onActivityResult.
            case R.id.iv_contacts:
                String[] perms6 = {Manifest.permission.READ_CONTACTS};
                if (!PermissionCheckUtil.checkPermissions(mActivity, perms6)) {
                    PermissionCheckUtil.requestPermissions(mActivity, perms6, "读取手机联系人权限");
                } else {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_CONTACTS_CODE);
                }
                break;
            case R.id.iv_info_voice:
                showVoice(view);
                break;
            case R.id.tv_ok:
                // Validation runs here first so a bad form stops before any upload; doSubmit and
                // update call getParams again to build the actual request.
                Map<String, String> params = getParams();
                if (params == null) return;

                //原始图片
                List<ImageVO> new_imgs = new ArrayList<>();
                //网络图片
                StringBuffer imgBuffer = new StringBuffer();
                // Local picks go to the upload and server images are joined into a list, with a
                // leading comma stripped below; e.g. web paths "x" and "y" give ",x,y" and then
                // "x,y". The add tile (status -2) is skipped.
                for (ImageVO vo : ImgList) {
                    if (vo.getStatus() == 4) {
                        new_imgs.add(vo);
                    } else if (vo.getStatus() == 1) {
                        imgBuffer.append("," + vo.getWebpath());
                    }
                }

                if (new_imgs.size() > 0) {
                    uploadImg(new_imgs, imgBuffer.length() > 0 ? imgBuffer.substring(1) : "");
                } else {
                    if (isEdit)
                        update(imgBuffer.length() > 0 ? imgBuffer.substring(1) : "", false);
                    else
                        doSubmit(imgBuffer.length() > 0 ? imgBuffer.substring(1) : "", false);
                }
                // The delete request is held until the update succeeds. When nothing was removed,
                // the case ends here.
                if (delpaths == null || delpaths.size() == 0) return;
                // Only server images need deleting; a removed status-4 pick never reached the
                // server, so it is left out of the list.
                StringBuffer buffer = new StringBuffer();
                for (ImageVO vo : delpaths) {
                    if (vo.getStatus() == 1)
                        buffer.append("," + vo.getWebpath());
                }
                String delimgs = "";
                if (buffer.length() > 0)
                    delimgs = buffer.substring(1);
                LogUtils.error("wlb", delimgs);
                // Setting this after the request has started still works, because the response is
                // delivered on the main thread only after this click handler has returned.
                pendingDelImgs = delimgs;
                break;
            // Navigation needs a destination, so the button does nothing until a position is
            // known.
            case R.id.iv_fu_map:
                if (currLatlng != null) {
                    goNaviAddress();
                }
                break;
        }
    }

    /**
     * 打开地图导航（高德或百度）
     */
    private void goNaviAddress() {
        // The address text is passed as the destination name in both navigation URIs, and the
        // coordinates come from currLatlng, which the caller has checked is not null.
        String appName = mActivity.getResources().getString(R.string.app_name);
        String dname = etInfoAddressDetail.getText().toString();
        double dlat = currLatlng.latitude;
        double dlon = currLatlng.longitude;
        boolean isExist_GD = ApkUtils.isAvilible(mActivity, "com.autonavi.minimap");
        boolean isExist_BD = ApkUtils.isAvilible(mActivity, "com.baidu.BaiduMap");
        // The AMap app is preferred; if it is missing, the second map app checked by package name
        // is tried, and if neither is installed the user is offered a download.
        if (isExist_GD) {
            Intent intent = new Intent();
            //导航
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            intent.setData(Uri.parse("amapuri://route/plan/?sourceApplication=" + appName + "&dlat=" + dlat + "&dlon=" + dlon
                    + "&dname=" + dname + "&dev=0&t=0"));
            //启动该页面即可
            intent.setPackage("com.autonavi.minimap");
            mActivity.startActivity(intent);
        } else if (isExist_BD) {
            try {
                // A malformed URI throws URISyntaxException, which is caught and ignored, so
                // nothing happens on the tap.
                Intent intent = Intent.getIntent("intent://map/direction?" +
                        "destination=latlng:" + dlat + "," + dlon + "|name:" + dname +         //终点
                        "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                mActivity.startActivity(intent); // 启动调用
            } catch (URISyntaxException e) {

            }

        } else {
            AlertUtils.alert(mActivity, "您尚未安装高德地图，是否下载安装？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shouji.360tpcdn.com/170818/81ab90f9fb2ab3149cc59b2eb118b223/com.autonavi.minimap_6121.apk"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * The istrue flag means a progress dialog is already showing from uploadImg, so it is not
     * opened a second time; this subscriber closes it either way.
     */
    private void doSubmit(String imgs, boolean istrue) {
        Map<String, String> params = getParams();
        if (params == null) return;
        params.put("imges", imgs);
        if (!istrue) ProgressUtils.showProgress(mActivity, "上传中...");
        RetrofitUtils.getInstance().getMapService().addMarket(params)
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
                        LogUtils.error("wlb", "getBaseMessage" + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // The server message is shown whatever the status; only status 1 notifies
                        // map screens through EventMapUpdate and closes this screen once the
                        // dialog is confirmed.
                        AlertUtils.alertConfirm(mActivity, baseEntity.getDetail(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (baseEntity.getStatus() == 1) {
                                    EventBus.getDefault().post(new EventMapUpdate(2, currLatlng));
                                    onBackPressed();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Same request as doSubmit plus the record id, sent to the update endpoint; only reached when
     * isEdit is true.
     */
    private void update(String imgs, boolean istrue) {
        Map<String, String> params = getParams();
        if (params == null) return;
        params.put("imges", imgs);
        params.put("id", id);
        if (!istrue) ProgressUtils.showProgress(mActivity, "上传中...");
        RetrofitUtils.getInstance().getMapService().updateMarket(params)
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
                        LogUtils.error("wlb", "getBaseMessage" + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // Removed images are deleted only when the update succeeded and something
                        // is pending, so a failed update keeps them on the server and still queued
                        // for the next try.
                        if (baseEntity.getStatus() == 1 && !TextUtils.isEmpty(pendingDelImgs)) {
                            deleteImg(pendingDelImgs);
                            pendingDelImgs = "";
                            delpaths.clear();
                        }
                        AlertUtils.alertConfirm(mActivity, baseEntity.getDetail(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (baseEntity.getStatus() == 1) {
                                    EventBus.getDefault().post(new EventMapUpdate(2, currLatlng));
                                    onBackPressed();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 组装提交参数，校验失败时返回 null
     */
    private Map<String, String> getParams() {
        // Validation order matters for the user: name, market type, sub-type fields, content and
        // then location, stopping at the first failure with a null return.
        Map<String, String> map = new HashMap<>();
        if (!ValidateUtil.verifyEditText(etMarketName)) return null;
        if (!ValidateUtil.verifyTextView(tvMarketType, mActivity, "请选择市场类型")) return null;

        map.put("name", etMarketName.getText().toString());
        //根据所选大类及子类换算提交的 type 值
        int marketType = Integer.valueOf("" + tvMarketType.getTag());
        if (marketType == 1) {
            if (!TextUtils.isEmpty(tvMarketMsg.getText().toString())) {
                int markMsgType = Integer.valueOf(tvMarketMsg.getTag() + "");
                if (markMsgType <= 6)
                    map.put("type", (markMsgType + 10) + "");
                else map.put("type", (markMsgType + 27) + "");
            } else {
                map.put("type", marketType + "");
            }
        } else if (marketType == 2) {
            if (!TextUtils.isEmpty(tvMarketWltype.getText().toString())) {
                map.put("type", (20 + Integer.valueOf(tvMarketWltype.getTag() + "")) + "");
            } else {
                map.put("type", marketType + "");
            }
            if (!TextUtils.isEmpty(tvMarketBrands.getText().toString()))
                map.put("brand", tvMarketBrands.getTag() + "");
            if (!TextUtils.isEmpty(etMarketPerson.getText().toString()))
                map.put("contactor", etMarketPerson.getText().toString());
            // The phone is optional, but when filled it must pass the cell-phone check, otherwise
            // the whole submit is refused.
            if (!TextUtils.isEmpty(etMarketPhone.getText().toString())) {
                if (!ValidateUtil.isCellPhone(etMarketPhone.getText().toString())) {
                    ToastUtils.shortToast(mActivity, "电话号码格式有误");
                    return null;
                }
                map.put("phone", etMarketPhone.getText().toString());
            }
        } else {
            if (!TextUtils.isEmpty(tvMarketHd.getText().toString())) {
                int activeType = Integer.valueOf(tvMarketHd.getTag() + "");
                map.put("type", (activeType + 30) + "");
            } else {
                map.put("type", marketType + "");
            }
        }

        if (!ValidateUtil.verifyEditText(etInfoVoice)) return null;
        map.put("content", etInfoVoice.getText().toString());
        if (TextUtils.isEmpty(adCode) || TextUtils.isEmpty(address) || currLatlng == null) {
            ToastUtils.longToast(mActivity, "定位有误，请重新选择所在位置！");
            return null;
        }
        map.put("area_id", adCode);
        map.put("address", address);
        // Sent as "lat,lon", the same format initBaseData splits when a record is loaded.
        map.put("coordinate", currLatlng.latitude + "," + currLatlng.longitude);
        return map;
    }

    /**
     * Speech input needs the microphone; the popup's recognized text replaces the content field
     * instead of adding to it.
     */
    private void showVoice(final View view) {
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        if (!PermissionCheckUtil.checkPermissions(mActivity, perms)) {
            PermissionCheckUtil.requestPermissions(mActivity, perms, "麦克风权限");
        } else {
            PupWndVoice pupWndVoice = new PupWndVoice(mActivity);
            final PopupWindow mPopWnd = PopupWindowUtils.showPopupWindow(view, pupWndVoice);
            pupWndVoice.setPopWndListListener(new PopWndListListener() {
                @Override
                public void Cancel() {
                    mPopWnd.dismiss();
                }

                @Override
                public void Voice(String result) {
                    editText(R.id.et_info_voice).setText(result);
                }
            });
        }
    }


    /**
     * 初始化照片
     */
    private void initImageList() {
        // The add tile is the first entry so an empty grid still offers a way to add photos.
        ImageVO imageVO = new ImageVO("增加图标", -2);
        ImgList.add(imageVO);

        recycleView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setAdapter(new CommonAdapter<ImageVO>(mActivity, R.layout.item_imageview, ImgList) {
            @Override
            protected void convert(ViewHolder holder, final ImageVO imageVO, final int position) {
                if (imageVO.getStatus() == -2) {
                    holder.setImageResource(R.id.iv, R.mipmap.icon_addpic_unfocused);
                } else {
                    // Server images are shown from the record's base URL plus their path, local
                    // picks are decoded from the file at 80x80.
                    if (imageVO.getStatus() == 1) {
                        ImageUtils.getInstance().displayImage(bean.getBaseImges() + imageVO.getWebpath(), mActivity, (ImageView) holder.getView(R.id.iv), R.mipmap.mis_default_error, R.mipmap.mis_default_error);
                    } else {
                        ImageUtils.getInstance().displayImage(mActivity, new File(imageVO.getPath()), (ImageView) holder.getView(R.id.iv), 80, 80);
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (imageVO.getStatus() == -2) {
                            showImg(view, true);
                        } else {
                            List<ImageVO> paths = new ArrayList<>();
                            // The viewer gets every real image, with the full-size URL for server
                            // ones made by removing "/thumb" from the path; the position passed is
                            // the grid position, which matches because the add tile sits last.
                            if (ImgList.size() > 1) {
                                for (ImageVO vo : ImgList) {
                                    if (vo.getStatus() == 1) {
                                        vo.setWebpathL(bean.getBaseImges() + vo.getWebpath().replace("/thumb", ""));
                                        paths.add(vo);
                                    } else if (vo.getStatus() == 4) {
                                        paths.add(vo);
                                    }
                                }
                                startActivityForResult(new Intent(mActivity, PhotoviewListActivity.class).putExtra("paths", (Serializable) paths)
                                        .putExtra("position", position), REQUEST_PATH_CODE1);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * The isDingche argument is stored in the field of the same name; camera and storage
     * permission must be granted before the source menu appears.
     */
    private void showImg(View parent, boolean isDingche) {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!PermissionCheckUtil.checkPermissions(mActivity, perms)) {
            PermissionCheckUtil.requestPermissions(mActivity, perms, "相机和存储权限");
        } else {
            this.isDingche = isDingche;

            final String[] arrays = new String[]{"拍照", "本地图册"};
            PupWndList pupWndList = new PupWndList(mActivity, Arrays.asList(arrays));
            final PopupWindow mPopWnd = PopupWindowUtils.showPopupWindow(parent, pupWndList);
            pupWndList.setPopWndListListener(new PopWndListListener() {
                @Override
                public void Cancel() {
                    mPopWnd.dismiss();
                }

                @Override
                public void SelectSingle(int position) {
                    //记录理论都可以添加多少张图片 - 已添加的图跳过
                    int imgNum = 9 - ImgList.size();
                    if (imgNum <= 0) {
                        ToastUtils.longToast(mActivity, "限制最多上传8张图片");
                        return;
                    }
                    //调起相机
                    if (position == 0) {
                        ImagePicker.getInstance().setCrop(false);//打开后，将不能进行图像裁剪编辑
                        Intent intent1 = new Intent(mActivity, ImageGridActivity.class);
                        intent1.putExtra("TAKE", true);
                        startActivityForResult(intent1, REQUEST_CAMERA_CODE);
                    } else {
                        ImagePicker.getInstance().setCrop(false);//不进行图像裁剪编辑
                        ImagePicker.getInstance().setMultiMode(true);//开启多选功能
                        ImagePicker.getInstance().setSelectLimit(imgNum);//限制最多选择的图片数量
                        Intent intent = new Intent(mActivity, ImageGridActivity.class);
                        startActivityForResult(intent, REQUEST_CAMERA_CODE);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && REQUEST_CONTACTS_CODE == requestCode) {                                              //读取通讯录
            Uri uri = data.getData();
            // The first row of the picked contact is read, and spaces are removed from the phone
            // number before it fills the phone field.
            Cursor query = mActivity.managedQuery(uri, null, null, null, null);
            if (query != null && query.moveToPosition(0)) {
                query.moveToFirst();
                ContactBen contactBen = SystemUtils.getContactPhone(query, mActivity);
                etMarketPerson.setText(contactBen.getName());
                etMarketPhone.setText(contactBen.getPhone().replace(" ", ""));
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {                                                       //单选多选
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                LogUtils.error("wlb", "数目" + images.size());
                List<ImageVO> list = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    ImageVO imageVO = new ImageVO(images.get(i).path, 4);
                    list.add(imageVO);
                }
                ImgList.addAll(ImgList.size() - 1, list);
                recycleView.getAdapter().notifyDataSetChanged();
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_PATH_CODE1 && data != null) {
            // The viewer returns the images kept, which replace the grid; the add tile is appended
            // again because the viewer list holds only real images.
            List<ImageVO> paths = (List<ImageVO>) data.getSerializableExtra("paths");
            paths.add(new ImageVO("增加图标", -2));
            ImgList.clear();
            ImgList.addAll(paths);
            recycleView.getAdapter().notifyDataSetChanged();

            List<ImageVO> delpaths = (List<ImageVO>) data.getSerializableExtra("delpaths");
            if (delpaths != null && delpaths.size() != 0) {
                // Removed images build up across viewer visits until a successful update sends
                // them for deletion.
                this.delpaths.addAll(delpaths);
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_MAP_CODE && data != null) {
            // The map picker's coordinates, address and area code replace the current location
            // together, so getParams sees a matching set.
            currLatlng = new LatLng(data.getDoubleExtra("latitude", 0),
                    data.getDoubleExtra("longitude", 0));
            address = data.getStringExtra("address");
            etInfoAddressDetail.setText(address);
            adCode = data.getStringExtra("AdCode");
        }
    }

    /**
     * 上传图片
     */
    private void uploadImg(List<ImageVO> imgs, final String paths) {
        // Each local file is sent as a form part named by its file name, together with a fixed
        // "type" field of "2".
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("type", "2");
        for (ImageVO vo : imgs) {
            File file = new File(FileUtils.fileTofile(mActivity, vo.getPath()));
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart(file.getName(), file.getName(), requestBody);
        }
        List<MultipartBody.Part> parts = builder.build().parts();
        ProgressUtils.showProgress(mActivity, "上传中...");
        RetrofitUtils.getInstance().getCommonService().uploadImg(parts)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    // Progress is not closed here on success because the following doSubmit or
                    // update call takes it over and closes it.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        ToastUtils.longToast(mActivity, "图片上传失败");
                        LogUtils.error("wlb", "图片" + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject json = new JSONObject(responseBody.string());
                            if (json.optInt("status") == 1) {
                                // The returned paths are added after the kept server paths, or
                                // used alone when there are none; e.g. "x" and "n1,n2" give
                                // "x,n1,n2".
                                String newimgs = json.getJSONObject("data").optString("imgurl");

                                LogUtils.error("wlb", "新增图片" + newimgs);
                                if (isEdit)
                                    update(TextUtils.isEmpty(paths) ? newimgs : paths + "," + newimgs, true);
                                else
                                    doSubmit(TextUtils.isEmpty(paths) ? newimgs : paths + "," + newimgs, true);
                            } else {
                                ProgressUtils.disShowProgress();
                                ToastUtils.longToast(mActivity, "图片上传失败");
                            }
                        } catch (Exception e) {
                            ProgressUtils.disShowProgress();
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Releases the geocoding service, which exists only for new markets opened with a position,
     * before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        if (mapViewService != null)
            mapViewService.onDestroy();
        super.onDestroy();
    }

    /**
     * Takes a comma-joined list of server paths; the response and any error are ignored, so the
     * confirm dialog and screen flow never wait on it.
     */
    private void deleteImg(String imgs) {
        RetrofitUtils.getInstance().getCommonService().deleteImg(imgs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                    }
                });
    }
}

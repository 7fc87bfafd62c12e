/*
 * Shows a three-page form (basic info, account, permissions) for either creating a user account or
 * viewing an existing one, depending on whether an "id" extra arrives. initView inflates the pages
 * and wires listeners for the chosen mode, then initData fetches either the selection lists for a
 * new user or the stored user to display. In add mode, selector fields open popups built from the
 * fetched lists, and the avatar image is picked, shown and uploaded. The confirm button then
 * validates the fields, builds a string map and posts it. Network calls run on the io scheduler,
 * and their results are handled on the main thread.
 */
package net.galbemex.syy.ui.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.utils.AESCrypt;
import net.galbemex.syy.utils.FileUtils;
import net.galbemex.syy.utils.GsonUtil;
import net.galbemex.syy.utils.ImageUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.utils.ValidateUtil;
import net.galbemex.syy.widget.CustomViewPager;
import net.galbemex.syy.widget.PupWndList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加账号界面
 */

public class AddAccountActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Page titles; read both when the tabs are first added and by MyPagerAdapter.getPageTitle, so
     * entry i must match the view at index i of mViewList.
     */
    private List<String> mTitleList = new ArrayList<>();//页卡标题集合
    private List<View> mViewList = new ArrayList<>();//页卡视图集合
    private NestedScrollView mScrollView;
    private TabLayout mTabLayout;
    private CustomViewPager mViewPager;
    private View view1, view2, view3, view4, view5;
    //    请求码
    private static final int REQUEST_CAMERA_CODE = 0x00001101;
    private static final int REQUEST_PHONE_CODE = 0x00001102;
    private static final int REQUEST_CONTACTS_CODE = 0x00001103;

    /**
     * pathImg is the local path of the last picked image; avatar is the server URL returned by a
     * successful upload and stays null until then, in which case addUser sends an empty string.
     */
    private String pathImg, avatar;
    ImageView add_info_iv, iv6_sms, iv6_tel, iv7_sms, iv7_tel, iv8_tel;
    /**
     * For the department, sex, boss, role and job fields, addUser sends the view's tag rather than
     * its text; setData sets only the sex field's tag.
     */
    EditText et_name, et_department, informationEt1Number, informationEt4Sex, informationEt5Boss, informationEt6Cellphone, informationEt7Group, informationEt8Telephone, informationEt9Mail, administerEt1Account, administerEt2Pwd, permissionsEt1Role, permissionsEt2Job;
    TextView addAccount1InformationTv2;
    LinearLayout addAccount1InformationLin2;
    /**
     * Taken from the "id" intent extra: empty or absent means add mode, anything else means
     * read-only detail mode for that user, and it must then parse as an integer.
     */
    private String user_id;

    /**
     * Filled by the AddInitial response and read by onClick to build the selector popups; they
     * stay empty until that response arrives, and in detail mode they are never filled.
     */
    private List<AddInitialEntity.DataBean.RoleListBean> role1ListBeanList = new ArrayList<>();
    private List<AddInitialEntity.DataBean.DutyListBean> duty2ListBeanList = new ArrayList<>();
    private List<AddInitialEntity.DataBean.PUserListBean> pUser3ListBeanList = new ArrayList<>();
    private List<AddInitialEntity.DataBean.DeptListBean> dept4ListBeanList = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        user_id = getIntent().getStringExtra("id");
        mContext = this;
        // The back arrow closes the screen without saving anything.
        findViewById(R.id.img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        add_info_iv = findViewById(R.id.add_info_iv);

        et_name = findViewById(R.id.add_account_et_name);
        et_department = findViewById(R.id.add_account_et_department);
        mScrollView = findViewById(R.id.mScrollView);
        mViewPager = findViewById(R.id.viewpager);
        mTabLayout = findViewById(R.id.tabs);

        //        绑定布局
        mInflater = LayoutInflater.from(this);
        // The pages are inflated without a parent because MyPagerAdapter attaches them later;
        // their widgets are looked up on each page view because the pages are not yet part of the
        // activity's hierarchy.
        view1 = mInflater.inflate(R.layout.activity_add_account_1_information, null);
        view2 = mInflater.inflate(R.layout.activity_add_account_2_administer, null);
        view3 = mInflater.inflate(R.layout.activity_add_account_3_permissions, null);

//        获取控件
        informationEt1Number = view1.findViewById(R.id.information_et1_number);
        informationEt4Sex = view1.findViewById(R.id.information_et4_sex);
        informationEt5Boss = view1.findViewById(R.id.information_et5_boss);
        addAccount1InformationTv2 = view1.findViewById(R.id.add_account_1_information_tv2);
        informationEt6Cellphone = view1.findViewById(R.id.information_et6_cellphone);
        iv6_sms = view1.findViewById(R.id.information_iv6_sms);
        iv6_tel = view1.findViewById(R.id.information_iv6_tel);
        iv7_sms = view1.findViewById(R.id.information_iv7_sms);
        iv7_tel = view1.findViewById(R.id.information_iv7_tel);
        iv8_tel = view1.findViewById(R.id.information_iv8_tel);
        informationEt7Group = view1.findViewById(R.id.information_et7_group);
        informationEt8Telephone = view1.findViewById(R.id.information_et8_telephone);
        informationEt9Mail = view1.findViewById(R.id.information_et9_mail);
        addAccount1InformationLin2 = view1.findViewById(R.id.add_account_1_information_lin2);

        administerEt1Account = view2.findViewById(R.id.administer_et1_account);
        administerEt2Pwd = view2.findViewById(R.id.administer_et2_pwd);

        permissionsEt1Role = view3.findViewById(R.id.permissions_et1_role);
        permissionsEt2Job = view3.findViewById(R.id.permissions_et2_job);

//        添加监听
        if (TextUtils.isEmpty(user_id)) {//添加用户
            // In add mode every editable field and the confirm button route to onClick; fields
            // with no case there fall through to the default branch and do nothing.
            add_info_iv.setOnClickListener(this);
            et_department.setOnClickListener(this);
            administerEt1Account.setOnClickListener(this);
            administerEt2Pwd.setOnClickListener(this);
            permissionsEt1Role.setOnClickListener(this);
            permissionsEt2Job.setOnClickListener(this);
            informationEt1Number.setOnClickListener(this);
            informationEt4Sex.setOnClickListener(this);
            informationEt5Boss.setOnClickListener(this);
            addAccount1InformationTv2.setOnClickListener(this);
            informationEt6Cellphone.setOnClickListener(this);
            informationEt7Group.setOnClickListener(this);
            informationEt8Telephone.setOnClickListener(this);
            informationEt9Mail.setOnClickListener(this);
            addAccount1InformationLin2.setOnClickListener(this);
            findViewById(R.id.tv_ok).setOnClickListener(this);
        } else {
            // In detail mode the text fields become non-focusable, the selector fields get no
            // listeners so no popup opens, and the confirm button is hidden; only the call and SMS
            // icons stay active.
            initTitle("用户账号详情");
            et_name.setFocusable(false);
            informationEt1Number.setFocusable(false);
            informationEt6Cellphone.setFocusable(false);
            informationEt7Group.setFocusable(false);
            informationEt8Telephone.setFocusable(false);
            informationEt9Mail.setFocusable(false);
            administerEt1Account.setFocusable(false);
            administerEt2Pwd.setFocusable(false);
            textView(R.id.tv_ok).setVisibility(View.GONE);
        }

        // These icons are wired in both modes, so calling or texting works from the detail view as
        // well.
        iv6_sms.setOnClickListener(this);
        iv6_tel.setOnClickListener(this);
        iv7_sms.setOnClickListener(this);
        iv7_tel.setOnClickListener(this);
        iv8_tel.setOnClickListener(this);

//        数据
        mViewList.add(view1);
        mViewList.add(view2);
        mViewList.add(view3);
        mTitleList.add("基本信息");
        mTitleList.add("账号管理");
        mTitleList.add("权限设置");

//设置TabLayout的模式
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager below rebuilds the tabs from the adapter's page titles, so these tabs
        // are replaced.
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(2)));
        MyPagerAdapter mAdapter = new MyPagerAdapter(mViewList);
        //给ViewPager设置适配器
        mViewPager.setAdapter(mAdapter);
        //将TabLayout和ViewPager关联起来。
        mTabLayout.setupWithViewPager(mViewPager);
        //给Tabs设置适配器
        mTabLayout.setTabsFromPagerAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The mode test matches initView's: an empty user_id loads the selector lists, otherwise
        // the user's stored data is loaded.
        super.initData();
        if (TextUtils.isEmpty(user_id))
            AddInitial();
        else
            GetUserInfo();
    }

    private void GetUserInfo() {
        Map<String, Integer> map = new HashMap<>();
        // A user_id that is not numeric throws NumberFormatException here, before the progress
        // dialog or the request.
        map.put("id", Integer.parseInt(user_id));
        ProgressUtils.showProgress(mActivity, "加载中...");
        // The request runs on the io scheduler and the callbacks on the main thread, which the
        // toasts and setData's view updates need.
        RetrofitUtils.getInstance().getUserService().getUserInfo(map).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // The stream ends with either onCompleted or onError, and both hide the
                        // progress dialog opened above.
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        ToastUtils.shortToast(mContext, e.getMessage());
                        LogUtils.error("TAG", e.toString());

                    }

                    @Override
                    public void onNext(ResponseBody data) {

                        try {
                            String json = data.string().trim();
                            JSONObject jsonObject = new JSONObject(json);
                            // Comparing the status as a string matches both a numeric 0 and the
                            // string "0"; in that case the server's detail text is shown and
                            // nothing is filled.
                            if (jsonObject.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                            } else {
                                // Only status 1 fills the form; any other non-zero status leaves
                                // the fields blank with no message.
                                UserInfoEntity info = GsonUtil.GsonToObject(json, UserInfoEntity.class);
                                if (info.getStatus() == 1) {
                                    setData(info.getData());
                                }
                            }

                        } catch (IOException e) {
                            // Read or parse errors are only printed; onCompleted still hides the
                            // progress dialog.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void setData(UserInfoEntity.DataBean data) {
        // The avatar is cropped to a circle, and the default header image is shown if loading
        // fails.
        Glide.with(mContext).load(data.getAvatar()).error(R.mipmap.default_header).bitmapTransform(new CropCircleTransformation(mContext)).crossFade().into(add_info_iv);
        et_name.setText(data.getRealname());
        et_department.setText(data.getDept_id_name());
        informationEt1Number.setText(data.getUser_no());
        // Gender 2 shows "女" and 1 shows "男"; any other value leaves the text empty, but the raw
        // value is still stored as the tag.
        if (data.getGender()==2){
            informationEt4Sex.setText("女");
        }else if (data.getGender()==1){
            informationEt4Sex.setText("男");
        }
        informationEt4Sex.setTag(data.getGender());
        informationEt5Boss.setText(data.getPid_name());
        informationEt6Cellphone.setText(data.getPhone());
        informationEt7Group.setText(data.getShortphone());
        informationEt8Telephone.setText(data.getTelephone());
        informationEt9Mail.setText(data.getEmail());
        administerEt1Account.setText(data.getUsername());
        // The stored password is never displayed; a fixed mask fills the non-focusable field.
        administerEt2Pwd.setText("******");

        permissionsEt1Role.setText(data.getRoles_name());
        permissionsEt2Job.setText(data.getDuties_name());

    }

    private void AddInitial() {
        Map<String, Integer> map = new HashMap<>();
        // Only the first page of ten entries is requested.
        map.put("page", 1);
        map.put("pagesize", 10);
        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getUserService().AddInitial(map).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        ToastUtils.shortToast(mContext, e.getMessage());
                        LogUtils.error("TAG", e.toString());

                    }

                    @Override
                    public void onNext(ResponseBody data) {

                        try {

                            String json = data.string().trim();
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                            } else {
                                // If "data" is itself an empty array, none of the four lists is
                                // loaded and only the server's detail is shown.
                                if (jsonObject.get("data").toString().equals("[]")) {
                                    ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                                } else {
                                    AddInitialEntity bean = GsonUtil.GsonToObject(json, AddInitialEntity.class);
                                    if (bean.getStatus() == 1) {
                                        // addAll appends rather than replaces; initData calls
                                        // AddInitial once, so the lists hold a single response.
                                        role1ListBeanList.addAll(bean.getData().getRoleList());
                                        duty2ListBeanList.addAll(bean.getData().getDutyList());
                                        pUser3ListBeanList.addAll(bean.getData().getPUserList());
                                        dept4ListBeanList.addAll(bean.getData().getDeptList());
                                    }
                                }

                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });

    }

    private void setVisibility(View view) {
        // Any state other than GONE, including INVISIBLE, switches to GONE.
        if (view.getVisibility() == View.GONE)
            view.setVisibility(View.VISIBLE);
        else view.setVisibility(View.GONE);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_account;
    }

    /**
     * Keeps the same page View instances for the activity's lifetime, so text typed on a page
     * survives swiping away from it and back.
     */
    class MyPagerAdapter extends PagerAdapter {
        private List<View> mViewList;

        public MyPagerAdapter(List<View> viewList) {
            mViewList = viewList;
        }

        // 获取窗口总数
        @Override
        public int getCount() {
            return mViewList.size();
        }

        // 判断当前视图是否来源于对象
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached; it stays in the list and is added again by the next
            // instantiateItem for that position.
            container.removeView(mViewList.get(position));
        }

        // 获取指定标题
        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the activity's mTitleList rather than its own list, so the two lists must stay
            // aligned.
            return mTitleList.get(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_info_iv://加图片
                showImg(v);
                break;

            case R.id.information_iv6_sms:///////// 短信
                // The format check runs on the trimmed number, but the untrimmed text is passed to
                // the SMS intent.
                if (!ValidateUtil.isCellPhone(informationEt6Cellphone.getText().toString().trim())) {
                    ToastUtils.shortToast(mActivity, "请输入正确的手机号");
                    return;
                }
                SystemUtils.sendSMS(mActivity, informationEt6Cellphone.getText().toString());
                break;
            case R.id.information_iv6_tel:///////// 电话
                if (!ValidateUtil.isCellPhone(informationEt6Cellphone.getText().toString().trim())) {
                    ToastUtils.shortToast(mActivity, "请输入正确的手机号");
                    return;
                }
                SystemUtils.CallDIAL(mActivity, informationEt6Cellphone.getText().toString());
                break;


            case R.id.information_iv7_sms:///////// 短信
                // The group short number is only checked for being non-empty, with no format
                // check, even though the same message is shown.
                if (TextUtils.isEmpty(informationEt7Group.getText())) {
                    ToastUtils.shortToast(mActivity, "请输入正确的手机号");
                    return;
                }
                SystemUtils.sendSMS(mActivity, informationEt7Group.getText().toString());
                break;
            case R.id.information_iv7_tel:///////// 电话
                if (TextUtils.isEmpty(informationEt7Group.getText())) {
                    ToastUtils.shortToast(mActivity, "请输入正确的手机号");
                    return;
                }
                SystemUtils.CallDIAL(mActivity, informationEt7Group.getText().toString());
                break;

            case R.id.information_iv8_tel:///////// 电话
                if (TextUtils.isEmpty(informationEt8Telephone.getText())) {
                    ToastUtils.shortToast(mActivity, "请输入正确的手机号");
                    return;
                }
                SystemUtils.CallDIAL(mActivity, informationEt8Telephone.getText().toString());
                break;

            case R.id.add_account_et_department://部门
                // Each entry is the name, then "|", then the id; for example, a department named
                // Sales with id 12 becomes "Sales|12".
                List<String> listt = new ArrayList<>();
                for (AddInitialEntity.DataBean.DeptListBean b : dept4ListBeanList) {
                    listt.add(b.getName() + "|" + b.getId());
                }
                PopupWindowUtils.showPWLIstT(mActivity, v, listt);
                break;
            case R.id.permissions_et1_role://角色
                List<String> list = new ArrayList<>();
                for (AddInitialEntity.DataBean.RoleListBean b : role1ListBeanList) {
                    list.add(b.getName() + "|" + b.getId());
                }
                PopupWindowUtils.showPWLIstT(mActivity, v, list);
                break;
            case R.id.permissions_et2_job://职务
                List<String> list1 = new ArrayList<>();
                for (AddInitialEntity.DataBean.DutyListBean b : duty2ListBeanList) {
                    list1.add(b.getName() + "|" + b.getId());
                }
                PopupWindowUtils.showPWLIstT(mActivity, v, list1);
                break;
            case R.id.information_et5_boss://上级领导
                List<String> list2 = new ArrayList<>();
                for (AddInitialEntity.DataBean.PUserListBean b : pUser3ListBeanList) {
                    // Boss entries join the name and the duty with no separator before "|" and the
                    // id.
                    list2.add(b.getName() + b.getDuty() + "|" + b.getId());
                }
                PopupWindowUtils.showPWLIstT(mActivity, v, list2);
                break;
            case R.id.information_et4_sex:
                // Sex options come from the R.array.sex resource rather than from the server.
                PopupWindowUtils.showPWLIstT(mActivity, v, Arrays.asList(getResources().getStringArray(R.array.sex)));
                break;

            case R.id.add_account_1_information_tv2:
                setVisibility(addAccount1InformationLin2);
                break;

            // Clicks on these views are consumed and do nothing.
            case R.id.add_account_1_information_tv3:
            case R.id.add_account_1_information_lin2:
            case R.id.add_account_1_information_lin3:
                break;
            case R.id.information_et8_telephone://办公电话

                break;
            case R.id.information_et12_app:

                break;
            case R.id.information_et1_number://账号

                break;
            // This case runs only in add mode, because the button is hidden and unwired in detail
            // mode.
            case R.id.tv_ok://确定
                addUser();
                break;
            default:
                break;
        }
    }

    private void showImg(View view) {
        String[] perms = {
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // When a permission is missing, it is requested and the method returns, so the user must
        // tap the avatar again after granting.
        if (!PermissionCheckUtil.checkPermissions(mActivity, perms)) {
            PermissionCheckUtil.requestPermissions(mActivity, perms, "相机和存储权限");
            return;
        }
        String[] strings = {"拍照", "本地图册"};
        PupWndList pupWndList = new PupWndList(mActivity, Arrays.asList(strings));
        final PopupWindow window = PopupWindowUtils.showPopupWindow(view, pupWndList);
        pupWndList.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                window.dismiss();
            }

            @Override
            public void SelectSingle(int pos) {
                // Choice 0 opens the camera through the "TAKE" extra, and any other choice opens
                // the gallery limited to one image; both crop and share one request code, so
                // onActivityResult treats them the same.
                if (pos == 0) {
                    ImagePicker.getInstance().setCrop(true);//裁剪
                    Intent intent = new Intent(mActivity, ImageGridActivity.class);
                    intent.putExtra("TAKE", true);//打开相机
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else {
                    ImagePicker.getInstance().setCrop(true);//裁剪
                    ImagePicker.getInstance().setSelectLimit(1);//设置图片数量
                    ImagePicker.getInstance().setMultiMode(false);//是否多选
                    Intent intent = new Intent(mActivity, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                }

            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's own result code is handled, and a null Intent is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && REQUEST_CAMERA_CODE == requestCode) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first returned item is used; the gallery is limited to one image
                // anyway, and the image is shown locally before the upload finishes.
                pathImg = images.get(0).path;  //添加头像
                ImageUtils.displayImage(mActivity, new File(images.get(0).path), add_info_iv);
                uploadImg(pathImg);

            }
        }
    }

    private void uploadImg(String path) {
        // The uploaded file is built from whatever path FileUtils.fileTofile returns for the
        // picked image, and its name becomes the form file name.
        File file = new File(FileUtils.fileTofile(mActivity, path));
        ProgressUtils.showProgress(mActivity, "上传中...");
        String singature = file.getName();
        // The form has a "type" field of "1" plus the image under "avatar"; only the built parts
        // are passed to the Retrofit call.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", "1");
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("avatar", file.getName(), requestFile);
        List<MultipartBody.Part> parts = builder.build().parts();
        RetrofitUtils.getInstance().getCommonService().uploadImg(parts).observeOn(AndroidSchedulers.mainThread())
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
                        ToastUtils.shortToast(mContext, "头像上传失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            // avatar changes only when the status is 1 and data.imgurl is
                            // non-empty; otherwise it keeps its previous value, and a JSON error
                            // shows the failure toast.
                            if (jsonObject.optInt("status") == 1 && !TextUtils.isEmpty(jsonObject.getJSONObject("data").optString("imgurl"))) {
                                avatar = jsonObject.getJSONObject("data").optString("imgurl");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.shortToast(mContext, "头像上传失败");
                        }
                    }
                });
    }

    private void addUser() {
        // The checks run in order, and the first empty required field (name, department, number,
        // cellphone, account, password, role) shows its message and stops.
        if (TextUtils.isEmpty(et_name.getText())) {
            ToastUtils.shortToast(this, "请填写用户姓名");
            return;
        }
        if (TextUtils.isEmpty(et_department.getText())) {
            ToastUtils.shortToast(this, "请选择所属部门");
            return;
        }
//        information_et1_number
        if (TextUtils.isEmpty(informationEt1Number.getText())) {
            ToastUtils.shortToast(this, "请填写员工工号");
            return;
        }
        if (TextUtils.isEmpty(informationEt6Cellphone.getText())) {
            ToastUtils.shortToast(this, "请填写移动电话");
            return;
        }
//        administer_et1_account
        if (TextUtils.isEmpty(administerEt1Account.getText())) {
            ToastUtils.shortToast(this, "请填写登录账号");
            return;
        }
//        administer_et2_pwd
        if (TextUtils.isEmpty(administerEt2Pwd.getText())) {
            ToastUtils.shortToast(this, "请填写登录密码");
            return;
        }
//        permissions_et1_role
        if (TextUtils.isEmpty(permissionsEt1Role.getText())) {
            ToastUtils.shortToast(this, "请选择分配角色");
            return;
        }


        Map<String, String> map = new HashMap<>();
        map.put("avatar", avatar == null ? "" : avatar);////头像
        map.put("realname", et_name.getText().toString());/////真实姓名
        // The department id is taken from the field's tag, not from its displayed text.
        map.put("dept_id", et_department.getTag().toString());/////所属部门id
        map.put("user_no", informationEt1Number.getText().toString());/////工号
        // Gender and boss are optional; their keys are left out of the map when no tag is set.
        if (informationEt4Sex.getTag() != null)
            map.put("gender", informationEt4Sex.getTag().toString());/////1=男 2=女
        if (informationEt5Boss.getTag() != null)
            map.put("pid", informationEt5Boss.getTag().toString());/////上级领导id
        map.put("phone", informationEt6Cellphone.getText().toString());/////移动电话
        map.put("shortphone", informationEt7Group.getText().toString());/////集团号
        map.put("telephone", informationEt8Telephone.getText().toString());/////办公电话
        map.put("email", informationEt9Mail.getText().toString());/////邮箱地址
        map.put("username", administerEt1Account.getText().toString());/////账号名称
        // The length check uses the trimmed password and counts 6 to 16 characters inclusive; for
        // example, "abc12" (5 characters) is rejected. It runs after the map is partly filled but
        // before any request.
        String pwd = administerEt2Pwd.getText().toString().trim();
        if (pwd.length() < 6 || pwd.length() > 16) {
            ToastUtils.shortToast(mContext, "密码长度应为6~16位");
            return;
        }
        try {
            // The untrimmed text is encrypted; if encryption throws, the error is only printed,
            // and the request goes on with no password key in the map.
            map.put("password", new AESCrypt().encrypt(administerEt2Pwd.getText().toString()));/////账号密码
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Role is required by the checks above, so its tag is read directly; job is sent only when
        // its tag is set.
        map.put("roles", permissionsEt1Role.getTag().toString());/////角色
        if (permissionsEt2Job.getTag() != null)
            map.put("duties", permissionsEt2Job.getTag().toString());/////职务
        // Status is always "1", and the area, address and coordinate fields are always sent empty.
        map.put("status", "1");//状态
        map.put("area_id", "");/////区域id
        map.put("address", "");/////地址
        map.put("coordinate", "");/////定位


        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getUserService().AddUser(map).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        ToastUtils.shortToast(mContext, e.getMessage());
                        LogUtils.error("TAG", e.toString());

                    }

                    @Override
                    public void onNext(ResponseBody data) {

                        try {
                            String json = data.string().trim();
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                            } else {
                                // On a non-zero status, an empty detail shows the default success
                                // text, otherwise the server's detail is shown.
                                if (TextUtils.isEmpty(jsonObject.get("detail").toString())) {
                                    ToastUtils.shortToast(mActivity, "添加用户成功");
                                } else {
                                    ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                                }
                                // The screen closes only after a non-zero status; on a status of 0
                                // or a network error it stays open so the user can retry.
                                onBackPressed();    //页面返回
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }
}

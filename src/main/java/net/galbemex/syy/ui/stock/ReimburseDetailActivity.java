/*
 * Shows one reimbursement request loaded by id and lets the current user act on it when the server
 * marks it as theirs to review. initView checks the id, builds the image grid and the "操作记录" link,
 * then getBaseMessage loads the detail and initBean fills the text views, the image list shared
 * with the grid adapter, and the attachment list. Taps on the next-handler, copy-to, voice and
 * three action buttons all go through onViewClicked, where getParams builds the form map and
 * doSubmit posts it. Picker results come back through onActivityResult, which keeps user ids in
 * the tags of tv_daily_person and tv_cs and names in their text, where getParams later reads them.
 */
package net.galbemex.syy.ui.stock;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.Adviser;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.FJBean;
import net.galbemex.syy.bean.ImageVO;
import net.galbemex.syy.bean.ReimburseEntity;
import net.galbemex.syy.bean.ReimburseVO;
import net.galbemex.syy.downloadapk.DownloadUtil;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.ui.record.PhotoviewListActivity;
import net.galbemex.syy.ui.work.AdviserListActivity;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.Arith;
import net.galbemex.syy.utils.ImageUtils;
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

public class ReimburseDetailActivity extends BaseActivity {
    /**
     * True only when the loaded detail has is_review equal to 1; it gates voice input and both
     * pickers, and decides whether the reviewer fields start empty or show the last review.
     */
    private boolean isCheck = false;
    /**
     * Stays null until a load returns status 1; initBean returns early while it is null.
     */
    private ReimburseVO bean;
    private String id;

    @BindView(R.id.tv_daily_person)
    TextView tv_daily_person;
    @BindView(R.id.tv_cs)
    TextView tv_cs;
    @BindView(R.id.et_sh_content)
    EditText et_sh_content;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    /**
     * The same list instance the grid adapter was built on, so initBean clears and refills it in
     * place and then notifies the adapter instead of replacing it.
     */
    private List<ImageVO> ImgList = new ArrayList<>();
    /**
     * Last copy-to selection; both pickers receive it as their starting list, and each copy-to
     * result replaces its contents.
     */
    private List<Adviser.DataBean> AdviserList = new ArrayList<>();

    /**
     * These request codes tell the picker results apart in onActivityResult; REQUEST_PATH_CODE1 is
     * only passed when opening the photo viewer.
     */
    private static final int requestCode_person = 0x1231;
    private static final int requestCode_adviser = 0x1201;
    private static final int REQUEST_PATH_CODE1 = 0x1122;

    @Override
    protected int getLayout() {
        return R.layout.activity_detail_reimburse;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        initTitle("报销详情");

        // Without an id nothing can be loaded, so the screen toasts and closes before any view
        // setup or request.
        if (TextUtils.isEmpty(id)) {
            ToastUtils.shortToast(mActivity, "缺少必要参数");
            onBackPressed();
            return;
        }
        // Must run before getBaseMessage, because initBean calls notifyDataSetChanged on
        // recycleView's adapter and needs it to exist.
        initImageList();

        textView(R.id.img_right).setText("操作记录");
        textView(R.id.img_right).setVisibility(View.VISIBLE);
        textView(R.id.img_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, RecordStockActivity.class).putExtra("id", id));
            }
        });


        // The load is asynchronous; the views are filled later by initBean on the main thread.
        getBaseMessage(id);

    }

    /**
     * Fetches on the IO scheduler and delivers on the main thread so onNext may touch views; the
     * progress dialog closes on both completion and error, and a reply whose status isn't 1 leaves
     * bean unchanged and shows the server's detail text.
     */
    private void getBaseMessage(String id) {
        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getStockService().getReimburseDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReimburseEntity>() {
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
                    public void onNext(ReimburseEntity entity) {
                        if (entity.getStatus() == 1) {
                            bean = entity.getData();
                            ReimburseDetailActivity.this.initBean();
                        } else {
                            ToastUtils.longToast(mActivity, entity.getDetail());
                        }
                    }
                });

    }

    private void initBean() {
        if (bean == null) {
            return;
        }

        isCheck = bean.getIs_review() == 1;

        // A reviewer sees the action buttons and an editable feedback box; anyone else has the
        // buttons hidden and sees the box, disabled, only when an earlier review comment exists.
        if (isCheck) {
            linearLayout(R.id.ll_ok).setVisibility(View.VISIBLE);
            linearLayout(R.id.ll_result_faceback).setVisibility(View.VISIBLE);
        } else {
            linearLayout(R.id.ll_ok).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getLast_review_des())) {
                linearLayout(R.id.ll_result_faceback).setVisibility(View.VISIBLE);
                et_sh_content.setText(bean.getLast_review_des());
                et_sh_content.setEnabled(false);
            } else {
                linearLayout(R.id.ll_result_faceback).setVisibility(View.GONE);
            }
        }

        textView(R.id.tv_status).setText("[" + bean.getReview_state_name() + "]");
        textView(R.id.tv_r_title).setText(bean.getTitle());
        textView(R.id.tv_amount).setText(bean.getAmount() + "");
        textView(R.id.tv_market_type).setText(bean.getReason_name());
        textView(R.id.tv_bx_date).setText(bean.getDate());
        textView(R.id.tv_info_voice).setText(bean.getDetail());

        // A reviewer starts with empty next-handler and copy-to fields to fill through the
        // pickers; others see the last reviewer and copy-to users, with the ids kept in the view
        // tags.
        if (isCheck) {
            tv_daily_person.setText("");
            tv_cs.setText("");
        } else {
            tv_daily_person.setText(bean.getLast_reviewer_name());
            tv_daily_person.setTag(bean.getLast_reviewer() + "");

            tv_cs.setText(bean.getCc_u_names());
            tv_cs.setTag(bean.getCc_uids() + "");
            tv_cs.setHint("暂无数据");
        }

        // Clearing first keeps a reload from adding the images twice; the grid is notified even
        // when the list ends up empty.
        ImgList.clear();
        List<ReimburseVO.ImagesBean> imgList = bean.getImages();
        if (imgList.size() > 0) {
            for (int i = 0; i < imgList.size(); i++) {
                // Image URL is the file host prefix (the backend's, as in RetrofitUtils) followed by
                // the server pathname.
                ImageVO image = new ImageVO(System.getProperty("syy.backend.url", "http://files.example/") + imgList.get(i).getPathname());
                image.setId(imgList.get(i).getId() + "");
                ImgList.add(image);
            }
        }
        recycleView.getAdapter().notifyDataSetChanged();


        // The attachment section is set up only when at least one file exists; with none, ll_fj
        // keeps the visibility its layout gives it.
        List<ReimburseVO.ImagesBean> fileList = bean.getFiles();
        if (fileList.size() > 0) {
            List<FJBean> data = new ArrayList<>();
            for (int i = 0; i < fileList.size(); i++) {
                FJBean fjBean = new FJBean();
                fjBean.setUrl(System.getProperty("syy.backend.url", "http://files.example/") + fileList.get(i).getPathname());
                fjBean.setName(fileList.get(i).getTitle());
                data.add(fjBean);
            }
            initRecycleView(data);
        }

    }

    @OnClick({R.id.tv_cs, R.id.tv_daily_person, R.id.btn_ok1, R.id.btn_ok2, R.id.btn_ok3, R.id.iv_voice1})
    public void onViewClicked(View view) {
        Map<String, String> params;

        switch (view.getId()) {
            case R.id.iv_voice1:
                // Voice input works only for a reviewer; without microphone permission it requests
                // it and stops, so the user taps again once it is granted.
                if (!isCheck) return;
                String[] permissions = {Manifest.permission.RECORD_AUDIO};
                if (!PermissionCheckUtil.checkPermissions(mActivity, permissions)) {
                    PermissionCheckUtil.requestPermissions(mActivity, permissions, "麦克风权限");
                    return;
                }
                PupWndVoice pupWndVoice = new PupWndVoice(mActivity);
                final PopupWindow popWnd = PopupWindowUtils.showPopupWindow(view, pupWndVoice);
                pupWndVoice.setPopWndListListener(new PopWndListListener() {
                    @Override
                    public void Cancel() {
                        popWnd.dismiss();
                    }

                    @Override
                    public void Voice(String string) {
                        et_sh_content.setText(string);
                        et_sh_content.setSelection(et_sh_content.getText().toString().length());
                    }
                });
                break;
            case R.id.tv_daily_person:
                // Opens the picker in single-select mode; its result returns under
                // requestCode_person.
                if (isCheck) {
                    startActivityForResult(new Intent(mActivity, AdviserListActivity.class).putExtra("AdviserList", (Serializable) AdviserList).putExtra("action", "SingleSelect"), requestCode_person);
                }
                break;
            case R.id.tv_cs:
                if (!isCheck) return;
                // Opens the picker for several copy-to users, starting from the current selection.
                startActivityForResult(new Intent(mActivity, AdviserListActivity.class).putExtra("AdviserList", (Serializable) AdviserList), requestCode_adviser);
                break;
            // Each action button submits only when getParams returns a map; null means a check
            // failed and the user has already been told.
            case R.id.btn_ok1:
                params = getParams("review");
                if (params != null) {
                    doSubmit(params);
                }
                break;
            case R.id.btn_ok2:
                params = getParams("reject");
                if (params != null) {
                    doSubmit(params);
                }
                break;
            case R.id.btn_ok3:
                params = getParams("pass");
                if (params != null) {
                    doSubmit(params);
                }
                break;

        }

    }

    //获取参数
    private Map<String, String> getParams(String motion) {
        // Builds the request for one action: always "motion", "des" and "id", plus "next_uid" for
        // review and "cc_uids" when copy-to names are shown. Example: review with an empty
        // comment, next-handler tag "12" and no copy-to gives motion=review, next_uid=12, des=同意
        // and the id.
        Map<String, String> map = new HashMap<>();
        map.put("motion", motion);
        // A reject needs a typed reason; when ValidateUtil rejects the comment box, nothing is
        // sent.
        if ("reject".equals(motion)) {
            if (!ValidateUtil.verifyEditText(et_sh_content)) {
                return null;
            }
        } else if ("review".equals(motion)) {
            // For review and pass an empty comment becomes "同意", written into the box itself so
            // that "des" below picks it up.
            if (TextUtils.isEmpty(et_sh_content.getText().toString())) {
                et_sh_content.setText("同意");
            }
            // A review must name a next handler; its id is taken from the tag set alongside the
            // shown name.
            if (ValidateUtil.verifyTextView(tv_daily_person)) {
                map.put("next_uid", tv_daily_person.getTag() + "");
            } else {
                ToastUtils.shortToast(mActivity, "请选择下一步处理人");
                return null;
            }
        } else if ("pass".equals(motion)) {
            if (TextUtils.isEmpty(et_sh_content.getText().toString())) {
                et_sh_content.setText("同意");
            }
        }

        // Whether copy-to is sent is judged by the visible names, while the ids come from the tag
        // set together with them.
        if (!TextUtils.isEmpty(tv_cs.getText().toString())) {
            map.put("cc_uids", tv_cs.getTag() + "");
        }

        // Read after the defaults above, so it carries "同意" when the user typed nothing.
        map.put("des", et_sh_content.getText().toString());

        map.put("id", id);

        return map;
    }


    /**
     * Posts the action map; every server reply, success or not, is shown in a confirm dialog, and
     * the screen closes only when its status is 1, so a refused action leaves the form open to try
     * again. A network error only closes the progress dialog.
     */
    private void doSubmit(Map<String, String> params) {
        ProgressUtils.showProgress(mActivity, "提交中...");
        RetrofitUtils.getInstance().getStockService().setReimburseOK(params)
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
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                if (baseEntity.getStatus() == 1) {
                                    onBackPressed();
                                }
                            }
                        });
                    }
                });
    }

    private void initImageList() {

        // Four columns; nested scrolling is turned off so the grid doesn't scroll on its own
        // inside its parent layout.
        recycleView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        recycleView.setNestedScrollingEnabled(false);

        final CommonAdapter adapter = new CommonAdapter<ImageVO>(mActivity, R.layout.item_imageview, ImgList) {
            @Override
            protected void convert(ViewHolder holder, final ImageVO imageVO, final int position) {
                // Status -2 draws the add-picture placeholder, status 1 loads a web image by URL,
                // and any other status loads a local file at 80 by 80.
                if (imageVO.getStatus() == -2) {
                    holder.setImageResource(R.id.iv, R.mipmap.icon_addpic_unfocused);
                } else if (imageVO.getStatus() == 1) {
                    //网络图片
                    ImageUtils.getInstance().displayImage(imageVO.getWebpath(), mActivity, (ImageView) holder.getView(R.id.iv), R.mipmap.mis_default_error, R.mipmap.mis_default_error);
                } else {
                    //本地图片
                    ImageUtils.getInstance().displayImage(mActivity, new File(imageVO.getPath()), (ImageView) holder.getView(R.id.iv), 80, 80);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Tapping a real image opens the viewer at the tapped position over the
                        // status 1 and 4 images only; for status 1 the "/thumb" segment is dropped
                        // from the URL to give the full-size path.
                        if (imageVO.getStatus() != -2) {

                            List<ImageVO> paths = new ArrayList<>();
                            if (ImgList.size() > 0) {
                                for (ImageVO data : ImgList) {
                                    if (data.getStatus() == 1) {
                                        data.setWebpathL(data.getWebpath().replace("/thumb", ""));
                                        paths.add(data);
                                    } else if (data.getStatus() == 4) {
                                        paths.add(data);
                                    }
                                }
                                // The viewer opens with its delete option off.
                                startActivityForResult(new Intent(mActivity, PhotoviewListActivity.class)
                                        .putExtra("paths", (Serializable) paths)
                                        .putExtra("isHavaDelete", false)
                                        .putExtra("position", position), REQUEST_PATH_CODE1);
                            }
                        }
                    }
                });
            }

        };
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results count only when the picker returned OK with data; a cancel leaves the fields as
        // they were.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case requestCode_adviser:// 选择顾问


                    // A new copy-to selection replaces the old one; ids and names are joined with
                    // commas and substring(1) drops the leading comma. Example: users 5 named A
                    // and 9 named B give tag "5,9" and text "A,B".
                    AdviserList.clear();
                    AdviserList.addAll((List<Adviser.DataBean>) data.getSerializableExtra("list_filter"));

                    if (AdviserList.size() > 0) {
                        StringBuffer user_ids = new StringBuffer();
                        StringBuffer user_names = new StringBuffer();
                        for (Adviser.DataBean list : AdviserList) {
                            user_ids.append("," + list.getUser_id());
                            user_names.append("," + list.getRealname());
                        }
                        tv_cs.setTag(user_ids.substring(1));
                        tv_cs.setText(user_names.substring(1));
                    } else {
                        // An empty selection clears both, so getParams leaves out cc_uids.
                        tv_cs.setTag("");
                        tv_cs.setText("");
                    }

                    break;
                case requestCode_person:// 选择顾问
                    // A single pick; a null result clears the field, which makes a later review
                    // stop in getParams.
                    Adviser.DataBean adviser = (Adviser.DataBean) data.getSerializableExtra("Adviser");
                    if (adviser != null) {
                        tv_daily_person.setTag(adviser.getUser_id());
                        tv_daily_person.setText(adviser.getRealname());
                    } else {
                        tv_daily_person.setTag("");
                        tv_daily_person.setText("");
                    }
                    break;
            }
        }
    }


    /**
     * Lists the attachments and handles opening or downloading each one; the adapter's rows and
     * the click listener share the same list, whose item text holds the download status.
     */
    private void initRecycleView(final List<FJBean> list) {
        if (list.size() > 0) {
            findViewById(R.id.ll_fj).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_fj).setVisibility(View.GONE);
        }

        RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.recycleView2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        recyclerView2.setHasFixedSize(true);

        final CommonAdapter adapter = new CommonAdapter<FJBean>(this, R.layout.item_fj, list) {
            @Override
            protected void convert(ViewHolder holder, FJBean s, int position) {

                holder.setText(R.id.tv_name, s.getName());

                String urlPath = s.getUrl();

                // With no URL the row shows "链接失败"; otherwise the local copy is looked for in the
                // "syy" folder of external storage under the last URL segment, e.g. a URL ending
                // "/docs/report.pdf" maps to syy/report.pdf.
                if (TextUtils.isEmpty(urlPath)) {
                    holder.setText(R.id.tv_detail, "链接失败");
                } else {
                    String fileName = urlPath.substring(urlPath.lastIndexOf("/") + 1, urlPath.length());
                    LogUtils.error("zzz", "filename" + fileName);
                    File desFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "syy" + File.separator + fileName);

                    if (desFile.exists()) { // 存在
                        String fileLenth;
                        // The KB test uses integer division. 3,500,000 bytes is 3417 KB, which is
                        // over 1024, so it shows as 3.34MB; 500,000 bytes shows as 488KB.
                        if (desFile.length() / 1024 > 1024) {
                            fileLenth = Arith.doubleToString(desFile.length() / 1024.0 / 1024) + "MB";
                        } else {
                            fileLenth = Long.valueOf(desFile.length() / 1024).intValue() + "KB";
                        }
                        // Item text, set by the download callbacks below, replaces the "点击查看" size
                        // label once present.
                        holder.setText(R.id.tv_detail, TextUtils.isEmpty(s.getText()) ? "点击查看(" + fileLenth + ")" : s.getText());


                    } else {
                        // No local copy yet, so the row offers a download.
                        holder.setText(R.id.tv_detail, "点击下载");
                    }
                }

            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                String urlPath = list.get(position).getUrl();
                // An attachment without a URL does nothing on tap.
                if (TextUtils.isEmpty(urlPath)) {
                    return;
                }
                String fileName = urlPath.substring(urlPath.lastIndexOf("/") + 1, urlPath.length());
                LogUtils.error("zzz", "filename" + fileName);

                File desFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "syy" + File.separator + fileName);

                // Text containing "下载中" marks a download in progress, so a further tap only toasts
                // instead of starting a second download of the same file.
                if (list.get(position).getText().contains("下载中")) {
                    ToastUtils.shortToast(mActivity, "正在下载，请稍后！");
                    return;
                }

                // An existing file is opened, except when the row last reported "下载失败": then the
                // file is deleted and the tap ends, so the next tap starts a fresh download.
                if (desFile.exists()) {// 存在
                    if ("下载失败".equals(list.get(position).getText())) {
                        desFile.delete();
                    } else {
                        SystemUtils.openFile(mActivity, desFile);
                    }
                    return;
                } else {
                    // Each callback posts to the main thread through runOnUiThread before changing
                    // the row's text and refreshing only that row.
                    DownloadUtil.get().download(urlPath, "", new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess() {
                            LogUtils.error("zzz", "下载完成");
                            ReimburseDetailActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    list.get(position).setText("下载完成");
                                    adapter.notifyItemChanged(position);
                                }
                            });
                        }

                        @Override
                        public void onDownloading(final int progress) {
                            LogUtils.error("zzz", "下载完成度" + progress);
                            ReimburseDetailActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    list.get(position).setText("下载中(" + progress + "%)");
                                    adapter.notifyItemChanged(position);
                                }
                            });
                        }

                        @Override
                        public void onDownloadFailed() {
                            LogUtils.error("zzz", "下载失败");
                            ReimburseDetailActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    list.get(position).setText("下载失败");
                                    adapter.notifyItemChanged(position);
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        recyclerView2.setAdapter(adapter);
    }



}

/*
 * Lets the user fill in extra data for an existing delivery record (plate number, whether the
 * vehicle is anchored to the company, the transport company and invoice images), then sends it to
 * the server. The record arrives as a serializable "bean" extra, which seeds the form and supplies
 * the record id and the image URL prefix. ImgList2 drives the image grid and always ends with an
 * "add" tile. Picked images are uploaded one by one as soon as they return. On submit, any image
 * still local is uploaded in a batch before the form is posted. After a successful post, server
 * images the user removed in the photo viewer are deleted.
 */
package net.galbemex.syy.ui.record;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.AttachComEntity;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.DeliverEditEntity;
import net.galbemex.syy.bean.ImageVO;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.AutoCaseTransformationMethod;
import net.galbemex.syy.utils.FileUtils;
import net.galbemex.syy.utils.ImageUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.MenuConfig;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.utils.ValidateUtil;
import net.galbemex.syy.widget.ClearEditText;
import net.galbemex.syy.widget.ClearTextView;
import net.galbemex.syy.widget.PupWndCompany;
import net.galbemex.syy.widget.PupWndList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeliverEditComplementActivity extends BaseActivity {
    /**
     * Used for both the camera and the gallery launch in showImg, so onActivityResult handles both
     * results the same way.
     */
    private static final int REQUEST_CAMERA_CODE = 0x1101;//相机
    private static final int REQUEST_PATH_CODE1 = 0x1105;//查看图片
    /**
     * Request code for PhotoviewListActivity; its result replaces the grid contents and reports
     * removed images.
     */
    private static final int REQUEST_PATH_CODE2 = 0x1107;//查看图片

    /**
     * A result with this code sets the transport company field from its "id" and "name" extras.
     */
    private static final int requestCode_Gua = 0x1201;//挂靠公司

    @BindView(R.id.tv_company)
    ClearTextView tvCompany;
    @BindView(R.id.et_car_no)
    ClearEditText etCarNo;
    @BindView(R.id.tv_wuliu)
    TextView tvWuliu;
    /**
     * Options for the anchored question; the option at index i is stored as tag i + 1, and a
     * stored value n is shown as index n - 1.
     */
    @BindArray(R.array.is_or_not)
    String[] is_or_not;

    /**
     * Starts from the resource array and is replaced by getConfig when the menu config has data.
     */
    @BindArray(R.array.insurance_company)
    String[] insurance_company;

    @BindView(R.id.recycleView2)
    RecyclerView recycleView2;
    /**
     * Grid items: status -2 is the trailing "add" tile, 1 is an image already on the server
     * (webpath), and 4 is a local file not yet uploaded.
     */
    private List<ImageVO> ImgList2 = new ArrayList<>();

    /**
     * Set once in initView; read later for the record id, the base image URL and the initial form
     * values.
     */
    private DeliverEditEntity.DataBean bean;

    /**
     * Own companies loaded by loadDataCompany; when it holds exactly one entry, choosing the first
     * anchored option fills it in automatically.
     */
    private List<AttachComEntity.DataBean> com_data1 = new ArrayList<>();
    private List<ImageVO> delpaths = new ArrayList<>();
    /**
     * Filled from photo viewer results; after a successful submit, only its status-1 entries are
     * deleted on the server, and then it is cleared.
     */
    private List<ImageVO> delpaths2 = new ArrayList<>(); //去掉列表中的图片 保存时删除

    /**
     * Reads the cached menu config and takes the insurance company strings from it; without a
     * config or its data, the resource array is kept.
     */
    private void getConfig() {
        MenuConfigEntity config = MenuConfig.getInstance(mActivity).getConfig();
        if (config != null && config.getData() != null) {
            insurance_company = config.getStrModelVO(config.getData().getInsurance_company());
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_deliver_edit_complement;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Runs before the form is filled so the option arrays are ready.
        getConfig();
        initTitle("补充资料");
        bean = (DeliverEditEntity.DataBean) getIntent().getSerializableExtra("bean");
        // Without a bean there is no record id to submit, so the screen closes at once and nothing
        // else is set up.
        if (bean == null) {
            ToastUtils.longToast(mActivity, "缺少必要参数！");
            onBackPressed();
            return;
        }
        // Must come before initDatas, which inserts images ahead of the add tile and calls
        // getAdapter(); the adapter only exists after this call.
        initImageList();
        initDatas(bean);
        etCarNo.setTransformationMethod(new AutoCaseTransformationMethod());
        // Fetched in the background so the single-company autofill in ClickSelect can work; if the
        // request fails, the list stays empty.
        loadDataCompany();
    }

    private void initImageList() {
        // The add tile goes in first, and every later insert uses index size() - 1, so it stays
        // last.
        ImageVO vo = new ImageVO("增加图标", -2);
        ImgList2.add(vo);
        recycleView2.setLayoutManager(new GridLayoutManager(mActivity, 4));
        recycleView2.setNestedScrollingEnabled(false);
        recycleView2.setAdapter(new CommonAdapter<ImageVO>(mActivity, R.layout.item_imageview, ImgList2) {
            @Override
            protected void convert(ViewHolder holder, final ImageVO imageVO, final int position) {
                // Server images load from the bean's base URL plus webpath; anything else is read
                // as a local file and shown at 80x80.
                if (imageVO.getStatus() == -2) {
                    holder.setImageResource(R.id.iv, R.mipmap.icon_addpic_unfocused);
                } else {
                    if (imageVO.getStatus() == 1) {
                        LogUtils.error("wlb", "网络图片" + bean.getBaseimges() + imageVO.getWebpath());
                        ImageUtils.getInstance().displayImage(bean.getBaseimges() + imageVO.getWebpath(), mActivity, ((ImageView) holder.getView(R.id.iv)), R.mipmap.mis_default_error, R.mipmap.mis_default_error);
                    } else {
                        ImageUtils.getInstance().displayImage(mActivity, new File(imageVO.getPath()), (ImageView) holder.getView(R.id.iv), 80, 80);
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the add tile opens the capture/gallery menu; tapping any other
                        // tile opens the full-screen viewer.
                        if (imageVO.getStatus() == -2) {
                            showImg(v, false);
                        } else {
                            List<ImageVO> list = new ArrayList<>();
                            //打大图
                            if (ImgList2.size() > 1) {
                                for (ImageVO item : ImgList2) {
                                    if (item.getStatus() == 1) {
                                        if (!TextUtils.isEmpty(item.getWebpath())) {
                                            // The large-image URL drops "/thumb" from the path,
                                            // e.g. base + "/a/thumb/x.jpg" becomes base +
                                            // "/a/x.jpg"; this changes the entries in ImgList2
                                            // themselves.
                                            item.setWebpathL(bean.getBaseimges() + item.getWebpath().replace("/thumb", ""));
                                            list.add(item);
                                        }
                                    } else if (item.getStatus() == 4) {
                                        list.add(item);
                                    }
                                }
                                // The tapped grid position is passed as the starting index into
                                // the list of server and local images, which leaves out the
                                // trailing add tile.
                                startActivityForResult(new Intent(mActivity, PhotoviewListActivity.class).putExtra("paths", (Serializable) list).putExtra("position", position), REQUEST_PATH_CODE2);
                            }
                        }
                    }
                });
            }
        });

    }


    //显示拍照或选择本地图
    private void showImg(View view, boolean child) {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Without both permissions it only asks for them, and the user has to tap again once they
        // are granted.
        if (!PermissionCheckUtil.checkPermissions(mActivity, permissions)) {
            PermissionCheckUtil.requestPermissions(mActivity, permissions, "相机和存储权限");
        } else {
            String[] str = {"拍照", "本地图册"};
            final PupWndList list = new PupWndList(mActivity, Arrays.asList(str));
            final PopupWindow popWndz = PopupWindowUtils.showPopupWindow(view, list);
            list.setPopWndListListener(new PopWndListListener() {
                @Override
                public void Cancel() {
                    popWndz.dismiss();
                }

                @Override
                public void SelectSingle(int i) {
                    // The add tile counts in the size, so at most 8 real images are allowed; e.g.
                    // 3 images plus the tile gives size 4 and lets 5 more be picked.
                    int canLoad = 9 - ImgList2.size();
                    if (canLoad <= 0) {
                        ToastUtils.longToast(mActivity, "限制最多上传" + 8 + "张图片");
                        return;
                    }
                    if (i == 0) {
                        // 跳转到系统照相机
                        ImagePicker.getInstance().setCrop(false);
                        Intent intentCapture = new Intent(mActivity, ImageGridActivity.class);
                        // The "TAKE" extra makes the picker open the camera directly.
                        intentCapture.putExtra("TAKE", true);
                        startActivityForResult(intentCapture, REQUEST_CAMERA_CODE);
                    } else {
                        ImagePicker.getInstance().setCrop(false);
                        ImagePicker.getInstance().setMultiMode(true);
                        // Multi-select is capped at the remaining slots computed above.
                        ImagePicker.getInstance().setSelectLimit(canLoad);
                        Intent intentGallery = new Intent(mActivity, ImageGridActivity.class);
                        startActivityForResult(intentGallery, REQUEST_CAMERA_CODE);
                    }
                }
            });
        }
    }


    private void initDatas(DeliverEditEntity.DataBean bean) {
        if (bean == null) {
            return;
        }
        etCarNo.setText(bean.getCar_no());
        // "0" means the question has no answer yet, so the field stays empty and the transport
        // company row stays hidden.
        if (!"0".equals(bean.getIs_anchored_company())) {
            // The stored value is 1-based; e.g. "2" shows is_or_not[1] and keeps "2" as the tag to
            // submit.
            tvCompany.setTextClearable(is_or_not[Integer.valueOf(bean.getIs_anchored_company()) - 1]);
            tvCompany.setTag(bean.getIs_anchored_company());
            findViewById(R.id.ll_wuliu).setVisibility(View.VISIBLE);
            findViewById(R.id.line_wuliu).setVisibility(View.VISIBLE);
        }

        tvWuliu.setText(bean.getTran_company_name());
        tvWuliu.setTag(bean.getTran_company());


        String invoice_img = bean.getInvoice_img();
        if (!TextUtils.isEmpty(invoice_img)) {
            String[] split = invoice_img.split(",");
            for (int i = 0; i < split.length; i++) {
                // Each comma-separated path from invoice_img is added before the add tile, keeping
                // their order.
                ImgList2.add(ImgList2.size() - 1, new ImageVO(split[i]));
            }

        }

        recycleView2.getAdapter().notifyDataSetChanged();
    }

    @OnClick({R.id.tv_company, R.id.tv_wuliu})
    public void ClickSelect(View view) {
        switch (view.getId()) {
            case R.id.tv_company:
                final PupWndList list = new PupWndList(mActivity, Arrays.asList(is_or_not));
                final PopupWindow popWndz = PopupWindowUtils.showPopupWindow(tvCompany, list);
                list.setPopWndListListener(new PopWndListListener() {
                    @Override
                    public void Cancel() {
                        popWndz.dismiss();
                    }

                    @Override
                    public void SelectSingle(int i) {
                        // Changing the answer clears any transport company chosen before, because
                        // the valid choices depend on the answer.
                        tvWuliu.setText("");
                        tvWuliu.setTag("");
                        tvCompany.setTextClearable(is_or_not[i]);
                        tvCompany.setTag("" + (i + 1));
                        // For the first option, if exactly one own company was loaded, it is
                        // filled in so the user does not need to pick it.
                        if (i == 0 && com_data1.size() == 1) {
                            tvWuliu.setText(com_data1.get(0).getCom_name());
                            tvWuliu.setTag(com_data1.get(0).getId());
                        }
                        // care_6 is shown only for the first option, and care_66 takes up space
                        // (while hidden) only for the second.
                        findViewById(R.id.care_6).setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                        findViewById(R.id.care_66).setVisibility(i == 1 ? View.INVISIBLE : View.GONE);
                    }
                });

                break;
            case R.id.tv_wuliu:
                String com = tvCompany.getText().toString();
                //挂靠公司,肯定要选择业务公司
                if (com.equals("是") || com.equals("否")) {
                    if (com.equals("是")) {
                        showPub(!com.equals("是") ? "" : "1");
                    } else if (com.equals("否")) {
                        showPub(!com.equals("是") ? "" : "1");
                    }
                } else {
                    ToastUtils.shortToast(mActivity, "请先选择是否挂靠本公司");
                }
                break;
        }
    }

    private void loadDataCompany() {
        Map<String, String> params = new HashMap<>();
        // Only the first page of companies with is_owned=1 is requested.
        params.put("is_owned", "1");
        params.put("page", "1");
        RetrofitUtils.getInstance().getRecordService().getAttcahComList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AttachComEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onNext(AttachComEntity baseEntity) {
                        // The list is replaced only when the response status is 1; otherwise the
                        // earlier contents stay.
                        if (baseEntity.getStatus() == 1) {
                            List<AttachComEntity.DataBean> datas = baseEntity.getData();
                            com_data1.clear();
                            com_data1.addAll(datas);
                        }

                    }
                });
    }

    private void showPub(String key) {
        final PupWndCompany company = new PupWndCompany(mActivity, key);
        final PopupWindow pwd = PopupWindowUtils.showPopupWindow(tvWuliu, company);
        company.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                pwd.dismiss();
            }

            @Override
            public void CheckSingle(String id, String name) {
                // The name is what the user sees; the id kept in the tag is what getParams_2 sends
                // as tran_company.
                tvWuliu.setText(name);
                tvWuliu.setTag(id);
            }
        });
    }

    @OnClick({R.id.tv_ok})
    public void onClickSelect(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // Validation happens first, so no upload starts when the form is incomplete;
                // doSubmit builds the params again later.
                Map<String, String> params = getParams_2();
                if (params == null) {
                    return;
                }
                final List<ImageVO> list = new ArrayList<>();
                StringBuffer webpath2 = new StringBuffer();
                // Local images still at status 4 (their single upload has not finished or failed)
                // are collected for a batch upload; server paths are joined, e.g. ",a.jpg,b.jpg"
                // becomes "a.jpg,b.jpg" after the leading comma is dropped.
                for (ImageVO vo2 : ImgList2) {
                    if (vo2.getStatus() == 4) {
                        list.add(vo2);
                    } else if (vo2.getStatus() == 1) {
                        webpath2.append("," + vo2.getWebpath());
                    }
                }
                if (list.size() > 0) {
                    // When there are local images, the post waits until the batch upload adds the
                    // new URL to the paths.
                    uploadImg(list, webpath2.length() > 0 ? webpath2.substring(1) : "");
                } else {
                    doSubmit(webpath2.toString().length() > 0 ? webpath2.substring(1) : "", false);
                }

                break;
        }
    }

    /**
     * Posts the form with invoice_img set to the joined paths; upload is true when uploadImg
     * already shows the progress dialog, so it is not shown twice.
     */
    private void doSubmit(String webpath, final boolean upload) {
        Map<String, String> params = getParams_2();
        if (params == null) {
            return;
        }
        params.put("invoice_img", webpath);
        if (!upload) {
            ProgressUtils.showProgress(mActivity, "上传中...");
        }
        RetrofitUtils.getInstance().getRecordService().SupplementDeliver(params)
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
                        ToastUtils.shortToast(mActivity, "提交失败，请重试");
                    }

                    @Override
                    public void onNext(final BaseEntity baseEntity) {
                        // Removed images are deleted on the server by comma-joined webpath, and only
                        // status-1 entries are sent. This request starts only after the submit
                        // succeeds.
                        if (baseEntity.getStatus() == 1 && delpaths2 != null && delpaths2.size() != 0) {
                            StringBuffer webpath_del = new StringBuffer();
                            for (ImageVO vo2 : delpaths2) {
                                if (vo2.getStatus() == 1) {
                                    webpath_del.append("," + vo2.getWebpath());
                                }
                            }
                            String filename = webpath_del.length() > 0 ? webpath_del.substring(1) : "";
                            LogUtils.error("wlb", filename);
                            if (!TextUtils.isEmpty(filename)) {
                                deleteImg(filename);
                            }
                            delpaths2.clear();
                        }
                        // The server's detail message is shown either way, and the screen closes
                        // only after a successful post once the dialog is dismissed.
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
     * Builds the submit params and returns null after a toast when a required choice is missing;
     * each caller stops on null.
     */
    private Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<>();
        params.put("id", bean.getId());
        //车牌号
        String car_no = etCarNo.getText().toString().replace(" ", "");
        if (!TextUtils.isEmpty(etCarNo.getText().toString())) {
            params.put("car_no", car_no.toUpperCase());
        }
        if (!ValidateUtil.verifyTextView(tvCompany, mActivity, "请选择是否挂靠本公司")) {
            return null;
        }
        // The tag holds the 1-based option value set in ClickSelect or initDatas.
        params.put("is_anchored_company", tvCompany.getTag() + "");


        // When anchored, a transport company is required; otherwise the chosen one is sent if
        // present, or "0" when none is chosen.
        if ("是".equals(tvCompany.getText().toString())) {
            if (TextUtils.isEmpty(tvWuliu.getText().toString())) {
                ToastUtils.shortToast(mActivity, "请选择相应的挂靠公司");
                return null;
            }
            params.put("tran_company", tvWuliu.getTag() + "");
        } else {
            if (!TextUtils.isEmpty(tvWuliu.getText().toString())) {
                params.put("tran_company", tvWuliu.getTag() + "");
            } else {
                params.put("tran_company", "0");
            }
        }
        return params;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image picker returns this code for both camera and gallery results.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CAMERA_CODE) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                LogUtils.error("wlb", "数目" + images.size());
                List<ImageVO> list = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    // Each picked image enters as a local status-4 item and starts its own upload
                    // at once; a successful upload changes the same object to status 1, so later
                    // submits send its server path.
                    ImageVO vo = new ImageVO(images.get(i).path, 4);
                    list.add(vo);
                    uploadImg(vo);
                }
                // Inserted at size() - 1 so the add tile stays last.
                ImgList2.addAll(ImgList2.size() - 1, list);
                recycleView2.getAdapter().notifyDataSetChanged();
            }
        } else {
            if (data != null && requestCode == REQUEST_PATH_CODE2) {
                List<ImageVO> listd = (List<ImageVO>) data.getSerializableExtra("paths");
                // The viewer returns only real images, so a fresh add tile is appended before the
                // list replaces the grid contents.
                listd.add(new ImageVO("增加图标", -2));
                ImgList2.clear();
                ImgList2.addAll(listd);
                recycleView2.getAdapter().notifyDataSetChanged();

                // Removed images build up across viewer visits until a successful submit deletes
                // them.
                List<ImageVO> delete = (List<ImageVO>) data.getSerializableExtra("delpaths");
                if (delete != null && delete.size() != 0) {
                    delpaths2.addAll(delete);
                }
            } else if (requestCode_Gua == requestCode && null != data) {
                String id = data.getStringExtra("id");
                String name = data.getStringExtra("name");
                tvWuliu.setText(name);
                tvWuliu.setTag(id);
            }

        }
    }


    /**
     * Uploads all still-local images in one multipart form with type=2, each part named after its
     * file; on success it chains into doSubmit with the new URL added to the existing paths.
     */
    private void uploadImg(final List<ImageVO> list, final String webpath2) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", "2");
        for (ImageVO vo : list) {
            // FileUtils turns each stored path into the file that is sent.
            File file = new File(FileUtils.fileTofile(mActivity, vo.getPath()));
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            //後台的介面上參數名
            builder.addFormDataPart(file.getName(), file.getName(), body);
        }
        List<MultipartBody.Part> parts = builder.build().parts();
        // The progress dialog is left open on success, since doSubmit's completion closes it; the
        // failure paths close it here.
        ProgressUtils.showProgress(mActivity, "上传中...");
        RetrofitUtils.getInstance().getCommonService()
                .uploadImg(parts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("wlb", "图片" + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.string());
                            if (jsonObject.optInt("status") == 1) {
                                String url = jsonObject.getJSONObject("data").optString("imgurl");
                                LogUtils.error("wlb", "新增图片" + url);
                                // The returned imgurl is added to the server paths, e.g. "a.jpg"
                                // and "n.jpg" give "a.jpg,n.jpg", or just "n.jpg" when there are
                                // none.
                                doSubmit((!TextUtils.isEmpty(webpath2) ? (webpath2 + "," + url) : url), true);
                            } else {
                                ProgressUtils.disShowProgress();
                                ToastUtils.shortToast(mActivity, "图片上传失败，请重试");
                            }
                        } catch (Exception e) {
                            ProgressUtils.disShowProgress();
                            e.printStackTrace();
                            ToastUtils.shortToast(mActivity, "图片上传失败，请重试");
                        }
                    }
                });
    }

    /**
     * Uploads one picked image right after selection; on status 1 with a non-empty imgurl, the
     * item turns into a server image, and otherwise it stays local so the submit batch retries it.
     */
    private void uploadImg(final ImageVO vo) {
        ProgressUtils.showProgress(mActivity, "上传中...");
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", "2");
        File file = new File(FileUtils.fileTofile(mActivity, vo.getPath()));
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart(file.getName(), file.getName(), body);
        List<MultipartBody.Part> parts = builder.build().parts();
        RetrofitUtils.getInstance().getCommonService()
                .uploadImg(parts)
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
                    public void onNext(ResponseBody response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.string());
                            if (jsonObject.optInt("status") == 1) {
                                String url = jsonObject.getJSONObject("data").optString("imgurl");
                                // An empty imgurl leaves the item at status 4.
                                if (!TextUtils.isEmpty(url)) {
                                    vo.setWebpath(url);
                                    vo.setStatus(1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Deletes the given comma-separated server paths; the response and any error are ignored, so a
     * failed delete does not affect the submitted record.
     */
    private void deleteImg(String url) {
        RetrofitUtils.getInstance().getCommonService()
                .deleteImg(url)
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
                    public void onNext(ResponseBody vohicleEntity) {

                    }
                });
    }
}

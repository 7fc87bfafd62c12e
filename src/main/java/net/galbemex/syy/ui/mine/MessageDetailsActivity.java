/*
 * Shows one notice with its title, time, body and a list of attachments that can be downloaded and
 * opened. initView reads the "id" and "type" extras and builds the attachment list. initData calls
 * getMessageDetails, which maps the type label to a category code, then fills the text views and
 * the shared list from the mine service's response. The adapter and the click handler each derive
 * a local file under the external storage "syy" folder from the last segment of an attachment URL.
 * Each attachment's text field doubles as its download state: the download callbacks write it, and
 * row binding and clicks read it back.
 */
package net.galbemex.syy.ui.mine;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.FJBean;
import net.galbemex.syy.downloadapk.DownloadUtil;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.Arith;
import net.galbemex.syy.utils.GsonUtil;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.utils.ToastUtils;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageDetailsActivity extends BaseActivity{

    /**
     * type holds the category label from the intent; strType is the code that getMessageDetails
     * derives from it, and it stays null when no label matches.
     */
    private String  id,type,strType;//1官方公告 2,公司通知,3系统提醒
    private RecyclerView recyclerView;
    private CommonAdapter adapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, so the adapter
     * keeps seeing the same instance.
     */
    private List<FJBean> list = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        initTitle("公告详情");
        textView(R.id.tv_msg_details_1title);


        // type must be non-null, because contains is called on it here and again when the request
        // is built. Only company notices change the source label from the layout's own text.
        if(type.contains("公司")){
            textView(R.id.tv_msg_details_2from).setText("公司公告");
        }

        textView(R.id.tv_msg_details_3time);


        textView(R.id.tv_msg_details_5info);

        initRecycleView();
    }

    @Override
    protected void initData() {
        super.initData();
        getMessageDetails();
    }

    /**
     * 获取消息详情数据
     */
    private void getMessageDetails() {
        // Matching is by substring, checked in order: "公司通知" gives "2". A label containing none of
        // 官方, 公司 or 系统 leaves strType null, and the request is skipped below.
        if(type.contains("官方")){
            strType="1";
        }else if(type.contains("公司")){
            strType="2";
        }else if(type.contains("系统")){
            strType="3";
        }
        if(TextUtils.isEmpty(id) || TextUtils.isEmpty(strType)){
            return;
        }
        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getMineService()
                .getMessageInfo(id,strType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("TAG", e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string().trim();
                            JSONObject jObject = new JSONObject(result);
                            // Status "0" shows the server's detail. Otherwise the body is parsed
                            // again with Gson and rendered only when the status reads 1 and data
                            // is present.
                            if (jObject.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mActivity, jObject.get("detail") + "");
                            } else {
                                MessageInfoEntity entity = GsonUtil.GsonToObject(result, MessageInfoEntity.class);
                                if(entity==null||entity.getData()==null||entity.getStatus()!=1){
                                    return;
                                }
                                textView(R.id.tv_msg_details_1title).setText(entity.getData().getTitle());
                                textView(R.id.tv_msg_details_3time).setText(entity.getData().getCreate_time());
                                textView(R.id.tv_msg_details_5info).setText(entity.getData().getContent());
                                // Attachments replace the previous list only when the response
                                // carries fj_arr; a null array leaves the list as it was.
                                if(entity.getData().getFj_arr()!=null){
                                    List<FJBean> ls = entity.getData().getFj_arr();
                                    list.clear();
                                    list.addAll(ls);
                                    // The adapter built in initRecycleView has to exist before a
                                    // response arrives, since it is notified here.
                                    adapter.notifyDataSetChanged();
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


    private void initRecycleView(){
        recyclerView=(RecyclerView)this.findViewById(R.id.recycleView);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // A fixed size lets RecyclerView skip remeasuring itself when single items change, as they
        // do on every progress update.
        recyclerView.setHasFixedSize(true);

        adapter = new CommonAdapter<FJBean>(this,R.layout.item_fj,list) {
            @Override
            protected void convert(ViewHolder holder,  FJBean bean, int p) {
                holder.setText(R.id.tv_name,bean.getName());
                String url = bean.getUrl();
                // An attachment without a URL shows "链接失败" (link failed), and clicks on it do
                // nothing.
                if(TextUtils.isEmpty(url)){
                    holder.setText(R.id.tv_detail, "链接失败");
                }else{
                    // The file name is whatever follows the last slash, so "files/a/report.pdf"
                    // gives "report.pdf". A URL with no slash gives lastIndexOf -1, and the whole
                    // URL is used.
                    String file_name = url.substring(url.lastIndexOf("/")+1,url.length());

                    LogUtils.error("zzz","filename"+file_name);

                    File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                            + File.separator + "syy" + File.separator + file_name );
                    // A file that is present shows its size unless the item has state text, in
                    // which case the text is shown. After a completed download, for example, the
                    // row reads "下载完成" instead of a size.
                    if(f.exists()){
                        String fileSize;
                        // Above 1024 KB the size is shown in MB. The MB value is a double, e.g.
                        // 3,500,000 bytes is 3417 KB, so the MB branch passes about 3.34.
                        if((f.length() / 1024)>1024){
                            fileSize = Arith.doubleToString(f.length() / 1024.0 / 1024.0) + "MB";
                        }else{
                            // Integer division truncates, so 1,500 bytes shows as 1KB and anything
                            // under 1,024 bytes as 0KB.
                            fileSize = Long.valueOf(f.length() / 1024).intValue() + "KB";
                        }
                        holder.setText(R.id.tv_detail, TextUtils.isEmpty(bean.getText()) ? "点击查看(" + fileSize + ")" : bean.getText());
                    }else{
                        // A missing file always shows "点击下载" (tap to download); state text is
                        // displayed only once a file exists at that path.
                        holder.setText(R.id.tv_detail, "点击下载");
                    }
                }
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder,  final int position) {
                // position is captured as final so that the download callbacks below update the
                // row that was tapped.
                final String url = list.get(position).getUrl();

                if (TextUtils.isEmpty(url)) {
                    return;
                }
                String file_name = url.substring(url.lastIndexOf("/")+1,url.length());

                LogUtils.error("zzz","filename"+file_name);

                final File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "syy"+ File.separator + file_name );

                // While the state text contains "下载中" (downloading), a second tap is refused,
                // which keeps each row to one download at a time.
                if(!TextUtils.isEmpty(list.get(position).getText()) && list.get(position).getText().contains("下载中")){
                    ToastUtils.shortToast(mActivity, "正在下载，请稍后！");
                    return;
                }
                if (file.exists()) {
                    // An existing file whose state is "下载失败" (download failed) is deleted and the
                    // tap ends there, so the next tap finds no file and downloads again. Any other
                    // existing file is opened.
                    if("下载失败".equals(list.get(position).getText())){
                        file.delete();
                    }else {
                        SystemUtils.openFile(mActivity,file);
                    }
                    return;
                }

                // The callbacks may arrive off the main thread, so each one posts to runOnUiThread
                // before touching the list or the adapter.
                DownloadUtil.get().download(url, "", new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        LogUtils.error("zzz","下载完成");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // State "下载完成" (download complete) is what convert then shows in
                                // place of the size.
                                list.get(position).setText("下载完成");
                                adapter.notifyItemChanged(position);
                            }
                        });
                    }

                    @Override
                    public void onDownloading(final int progress) {
                        LogUtils.error("zzz","下载完成度" + progress);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Progress text such as "下载中(42%)" both displays progress and
                                // serves as the busy flag checked before a download starts.
                                list.get(position).setText("下载中(" + progress + "%)");
                                adapter.notifyItemChanged(position);
                            }
                        });
                    }

                    @Override
                    public void onDownloadFailed() {
                        LogUtils.error("zzz","下载失败" );
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Marks the row as failed, so the next tap deletes any leftover
                                // file instead of opening it.
                                list.get(position).setText("下载失败");
                                adapter.notifyItemChanged(position);
                            }
                        });
                    }
                });
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_message_details;
    }
}

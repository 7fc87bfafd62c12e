/*
 * The "me" tab screen loads two server answers when its data is initialised: the current user's
 * profile and a message summary. Each request shows a progress dialog, keeps its Subscription so
 * onDestroy can cancel it, and stores the raw answer in shared preferences before updating views.
 * The profile answer is stored under "user_info" and read back by reSetData to fill the avatar,
 * name and department. The message answer is stored under "message", and its total count drives
 * the badge. Clicks open report and other screens; two of them are started for a result so
 * returning reloads the matching request.
 */
package net.galbemex.syy.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseFragment;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.test.ListViewMultiChartActivity;
import net.galbemex.syy.ui.mine.AboutActivity;
import net.galbemex.syy.ui.mine.FeedbackActivity;
import net.galbemex.syy.ui.mine.MessageActivity;
import net.galbemex.syy.ui.mine.MessageIndexEntity;
import net.galbemex.syy.ui.mine.PersonalDataActivity;
import net.galbemex.syy.ui.mine.SettingActivity;
import net.galbemex.syy.ui.mine.UserInfoEntity;
import net.galbemex.syy.ui.report.ReportAnalysisActivity;
import net.galbemex.syy.ui.report.ReportCVRActivity;
import net.galbemex.syy.ui.report.ReportPermeabilityActivity;
import net.galbemex.syy.ui.report.ReportStatisticsActivity;
import net.galbemex.syy.ui.report.ReportTargetActivity;
import net.galbemex.syy.ui.report.ReportWorkActivity;
import net.galbemex.syy.ui.report.TopActivity;
import net.galbemex.syy.ui.stock.InOutReportActivity;
import net.galbemex.syy.ui.stock.StoreReportActivity;
import net.galbemex.syy.utils.GsonUtil;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.utils.ToastUtils;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*** 
 * 我的Fragment
 *
 */
public class MeFragment extends BaseFragment implements View.OnClickListener{

    private ImageView me_iv;
    private TextView me_tv_1,me_tv_2,tv_message_num;
    /**
     * Each field holds only the latest request of its kind, since every call to getUserInfo or
     * getMessageIndex overwrites it; onDestroy can cancel only these.
     */
    private Subscription userInfoSubscription, messageIndexSubscription;
    @Override
    protected int getLayout() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
        // Every id given this fragment as listener here has a matching case in onClick, which
        // picks the screen to open by view id.
        view.findViewById(R.id.me_tv_table1).setOnClickListener(this);
        view.findViewById(R.id.me_tv_table2).setOnClickListener(this);
        view.findViewById(R.id.me_tv_table3).setOnClickListener(this);
        view.findViewById(R.id.me_tv_table4).setOnClickListener(this);
        view.findViewById(R.id.me_tv_table5).setOnClickListener(this);
        view.findViewById(R.id.me_tv_table6).setOnClickListener(this);
        view.findViewById(R.id.me_tv_table7).setOnClickListener(this);
        view.findViewById(R.id.me_tv_table8).setOnClickListener(this);
        me_iv = (ImageView)imageView(R.id.me_iv);
        me_tv_1 = (TextView)textView(R.id.me_tv_1);
        me_tv_2 = (TextView)textView(R.id.me_tv_2);
        view.findViewById(R.id.me_rl_persona).setOnClickListener(this);
        view.findViewById(R.id.me_ll_message).setOnClickListener(this);
        tv_message_num = (TextView)textView(R.id.tv_message_num);
        view.findViewById(R.id.me_ll_top).setOnClickListener(this);
        view.findViewById(R.id.me_ll_about).setOnClickListener(this);
        view.findViewById(R.id.me_ll_feedback).setOnClickListener(this);
        view.findViewById(R.id.me_ll_setting).setOnClickListener(this);
        view.findViewById(R.id.me_ll_guide).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // The profile and message requests still under way are dropped, so that no answer reaches
        // the views of a screen that is gone.
        for (Subscription subscription : new Subscription[]{userInfoSubscription, messageIndexSubscription}) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
                // The progress dialog is closed only for a request that was still live, since a
                // finished one already closed it in onCompleted or onError.
                ProgressUtils.disShowProgress();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Both requests start together and run independently; neither waits for the other, so the
        // profile and the badge may fill in either order.
        getUserInfo();
        getMessageIndex();
    }

    public void getMessageIndex(){
        ProgressUtils.showProgress(mContext, "加载中...");
        // The request runs on an IO thread while its callbacks run on the main thread, which lets
        // onNext touch tv_message_num directly.
        messageIndexSubscription = RetrofitUtils.getInstance().getMineService().getMessageIndex()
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
                            JSONObject json = new JSONObject(result);
                            // A status whose text is "0" is a failure, and the server's detail is
                            // shown as a toast; any other status is handled as success. For
                            // example, {"status":0,"detail":"x"} gives "0" and shows "x". A
                            // missing key throws JSONException and is caught below.
                            if (json.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mContext,json.get("detail").toString());
                            } else {
                                // The raw answer is cached before it is parsed, so the stored text
                                // is kept even if the badge update below fails.
                                SharePreferenceUtils.saveString("message", result);
                                MessageIndexEntity messageIndexEntity = GsonUtil.GsonToObject(result, MessageIndexEntity.class);
                                // A total of 0 hides the badge; a total of 3 shows "3". Appending
                                // "" turns the int into text, so setText is not given an int that
                                // it would take as a resource id.
                                if(messageIndexEntity.getData().getTotalcon()==0){
                                    tv_message_num.setVisibility(View.GONE);
                                }else{
                                    tv_message_num.setText(messageIndexEntity.getData().getTotalcon()+"");
                                    tv_message_num.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (IOException e) {
                            // A body that cannot be read or parsed is only printed, which leaves
                            // the badge as it was; onCompleted still closes the dialog.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    public void getUserInfo(){
        Map<String, String> params = new HashMap<>();
        // The profile is requested for the uid of the user held by the App instance; the server
        // answer is keyed to that id.
        params.put("id", App.getInstance().getUser_2().getUid());
        ProgressUtils.showProgress(mContext, "加载中...");
        userInfoSubscription = RetrofitUtils.getInstance().getMineService().getUserInfo(params)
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
                            JSONObject json = new JSONObject(result);
                            if (json.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mContext,json.get("detail").toString());
                            } else {
                                // The view is refreshed from the cached copy rather than from
                                // result, so reSetData always shows what is stored under
                                // "user_info".
                                SharePreferenceUtils.saveString("user_info", result);
                                reSetData();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    public void reSetData(){
        // A missing or empty cache leaves the views unchanged. A cached answer also needs status 1
        // to be shown, so a stored answer whose status is neither "0" nor 1 (for example 2) is
        // kept but not displayed.
        String user=SharePreferenceUtils.getStringValue("user_info");
        if (user!=null&&!TextUtils.isEmpty(user)){
            UserInfoEntity userInfoEntity=GsonUtil.GsonToObject(user,UserInfoEntity.class);
            if (userInfoEntity.getStatus()==1){
                UserInfoEntity.DataBean dataBean=userInfoEntity.getData();
                // The avatar URL is loaded into a circular crop that fades in, and header_img is
                // shown if loading fails.
                Glide.with(mContext).load(dataBean.getAvatar()).error(R.mipmap.header_img).bitmapTransform(new CropCircleTransformation(mContext)).crossFade().into(me_iv);
                me_tv_1.setText(dataBean.getRealname());
                me_tv_2.setText(dataBean.getDept_id_name());
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes match those used in onClick: 2 for the message screen reloads the
        // badge count, 1 for the personal data screen reloads the profile. resultCode is not
        // checked, so the reload runs however the screen was left.
        if(requestCode==2){
            getMessageIndex();
        }else if(requestCode==1){
            getUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // Most entries open their screen with startActivity; only the personal data and message
        // entries use startActivityForResult, so that onActivityResult can refresh after them.
        switch (v.getId()) {
            case R.id.me_tv_table1:
                startActivity(new Intent(mContext, ReportWorkActivity.class));
                break;
            case R.id.me_tv_table2:
                startActivity(new Intent(mContext, ReportTargetActivity.class));
                break;
            case R.id.me_tv_table3:
                startActivity(new Intent(mContext, ReportAnalysisActivity.class));
                break;
            case R.id.me_tv_table4:
                startActivity(new Intent(mContext, ReportCVRActivity.class));
                break;
            case R.id.me_tv_table5:
                startActivity(new Intent(mContext, ReportPermeabilityActivity.class));
                break;
            case R.id.me_tv_table6:
                startActivity(new Intent(mContext, ReportStatisticsActivity.class));
                break;
            case R.id.me_tv_table7:
                startActivity(new Intent(mContext, StoreReportActivity.class));
                break;
            case R.id.me_tv_table8:
                startActivity(new Intent(mContext, InOutReportActivity.class));
                break;
            case R.id.me_rl_persona:
                // Request code 1 is handled in onActivityResult by fetching the profile again, so
                // edits made there appear on return.
                startActivityForResult(new Intent(mContext, PersonalDataActivity.class),1);
                break;
            case R.id.me_ll_message:
                // Request code 2 is handled in onActivityResult by fetching the message summary
                // again, so the badge reflects messages read there.
                startActivityForResult(new Intent(mContext, MessageActivity.class),2);
                break;
            case R.id.me_ll_top:
                startActivity(new Intent(mContext, TopActivity.class));
                break;
            case R.id.me_ll_setting:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.me_ll_about:
                startActivity(new Intent(mContext, AboutActivity.class));
                break;
            case R.id.me_ll_feedback:
                startActivity(new Intent(mContext, FeedbackActivity.class));
                break;
            case R.id.me_ll_guide:
                // The guide entry opens ListViewMultiChartActivity, taken from the test package.
                startActivity(new Intent(mContext, ListViewMultiChartActivity.class));
                break;
        }
    }
}

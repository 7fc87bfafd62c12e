/*
 * Shows the message centre with three categories (官方公告 official, 公司通知 company, 系统提醒 system), each
 * row having an unread badge, a latest summary and a date. Every onResume calls getMessageIndex.
 * That method fetches the index from the mine service, caches the raw JSON under the "message"
 * preference key and passes it to setData, which fills the rows. Tapping a row stores that
 * category's label in type and opens MessageListActivity with it. The title bar's "编辑" (edit)
 * button opens a bottom popup whose options start the notice publishing screen or the drafts
 * screen.
 */
package net.galbemex.syy.ui.mine;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.base.GlobalField;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.ui.todo.NoticeActivity;
import net.galbemex.syy.ui.todo.NoticeAddActivity;
import net.galbemex.syy.utils.GsonUtil;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.PupWndList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Category label passed to MessageListActivity.
     */
    private String type = "";

    private TextView msg_tv_num_1official, msg_tv_num_2company, msg_tv_num_3system;//官方公告 公司通知  系统提醒

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("消息");
        TextView id_title_right = textView(R.id.tv_right);
        id_title_right.setText("编辑");
        id_title_right.setVisibility(View.VISIBLE);
        // The right title-bar text becomes an "编辑" button, and its click opens the popup built by
        // showType.
        id_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showType(view);
            }
        });

        msg_tv_num_1official = (TextView) getView(R.id.msg_tv_num);
        msg_tv_num_2company = (TextView) getView(R.id.msg_tv_num1);
        msg_tv_num_3system = (TextView) getView(R.id.msg_tv_num2);
        // Badges start hidden, so none is shown before the first response or after a failed fetch.
        msg_tv_num_1official.setVisibility(View.GONE);
        msg_tv_num_2company.setVisibility(View.GONE);
        msg_tv_num_3system.setVisibility(View.GONE);

        getView(R.id.msg_rl_official).setOnClickListener(this);//官方公告
        getView(R.id.msg_rl_company).setOnClickListener(this);//公司通知
        getView(R.id.msg_rl_system).setOnClickListener(this);//系统提醒
    }


    /**
     * 以小提示框的方式展示筛选选项
     */
    private void showType(View parent) {
        final List<String> filter = Arrays.asList(getResources().getStringArray(R.array.todo_notice_filter));
        final PupWndList pupWndList = new PupWndList(mActivity, filter);
        final PopupWindow popupWindow = new PopupWindow(pupWndList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The background drawable lets outside touches and the back key dismiss the window on
        // older Android versions, and focusable lets the window receive the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The popup fills the screen and is anchored to the root view at the bottom, so the view
        // passed in only supplies the window to attach to.
        popupWindow.showAtLocation(parent.getRootView(), Gravity.BOTTOM, 0, 0);
        pupWndList.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popupWindow.dismiss();
            }

            @Override
            public void SelectSingle(int position) {
                // Only "发布" (publish) and "草稿箱" (drafts) start anything, and every other option is
                // ignored. This listener does not dismiss the popup after a selection.
                if (filter.get(position).equals("发布")) {
                    startActivity(new Intent(mActivity, NoticeAddActivity.class).putExtra("title", "发布"));
                } else if (filter.get(position).equals("草稿箱")) {
                    // Drafts open NoticeActivity for a result with request code 1, passing type
                    // 草稿箱, notice state "0" and verify user "2".
                    startActivityForResult(new Intent(mActivity, NoticeActivity.class)
                            .putExtra(GlobalField.TYPE, "草稿箱")
                            .putExtra(GlobalField.NOTICE_STATE, "0")
                            .putExtra(GlobalField.NOTICE_VERIFY_USER, "2"), 1);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

    }

        /**
         * Refreshing on every resume keeps the badges current after returning from a list screen,
         * at the cost of one request and one progress dialog each time.
         */
        @Override
        protected void onResume() {
            super.onResume();
            getMessageIndex();
        }


    /**
     * 获取消息首页数据
     */
    public void getMessageIndex() {
        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getMineService()
                .getMessageIndex()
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
                            // Status "0" is an error shown through its detail text. Any other
                            // status is cached and handed to setData, which renders only when Gson
                            // reads the status as 1.
                            if (jObject.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mActivity, jObject.get("detail") + "");
                            } else {
                                // The raw response is stored before rendering, so the cached copy
                                // holds the same JSON that setData parses.
                                SharePreferenceUtils.saveString("message", result);
                                setData(result);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void setData(String result) {
        // An empty body leaves the rows untouched.
        if (result == null || TextUtils.isEmpty(result)) {
            return;
        }
        MessageIndexEntity entity = GsonUtil.GsonToObject(result, MessageIndexEntity.class);
        if (entity.getStatus() != 1) {
            return;
        }
        MessageIndexEntity.DataBean data = entity.getData();
        // Each category follows the same rule: a count of 0 hides its badge, and any other count
        // is shown in it (con 3 displays "3"). Summary and date are set in both cases.
        if (data.getGf_info().getCon() == 0) {
            msg_tv_num_1official.setVisibility(View.GONE);
        } else {
            // Concatenating with "" turns the int into text; an int passed straight to setText
            // would be read as a string resource id.
            msg_tv_num_1official.setText("" + data.getGf_info().getCon());
            msg_tv_num_1official.setVisibility(View.VISIBLE);
        }
        textView(R.id.msg_tv_info).setText(data.getGf_info().getDes());
        textView(R.id.msg_tv_time).setText(data.getGf_info().getDate());

        if (data.getGs_info().getCon() == 0) {
            msg_tv_num_2company.setVisibility(View.GONE);
        } else {
            msg_tv_num_2company.setText("" + data.getGs_info().getCon());
            msg_tv_num_2company.setVisibility(View.VISIBLE);
        }
        textView(R.id.msg_tv_info1).setText(data.getGs_info().getDes());
        textView(R.id.msg_tv_time1).setText(data.getGs_info().getDate());

        if (data.getSys_info().getCon() == 0) {
            msg_tv_num_3system.setVisibility(View.GONE);
        } else {
            msg_tv_num_3system.setText("" + data.getSys_info().getCon());
            msg_tv_num_3system.setVisibility(View.VISIBLE);
        }
        textView(R.id.msg_tv_info2).setText(data.getSys_info().getDes());
        textView(R.id.msg_tv_time2).setText(data.getSys_info().getDate());
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_message;
    }

    @Override
    public void onClick(View view) {
        // Only the three category rows are registered with this listener, so type is always set to
        // one of the three labels before the intent is built.
        switch (view.getId()) {
            case R.id.msg_rl_official:
                type = "官方公告";
                break;
            case R.id.msg_rl_company:
                type = "公司通知";
                break;
            case R.id.msg_rl_system:
                type = "系统提醒";
                break;
        }
        Intent i = new Intent(mActivity, MessageListActivity.class);
        i.putExtra(GlobalField.TYPE, type);
        startActivity(i);
    }
}

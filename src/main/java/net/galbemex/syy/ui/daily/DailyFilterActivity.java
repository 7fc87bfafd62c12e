/*
 * Filter screen for the daily list. The user picks a type, a status, a start and an end date and,
 * unless scope is 1, a person for tv_person_sh and one for tv_person_tx; tv_ok then returns all of
 * these as a DailyFilter in the "list_filter" extra with RESULT_OK. Chip selection lives in the
 * ModelVO flags shown by two FilterAdapter grids, while dates and person ids live in the tags of
 * their TextViews, and getDailyFilter reads all of them back at confirm time. Chosen persons come
 * back from AdviserListActivity through onActivityResult, keyed by two request codes. reSet clears
 * flags, tags and labels together.
 */
package net.galbemex.syy.ui.daily;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.Adviser;
import net.galbemex.syy.bean.DailyFilter;
import net.galbemex.syy.bean.ModelVO;
import net.galbemex.syy.ui.customer.FilterAdapter;
import net.galbemex.syy.ui.work.AdviserListActivity;
import net.galbemex.syy.utils.StringUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.wheelview.ChangeDatePopwindow;

public class DailyFilterActivity extends BaseActivity {
    @BindView(R.id.recycleView1)
    RecyclerView recycleView1;
    @BindView(R.id.recycleView2)
    RecyclerView recycleView2;
    @BindView(R.id.create_start_time)
    TextView create_start_time;
    @BindView(R.id.create_end_time)
    TextView create_end_time;
    @BindView(R.id.tv_person_sh)
    TextView tv_person_sh;
    @BindView(R.id.tv_person_tx)
    TextView tv_person_tx;
    @BindView(R.id.iv_ry_1)
    ImageView iv_ry_1;
    @BindArray(R.array.daily_type)
    String[] daily_type;

    /**
     * Status labels. Their 1-based positions become the status ids "1" to "3" sent in the filter.
     */
    private String[] daily_status = {"草稿", "待审核", "已审核"};

    /**
     * Type chips currently shown: the first four types when collapsed, all of them when expanded.
     */
    List<ModelVO> list_1;
    /**
     * Every type, in order. Its first four entries are the same objects as in list_1, so a
     * selection made on one of them shows in both lists.
     */
    List<ModelVO> list_1_all = new ArrayList<>();

    List<ModelVO> list_2;

    /**
     * Distinct request codes tell onActivityResult which person field the chosen adviser belongs
     * to.
     */
    private static final int requestCode_adviser = 0x1021;
    private static final int requestCode_adviser2 = 0x1321;

    // 类型列表是否展开
    private boolean typeExpanded = false;
    /**
     * Taken from the logged-in user. A value of 1 hides the person section; 2 opens the adviser
     * list with an empty userId; any other value passes the user's own uid.
     */
    private int scope;

    @Override
    protected int getLayout() {
        return R.layout.view_filter_daily;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("筛选");
        scope = App.getUser_2().getScope();
        findViewById(R.id.ll_person).setVisibility(scope==1?View.GONE:View.VISIBLE);
        setRecyclerView();
    }

    /**
     * 初始化列表
     */
    private void setRecyclerView() {
        list_1 = new ArrayList<>();
        // Ids are 1-based strings. With six types, list_1 gets ids "1" to "4" and list_1_all gets
        // "1" to "6"; "5" and "6" are new objects that only list_1_all holds until the list is
        // expanded.
        for (int i = 0; i < daily_type.length;i++) {
            if (i < 4){
                ModelVO modelVO = new ModelVO("" + (i + 1), daily_type[i]);
                list_1.add(modelVO);
            }
            // Reuses the list_1 object for the first four entries, so flags set on a visible chip
            // are seen through list_1_all.
            ModelVO modelVO1 = i < 4 ? list_1.get(i) : new ModelVO("" + (i + 1), daily_type[i]);
            list_1_all.add(modelVO1);

        }

        FilterAdapter adapter_1 = new FilterAdapter(mActivity, R.layout.filter_text, list_1,true);
        // Both grids are four columns wide, so the collapsed type list fills exactly one row.
        recycleView1.setLayoutManager(new GridLayoutManager(mActivity, 4));
        recycleView1.setAdapter(adapter_1);
        recycleView1.setNestedScrollingEnabled(false);
        // The expand arrow is shown regardless of how many types exist.
        iv_ry_1.setVisibility(View.VISIBLE);
        list_2 = new ArrayList<>();
        for (int i = 0; i < daily_status.length; i++) {
            ModelVO modelVO= new ModelVO("" + (i + 1), daily_status[i]);

            list_2.add(modelVO);
        }
        FilterAdapter adapter_2 = new FilterAdapter(mActivity, R.layout.filter_text, list_2,true);
        recycleView2.setLayoutManager(new GridLayoutManager(mActivity, 4));
        recycleView2.setAdapter(adapter_2);
        recycleView2.setNestedScrollingEnabled(false);

    }

    @OnClick({R.id.iv_ry_1})
    public void ClickSelect(View v) {
        switch (v.getId()) {
            case R.id.iv_ry_1:
                // Refills list_1 from list_1_all, so the chips keep their selection flags across
                // expand and collapse.
                typeExpanded = !typeExpanded;
                iv_ry_1.setImageDrawable(getResources().getDrawable(typeExpanded ? R.mipmap.item_up : R.mipmap.item_down));
                // The collapsed case always reads four entries, so the type array must hold at
                // least four items.
                int count = typeExpanded ? daily_type.length : 4;
                list_1.clear();
                for (int i = 0; i < count; i++) {
                    list_1.add(list_1_all.get(i));
                }
                recycleView1.getAdapter().notifyDataSetChanged();
                break;
        }
    }

    /**
     * 点击时间
     */
    @SuppressLint("NewApi")
    @OnClick({R.id.create_start_time, R.id.create_end_time})
    public void ClickTime(View v) {
        switch (v.getId()) {
            case R.id.create_start_time:
                ChangeDatePopwindow birthDatePopwindow = new ChangeDatePopwindow(mActivity);
                birthDatePopwindow.showAtLocation(create_start_time, Gravity.BOTTOM, 0, 0);
                birthDatePopwindow.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {


                    @Override
                    public void onClick(String year, String month, String day) {
                        String yue = StringUtils.getZero(month);
                        String ri = StringUtils.getZero(day);
                        // The end tag holds the chosen end date in dash form. A start pick for
                        // which compareDate(end, start) is negative is rejected with a toast and
                        // leaves the field unchanged.
                        String endtime = ""+ create_end_time.getTag();
                        String mStartTime = year + "-" + yue + "-" + ri;
                        if (!TextUtils.isEmpty(endtime)&&(StringUtils.compareDate(endtime,mStartTime)<0)){
                            ToastUtils.shortToast(mActivity,"日期不能晚于结束时间");
                            return;
                        }
                        // The text uses slashes for display, while the tag keeps the dash form
                        // used by the comparisons and the filter. getDailyFilter looks for "/" in
                        // the text to tell whether a date was picked.
                        create_start_time.setText(year + "/" + yue + "/" + ri + " >");
                        create_start_time.setTag(year+"-"+yue+"-"+ri);
                        create_start_time.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
                        create_start_time.setTextColor(getResources().getColor(R.color.text_blue));
                    }
                });
                break;
            case R.id.create_end_time:
                ChangeDatePopwindow birthDatePopwindow2 = new ChangeDatePopwindow(mActivity);
                birthDatePopwindow2.showAtLocation(create_end_time, Gravity.BOTTOM, 0, 0);
                birthDatePopwindow2.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {


                    @Override
                    public void onClick(String year, String month, String day) {
                        String yue = StringUtils.getZero(month);
                        String ri = StringUtils.getZero(day);
                        String starttime = ""+ create_start_time.getTag();
                        String mendTime = year + "-" + yue + "-" + ri;
                        // Mirror of the start check with the roles swapped: an end pick for which
                        // compareDate(end, start) is negative is rejected.
                        if (!TextUtils.isEmpty(starttime)&&(StringUtils.compareDate(mendTime,starttime)<0)){
                            ToastUtils.shortToast(mActivity,"日期不能早于开始时间");
                            return;
                        }
                        create_end_time.setText(year + "/" + yue + "/" + ri + " >");
                        create_end_time.setTag(year+"-"+yue+"-"+ri);
                        create_end_time.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
                        create_end_time.setTextColor(getResources().getColor(R.color.text_blue));
                    }
                });
                break;
        }
    }

    /**
     * 重置、确定、选择人员
     */
    @SuppressLint("NewApi")
    @OnClick({R.id.tv_reset, R.id.tv_ok, R.id.tv_person_sh, R.id.tv_person_tx})
    public void ClickOK(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:
                reSet();
                break;
            case R.id.tv_person_sh:
                // Both person fields open the same single-select adviser list; only the request
                // code differs. With scope 2 the userId extra is empty.
                startActivityForResult(new Intent(mActivity, AdviserListActivity.class).putExtra("userId", scope == 2 ? "" : App.getUser_2().getUid()).putExtra("action", "SingleSelect"), requestCode_adviser);
                break;
            case R.id.tv_person_tx:
                startActivityForResult(new Intent(mActivity, AdviserListActivity.class).putExtra("userId", scope == 2 ? "" : App.getUser_2().getUid()).putExtra("action", "SingleSelect"), requestCode_adviser2);
                break;
            case R.id.tv_ok:
                DailyFilter dailyFilter = getDailyFilter();
                Intent intent = new Intent();
                // The result is set before onBackPressed so that it is already in place when the
                // screen goes back.
                intent.putExtra("list_filter", dailyFilter);
                setResult(RESULT_OK, intent);
                onBackPressed();
                break;
        }
    }

    /**
     * 获取筛选结果
     */
    private DailyFilter getDailyFilter() {
        DailyFilter dailyFilter = new DailyFilter();
        String starttime = create_start_time.getText().toString();
        String endtime = create_end_time.getText().toString();
        // Dates are sent only when both fields show a picked date, so a single picked date is
        // dropped. For example, a picked start with the end still showing its placeholder gives no
        // date range.
        if (starttime.contains("/")&&endtime.contains("/")){
            dailyFilter.setStart_date(""+create_start_time.getTag());
            dailyFilter.setEnd_date(""+create_end_time.getTag());
        }
        String type = "";
        // When expanded, list_1 holds every type, so one pass finds the first selected id.
        if (typeExpanded){
            for (ModelVO modelVO:list_1){
                if (modelVO.isSelect()){
                    type = modelVO.getId();
                    break;
                }
            }
        }else {
            // When collapsed, list_1 holds only the first four types. Types from index 4 on are
            // checked in list_1_all, and a selected one there overrides. Example: id "2" visible
            // and id "6" hidden, both selected, gives type "6".
            for (ModelVO modelVO:list_1){
                if (modelVO.isSelect()){
                    type = modelVO.getId();
                    break;
                }
            }
            for (int i = 4;i<list_1_all.size();i++){
                if (list_1_all.get(i).isSelect()){
                    type = list_1_all.get(i).getId();
                    break;
                }
            }
        }
        // With no selection, type stays the empty string.
        dailyFilter.setType(type);
        // The first selected status wins; with none selected, setStatus is not called.
        for (ModelVO modelVO:list_2){
            if (modelVO.isSelect()){
                dailyFilter.setStatus(modelVO.getId());
                break;
            }
        }
        // Tags hold the picked user ids. A null tag and the empty tag left by reSet both yield an
        // empty id.
        if (tv_person_sh.getTag()!=null){
            dailyFilter.setCheck_uid(""+tv_person_sh.getTag());
        }else {
            dailyFilter.setCheck_uid("");
        }
        if (tv_person_tx.getTag()!=null){
            dailyFilter.setUser_id(""+tv_person_tx.getTag());
        }else {
            dailyFilter.setUser_id("");
        }
        return dailyFilter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the fields as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case requestCode_adviser: {
                Adviser.DataBean user = (Adviser.DataBean) data.getSerializableExtra("Adviser");
                if (user != null) {
                    // The user id goes in the tag for getDailyFilter, while the visible text shows
                    // the real name in the selected style.
                    tv_person_sh.setTag(""+user.getUser_id());
                    resetTime(tv_person_sh, user.getRealname(),true);
                }
                break;
            }
            case requestCode_adviser2: {
                Adviser.DataBean user = (Adviser.DataBean) data.getSerializableExtra("Adviser");
                if (user != null) {
                    tv_person_tx.setTag(""+user.getUser_id());
                    resetTime(tv_person_tx, user.getRealname(),true);
                }
                break;
            }
        }
    }

    /**
     * 重置
     */
    @SuppressLint("NewApi")
    private void reSet() {
        // The visible lists are reset through their adapters. list_1_all is cleared separately
        // because, when collapsed, types from index 4 on exist only there.
        resetList(recycleView1, list_1);
        resetList(list_1_all);
        resetList(recycleView2, list_2);
        resetTime(create_end_time, "结束日期 >",false);
        create_end_time.setTag("");
        // The date text and tags revert here. Since the placeholder has no "/", getDailyFilter
        // stops sending dates.
        resetTime(create_start_time, "开始日期 >",false);
        create_start_time.setTag("");
        // The person tags become empty, which getDailyFilter turns into empty ids.
        resetTime(tv_person_sh, "点击选择 >",false);
        tv_person_sh.setTag("");
        resetTime(tv_person_tx, "点击选择 >",false);
        tv_person_tx.setTag("");

    }

    /**
     * 重置按钮
     */
    private void resetList(RecyclerView recyclerView, List<ModelVO> list) {
        // Clears every flag, then has the adapter redraw so the chips lose their highlight.
        for (ModelVO vo : list) {
            vo.setSelect(false);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * 重置按钮
     */
    private void resetList(List<ModelVO> list) {
        // Clears flags only, for a list that has no adapter of its own.
        for (ModelVO vo : list) {
            vo.setSelect(false);
        }
    }

    /**
     * 重置时间和人员
     */
    @SuppressLint("NewApi")
    private void resetTime(TextView textView, String str,boolean temp) {
        // true draws the blue border and blue text used for a chosen value; false restores the
        // gray border and black text of a placeholder.
        if (temp){
            textView.setText(str);
            textView.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
            textView.setTextColor(getResources().getColor(R.color.text_blue));
        }else {
            textView.setText(str);
            textView.setBackground(getResources().getDrawable(R.drawable.rect_gray_border));
            textView.setTextColor(getResources().getColor(R.color.text_black));
        }
    }
}

/*
 * Lets the user pick a type, a status, a start and end date and two people, then hands the choices
 * back to the calling screen as a DailyFilter extra under "list_filter". initView builds both
 * grids through setRecyclerView. The click handlers then update selection flags, date labels and
 * tags, and person picks come back through onActivityResult. The chosen values live in the views
 * themselves: dates and user ids sit in each TextView's tag, and selection flags sit on the shared
 * ModelVO items. getDailyFilter reads all of these when OK is tapped, and reSet clears them.
 */
package net.galbemex.syy.ui.stock;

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

public class ReimburseFilterActivity extends BaseActivity {
    /**
     * Request codes for the two person pickers. onActivityResult uses them to tell which label,
     * tv_person_sh or tv_person_tx, receives the chosen user.
     */
    private final static int requestCode_adviser = 0x1021;   //导购
    private final static int requestCode_adviser2 = 0x1321;
    /**
     * Shows only the first four types until expanded. Its items are the list_1_all items
     * themselves.
     */
    List<ModelVO> list_1;
    /**
     * 全部类型（列表默认只显示前4条）
     */
    List<ModelVO> list_1_all = new ArrayList<>();
    /**
     * Status items, one per daily_status entry, with ids "1" to "3" in array order.
     */
    List<ModelVO> list_2;
    @BindArray(R.array.daily_type)
    String[] daily_type;
    /**
     * Index i becomes id i+1 in list_2, so the order of this array fixes the status ids sent in
     * the filter.
     */
    private String[] daily_status = new String[]{"草稿", "待审核", "已审核"};
    /**
     * When true, list_1 holds every type. It also decides how getDailyFilter searches for the
     * selected type.
     */
    private boolean typeListExpanded = false;
    /**
     * Read once in initView. A value of 1 hides the person row, and 2 opens the adviser list
     * without a user id.
     */
    private int scope;

    @BindView(R.id.iv_ry_1)
    ImageView iv_ry_1;
    @BindView(R.id.tv_person_sh)
    TextView tv_person_sh;
    @BindView(R.id.tv_person_tx)
    TextView tv_person_tx;
    @BindView(R.id.recycleView1)
    RecyclerView recycleView1;
    @BindView(R.id.recycleView2)
    RecyclerView recycleView2;
    @BindView(R.id.create_start_time)
    TextView create_start_time;
    @BindView(R.id.create_end_time)
    TextView create_end_time;


    @Override
    protected int getLayout() {
        return R.layout.view_filter_reimburse;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("筛选");
        scope = App.getUser_2().getScope();
        //scope为1时隐藏人员选择
        findViewById(R.id.ll_person).setVisibility(scope == 1 ? View.GONE : View.VISIBLE);
        setRecyclerView();
    }

    private void setRecyclerView() {
        list_1 = new ArrayList<>();
        // Each type gets id index+1 as a string, so the first type is "1". The first four ModelVO
        // objects go into both lists as the same instances, so a selection made in the collapsed
        // grid is also seen through list_1_all. ClickSelect copies four items back when
        // collapsing, so daily_type needs at least four entries.
        for (int i = 0; i < daily_type.length; i++) {
            if (i < 4) {
                list_1.add(new ModelVO(i + 1 + "", daily_type[i]));
            }
            list_1_all.add(i < 4 ? list_1.get(i) : new ModelVO(i + 1 + "", daily_type[i]));
        }
        recycleView1.setLayoutManager(new GridLayoutManager(mActivity, 4));
        // list_1 is later refilled in place by ClickSelect before notifyDataSetChanged, so it must
        // stay the same list object that is handed here.
        recycleView1.setAdapter(new FilterAdapter(mActivity, R.layout.filter_text, list_1, true));
        recycleView1.setNestedScrollingEnabled(false);
        // The arrow switches the grid between the first four types and all of them.
        iv_ry_1.setVisibility(View.VISIBLE);

        list_2 = new ArrayList<>();
        for (int i = 0; i < daily_status.length; i++) {
            list_2.add(new ModelVO(i + 1 + "", daily_status[i]));
        }
        recycleView2.setLayoutManager(new GridLayoutManager(mActivity, 4));
        recycleView2.setAdapter(new FilterAdapter(mActivity, R.layout.filter_text, list_2, true));
        recycleView2.setNestedScrollingEnabled(false);
    }

    @OnClick({R.id.iv_ry_1})
    public void ClickSelect(View v) {
        switch (v.getId()) {
            case R.id.iv_ry_1:
                typeListExpanded = !typeListExpanded;
                iv_ry_1.setImageDrawable(getResources().getDrawable(typeListExpanded ? R.mipmap.item_up : R.mipmap.item_down));
                // Example: with 6 types, expanding copies 6 items from list_1_all and collapsing
                // copies back the first 4. Items keep their selection flags across the switch,
                // since they are the same objects.
                int count = typeListExpanded ? daily_type.length : 4;
                list_1.clear();
                for (int i = 0; i < count; i++) {
                    list_1.add(list_1_all.get(i));
                }
                recycleView1.getAdapter().notifyDataSetChanged();
                break;


        }
    }

    @SuppressLint("NewApi")
    @OnClick({R.id.create_start_time, R.id.create_end_time})
    public void ClickTime(View v) {
        switch (v.getId()) {
            case R.id.create_start_time:
                ChangeDatePopwindow instance = new ChangeDatePopwindow(mActivity);
                instance.showAtLocation(create_start_time, Gravity.BOTTOM, 0, 0);

                instance.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        String nowM, nowD;
                        nowM = StringUtils.getZero(month);
                        nowD = StringUtils.getZero(day);

                        // The end tag holds the picked end date with dashes, and reSet sets it to
                        // "", which skips the check. A rejected pick returns before the label or
                        // tag changes, so the earlier start date stays.
                        String endStr = create_end_time.getTag() + "";
                        String nowStr = year + "-" + nowM + "-" + nowD;

                        if (!TextUtils.isEmpty(endStr) && StringUtils.compareDate(endStr, nowStr) < 0) {
                            //开始时间>结束时间，提示重新选择
                            ToastUtils.shortToast(mActivity, "日期不能晚于结束时间");
                            return;
                        }

                        // The text uses slashes and the tag keeps dashes. getDailyFilter looks for
                        // the slash to know a date was picked, and it sends the tag.
                        create_start_time.setText(year + "/" + nowM + "/" + nowD + " >");
                        create_start_time.setTag(year + "-" + nowM + "-" + nowD);
                        create_start_time.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
                        create_start_time.setTextColor(getResources().getColor(R.color.text_blue));
                    }
                });
                break;
            case R.id.create_end_time:
                ChangeDatePopwindow instance2 = new ChangeDatePopwindow(mActivity);
                instance2.showAtLocation(create_end_time, Gravity.BOTTOM, 0, 0);

                instance2.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        String nowM, nowD;
                        nowM = StringUtils.getZero(month);
                        nowD = StringUtils.getZero(day);

                        // The new end date is checked against the start tag, with the arguments in
                        // the opposite order from the start branch so the same less-than-zero test
                        // applies.
                        String startStr = create_start_time.getTag() + "";
                        String nowStr = year + "-" + nowM + "-" + nowD;

                        if (!TextUtils.isEmpty(startStr) && StringUtils.compareDate(nowStr, startStr) < 0) {
                            //结束时间<开始时间，提示重新选择
                            ToastUtils.shortToast(mActivity, "日期不能早于开始时间");
                            return;
                        }
                        create_end_time.setText(year + "/" + nowM + "/" + nowD + " >");
                        create_end_time.setTag(year + "-" + nowM + "-" + nowD);

                        create_end_time.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
                        create_end_time.setTextColor(getResources().getColor(R.color.text_blue));
                    }
                });
                break;
        }
    }

    @SuppressLint("NewApi")
    @OnClick({R.id.tv_reset, R.id.tv_ok, R.id.tv_person_sh, R.id.tv_person_tx})
    public void ClickOK(View v) {
        switch (v.getId()) {
            case R.id.tv_person_sh:
                // Both person labels open the same single-select adviser list, and only the
                // request code differs. With scope 2 the user id passed is empty; otherwise it is
                // the current user's uid.
                startActivityForResult(new Intent(mActivity, AdviserListActivity.class)
                        .putExtra("userId", scope == 2 ? "" : App.getUser_2().getUid())
                        .putExtra("action", "SingleSelect"), requestCode_adviser);
                break;
            case R.id.tv_person_tx:
                startActivityForResult(new Intent(mActivity, AdviserListActivity.class)
                        .putExtra("userId", scope == 2 ? "" : App.getUser_2().getUid())
                        .putExtra("action", "SingleSelect"), requestCode_adviser2);
                break;
            case R.id.tv_reset:
                reSet();
                break;
            case R.id.tv_ok:
                // The filter goes back in the result Intent, then onBackPressed closes the screen,
                // so the caller receives it in its own onActivityResult.
                DailyFilter df = getDailyFilter();

                Intent intent = new Intent();
                intent.putExtra("list_filter", df);
                setResult(RESULT_OK, intent);
                onBackPressed();
                break;
        }
    }

    private DailyFilter getDailyFilter() {
        DailyFilter df = new DailyFilter();
        String s1 = create_start_time.getText().toString();
        String s2 = create_end_time.getText().toString();

        // Dates are sent only when both labels contain "/", which happens only after both have
        // been picked. After reSet, or with only one side picked, neither date is set.
        if (s1.contains("/") && s2.contains("/")) {
            df.setStart_date(create_start_time.getTag() + "");
            df.setEnd_date(create_end_time.getTag() + "");
        }

        // type stays "" when no type is selected.
        String type = "";
        if (typeListExpanded) {
            for (ModelVO vo : list_1) {
                if (vo.isSelect()) {
                    type = vo.getId();
                    break;
                }
            }
        } else {
            // While collapsed, hidden types at index 4 and up can still carry a selection from an
            // earlier expanded view. The second loop checks them, and its match replaces one found
            // among the first four. Example: if type 2 and type 6 are both selected while
            // collapsed, the filter sends "6".
            for (ModelVO vo : list_1) {
                if (vo.isSelect()) {
                    type = vo.getId();
                    break;
                }
            }
            for (int i = 4; i < list_1_all.size(); i++) {
                if (list_1_all.get(i).isSelect()) {
                    type = list_1_all.get(i).getId();
                    break;
                }
            }
        }
        df.setType(type);

        // Status is set only when one is selected; otherwise DailyFilter keeps its own value.
        for (ModelVO vo : list_2) {
            if (vo.isSelect()) {
                df.setStatus(vo.getId());
                break;
            }
        }

        // onActivityResult sets these tags to the chosen user id and reSet sets them to "", so a
        // label that was cleared gives "" as well.
        if (tv_person_sh.getTag() != null) {
            df.setCheck_uid(tv_person_sh.getTag() + "");
        } else {
            df.setCheck_uid("");
        }
        if (tv_person_tx.getTag() != null) {
            df.setUser_id(tv_person_tx.getTag() + "");
        } else {
            df.setUser_id("");
        }

        return df;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the label and its tag unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case requestCode_adviser2:
                    Adviser.DataBean adviser2 = (Adviser.DataBean) data.getSerializableExtra("Adviser");
                    if (adviser2 != null) {
                        // The id goes into the tag for getDailyFilter, and the name is shown in
                        // the blue selected style.
                        tv_person_tx.setTag(adviser2.getUser_id() + "");
                        resetTime(tv_person_tx, adviser2.getRealname(), true);
                    }
                    break;
                case requestCode_adviser:
                    Adviser.DataBean adviser = (Adviser.DataBean) data.getSerializableExtra("Adviser");
                    if (adviser != null) {
                        tv_person_sh.setTag(adviser.getUser_id() + "");
                        resetTime(tv_person_sh, adviser.getRealname(), true);
                    }
                    break;
            }
        }
    }

    @SuppressLint("NewApi")
    private void reSet() {
        // Both type lists are cleared, and list_1's grid is refreshed.
        // The expanded state and its arrow are left as they are.
        resetList(recycleView1, list_1);
        resetList(list_1_all);
        resetList(recycleView2, list_2);

        resetTime(create_end_time, "结束日期 >", false);
        // Clearing the tags to "" rather than null makes getDailyFilter send empty user ids. It
        // also lets the date pickers skip the range check.
        create_end_time.setTag("");
        resetTime(create_start_time, "开始日期 >", false);
        create_start_time.setTag("");
        resetTime(tv_person_sh, "点击选择 >", false);
        tv_person_sh.setTag("");
        resetTime(tv_person_tx, "点击选择 >", false);
        tv_person_tx.setTag("");

    }

    /**
     * Clears every selection flag in the list and redraws its grid.
     */
    private void resetList(RecyclerView recycleView1, List<ModelVO> list_1) {
        for (ModelVO vo : list_1) {
            vo.setSelect(false);
        }
        recycleView1.getAdapter().notifyDataSetChanged();
    }

    /**
     * No redraw here, because list_1_all items are only on screen through list_1, whose grid the
     * other overload refreshes.
     */
    private void resetList(List<ModelVO> list_1) {
        for (ModelVO vo : list_1) {
            vo.setSelect(false);
        }
    }

    @SuppressLint("NewApi")
    private void resetTime(TextView tv, String str, boolean isBlue) {
        if (isBlue) {
            tv.setText(str);
            tv.setBackground(getResources().getDrawable(R.drawable.rect_blue_border));
            tv.setTextColor(getResources().getColor(R.color.text_blue));
        } else {
            tv.setText(str);
            tv.setBackground(getResources().getDrawable(R.drawable.rect_gray_border));
            tv.setTextColor(getResources().getColor(R.color.text_black));
        }
    }
}
